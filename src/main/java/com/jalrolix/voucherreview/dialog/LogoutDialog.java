/*
 * Shows a logout confirmation and calls the ILogout callback only when the user confirms; closing
 * or cancelling just dismisses it.
 */
package com.jalrolix.voucherreview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.SafeClicked;

/**
 * Dialog xác nhận đăng xuất
 */
public class LogoutDialog extends Dialog {

    private ILogout mLogout;

    public interface ILogout {
        void logout();
    }

    public LogoutDialog(Context context, ILogout mLogout) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_ask_logout);
        this.mLogout = mLogout;
        initListener();
    }

    /**
     * Hàm phục vụ bắt sự kiện
     */
    private void initListener() {
        // The close icon and the cancel button dismiss without calling the callback. A back press
        // also dismisses, since the dialog stays cancelable.
        findViewById(R.id.ask_logout_dlg_iv_close).setOnClickListener(v -> this.dismiss());
        findViewById(R.id.ask_logout_dlg_btn_cancel).setOnClickListener(v -> this.dismiss());
        findViewById(R.id.ask_logout_dlg_btn_logout).setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View v) {
                // The callback runs before dismiss, and mLogout must be non-null or this click
                // throws.
                mLogout.logout();
                dismiss();
            }
        });
    }
}
