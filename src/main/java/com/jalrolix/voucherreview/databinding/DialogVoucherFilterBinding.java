/*
 * Binds the dialog_voucher_filter layout, whose ConstraintLayout root holds sixteen views kept as
 * final fields: text views, buttons, a check box, a ClearableEditText, a Guideline, nested layouts
 * and a RecyclerView. Callers inflate through either overload, and both funnel into bind. bind
 * fetches the sixteen views one by one in field order and constructs the binding only after all
 * are non-null. The first null lookup ends the labeled block and becomes a NullPointerException
 * carrying that id's resource name, so later ids are never checked.
 */
package com.jalrolix.voucherreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.widget.editext.ClearableEditText;

public final class DialogVoucherFilterBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot, which narrows the ViewBinding return type
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView appCompatTextView2;

    @NonNull
    public final AppCompatTextView appCompatTextView3;

    @NonNull
    public final AppCompatTextView appCompatTextView4;

    @NonNull
    public final AppCompatImageButton btnClose;

    @NonNull
    public final Button btnFilterCode;

    @NonNull
    public final Button btnReselect;

    @NonNull
    public final AppCompatCheckBox ckMeChecked;

    @NonNull
    public final ClearableEditText edtSearchStore;

    /**
     * Although a Guideline draws nothing, it is looked up and required like every other view here,
     * so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Typed as ConstraintLayout like the root, but resolved by its own id rather than taken from
     * rootView.
     */
    @NonNull
    public final ConstraintLayout layoutFilter;

    @NonNull
    public final LinearLayout layoutStore;

    @NonNull
    public final RecyclerView rvtStore;

    @NonNull
    public final AppCompatTextView tvFromDate;

    @NonNull
    public final AppCompatTextView tvStore;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvToDate;

    private DialogVoucherFilterBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView appCompatTextView2,
        @NonNull AppCompatTextView appCompatTextView3,
        @NonNull AppCompatTextView appCompatTextView4, @NonNull AppCompatImageButton btnClose,
        @NonNull Button btnFilterCode, @NonNull Button btnReselect,
        @NonNull AppCompatCheckBox ckMeChecked, @NonNull ClearableEditText edtSearchStore,
        @NonNull Guideline guideline, @NonNull ConstraintLayout layoutFilter,
        @NonNull LinearLayout layoutStore, @NonNull RecyclerView rvtStore,
        @NonNull AppCompatTextView tvFromDate, @NonNull AppCompatTextView tvStore,
        @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvToDate) {
        this.rootView = rootView;
        this.appCompatTextView2 = appCompatTextView2;
        this.appCompatTextView3 = appCompatTextView3;
        this.appCompatTextView4 = appCompatTextView4;
        this.btnClose = btnClose;
        this.btnFilterCode = btnFilterCode;
        this.btnReselect = btnReselect;
        this.ckMeChecked = ckMeChecked;
        this.edtSearchStore = edtSearchStore;
        this.guideline = guideline;
        this.layoutFilter = layoutFilter;
        this.layoutStore = layoutStore;
        this.rvtStore = rvtStore;
        this.tvFromDate = tvFromDate;
        this.tvStore = tvStore;
        this.tvTitle = tvTitle;
        this.tvToDate = tvToDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVoucherFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller must place getRoot into a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVoucherFilterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params at inflation; attaching is left to the next
        // step.
        View root = inflater.inflate(R.layout.dialog_voucher_filter, parent, false);
        if (attachToParent) {
            // Attaching happens by hand only after inflation succeeded; a true flag with a null
            // parent fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVoucherFilterBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, when a break exits the block, the exception below
        // reports the id just tried rather than an earlier one.
        int id;
        missingId: {
            id = R.id.appCompatTextView2;
            // The typed assignment casts the found view, so a view under this id that is not an
            // AppCompatTextView throws ClassCastException instead of being reported as missing.
            AppCompatTextView appCompatTextView2 = rootView.findViewById(id);
            if (appCompatTextView2 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView3;
            AppCompatTextView appCompatTextView3 = rootView.findViewById(id);
            if (appCompatTextView3 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView4;
            AppCompatTextView appCompatTextView4 = rootView.findViewById(id);
            if (appCompatTextView4 == null) {
                break missingId;
            }

            id = R.id.btnClose;
            AppCompatImageButton btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnFilterCode;
            Button btnFilterCode = rootView.findViewById(id);
            if (btnFilterCode == null) {
                break missingId;
            }

            id = R.id.btnReselect;
            Button btnReselect = rootView.findViewById(id);
            if (btnReselect == null) {
                break missingId;
            }

            id = R.id.ckMeChecked;
            AppCompatCheckBox ckMeChecked = rootView.findViewById(id);
            if (ckMeChecked == null) {
                break missingId;
            }

            id = R.id.edtSearchStore;
            // ClearableEditText is resolved like a platform widget; the assignment needs the view
            // under edtSearchStore to be that class or a subclass.
            ClearableEditText edtSearchStore = rootView.findViewById(id);
            if (edtSearchStore == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.layoutFilter;
            ConstraintLayout layoutFilter = rootView.findViewById(id);
            if (layoutFilter == null) {
                break missingId;
            }

            id = R.id.layoutStore;
            LinearLayout layoutStore = rootView.findViewById(id);
            if (layoutStore == null) {
                break missingId;
            }

            id = R.id.rvtStore;
            RecyclerView rvtStore = rootView.findViewById(id);
            if (rvtStore == null) {
                break missingId;
            }

            id = R.id.tvFromDate;
            AppCompatTextView tvFromDate = rootView.findViewById(id);
            if (tvFromDate == null) {
                break missingId;
            }

            id = R.id.tvStore;
            AppCompatTextView tvStore = rootView.findViewById(id);
            if (tvStore == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvToDate;
            AppCompatTextView tvToDate = rootView.findViewById(id);
            if (tvToDate == null) {
                break missingId;
            }

            // All sixteen locals are non-null at this point, and the cast requires the layout root
            // to be a ConstraintLayout.
            return new DialogVoucherFilterBinding((ConstraintLayout) rootView, appCompatTextView2,
                appCompatTextView3, appCompatTextView4, btnClose, btnFilterCode, btnReselect,
                ckMeChecked, edtSearchStore, guideline, layoutFilter, layoutStore, rvtStore,
                tvFromDate, tvStore, tvTitle, tvToDate);
        }
        // For instance, if the layout lacked btnReselect, the first five lookups succeed, the
        // sixth breaks with id still at R.id.btnReselect, and the message ends with that id's
        // package:type/entry name; ckMeChecked onward are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
