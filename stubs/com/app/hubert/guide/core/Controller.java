/*
 * Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, JitPack only; not served here): a
 * first-use guide drawn over an activity, dimming it except for highlighted areas, with guide
 * layouts placed next to them. Only the members the app calls, written from its callers.
 */
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

/**
 * Shows a guide's pages one after another over the activity's content; a click on a page (or on
 * one of its dismiss views) goes to the next page, and after the last the guide is removed.
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout overlay;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the first page, unless the label's display count is used up (and alwaysShow is off). */
    public void show() {
        if (builder.pages.isEmpty() || overlay != null) {
            return;
        }
        // An empty or null label turns off the stored display count here, so such a guide shows on
        // every call; the library's Builder refuses to show a guide without a label and throws
        // IllegalArgumentException.
        String key = TextUtils.isEmpty(builder.label) ? null : builder.label;
        int shown = key == null ? 0 : prefs().getInt(key, 0);
        if (!builder.alwaysShow && builder.showCounts > 0 && shown >= builder.showCounts) {
            return;
        }
        if (key != null) {
            prefs().edit().putInt(key, shown + 1).apply();
        }
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(builder.activity);
        overlay.setClickable(true);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    /** Shows page {@code index}, or removes the guide past the last page. */
    public void showPage(int index) {
        if (overlay == null) {
            return;
        }
        if (index >= builder.pages.size()) {
            remove();
            return;
        }
        current = index;
        overlay.removeAllViews();
        GuidePage page = builder.pages.get(index);
        overlay.addView(new MaskView(overlay.getContext(), page), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(overlay.getContext());
        for (HighLight highLight : page.getHighLights()) {
            RelativeGuide guide = highLight.getRelativeGuide();
            if (guide != null) {
                View view = inflater.inflate(guide.layout, overlay, false);
                overlay.addView(view);
                placeBeside(view, highLight.getRectF(), guide);
            }
        }
        if (page.getLayoutResId() != 0) {
            View view = inflater.inflate(page.getLayoutResId(), overlay, false);
            overlay.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View dismiss = view.findViewById(id);
                if (dismiss != null) {
                    dismiss.setOnClickListener(v -> showPage(current + 1));
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        overlay.setOnClickListener(v -> showPage(current + 1));
    }

    private void placeBeside(final View view, final RectF area, final RelativeGuide guide) {
        view.post(() -> {
            int[] origin = new int[2];
            overlay.getLocationInWindow(origin);
            float left = area.left - origin[0];
            float top = area.top - origin[1];
            switch (guide.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    view.setY(top - view.getHeight() - guide.padding);
                    view.setX(left);
                    return;
                case Gravity.BOTTOM:
                    view.setY(top + area.height() + guide.padding);
                    view.setX(left);
                    return;
                default:
                    break;
            }
            view.setY(top);
            if ((guide.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                view.setX(left - view.getWidth() - guide.padding);
            } else {
                view.setX(left + area.width() + guide.padding);
            }
        });
    }

    /** Removes the guide and reports it. */
    public void remove() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    /** Dims the screen except the page's highlights. */
    @SuppressLint("ViewConstructor")
    private static final class MaskView extends View {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.argb(0xB0, 0, 0, 0));
            int[] origin = new int[2];
            getLocationInWindow(origin);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF();
                rect.offset(-origin[0], -origin[1]);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clear);
                        break;
                    default:
                        canvas.drawRect(rect, clear);
                        break;
                }
            }
        }
    }
}
