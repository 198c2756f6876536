/*
 * Pairs the account view with its presenter: the view calls logout and the presenter answers
 * through logoutSuccess.
 */
package com.jalrolix.voucherreview.screen.main.account;

import com.jalrolix.voucherreview.common.base.IPresenter;
import com.jalrolix.voucherreview.common.base.IView;

public interface IAccountContract {
    interface IAccountPresenter extends IPresenter {
        void logout();
    }

    interface IAccountView extends IView<IAccountPresenter> {
        void logoutSuccess();
    }
}
