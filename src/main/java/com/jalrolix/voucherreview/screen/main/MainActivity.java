/*
 * Main screen that hosts three pages in a ViewPager (review, history and account), kept in step
 * with a bottom navigation bar. It sends the user back to LoginActivity when the app signals a
 * logout. Selecting a nav item calls a chooseTab method that sets the toolbar, title and filter
 * icon and moves the pager; swiping the pager selects the matching nav item in turn. The history
 * and account pages get callbacks that toggle the back arrow, and they get the same callbacks when
 * the system rebuilds them through the fragment factory. Other code can take over the filter
 * icon's click through setOnClickFilterMenu.
 */
package com.jalrolix.voucherreview.screen.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.base.BaseActivity;
import com.jalrolix.voucherreview.common.StatusBarUtil;
import com.jalrolix.voucherreview.common.utils.DialogUtils;
import com.jalrolix.voucherreview.network.model.HistoryRequest;
import com.jalrolix.voucherreview.screen.login.LoginActivity;
import com.jalrolix.voucherreview.screen.main.account.AccountFragment;
import com.jalrolix.voucherreview.screen.main.history.HistoryFragment;
import com.jalrolix.voucherreview.screen.main.review.ReviewVoucherFragment;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {
    public static final String EXTRA_ERROR_SESSION = "error_session";
    private BottomNavigationView mBottomNav;
    private ViewPager mVp;
    private ImageView mIvFilter, mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mRltToolbar;
    /**
     * Public so code holding this activity can post or observe a HistoryRequest.
     */
    public MutableLiveData<HistoryRequest> liveFilterCode = new MutableLiveData<>();
    /**
     * Set on the first logout event, so later events don't start LoginActivity a second time.
     */
    public boolean isPostLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages that the system restores after recreating this screen are built here, with the
        // same callbacks that getItem gives them.
        getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @NonNull
            @Override
            public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
                // Class names other than these two pages fall through to the default factory.
                if (className.equals(HistoryFragment.class.getName())) {
                    return newHistoryFragment();
                } else if (className.equals(AccountFragment.class.getName())) {
                    return newAccountFragment();
                }
                return super.instantiate(classLoader, className);
            }
        });
        // The factory is installed before super.onCreate because fragments being restored are
        // recreated during that call.
        super.onCreate(savedInstanceState);
        StatusBarUtil.translucentStatusBar(this, true);
        // Each logout code the app posts is acted on at most once per activity, and the progress
        // dialog is dismissed before the screen switches.
        app.getLogoutObservable().observe(this, code -> {
            if (!isPostLogin) {
                isPostLogin = true;
                DialogUtils.dismissProgressDialog();
                Intent intent = new Intent(this, LoginActivity.class);
                // -1 means the session has expired
                if (code == -1) {
                    intent.putExtra(EXTRA_ERROR_SESSION, getString(R.string.session_login_is_expirted));
                }
                startActivity(intent);
                // Drops the transition animation, so the switch to login happens without one.
                overridePendingTransition(0, 0);
                finish();
            }
        });
        initView();
        initListener();
        initPager();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    private void initView() {
        mBottomNav = findViewById(R.id.main_act_bot_nav);
        mVp = findViewById(R.id.main_act_vp);
        mIvFilter = findViewById(R.id.main_act_iv_filter);
        mTvTitle = findViewById(R.id.main_act_tv_title);
        mIvBack = findViewById(R.id.main_act_iv_back);
        mRltToolbar = findViewById(R.id.main_act_rlt_toolbar);
    }

    private void initListener() {
        mIvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The back arrow returns to the account tab.
        mIvBack.setOnClickListener(view -> mBottomNav.setSelectedItemId(R.id.nav_account));

        // Returning true marks the item as selected; unknown ids return false and leave the
        // selection unchanged.
        mBottomNav.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.nav_review:
                    chooseTabReview();
                    return true;

                case R.id.nav_history:
                    chooseTabHistory();
                    return true;

                case R.id.nav_account:
                    chooseTabAccount();
                    return true;

                default:
                    return false;
            }
        });
    }

    private void initPager() {
        // A limit of 3 covers the other two pages, so none of the three is destroyed while
        // swiping.
        mVp.setOffscreenPageLimit(3);

        // getItem is called only for pages the fragment manager doesn't already hold; restored
        // pages come from the factory in onCreate instead.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new ReviewVoucherFragment();
                    case 1:
                        return newHistoryFragment();
                    case 2:
                        return newAccountFragment();
                    default:
                        // With a count of 3, positions past 2 are never requested; they would get
                        // a review page.
                        return new ReviewVoucherFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        mVp.setAdapter(fragmentPagerAdapter);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the nav bar with a swipe; its listener then calls setCurrentItem with the
                // page already shown.
                switch (position) {
                    case 0:
                        mBottomNav.setSelectedItemId(R.id.nav_review);
                        break;
                    case 1:
                        mBottomNav.setSelectedItemId(R.id.nav_history);
                        break;
                    case 2:
                        mBottomNav.setSelectedItemId(R.id.nav_account);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Leaving the history page hides the back arrow.
     */
    private HistoryFragment newHistoryFragment() {
        return new HistoryFragment(() -> mIvBack.setVisibility(View.GONE));
    }

    private AccountFragment newAccountFragment() {
        // When the account page calls back, the back arrow is shown and the history tab selected,
        // so the arrow leads back to account.
        return new AccountFragment(() -> {
            mIvBack.setVisibility(View.VISIBLE);
            mBottomNav.setSelectedItemId(R.id.nav_history);
        });
    }

    private void chooseTabReview() {
        mIvFilter.setVisibility(View.GONE);
        mRltToolbar.setVisibility(View.GONE);
        mIvFilter.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.review));
        mVp.setCurrentItem(0);
    }

    private void chooseTabHistory() {
        mRltToolbar.setVisibility(View.VISIBLE);
        mIvFilter.setVisibility(View.GONE);
        mTvTitle.setText(getResources().getString(R.string.history));
        mIvFilter.setVisibility(View.VISIBLE);
        mVp.setCurrentItem(1);
    }

    /**
     * The account tab hides the filter icon and leaves the back arrow as it is.
     */
    private void chooseTabAccount() {
        mRltToolbar.setVisibility(View.VISIBLE);
        mIvFilter.setVisibility(View.GONE);
        mTvTitle.setText(getResources().getString(R.string.account_info));
        mVp.setCurrentItem(2);
    }

    /**
     * Replaces the click listener set in initListener, so only the latest listener passed here
     * runs on a tap.
     */
    public void setOnClickFilterMenu(OnClickFilterMenu listener) {
        mIvFilter.setOnClickListener(view -> {
            listener.onClick();
        });

    }

    @FunctionalInterface
    public interface OnClickFilterMenu {

        void onClick();

    }

}
