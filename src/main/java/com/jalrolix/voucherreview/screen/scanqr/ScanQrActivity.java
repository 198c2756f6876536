/*
 * Runs a full-screen QR scanner and hands the decoded text back to the caller. A ZXingScannerView
 * with a square custom viewfinder is added to the layout's frame. Each onResume registers this
 * activity as the result handler, starts the camera and reapplies the saved flash state, and
 * onPause stops the camera. When a code is decoded, its text is returned under
 * Constants.KEY_SCAN_CODE with RESULT_OK and the activity finishes. The back icon finishes without
 * setting a result, and the flash icon toggles the torch.
 */
package com.jalrolix.voucherreview.screen.scanqr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.jalrolix.voucherreview.R;
import com.jalrolix.voucherreview.common.Constants;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanQrActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    /**
     * Torch state chosen by the user, kept across pauses so onResume can reapply it after the
     * camera restarts.
     */
    private boolean mFlash;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scan_barcode);
        initView();
        initClickListener();
    }


    private void initView() {
        // The anonymous subclass swaps in CustomViewFinderView as the frame drawn over the camera
        // preview.
        mScannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };
        mScannerView.setBorderColor(getResources().getColor(R.color.white));
        FrameLayout frScan = findViewById(R.id.scan_act_frl_scan);
        frScan.addView(mScannerView);
    }

    private void initClickListener() {
        findViewById(R.id.scan_act_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.scan_act_iv_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored state first, so the value that onResume reapplies always
                // matches what the torch was last set to.
                mFlash = !mFlash;
                mScannerView.setFlash(mFlash);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
        mScannerView.setFlash(mFlash);
        // The runtime permission check applies only on API 23 and above; without the camera grant
        // the activity shows a message and closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getResources().getString(R.string.need_permission), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent i = new Intent();
        i.putExtra(Constants.KEY_SCAN_CODE, rawResult.getText());
        setResult(RESULT_OK, i);
        finish();
    }


    /**
     * Viewfinder drawn over the preview; both constructors configure it as a square frame.
     */
    private class CustomViewFinderView extends ViewFinderView {
        public final Paint PAINT = new Paint();

        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            PAINT.setColor(Color.WHITE);
            PAINT.setAntiAlias(true);
            setSquareViewFinder(true);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }
    }
}
