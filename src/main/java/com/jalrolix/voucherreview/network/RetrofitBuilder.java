/*
 * Holds one process-wide Retrofit client and the two API interfaces it creates. getInstance must
 * be called first, then initRetrofit once, before getAuthService or getViettelApi; until then both
 * getters return null. The OkHttp client adds the stored access token to outgoing requests. On an
 * authentication challenge it refreshes the token through this builder's own AuthService, so both
 * paths share the app's stored user info.
 */
package com.jalrolix.voucherreview.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrolix.voucherreview.VoucherReviewApp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

    private Retrofit retrofit = null;
    /**
     * Singleton slot. getInstance keeps the app passed on the first call and ignores the argument
     * on later calls.
     */
    private static RetrofitBuilder apiClient;
    private VoucherReviewApp app;

    private static final String BASE_URL = "https://api.example";
    /**
     * System property that points the app at another backend; BASE_URL is the default.
     */
    public static final String BASE_URL_PROPERTY = "voucherreview.baseUrl";
    private IViettelApi viettelApi;
    private AuthService authService;

    private RetrofitBuilder(VoucherReviewApp app) {
        this.app = app;

    }

    public static RetrofitBuilder getInstance(VoucherReviewApp app) {
        if (apiClient == null) {
            apiClient = new RetrofitBuilder(app);
        }
        return apiClient;
    }

    public void initRetrofit(){
        // The guard makes repeated calls do nothing. The base URL property is read only on the
        // first call, so setting it afterwards has no effect.
        if (retrofit == null) {
            Gson gson = new GsonBuilder().setLenient().create();
            // Callbacks run on the main thread, as Retrofit's Android platform does on a device, on
            // any host.
            retrofit = new Retrofit.Builder().baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(createClientAuth())
                    .build();
            authService = retrofit.create(AuthService.class);
            viettelApi = retrofit.create(IViettelApi.class);

        }
    }

    public AuthService getAuthService() {
        return authService;
    }

    public IViettelApi getViettelApi() {
        return viettelApi;
    }

    private OkHttpClient createClientAuth() {
        Dispatcher dispatcher = new Dispatcher();
        // Caps the dispatcher at one asynchronous call at a time, so enqueued calls run one after
        // another.
        dispatcher.setMaxRequests(1);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The interceptor attaches the token before each request goes out. OkHttp calls the
        // authenticator only when a response comes back 401, and the authenticator builds the
        // retry.
        builder.dispatcher(dispatcher)
                .authenticator(new TokenAuth2(this,app))
                .addInterceptor(new TokenInterceptor(app))
                .interceptors().add(logging);
        return builder.build();
    }



    /**
     * Builds a new map on each call holding the password-grant form fields, which match what
     * oauthToken takes apart from username and password.
     */
    public static Map<String, String> buildDefaultTokenParams() {

        Map<String, String> params = new HashMap<>();
        params.put("client_id", CLIENT_ID);
        params.put("client_secret", CLIENT_SECRET);
        params.put("grant_type", GRANT_TYPE_NEW_TOKEN);
        return params;
    }

    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String GRANT_TYPE_NEW_TOKEN = "password";
    public static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";


}
