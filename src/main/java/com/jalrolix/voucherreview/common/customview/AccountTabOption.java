/*
 * Compound view that inflates a layout holding an ImageView and a TextView into itself, then fills
 * them from the icon and title XML attributes. The two-argument constructor reads the attribute
 * values and keeps them in fields. onFinishInflate later copies them into the child views.
 */
package com.jalrolix.voucherreview.common.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.voucherreview.R;

public class AccountTabOption extends RelativeLayout {
    private ImageView mIvOption;
    private TextView mTvTitle;
    private Drawable mIcon;
    private String mTitle;

    /**
     * When the view is built from code, this constructor reads no attributes. The framework calls
     * onFinishInflate only for XML inflation, so the children stay empty unless something else
     * sets them.
     */
    public AccountTabOption(Context context) {
        super(context);

        initView();
    }

    public AccountTabOption(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
        init(attrs);

    }

    private void initView() {
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the inflated layout under this RelativeLayout, so the
        // findViewById calls below search that new subtree.
        inflater.inflate(R.layout.account_tab_option, this, true);

        mIvOption = findViewById(R.id.account_tab_iv_option);
        mTvTitle = findViewById(R.id.account_tab_tv_option);
    }

    private void init(AttributeSet attr) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attr,
                R.styleable.AccountTabOption,
                0, 0
        );

        // A missing attribute leaves its field null, which setImageDrawable and setText then apply
        // as no image and empty text.
        if (a.hasValue(R.styleable.AccountTabOption_icon)) {
            mIcon = a.getDrawable(R.styleable.AccountTabOption_icon);
        }

        if (a.hasValue(R.styleable.AccountTabOption_title)) {
            mTitle = a.getString(R.styleable.AccountTabOption_title);
        }
        // The TypedArray must be recycled once read, and nothing uses it after this.
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs once this view's XML has been inflated, which is after the constructor has stored
        // the attribute values.
        mIvOption.setImageDrawable(mIcon);
        mTvTitle.setText(mTitle);
    }
}
