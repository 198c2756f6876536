/*
 * Gson model of the history data. @SerializedName ties each field to its JSON key, and the nested
 * Voucher describes one entry of listVoucher. Fields are filled only by deserialization and read
 * through getters.
 */
package com.jalrolix.voucherreview.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of getHistory's Result: the checked vouchers and the two totals.
 */
public class HistoryResponse {
    @SerializedName("listVoucher")
    private List<Voucher> listVoucher;

    @SerializedName("totalChecked")
    private int totalChecked;

    @SerializedName("totalCustomerTaken")
    private int totalCustomerTaken;

    /**
     * Null when the key is absent from the JSON, since Gson then leaves the field unset; the two
     * counts stay 0 in that case.
     */
    public List<Voucher> getListVoucher() {
        return listVoucher;
    }

    public int getTotalChecked() {
        return totalChecked;
    }

    public int getTotalCustomerTaken() {
        return totalCustomerTaken;
    }

    /**
     * Static, so Gson can build entries without an enclosing HistoryResponse.
     */
    public static class Voucher {
        @SerializedName("voucherName")
        private String voucherName;
        @SerializedName("voucherCode")
        private String voucherCode;
        /**
         * Passed through as the raw integer from the JSON.
         */
        @SerializedName("status")
        private int status;
        /**
         * "dd/MM/yyyy HH:mm:ss".
         */
        @SerializedName("checkedDate")
        private String checkedDate;
        @SerializedName("account")
        private String account;
        @SerializedName("shopName")
        private String shopName;
        @SerializedName("voucherImage")
        private String voucherImage;

        public String getVoucherName() {
            return voucherName;
        }

        public String getVoucherCode() {
            return voucherCode;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returned as the server's text, not parsed into a date.
         */
        public String getCheckedDate() {
            return checkedDate;
        }

        public String getAccount() {
            return account;
        }

        public String getShopName() {
            return shopName;
        }

        public String getVoucherImage() {
            return voucherImage;
        }
    }
}
