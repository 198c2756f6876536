/*
 * Pairs a presenter that submits a VoucherRequest with a view that receives either the
 * VoucherResponse or a failure signal with no details.
 */
package com.jalrolix.voucherreview.screen.main.review;

import com.jalrolix.voucherreview.common.base.IPresenter;
import com.jalrolix.voucherreview.common.base.IView;
import com.jalrolix.voucherreview.network.model.VoucherRequest;
import com.jalrolix.voucherreview.network.model.VoucherResponse;

public interface IReviewVoucherContract {
    interface IScanQrPresenter extends IPresenter {
        void checkVoucher(VoucherRequest voucherRequest);
    }

    interface IScanQrView extends IView<IScanQrPresenter> {
        void checkVoucherSuccess(VoucherResponse voucherResponse);
        void checkVoucherFailed();
    }
}
