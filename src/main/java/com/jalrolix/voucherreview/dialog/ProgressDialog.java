/*
 * Shows a full-screen, translucent, untitled loading indicator that the user cannot dismiss with
 * back or an outside touch.
 */
package com.jalrolix.voucherreview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jalrolix.voucherreview.R;

/**
 * Dialog hiển thị tiến trình load.
 */
public class ProgressDialog extends Dialog {

    /**
     * Progress bar.
     */
    private View mProgressBar;

    public ProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.setContentView(R.layout.dialog_progress);
        mProgressBar = findViewById(R.id.progress_dlg_prg_bar);
        this.setCancelable(false);
    }

    @Override
    public void show() {
        // Any exception from making the bar visible or showing the window is discarded, so a
        // failed show leaves the dialog hidden without the caller knowing.
        try {
            mProgressBar.setVisibility(View.VISIBLE);
            super.show();
        } catch (Exception ignored) {
        }
    }
}
