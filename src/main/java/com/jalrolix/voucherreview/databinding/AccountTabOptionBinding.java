/*
 * Wraps the account tab option layout in an object whose fields are its ImageView and TextView.
 * inflate creates the view tree and passes its root to bind. bind finds both children by id and
 * returns the binding, or throws an error naming the first id it could not find.
 */
package com.jalrolix.voucherreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.voucherreview.R;

public final class AccountTabOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountTabIvOption;

  @NonNull
  public final TextView accountTabTvOption;

  private AccountTabOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accountTabIvOption, @NonNull TextView accountTabTvOption) {
    this.rootView = rootView;
    this.accountTabIvOption = accountTabIvOption;
    this.accountTabTvOption = accountTabTvOption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTabOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTabOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so root is the layout's own view
    // rather than parent, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.account_tab_option, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTabOptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // Lookups run in field order and break out at the first null, so only the first missing view
    // is named even when both are absent.
    missingId: {
      id = R.id.account_tab_iv_option;
      ImageView accountTabIvOption = rootView.findViewById(id);
      if (accountTabIvOption == null) {
        break missingId;
      }

      id = R.id.account_tab_tv_option;
      TextView accountTabTvOption = rootView.findViewById(id);
      if (accountTabTvOption == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root fails here with a
      // ClassCastException instead of the missing-view error.
      return new AccountTabOptionBinding((RelativeLayout) rootView, accountTabIvOption,
          accountTabTvOption);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
