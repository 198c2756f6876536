package com.jalrolix.voucherreview.network.model;

import java.util.List;

/**
 * The signed-in user: the tokens and the profile from getUserInfo. Saved as JSON by SharePreUtils.
 */
public class UserInfo {
    private String accessToken;
    private String refreshToken;
    private int userId;
    private int userType;
    private String userName;
    private String avatar;
    private List<LoginResult.Shop> listShop;

    /**
     * Keeps both tokens of the answer and returns this same object.
     */
    public UserInfo updateToken(TokenResponse token) {
        accessToken = token.getAccessToken();
        refreshToken = token.getRefreshToken();
        return this;
    }

    public void updateUserInfo(LoginResult loginResult) {
        LoginResult.LoginData data = loginResult.data;
        userId = data.userId;
        userType = data.userType;
        userName = data.account;
        avatar = data.avatar;
        listShop = data.listShop;
    }

    public boolean hasToken() {
        return accessToken != null && !accessToken.isEmpty();
    }

    /**
     * True once both a token and the profile are held, as after a completed login.
     */
    public boolean isLoggedIn() {
        return hasToken() && userName != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUserType() {
        return userType;
    }

    public List<LoginResult.Shop> getListShop() {
        return listShop;
    }
}
