/*
 * Stand-in for lib_zxing (cn.yipianfengye.android:zxing-library, not served here), backed by the
 * served zxing core: QR image creation, decoding a code from an image file, and a camera scanning
 * fragment. Only the members the app calls, written from its callers.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.uuzuche.lib_zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {

    /** Argument of CaptureFragment: the layout it shows. */
    public static final String LAYOUT_ID = "layout_id";

    /** The outcome of decoding a code. */
    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }

    /** Decodes a code from the image file at {@code path} and reports the outcome. */
    public static void analyzeBitmap(String path, AnalyzeCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = Math.max(1, Math.max(options.outWidth, options.outHeight) / 800);
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        String text = bitmap == null ? null : decode(bitmap);
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            callback.onAnalyzeFailed();
        } else {
            callback.onAnalyzeSuccess(bitmap, text);
        }
    }

    /** The text of the code in {@code bitmap}, or null when none is found. */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** Turns the scanning camera's light on or off. */
    public static void isLightEnable(boolean isEnable) {
        if (CameraManager.get() != null) {
            CameraManager.get().setTorch(isEnable);
        }
    }

    /** Gives {@code captureFragment} the layout {@code layoutId} to show. */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        if (captureFragment == null || layoutId == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /**
     * A QR code of {@code text}, {@code w} x {@code h} px, black on white, with {@code logo} (if
     * any) in the middle at a fifth of the size; null if it cannot be encoded.
     */
    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        if (TextUtils.isEmpty(text) || w <= 0 || h <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (logo != null) {
                int logoW = w / 5;
                int logoH = h / 5;
                Rect dest = new Rect((w - logoW) / 2, (h - logoH) / 2, (w + logoW) / 2, (h + logoH) / 2);
                new Canvas(bitmap).drawBitmap(logo, null, dest, null);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
