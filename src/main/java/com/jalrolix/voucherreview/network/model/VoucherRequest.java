package com.jalrolix.voucherreview.network.model;

/**
 * Body for checkVoucher; Gson uses the field name as the JSON key.
 */
public class VoucherRequest {
    private String voucherCode;

    public VoucherRequest(String voucherCode) {
        this.voucherCode = voucherCode;
    }
}
