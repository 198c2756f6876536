/*
 * Pairs the splash presenter and view: the presenter has the view show the current date and hour
 * strings, and it forwards the move to login.
 */
package com.jalrolix.voucherreview.screen.splash;

import com.jalrolix.voucherreview.common.base.IPresenter;
import com.jalrolix.voucherreview.common.base.IView;

public interface ISplashContract {
    interface ISplashPresenter extends IPresenter {
        void initTime();

        void goToLogin();
    }

    interface ISplashView extends IView<ISplashPresenter> {
        void initTime(String data, String hours);

        void goToLogin();
    }
}
