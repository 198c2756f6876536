/*
 * Robolectric tests for the QR scan screen and its link to the Review tab. The setup registers a
 * back-facing camera at id 0 with ShadowCamera, so both the scanner and Camera.open(0) have a
 * camera. One test follows the Review tab's scan button through the camera permission request into
 * ScanQrActivity. There it feeds the scanner a synthetic frame built by frameWithQr and hands the
 * activity's result back to the main screen. The other test toggles the flash and leaves with
 * back.
 */
package com.jalrolix.voucherreview.screen.scanqr;

import static com.jalrolix.voucherreview.AppTestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalrolix.voucherreview.AppTestSupport;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.screen.main.MainActivity;
import com.jalrolix.voucherreview.screen.main.review.ReviewVoucherFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class ScanQrActivityTest {

    @Before
    public void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Without camera info there is no back camera for the scanner to open, and Camera.open(0)
        // in the tests would have nothing to return.
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Brings up the scan screen and waits until its scanner has the camera. */
    private static ZXingScannerView scanner(ScanQrActivity scan) {
        // The scanner view is taken as the first child of the scan frame layout.
        ZXingScannerView view = (ZXingScannerView) ((FrameLayout) scan.findViewById(R.id.scan_act_frl_scan)).getChildAt(0);
        // The existing comment treats the scanner's first child view as the sign that the camera
        // is attached.
        waitUntil(() -> view.getChildCount() > 0);
        return view;
    }

    /** A camera frame (NV21, the preview's size) with a QR code of `text` in the viewfinder's square. */
    private static byte[] frameWithQr(ZXingScannerView scanner, Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The framing rect is mapped into preview coordinates, so the code lands in the region the
        // scanner crops and decodes.
        Rect square = scanner.getFramingRectInPreview(size.width, size.height);
        // The shorter side is used so a square QR matrix fits inside the rect.
        int side = Math.min(square.width(), square.height());
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // An NV21 frame is a full-size Y plane followed by an interleaved VU plane of half that
        // size; for example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All luminance starts at 255, a white background.
        Arrays.fill(frame, (byte) 255);
        // A chroma value of 128 is neutral, so the frame stays grey-scale.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only the Y plane is written: row (top + y) of width bytes, offset by left + x,
                // is 0 for a dark module and 255 for a light one.
                frame[(square.top + y) * size.width + square.left + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void scannedCodeFillsTheReviewField() throws Exception {
        MainActivity main = AppTestSupport.loginAs("staff", "Staff@123");
        main.findViewById(R.id.review_voucher_frg_cv_scan).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // In Robolectric the permission request shows up as a started activity; consuming it here
        // leaves the scan intent as the next one.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant alone does not call back, so the result is delivered by hand; only then does
        // the main screen start the scanner.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scanIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanQrActivity.class.getName(), scanIntent.getComponent().getClassName());

        // The scan screen is built from the captured intent, since nothing launches it
        // automatically.
        ScanQrActivity scan = Robolectric.buildActivity(ScanQrActivity.class, scanIntent).setup().get();
        ZXingScannerView scanner = scanner(scan);
        Camera camera = Camera.open(0);
        // The frame goes straight into the scanner's preview callback, in place of a real camera.
        scanner.onPreviewFrame(frameWithQr(scanner, camera, "NORM0001"), camera);
        // Decoding and finishing may come after this call returns, hence the wait.
        waitUntil(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals("NORM0001", result.getStringExtra("KEY_SCAN_CODE"));

        // Passing the scan result back to the main screen is what fills the field and enables
        // Review.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, result);
        assertEquals("NORM0001", ReviewVoucherFragmentTest.field(main).getText().toString());
        assertTrue(main.findViewById(R.id.review_voucher_frg_btn_review).isEnabled());
    }

    @Test
    public void flashTogglesTheTorchAndBackCloses() {
        // The permission is granted up front, so the activity needs no request and is built
        // without an intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQrActivity scan = Robolectric.buildActivity(ScanQrActivity.class).setup().get();
        ZXingScannerView scanner = scanner(scan);
        assertFalse(scanner.getFlash());
        scan.findViewById(R.id.scan_act_iv_flash).performClick();
        assertTrue(scanner.getFlash());
        // The torch setting is read from the camera parameters of the same shadow camera 0.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open(0).getParameters().getFlashMode());
        scan.findViewById(R.id.scan_act_iv_flash).performClick();
        assertFalse(scanner.getFlash());
        scan.findViewById(R.id.scan_act_iv_back).performClick();
        assertTrue(scan.isFinishing());
        // Leaving through back gives RESULT_CANCELED, not RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }
}
