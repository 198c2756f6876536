package com.jalrolix.voucherreview.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the token endpoint, for both the password and the refresh-token grants.
 */
public class TokenResponse {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
