/*
 * Keeps at most one progress dialog in a static field; showing a new one first dismisses and drops
 * the old.
 */
package com.jalrolix.voucherreview.common.utils;

import android.content.Context;

import com.jalrolix.voucherreview.dialog.ProgressDialog;

/**
 * Holds the one progress dialog on screen at a time.
 */
public class DialogUtils {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so no stale dialog stays referenced.
        progressDialog = null;
    }
}
