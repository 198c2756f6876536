/*
 * Voucher detail contract: the presenter sends a confirmation request, and the view receives
 * either the server's error code and message or a bare failure when no usable response arrives.
 */
package com.jalrolix.voucherreview.screen.voucherdetail;

import com.jalrolix.voucherreview.common.base.IPresenter;
import com.jalrolix.voucherreview.common.base.IView;
import com.jalrolix.voucherreview.network.model.VoucherConfirmRequest;

public interface IVoucherDetailContract {
    interface IVoucherDetailPresenter extends IPresenter {
        void confirmVoucher(VoucherConfirmRequest request);
    }

    interface IVoucherDetailView extends IView<IVoucherDetailPresenter> {
        void confirmVoucherSuccess(int errorCode, String message);

        void confirmVoucherFailed();
    }
}
