/*
 * Binds the fragment_account layout: a RelativeLayout root with a CircleImageView, three
 * AccountTabOption views and two TextViews, all held as final fields. inflate turns the layout
 * into a view tree, and bind resolves the six children by id in declaration order. bind returns a
 * binding only when none is missing; otherwise it throws a NullPointerException carrying the
 * missing id's resource name.
 */
package com.jalrolix.voucherreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.customview.AccountTabOption;
import com.jalrolix.voucherreview.common.customview.CircleImageView;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which declares RelativeLayout instead of the plain View
   * of ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView accountFrgIvAvatar;

  /**
   * The three AccountTabOption fields share one type and differ only by id, so each needs its own
   * entry in the layout; a wrong id would bind the wrong option silently.
   */
  @NonNull
  public final AccountTabOption accountFrgOptionChangePassword;

  @NonNull
  public final AccountTabOption accountFrgOptionHistoryReview;

  @NonNull
  public final AccountTabOption accountFrgOptionLogout;

  @NonNull
  public final TextView accountFrgTvId;

  @NonNull
  public final TextView accountFrgTvName;

  private FragmentAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView accountFrgIvAvatar,
      @NonNull AccountTabOption accountFrgOptionChangePassword,
      @NonNull AccountTabOption accountFrgOptionHistoryReview,
      @NonNull AccountTabOption accountFrgOptionLogout, @NonNull TextView accountFrgTvId,
      @NonNull TextView accountFrgTvName) {
    this.rootView = rootView;
    this.accountFrgIvAvatar = accountFrgIvAvatar;
    this.accountFrgOptionChangePassword = accountFrgOptionChangePassword;
    this.accountFrgOptionHistoryReview = accountFrgOptionHistoryReview;
    this.accountFrgOptionLogout = accountFrgOptionLogout;
    this.accountFrgTvId = accountFrgTvId;
    this.accountFrgTvName = accountFrgTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params; attaching, when asked, is done right after
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_frg_iv_avatar;
      // The assignment casts to CircleImageView, so a view with this id of another class throws
      // ClassCastException rather than the missing-view error.
      CircleImageView accountFrgIvAvatar = rootView.findViewById(id);
      if (accountFrgIvAvatar == null) {
        break missingId;
      }

      id = R.id.account_frg_option_change_password;
      AccountTabOption accountFrgOptionChangePassword = rootView.findViewById(id);
      if (accountFrgOptionChangePassword == null) {
        break missingId;
      }

      id = R.id.account_frg_option_history_review;
      AccountTabOption accountFrgOptionHistoryReview = rootView.findViewById(id);
      if (accountFrgOptionHistoryReview == null) {
        break missingId;
      }

      id = R.id.account_frg_option_logout;
      AccountTabOption accountFrgOptionLogout = rootView.findViewById(id);
      if (accountFrgOptionLogout == null) {
        break missingId;
      }

      id = R.id.account_frg_tv_id;
      TextView accountFrgTvId = rootView.findViewById(id);
      if (accountFrgTvId == null) {
        break missingId;
      }

      id = R.id.account_frg_tv_name;
      TextView accountFrgTvName = rootView.findViewById(id);
      if (accountFrgTvName == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the cast requires the layout root to
      // be a RelativeLayout.
      return new FragmentAccountBinding((RelativeLayout) rootView, accountFrgIvAvatar,
          accountFrgOptionChangePassword, accountFrgOptionHistoryReview, accountFrgOptionLogout,
          accountFrgTvId, accountFrgTvName);
    }
    // E.g. with account_frg_tv_id absent, four lookups pass, the fifth breaks with id still at
    // that value, and account_frg_tv_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
