/*
 * Declares the Retrofit calls for the token and account endpoints under /mobile-api/auth. Both
 * token methods post form fields to the same path and differ only in whether a password or a
 * refresh token is sent. The other calls carry no credentials of their own and rely on the shared
 * client adding the bearer header, so they assume a signed-in user.
 */
package com.jalrolix.voucherreview.network;

import com.jalrolix.voucherreview.network.model.ChangePwdRequest;
import com.jalrolix.voucherreview.network.model.LoginResult;
import com.jalrolix.voucherreview.network.model.SimpleResult;
import com.jalrolix.voucherreview.network.model.TokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthService {
    @FormUrlEncoded
    @POST("/mobile-api/auth/token")
    Call<TokenResponse> oauthToken(@Field("client_id") String clientId,@Field("client_secret") String clientSecret, @Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password);

    /**
     * TokenAuth2 calls this with grant type refresh_token, synchronously and from inside OkHttp's
     * authenticator.
     */
    @FormUrlEncoded
    @POST("/mobile-api/auth/token")
    Call<TokenResponse> refreshToken(@Field("client_id") String clientId,@Field("client_secret") String clientSecret, @Field("grant_type") String grantType, @Field("refresh_token") String refreshToken);

    @GET("/mobile-api/auth/userinfo")
    Call<LoginResult> getUserInfo();

    @DELETE("/mobile-api/auth/revoke")
    Call<SimpleResult> logout();

    @POST("/mobile-api/auth/change-password")
    Call<SimpleResult> changePassword(@Body ChangePwdRequest request);
}
