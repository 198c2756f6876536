/*
 * Login screen that takes a user name and password, sends them through the presenter, and moves to
 * the main screen once both the token and the user profile have been stored. onCreate either
 * forwards an already logged-in user straight on, or wires the views, listeners and a LoginImp
 * presenter. Pressing login shows a progress dialog and calls the presenter. loginSuccess then
 * stores the token and asks for the user info, and onSuccessUserInfo saves the profile and opens
 * MainActivity. The error and failure paths dismiss the dialog, toast a message and empty both
 * fields.
 */
package com.jalrolix.voucherreview.screen.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.base.BaseActivity;
import com.jalrolix.voucherreview.common.SafeClicked;
import com.jalrolix.voucherreview.common.utils.DialogUtils;
import com.jalrolix.voucherreview.network.model.LoginResult;
import com.jalrolix.voucherreview.network.model.TokenResponse;
import com.jalrolix.voucherreview.network.model.UserInfo;
import com.jalrolix.voucherreview.screen.main.MainActivity;

public class LoginActivity extends BaseActivity implements ILoginContract.ILoginView {
    private EditText mEdtName, mEdtPassword;
    private ImageView mIvShowOrHidePassword, mIvClearName, mIvClearPw;
    private Button mBtnLogin;
    private ILoginContract.ILoginPresenter mPresenter;
    /**
     * Toggled by the eye icon; it starts false, so the first tap switches the field to showing the
     * password.
     */
    private boolean isShowPassword;

    //Disable space
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        // Rejects the whole inserted chunk if any character in it is whitespace: pasting "ab c"
        // returns "" and nothing is added, while typing "abc" reaches return null, which keeps the
        // input as given.
        for (int i = start; i < end; i++) {
            if (Character.isWhitespace(source.charAt(i))) {
                return "";
            }
        }
        return null;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A session-expiry message from MainActivity arrives in this extra and is toasted before
        // the layout is set.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(MainActivity.EXTRA_ERROR_SESSION)) {
            Toast.makeText(this, intent.getStringExtra(MainActivity.EXTRA_ERROR_SESSION), Toast.LENGTH_LONG).show();
        }
        setContentView(R.layout.activity_login);

        // An already logged-in user skips the form, so the views, listeners and presenter are
        // never set up; goToMain then finishes this screen.
        if (user.isLoggedIn()) {
            goToMain();
        } else {
            initView();
            initClickListener();
            initTextChanged();
            initFocusText();
            // The LoginImp constructor also calls setPresenter with itself, so mPresenter ends up
            // holding the same object either way.
            mPresenter = new LoginImp(this);
            // Login starts disabled and stays that way until the text watchers find text in both
            // fields.
            disableLogin();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing focus here also hides both clear icons, through the focus listeners.
        clearFocusTextInput();
    }

    private void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initView() {
        mEdtName = findViewById(R.id.login_act_edt_enter_name);
        mEdtPassword = findViewById(R.id.login_act_edt_enter_password);
        mIvShowOrHidePassword = findViewById(R.id.login_act_iv_show_or_hide_password);
        mBtnLogin = findViewById(R.id.login_act_btn_login);
        mIvClearName = findViewById(R.id.login_act_iv_clear_name);
        mIvClearPw = findViewById(R.id.login_act_iv_clear_password);
        // Both fields get the same whitespace filter, so spaces can't be typed or pasted into
        // either one.
        mEdtName.setFilters(new InputFilter[]{filter});
        mEdtPassword.setFilters(new InputFilter[]{filter});
    }

    private void initClickListener() {
        mIvShowOrHidePassword.setOnClickListener(view -> {
            isShowPassword = !isShowPassword;
            if (isShowPassword) {
                mIvShowOrHidePassword.setImageResource(R.drawable.ic_hide_password);
                mEdtPassword.setTransformationMethod(new HideReturnsTransformationMethod());
            } else {
                mIvShowOrHidePassword.setImageResource(R.drawable.ic_show_password);
                mEdtPassword.setTransformationMethod(new PasswordTransformationMethod());
            }
            // Puts the cursor back at the end of the password after the transformation is swapped.
            mEdtPassword.setSelection(mEdtPassword.getText().length());
        });

        mBtnLogin.setOnClickListener(new SafeClicked() {
            @Override
            public void onSafeClicked(View view) {
                callApiLogin();
            }
        });

        // Emptying a field fires its text watcher, which hides the clear icon and disables login.
        mIvClearName.setOnClickListener(view -> mEdtName.setText(""));

        mIvClearPw.setOnClickListener(view -> mEdtPassword.setText(""));

        // Any touch on the root layout hides the keyboard and drops focus; returning false lets
        // the touch go on to other handlers.
        findViewById(R.id.login_act_ctl_screen).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                clearFocusTextInput();
                return false;
            }
        });

        // On the keyboard's done action, the keyboard closes and focus leaves the password;
        // returning false leaves the event unconsumed.
        mEdtPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(getCurrentFocus());
                mEdtPassword.clearFocus();
            }
            return false;
        });
    }

    private void clearFocusTextInput() {
        mEdtName.clearFocus();
        mEdtPassword.clearFocus();
    }

    private void callApiLogin() {
        // The dialog stays up across both requests and is dismissed only in onSuccessUserInfo,
        // loginFailed or loginError.
        DialogUtils.showProgressDialog(this);
        mPresenter.login(mEdtName.getText().toString(), mEdtPassword.getText().toString());
    }

    private void initTextChanged() {
        mEdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checks both fields on every edit; the clear icon then follows whether this
                // field is empty, whatever the focus.
                checkValidLogin();
                if (TextUtils.isEmpty(editable)) {
                    mIvClearName.setVisibility(View.GONE);
                } else {
                    mIvClearName.setVisibility(View.VISIBLE);
                }
            }
        });

        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as for the name field: the button follows both fields, and the
                // password clear icon follows this one.
                checkValidLogin();
                if (TextUtils.isEmpty(editable)) {
                    mIvClearPw.setVisibility(View.GONE);
                } else {
                    mIvClearPw.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initFocusText() {
        // On focus, the clear icon shows only if the field has text; losing focus always hides it,
        // even when text remains.
        mEdtName.setOnFocusChangeListener((view, b) -> {
            if (b && mEdtName.getText().length() > 0) {
                mIvClearName.setVisibility(View.VISIBLE);
            } else {
                mIvClearName.setVisibility(View.GONE);
            }
        });

        mEdtPassword.setOnFocusChangeListener((view, b) -> {
            if (b && mEdtPassword.getText().length() > 0) {
                mIvClearPw.setVisibility(View.VISIBLE);
            } else {
                mIvClearPw.setVisibility(View.GONE);
            }
        });
    }

    private void checkValidLogin() {
        // Enables login only when both fields are non-empty: name "abc" with an empty password
        // leaves the button disabled at half alpha.
        if (mEdtName.getText().length() > 0 && mEdtPassword.getText().length() > 0) {
            mBtnLogin.setAlpha(1f);
            mBtnLogin.setEnabled(true);
        } else {
            disableLogin();
        }
    }

    private void disableLogin() {
        mBtnLogin.setAlpha(0.5f);
        mBtnLogin.setEnabled(false);
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginSuccess(TokenResponse tokenResponse) {
        // Stores the new token on the app's UserInfo, then asks for the profile; the progress
        // dialog stays open until that second reply.
        UserInfo userInfo = app.getUserInfo();
        userInfo.updateToken(tokenResponse);
        app.setToken(userInfo);
        mPresenter.getUserInfo();
    }

    @Override
    public void onSuccessUserInfo(LoginResult loginResult) {
        // An errorCode of 0 counts as success. Any other code toasts the server's message and
        // empties the form, and the dialog is dismissed in both cases.
        if (loginResult.errorCode == 0) {
            // For userType 1, a shop named "Tất cả" with id 0 and code "0" is put at index 0 of
            // the shop list before the profile is saved.
            if (loginResult.data.userType == 1) {
                //add tất cả lên đầu
                LoginResult.Shop shop = new LoginResult.Shop();
                shop.shopName = "Tất cả";
                shop.shopCode = "0";
                shop.shopId = 0;
                loginResult.data.listShop.add(0, shop);
            }
            UserInfo userInfo = app.getUserInfo();
            userInfo.updateUserInfo(loginResult);
            app.saveUserInfo(userInfo);
            goToMain();
        } else {
            Toast.makeText(this, loginResult.message, Toast.LENGTH_SHORT).show();
            clearForm();
        }
        DialogUtils.dismissProgressDialog();
    }

    @Override
    public void loginFailed() {
        DialogUtils.dismissProgressDialog();
        Toast.makeText(LoginActivity.this, R.string.have_error_occur, Toast.LENGTH_SHORT).show();
        clearForm();
        clearFocusTextInput();
    }

    @Override
    public void loginError(int error) {
        DialogUtils.dismissProgressDialog();
        int resId;
        // Maps the server code to a message: 1009, 1010 and 2000 each have their own string, and
        // any other code, such as 42, falls back to error_user_1.
        if (error == LoginImp.BAD_CREDENTIAL) {
            resId = R.string.error_user_1009;
        } else if (error == 1010) {
            resId = R.string.error_user_1010;
        } else if (error == 2000) {
            resId = R.string.error_user_2000;
        } else {
            resId = R.string.error_user_1;
        }
        Toast.makeText(LoginActivity.this, resId, Toast.LENGTH_SHORT).show();
        clearForm();
    }

    @Override
    public void setPresenter(ILoginContract.ILoginPresenter presenter) {
        mPresenter = presenter;
    }

    private void clearForm() {
        // Each setText fires the watchers, so clearing the form also disables the login button and
        // hides the clear icons.
        mEdtName.setText("");
        mEdtPassword.setText("");
    }
}
