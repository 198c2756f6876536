/*
 * EditText that keeps a clear icon in its end compound slot while it has text. A TextWatcher shows
 * or hides the icon after every change, and onTouchEvent empties the field when a finger lifts
 * over the icon. Emptying passes through the same watcher, which then removes the icon.
 */
package com.jalrolix.voucherreview.widget.editext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.jalrolix.voucherreview.R;

/**
 * EditText with a clear icon at its end while it holds text; tapping the icon empties the field.
 */
public class ClearableEditText extends AppCompatEditText {
    private final Drawable clearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear);
        // setCompoundDrawablesRelative uses the drawable's own bounds, so without this the icon
        // would have no size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearIcon(s.length() > 0);
            }
        });
        // Sets the starting state for text the field already holds, such as text from the layout.
        showClearIcon(length() > 0);
    }

    private void showClearIcon(boolean show) {
        // The slots are start, top, end and bottom; only the end slot is replaced and the other
        // three are kept.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only a lift while the icon is shown and inside a strip at the right edge as wide
        // as the icon. With width 300, right padding 16 and icon width 24, x from 260 counts.
        // Returning true keeps the event from the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
