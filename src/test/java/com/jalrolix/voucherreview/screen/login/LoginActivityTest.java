/*
 * Robolectric tests drive the login screen against the test server, then read the app's in-memory
 * user info and its saved user. They check what a login stores, which shop list each user type
 * gets, how each refusal or missing answer is shown, and how a saved user skips the form. The
 * shared helpers submitLogin and loginAs fill and send the form. waitUntil holds the test until a
 * condition is met, which the network-backed tests need because answers arrive after the call
 * returns. Every failure path ends in the same form reset, checked by assertFormEmptied.
 */
package com.jalrolix.voucherreview.screen.login;

import static com.jalrolix.voucherreview.AppTestSupport.loginAs;
import static com.jalrolix.voucherreview.AppTestSupport.submitLogin;
import static com.jalrolix.voucherreview.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.jalrolix.voucherreview.AppTestSupport;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.TestVoucherReviewApp;
import com.jalrolix.voucherreview.VoucherReviewApp;
import com.jalrolix.voucherreview.network.model.LoginResult;
import com.jalrolix.voucherreview.network.model.UserInfo;
import com.jalrolix.voucherreview.screen.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Login state is read from getUserInfo() and the persisted copy from getPreUtils(), and
     * several tests compare the two.
     */
    private final VoucherReviewApp app = (VoucherReviewApp) RuntimeEnvironment.getApplication();

    /**
     * Expected messages are resolved from string resources, so the assertions follow the app's
     * texts rather than copies of them.
     */
    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /**
     * This is the state a failed login leaves: both fields blank and the login button disabled.
     * The form keeps the button disabled whenever a field is empty, as formRules shows.
     */
    private static void assertFormEmptied(LoginActivity login) {
        assertEquals("", ((EditText) login.findViewById(R.id.login_act_edt_enter_name)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.login_act_edt_enter_password)).getText().toString());
        assertFalse(login.findViewById(R.id.login_act_btn_login).isEnabled());
    }

    @Test
    public void adminLogsInAndIsSavedWithAllShopsFirst() {
        MainActivity main = loginAs("admin", "Admin@123");

        assertTrue(app.getUserInfo().isLoggedIn());
        UserInfo saved = app.getPreUtils().getUser();
        assertEquals("admin", saved.getUserName());
        assertEquals(app.getUserInfo().getAccessToken(), saved.getAccessToken());
        assertEquals(1, saved.getUserType());
        // Admin gets four entries: a first entry with id 0 and the name asserted below, then the
        // real shops starting with id 101.
        assertEquals(4, saved.getListShop().size());
        assertEquals("Tất cả", saved.getListShop().get(0).shopName);
        assertEquals(0, saved.getListShop().get(0).shopId);
        assertEquals(101, saved.getListShop().get(1).shopId);
        assertFalse(main.isFinishing());
    }

    @Test
    public void staffGetsOnlyOwnShop() {
        loginAs("staff", "Staff@123");
        UserInfo saved = app.getPreUtils().getUser();
        // Unlike admin, staff gets no leading id-0 entry; its list holds only its own shop.
        assertEquals(1, saved.getListShop().size());
        assertEquals(101, saved.getListShop().get(0).shopId);
    }

    @Test
    public void refusedLoginShowsItsMessageAndEmptiesForm() {
        // Each row is user, password and expected toast. A wrong password and an unknown user both
        // give the same error_user_1009 text.
        String[][] cases = {
                {"admin", "Wrong@123", text(R.string.error_user_1009)},
                {"nobody", "Admin@123", text(R.string.error_user_1009)},
                {"locked", "Locked@123", text(R.string.error_user_1010)},
                {"noperm", "Noperm@123", text(R.string.error_user_2000)},
        };
        for (String[] c : cases) {
            LoginActivity login = submitLogin(c[0], c[1]);
            // The answer comes from the test server after submitLogin returns, so the test waits
            // for the toast rather than reading it at once.
            waitUntil(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
            assertFormEmptied(login);
            assertNull(shadowOf(login).getNextStartedActivity());
            assertFalse(app.getUserInfo().isLoggedIn());
            // The first two cases expect the same text. Without this reset, the second case's wait
            // would match the first case's toast and assert before its own answer arrived.
            ShadowToast.reset();
        }
    }

    @Test
    public void otherErrorCodeAndUserInfoErrorAreShown() {
        // The screen is built without a login, so loginError and onSuccessUserInfo can be called
        // directly with results the test server does not send.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_act_edt_enter_name)).setText("staff");
        ((EditText) login.findViewById(R.id.login_act_edt_enter_password)).setText("Staff@123");
        // 1011 is none of the codes in the table above, and the screen shows the generic
        // error_user_1 text for it.
        login.loginError(1011);
        assertEquals(text(R.string.error_user_1), ShadowToast.getTextOfLatestToast());
        assertFormEmptied(login);

        // This answer has a nonzero errorCode, and its own message is what gets toasted. The name
        // field is refilled first so that assertFormEmptied proves it is cleared again.
        LoginResult refused = new LoginResult();
        refused.errorCode = 5;
        refused.message = "Tài khoản chưa được kích hoạt";
        ((EditText) login.findViewById(R.id.login_act_edt_enter_name)).setText("staff");
        login.onSuccessUserInfo(refused);
        assertEquals(refused.message, ShadowToast.getTextOfLatestToast());
        assertFormEmptied(login);
        assertNull(app.getPreUtils().getUser());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void noAnswerShowsGenericError() {
        // With the server stopped the call gets no answer, and the screen shows have_error_occur.
        TestVoucherReviewApp.server.stop();
        LoginActivity login = submitLogin("staff", "Staff@123");
        waitUntil(() -> text(R.string.have_error_occur).equals(ShadowToast.getTextOfLatestToast()));
        assertFormEmptied(login);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void formRules() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.login_act_edt_enter_name);
        EditText password = login.findViewById(R.id.login_act_edt_enter_password);
        View button = login.findViewById(R.id.login_act_btn_login);
        View clearName = login.findViewById(R.id.login_act_iv_clear_name);
        View clearPassword = login.findViewById(R.id.login_act_iv_clear_password);

        assertFalse(button.isEnabled());
        // The field drops the space appended between the two parts, so the name ends up as the
        // five letters asserted below.
        name.setText("sta");
        name.getText().append(" ");
        name.getText().append("ff");
        assertEquals("staff", name.getText().toString());
        assertFalse(button.isEnabled());
        password.setText("Staff@123");
        assertTrue(button.isEnabled());
        assertEquals(View.VISIBLE, clearPassword.getVisibility());

        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.login_act_iv_show_or_hide_password).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.login_act_iv_show_or_hide_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        clearPassword.performClick();
        assertEquals("", password.getText().toString());
        assertEquals(View.GONE, clearPassword.getVisibility());
        // Clearing either field disables the button again. The last step shows that a filled
        // password alone is not enough.
        assertFalse(button.isEnabled());
        clearName.performClick();
        assertEquals("", name.getText().toString());
        password.setText("Staff@123");
        assertFalse(button.isEnabled());
    }

    @Test
    public void savedUserSkipsFormAfterRestartUntilLogout() {
        MainActivity main = loginAs("staff", "Staff@123");

        // Running the application's onCreate again acts as a fresh start. The login screen built
        // after it forwards straight to MainActivity and finishes, because the saved user is still
        // there.
        app.onCreate();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());

        // After logout the same restart leads to the plain form: no session-error extra, no
        // forward, and a disabled button because the fields start empty.
        app.logout(0);
        app.onCreate();
        LoginActivity form = AppTestSupport.next(main, LoginActivity.class);
        assertFalse(form.getIntent().hasExtra(MainActivity.EXTRA_ERROR_SESSION));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
        assertFalse(form.findViewById(R.id.login_act_btn_login).isEnabled());
    }
}
