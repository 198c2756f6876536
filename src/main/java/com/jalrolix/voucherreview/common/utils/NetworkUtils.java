/*
 * Lazily builds one Retrofit client with a Gson converter and keeps the generated API proxy in a
 * static field for reuse.
 */
package com.jalrolix.voucherreview.common.utils;

import com.jalrolix.voucherreview.network.IViettelApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkUtils {

    private static volatile IViettelApi viettelAPI;

    public static IViettelApi getViettelAPI() {
        // The proxy is built on the first call and returned on later ones. volatile makes the
        // stored reference visible to other threads once it is written.
        if (viettelAPI == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://partner-portal.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            viettelAPI = retrofit.create(IViettelApi.class);
        }
        return viettelAPI;
    }

}
