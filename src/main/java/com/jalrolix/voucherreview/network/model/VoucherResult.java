/*
 * Reply shape with message and errorCode from SimpleResult and a voucher data object. The data
 * matches VoucherResponse.VoucherData except that it has no checkType field.
 */
package com.jalrolix.voucherreview.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoucherResult extends SimpleResult {
    @SerializedName("data")
    public VoucherData data;

    /**
     * Gson maps each field by its SerializedName key. Keys missing from the JSON leave the strings
     * null and status at 0.
     */
    public class VoucherData implements Serializable{
        @SerializedName("voucherCode")
        public String voucherCode;
        @SerializedName("status")
        public int status;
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
