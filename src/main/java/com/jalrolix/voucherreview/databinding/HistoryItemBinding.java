/*
 * Holds typed references to every view of the history_item layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate methods
 * or passes an already inflated view to bind, and both routes end in bind. Bind treats all
 * eighteen child views as required: if any lookup fails, it throws instead of returning a partly
 * filled binding. Once built, every field is final, so the binding always points at the same views
 * and keeps no other state.
 */
package com.jalrolix.voucherreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.voucherreview.R;

public final class HistoryItemBinding implements ViewBinding {
    /**
     * The top-level LinearLayout of the inflated item; it is kept private and exposed through
     * getRoot, which narrows the ViewBinding return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imgVoucher;

    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final LinearLayout layout3;

    @NonNull
    public final LinearLayout layout4;

    @NonNull
    public final LinearLayout layout5;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView tvCheckedDate;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvShopName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvUserChecked;

    @NonNull
    public final TextView tvVoucherName;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so no field is ever
     * null. The parameter order must match the argument list in bind exactly, because most
     * parameters share a type and a swapped pair would still compile.
     */
    private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
            @NonNull ImageView imgVoucher, @NonNull LinearLayout layout1,
            @NonNull LinearLayout layout2, @NonNull LinearLayout layout3,
            @NonNull LinearLayout layout4, @NonNull LinearLayout layout5, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
            @NonNull TextView textView6, @NonNull TextView tvCheckedDate, @NonNull TextView tvCode,
            @NonNull TextView tvShopName, @NonNull TextView tvStatus,
            @NonNull TextView tvUserChecked, @NonNull TextView tvVoucherName) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imgVoucher = imgVoucher;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.tvCheckedDate = tvCheckedDate;
        this.tvCode = tvCode;
        this.tvShopName = tvShopName;
        this.tvStatus = tvStatus;
        this.tvUserChecked = tvUserChecked;
        this.tvVoucherName = tvVoucherName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating a detached item: it passes a null parent and false, so the returned
     * root has no parent and the caller must add it somewhere itself.
     */
    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent is dereferenced, so parent must be non-null in that
     * case.
     */
    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed here only so the root's layout parameters are resolved against it.
        // Attaching is always deferred, because LayoutInflater.inflate with true would return the
        // parent rather than the item's own root, which bind needs.
        View root = inflater.inflate(R.layout.history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child by ID under the given root and wraps them. The root itself must be a
     * LinearLayout, or the cast at the end throws ClassCastException.
     */
    @NonNull
    public static HistoryItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores the ID in id before the lookup, so a break out of this block leaves id
        // naming the first view that was not found. For example, if tvStatus is absent while all
        // earlier views exist, the message names tvStatus's resource.
        missingId: {
            id = R.id.cardView;
            CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.imgVoucher;
            ImageView imgVoucher = rootView.findViewById(id);
            if (imgVoucher == null) {
                break missingId;
            }

            id = R.id.layout1;
            LinearLayout layout1 = rootView.findViewById(id);
            if (layout1 == null) {
                break missingId;
            }

            id = R.id.layout2;
            LinearLayout layout2 = rootView.findViewById(id);
            if (layout2 == null) {
                break missingId;
            }

            id = R.id.layout3;
            LinearLayout layout3 = rootView.findViewById(id);
            if (layout3 == null) {
                break missingId;
            }

            id = R.id.layout4;
            LinearLayout layout4 = rootView.findViewById(id);
            if (layout4 == null) {
                break missingId;
            }

            id = R.id.layout5;
            LinearLayout layout5 = rootView.findViewById(id);
            if (layout5 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = rootView.findViewById(id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.tvCheckedDate;
            TextView tvCheckedDate = rootView.findViewById(id);
            if (tvCheckedDate == null) {
                break missingId;
            }

            id = R.id.tvCode;
            TextView tvCode = rootView.findViewById(id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tvShopName;
            TextView tvShopName = rootView.findViewById(id);
            if (tvShopName == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvUserChecked;
            TextView tvUserChecked = rootView.findViewById(id);
            if (tvUserChecked == null) {
                break missingId;
            }

            id = R.id.tvVoucherName;
            TextView tvVoucherName = rootView.findViewById(id);
            if (tvVoucherName == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned non-null views.
            return new HistoryItemBinding((LinearLayout) rootView, cardView, imgVoucher, layout1,
                    layout2, layout3, layout4, layout5, textView2, textView3, textView4, textView5,
                    textView6, tvCheckedDate, tvCode, tvShopName, tvStatus, tvUserChecked,
                    tvVoucherName);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        // The NullPointerException is thrown rather than returning null, so callers never receive
        // a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
