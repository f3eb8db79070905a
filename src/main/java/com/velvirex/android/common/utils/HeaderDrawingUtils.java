package com.velvirex.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.Utils;
import com.velvirex.android.common.manager.levitation.suspension.SuspensionData;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>悬浮窗头像绘制</p>
 * Round icons for the floating window: a single character on a coloured disc (createTextHeader),
 * and one icon made of up to four entries' pictures side by side (drawHeaders).
 */
public class HeaderDrawingUtils {
    private static final int TEXT_HEADER_SIZE = 120;
    private static final int[] TEXT_HEADER_COLORS = {0xFF3C7BF6, 0xFFFF7A45, 0xFF52C41A, 0xFF9254DE};
    private static final int MAX_HEADERS = 4;

    /**
     * 文字头像: text centred on a disc whose colour is picked by colorIndex.
     */
    public static Bitmap createTextHeader(String text, int colorIndex) {
        Bitmap bitmap = Bitmap.createBitmap(TEXT_HEADER_SIZE, TEXT_HEADER_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(TEXT_HEADER_COLORS[Math.abs(colorIndex) % TEXT_HEADER_COLORS.length]);
        canvas.drawCircle(TEXT_HEADER_SIZE / 2f, TEXT_HEADER_SIZE / 2f, TEXT_HEADER_SIZE / 2f, paint);
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(TEXT_HEADER_SIZE / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = TEXT_HEADER_SIZE / 2f - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, TEXT_HEADER_SIZE / 2f, baseline, paint);
        }
        return bitmap;
    }

    /**
     * 组合头像, drawn on a background thread: an entry whose image is one character is drawn as
     * a text header, any other is loaded from its url (entries that fail to load are left out).
     * One picture fills the icon, two share it left and right, three or four take a quarter each.
     * The callback gets the icon, or null when no picture could be drawn.
     */
    public static void drawHeaders(List<SuspensionData> list, int width, int height, Utils.Callback<Bitmap> callback) {
        if (list == null || callback == null || width <= 0 || height <= 0) {
            return;
        }
        List<SuspensionData> entries = new ArrayList<>(list);
        new Thread(() -> {
            List<Bitmap> pictures = new ArrayList<>();
            Context context = AppUtils.getAppContext();
            for (SuspensionData data : entries) {
                if (pictures.size() >= MAX_HEADERS) {
                    break;
                }
                String image = data.getImageUrl();
                if (TextUtils.isEmpty(image)) {
                    continue;
                }
                if (image.length() == 1) {
                    pictures.add(createTextHeader(image, pictures.size()));
                } else if (context != null) {
                    try {
                        pictures.add(Glide.with(context).asBitmap().load(image).submit(width, height).get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            callback.onCall(pictures.isEmpty() ? null : compose(pictures, width, height));
        }).start();
    }

    private static Bitmap compose(List<Bitmap> pictures, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int count = pictures.size();
        for (int i = 0; i < count; i++) {
            RectF target;
            if (count == 1) {
                target = new RectF(0, 0, width, height);
            } else if (count == 2) {
                target = new RectF(i * width / 2f, 0, (i + 1) * width / 2f, height);
            } else {
                float left = (i % 2) * width / 2f;
                float top = (i / 2) * height / 2f;
                target = new RectF(left, top, left + width / 2f, top + height / 2f);
            }
            Bitmap picture = pictures.get(i);
            canvas.drawBitmap(picture, new Rect(0, 0, picture.getWidth(), picture.getHeight()), target, paint);
        }
        return result;
    }
}
