/*
 * Generic reply envelope with message, errorCode and a data payload whose type comes from the
 * declared Call type, as in getHistory.
 */
package com.jalrolix.voucherreview.network.model;

import com.google.gson.annotations.SerializedName;

public class Result<T> {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @SerializedName("message")
    public String message;

    @SerializedName("errorCode")
    public int errorCode;
}
