/*
 * Builds its layout in code, then ties the camera to the surface lifecycle: onResume starts a
 * decode thread and opens the camera if the surface is already valid, and onPause detaches, closes
 * the camera and stops the thread. Each preview frame goes to the decode thread unless one is
 * already being decoded. A decoded text is posted back to the main thread, where onScanned returns
 * it once and finishes. The volatile mDecoding and mFinished flags are shared between the camera
 * callback and the decode thread.
 */
package com.belvirex.linghang.widget.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import com.belvirex.linghang.util.MainUtil;

/**
 * Scans a QR code with the back camera and returns its text: RESULT_OK with the extra "result".
 * Callers ask for the CAMERA permission before starting it. Back (or a camera that can't be
 * opened) ends it with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Key of the decoded text in the result Intent.
     */
    public static final String EXTRA_RESULT = "result";

    private SurfaceView mSurfaceView;
    private TextView mTipView;
    /**
     * Opened by openCamera and released by closeCamera; null whenever no camera is held, which
     * both methods test.
     */
    private Camera mCamera;
    private HandlerThread mDecodeThread;
    /**
     * Recreated in each onResume and nulled in onPause; onPreviewFrame drops frames while it is
     * null.
     */
    private Handler mDecodeHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only on the decode thread, one frame at a time under the mDecoding flag, and reset
     * after each attempt.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * True while a frame is queued or being decoded; further frames are skipped until the decode
     * thread clears it.
     */
    private volatile boolean mDecoding = false;
    /**
     * Set once the first result is delivered, so later frames and queued results are ignored.
     */
    private volatile boolean mFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The reader looks for QR codes only and reads their bytes as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTipView = new TextView(this);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setText("将二维码放入框内，即可自动扫描");
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipParams.bottomMargin = (int) MainUtil.dip2px(this, 48);
        root.addView(mTipView, tipParams);

        TextView back = new TextView(this);
        back.setTextColor(Color.WHITE);
        back.setText("返回");
        int pad = (int) MainUtil.dip2px(this, 12);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh thread on each resume, because onPause quits the previous one.
        mDecodeThread = new HandlerThread("qr-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        SurfaceHolder holder = mSurfaceView.getHolder();
        holder.addCallback(this);
        // If the surface survived the pause, surfaceCreated will not fire again, so the camera is
        // opened here; otherwise surfaceCreated opens it.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            openCamera(holder);
        }
    }

    @Override
    protected void onPause() {
        // Surface callbacks stop reaching this activity once it is paused; onResume adds the
        // callback back.
        mSurfaceView.getHolder().removeCallback(this);
        closeCamera();
        if (mDecodeThread != null) {
            mDecodeThread.quit();
            mDecodeThread = null;
            mDecodeHandler = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Both onResume and surfaceCreated can call this, so a camera already held is kept as it
        // is.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null if the device has
            // none.
            mCamera = Camera.open();
            if (mCamera == null) {
                mTipView.setText("无法打开相机");
                return;
            }
            // Rotates only the on-screen preview for portrait; the frames handed to onPreviewFrame
            // are not rotated by it.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous focus is set only where the camera lists it; otherwise the default focus
            // mode stands.
            if (parameters != null && parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            mTipView.setText("无法打开相机");
            closeCamera();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            try {
                // The callback is cleared before stopping so no frame arrives for a camera about
                // to be released; a failure here still lets release run.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Drops the frame while a decode is pending, after a result, or after onPause cleared the
        // handler.
        if (mDecoding || mFinished || data == null || mDecodeHandler == null) {
            return;
        }
        Camera.Size size;
        try {
            // The size is read per frame because the decoder needs it to walk the luminance plane.
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        if (size == null) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        // Set before posting so the frames that follow are skipped until the decode thread clears
        // it.
        mDecoding = true;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                // Cleared whether or not text was found, letting the next frame through.
                mDecoding = false;
                if (text != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onScanned(text);
                        }
                    });
                }
            }
        });
    }

    /**
     * Decodes a QR code out of an NV21 preview frame (its luminance plane), or null.
     */
    private String decode(byte[] data, int width, int height) {
        try {
            // The first width*height bytes of an NV21 frame are the Y plane, which is all the
            // source reads; the crop spans the whole frame, and false means no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            Result result = mReader.decodeWithState(bitmap);
            return result != null ? result.getText() : null;
        } catch (Exception e) {
            // A not-found or other decode exception just means this frame held no readable code.
            return null;
        } finally {
            // Clears the state decodeWithState kept, so the next frame starts fresh.
            mReader.reset();
        }
    }

    private void onScanned(String text) {
        // A second posted result, queued before the first finished the activity, is ignored here.
        if (mFinished) {
            return;
        }
        mFinished = true;
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text);
        setResult(RESULT_OK, data);
        finish();
    }

}
