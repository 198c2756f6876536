/*
 * Binds the barcode scanning layout: a FrameLayout, two ImageViews and a TextView under a
 * RelativeLayout root. Callers get an instance from either inflate overload or from bind on an
 * existing view. bind checks all four children and builds the object only when each is found;
 * otherwise it throws a NullPointerException that names the missing resource.
 */
package com.jalrolix.voucherreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.voucherreview.R;

public final class ActivityScanBarcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout scanActFrlScan;

  @NonNull
  public final ImageView scanActIvBack;

  @NonNull
  public final ImageView scanActIvFlash;

  @NonNull
  public final TextView scanActTvQrcodeMessage;

  private ActivityScanBarcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout scanActFrlScan, @NonNull ImageView scanActIvBack,
      @NonNull ImageView scanActIvFlash, @NonNull TextView scanActTvQrcodeMessage) {
    this.rootView = rootView;
    this.scanActFrlScan = scanActFrlScan;
    this.scanActIvBack = scanActIvBack;
    this.scanActIvFlash = scanActIvFlash;
    this.scanActTvQrcodeMessage = scanActTvQrcodeMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build the root's layout params; attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_scan_barcode, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBarcodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With all four present the block returns; if, for example, scan_act_iv_flash is absent, id
    // holds that resource at the break, after the frame layout and back icon lookups have already
    // succeeded.
    missingId: {
      id = R.id.scan_act_frl_scan;
      FrameLayout scanActFrlScan = rootView.findViewById(id);
      if (scanActFrlScan == null) {
        break missingId;
      }

      id = R.id.scan_act_iv_back;
      ImageView scanActIvBack = rootView.findViewById(id);
      if (scanActIvBack == null) {
        break missingId;
      }

      id = R.id.scan_act_iv_flash;
      ImageView scanActIvFlash = rootView.findViewById(id);
      if (scanActIvFlash == null) {
        break missingId;
      }

      id = R.id.scan_act_tv_qrcode_message;
      TextView scanActTvQrcodeMessage = rootView.findViewById(id);
      if (scanActTvQrcodeMessage == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityScanBarcodeBinding((RelativeLayout) rootView, scanActFrlScan,
          scanActIvBack, scanActIvFlash, scanActTvQrcodeMessage);
    }
    // getResourceName yields the package:type/entry form, so the message reads e.g. "Missing
    // required view with ID: com.jalrolix.voucherreview:id/scan_act_iv_flash".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
