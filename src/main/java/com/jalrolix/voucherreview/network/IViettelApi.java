/*
 * Declares the Retrofit calls for checking a voucher code, confirming its use with an invoice, and
 * listing past confirmations. Each one posts a JSON body through the shared client, which adds the
 * bearer token.
 */
package com.jalrolix.voucherreview.network;

import com.jalrolix.voucherreview.network.model.HistoryRequest;
import com.jalrolix.voucherreview.network.model.HistoryResponse;
import com.jalrolix.voucherreview.network.model.Result;
import com.jalrolix.voucherreview.network.model.SimpleResult;
import com.jalrolix.voucherreview.network.model.VoucherConfirmRequest;
import com.jalrolix.voucherreview.network.model.VoucherRequest;
import com.jalrolix.voucherreview.network.model.VoucherResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IViettelApi {

    @POST("/mobile-api/voucher/check-voucher")
    Call<VoucherResponse> checkVoucher(@Body VoucherRequest request);

    @POST("/mobile-api/voucher/confirm-voucher")
    Call<SimpleResult> confirmVoucher(@Body VoucherConfirmRequest request);

    /**
     * Unlike the other two calls, this reply is wrapped in the generic Result, so its data is
     * typed as HistoryResponse.
     */
    @POST("/mobile-api/voucher/confirm-voucher-history")
    Call<Result<HistoryResponse>> getHistory(@Body HistoryRequest request);
}
