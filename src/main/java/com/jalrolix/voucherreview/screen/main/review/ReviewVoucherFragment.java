/*
 * Lets staff type or scan a voucher code and submit it for checking. The text in the code field
 * controls the review button and the clear icon. The scan card checks the camera permission,
 * starts ScanQrActivity, and puts the returned code into the field. The review button shows a
 * progress dialog and calls the presenter, whose callbacks close the dialog. The callbacks then
 * route by errorCode and checkType to the detail screen, an error popup or a toast. An OK result
 * from the detail screen empties the field.
 */
package com.jalrolix.voucherreview.screen.main.review;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.Constants;
import com.jalrolix.voucherreview.common.SafeClicked;
import com.jalrolix.voucherreview.common.utils.DialogUtils;
import com.jalrolix.voucherreview.common.utils.SharePreUtils;
import com.jalrolix.voucherreview.dialog.VoucherErrorDialog;
import com.jalrolix.voucherreview.network.model.VoucherRequest;
import com.jalrolix.voucherreview.network.model.VoucherResponse;
import com.jalrolix.voucherreview.screen.scanqr.ScanQrActivity;
import com.jalrolix.voucherreview.screen.voucherdetail.VoucherDetailActivity;

public class ReviewVoucherFragment extends Fragment implements IReviewVoucherContract.IScanQrView{
    private EditText mEdtCode;
    private CardView mCvScan;
    private ImageView mIvClear;
    private Button mBtnReview;
    private String mAuthToken;

    private IReviewVoucherContract.IScanQrPresenter mPresenter;

    public ReviewVoucherFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_voucher, container, false);

        // initView runs first because initListener and disableBtnReview use the views it looks up.
        // The button starts disabled because the field starts empty.
        initView(view);
        initListener(view);
        disableBtnReview();
        // The presenter's constructor calls setPresenter(this), so mPresenter is set twice to the
        // same instance.
        mPresenter = new ReviewVoucherImp(this);

        mAuthToken = new SharePreUtils(getActivity()).getString(Constants.AUTH_TOKEN);

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera request comes from the scan card. Only one permission is asked for, so only
        // the first result is read. If permission is denied, nothing happens.
        if (requestCode == Constants.REQUEST_CODE_ASK_CAMERA_PERMISSIONS) {
            // Continues into the scanner only on a grant, so a denial leaves the screen as it was.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //scann qr code
        if (requestCode == Constants.REQUEST_CODE_SCAN_QR && resultCode == Activity.RESULT_OK) {
            // setText runs the text watcher first. The following lines then hide the clear icon
            // and enable the button whatever the watcher decided.
            mEdtCode.setText(data.getStringExtra(Constants.KEY_SCAN_CODE));
            mIvClear.setVisibility(View.GONE);
            enableBtnReview();
        } else if (requestCode == Constants.REQUEST_CODE_REVIEW_SUCCESS && resultCode == Activity.RESULT_OK) {
            // Coming back from the voucher details screen with OK empties the field.
            mEdtCode.clearFocus();
            mEdtCode.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping focus hides the clear icon through the focus listener.
        mEdtCode.clearFocus();
    }

    private void initView(View view) {
        mEdtCode = view.findViewById(R.id.review_voucher_frg_edt_enter_code);
        mCvScan = view.findViewById(R.id.review_voucher_frg_cv_scan);
        mIvClear = view.findViewById(R.id.review_voucher_frg_iv_clear);
        mBtnReview = view.findViewById(R.id.review_voucher_frg_btn_review);

        mEdtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon shows only when the field has both focus and text.
                if (hasFocus && mEdtCode.getText().length() > 0)
                    mIvClear.setVisibility(View.VISIBLE);
                else
                    mIvClear.setVisibility(View.GONE);
            }
        });

        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, which matches the trim applied when the
                // code is submitted. For example, "  " disables the button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    disableBtnReview();
                    mIvClear.setVisibility(View.GONE);
                } else {
                    enableBtnReview();
                    mIvClear.setVisibility(View.VISIBLE);
                }

            }
        });

        mEdtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(getActivity().getCurrentFocus());
                    mEdtCode.clearFocus();
                }
                // Returning false lets the default editor action run as well.
                return false;
            }
        });
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void disableBtnReview() {
        mBtnReview.setAlpha(0.5f);
        mBtnReview.setEnabled(false);
    }

    private void enableBtnReview() {
        mBtnReview.setAlpha(1);
        mBtnReview.setEnabled(true);
    }

    private void initListener(View view) {
        //Chạm vào màn hình ẩn bàn phím
        View rlt = view.findViewById(R.id.review_voucher_frg_rlt_screen);
        // Any touch on the root hides the keyboard and clears focus. Returning false leaves the
        // touch for the other handlers.
        rlt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                mEdtCode.clearFocus();
                return false;
            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdtCode.setText("");
            }
        });

        mCvScan.setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View view) {
                // Below API 23 the camera permission is granted at install time, so the scanner
                // opens directly. Otherwise a missing permission is requested, and the flow
                // continues in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startScan();
                } else {
                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
                    } else {
                        startScan();
                    }
                }
            }
        });

        mBtnReview.setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View view) {
                DialogUtils.showProgressDialog(getActivity());
                // The progress dialog opened here is closed by both presenter callbacks.
                mPresenter.checkVoucher(new VoucherRequest(mEdtCode.getText().toString().trim()));
            }
        });
    }

    private void startScan() {
        Intent intent = new Intent(getContext(), ScanQrActivity.class);
        startActivityForResult(intent, Constants.REQUEST_CODE_SCAN_QR);
    }

    /**
     * The empty text runs the watcher, which disables the review button and hides the icon.
     */
    private void clearText() {
        mEdtCode.setText("");
        mEdtCode.clearFocus();
    }

    private void showPopupWrongVoucherCode(String content) {
        // Closing the error popup empties the field.
        VoucherErrorDialog dialog = new VoucherErrorDialog(getContext(), content, () -> {
            clearText();
        });
        dialog.show();
    }

    @Override
    public void setPresenter(IReviewVoucherContract.IScanQrPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * With errorCode 0, the route depends on checkType. Only NORMAL_SETTLEMENT sets the
     * NORMAL_SETTLEMENT flag, and both detail launches use REQUEST_CODE_REVIEW_SUCCESS. An unknown
     * checkType, or an errorCode other than 0 to 3, only closes the progress dialog.
     */
    @Override
    public void checkVoucherSuccess(VoucherResponse voucherResponse) {
        // The dialog is closed before the isAdded check, so it never stays open on a detached
        // fragment.
        DialogUtils.dismissProgressDialog();
        // An answer that arrives after the screen has gone is dropped.
        if (!isAdded()) return;
        if (voucherResponse.errorCode == 0) {
            // NO_SETTLEMENT codes are refused with a popup. The other two types open the detail
            // screen with the voucher data.
            if (voucherResponse.data.checkType.equals(Constants.NO_SETTLEMENT)) {
                showPopupWrongVoucherCode(getResources().getString(R.string.voucher_only_for_partner));
            } else if (voucherResponse.data.checkType.equals(Constants.NORMAL_SETTLEMENT)) {
                //move to voucher details
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.KEY_VOUCHER_DATA, voucherResponse.data);
                bundle.putBoolean(Constants.NORMAL_SETTLEMENT,true);
                Intent intent = new Intent(getContext(), VoucherDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, Constants.REQUEST_CODE_REVIEW_SUCCESS);
            }else if (voucherResponse.data.checkType.equals(Constants.INVOICE_SETTLEMENT)) {
                //move to voucher details
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.KEY_VOUCHER_DATA, voucherResponse.data);
                Intent intent = new Intent(getContext(), VoucherDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, Constants.REQUEST_CODE_REVIEW_SUCCESS);
            }
        } else if (voucherResponse.errorCode == 1 || voucherResponse.errorCode == 2) {
            //Khong tim thay voucher code (loi do nhan vien nhap sai code)
            showPopupWrongVoucherCode(getString(R.string.error_voucher_code));
        } else if(voucherResponse.errorCode == 3){
            // For code 3 the server's own message is shown and the field is emptied.
            clearText();
            Toast.makeText(getContext(), voucherResponse.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void checkVoucherFailed() {
        DialogUtils.dismissProgressDialog();
        if (!isAdded()) return;
        // Any transport error or empty body ends here, with a generic message and an empty field.
        Toast.makeText(getContext(), getResources().getString(R.string.have_error_occur), Toast.LENGTH_SHORT).show();
        clearText();
    }
}
