/*
 * Pairs the login screen with its presenter. The presenter runs the login and user-info requests,
 * and reports back through the view's callbacks for a token, user info, an error code or a
 * failure.
 */
package com.jalrolix.voucherreview.screen.login;

import com.jalrolix.voucherreview.common.base.IPresenter;
import com.jalrolix.voucherreview.common.base.IView;
import com.jalrolix.voucherreview.network.model.LoginResult;
import com.jalrolix.voucherreview.network.model.TokenResponse;

/**
 * Danh sách method thao tác View, Presenter login
 */

public interface ILoginContract {
    interface ILoginView extends IView<ILoginPresenter> {
        void loginSuccess(TokenResponse tokenResponse);
        void loginFailed();
        void loginError(int errorCode);
        void onSuccessUserInfo(LoginResult loginResult);
    }

    interface ILoginPresenter extends IPresenter {
        void login(String name, String password);
        void getUserInfo();
    }
}
