/*
 * Lets the user pick the gallery or the camera as an image source and reports the choice through
 * setActionSend, which each subclass implements; the dialog then dismisses itself.
 */
package com.jalrolix.voucherreview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.Constants;

/**
 * Dialog chọn lấy ảnh từ thư viện hoặc máy ảnh
 */
public abstract class OptionTakeImageDialog extends Dialog {

    /**
     * Sets the content view before wiring the listeners, since findViewById in initClickListener
     * searches that layout.
     */
    public OptionTakeImageDialog(Context context) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_take_image);
        initClickListener();
    }

    /**
     * Khởi tạo bắt sự kiện
     */
    private void initClickListener() {
        findViewById(R.id.take_image_dlg_tv_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass handler runs before dismiss, so it still sees the dialog as
                // showing.
                setActionSend(Constants.KEY_OPTION_GALLERY);
                dismiss();
            }
        });

        findViewById(R.id.take_image_dlg_tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActionSend(Constants.KEY_OPTION_CAMERA);
                dismiss();
            }
        });

        // Cancel dismisses without calling setActionSend, so subclasses get no callback when the
        // user backs out.
        findViewById(R.id.take_image_dlg_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * actionCode is only ever Constants.KEY_OPTION_GALLERY or Constants.KEY_OPTION_CAMERA.
     */
    public abstract void setActionSend(String actionCode);
}
