/*
 * Body for confirmVoucher carrying the voucher code, an invoice image and the total, each as a
 * string. Gson sends the field names as the keys.
 */
package com.jalrolix.voucherreview.network.model;

public class VoucherConfirmRequest {
    private String voucherCode;
    /**
     * The image travels inside the JSON string, so its encoding is whatever the caller stores
     * here.
     */
    private String invoiceImage;
    private String totalMoney;

    public VoucherConfirmRequest(String voucherCode, String invoiceImage, String totalMoney) {
        this.voucherCode = voucherCode;
        this.invoiceImage = invoiceImage;
        this.totalMoney = totalMoney;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getInvoiceImage() {
        return invoiceImage;
    }

    public void setInvoiceImage(String invoiceImage) {
        this.invoiceImage = invoiceImage;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
