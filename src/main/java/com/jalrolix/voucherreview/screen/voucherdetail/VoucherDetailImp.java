/*
 * Presenter that sends a voucher confirmation through the Retrofit service and reports back to the
 * view. Its constructor registers itself with the view, so creating it is enough to connect both
 * sides. A response with a body goes to confirmVoucherSuccess with the body's code and message,
 * whatever that code is. An empty body or a network failure goes to confirmVoucherFailed.
 */
package com.jalrolix.voucherreview.screen.voucherdetail;

import com.jalrolix.voucherreview.network.RetrofitBuilder;
import com.jalrolix.voucherreview.network.model.SimpleResult;
import com.jalrolix.voucherreview.network.model.VoucherConfirmRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoucherDetailImp implements IVoucherDetailContract.IVoucherDetailPresenter {
    private IVoucherDetailContract.IVoucherDetailView mView;
    private RetrofitBuilder retrofitBuilder;

    VoucherDetailImp(IVoucherDetailContract.IVoucherDetailView mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
        retrofitBuilder = RetrofitBuilder.getInstance(null);
    }

    @Override
    public void confirmVoucher(VoucherConfirmRequest confirmRequest) {
        // enqueue runs the call asynchronously, and on Android Retrofit delivers these callbacks
        // on the main thread, so the view can update its widgets directly.
        retrofitBuilder.getViettelApi().confirmVoucher(confirmRequest).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (response.body() != null) {
                    mView.confirmVoucherSuccess(response.body().errorCode, response.body().message);
                } else {
                    mView.confirmVoucherFailed();
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                mView.confirmVoucherFailed();
            }
        });
    }
}
