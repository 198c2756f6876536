/*
 * Holds the app's session state and network access. On startup it loads the saved UserInfo through
 * SharePreUtils and initialises RetrofitBuilder, and activities then read the user, preferences
 * and API service from here. saveUserInfo writes the user to preferences and memory, while
 * setToken only changes memory. logout clears both and posts an error code on the logout
 * observable so observers can react.
 */
package com.jalrolix.voucherreview;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.jalrolix.voucherreview.base.SingleLiveEvent;
import com.jalrolix.voucherreview.common.utils.SharePreUtils;
import com.jalrolix.voucherreview.network.IViettelApi;
import com.jalrolix.voucherreview.network.RetrofitBuilder;
import com.jalrolix.voucherreview.network.model.LoginResult;
import com.jalrolix.voucherreview.network.model.UserInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VoucherReviewApp extends Application {
    private IViettelApi apiService;
    public interface AuthenticationListener {
        void onUserLoggedOut();
    }
    private LoginResult.LoginData user;
    private UserInfo userInfo;
    private SharePreUtils preUtils;
    private AuthenticationListener authenticationListener;

    /**
     * Read-only view of _logoutObservable. It stays null until onCreate assigns it, so observe it
     * only after the application has started.
     */
    private LiveData<Integer> logoutObservable;
    public LiveData<Integer> getLogoutObservable() {
        return logoutObservable;
    }

    private SingleLiveEvent<Integer> _logoutObservable = new SingleLiveEvent<>();
    @Override
    public void onCreate() {
        super.onCreate();

        logoutObservable = _logoutObservable;

        preUtils = new SharePreUtils(this);
        userInfo = preUtils.getUser();
        RetrofitBuilder.getInstance(this).initRetrofit();
    }

    public void setAuthenticationListener(AuthenticationListener authenticationListener) {
        this.authenticationListener = authenticationListener;
    }

    public LoginResult.LoginData getLoginData() {
        return user;
    }

    public void setToken(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Never returns null. With no saved user, or after logout, it hands back a fresh empty
     * UserInfo that is kept in memory but not written to preferences.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public void saveUserInfo(UserInfo info) {
        preUtils.saveUser(info);
        this.userInfo = info;
    }
    public void logout(int errorCode) {
        // The code is posted before the user is cleared. postValue delivers it to observers on the
        // main thread, so logout may be called from a background thread.
        _logoutObservable.postValue(errorCode);
        userInfo = null;
        preUtils.removeUser();
    }


    public IViettelApi getApiService() {
        // Built on first use and then reused, with the base URL, Gson converter and client fixed
        // at that point.
        if(apiService == null){
            apiService = provideRetrofit("https://api.example").create(IViettelApi.class);
        }
        return apiService;
    }

    private Retrofit provideRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(provideOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    // Network client with timeouts
    private OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Connect, read and write each get their own 30-second limit, so one request can take
        // longer than 30 seconds in total.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        return builder.build();
    }

    public SharePreUtils getPreUtils() {
        return preUtils;
    }
}
