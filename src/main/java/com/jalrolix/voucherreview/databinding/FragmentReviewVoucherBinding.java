/*
 * Binds the fragment_review_voucher layout, exposing its RelativeLayout root, a Button, a
 * CardView, an EditText, an ImageView and three TextViews, plus the root a second time under its
 * own field. bind looks up the seven child views by id in field order. The root field is not
 * looked up but is taken directly from rootView. A null lookup exits the labeled block, and the id
 * tried last becomes a NullPointerException message.
 */
package com.jalrolix.voucherreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.voucherreview.R;

public final class FragmentReviewVoucherBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; the same object also backs reviewVoucherFrgRltScreen.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button reviewVoucherFrgBtnReview;

  @NonNull
  public final CardView reviewVoucherFrgCvScan;

  @NonNull
  public final EditText reviewVoucherFrgEdtEnterCode;

  @NonNull
  public final ImageView reviewVoucherFrgIvClear;

  /**
   * Refers to the same object as rootView, since bind assigns it from the root by cast, so getRoot
   * and this field return one view and changes through either affect both.
   */
  @NonNull
  public final RelativeLayout reviewVoucherFrgRltScreen;

  @NonNull
  public final TextView reviewVoucherFrgTvEnterVoucherCode;

  @NonNull
  public final TextView reviewVoucherFrgTvOr;

  @NonNull
  public final TextView reviewVoucherFrgTvScanQr;

  private FragmentReviewVoucherBinding(@NonNull RelativeLayout rootView,
      @NonNull Button reviewVoucherFrgBtnReview, @NonNull CardView reviewVoucherFrgCvScan,
      @NonNull EditText reviewVoucherFrgEdtEnterCode, @NonNull ImageView reviewVoucherFrgIvClear,
      @NonNull RelativeLayout reviewVoucherFrgRltScreen,
      @NonNull TextView reviewVoucherFrgTvEnterVoucherCode, @NonNull TextView reviewVoucherFrgTvOr,
      @NonNull TextView reviewVoucherFrgTvScanQr) {
    this.rootView = rootView;
    this.reviewVoucherFrgBtnReview = reviewVoucherFrgBtnReview;
    this.reviewVoucherFrgCvScan = reviewVoucherFrgCvScan;
    this.reviewVoucherFrgEdtEnterCode = reviewVoucherFrgEdtEnterCode;
    this.reviewVoucherFrgIvClear = reviewVoucherFrgIvClear;
    this.reviewVoucherFrgRltScreen = reviewVoucherFrgRltScreen;
    this.reviewVoucherFrgTvEnterVoucherCode = reviewVoucherFrgTvEnterVoucherCode;
    this.reviewVoucherFrgTvOr = reviewVoucherFrgTvOr;
    this.reviewVoucherFrgTvScanQr = reviewVoucherFrgTvScanQr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; attachToParent true
    // then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_review_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewVoucherBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.review_voucher_frg_btn_review;
      Button reviewVoucherFrgBtnReview = rootView.findViewById(id);
      if (reviewVoucherFrgBtnReview == null) {
        break missingId;
      }

      id = R.id.review_voucher_frg_cv_scan;
      CardView reviewVoucherFrgCvScan = rootView.findViewById(id);
      if (reviewVoucherFrgCvScan == null) {
        break missingId;
      }

      id = R.id.review_voucher_frg_edt_enter_code;
      // The assignment casts to EditText, so a view under this id of an unrelated class throws
      // ClassCastException rather than being reported missing.
      EditText reviewVoucherFrgEdtEnterCode = rootView.findViewById(id);
      if (reviewVoucherFrgEdtEnterCode == null) {
        break missingId;
      }

      id = R.id.review_voucher_frg_iv_clear;
      ImageView reviewVoucherFrgIvClear = rootView.findViewById(id);
      if (reviewVoucherFrgIvClear == null) {
        break missingId;
      }

      // No lookup or null check happens here, and id keeps R.id.review_voucher_frg_iv_clear; a
      // non-RelativeLayout root throws ClassCastException before the remaining three TextViews are
      // looked up.
      RelativeLayout reviewVoucherFrgRltScreen = (RelativeLayout) rootView;

      id = R.id.review_voucher_frg_tv_enter_voucher_code;
      TextView reviewVoucherFrgTvEnterVoucherCode = rootView.findViewById(id);
      if (reviewVoucherFrgTvEnterVoucherCode == null) {
        break missingId;
      }

      id = R.id.review_voucher_frg_tv_or;
      TextView reviewVoucherFrgTvOr = rootView.findViewById(id);
      if (reviewVoucherFrgTvOr == null) {
        break missingId;
      }

      id = R.id.review_voucher_frg_tv_scan_qr;
      TextView reviewVoucherFrgTvScanQr = rootView.findViewById(id);
      if (reviewVoucherFrgTvScanQr == null) {
        break missingId;
      }

      return new FragmentReviewVoucherBinding((RelativeLayout) rootView, reviewVoucherFrgBtnReview,
          reviewVoucherFrgCvScan, reviewVoucherFrgEdtEnterCode, reviewVoucherFrgIvClear,
          reviewVoucherFrgRltScreen, reviewVoucherFrgTvEnterVoucherCode, reviewVoucherFrgTvOr,
          reviewVoucherFrgTvScanQr);
    }
    // For example, if review_voucher_frg_tv_or is missing, the lookup after the root cast breaks
    // with id at that value, because the cast step never changes id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
