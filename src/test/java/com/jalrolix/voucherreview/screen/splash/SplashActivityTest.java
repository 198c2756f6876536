/*
 * Robolectric test that the package's launch intent resolves to SplashActivity, which shows the
 * date and hour from TimeUtils and starts nothing at first. It then checks that, once the main
 * looper has run for two seconds, it starts LoginActivity and finishes.
 */
package com.jalrolix.voucherreview.screen.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.utils.TimeUtils;
import com.jalrolix.voucherreview.screen.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsDateAndHourThenOpensLogin() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        assertEquals(TimeUtils.getTimeDate(), ((TextView) splash.findViewById(R.id.splash_act_tv_date)).getText().toString());
        assertEquals(TimeUtils.getTimeHour(), ((TextView) splash.findViewById(R.id.splash_act_tv_hour)).getText().toString());
        // Nothing is started immediately, so the move to login depends on the delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Running the looper's posted tasks due within two seconds is what fires the delayed
        // start; with less time, the next intent below would still be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }
}
