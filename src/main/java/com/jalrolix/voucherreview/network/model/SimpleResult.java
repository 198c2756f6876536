/*
 * Reply holding only a message and an errorCode. get parses raw JSON, such as an error body, into
 * it with a plain Gson.
 */
package com.jalrolix.voucherreview.network.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SimpleResult {
	@SerializedName("message")
	public String message;

	@SerializedName("errorCode")
	public int errorCode;

	public static SimpleResult get(String errorMessage) {
		Gson gson = new Gson();
		return gson.fromJson(errorMessage, SimpleResult.class);
	}
}
