/*
 * Presenter behind the login screen that turns its two requests into view callbacks. login posts
 * the client credentials, grant type, name and password to get a token. getUserInfo then fetches
 * the profile, and each outcome is reported back through a view callback.
 */
package com.jalrolix.voucherreview.screen.login;

import com.jalrolix.voucherreview.network.RetrofitBuilder;
import com.jalrolix.voucherreview.network.model.LoginResult;
import com.jalrolix.voucherreview.network.model.SimpleResult;
import com.jalrolix.voucherreview.network.model.TokenResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginImp implements ILoginContract.ILoginPresenter {
    public static final int BAD_CREDENTIAL = 1009;
    private ILoginContract.ILoginView mView;
    private RetrofitBuilder retrofitBuilder;

    public LoginImp(ILoginContract.ILoginView loginView) {
        mView = loginView;
        // Registers itself with the view, so constructing it is enough to connect the two.
        loginView.setPresenter(this);
        retrofitBuilder = RetrofitBuilder.getInstance(null);
    }

    @Override
    public void login(String name, String password) {
        retrofitBuilder.getAuthService().oauthToken(RetrofitBuilder.CLIENT_ID, RetrofitBuilder.CLIENT_SECRET, RetrofitBuilder.GRANT_TYPE_NEW_TOKEN, name, password).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                // Only HTTP 200 counts as success. Any other status reads the error body and
                // forwards its errorCode; for example, a body with 1009 makes the view show the
                // bad-credential message.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    mView.loginSuccess(response.body());
                } else {
                    try {
                        // An IOException while reading the error body is reported as a general
                        // failure instead of an error code.
                        SimpleResult simpleResult = SimpleResult.get(response.errorBody().string());
                        mView.loginError(simpleResult.errorCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.loginFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                // No response at all, such as a network failure, also ends in loginFailed.
                mView.loginFailed();
            }
        });
    }

    @Override
    public void getUserInfo() {
        getInfo();
    }

    private void getInfo() {
        retrofitBuilder.getAuthService().getUserInfo().enqueue(new Callback<LoginResult>() {

            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                // Success here depends only on a non-null body, not on the status code; the view
                // checks the body's own errorCode.
                if (response.body() != null) {
                    mView.onSuccessUserInfo(response.body());
                } else {
                    mView.loginFailed();
                }
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                mView.loginFailed();
            }
        });
    }
}
