/*
 * Pairs the change-password view with its presenter; the view receives one callback per outcome of
 * a change request.
 */
package com.jalrolix.voucherreview.screen.changepassword;

import com.jalrolix.voucherreview.common.base.IView;
import com.jalrolix.voucherreview.network.model.ChangePwdRequest;
import com.jalrolix.voucherreview.network.model.TokenResponse;

public interface IChangePasswordContract {

    interface IChangePasswordPresenter {
        void changePassword(ChangePwdRequest request, String account);
    }

    interface IChangePasswordView extends IView<IChangePasswordPresenter> {
        void changePasswordSuccess(TokenResponse response);

        void changePasswordFailed();

        void sessionExpired();

        /**
         * Carries the server's error code so the view can choose the message.
         */
        void getTokenFailed(int errorCode);

        void haveErrorOccur();
    }
}
