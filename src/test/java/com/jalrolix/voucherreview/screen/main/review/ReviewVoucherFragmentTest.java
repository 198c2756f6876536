/*
 * Robolectric tests for the Review tab of the main screen. Each test logs in as the same staff
 * account, types a voucher code, taps Review, and checks what follows: a progress dialog, then the
 * detail screen, an error popup or a toast, depending on the code and the shared fake server's
 * state. The public static helpers check, field and opened are reused by the scan and detail
 * tests. A call to check has to come before opened, which takes the started intent off the
 * shadow's queue. TestVoucherReviewApp.server's outage and stop calls change the answers for every
 * later check in the same test.
 */
package com.jalrolix.voucherreview.screen.main.review;

import static com.jalrolix.voucherreview.AppTestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.voucherreview.AppTestSupport;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.TestVoucherReviewApp;
import com.jalrolix.voucherreview.dialog.ProgressDialog;
import com.jalrolix.voucherreview.dialog.VoucherErrorDialog;
import com.jalrolix.voucherreview.network.model.VoucherResponse;
import com.jalrolix.voucherreview.screen.main.MainActivity;
import com.jalrolix.voucherreview.screen.voucherdetail.VoucherDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReviewVoucherFragmentTest {

    /** Types the code on the Review tab and taps Review (a second after the last tap). */
    public static void check(MainActivity main, String code) {
        // Moving the main looper's clock on by a second before each tap keeps each tap clear of
        // the previous one, which is what lets the loops below check several codes in one test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        field(main).setText(code);
        main.findViewById(R.id.review_voucher_frg_btn_review).performClick();
    }

    public static EditText field(MainActivity main) {
        return main.findViewById(R.id.review_voucher_frg_edt_enter_code);
    }

    /** Waits for the detail screen the check opens and returns its intent. */
    public static Intent opened(MainActivity main) {
        // The wait only peeks, so the intent stays queued; getNextStartedActivity then removes it,
        // so a later opened call or assertNull sees only activities started afterwards.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VoucherDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Dialog popup(String text) {
        // The wait is on the dialog's type, because a progress dialog may still be the latest one
        // just after the tap.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VoucherErrorDialog);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(text, ((TextView) popup.findViewById(R.id.check_voucher_error_dlg_tv_error_message)).getText().toString());
        return popup;
    }

    @Test
    public void checkedVoucherOpensItsDetail() {
        MainActivity main = AppTestSupport.loginAs("staff", "Staff@123");
        // The button is disabled with no text and also with only spaces, so enabling depends on
        // the text trimmed.
        assertFalse(main.findViewById(R.id.review_voucher_frg_btn_review).isEnabled());
        field(main).setText("  ");
        assertFalse(main.findViewById(R.id.review_voucher_frg_btn_review).isEnabled());
        for (String code : new String[]{"NORM0001", "INVC0001"}) {
            check(main, code);
            // The button stays enabled while the progress dialog is up.
            assertTrue(main.findViewById(R.id.review_voucher_frg_btn_review).isEnabled());
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            Intent detail = opened(main);
            // The progress dialog is already dismissed by the time the detail screen has been
            // started.
            assertFalse(progress.isShowing());
            assertEquals(code, ((VoucherResponse.VoucherData) detail.getSerializableExtra("KEY_VOUCHER_DATA")).voucherCode);
            // NORMAL_SETTLEMENT comes out true only for the NORM code, so INVC0001 must give
            // false.
            assertEquals(code.startsWith("NORM"), detail.getBooleanExtra("NORMAL_SETTLEMENT", false));
        }
    }

    @Test
    public void partnerOnlyVoucherShowsPopupAndClosingItEmptiesTheField() {
        MainActivity main = AppTestSupport.loginAs("staff", "Staff@123");
        check(main, "NOST0001");
        Dialog popup = popup(main.getString(R.string.voucher_only_for_partner));
        // No detail screen is started for a partner-only voucher.
        assertNull(shadowOf(main).getNextStartedActivity());
        popup.findViewById(R.id.check_voucher_error_dlg_btn_close).performClick();
        assertFalse(popup.isShowing());
        // Tapping the popup's close button also empties the code field.
        assertEquals("", field(main).getText().toString());
    }

    @Test
    public void errorAnswersAndNoAnswerShowTheirMessages() {
        MainActivity main = AppTestSupport.loginAs("staff", "Staff@123");
        for (String code : new String[]{"NOPE0000", "SHOP0104"}) {   // errorCode 1, then 2
            check(main, code);
            // This closes through the popup's close icon, where the partner-only test used the
            // close button; both error codes share one message.
            popup(main.getString(R.string.error_voucher_code)).findViewById(R.id.check_voucher_error_dlg_iv_close).performClick();
        }
        check(main, "SUSP0001");                                      // errorCode 3: the server's message
        // Error code 3 shows a toast carrying the server's own text instead of a popup, and it
        // clears the field as well.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Đối tác Nhà sách Ánh Dương đang tạm ngừng hợp tác", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(main).getText().toString());

        for (int down = 0; down < 2; down++) {   // an error status (no body), then no answer
            // The outage comes first because stop leaves no server for a second pass; both
            // failures must end in the same generic toast.
            if (down == 0) TestVoucherReviewApp.server.outage("/mobile-api/voucher/");
            else TestVoucherReviewApp.server.stop();
            // Resetting toasts keeps the previous toast from satisfying the assertion below.
            ShadowToast.reset();
            check(main, "NORM0001");
            Dialog progress = ShadowDialog.getLatestDialog();
            // No dialog follows a failure, so the wait is on the captured progress dialog closing.
            waitUntil(() -> !progress.isShowing());
            assertEquals(main.getString(R.string.have_error_occur), ShadowToast.getTextOfLatestToast());
            assertEquals("", field(main).getText().toString());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
