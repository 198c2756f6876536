package com.jalrolix.voucherreview.screen.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrolix.voucherreview.AppTestSupport;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.screen.main.account.AccountFragment;
import com.jalrolix.voucherreview.screen.main.history.HistoryFragment;
import com.jalrolix.voucherreview.screen.main.review.ReviewVoucherFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final Class<?>[] PAGES = {ReviewVoucherFragment.class, HistoryFragment.class, AccountFragment.class};

    /** The bar's item, the page and its fragment, the toolbar (title) and the filter icon. */
    private static void assertTab(MainActivity main, int navId, int page, int title, boolean filter) {
        assertEquals(navId, ((BottomNavigationView) main.findViewById(R.id.main_act_bot_nav)).getSelectedItemId());
        assertEquals(page, ((ViewPager) main.findViewById(R.id.main_act_vp)).getCurrentItem());
        assertEquals(PAGES[page], main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_act_vp + ":" + page).getClass());
        assertEquals(title != 0, main.findViewById(R.id.main_act_rlt_toolbar).getVisibility() == View.VISIBLE);
        if (title != 0) {
            assertEquals(main.getString(title), ((TextView) main.findViewById(R.id.main_act_tv_title)).getText().toString());
        }
        assertEquals(filter, main.findViewById(R.id.main_act_iv_filter).isShown());
    }

    @Test
    public void tabsAndSwipesSetPageToolbarAndFilter() {
        MainActivity main = AppTestSupport.loginAs("staff", "Staff@123");
        assertTab(main, R.id.nav_review, 0, 0, false);
        main.findViewById(R.id.nav_history).performClick();
        assertTab(main, R.id.nav_history, 1, R.string.history, true);
        main.findViewById(R.id.nav_account).performClick();
        assertTab(main, R.id.nav_account, 2, R.string.account_info, false);
        main.findViewById(R.id.nav_history).performClick();
        main.findViewById(R.id.nav_review).performClick();
        assertTab(main, R.id.nav_review, 0, 0, false);

        ViewPager pager = main.findViewById(R.id.main_act_vp);   // swiping selects the page
        pager.setCurrentItem(2);
        assertTab(main, R.id.nav_account, 2, R.string.account_info, false);
        pager.setCurrentItem(1);
        assertTab(main, R.id.nav_history, 1, R.string.history, true);
        pager.setCurrentItem(0);
        assertTab(main, R.id.nav_review, 0, 0, false);
    }
}
