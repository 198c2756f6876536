/*
 * Splash presenter that binds itself to the view in its constructor. It passes the current date
 * and hour from TimeUtils to the view and hands the login request straight back to it.
 */
package com.jalrolix.voucherreview.screen.splash;

import com.jalrolix.voucherreview.common.utils.TimeUtils;

public class SplashImp implements ISplashContract.ISplashPresenter {
    private ISplashContract.ISplashView mView;

    public SplashImp(ISplashContract.ISplashView view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void initTime() {
        mView.initTime(TimeUtils.getTimeDate(), TimeUtils.getTimeHour());
    }

    @Override
    public void goToLogin() {
        mView.goToLogin();
    }
}
