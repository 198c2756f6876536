/*
 * Binds the change-password layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up each required child by id. bind either returns one object holding all of
 * them or throws naming the first id it could not find. Every field is final and set once in the
 * private constructor, so a binding's references never change. The root LinearLayout is held
 * twice, as rootView for getRoot and as changePwActLlScreen, because bind takes that field from
 * the root itself instead of searching for it.
 */
package com.jalrolix.voucherreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.voucherreview.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot; an instance
 * holds nothing beyond these view references.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Same object as changePwActLlScreen, kept private and exposed through getRoot with the
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button changePwActBtnComplete;

  @NonNull
  public final EditText changePwActEdtConfirmNewPw;

  @NonNull
  public final EditText changePwActEdtNewPw;

  @NonNull
  public final EditText changePwActEdtOldPw;

  @NonNull
  public final ImageView changePwActIvBack;

  @NonNull
  public final ImageView changePwActIvClearConfirmNewPw;

  @NonNull
  public final ImageView changePwActIvClearNewPw;

  @NonNull
  public final ImageView changePwActIvClearOldPw;

  @NonNull
  public final ImageView changePwActIvShowOrHideConfirmNewPw;

  @NonNull
  public final ImageView changePwActIvShowOrHideNewPw;

  @NonNull
  public final ImageView changePwActIvShowOrHideOldPw;

  /**
   * Not found by id: bind fills it by casting the root view, so it is never null once a binding
   * exists.
   */
  @NonNull
  public final LinearLayout changePwActLlScreen;

  @NonNull
  public final TextView changePwActTvConfirmPw;

  @NonNull
  public final TextView changePwActTvNewPw;

  @NonNull
  public final TextView changePwActTvOldPw;

  @NonNull
  public final TextView changePwActTvPwIsSameOld;

  @NonNull
  public final TextView changePwActTvPwNotExactly;

  @NonNull
  public final TextView changePwActTvPwNotValid;

  /**
   * Private, so bind, called directly or through inflate, is the only way to get an instance, and
   * bind has already found every argument. Arguments follow the field order.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button changePwActBtnComplete, @NonNull EditText changePwActEdtConfirmNewPw,
      @NonNull EditText changePwActEdtNewPw, @NonNull EditText changePwActEdtOldPw,
      @NonNull ImageView changePwActIvBack, @NonNull ImageView changePwActIvClearConfirmNewPw,
      @NonNull ImageView changePwActIvClearNewPw, @NonNull ImageView changePwActIvClearOldPw,
      @NonNull ImageView changePwActIvShowOrHideConfirmNewPw,
      @NonNull ImageView changePwActIvShowOrHideNewPw,
      @NonNull ImageView changePwActIvShowOrHideOldPw, @NonNull LinearLayout changePwActLlScreen,
      @NonNull TextView changePwActTvConfirmPw, @NonNull TextView changePwActTvNewPw,
      @NonNull TextView changePwActTvOldPw, @NonNull TextView changePwActTvPwIsSameOld,
      @NonNull TextView changePwActTvPwNotExactly, @NonNull TextView changePwActTvPwNotValid) {
    this.rootView = rootView;
    this.changePwActBtnComplete = changePwActBtnComplete;
    this.changePwActEdtConfirmNewPw = changePwActEdtConfirmNewPw;
    this.changePwActEdtNewPw = changePwActEdtNewPw;
    this.changePwActEdtOldPw = changePwActEdtOldPw;
    this.changePwActIvBack = changePwActIvBack;
    this.changePwActIvClearConfirmNewPw = changePwActIvClearConfirmNewPw;
    this.changePwActIvClearNewPw = changePwActIvClearNewPw;
    this.changePwActIvClearOldPw = changePwActIvClearOldPw;
    this.changePwActIvShowOrHideConfirmNewPw = changePwActIvShowOrHideConfirmNewPw;
    this.changePwActIvShowOrHideNewPw = changePwActIvShowOrHideNewPw;
    this.changePwActIvShowOrHideOldPw = changePwActIvShowOrHideOldPw;
    this.changePwActLlScreen = changePwActLlScreen;
    this.changePwActTvConfirmPw = changePwActTvConfirmPw;
    this.changePwActTvNewPw = changePwActTvNewPw;
    this.changePwActTvOldPw = changePwActTvOldPw;
    this.changePwActTvPwIsSameOld = changePwActTvPwIsSameOld;
    this.changePwActTvPwNotExactly = changePwActTvPwNotExactly;
    this.changePwActTvPwNotValid = changePwActTvPwNotValid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, so a
    // container it is added to later applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the inflater returns the
    // layout's own root rather than parent. parent is still passed so that the root's layout
    // attributes are resolved against it.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // A null parent together with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after attaching, so a missing view throws after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // Lookups run in field order and break out at the first null, so only the first missing view
    // is reported even when several are absent.
    missingId: {
      id = R.id.change_pw_act_btn_complete;
      // findViewById is generic. A view found under this id but of another class therefore fails
      // with a ClassCastException at this assignment instead of reaching the missing-view path,
      // and the same holds for each lookup below.
      Button changePwActBtnComplete = rootView.findViewById(id);
      if (changePwActBtnComplete == null) {
        break missingId;
      }

      id = R.id.change_pw_act_edt_confirm_new_pw;
      EditText changePwActEdtConfirmNewPw = rootView.findViewById(id);
      if (changePwActEdtConfirmNewPw == null) {
        break missingId;
      }

      id = R.id.change_pw_act_edt_new_pw;
      EditText changePwActEdtNewPw = rootView.findViewById(id);
      if (changePwActEdtNewPw == null) {
        break missingId;
      }

      id = R.id.change_pw_act_edt_old_pw;
      EditText changePwActEdtOldPw = rootView.findViewById(id);
      if (changePwActEdtOldPw == null) {
        break missingId;
      }

      id = R.id.change_pw_act_iv_back;
      ImageView changePwActIvBack = rootView.findViewById(id);
      if (changePwActIvBack == null) {
        break missingId;
      }

      id = R.id.change_pw_act_iv_clear_confirm_new_pw;
      ImageView changePwActIvClearConfirmNewPw = rootView.findViewById(id);
      if (changePwActIvClearConfirmNewPw == null) {
        break missingId;
      }

      id = R.id.change_pw_act_iv_clear_new_pw;
      ImageView changePwActIvClearNewPw = rootView.findViewById(id);
      if (changePwActIvClearNewPw == null) {
        break missingId;
      }

      id = R.id.change_pw_act_iv_clear_old_pw;
      ImageView changePwActIvClearOldPw = rootView.findViewById(id);
      if (changePwActIvClearOldPw == null) {
        break missingId;
      }

      id = R.id.change_pw_act_iv_show_or_hide_confirm_new_pw;
      ImageView changePwActIvShowOrHideConfirmNewPw = rootView.findViewById(id);
      if (changePwActIvShowOrHideConfirmNewPw == null) {
        break missingId;
      }

      id = R.id.change_pw_act_iv_show_or_hide_new_pw;
      ImageView changePwActIvShowOrHideNewPw = rootView.findViewById(id);
      if (changePwActIvShowOrHideNewPw == null) {
        break missingId;
      }

      id = R.id.change_pw_act_iv_show_or_hide_old_pw;
      ImageView changePwActIvShowOrHideOldPw = rootView.findViewById(id);
      if (changePwActIvShowOrHideOldPw == null) {
        break missingId;
      }

      // Taken from the root without a lookup or null check; a root that is not a LinearLayout
      // fails here with a ClassCastException.
      LinearLayout changePwActLlScreen = (LinearLayout) rootView;

      id = R.id.change_pw_act_tv_confirm_pw;
      TextView changePwActTvConfirmPw = rootView.findViewById(id);
      if (changePwActTvConfirmPw == null) {
        break missingId;
      }

      id = R.id.change_pw_act_tv_new_pw;
      TextView changePwActTvNewPw = rootView.findViewById(id);
      if (changePwActTvNewPw == null) {
        break missingId;
      }

      id = R.id.change_pw_act_tv_old_pw;
      TextView changePwActTvOldPw = rootView.findViewById(id);
      if (changePwActTvOldPw == null) {
        break missingId;
      }

      id = R.id.change_pw_act_tv_pw_is_same_old;
      TextView changePwActTvPwIsSameOld = rootView.findViewById(id);
      if (changePwActTvPwIsSameOld == null) {
        break missingId;
      }

      id = R.id.change_pw_act_tv_pw_not_exactly;
      TextView changePwActTvPwNotExactly = rootView.findViewById(id);
      if (changePwActTvPwNotExactly == null) {
        break missingId;
      }

      id = R.id.change_pw_act_tv_pw_not_valid;
      TextView changePwActTvPwNotValid = rootView.findViewById(id);
      if (changePwActTvPwNotValid == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have succeeded. The cast of rootView repeats the
      // one above, so it cannot fail if that one passed.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, changePwActBtnComplete,
          changePwActEdtConfirmNewPw, changePwActEdtNewPw, changePwActEdtOldPw, changePwActIvBack,
          changePwActIvClearConfirmNewPw, changePwActIvClearNewPw, changePwActIvClearOldPw,
          changePwActIvShowOrHideConfirmNewPw, changePwActIvShowOrHideNewPw,
          changePwActIvShowOrHideOldPw, changePwActLlScreen, changePwActTvConfirmPw,
          changePwActTvNewPw, changePwActTvOldPw, changePwActTvPwIsSameOld, changePwActTvPwNotExactly,
          changePwActTvPwNotValid);
    }
    // id still holds the view that failed, so the message names it in the form
    // "com.jalrolix.voucherreview:id/change_pw_act_tv_new_pw".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
