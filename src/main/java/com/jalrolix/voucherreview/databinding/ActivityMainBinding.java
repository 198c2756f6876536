/*
 * Gives typed access to the main layout's views: a bottom navigation view, two image views, a
 * nested relative layout, a text view and a ViewPager, all under a RelativeLayout root. Both
 * inflate overloads inflate the layout and end in bind, which resolves six children by id and
 * throws on the first one missing. The root is exposed both through getRoot and the parent field.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrolix.voucherreview.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView mainActBotNav;

  @NonNull
  public final ImageView mainActIvBack;

  @NonNull
  public final ImageView mainActIvFilter;

  @NonNull
  public final RelativeLayout mainActRltToolbar;

  @NonNull
  public final TextView mainActTvTitle;

  @NonNull
  public final ViewPager mainActVp;

  /**
   * Not a lookup result and not the ViewGroup argument of inflate: bind sets it to the root view
   * itself, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout parent;

  /**
   * Private; every instance is built by bind once each lookup has succeeded.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView mainActBotNav, @NonNull ImageView mainActIvBack,
      @NonNull ImageView mainActIvFilter, @NonNull RelativeLayout mainActRltToolbar,
      @NonNull TextView mainActTvTitle, @NonNull ViewPager mainActVp,
      @NonNull RelativeLayout parent) {
    this.rootView = rootView;
    this.mainActBotNav = mainActBotNav;
    this.mainActIvBack = mainActIvBack;
    this.mainActIvFilter = mainActIvFilter;
    this.mainActRltToolbar = mainActRltToolbar;
    this.mainActTvTitle = mainActTvTitle;
    this.mainActVp = mainActVp;
    this.parent = parent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only to create the root's layout params; attaching happens solely
    // through the addView below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, and the first null stops the rest, leaving that resource in id.
    missingId: {
      id = R.id.main_act_bot_nav;
      BottomNavigationView mainActBotNav = rootView.findViewById(id);
      if (mainActBotNav == null) {
        break missingId;
      }

      id = R.id.main_act_iv_back;
      ImageView mainActIvBack = rootView.findViewById(id);
      if (mainActIvBack == null) {
        break missingId;
      }

      id = R.id.main_act_iv_filter;
      ImageView mainActIvFilter = rootView.findViewById(id);
      if (mainActIvFilter == null) {
        break missingId;
      }

      id = R.id.main_act_rlt_toolbar;
      RelativeLayout mainActRltToolbar = rootView.findViewById(id);
      if (mainActRltToolbar == null) {
        break missingId;
      }

      id = R.id.main_act_tv_title;
      TextView mainActTvTitle = rootView.findViewById(id);
      if (mainActTvTitle == null) {
        break missingId;
      }

      id = R.id.main_act_vp;
      ViewPager mainActVp = rootView.findViewById(id);
      if (mainActVp == null) {
        break missingId;
      }

      // Same object as the constructor's first argument; if the layout's root is not a
      // RelativeLayout, this cast throws ClassCastException.
      RelativeLayout parent = (RelativeLayout) rootView;

      return new ActivityMainBinding((RelativeLayout) rootView, mainActBotNav, mainActIvBack,
          mainActIvFilter, mainActRltToolbar, mainActTvTitle, mainActVp, parent);
    }
    // The message carries the full resource name of whichever lookup failed, e.g.
    // "com.jalrolix.voucherreview:id/main_act_vp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
