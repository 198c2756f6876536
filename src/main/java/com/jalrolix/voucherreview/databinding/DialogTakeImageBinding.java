/*
 * Binds the dialog_take_image layout, exposing its LinearLayout root and three TextViews as final
 * fields. inflate builds the view tree and passes it to bind. bind looks up the three children in
 * order and throws a NullPointerException naming the first absent id instead of returning a partly
 * filled binding.
 */
package com.jalrolix.voucherreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.voucherreview.R;

public final class DialogTakeImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView takeImageDlgTvCamera;

  @NonNull
  public final TextView takeImageDlgTvCancel;

  @NonNull
  public final TextView takeImageDlgTvGallery;

  private DialogTakeImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView takeImageDlgTvCamera, @NonNull TextView takeImageDlgTvCancel,
      @NonNull TextView takeImageDlgTvGallery) {
    this.rootView = rootView;
    this.takeImageDlgTvCamera = takeImageDlgTvCamera;
    this.takeImageDlgTvCancel = takeImageDlgTvCancel;
    this.takeImageDlgTvGallery = takeImageDlgTvGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTakeImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated standalone and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTakeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_take_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTakeImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.take_image_dlg_tv_camera;
      // findViewById searches rootView and its descendants; the assignment casts the result to
      // TextView, so a view of another type under this id throws ClassCastException.
      TextView takeImageDlgTvCamera = rootView.findViewById(id);
      if (takeImageDlgTvCamera == null) {
        break missingId;
      }

      id = R.id.take_image_dlg_tv_cancel;
      TextView takeImageDlgTvCancel = rootView.findViewById(id);
      if (takeImageDlgTvCancel == null) {
        break missingId;
      }

      id = R.id.take_image_dlg_tv_gallery;
      TextView takeImageDlgTvGallery = rootView.findViewById(id);
      if (takeImageDlgTvGallery == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new DialogTakeImageBinding((LinearLayout) rootView, takeImageDlgTvCamera,
          takeImageDlgTvCancel, takeImageDlgTvGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
