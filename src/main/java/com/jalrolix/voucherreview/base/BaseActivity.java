/*
 * Base for the app's activities. onCreate copies the application, its preferences and the current
 * user into public fields, then inflates the layout id from getLayout(). user is a snapshot: a
 * later saveUserInfo or logout on the application does not change it.
 */
package com.jalrolix.voucherreview.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrolix.voucherreview.VoucherReviewApp;
import com.jalrolix.voucherreview.common.utils.SharePreUtils;
import com.jalrolix.voucherreview.network.model.UserInfo;

public abstract class BaseActivity extends AppCompatActivity {
    public VoucherReviewApp app;
    public SharePreUtils preUtils;
    public UserInfo user;

    public abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // app, preUtils and user are set before super.onCreate, because fragments that the system
        // restores are created there and read them.
        app = ((VoucherReviewApp) getApplication());
        preUtils = app.getPreUtils();
        user = app.getUserInfo();
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
    }

    /**
     * Does nothing when v is null or the input service is unavailable. HIDE_NOT_ALWAYS leaves open
     * a keyboard that was forced open.
     */
    public void hideKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
