/*
 * Keeps typed references to the views of the login layout, so callers reach them without repeated
 * lookups. Both inflate overloads inflate the layout and hand the result to bind, and bind can
 * also be called on a root that is already inflated. bind looks up nine required children by id
 * and builds an instance only when all of them are found; otherwise it throws, naming the first
 * absent id. An instance holds nothing beyond these final references.
 */
package com.jalrolix.voucherreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.voucherreview.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button loginActBtnLogin;

  /**
   * This field is not found by id: bind assigns the root view itself here, so it and getRoot refer
   * to one view.
   */
  @NonNull
  public final ConstraintLayout loginActCtlScreen;

  @NonNull
  public final EditText loginActEdtEnterName;

  @NonNull
  public final EditText loginActEdtEnterPassword;

  @NonNull
  public final ImageView loginActIvBgTop;

  @NonNull
  public final ImageView loginActIvClearName;

  @NonNull
  public final ImageView loginActIvClearPassword;

  @NonNull
  public final ImageView loginActIvShowOrHidePassword;

  @NonNull
  public final TextView loginActTvNameLoginStr;

  @NonNull
  public final TextView loginActTvPasswordStr;

  /**
   * Private so instances come only from bind, which has already checked that no argument is null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button loginActBtnLogin,
      @NonNull ConstraintLayout loginActCtlScreen, @NonNull EditText loginActEdtEnterName,
      @NonNull EditText loginActEdtEnterPassword, @NonNull ImageView loginActIvBgTop,
      @NonNull ImageView loginActIvClearName, @NonNull ImageView loginActIvClearPassword,
      @NonNull ImageView loginActIvShowOrHidePassword, @NonNull TextView loginActTvNameLoginStr,
      @NonNull TextView loginActTvPasswordStr) {
    this.rootView = rootView;
    this.loginActBtnLogin = loginActBtnLogin;
    this.loginActCtlScreen = loginActCtlScreen;
    this.loginActEdtEnterName = loginActEdtEnterName;
    this.loginActEdtEnterPassword = loginActEdtEnterPassword;
    this.loginActIvBgTop = loginActIvBgTop;
    this.loginActIvClearName = loginActIvClearName;
    this.loginActIvClearPassword = loginActIvClearPassword;
    this.loginActIvShowOrHidePassword = loginActIvShowOrHidePassword;
    this.loginActTvNameLoginStr = loginActTvNameLoginStr;
    this.loginActTvPasswordStr = loginActTvPasswordStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container to turn the root's layout_ attributes into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build the root's
    // layout params; the attach is done explicitly below, and bind runs on root either way.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its findViewById, so after a break id still holds the failing
    // resource; the lookup order decides which id is reported when several are missing, e.g. a
    // layout lacking both text fields reports login_act_edt_enter_name.
    missingId: {
      id = R.id.login_act_btn_login;
      Button loginActBtnLogin = rootView.findViewById(id);
      if (loginActBtnLogin == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException before
      // any later lookup, not the NullPointerException below.
      ConstraintLayout loginActCtlScreen = (ConstraintLayout) rootView;

      id = R.id.login_act_edt_enter_name;
      EditText loginActEdtEnterName = rootView.findViewById(id);
      if (loginActEdtEnterName == null) {
        break missingId;
      }

      id = R.id.login_act_edt_enter_password;
      EditText loginActEdtEnterPassword = rootView.findViewById(id);
      if (loginActEdtEnterPassword == null) {
        break missingId;
      }

      id = R.id.login_act_iv_bg_top;
      ImageView loginActIvBgTop = rootView.findViewById(id);
      if (loginActIvBgTop == null) {
        break missingId;
      }

      id = R.id.login_act_iv_clear_name;
      ImageView loginActIvClearName = rootView.findViewById(id);
      if (loginActIvClearName == null) {
        break missingId;
      }

      id = R.id.login_act_iv_clear_password;
      ImageView loginActIvClearPassword = rootView.findViewById(id);
      if (loginActIvClearPassword == null) {
        break missingId;
      }

      id = R.id.login_act_iv_show_or_hide_password;
      ImageView loginActIvShowOrHidePassword = rootView.findViewById(id);
      if (loginActIvShowOrHidePassword == null) {
        break missingId;
      }

      id = R.id.login_act_tv_name_login_str;
      TextView loginActTvNameLoginStr = rootView.findViewById(id);
      if (loginActTvNameLoginStr == null) {
        break missingId;
      }

      id = R.id.login_act_tv_password_str;
      TextView loginActTvPasswordStr = rootView.findViewById(id);
      if (loginActTvPasswordStr == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ActivityLoginBinding((ConstraintLayout) rootView, loginActBtnLogin,
          loginActCtlScreen, loginActEdtEnterName, loginActEdtEnterPassword, loginActIvBgTop,
          loginActIvClearName, loginActIvClearPassword, loginActIvShowOrHidePassword,
          loginActTvNameLoginStr, loginActTvPasswordStr);
    }
    // Turns the id into its full name, e.g. "com.jalrolix.voucherreview:id/login_act_btn_login", so
    // the error names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
