/*
 * Builds a white, padded box that shows a QR code with an optional icon in its centre and an
 * optional caption under it. The QR image is square, qrSize pixels on a side. The icon is a
 * quarter of that on each side and sits over the centre of the code. The caption is capped at the
 * same width, so the box is never wider than the code plus padding. Each call to setup re-encodes
 * the code, reloads the icon and resets the caption, and it replaces the view's layout params with
 * FrameLayout params. Their gravity and margins place the box inside a FrameLayout parent.
 */
package com.velvirex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * App download box laid over the full-screen player: a QR code of the download link with the app
 * icon in its middle, and a line of text below. Its place over the player comes from the
 * location setting.
 */
public class QrCodeDownloadView extends LinearLayout {

    private static final String TAG = "QrCodeDownloadView";

    private final ImageView qrCodeView;
    private final ImageView iconView;
    private final TextView textView;
    /**
     * The QR code is 80dp, converted to pixels. The same number sets both the ImageView size and
     * the size requested from the encoder, so the bitmap normally fills the view pixel for pixel.
     */
    private final int qrSize;

    public QrCodeDownloadView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(6);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        qrSize = dp(80);

        FrameLayout codeFrame = new FrameLayout(context);
        qrCodeView = new ImageView(context);
        codeFrame.addView(qrCodeView, new FrameLayout.LayoutParams(qrSize, qrSize));
        iconView = new ImageView(context);
        // The icon stays hidden until setup gets a non-empty icon URL.
        iconView.setVisibility(GONE);
        // The icon is centred over the code at a quarter of its side, for example 20dp on an 80dp
        // code.
        codeFrame.addView(iconView, new FrameLayout.LayoutParams(qrSize / 4, qrSize / 4, Gravity.CENTER));
        addView(codeFrame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setGravity(Gravity.CENTER);
        // Capping the caption at the code's width makes long text wrap instead of widening the
        // whole box.
        textView.setMaxWidth(qrSize);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(4);
        addView(textView, textParams);
    }

    /**
     * Converts dip to pixels with the screen density and truncates toward zero; at density 2.0,
     * dp(6) returns 12.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param url      the download link the QR code holds
     * @param iconUrl  icon drawn in the middle of the code; empty for none
     * @param text     line shown under the code; empty hides it
     * @param location where the box sits over the player: words among left, right, top, bottom,
     *                 center (e.g. "right|bottom"); empty places it at the bottom right
     */
    public void setup(String url, String iconUrl, String text, String location) {
        // The bitmap is null for an empty URL or a failed encode, which leaves the code area
        // blank.
        qrCodeView.setImageBitmap(createQrCode(url));
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            // Glide binds the load to this ImageView, so a later setup call with another icon
            // supersedes the earlier request.
            Glide.with(iconView).load(iconUrl).into(iconView);
        }
        textView.setText(text);
        // A GONE child takes no space in a LinearLayout, margins included, so hiding an empty
        // caption also drops its 4dp top gap.
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // Fresh params on each call replace any earlier placement. The 16dp margin on every side
        // keeps the box off the parent's edges.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravityOf(location));
        int margin = dp(16);
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
    }

    /**
     * Matching is by case-insensitive substring. Left beats right and top beats bottom, and an
     * axis with no word is centred. For example, "Right|Bottom" gives END|BOTTOM, "top" gives
     * CENTER_HORIZONTAL|TOP, and "left right" gives START|CENTER_VERTICAL.
     */
    private static int gravityOf(String location) {
        if (TextUtils.isEmpty(location)) {
            return Gravity.END | Gravity.BOTTOM;
        }
        String value = location.toLowerCase();
        int horizontal = value.contains("left") ? Gravity.START
                : value.contains("right") ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        int vertical = value.contains("top") ? Gravity.TOP
                : value.contains("bottom") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        return horizontal | vertical;
    }

    private Bitmap createQrCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // UTF-8 lets non-ASCII links encode. A margin of 1 keeps the quiet zone around the
            // code to one module.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            // The width and height are read back from the matrix rather than assumed, because
            // ZXing can return a matrix larger than requested when the code needs more modules.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels go row-major at y*width+x, black for set modules and white for the
                    // rest.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encode failure, such as content too long for a QR code, is logged and returns
            // null like an empty URL.
            Log.w(TAG, "cannot encode the download link", e);
            return null;
        }
    }
}
