/*
 * Robolectric tests for the account page: what it shows for the logged-in user, the history-review
 * shortcut with its back arrow, and logout with its confirmation dialog, with the test server both
 * up and stopped. openAccount logs in and switches tabs through the bottom bar. afterASecond moves
 * the main looper's clock forward so that the click throttling lets a repeated tap through. Tests
 * that tap the same control twice call it between the taps.
 */
package com.jalrolix.voucherreview.screen.main.account;

import static com.jalrolix.voucherreview.AppTestSupport.loginAs;
import static com.jalrolix.voucherreview.AppTestSupport.next;
import static com.jalrolix.voucherreview.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.TestVoucherReviewApp;
import com.jalrolix.voucherreview.dialog.LogoutDialog;
import com.jalrolix.voucherreview.network.RetrofitBuilder;
import com.jalrolix.voucherreview.screen.login.LoginActivity;
import com.jalrolix.voucherreview.screen.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    /** Logs in through the form and selects the Account tab in the bottom bar. */
    public static MainActivity openAccount(String user, String password) {
        MainActivity main = loginAs(user, password);
        ((BottomNavigationView) main.findViewById(R.id.main_act_bot_nav)).setSelectedItemId(R.id.nav_account);
        // Runs the tab switch's pending main-thread work so the account fragment is in place
        // before the caller looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Lets SafeClicked pass the next tap (it drops taps within a second). */
    static void afterASecond() {
        // idleFor moves Robolectric's main-looper clock forward by a full second and runs whatever
        // falls due, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAvatarNameIdAndTheThreeOptions() {
        MainActivity main = openAccount("admin", "Admin@123");

        assertEquals("admin", text(main.getWindow().getDecorView(), R.id.account_frg_tv_name));
        assertEquals(main.getString(R.string.account_id_format, 1), text(main.getWindow().getDecorView(), R.id.account_frg_tv_id));
        ImageView avatar = main.findViewById(R.id.account_frg_iv_avatar);
        // Glide keeps its current request in this view tag. The request's string form includes the
        // loaded model, which is how the test checks that the avatar URL came from the user.
        Request request = (Request) avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(request.toString(), request.toString().contains(main.user.getAvatar()));
        waitUntil(request::isComplete);

        // Each row holds the option view id, the expected icon drawable and the expected label
        // string.
        int[][] rows = {
                {R.id.account_frg_option_history_review, R.drawable.ic_history, R.string.history_review},
                {R.id.account_frg_option_change_password, R.drawable.ic_lock, R.string.change_password},
                {R.id.account_frg_option_logout, R.drawable.ic_logout, R.string.logout}};
        for (int[] row : rows) {
            View option = main.findViewById(row[0]);
            ImageView icon = option.findViewById(R.id.account_tab_iv_option);
            // getCreatedFromResId tells which drawable resource the icon was loaded from.
            assertEquals(row[1], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(main.getString(row[2]), text(option, R.id.account_tab_tv_option));
        }
    }

    @Test
    public void historyReviewOpensHistoryWithBackArrowThatReturnsToAccount() {
        MainActivity main = openAccount("staff", "Staff@123");
        BottomNavigationView nav = main.findViewById(R.id.main_act_bot_nav);
        View back = main.findViewById(R.id.main_act_iv_back);
        assertEquals(View.GONE, back.getVisibility());

        main.findViewById(R.id.account_frg_option_history_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_history, nav.getSelectedItemId());
        assertEquals(main.getString(R.string.history), text(main.getWindow().getDecorView(), R.id.main_act_tv_title));
        assertEquals(View.VISIBLE, back.getVisibility());

        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_account, nav.getSelectedItemId());
        assertEquals(View.GONE, back.getVisibility());

        // Without this wait, the second tap on the same option would fall within the one-second
        // window and be dropped.
        afterASecond();
        main.findViewById(R.id.account_frg_option_history_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, back.getVisibility());
        // Leaving history through the bar instead of the arrow must also hide the arrow.
        nav.setSelectedItemId(R.id.nav_review);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, back.getVisibility());
    }

    @Test
    public void logoutAsksThenRevokesTokensClearsUserAndOpensLogin() throws Exception {
        MainActivity main = openAccount("staff", "Staff@123");
        // The token is read before logging out, because logout clears the in-memory user info.
        String refreshToken = main.app.getUserInfo().getRefreshToken();
        View logoutRow = main.findViewById(R.id.account_frg_option_logout);

        // Both the cancel button and the close icon must dismiss the dialog and keep the user
        // logged in.
        for (int keepId : new int[]{R.id.ask_logout_dlg_btn_cancel, R.id.ask_logout_dlg_iv_close}) {
            logoutRow.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof LogoutDialog && dialog.isShowing());
            dialog.findViewById(keepId).performClick();
            assertFalse(dialog.isShowing());
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(main).peekNextStartedActivity());
            assertTrue(main.app.getUserInfo().isLoggedIn());
            // The next loop pass taps the same logout row, which the throttle would otherwise
            // drop.
            afterASecond();
        }

        logoutRow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ask_logout_dlg_btn_logout).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // The saved user is removed from preferences, so a restart would show the form.
        assertNull(main.preUtils.getUser());
        assertFalse(main.app.getUserInfo().isLoggedIn());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_act_edt_enter_name).getVisibility());
        // The new login screen does not forward anywhere; with no saved user it stays on the form.
        assertNull(shadowOf(login).peekNextStartedActivity());
        // the revoke call dropped the refresh token
        assertEquals(400, RetrofitBuilder.getInstance(null).getAuthService().refreshToken(RetrofitBuilder.CLIENT_ID,
                RetrofitBuilder.CLIENT_SECRET, RetrofitBuilder.GRANT_TYPE_REFRESH_TOKEN, refreshToken).execute().code());
    }

    @Test
    public void logoutGoesAheadWhenTheServerCannotBeReached() {
        MainActivity main = openAccount("staff", "Staff@123");
        // The server is stopped before the dialog is confirmed, so the revoke call gets no answer.
        // Logout still clears the saved user and opens the form.
        TestVoucherReviewApp.server.stop();

        main.findViewById(R.id.account_frg_option_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ask_logout_dlg_btn_logout).performClick();
        next(main, LoginActivity.class);
        assertNull(main.preUtils.getUser());
    }
}
