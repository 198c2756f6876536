/*
 * Binds the dialog_success layout: its RelativeLayout root and four child views are held as final
 * fields so callers need no lookups of their own. Both inflate overloads end in bind. bind
 * resolves the children by id in a fixed order and builds the instance only when every one is
 * found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.jalrolix.voucherreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.voucherreview.R;

public final class DialogSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button successDlgBtnComeBack;

  @NonNull
  public final ImageView successDlgIvClose;

  @NonNull
  public final ImageView successDlgIvDone;

  @NonNull
  public final TextView successDlgTvChangePwSuccess;

  private DialogSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull Button successDlgBtnComeBack, @NonNull ImageView successDlgIvClose,
      @NonNull ImageView successDlgIvDone, @NonNull TextView successDlgTvChangePwSuccess) {
    this.rootView = rootView;
    this.successDlgBtnComeBack = successDlgBtnComeBack;
    this.successDlgIvClose = successDlgIvClose;
    this.successDlgIvDone = successDlgIvDone;
    this.successDlgTvChangePwSuccess = successDlgTvChangePwSuccess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can derive layout params from
    // it, while the actual add happens below; attachToParent true needs a non-null parent, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.success_dlg_btn_come_back;
      Button successDlgBtnComeBack = rootView.findViewById(id);
      if (successDlgBtnComeBack == null) {
        break missingId;
      }

      id = R.id.success_dlg_iv_close;
      ImageView successDlgIvClose = rootView.findViewById(id);
      if (successDlgIvClose == null) {
        break missingId;
      }

      id = R.id.success_dlg_iv_done;
      ImageView successDlgIvDone = rootView.findViewById(id);
      if (successDlgIvDone == null) {
        break missingId;
      }

      id = R.id.success_dlg_tv_change_pw_success;
      TextView successDlgTvChangePwSuccess = rootView.findViewById(id);
      if (successDlgTvChangePwSuccess == null) {
        break missingId;
      }

      return new DialogSuccessBinding((RelativeLayout) rootView, successDlgBtnComeBack,
          successDlgIvClose, successDlgIvDone, successDlgTvChangePwSuccess);
    }
    // For example, if success_dlg_iv_done is absent, the first two lookups pass, the break leaves
    // id at that value, and its full package:type/entry resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
