package com.jalrolix.voucherreview;

import com.jalrolix.voucherreview.common.utils.DialogUtils;
import com.jalrolix.voucherreview.common.utils.SharePreUtils;
import com.jalrolix.voucherreview.network.RetrofitBuilder;

import java.lang.reflect.Field;

import backend.BackendServer;

/**
 * The app as each test gets it: a fresh backend replacement, and the process-wide singletons that
 * a device's new process would not carry over from the test before, then the app's own onCreate.
 */
public class TestVoucherReviewApp extends VoucherReviewApp {
    /** Access tokens outlive a test unless a test starts its own server with a shorter life. */
    public static final long TOKEN_LIFETIME_MS = 10 * 60 * 1000;
    public static BackendServer server;

    @Override
    public void onCreate() {
        restartServer(TOKEN_LIFETIME_MS);
        clearStatic(SharePreUtils.class, "pref");
        clearStatic(DialogUtils.class, "progressDialog");
        super.onCreate();
    }

    /** Starts a new server from the seed data and points the next initRetrofit at it. */
    public static void restartServer(long tokenLifetimeMs) {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(0, tokenLifetimeMs);
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.url());
        clearStatic(RetrofitBuilder.class, "apiClient");
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
