/*
 * Robolectric tests for the voucher detail screen: the fields it shows, used and expired states,
 * amount formatting, bill photos from the camera or gallery, and the confirm request with its
 * success popup or error toasts. Screens are opened in one of two ways. One is through
 * ReviewVoucherFragmentTest.check and opened, so the intent carries the fake server's voucher
 * data. The other builds a VoucherResponse with Gson and passes its data straight in. pickPhoto
 * scripts the option dialog and the permission round trip. confirm scripts the progress and
 * success popups, then reads what the fake server stored: element 0 is the amount and element 1
 * the image data URI.
 */
package com.jalrolix.voucherreview.screen.voucherdetail;

import static com.jalrolix.voucherreview.AppTestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrolix.voucherreview.AppTestSupport;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.TestVoucherReviewApp;
import com.jalrolix.voucherreview.common.utils.TimeUtils;
import com.jalrolix.voucherreview.dialog.OptionTakeImageDialog;
import com.jalrolix.voucherreview.dialog.ProgressDialog;
import com.jalrolix.voucherreview.dialog.SuccessDialog;
import com.jalrolix.voucherreview.network.model.VoucherResponse;
import com.jalrolix.voucherreview.screen.main.MainActivity;
import com.jalrolix.voucherreview.screen.main.review.ReviewVoucherFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VoucherDetailActivityTest {
    /**
     * These views are the confirm form: all visible for a valid voucher and all hidden for a used
     * or expired one.
     */
    private static final int[] FORM = {R.id.voucher_detail_act_tv_total_str, R.id.voucher_detail_act_edt_enter_total_money,
            R.id.voucher_detail_act_ll_capture_bill, R.id.voucher_detail_act_btn_confirm};

    private static VoucherDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(VoucherDetailActivity.class, intent).setup().get();
    }

    private static VoucherDetailActivity openChecked(MainActivity main, String code) {
        ReviewVoucherFragmentTest.check(main, code);
        return open(ReviewVoucherFragmentTest.opened(main));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static EditText amount(Activity a) {
        return a.findViewById(R.id.voucher_detail_act_edt_enter_total_money);
    }

    /** Taps the bill capture and an option, grants the permission it asks; returns what it opens. */
    private static Intent pickPhoto(VoucherDetailActivity detail, int option, String permission) {
        // Denying first forces the option tap to ask again; otherwise a grant from an earlier call
        // in the same test would skip the request, and getLastRequestedPermission would return the
        // old one.
        shadowOf(detail.getApplication()).denyPermissions(permission);
        detail.findViewById(R.id.voucher_detail_act_iv_capture_bill).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options instanceof OptionTakeImageDialog);
        options.findViewById(option).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        // This consumes the permission-request activity, so the next started intent is the camera
        // or picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivity().getAction());
        shadowOf(detail.getApplication()).grantPermissions(permission);
        // The permission result is delivered by hand; only then does the screen start the capture
        // or pick intent that is returned.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        return shadowOf(detail).getNextStartedActivity();
    }

    /** Taps Confirm, waits for the success popup and taps its button; returns what the server stored. */
    private static String[] confirm(VoucherDetailActivity detail, String code) {
        detail.findViewById(R.id.voucher_detail_act_btn_confirm).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        // The progress dialog closes before the success popup appears.
        assertFalse(progress.isShowing());
        View success = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(detail.getString(R.string.doisoat_success), text(success, R.id.success_dlg_tv_change_pw_success));
        assertEquals(detail.getString(R.string.close), text(success, R.id.success_dlg_btn_come_back));
        // The screen stays open while the popup shows and finishes with RESULT_OK only after its
        // button is tapped.
        assertFalse(detail.isFinishing());
        success.findViewById(R.id.success_dlg_btn_come_back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        return TestVoucherReviewApp.server.confirmedFields(code);
    }

    /** The sent photo, from its data URI. */
    private static Bitmap sentPhoto(String invoiceImage) {
        String prefix = "data:image/jpeg;base64,";
        assertTrue(invoiceImage.startsWith(prefix));
        // Only the base64 payload after the data URI prefix is decoded, so the sent image's size
        // can be checked as a Bitmap.
        byte[] jpeg = Base64.getDecoder().decode(invoiceImage.substring(prefix.length()));
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void validVoucherShowsItsDetailAndTheConfirmForm() {
        VoucherDetailActivity detail = openChecked(AppTestSupport.loginAs("staff", "Staff@123"), "INVC0001");
        Object[][] texts = {{R.id.voucher_detail_act_tv_voucher_code, "INVC0001"},
                {R.id.voucher_detail_act_tv_voucher_name, "Giảm 100.000đ gói spa"},
                {R.id.voucher_detail_act_tv_short_des, "Giảm 100.000đ cho hóa đơn từ 500.000đ"},
                {R.id.voucher_detail_act_tv_exprite_date, "31/12/2099"},
                {R.id.voucher_detail_act_tv_detail, "Chụp hóa đơn khi đối soát."},
                {R.id.voucher_detail_act_tv_condition, "Hóa đơn từ 500.000đ"},
                {R.id.voucher_detail_act_tv_hotline, "1800 1002"},
                {R.id.voucher_detail_act_tv_total_str, detail.getString(R.string.enter_total_money)}};
        for (Object[] t : texts) {
            assertEquals(t[1], text(detail.getWindow().getDecorView(), (Integer) t[0]));
        }
        ImageView image = detail.findViewById(R.id.voucher_detail_act_iv_voucher);
        // The voucher image loads after the screen is set up, so the test waits for a bitmap
        // drawable.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertFalse(shown(detail, R.id.voucher_detail_act_ll_voucher_not_valid));
        for (int id : FORM) {
            assertTrue(shown(detail, id));
        }
        View confirm = detail.findViewById(R.id.voucher_detail_act_btn_confirm);
        // Confirm is off until an amount is typed: "1234567" shows as "1.234.567" and enables it,
        // and clearing the amount disables it again.
        assertFalse(confirm.isEnabled());
        amount(detail).setText("1234567");
        assertEquals("1.234.567", amount(detail).getText().toString());
        assertTrue(confirm.isEnabled());
        amount(detail).setText("");
        assertFalse(confirm.isEnabled());
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);                   // groups digits with a space
        try {
            amount(detail).setText("1234567");
            // Even under a default locale with other grouping, the dots stay, so the formatting
            // does not follow the default locale.
            assertEquals("1.234.567", amount(detail).getText().toString());
        } finally {
            // The device locale is restored even if the assertion fails, so later tests are not
            // affected.
            Locale.setDefault(device);
        }
    }

    @Test
    public void usedAndExpiredVouchersShowWhyAndNoConfirm() {
        MainActivity main = AppTestSupport.loginAs("staff", "Staff@123");
        // The expected used message embeds today's date in TimeUtils.TIME_DATE_FORMAT.
        String today = TimeUtils.convertDateToString(new Date(), TimeUtils.TIME_DATE_FORMAT);
        String[][] cases = {{"USED0001", main.getString(R.string.voucher_used_time_format, today)},
                {"EXPD0001", main.getString(R.string.voucher_exprite_time_format, "01/01/2020")}};
        for (String[] c : cases) {
            VoucherDetailActivity detail = openChecked(main, c[0]);
            // Passing the code as the assertion message names the failing voucher.
            assertTrue(c[0], shown(detail, R.id.voucher_detail_act_ll_voucher_not_valid));
            assertEquals(c[1], text(detail.getWindow().getDecorView(), R.id.voucher_detail_act_tv_voucher_not_valid));
            for (int id : FORM) {
                assertFalse(c[0], shown(detail, id));
            }
        }
        // an expiry without its time is shown as it is, and is not taken as valid
        VoucherResponse answer = new Gson().fromJson("{'data':{'voucherCode':'NORM0001','status':0,"
                + "'expireTime':'31/12/2099'}}", VoucherResponse.class);
        // The data is passed straight in, bypassing the server, to test an expiry given as a date
        // only.
        VoucherDetailActivity detail = open(new Intent(main, VoucherDetailActivity.class).putExtra("KEY_VOUCHER_DATA", answer.data));
        assertEquals("31/12/2099", text(detail.getWindow().getDecorView(), R.id.voucher_detail_act_tv_exprite_date));
        // The 2099 date is shown unchanged and still yields the expired message.
        assertEquals(main.getString(R.string.voucher_exprite_time_format, "31/12/2099"),
                text(detail.getWindow().getDecorView(), R.id.voucher_detail_act_tv_voucher_not_valid));
    }

    @Test
    public void confirmSendsCodeThumbnailAndAmountThenReviewEmptiesTheField() {
        MainActivity main = AppTestSupport.loginAs("staff", "Staff@123");
        ReviewVoucherFragmentTest.check(main, "INVC0001");
        Intent detailIntent = ReviewVoucherFragmentTest.opened(main);
        VoucherDetailActivity detail = open(detailIntent);
        amount(detail).setText("1234567");
        Intent camera = pickPhoto(detail, R.id.take_image_dlg_tv_camera, Manifest.permission.CAMERA);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera result carries its Bitmap in the "data" extra, the thumbnail form an
        // image-capture intent returns.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertTrue(shown(detail, R.id.voucher_detail_act_rlt_bill));

        String[] sent = confirm(detail, "INVC0001");
        // The amount is sent without its grouping dots: "1.234.567" on screen becomes "1234567".
        assertEquals("1234567", sent[0]);
        Bitmap photo = sentPhoto(sent[1]);
        // A 40x30 photo has no side over 1024, so it is sent at its own size.
        assertEquals(40, photo.getWidth());
        assertEquals(30, photo.getHeight());
        // Handing the detail screen's OK result back to the main screen is what empties its code
        // field.
        shadowOf(main).receiveResult(detailIntent, Activity.RESULT_OK, null);
        assertEquals("", ReviewVoucherFragmentTest.field(main).getText().toString());
    }

    /** Normal settlement: the amount is optional; a gallery photo is sent resized; delete drops it. */
    @Test
    public void optionalAmountGalleryPhotoAndDelete() {
        MainActivity main = AppTestSupport.loginAs("staff", "Staff@123");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3000x200 PNG is large enough that the screen must shrink it.
        Bitmap.createBitmap(3000, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://gallery.test/images/7");
        // Every column index is 0 and getString returns one path, so whichever column the screen
        // queries, it reads that path.
        shadowOf(main.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return "/sdcard/DCIM/bill.png"; }
            @Override public void close() { }
        });
        // The supplier makes a new stream on each call, so the image can be read more than once.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));

        // The normal code runs first and the invoice code second; pickPhoto denies the permission
        // again each time so the request repeats.
        for (String code : new String[]{"NORM0002", "INVC0002"}) {
            VoucherDetailActivity detail = openChecked(main, code);
            boolean normal = code.equals("NORM0002");
            if (normal) {
                assertEquals(detail.getString(R.string.total_money_not_binding),
                        text(detail.getWindow().getDecorView(), R.id.voucher_detail_act_tv_total_str));
                // For normal settlement, Confirm is enabled with no amount typed.
                assertTrue(detail.findViewById(R.id.voucher_detail_act_btn_confirm).isEnabled());
            } else {
                amount(detail).setText("500000");
            }
            Intent pick = pickPhoto(detail, R.id.take_image_dlg_tv_gallery, Manifest.permission.READ_EXTERNAL_STORAGE);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            assertTrue(shown(detail, R.id.voucher_detail_act_rlt_bill));
            if (normal) {
                String[] sent = confirm(detail, code);
                assertEquals("", sent[0]);
                Bitmap photo = sentPhoto(sent[1]);
                // 3000x200 halves to 1500x100 and then to 750x50; the numbers check that the
                // aspect is kept.
                assertEquals(750, photo.getWidth());    // halved until no side is over 1024
                assertEquals(50, photo.getHeight());
            } else {
                detail.findViewById(R.id.voucher_detail_act_iv_delete_bill).performClick();
                assertFalse(shown(detail, R.id.voucher_detail_act_rlt_bill));
                // After deleting the photo, the image field is sent empty while the amount is
                // still sent.
                assertArrayEquals(new String[]{"500000", ""}, confirm(detail, code));
            }
        }
    }

    @Test
    public void confirmErrorsAndNoAnswerShowTheirToastAndGoBack() {
        AppTestSupport.loginAs("staff", "Staff@123");
        // Screens opened from an earlier check; the server has changed its mind since.
        Object[][] cases = {{"SHOP0104", R.string.error_voucher_code}, {"NOST0001", R.string.have_error_occur},
                {"EXPD0001", R.string.voucher_code_is_exprited}, {"USED0001", R.string.doisoat_already_used},
                {null, R.string.have_error_occur}};   // no two alike in a row, so each toast is new
        for (Object[] c : cases) {
            // The server is stopped only for the last case, so the earlier cases still get
            // answers.
            if (c[0] == null) {
                TestVoucherReviewApp.server.stop();
            }
            // For the null case, concatenation puts the literal text null in as the code.
            VoucherResponse answer = new Gson().fromJson("{'data':{'voucherCode':'" + c[0]
                    + "','status':0,'expireTime':'31/12/2099 23:59:59'}}", VoucherResponse.class);
            VoucherDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), VoucherDetailActivity.class)
                    .putExtra("KEY_VOUCHER_DATA", answer.data));
            amount(detail).setText("1000");
            detail.findViewById(R.id.voucher_detail_act_btn_confirm).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            // On an error the screen finishes by itself, with no success popup to tap.
            waitUntil(detail::isFinishing);
            assertFalse(progress.isShowing());
            assertFalse(ShadowDialog.getLatestDialog() instanceof SuccessDialog);
            assertEquals(detail.getString((Integer) c[1]), ShadowToast.getTextOfLatestToast());
            // Errors end with RESULT_OK, the same result code as a successful confirm.
            assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        }
    }
}
