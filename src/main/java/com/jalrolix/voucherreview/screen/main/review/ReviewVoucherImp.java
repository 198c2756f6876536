/*
 * Sends the voucher code through the Retrofit API from RetrofitBuilder and reports the result to
 * the view. Each call is enqueued asynchronously. Retrofit on Android delivers the callbacks on
 * the main thread, so the view can update its widgets directly.
 */
package com.jalrolix.voucherreview.screen.main.review;

import com.jalrolix.voucherreview.network.RetrofitBuilder;
import com.jalrolix.voucherreview.network.model.VoucherRequest;
import com.jalrolix.voucherreview.network.model.VoucherResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewVoucherImp implements IReviewVoucherContract.IScanQrPresenter {

    private IReviewVoucherContract.IScanQrView mView;
    private RetrofitBuilder retrofitBuilder;

    /**
     * The presenter registers itself with the view, so the view always calls back into this
     * instance.
     */
    ReviewVoucherImp(IReviewVoucherContract.IScanQrView mView) {
        this.mView = mView;
        mView.setPresenter(this);
        this.retrofitBuilder = RetrofitBuilder.getInstance(null);
    }

    @Override
    public void checkVoucher(VoucherRequest voucherRequest) {
        retrofitBuilder.getViettelApi().checkVoucher(voucherRequest).enqueue(new Callback<VoucherResponse>() {
            @Override
            public void onResponse(Call<VoucherResponse> call, Response<VoucherResponse> response) {
                // Retrofit gives a null body for non-2xx responses, which is reported as a failure.
                if (response.body() != null) {
                    mView.checkVoucherSuccess(response.body());
                } else {
                    mView.checkVoucherFailed();
                }
            }

            @Override
            public void onFailure(Call<VoucherResponse> call, Throwable t) {
                // Network or conversion errors are reported the same way as an empty body.
                mView.checkVoucherFailed();
            }
        });
    }
}
