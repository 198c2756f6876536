/*
 * Shows a success message whose text comes from the constructor's title. It calls the ICloseDialog
 * callback whenever the user closes it with either the close icon or the return button.
 */
package com.jalrolix.voucherreview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.SafeClicked;

/**
 * Dialog thông báo thành công
 */
public class SuccessDialog extends Dialog {
    private ICloseDialog mCloseDialog;

    public interface ICloseDialog {
        void close();
    }

    public SuccessDialog(Context context, String title, ICloseDialog mCloseDialog) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_success);
        ((TextView) findViewById(R.id.success_dlg_tv_change_pw_success)).setText(title);
        this.mCloseDialog = mCloseDialog;
        initListener();
    }

    /**
     * Sét chữ trên button trở về
     */
    public void setTextCloseDialog(String txt) {
        ((TextView) findViewById(R.id.success_dlg_btn_come_back)).setText(txt);
    }

    /**
     * Hàm phục vụ bắt sự kiện
     */
    private void initListener() {
        // Both buttons follow the same sequence: callback first, then dismiss, and mCloseDialog
        // must be non-null or the click throws. A back press dismisses without calling the
        // callback, since the dialog stays cancelable.
        findViewById(R.id.success_dlg_iv_close).setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View v) {
                mCloseDialog.close();
                dismiss();
            }
        });
        findViewById(R.id.success_dlg_btn_come_back).setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View v) {
                mCloseDialog.close();
                dismiss();
            }
        });
    }
}
