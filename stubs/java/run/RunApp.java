/*
 * Starts the app the way a device would, under Robolectric, the host here (no device or emulator
 * is at hand): the real VoucherReviewApp, its launcher SplashActivity, and the backend replacement
 * (backend.BackendServer) on 127.0.0.1. It prints each screen it reaches. With -Duser= and
 * -Dpassword= it then logs in through the login form. Run by the README's start command.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.VoucherReviewApp;
import com.jalrolix.voucherreview.network.RetrofitBuilder;
import com.jalrolix.voucherreview.screen.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = VoucherReviewApp.class)
public class RunApp {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0, 10 * 60 * 1000);
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.url());
        System.out.println("Backend replacement at " + server.url());
    }

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen = next(screen);
        print(screen);
        String user = System.getProperty("user");
        if (user != null) {
            ((EditText) screen.findViewById(R.id.login_act_edt_enter_name)).setText(user);
            ((EditText) screen.findViewById(R.id.login_act_edt_enter_password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.login_act_btn_login).performClick();
            for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            screen = shadowOf(screen).peekNextStartedActivity() == null ? screen : next(screen);
            print(screen);
        }
        server.stop();
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + text);
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
