/*
 * Runs the change-password screen: it takes the old, new and confirmation passwords, checks them
 * locally, and hands a request to the presenter, whose result comes back through one of the five
 * view callbacks. Each field drops any insert that contains whitespace and holds at most 30
 * characters. Text and focus listeners keep the Complete button, the clear icons and the show/hide
 * icons in step with the field contents. Every callback first dismisses the progress dialog that
 * the Complete click opened, and every path except success and session expiry wipes all three
 * fields.
 */
package com.jalrolix.voucherreview.screen.changepassword;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.base.BaseActivity;
import com.jalrolix.voucherreview.common.SafeClicked;
import com.jalrolix.voucherreview.common.utils.DialogUtils;
import com.jalrolix.voucherreview.dialog.SuccessDialog;
import com.jalrolix.voucherreview.network.model.ChangePwdRequest;
import com.jalrolix.voucherreview.network.model.TokenResponse;
import com.jalrolix.voucherreview.screen.login.LoginImp;

public class ChangePasswordActivity extends BaseActivity implements IChangePasswordContract.IChangePasswordView {
    private IChangePasswordContract.IChangePasswordPresenter mPresenter;
    private EditText mEdtOldPw;
    private EditText mEdtNewPw;
    private EditText mEdtConfirmPw;
    private ImageView mIvShowOrHideOldPw;
    private ImageView mIvShowOrHideNewPw;
    private ImageView mIvShowOrHideConfirmNewPw;
    private TextView mTvPwNotExactly;
    private TextView mTvPwNotValid;
    private TextView mTvPwIsSameOldPw;
    private Button mBtnComplete;
    private ImageView mIvClearOldPw;
    private ImageView mIvClearNewPw;
    private ImageView mIvClearConfirmPw;
    /**
     * These three flags say whether each field currently shows plain text; each flag is flipped
     * only by its show/hide method, and the confirm flag also decides which icon
     * setImageShowOrHideConfirmPasswordStatus puts back.
     */
    private boolean isShowOldPw, isShowNewPw, isShowConfirmNewPw;

    /**
     * Rejects the whole insert if any character in it is whitespace: returning "" replaces the
     * inserted range with nothing, while null keeps it as typed. For example, pasting "ab c"
     * inserts nothing, but "abc" goes in unchanged.
     */
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        for (int i = start; i < end; i++) {
            if (Character.isWhitespace(source.charAt(i))) {
                return "";
            }
        }
        return null;
    };

    @Override
    public int getLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initListener();
        initFocusText();
        initTextChange();
        // Watchers fire only when text changes, so the button's starting disabled state has to be
        // set here explicitly.
        disableChangePassword();

        // The presenter's constructor also calls setPresenter(this), so mPresenter ends up holding
        // this same object either way.
        mPresenter = new ChangePasswordImp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Typed passwords do not outlive the screen leaving the foreground; the empty setText
        // calls also trigger the watchers, which disable the button and hide the clear icons.
        clearData();
    }

    private void initView() {
        mEdtOldPw = findViewById(R.id.change_pw_act_edt_old_pw);
        mEdtNewPw = findViewById(R.id.change_pw_act_edt_new_pw);
        mEdtConfirmPw = findViewById(R.id.change_pw_act_edt_confirm_new_pw);
        mIvShowOrHideOldPw = findViewById(R.id.change_pw_act_iv_show_or_hide_old_pw);
        mIvShowOrHideNewPw = findViewById(R.id.change_pw_act_iv_show_or_hide_new_pw);
        mIvShowOrHideConfirmNewPw = findViewById(R.id.change_pw_act_iv_show_or_hide_confirm_new_pw);
        mBtnComplete = findViewById(R.id.change_pw_act_btn_complete);
        mTvPwNotExactly = findViewById(R.id.change_pw_act_tv_pw_not_exactly);
        mTvPwNotValid = findViewById(R.id.change_pw_act_tv_pw_not_valid);
        mTvPwIsSameOldPw = findViewById(R.id.change_pw_act_tv_pw_is_same_old);
        mIvClearOldPw = findViewById(R.id.change_pw_act_iv_clear_old_pw);
        mIvClearNewPw = findViewById(R.id.change_pw_act_iv_clear_new_pw);
        mIvClearConfirmPw = findViewById(R.id.change_pw_act_iv_clear_confirm_new_pw);
        // The whitespace filter runs before the 30-character limit, and 30 matches the upper bound
        // that isValidPassword accepts.
        mEdtOldPw.setFilters(new InputFilter[]{filter, filterMaxLength});
        mEdtNewPw.setFilters(new InputFilter[]{filter, filterMaxLength});
        mEdtConfirmPw.setFilters(new InputFilter[]{filter, filterMaxLength});
    }

    private void initListener() {
        findViewById(R.id.change_pw_act_iv_back).setOnClickListener(view -> finish());
        mIvShowOrHideOldPw.setOnClickListener(view -> showOrHideOldPw());
        mIvShowOrHideNewPw.setOnClickListener(view -> showOrHideNewPw());
        mIvShowOrHideConfirmNewPw.setOnClickListener(view -> showOrHideConfirmPw());
        mBtnComplete.setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View view) {

                // The three checks run in a fixed order and stop at the first failure, so exactly
                // one error label is visible and focus moves to the field to correct.
                String newPW = mEdtNewPw.getText().toString();

                if (!isValidPassword(newPW)) {
                    mTvPwIsSameOldPw.setVisibility(View.GONE);
                    mTvPwNotValid.setVisibility(View.VISIBLE);
                    mTvPwNotExactly.setVisibility(View.GONE);
                    mEdtNewPw.requestFocus();
                    return;
                }

                // Comparing the new password with the confirmation happens only after the new one
                // has passed the pattern check.
                if (!newPW.equals(mEdtConfirmPw.getText().toString())) {
                    mTvPwIsSameOldPw.setVisibility(View.GONE);
                    mTvPwNotValid.setVisibility(View.GONE);
                    mTvPwNotExactly.setVisibility(View.VISIBLE);
                    mEdtConfirmPw.requestFocus();
                    return;
                }

                if (newPW.equals(mEdtOldPw.getText().toString())) {
                    mTvPwIsSameOldPw.setVisibility(View.VISIBLE);
                    mTvPwNotValid.setVisibility(View.GONE);
                    mTvPwNotExactly.setVisibility(View.GONE);
                    mEdtNewPw.requestFocus();
                    return;
                }

                //Call change pw if all conditions are correct
                DialogUtils.showProgressDialog(ChangePasswordActivity.this);
                // The confirmation text is sent as the new password; it equals the new field's
                // text because of the check above. The account name comes from the stored user
                // info.
                mPresenter.changePassword(new ChangePwdRequest(mEdtOldPw.getText().toString(),
                        mEdtConfirmPw.getText().toString()), app.getUserInfo().getUserName());
            }
        });

        // Touching the background hides the keyboard and clears focus from all three fields;
        // returning false leaves the touch unconsumed.
        findViewById(R.id.change_pw_act_ll_screen).setOnTouchListener((v, event) -> {
            hideKeyboard(v);
            mEdtOldPw.clearFocus();
            mEdtNewPw.clearFocus();
            mEdtConfirmPw.clearFocus();
            return false;
        });

        mIvClearOldPw.setOnClickListener(v -> mEdtOldPw.setText(""));
        mIvClearNewPw.setOnClickListener(v -> mEdtNewPw.setText(""));
        mIvClearConfirmPw.setOnClickListener(v -> mEdtConfirmPw.setText(""));

        // Done on the last field hides the keyboard; returning false lets the default Done
        // handling continue.
        mEdtConfirmPw.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(ChangePasswordActivity.this.getCurrentFocus());
                mEdtConfirmPw.clearFocus();
            }
            return false;
        });

    }

    /**
     * getCurrentFocus can return null, so a null view is skipped and nothing is hidden.
     */
    private void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initTextChange() {
        mEdtOldPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkValidChangePassword();
                showOrHideIconClearWhenTextChange(s, mIvClearOldPw);
            }
        });

        mEdtNewPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button state is recomputed on every edit to any of the three fields.
                checkValidChangePassword();

                // When the new password changes, this drops the confirmation checkmark and
                // restores the show/hide icon.
                setImageShowOrHideConfirmPasswordStatus();
                showOrHideIconClearWhenTextChange(s, mIvClearNewPw);
            }
        });

        mEdtConfirmPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkValidChangePassword();
                // The checkmark is re-evaluated on each confirmation edit; edits to the new
                // password reset it through setImageShowOrHideConfirmPasswordStatus instead.
                checkConfirmPasswordIsSame();
                showOrHideIconClearWhenTextChange(s, mIvClearConfirmPw);
            }
        });
    }

    private void initFocusText() {
        mEdtOldPw.setOnFocusChangeListener((v, hasFocus) -> {
            // On focus the clear icon appears only when the field already has text, and it is
            // always hidden on focus loss; text changes show it whenever the field is non-empty.
            if (hasFocus && mEdtOldPw.getText().length() > 0) {
                mIvClearOldPw.setVisibility(View.VISIBLE);
            } else {
                mIvClearOldPw.setVisibility(View.GONE);
            }
        });

        mEdtNewPw.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && mEdtNewPw.getText().length() > 0) {
                mIvClearNewPw.setVisibility(View.VISIBLE);
            } else {
                mIvClearNewPw.setVisibility(View.GONE);
            }
        });

        mEdtConfirmPw.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && mEdtConfirmPw.getText().length() > 0) {
                mIvClearConfirmPw.setVisibility(View.VISIBLE);
            } else {
                mIvClearConfirmPw.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only checks that all three fields are non-empty; the password rules themselves are checked
     * on click. For example, "a", "b", "c" enables the button.
     */
    private void checkValidChangePassword() {
        if (mEdtOldPw.getText().length() > 0
                && mEdtNewPw.getText().length() > 0
                && mEdtConfirmPw.getText().length() > 0) {
            mBtnComplete.setAlpha(1.0f);
            mBtnComplete.setEnabled(true);
        } else {
            disableChangePassword();
        }
    }

    private void disableChangePassword() {
        mBtnComplete.setAlpha(0.5f);
        mBtnComplete.setEnabled(false);
    }

    /**
     * TextUtils.isEmpty treats both null and zero-length text as empty.
     */
    private void showOrHideIconClearWhenTextChange(Editable s, ImageView ivClear) {
        if (TextUtils.isEmpty(s)) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
        }
    }

    private void showOrHideConfirmPw() {
        isShowConfirmNewPw = !isShowConfirmNewPw;
        if (isShowConfirmNewPw) {
            mIvShowOrHideConfirmNewPw.setImageResource(R.drawable.ic_hide_password);
            mEdtConfirmPw.setTransformationMethod(new HideReturnsTransformationMethod());
        } else {
            mIvShowOrHideConfirmNewPw.setImageResource(R.drawable.ic_show_password);
            mEdtConfirmPw.setTransformationMethod(new PasswordTransformationMethod());
        }
        // Setting a transformation method can move the caret, so it is put back after the last
        // character.
        mEdtConfirmPw.setSelection(mEdtConfirmPw.getText().length());
    }

    private void showOrHideNewPw() {
        isShowNewPw = !isShowNewPw;
        if (isShowNewPw) {
            mIvShowOrHideNewPw.setImageResource(R.drawable.ic_hide_password);
            mEdtNewPw.setTransformationMethod(new HideReturnsTransformationMethod());
        } else {
            mIvShowOrHideNewPw.setImageResource(R.drawable.ic_show_password);
            mEdtNewPw.setTransformationMethod(new PasswordTransformationMethod());
        }
        mEdtNewPw.setSelection(mEdtNewPw.getText().length());
    }

    private void showOrHideOldPw() {
        isShowOldPw = !isShowOldPw;
        if (isShowOldPw) {
            mIvShowOrHideOldPw.setImageResource(R.drawable.ic_hide_password);
            mEdtOldPw.setTransformationMethod(new HideReturnsTransformationMethod());
        } else {
            mIvShowOrHideOldPw.setImageResource(R.drawable.ic_show_password);
            mEdtOldPw.setTransformationMethod(new PasswordTransformationMethod());
        }
        mEdtOldPw.setSelection(mEdtOldPw.getText().length());
    }

    /*
    + One lowercase, uppercase, special chars, digit. 8 - 30 characters in length.
    + no spaces
    * */
    private boolean isValidPassword(String password) {
        // Each lookahead needs at least one digit, one lowercase, one uppercase and one of
        // @#$%^&+=; (?=\S+$) forbids whitespace, and .{8,30} bounds the length. "Abcdef1@" (8
        // characters) passes; "abcdef1@" fails for lack of an uppercase letter.
        String pattern = "(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,30}";
        return password.matches(pattern);
    }

    /**
     * When the non-empty new password equals the confirmation, the toggle becomes a disabled
     * checkmark, so it can't be tapped; in every other case the show/hide icon is restored and
     * enabled again.
     */
    private void checkConfirmPasswordIsSame() {
        if (mEdtNewPw.getText().length() > 0) {
            if (mEdtNewPw.getText().toString().equals(mEdtConfirmPw.getText().toString())) {
                mIvShowOrHideConfirmNewPw.setImageResource(R.drawable.ic_confirm_new_password);
                mIvShowOrHideConfirmNewPw.setEnabled(false);
            } else {
                setImageShowOrHideConfirmPasswordStatus();
            }
        } else {
            setImageShowOrHideConfirmPasswordStatus();
        }
    }

    private void setImageShowOrHideConfirmPasswordStatus() {
        if (isShowConfirmNewPw) {
            mIvShowOrHideConfirmNewPw.setImageResource(R.drawable.ic_hide_password);
        } else {
            mIvShowOrHideConfirmNewPw.setImageResource(R.drawable.ic_show_password);
        }
        // This re-enables the toggle that the checkmark state turned off.
        mIvShowOrHideConfirmNewPw.setEnabled(true);
    }

    /**
     * Shared by onPause and the failure callbacks; it empties all three fields, drops focus and
     * hides every error label.
     */
    private void clearData() {
        mEdtOldPw.setText("");
        mEdtNewPw.setText("");
        mEdtConfirmPw.setText("");
        clearFocusText();
        mTvPwIsSameOldPw.setVisibility(View.GONE);
        mTvPwNotValid.setVisibility(View.GONE);
        mTvPwNotExactly.setVisibility(View.GONE);
    }

    private void clearFocusText() {
        mEdtOldPw.clearFocus();
        mEdtNewPw.clearFocus();
        mEdtConfirmPw.clearFocus();
    }

    @Override
    public void setPresenter(IChangePasswordContract.IChangePasswordPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void changePasswordSuccess(TokenResponse response) {
        // The stored user info gets the token from the fresh response, and closing the success
        // dialog finishes the screen.
        DialogUtils.dismissProgressDialog();
        app.saveUserInfo(app.getUserInfo().updateToken(response));
        new SuccessDialog(this, getString(R.string.change_password_success), this::finish).show();
    }

    @Override
    public void changePasswordFailed() {
        DialogUtils.dismissProgressDialog();
        Toast.makeText(this, getString(R.string.wrong_old_pw), Toast.LENGTH_SHORT).show();
        clearData();
    }

    @Override
    public void sessionExpired() {
        DialogUtils.dismissProgressDialog();
        // Logs the user out and closes this screen without clearing the fields.
        app.logout(-1);
        finish();
    }

    @Override
    public void getTokenFailed(int errorCode) {
        DialogUtils.dismissProgressDialog();
        // Maps known error codes to messages: LoginImp.BAD_CREDENTIAL, 1010 and 2000 each have
        // their own string, and any other code falls back to error_user_1.
        Toast.makeText(this, errorCode == LoginImp.BAD_CREDENTIAL
                ? R.string.error_user_1009
                : errorCode == 1010
                ? R.string.error_user_1010
                : errorCode == 2000
                ? R.string.error_user_2000
                : R.string.error_user_1, Toast.LENGTH_SHORT).show();
        clearData();
    }

    @Override
    public void haveErrorOccur() {
        DialogUtils.dismissProgressDialog();
        Toast.makeText(this, getResources().getString(R.string.have_error_occur), Toast.LENGTH_SHORT).show();
        clearData();
    }

    /**
     * Used in initView; it is assigned when the activity is constructed, so it is already set
     * before onCreate reads it.
     */
    InputFilter filterMaxLength = new InputFilter.LengthFilter(30);
}
