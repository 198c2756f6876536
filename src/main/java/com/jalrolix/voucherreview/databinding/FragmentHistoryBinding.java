/*
 * Binds the fragment_history layout, holding its LinearLayout root plus a SwipeRefreshLayout, a
 * RecyclerView and two TextViews as final fields. Either inflate overload ends in bind. bind
 * requires all four ids to resolve in order and throws a NullPointerException naming the first one
 * that does not.
 */
package com.jalrolix.voucherreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.voucherreview.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvVoucher;

  @NonNull
  public final TextView tvTotalChecked;

  @NonNull
  public final TextView tvTotalCodeTaken;

  private FragmentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rvVoucher,
      @NonNull TextView tvTotalChecked, @NonNull TextView tvTotalCodeTaken) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.rvVoucher = rvVoucher;
    this.tvTotalChecked = tvTotalChecked;
    this.tvTotalCodeTaken = tvTotalCodeTaken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater only borrows layout params from the parent; the
    // optional add follows.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh;
      // findViewById searches the whole tree under rootView, so rvVoucher is found whether or not
      // it sits inside this SwipeRefreshLayout.
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rvVoucher;
      RecyclerView rvVoucher = rootView.findViewById(id);
      if (rvVoucher == null) {
        break missingId;
      }

      id = R.id.tvTotalChecked;
      TextView tvTotalChecked = rootView.findViewById(id);
      if (tvTotalChecked == null) {
        break missingId;
      }

      id = R.id.tvTotalCodeTaken;
      TextView tvTotalCodeTaken = rootView.findViewById(id);
      if (tvTotalCodeTaken == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; a different root type throws ClassCastException
      // here.
      return new FragmentHistoryBinding((LinearLayout) rootView, refresh, rvVoucher,
          tvTotalChecked, tvTotalCodeTaken);
    }
    // If, say, tvTotalChecked is missing, id still holds R.id.tvTotalChecked after the break, so
    // the message names it and tvTotalCodeTaken goes unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
