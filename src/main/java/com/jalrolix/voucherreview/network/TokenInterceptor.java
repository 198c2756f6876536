/*
 * Adds the stored access token as a bearer Authorization header, plus a JSON Content-Type, to each
 * request. Requests pass through unchanged when no token is held or when the URL ends with
 * /auth/token.
 */
package com.jalrolix.voucherreview.network;

import com.jalrolix.voucherreview.VoucherReviewApp;
import com.jalrolix.voucherreview.network.model.UserInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    private VoucherReviewApp app;

    TokenInterceptor(VoucherReviewApp app) {
        this.app = app;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        UserInfo userInfo = app.getUserInfo();
        // The token endpoint is skipped so that password and refresh grants carry only their form
        // fields.
        if (!userInfo.hasToken() || originalRequest.url().toString().endsWith("/auth/token")) {
            return chain.proceed(originalRequest);
        }
        String token = "Bearer " + userInfo.getAccessToken();
        Request.Builder builder = originalRequest.newBuilder()
                .addHeader("Authorization", token)
                .addHeader("Content-Type", "application/json");
        Request request = builder.build();
        return chain.proceed(request);
    }
}
