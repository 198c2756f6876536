/*
 * Static methods named d, e and i, some taking a tag, beside a private TAG constant; their bodies
 * are empty, so calls have no effect.
 */
package com.jalrolix.voucherreview.common.utils;

public class Logger {
    private static final String TAG = "LogVoucher";

    public static void d(String message) {
    }

    public static void d(String tag, String message) {
    }

    public static void e(String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void i(String message) {
    }
}
