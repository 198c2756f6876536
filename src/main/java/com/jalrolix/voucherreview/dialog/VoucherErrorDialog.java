/*
 * Shows a voucher error message passed in as content. When the user taps either close control, it
 * calls IClose and then dismisses.
 */
package com.jalrolix.voucherreview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.voucherreview.R;

/**
 * Hiển thị dialog thông báo lỗi voucher
 */
public class VoucherErrorDialog extends Dialog {

    public interface IClose{
        void close();
    }
    private IClose mClose;

    public VoucherErrorDialog(Context context, String content, IClose close) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_check_voucher_error);

        // Noi dung thong bao
        ((TextView) (findViewById(R.id.check_voucher_error_dlg_tv_error_message))).setText(content);
        // an dialog
        findViewById(R.id.check_voucher_error_dlg_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        findViewById(R.id.check_voucher_error_dlg_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        // Assigned after the listeners are attached, which works because no click can arrive
        // before the constructor returns. close must be non-null or closeDialog throws.
        mClose = close;

    }

    /**
     * Dong dialog
     */
    private void closeDialog(){
        // The callback runs before dismiss; a back press dismisses without reaching this method.
        mClose.close();
        this.dismiss();
    }
}
