package com.velvirex.android.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.velvirex.android.baselib.R;

/**
 * View 工具
 * Sizes, colours and visibility helpers on the application context. Callers reach the methods
 * directly, through INSTANCE, instance or Companion.
 */
public class ViewUtils {

    public static final ViewUtils INSTANCE = new ViewUtils();
    public static final ViewUtils instance = INSTANCE;
    public static final ViewUtils Companion = INSTANCE;

    /** Two clicks closer than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500L;
    /** How far expandTouchArea grows a view's touch area on each side. */
    private static final int TOUCH_EXPAND_DP = 10;

    private static long lastClickTime;

    private ViewUtils() {
    }

    public static Context getContext() {
        return AppUtils.getAppContext();
    }

    // ---------------- 资源 ----------------

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static String getString(int stringRes) {
        return getContext().getString(stringRes);
    }

    /**
     * The drawable tinted with the colour (a colour value, not a resource id).
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int tint) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, tint);
        return wrapped;
    }

    /**
     * 引导页图片
     */
    public static Integer[] getGuideImages() {
        return new Integer[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
    }

    // ---------------- 尺寸 ----------------

    public static int dp2px(float dp) {
        return Math.round(dpToPx(dp));
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Height of the system navigation bar, 0 when the device shows none. A null context reads the
     * application's resources.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar()) return 0;
        Resources resources = (context == null ? getContext() : context).getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavigationBar() {
        Resources resources = getContext().getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * 底部留白: the padding plus the navigation bar, so the content ends above the bar.
     */
    public static int toBottomPadding(int padding) {
        return padding + getNavigationBarHeight(null);
    }

    // ---------------- 根布局 ----------------

    public static ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * The activity's content frame (android.R.id.content).
     */
    public static ViewGroup getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static ViewGroup getRootView(Activity activity) {
        return getContentView(activity);
    }

    // ---------------- 可见性 ----------------

    public static void setVisible(View view, boolean visible) {
        if (view == null) return;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibility(View view, int visibility) {
        if (view == null) return;
        view.setVisibility(visibility);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Readies a badge view to be shown again: any running animation is stopped and its alpha
     * restored.
     */
    public static void prepare(View view) {
        if (view == null) return;
        view.clearAnimation();
        view.setAlpha(1f);
    }

    /**
     * A view that can still be drawn: present and attached to a window.
     */
    public static boolean isValid(View view) {
        return view != null && view.isAttachedToWindow();
    }

    // ---------------- 点击 ----------------

    /**
     * 返回键适配: the back icon is small, so its touch area is grown like any small tap target.
     */
    public static void adaptBackIcon(View backIcon) {
        expandTouchArea(backIcon);
    }

    /**
     * True when this click follows the previous one within FAST_CLICK_INTERVAL.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        if (!fast) lastClickTime = now;
        return fast;
    }

    /**
     * Grows the view's touch area by TOUCH_EXPAND_DP on each side, through its parent's
     * TouchDelegate, once the view is laid out.
     */
    public static void expandTouchArea(View view) {
        if (view == null || !(view.getParent() instanceof View)) return;
        final View parent = (View) view.getParent();
        final int extra = dp2px(TOUCH_EXPAND_DP);
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.top -= extra;
            bounds.bottom += extra;
            bounds.left -= extra;
            bounds.right += extra;
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }
}
