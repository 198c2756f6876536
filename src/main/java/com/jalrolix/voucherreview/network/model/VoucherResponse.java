/*
 * Gson shape of the check-voucher reply. It has the inherited message and errorCode, plus a data
 * object describing the voucher, with its status as an int and all times as unparsed strings.
 */
package com.jalrolix.voucherreview.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoucherResponse extends SimpleResult {
    @SerializedName("data")
    public VoucherData data;

    /**
     * Differs from VoucherResult.VoucherData only by carrying checkType.
     */
    public class VoucherData implements Serializable{
        @SerializedName("voucherCode")
        public String voucherCode;
        @SerializedName("status")
        public int status;
        @SerializedName("checkType")
        public String checkType;
        @SerializedName("voucherName")
        public String voucherName;
        @SerializedName("shortDesc")
        public String shortDesc;
        @SerializedName("detail")
        public String detail;
        @SerializedName("expireTime")
        public String expireTime;
        @SerializedName("usedTime")
        public String usedTime;
        @SerializedName("voucherImage")
        public String voucherImage;
        @SerializedName("hotline")
        public String hotline;
        @SerializedName("condition")
        public String condition;
    }
}
