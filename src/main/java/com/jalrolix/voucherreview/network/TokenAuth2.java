/*
 * Handles a rejected request by swapping the stored refresh token for a new access token and
 * retrying the request with it. It calls AuthService synchronously on OkHttp's thread and saves
 * the updated user info through the app. On any failure it signs the user out and returns null, so
 * OkHttp gives up on the request.
 */
package com.jalrolix.voucherreview.network;

import com.jalrolix.voucherreview.VoucherReviewApp;
import com.jalrolix.voucherreview.common.utils.Logger;
import com.jalrolix.voucherreview.network.model.SimpleResult;
import com.jalrolix.voucherreview.network.model.TokenResponse;

import java.net.HttpURLConnection;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuth2 implements Authenticator {
    private RetrofitBuilder retrofitBuilder;
    private VoucherReviewApp app;

    TokenAuth2(RetrofitBuilder retrofitBuilder, VoucherReviewApp app) {
        this.retrofitBuilder = retrofitBuilder;
        this.app = app;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        Logger.d("TokenAuth2-URL", response.request().url().toString());
        // Refreshing cannot fix a 401 from the token or revoke endpoint. The refresh call itself
        // goes to /auth/token, so retrying there would recurse into this method; the user is
        // logged out with code -1 instead.
        boolean isToken = response.request().url().toString().endsWith("/auth/token");
        boolean isRevoke = response.request().url().toString().endsWith("/auth/revoke");
        if (response.code() == 401 && (isToken | isRevoke)) {
            app.logout(-1);
            return null;
        }

        try {
            retrofit2.Response<TokenResponse> refreshResponse = retrofitBuilder.getAuthService().refreshToken(RetrofitBuilder.CLIENT_ID, RetrofitBuilder.CLIENT_SECRET, RetrofitBuilder.GRANT_TYPE_REFRESH_TOKEN, app.getUserInfo().getRefreshToken()).execute();
            // Only a 200 counts as success. Any other status logs out with the errorCode parsed
            // from the error body. A parse failure or a network error falls through to the catch,
            // which logs out with -1.
            if (refreshResponse.code() == HttpURLConnection.HTTP_OK) {
                TokenResponse token = refreshResponse.body();
                app.saveUserInfo(app.getUserInfo().updateToken(token));
                Logger.d("TokenAuth2", "token refreshed");
                return response.request().newBuilder().header("Authorization", "bearer " + token.getAccessToken()).build();
            } else {
                SimpleResult result = SimpleResult.get(refreshResponse.errorBody().string());
                app.logout(result.errorCode);
            }
        } catch (Exception ex) {
            app.logout(-1);
        }
        return null;
    }

    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }
}
