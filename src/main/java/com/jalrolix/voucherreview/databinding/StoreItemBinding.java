/*
 * Wraps the views of the store_item layout: inflate builds the layout, and bind locates the
 * selection image and the shop name text under its RelativeLayout root. If either is missing, bind
 * throws an exception that names the first one not found.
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

public final class StoreItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgSelected;

    /**
     * Same object as the root view, exposed publicly under this name; it needs no lookup and so
     * can never cause a missing-view error.
     */
    @NonNull
    public final RelativeLayout parent;

    @NonNull
    public final TextView tvShopName;

    private StoreItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSelected,
            @NonNull RelativeLayout parent, @NonNull TextView tvShopName) {
        this.rootView = rootView;
        this.imgSelected = imgSelected;
        this.parent = parent;
        this.tvShopName = tvShopName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView keeps the inflated root as the view handed
        // to bind. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.store_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.imgSelected;
            ImageView imgSelected = rootView.findViewById(id);
            if (imgSelected == null) {
                break missingId;
            }

            // The root doubles as the parent field, so a root that is not a RelativeLayout fails
            // here with ClassCastException before the tvShopName lookup runs.
            RelativeLayout parent = (RelativeLayout) rootView;

            id = R.id.tvShopName;
            TextView tvShopName = rootView.findViewById(id);
            if (tvShopName == null) {
                break missingId;
            }

            return new StoreItemBinding((RelativeLayout) rootView, imgSelected, parent, tvShopName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
