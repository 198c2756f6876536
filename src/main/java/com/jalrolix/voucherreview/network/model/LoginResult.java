/*
 * Gson shape of the userinfo reply. It has the inherited message and errorCode, plus a data object
 * with the user's id, type, account and avatar and a list of shops.
 */
package com.jalrolix.voucherreview.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResult extends SimpleResult {
	@SerializedName("data")
	public LoginData data;

	public static class LoginData {
		@SerializedName("userId") public int userId;
		@SerializedName("userType") public int userType;
		@SerializedName("account") public String account;
		@SerializedName("avatar") public String avatar;
		@SerializedName("listShop") public List<Shop> listShop;
	}

	public static class Shop {
		@SerializedName("shopCode") public String shopCode;
		@SerializedName("shopId") public int shopId;
		@SerializedName("shopName") public String shopName;
	}
}
