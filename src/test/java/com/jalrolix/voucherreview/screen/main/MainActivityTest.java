/*
 * Robolectric tests for the main screen's three pages. The bottom bar, the pager and the toolbar
 * must stay in step whichever of them changes the page. The screen must also survive being
 * recreated while a network answer is pending. assertTab checks all of them for one page at a
 * time, using PAGES to map a page index to the fragment class expected there.
 */
package com.jalrolix.voucherreview.screen.main;

import static com.jalrolix.voucherreview.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrolix.voucherreview.AppTestSupport;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.TestVoucherReviewApp;
import com.jalrolix.voucherreview.screen.login.LoginActivity;
import com.jalrolix.voucherreview.screen.main.account.AccountFragment;
import com.jalrolix.voucherreview.screen.main.history.HistoryFragment;
import com.jalrolix.voucherreview.screen.main.review.ReviewVoucherFragment;
import com.jalrolix.voucherreview.screen.main.review.ReviewVoucherFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Indexed by pager position: 0 is review, 1 is history, 2 is account.
     */
    private static final Class<?>[] PAGES = {ReviewVoucherFragment.class, HistoryFragment.class, AccountFragment.class};

    /** The bar's item, the page and its fragment, the toolbar (title) and the filter icon. */
    private static void assertTab(MainActivity main, int navId, int page, int title, boolean filter) {
        assertEquals(navId, ((BottomNavigationView) main.findViewById(R.id.main_act_bot_nav)).getSelectedItemId());
        assertEquals(page, ((ViewPager) main.findViewById(R.id.main_act_vp)).getCurrentItem());
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // which lets the test find the fragment actually attached at that position.
        assertEquals(PAGES[page], main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_act_vp + ":" + page).getClass());
        // A title of 0 means the toolbar must not be visible, as on the review page.
        assertEquals(title != 0, main.findViewById(R.id.main_act_rlt_toolbar).getVisibility() == View.VISIBLE);
        if (title != 0) {
            assertEquals(main.getString(title), ((TextView) main.findViewById(R.id.main_act_tv_title)).getText().toString());
        }
        // isShown also requires every ancestor to be visible, so the filter icon counts as shown
        // only when its containers are.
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
        // setCurrentItem goes through the pager's page-change path, and the bar's selection has to
        // follow it.
        pager.setCurrentItem(2);
        assertTab(main, R.id.nav_account, 2, R.string.account_info, false);
        pager.setCurrentItem(1);
        assertTab(main, R.id.nav_history, 1, R.string.history, true);
        pager.setCurrentItem(0);
        assertTab(main, R.id.nav_review, 0, 0, false);
    }

    /** The system recreates the screen (as on a configuration change) while an answer is on its way. */
    @Test
    public void recreatedScreenKeepsItsTabsAndDropsTheOldScreensAnswers() {
        // A real login through the form is used, so the main screen is built from the very intent
        // the login screen started.
        LoginActivity login = AppTestSupport.submitLogin("admin", "Admin@123");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        MainActivity old = screen.get();
        synchronized (TestVoucherReviewApp.server) {   // the server answers once this block ends
            // Starts a voucher check whose answer the lock holds back, then recreates the screen
            // while that answer is still pending.
            ReviewVoucherFragmentTest.check(old, "NORM0001");
            screen.recreate();
        }
        // This is the check's progress dialog. Once it closes, the held answer has been handled,
        // and the destroyed screen must not have started anything.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertNull(shadowOf(old).peekNextStartedActivity());

        // Same pattern, this time with the history load held back across a recreate.
        synchronized (TestVoucherReviewApp.server) {
            screen.get().findViewById(R.id.nav_history).performClick();
            screen.recreate();
        }
        MainActivity main = screen.get();
        main.findViewById(R.id.nav_account).performClick();
        main.findViewById(R.id.account_frg_option_history_review).performClick();
        assertTab(main, R.id.nav_history, 1, R.string.history, true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_act_iv_back).getVisibility());
        // 6 is admin's history count for the last seven days, so reaching it shows the history
        // page loads after the recreate.
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rvVoucher)).getAdapter().getItemCount() == 6);
    }
}
