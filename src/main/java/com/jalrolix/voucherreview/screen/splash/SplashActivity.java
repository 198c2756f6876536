/*
 * Splash screen driven by a presenter. onCreate wires up SplashImp, asks the presenter to fill in
 * the date and hour, and after 1.5 seconds asks it to go to login. initTime and goToLogin are the
 * view side the presenter calls, and onDestroy drops the pending step.
 */
package com.jalrolix.voucherreview.screen.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.base.BaseActivity;
import com.jalrolix.voucherreview.screen.login.LoginActivity;

/**
 * Launcher: shows today's date and the hour, then leaves for the login screen after a short pause.
 */
public class SplashActivity extends BaseActivity implements ISplashContract.ISplashView {
    private static final long SPLASH_DELAY_MS = 1500;
    private ISplashContract.ISplashPresenter mPresenter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new SplashImp is not kept here. mPresenter is set only through setPresenter, which
        // has to have run before the next line uses it.
        new SplashImp(this);
        mPresenter.initTime();
        handler.postDelayed(() -> mPresenter.goToLogin(), SPLASH_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed goToLogin, so a splash closed early does not open the login screen
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void setPresenter(ISplashContract.ISplashPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initTime(String data, String hours) {
        ((TextView) findViewById(R.id.splash_act_tv_date)).setText(data);
        ((TextView) findViewById(R.id.splash_act_tv_hour)).setText(hours);
    }

    @Override
    public void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing keeps the splash off the back stack.
        finish();
    }
}
