/*
 * Stand-in for lib_zxing (cn.yipianfengye.android:zxing-library, not served here), backed by the
 * served zxing core: QR image creation, decoding a code from an image file, and a camera scanning
 * fragment. Only the members the app calls, written from its callers.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.camera.CameraManager;

import java.io.IOException;

/**
 * Scans codes with the back camera: shows the layout passed by CodeUtils.setFragmentArgs with the
 * camera preview behind it, reads preview frames until a code is found, and reports the text to
 * the AnalyzeCallback (onAnalyzeFailed when the camera cannot be opened).
 */
@SuppressWarnings("deprecation")
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private SurfaceView surfaceView;
    private boolean hasSurface;
    private boolean decoded;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraManager.init(requireContext().getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        surfaceView = new SurfaceView(inflater.getContext());
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Bundle args = getArguments();
        int layoutId = args == null ? 0 : args.getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            root.addView(inflater.inflate(layoutId, root, false));
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        decoded = false;
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        if (CameraManager.get() != null) {
            CameraManager.get().closeDriver();
        }
    }

    private void startCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
            CameraManager.get().startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        }
    }

    private void requestFrame() {
        if (!decoded && CameraManager.get() != null) {
            CameraManager.get().requestPreviewFrame(previewCallback);
        }
    }

    private final Camera.PreviewCallback previewCallback = (data, camera) -> {
        Camera.Size size = CameraManager.get().getPreviewSize();
        String text = size == null ? null : decodeFrame(data, size.width, size.height);
        if (text != null) {
            decoded = true;
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(null, text);
            }
        } else {
            handler.postDelayed(this::requestFrame, 200);
        }
    };

    /** The code in the middle square of a preview frame, or null. */
    private String decodeFrame(byte[] data, int width, int height) {
        int side = Math.min(width, height) * 5 / 8;
        Rect rect = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        hasSurface = true;
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        hasSurface = false;
    }
}
