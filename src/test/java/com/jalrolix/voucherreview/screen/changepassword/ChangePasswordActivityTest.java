/*
 * Robolectric tests of the change-password screen, reached by logging in and tapping the row on
 * the Account tab. They fill the three fields and tap Complete, then check the messages, icons,
 * dialogs and toasts shown, what is saved, and which password the server accepts at the next
 * login. waitUntil and waitForToast run the main looper until the server's answer has been
 * handled. Some tests change server state along the way by changing the password, forcing an
 * outage on the token path or stopping the server.
 */
package com.jalrolix.voucherreview.screen.changepassword;

import static com.jalrolix.voucherreview.AppTestSupport.loginAs;
import static com.jalrolix.voucherreview.AppTestSupport.next;
import static com.jalrolix.voucherreview.AppTestSupport.submitLogin;
import static com.jalrolix.voucherreview.AppTestSupport.waitUntil;
import static com.jalrolix.voucherreview.screen.main.account.AccountFragmentTest.openAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.TestVoucherReviewApp;
import com.jalrolix.voucherreview.dialog.SuccessDialog;
import com.jalrolix.voucherreview.network.model.UserInfo;
import com.jalrolix.voucherreview.screen.login.LoginActivity;
import com.jalrolix.voucherreview.screen.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    /**
     * Field indices are 0 old, 1 new and 2 confirm. MESSAGES follows the cases table: 0 for a new
     * password breaking the format rules, 1 for a differing confirmation, 2 for a new password
     * equal to the old one.
     */
    private static final int[] FIELDS = {R.id.change_pw_act_edt_old_pw, R.id.change_pw_act_edt_new_pw, R.id.change_pw_act_edt_confirm_new_pw};
    private static final int[] MESSAGES = {R.id.change_pw_act_tv_pw_not_valid, R.id.change_pw_act_tv_pw_not_exactly, R.id.change_pw_act_tv_pw_is_same_old};

    /**
     * Set by open, so tests can reach the app, the saved preferences and the activities the main
     * screen starts.
     */
    private MainActivity main;

    /** Logs in, opens the Account tab and taps its change-password row. */
    private ChangePasswordActivity open(String user, String password) {
        main = openAccount(user, password);
        main.findViewById(R.id.account_frg_option_change_password).performClick();
        return next(main, ChangePasswordActivity.class);
    }

    private static EditText field(ChangePasswordActivity screen, int i) {
        return screen.findViewById(FIELDS[i]);
    }

    /** Types the three fields and taps Complete (a second after the last tap, for SafeClicked). */
    private static void submit(ChangePasswordActivity screen, String old, String pw, String confirm) {
        String[] values = {old, pw, confirm};
        for (int i = 0; i < 3; i++) field(screen, i).setText(values[i]);
        // Advancing the paused looper also moves SystemClock forward; without it, every tap after
        // the first in a test would fall inside SafeClicked's window and be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.change_pw_act_btn_complete).performClick();
    }

    private static void waitForToast(ChangePasswordActivity screen, int resId) {
        // Matches only the latest toast's text, so an earlier toast with the same text still
        // matches until ShadowToast.reset.
        waitUntil(() -> screen.getString(resId).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changedPasswordIsSavedAndOnlyTheNewOneLogsIn() {
        ChangePasswordActivity screen = open("staff", "Staff@123");
        String oldToken = main.app.getUserInfo().getAccessToken();

        submit(screen, "Staff@123", "Newpass@1", "Newpass@1");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.change_password_success),
                ((TextView) success.findViewById(R.id.success_dlg_tv_change_pw_success)).getText().toString());
        UserInfo saved = main.preUtils.getUser();
        assertTrue(saved.isLoggedIn());
        // The change must leave a logged-in user with a new access token saved.
        assertNotEquals(oldToken, saved.getAccessToken());
        assertFalse(screen.isFinishing());
        success.findViewById(R.id.success_dlg_iv_close).performClick();
        // The screen stays open under the dialog and closes only when the dialog's close icon is
        // tapped.
        assertTrue(screen.isFinishing());

        // After logout, the old password is refused with the error_user_1009 toast, and loginAs
        // with the new one must reach MainActivity.
        main.app.logout(0);
        next(main, LoginActivity.class);
        LoginActivity login = submitLogin("staff", "Staff@123");
        waitUntil(() -> login.getString(R.string.error_user_1009).equals(ShadowToast.getTextOfLatestToast()));
        loginAs("staff", "Newpass@1");
    }

    @Test
    public void formEnablesCompleteFiltersInputAndTogglesIcons() {
        ChangePasswordActivity screen = open("staff", "Staff@123");
        View complete = screen.findViewById(R.id.change_pw_act_btn_complete);
        int[] clears = {R.id.change_pw_act_iv_clear_old_pw, R.id.change_pw_act_iv_clear_new_pw, R.id.change_pw_act_iv_clear_confirm_new_pw};
        int[] eyes = {R.id.change_pw_act_iv_show_or_hide_old_pw, R.id.change_pw_act_iv_show_or_hide_new_pw,
                R.id.change_pw_act_iv_show_or_hide_confirm_new_pw};
        for (int i = 0; i < 3; i++) {
            // Checked before filling field i, when only the first i fields hold text, so Complete
            // stays off until all three do.
            assertFalse(complete.isEnabled());
            EditText edit = field(screen, i);
            // Text containing a space is refused whole rather than stripped.
            edit.setText("a b");
            assertEquals("", edit.getText().toString());
            // 34 characters are typed and 30 kept, so the fields cap length at 30.
            edit.setText("Abcdefghij@1234567890abcdefghijKLM");
            assertEquals(30, edit.length());
            screen.findViewById(eyes[i]).performClick();
            assertTrue(edit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
            screen.findViewById(eyes[i]).performClick();
            assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        assertTrue(complete.isEnabled());
        ImageView confirmIcon = screen.findViewById(eyes[2]);
        // The confirm field equals the new one here, both holding the same 30 characters, so its
        // eye shows the match icon; a differing confirmation switches it back.
        assertEquals(R.drawable.ic_confirm_new_password, shadowOf(confirmIcon.getDrawable()).getCreatedFromResId());
        field(screen, 2).setText("Abcd@123");
        assertEquals(R.drawable.ic_show_password, shadowOf(confirmIcon.getDrawable()).getCreatedFromResId());

        // Each clear icon shows while its field has text; tapping it empties the field and hides
        // it, and with all three fields empty Complete is off again.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, screen.findViewById(clears[i]).getVisibility());
            screen.findViewById(clears[i]).performClick();
            assertEquals("", field(screen, i).getText().toString());
            assertEquals(View.GONE, screen.findViewById(clears[i]).getVisibility());
        }
        assertFalse(complete.isEnabled());
    }

    @Test
    public void completeShowsTheFirstBrokenRuleOnlyAndSendsNothing() {
        ChangePasswordActivity screen = open("staff", "Staff@123");
        // Taken before any tap and compared at the end, to show that no progress dialog was
        // opened.
        Dialog before = ShadowDialog.getLatestDialog();
        // {old, new, confirm, index of the one message shown}
        String[][] cases = {
                {"Staff@123", "Abc@123", "Other@123", "0"},   // 7 characters
                {"Staff@123", "abcd@123", "Other@123", "0"},  // no upper-case letter
                {"Staff@123", "ABCD@123", "ABCD@123", "0"},   // no lower-case letter
                {"Staff@123", "Abcd@efg", "Abcd@efg", "0"},   // no digit
                {"Staff@123", "Abcd1234", "Abcd1234", "0"},   // no special character
                {"Staff@123", "Abcd!123", "Abcd!123", "0"},   // '!' is not one of @#$%^&+=
                {"Abcd@123", "Abcd@123", "Abcd@124", "1"},    // valid, confirmation differs
                {"Staff@123", "Abcdefghij@1234567890abcdefghi", "Abcdefghij@1234567890abcdefgh", "1"}, // 30 is fine
                {"Abcd@123", "Abcd@123", "Abcd@123", "2"}};   // valid, same as the old one
        // Exactly one message must be visible per case, and the order of checks shows through.
        // Case 1 breaks both length and match and gets 0, so format comes before match. Case 7 is
        // both mismatched and equal to the old password and gets 1, so match comes before the
        // same-as-old check.
        for (String[] c : cases) {
            submit(screen, c[0], c[1], c[2]);
            for (int m = 0; m < 3; m++) {
                assertEquals(c[1] + " message " + m, m == Integer.parseInt(c[3]) ? View.VISIBLE : View.GONE,
                        screen.findViewById(MESSAGES[m]).getVisibility());
            }
        }
        // A further second of looper time with no new dialog or toast shows that no request was
        // sent for any case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongOldPasswordClearsFieldsAndNoTokenOrNoAnswerIsAnError() {
        ChangePasswordActivity screen = open("staff", "Staff@123");
        // A refused old password gives the wrong_old_pw toast, empties all three fields and turns
        // Complete off.
        submit(screen, "Wrong@123", "Newpass@1", "Newpass@1");
        waitForToast(screen, R.string.wrong_old_pw);
        for (int i = 0; i < 3; i++) assertEquals("", field(screen, i).getText().toString());
        assertFalse(screen.findViewById(R.id.change_pw_act_btn_complete).isEnabled());

        // changed, but the new token's answer is an error status with no body
        TestVoucherReviewApp.server.outage("/mobile-api/auth/token");
        // The change goes through, so from here the current password is Newpass@1. The failed
        // token step still gives the generic error toast and empties the old field.
        submit(screen, "Staff@123", "Newpass@1", "Newpass@1");
        waitForToast(screen, R.string.have_error_occur);
        assertEquals("", field(screen, 0).getText().toString());

        // Reset so waitForToast can't match the generic error toast from the step before.
        ShadowToast.reset();
        // With the server stopped the call fails outright; the same toast appears and the screen
        // stays open.
        TestVoucherReviewApp.server.stop();
        submit(screen, "Newpass@1", "Newpass@2", "Newpass@2");
        waitForToast(screen, R.string.have_error_occur);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void sessionErrorEndsTheSessionAndLoginSaysSo() {
        // For the relogin account the change ends the session. The change screen finishes, the
        // main screen opens login with the expired-session toast and finishes, and the saved user
        // is cleared.
        ChangePasswordActivity screen = open("relogin", "Relogin@123");
        submit(screen, "Relogin@123", "Newpass@1", "Newpass@1");
        waitUntil(screen::isFinishing);
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals(login.getString(R.string.session_login_is_expirted), ShadowToast.getTextOfLatestToast());
        assertNull(main.preUtils.getUser());
        assertTrue(main.isFinishing());
    }
}
