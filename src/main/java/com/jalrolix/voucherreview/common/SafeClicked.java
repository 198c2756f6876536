package com.jalrolix.voucherreview.common;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a tap coming within a second of the last one it passed on, so a
 * double tap does not send the same request twice.
 */
public abstract class SafeClicked implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 1000;
    private long lastClickTime;
    private boolean clicked;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        onSafeClicked(v);
    }

    public abstract void onSafeClicked(View v);
}
