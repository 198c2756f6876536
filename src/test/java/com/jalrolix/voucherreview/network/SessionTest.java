/*
 * Robolectric tests of how the app keeps or ends a session against the backend replacement that
 * TestVoucherReviewApp starts. Each test logs in through the real login form, then either calls
 * the voucher endpoint through RetrofitBuilder or logs out. It then checks the tokens in memory
 * and in preferences, the request headers, and which screen is started next. checkVoucher runs the
 * main looper through waitUntil until Retrofit's callback has run.
 */
package com.jalrolix.voucherreview.network;

import static com.jalrolix.voucherreview.AppTestSupport.loginAs;
import static com.jalrolix.voucherreview.AppTestSupport.next;
import static com.jalrolix.voucherreview.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.TestVoucherReviewApp;
import com.jalrolix.voucherreview.VoucherReviewApp;
import com.jalrolix.voucherreview.network.model.VoucherRequest;
import com.jalrolix.voucherreview.network.model.VoucherResponse;
import com.jalrolix.voucherreview.screen.login.LoginActivity;
import com.jalrolix.voucherreview.screen.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final VoucherReviewApp app = (VoucherReviewApp) RuntimeEnvironment.getApplication();

    /** Checks a voucher as the review screen does and returns the answer the app gets. */
    private Response<VoucherResponse> checkVoucher() {
        // A holder the callback can fill and waitUntil can poll, since locals captured by the
        // lambdas must be effectively final.
        AtomicReference<Response<VoucherResponse>> answer = new AtomicReference<>();
        RetrofitBuilder.getInstance(app).getViettelApi().checkVoucher(new VoucherRequest("NORM0001"))
                .enqueue(new Callback<VoucherResponse>() {
                    @Override
                    public void onResponse(Call<VoucherResponse> call, Response<VoucherResponse> response) {
                        answer.set(response);
                    }

                    @Override
                    public void onFailure(Call<VoucherResponse> call, Throwable t) {
                        // Thrown while waitUntil runs the looper, so a network failure fails the
                        // test rather than waiting out the timeout.
                        throw new AssertionError(t);
                    }
                });
        waitUntil(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void expiredAccessTokenIsRefreshedSavedAndCallRetried() throws InterruptedException {
        // Tokens from this server last 1.5 seconds. restartServer cleared the cached client, and
        // initRetrofit builds it against the new server's URL before login uses it.
        TestVoucherReviewApp.restartServer(1500);
        RetrofitBuilder.getInstance(app).initRetrofit();
        MainActivity main = loginAs("staff", "Staff@123");
        String access = app.getUserInfo().getAccessToken();
        String refresh = app.getUserInfo().getRefreshToken();
        // 1600 ms is past the 1500 ms lifetime, so the token saved at login is expired for the
        // next call.
        Thread.sleep(1600);

        Response<VoucherResponse> answer = checkVoucher();

        assertEquals(200, answer.code());
        assertEquals(0, answer.body().errorCode);
        String renewed = app.getUserInfo().getAccessToken();
        assertNotEquals(access, renewed);
        assertNotEquals(refresh, app.getUserInfo().getRefreshToken());
        // The answer's raw request is the retried one, so it must carry the renewed token; the
        // scheme word's case is checked exactly only by the last line.
        assertTrue(("Bearer " + renewed).equalsIgnoreCase(answer.raw().request().header("Authorization")));
        // The renewed tokens must reach the saved user, not only the copy in memory.
        assertEquals(renewed, app.getPreUtils().getUser().getAccessToken());
        assertEquals(app.getUserInfo().getRefreshToken(), app.getPreUtils().getUser().getRefreshToken());
        shadowOf(Looper.getMainLooper()).idle();
        // A successful refresh must neither open login nor close the main screen.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertFalse(main.isFinishing());

        assertEquals("Bearer " + renewed, checkVoucher().raw().request().header("Authorization"));
    }

    @Test
    public void refusedRefreshEndsSessionWithExpiredMessage() throws Exception {
        MainActivity main = loginAs("staff", "Staff@123");
        // The server ends every session of the account; the app still holds its tokens.
        RetrofitBuilder.getInstance(app).getAuthService().logout().execute();

        // With every session of the account ended, the refresh is refused and the 401 reaches the
        // caller.
        assertEquals(401, checkVoucher().code());

        // The app then opens login from the main screen with the expired-session toast and forgets
        // the tokens both in memory and in preferences.
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals(app.getString(R.string.session_login_is_expirted), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(app.getUserInfo().hasToken());
        assertNull(app.getPreUtils().getUser());
    }

    @Test
    public void logoutIsHandedToMainOnlyOnce() {
        // The first session ends through logout(-1), which opens login from the first main screen.
        MainActivity first = loginAs("staff", "Staff@123");
        app.logout(-1);
        next(first, LoginActivity.class);

        MainActivity second = loginAs("staff", "Staff@123");
        // The second main screen must not receive the earlier logout again: after the looper runs,
        // it starts nothing and stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(second).peekNextStartedActivity());
        assertFalse(second.isFinishing());
    }
}
