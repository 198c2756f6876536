package com.jalrolix.voucherreview.network.model;

/**
 * Body for changePassword; Gson uses these field names as JSON keys.
 */
public class ChangePwdRequest {
    private String oldPassword;
    private String newPassword;

    public ChangePwdRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
