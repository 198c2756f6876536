/*
 * Presenter for the account screen; it sends the logout request and reports back to the view.
 */
package com.jalrolix.voucherreview.screen.main.account;

import com.jalrolix.voucherreview.network.RetrofitBuilder;
import com.jalrolix.voucherreview.network.model.SimpleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountImp implements IAccountContract.IAccountPresenter{
    private IAccountContract.IAccountView mView;
    private RetrofitBuilder retrofitBuilder;

    AccountImp(IAccountContract.IAccountView mView){
        this.mView = mView;
        // Hands itself to the view, so the view can call logout.
        mView.setPresenter(this);
        retrofitBuilder = RetrofitBuilder.getInstance(null);
    }

    @Override
    public void logout() {
        // Both outcomes call logoutSuccess, so the local logout goes ahead whether the server call
        // succeeds, returns an error status or fails to reach the server.
        retrofitBuilder.getAuthService()
                .logout()
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                        mView.logoutSuccess();
                    }

                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {
                        mView.logoutSuccess();
                    }
                });
    }
}
