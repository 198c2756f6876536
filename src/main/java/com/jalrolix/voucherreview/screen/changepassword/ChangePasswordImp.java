/*
 * Presenter that sends the change-password request and, if the server reports success, fetches a
 * new token with the account name and new password. Every outcome ends in exactly one view
 * callback: success, failure, session expiry, token failure or a general error.
 */
package com.jalrolix.voucherreview.screen.changepassword;

import com.jalrolix.voucherreview.network.RetrofitBuilder;
import com.jalrolix.voucherreview.network.model.ChangePwdRequest;
import com.jalrolix.voucherreview.network.model.SimpleResult;
import com.jalrolix.voucherreview.network.model.TokenResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordImp implements IChangePasswordContract.IChangePasswordPresenter {
    private RetrofitBuilder retrofitBuilder;
    private IChangePasswordContract.IChangePasswordView mView;

    /**
     * Registers itself with the view at construction, so the view can use this presenter as soon
     * as the constructor returns.
     */
    ChangePasswordImp(IChangePasswordContract.IChangePasswordView view) {
        this.mView = view;
        view.setPresenter(this);
        retrofitBuilder = RetrofitBuilder.getInstance(null);
    }

    @Override
    public void changePassword(ChangePwdRequest request, String account) {
        retrofitBuilder.getAuthService().changePassword(request).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // A parsed body with errorCode 0 is the only success path; any other code counts
                // as a failed change.
                if (response.body() != null) {
                    int errorCode = response.body().errorCode;
                    if (errorCode == 0) {
                        // After the password changes, the old token is replaced by logging in
                        // again with the new password.
                        getInfo(account, request.getNewPassword());
                    } else {
                        mView.changePasswordFailed();
                    }
                } else {
                    // With no parsed body, the error body is read instead; only code 1012 means
                    // session expiry, and an unreadable or unparseable body is reported as a
                    // failed change.
                    try {
                        SimpleResult result = SimpleResult.get(response.errorBody().string());
                        if (result != null) {
                            int errorCode = result.errorCode;
                            if (errorCode == 1012) {
                                mView.sessionExpired();
                            } else {
                                mView.changePasswordFailed();
                            }
                        } else mView.changePasswordFailed();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.changePasswordFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                // Network or conversion failures are reported as a general error, not as a wrong
                // password.
                mView.haveErrorOccur();
            }
        });
    }

    /**
     * Asks for a token with the fixed client constants and the new credentials.
     */
    private void getInfo(String userName, String pwd) {
        retrofitBuilder.getAuthService()
                .oauthToken(RetrofitBuilder.CLIENT_ID, RetrofitBuilder.CLIENT_SECRET,
                        RetrofitBuilder.GRANT_TYPE_NEW_TOKEN, userName, pwd)
                .enqueue(new Callback<TokenResponse>() {
                    @Override
                    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                        // Only HTTP 200 counts as success; any other status is read from the error
                        // body, and an empty one is reported as an error.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            mView.changePasswordSuccess(response.body());
                        } else {
                            try {
                                SimpleResult result = SimpleResult.get(response.errorBody().string());
                                if (result != null) mView.getTokenFailed(result.errorCode);
                                else mView.haveErrorOccur();
                            } catch (IOException e) {
                                e.printStackTrace();
                                mView.haveErrorOccur();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenResponse> call, Throwable t) {
                        mView.haveErrorOccur();
                    }
                });
    }
}
