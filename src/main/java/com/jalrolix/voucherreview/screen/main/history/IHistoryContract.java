/*
 * Pairs the history view with its presenter: the view asks for a history search or a voucher
 * check, and the presenter answers with the matching success or failure method.
 */
package com.jalrolix.voucherreview.screen.main.history;

import com.jalrolix.voucherreview.common.base.IPresenter;
import com.jalrolix.voucherreview.common.base.IView;
import com.jalrolix.voucherreview.network.model.HistoryRequest;
import com.jalrolix.voucherreview.network.model.HistoryResponse;
import com.jalrolix.voucherreview.network.model.VoucherRequest;
import com.jalrolix.voucherreview.network.model.VoucherResponse;

public interface IHistoryContract {

    interface IHistoryPresenter extends IPresenter {
        void searchHistoryByDate(HistoryRequest request);
        void checkVoucher(VoucherRequest request);
    }

    interface IHistoryView extends IView<IHistoryPresenter>{
        /**
         * Takes a message that is ready to show to the user.
         */
        void onFailure(String textError);
        void onSuccess(HistoryResponse response);
        void checkVoucherSuccess(VoucherResponse voucherResponse);
        void checkVoucherFailed();
    }

}
