/*
 * Presenter for the history screen. It sends the history search and the single voucher check
 * through the API built by RetrofitBuilder, and turns each outcome into exactly one view callback.
 * Search errors reach the view as text ready to show, while voucher checks pass the whole body on,
 * so the view can act on its error code.
 */
package com.jalrolix.voucherreview.screen.main.history;

import com.jalrolix.voucherreview.network.RetrofitBuilder;
import com.jalrolix.voucherreview.network.model.HistoryRequest;
import com.jalrolix.voucherreview.network.model.HistoryResponse;
import com.jalrolix.voucherreview.network.model.Result;
import com.jalrolix.voucherreview.network.model.VoucherRequest;
import com.jalrolix.voucherreview.network.model.VoucherResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryImp implements IHistoryContract.IHistoryPresenter {
    /**
     * Shown when no answer can be read, whether the call failed or the body was empty.
     */
    private static final String ERROR_MESSAGE = "Đã có lỗi xảy ra";
    private IHistoryContract.IHistoryView mView;
    private RetrofitBuilder retrofitBuilder;

    HistoryImp(IHistoryContract.IHistoryView mView) {
        this.mView = mView;
        // The view receives this presenter through setPresenter.
        mView.setPresenter(this);
        retrofitBuilder = RetrofitBuilder.getInstance(null);
    }

    @Override
    public void searchHistoryByDate(HistoryRequest request) {
        retrofitBuilder.getViettelApi().getHistory(request)
                .enqueue(new Callback<Result<HistoryResponse>>() {
                    @Override
                    public void onResponse(Call<Result<HistoryResponse>> call, Response<Result<HistoryResponse>> response) {
                        // A null body, as with an HTTP error status, is reported as a failure.
                        Result<HistoryResponse> result = response.body();

                        // Error code 1 sends the server's message to onFailure; any other code is
                        // taken as success and its data goes to onSuccess.
                        if(result!=null){
                           if(result.errorCode == 1){
                               mView.onFailure(result.message);
                           }else {
                               mView.onSuccess(result.getData());
                           }
                        } else {
                            mView.onFailure(ERROR_MESSAGE);
                        }

                    }

                    @Override
                    public void onFailure(Call<Result<HistoryResponse>> call, Throwable t) {
                        // A failed call ends the same way as a missing body, with the fixed
                        // message.
                        mView.onFailure(ERROR_MESSAGE);
                    }
                });
    }

    @Override
    public void checkVoucher(VoucherRequest request) {
        retrofitBuilder.getViettelApi().checkVoucher(request)
                .enqueue(new Callback<VoucherResponse>() {
                    // Any non-null body counts as success here, whatever its error code; the view
                    // sorts the codes.
                    @Override
                    public void onResponse(Call<VoucherResponse> call, Response<VoucherResponse> response) {
                        // A null body is reported as a failure, just as in searchHistoryByDate.
                        if(response.body()!=null)
                            mView.checkVoucherSuccess(response.body());
                        else mView.checkVoucherFailed();
                    }

                    @Override
                    public void onFailure(Call<VoucherResponse> call, Throwable t) {
                        // A failed call goes to checkVoucherFailed, with no detail passed on.
                        mView.checkVoucherFailed();
                    }
                });
    }
}
