/*
 * Shows one voucher passed in the launching intent and lets the user settle it with a total amount
 * and an optional bill photo. showData reads the voucher and the settlement flag, then picks the
 * valid or not-valid layout. In the valid layout the confirm button starts disabled unless normal
 * settlement is set, and typing an amount enables it. Bill images come from the gallery or the
 * camera after a runtime permission check and are held as a bitmap. Confirm encodes that bitmap,
 * strips the amount's separators and passes a request to VoucherDetailImp, whose callbacks report
 * the outcome and close the screen with RESULT_OK.
 */
package com.jalrolix.voucherreview.screen.voucherdetail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.Constants;
import com.jalrolix.voucherreview.common.ImagePicker;
import com.jalrolix.voucherreview.common.SafeClicked;
import com.jalrolix.voucherreview.common.StatusBarUtil;
import com.jalrolix.voucherreview.common.utils.BitmapUtils;
import com.jalrolix.voucherreview.common.utils.DialogUtils;
import com.jalrolix.voucherreview.common.utils.TimeUtils;
import com.jalrolix.voucherreview.dialog.OptionTakeImageDialog;
import com.jalrolix.voucherreview.dialog.SuccessDialog;
import com.jalrolix.voucherreview.network.model.VoucherConfirmRequest;
import com.jalrolix.voucherreview.network.model.VoucherResponse;

import java.util.Calendar;
import java.util.Locale;

public class VoucherDetailActivity extends AppCompatActivity implements IVoucherDetailContract.IVoucherDetailView {
    /**
     * Read once from the intent in showData; the confirm listener takes the voucher code from it.
     */
    private VoucherResponse.VoucherData mVoucherData;
    private Button mBtnConfirm;
    private EditText mEdtTotalMoney;
    private ImageView mIvClear;
    private ImageView mIvBill;
    private RelativeLayout mRltBill;
    /**
     * True when the intent sets NORMAL_SETTLEMENT; then the amount label is relabelled and
     * disableBtnConfirm does nothing.
     */
    private boolean isNormalSettlement;
    /**
     * Bill to upload. It is null when nothing was picked or after the delete icon, and in that
     * case the request carries an empty image string.
     */
    private Bitmap mImageBill;
    private ScrollView mSclView;
    /**
     * Assigned at the end of onCreate; the VoucherDetailImp constructor also sets it through
     * setPresenter with the same object.
     */
    private IVoucherDetailContract.IVoucherDetailPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_detail);
        StatusBarUtil.translucentStatusBar(this, true);
        initView();
        initListener();
        initEditTextEvent();
        // Must run after initView, because the validity branch uses mEdtTotalMoney and calls
        // disableBtnConfirm on mBtnConfirm.
        showData();
        mPresenter = new VoucherDetailImp(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery pick and the camera capture are both ignored on cancel or when no data comes
        // back.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_GALLERY && data != null) {
            mRltBill.setVisibility(View.VISIBLE);
            showGallery(data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_CAMERA && data != null) {
            mRltBill.setVisibility(View.VISIBLE);
            // ACTION_IMAGE_CAPTURE with no output location returns a small bitmap under the "data"
            // extra. That bitmap is both the bill to upload and the preview.
            mImageBill = (Bitmap) data.getExtras().get("data");
            Glide.with(this)
                    .asBitmap()
                    .load(mImageBill)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(12))).into(mIvBill);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once granted, the same check method runs again and now opens the picker. On denial,
        // nothing happens.
        if (requestCode == Constants.REQUEST_CODE_ASK_READ_EXTERNAL_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGalleryWithCheckPermission();
        }
        if (requestCode == Constants.REQUEST_CODE_ASK_CAMERA_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCameraWithCheckPermission();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping focus here also hides the clear icon through the focus listener.
        mEdtTotalMoney.clearFocus();
    }

    /**
     * The MediaStore DATA column gives the file path used only for the Glide preview. The bitmap
     * sent on confirm comes separately from ImagePicker.getImageResized on the same URI.
     */
    private void showGallery(Intent data) {
        Uri uri = data.getData();
        String[] filePath = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
        // The cursor starts before the first row, so it must move onto the result row before any
        // column is read.
        cursor.moveToFirst();
        String picturePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
        mImageBill = ImagePicker.getImageResized(this, uri);
        cursor.close();

        Glide.with(this).load(picturePath).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(12))).into(mIvBill);
    }

    private void initView() {
        mBtnConfirm = findViewById(R.id.voucher_detail_act_btn_confirm);
        mEdtTotalMoney = findViewById(R.id.voucher_detail_act_edt_enter_total_money);
        mIvClear = findViewById(R.id.voucher_detail_act_iv_clear);
        mIvBill = findViewById(R.id.voucher_detail_act_iv_bill);
        mRltBill = findViewById(R.id.voucher_detail_act_rlt_bill);
        mSclView = findViewById(R.id.voucher_detail_act_scl_screen);
        // Lets the scroll view take focus ahead of its children, which
        // clearFocusTextWhenTouchOutside relies on when it requests focus from a touch.
        mSclView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    private void showData() {
        Bundle bundle = getIntent().getExtras();
        // The voucher is expected in the extras; the settlement flag defaults to false when
        // absent.
        mVoucherData = (VoucherResponse.VoucherData) bundle.getSerializable(Constants.KEY_VOUCHER_DATA);
        isNormalSettlement = bundle.getBoolean(Constants.NORMAL_SETTLEMENT, false);
        // Expiry is parsed to epoch millis with DEFAULT_DATETIME_FORMAT so it can be compared with
        // the current time below.
        long timeExpireMili = TimeUtils.getTimeMiliFromTimeFormat(mVoucherData.expireTime, TimeUtils.DEFAULT_DATETIME_FORMAT);
        Glide.with(this).load(mVoucherData.voucherImage).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(12))).into((ImageView) findViewById(R.id.voucher_detail_act_iv_voucher));
        ((TextView) findViewById(R.id.voucher_detail_act_tv_short_des)).setText(mVoucherData.shortDesc);
        ((TextView) findViewById(R.id.voucher_detail_act_tv_voucher_code)).setText(mVoucherData.voucherCode);
        ((TextView) findViewById(R.id.voucher_detail_act_tv_voucher_name)).setText(mVoucherData.voucherName);
        ((TextView) findViewById(R.id.voucher_detail_act_tv_exprite_date)).setText(TimeUtils.getDateTime(mVoucherData.expireTime));
        ((TextView) findViewById(R.id.voucher_detail_act_tv_detail)).setText(mVoucherData.detail);
        ((TextView) findViewById(R.id.voucher_detail_act_tv_condition)).setText(mVoucherData.condition);
        ((TextView) findViewById(R.id.voucher_detail_act_tv_hotline)).setText(mVoucherData.hotline);
        if (isNormalSettlement) {
            ((TextView) findViewById(R.id.voucher_detail_act_tv_total_str)).setText(getResources().getString(R.string.total_money_not_binding));
        }

        // Valid only when the expiry lies strictly after now and status is 0. A status-0 voucher
        // past expiry, or any other status, gets the not-valid layout.
        if (timeExpireMili > Calendar.getInstance().getTimeInMillis() && mVoucherData.status == 0) {
            caseVoucherIsValid();
        } else {
            caseVoucherIsNotValid();
        }
    }

    private void caseVoucherIsValid() {
        findViewById(R.id.voucher_detail_act_ll_voucher_not_valid).setVisibility(View.GONE);
        findViewById(R.id.voucher_detail_act_tv_total_str).setVisibility(View.VISIBLE);
        mEdtTotalMoney.setVisibility(View.VISIBLE);
        findViewById(R.id.voucher_detail_act_ll_capture_bill).setVisibility(View.VISIBLE);
        findViewById(R.id.voucher_detail_act_tv_capture_bill_str).setVisibility(View.VISIBLE);
        disableBtnConfirm();
    }

    /**
     * Hides every input and the confirm button. Status 1 shows the used time and status 0 shows
     * the expiry time; other status values keep the message text the layout defines.
     */
    private void caseVoucherIsNotValid() {
        findViewById(R.id.voucher_detail_act_ll_voucher_not_valid).setVisibility(View.VISIBLE);
        findViewById(R.id.voucher_detail_act_tv_total_str).setVisibility(View.GONE);
        mEdtTotalMoney.setVisibility(View.GONE);
        findViewById(R.id.voucher_detail_act_ll_capture_bill).setVisibility(View.GONE);
        findViewById(R.id.voucher_detail_act_tv_capture_bill_str).setVisibility(View.GONE);
        findViewById(R.id.voucher_detail_act_btn_confirm).setVisibility(View.GONE);
        if (mVoucherData.status == 1) {
            ((TextView) findViewById(R.id.voucher_detail_act_tv_voucher_not_valid)).setText(getResources().getString(R.string.voucher_used_time_format, TimeUtils.getDateTime(mVoucherData.usedTime)));
        } else if (mVoucherData.status == 0) {
            ((TextView) findViewById(R.id.voucher_detail_act_tv_voucher_not_valid)).setText(getResources().getString(R.string.voucher_exprite_time_format, TimeUtils.getDateTime(mVoucherData.expireTime)));
        }
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View v) {
                // The progress dialog stays until confirmVoucherSuccess or confirmVoucherFailed
                // dismisses it.
                DialogUtils.showProgressDialog(VoucherDetailActivity.this);
                String imageBase64 = "";
                if (mImageBill != null) {
                    // The bill is sent as a string labelled as a JPEG data URI, with line breaks
                    // from the Base64 text removed so it is a single line.
                    imageBase64 = "data:image/jpeg;base64," + BitmapUtils.convertBitmapToBase64(mImageBill).replace("\n", "");
                }
                // Removes the display dots so the server gets plain digits: "1.234.567" becomes
                // "1234567". An empty field sends an empty string.
                String totalMoney = mEdtTotalMoney.getText().toString().replace(".", "");
                mPresenter.confirmVoucher(new VoucherConfirmRequest(mVoucherData.voucherCode, imageBase64, totalMoney));
            }
        });
        // Hides the preview and drops the bitmap, so the next confirm sends no image.
        findViewById(R.id.voucher_detail_act_iv_delete_bill).setOnClickListener(view -> {
            mRltBill.setVisibility(View.GONE);
            mImageBill = null;
        });
        // Emptying the text triggers afterTextChanged, which disables confirm (unless normal
        // settlement) and hides this icon.
        mIvClear.setOnClickListener(view -> mEdtTotalMoney.setText(""));
        findViewById(R.id.voucher_detail_act_iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.voucher_detail_act_iv_capture_bill).setOnClickListener(view -> openGetImageOption());
        // Returning false leaves the touch to the scroll view, so scrolling still works.
        mSclView.setOnTouchListener((v, event) -> {
            clearFocusTextWhenTouchOutside(v);
            return false;
        });
    }

    /**
     * Moves focus to the touched view and hides the keyboard. It then clears the amount field's
     * focus so its clear icon hides.
     */
    private void clearFocusTextWhenTouchOutside(View v) {
        v.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mEdtTotalMoney.clearFocus();
    }

    private void openGetImageOption() {
        // The dialog reports the choice as a code string; codes other than gallery or camera are
        // ignored.
        new OptionTakeImageDialog(this) {

            @Override
            public void setActionSend(String code) {
                if (code.equals(Constants.KEY_OPTION_GALLERY)) {
                    openGalleryWithCheckPermission();
                } else if (code.equals(Constants.KEY_OPTION_CAMERA)) {
                    openCameraWithCheckPermission();
                }

            }
        }.show();
    }

    /**
     * Below API 23 permissions are granted at install, so the gallery opens directly. Otherwise a
     * missing READ_EXTERNAL_STORAGE grant starts a request, and onRequestPermissionsResult calls
     * this method again once it is granted.
     */
    private void openGalleryWithCheckPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openGallery();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, Constants.REQUEST_CODE_ASK_READ_EXTERNAL_PERMISSIONS);
        } else {
            openGallery();
        }
    }

    /**
     * The picked image comes back in onActivityResult under REQUEST_GALLERY.
     */
    public void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, Constants.REQUEST_GALLERY);
    }

    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, Constants.REQUEST_CAMERA);
    }

    /**
     * Same flow as the gallery for CAMERA. The activity's own requestPermissions is reached only
     * on API 23 and above, where it exists.
     */
    public void openCameraWithCheckPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openCamera();
        } else if (checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA
            }, Constants.REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
        } else {
            openCamera();
        }
    }

    private void initEditTextEvent() {
        // Reformats the entered amount with '.' as the thousands separator
        mEdtTotalMoney.addTextChangedListener(new TextWatcher() {
            long parsed;
            private String current = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is detached while setText rewrites the field; otherwise setText
                // would call onTextChanged again and recurse.
                mEdtTotalMoney.removeTextChangedListener(this);
                // An empty field is left alone, so deleting every digit clears it instead of
                // showing 0.
                if (s.length() > 0) {
                    // Both separators are stripped before parsing. Appending 6 to "12.345" gives
                    // "12.3456", which is read as 123456 and shown as "123.456".
                    String output = s.toString().replaceAll("[.]", "");
                    output = output.replaceAll("[,]", "");

                    try {
                        parsed = Long.parseLong(output);
                    } catch (Exception n) {
                    }

                    // Groups digits with ',' whatever the device's locale, then turns ',' into '.'.
                    // 1234567 becomes "1,234,567" and then "1.234.567".
                    current = String.format(Locale.US, "%,d", parsed);
                    current = current.replace(',', '.');
                    mEdtTotalMoney.setText(current);
                    // setText moves the cursor back to the start, so it is placed after the last
                    // digit.
                    mEdtTotalMoney.setSelection(current.length());
                }
                mEdtTotalMoney.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the reformatting, so it sees the formatted text; only an empty field
                // counts as no amount.
                if (TextUtils.isEmpty(s)) {
                    disableBtnConfirm();
                    mIvClear.setVisibility(View.GONE);
                } else {
                    enableBtnConfirm();
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // The clear icon shows only while the field is focused and non-empty.
        mEdtTotalMoney.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && mEdtTotalMoney.getText().length() > 0) {
                mIvClear.setVisibility(View.VISIBLE);
            } else {
                mIvClear.setVisibility(View.GONE);
            }
        });
    }

    private void disableBtnConfirm() {
        // In normal settlement the button is never disabled, so confirm can be sent with an empty
        // amount.
        if (!isNormalSettlement) {
            mBtnConfirm.setAlpha(0.5f);
            mBtnConfirm.setEnabled(false);
        }
    }

    private void enableBtnConfirm() {
        mBtnConfirm.setAlpha(1f);
        mBtnConfirm.setEnabled(true);
    }

    /**
     * Ends the screen with RESULT_OK; every branch of the two callbacks below closes this way,
     * including errors.
     */
    private void confirmSuccessAndBack() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void confirmVoucherSuccess(int errorCode, String message) {
        DialogUtils.dismissProgressDialog();
        // Code 0 waits for the success dialog's close action before finishing. Codes 1, 2, 3 and
        // any other value show a message and finish at once.
        if (errorCode == 0) {
            SuccessDialog successDialog = new SuccessDialog(this, getString(R.string.doisoat_success), () -> {
                confirmSuccessAndBack();
            });
            successDialog.setTextCloseDialog(getResources().getString(R.string.close));
            successDialog.show();
        } else if (errorCode == 1) {
            Toast.makeText(this, getString(R.string.error_voucher_code), Toast.LENGTH_SHORT).show();
            confirmSuccessAndBack();
        } else if (errorCode == 2) {
            Toast.makeText(this, getString(R.string.voucher_code_is_exprited), Toast.LENGTH_SHORT).show();
            confirmSuccessAndBack();
        } else if (errorCode == 3) {
            Toast.makeText(this, getString(R.string.doisoat_already_used), Toast.LENGTH_SHORT).show();
            confirmSuccessAndBack();
        } else {
            Toast.makeText(this, getString(R.string.have_error_occur), Toast.LENGTH_SHORT).show();
            confirmSuccessAndBack();
        }

    }

    @Override
    public void confirmVoucherFailed() {
        DialogUtils.dismissProgressDialog();
        Toast.makeText(this, getResources().getString(R.string.have_error_occur), Toast.LENGTH_SHORT).show();
        confirmSuccessAndBack();
    }

    @Override
    public void setPresenter(IVoucherDetailContract.IVoucherDetailPresenter presenter) {
        mPresenter = presenter;
    }
}
