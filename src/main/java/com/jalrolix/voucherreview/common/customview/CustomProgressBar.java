/*
 * Loading indicator that spins an inner view while shown and fades out before it disappears. Each
 * constructor loads the repeating rotation and the fade-out, hooks the listener to the fade-out,
 * inflates the layout into this view and starts the spin at once. setVisibility is the control
 * point. Showing resets the flag and restarts the spin. The first hide request only sets
 * stopAnimation and starts the fade, and the listener finishes the hide with GONE when the fade
 * ends.
 */
package com.jalrolix.voucherreview.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrolix.voucherreview.R;

public class CustomProgressBar extends LinearLayout {

    Animation rotation;
    Animation animationOut;
    View loaderCircle;
    /**
     * True from the first hide request until the next show. It tells setVisibility whether a hide
     * should fade or apply at once, and it tells the listener whether to finish hiding.
     */
    boolean stopAnimation = false;
    Animation.AnimationListener listener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A fade-out cut short because the view was shown again leaves it shown.
            if (!stopAnimation) return;
            // Stops the spin on the inner view so it does not keep running while this view is
            // gone.
            rotation.cancel();
            // Goes through the overridden setVisibility. stopAnimation is true here, so the call
            // takes the direct branch and hides without starting another fade.
            setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public CustomProgressBar(@NonNull Context context) {
        super(context);
        // All three constructors do the same setup, so a change to one must be made in the others
        // too.
        rotation = AnimationUtils.loadAnimation(context, R.anim.rotation_repeat);
        animationOut = AnimationUtils.loadAnimation(context, R.anim.animation_progress_out);
        animationOut.setAnimationListener(listener);
        // Inflates the layout as children of this LinearLayout so that loaderCircle can be found
        // under it.
        inflate(context, R.layout.custom_progress_bar, this);
        loaderCircle = this.findViewById(R.id.loader_circle);
        runAnimation();
    }

    public CustomProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rotation = AnimationUtils.loadAnimation(context, R.anim.rotation_repeat);
        animationOut = AnimationUtils.loadAnimation(context, R.anim.animation_progress_out);
        animationOut.setAnimationListener(listener);
        inflate(context, R.layout.custom_progress_bar, this);
        loaderCircle = this.findViewById(R.id.loader_circle);
        runAnimation();
    }

    public CustomProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rotation = AnimationUtils.loadAnimation(context, R.anim.rotation_repeat);
        animationOut = AnimationUtils.loadAnimation(context, R.anim.animation_progress_out);
        animationOut.setAnimationListener(listener);
        inflate(context, R.layout.custom_progress_bar, this);
        loaderCircle = this.findViewById(R.id.loader_circle);
        runAnimation();
    }

    private void runAnimation() {
        loaderCircle.startAnimation(rotation);
    }

    public void startAnimationOut() {
        // The fade runs on this whole view, while the rotation runs only on loaderCircle, so both
        // can run at once.
        this.startAnimation(animationOut);
    }

    @Override
    public void setVisibility(int visibility) {
        if(visibility == View.VISIBLE) {
            // Resetting stopAnimation means the next hide fades out again, and the spin restarts
            // each time the view is shown. A fade-out still running is dropped.
            super.setVisibility(visibility);
            // Reset before clearAnimation. If cancelling a running fade triggers its end callback,
            // the listener then sees false and leaves the view shown.
            stopAnimation = false;
            clearAnimation();
            runAnimation();
        } else {
            // A second hide while the fade is still running, or any hide after it, is applied at
            // once.
            if(stopAnimation) {
                super.setVisibility(visibility);
            } else {
                // play the fade-out first; its listener hides the view afterwards
                stopAnimation = true;
                // Whether INVISIBLE or GONE was asked for, the view ends GONE, because the
                // listener always hides with GONE.
                startAnimationOut();
            }
        }
    }
}
