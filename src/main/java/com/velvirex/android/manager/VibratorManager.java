/*
 * Gives clicks haptic or sound feedback according to two stored switches. bindVibrate walks a view
 * tree and gives each unbound view without an accessibility delegate a delegate that calls vibrate
 * when the view reports a click. A container that becomes bound also gets a layout listener that
 * walks it again, so children added later are bound too. vibrate reads both switches on every
 * call, so a value written by setVibrateEnabled applies from the next click. A weakly keyed set
 * records bound views, so none is wrapped twice and none is kept alive by this class.
 */
package com.velvirex.android.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.ViewCompat;

import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.utils.AndroidSpUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 点击反馈管理：按设置页的“触感震动”/“触感声音”开关，在点击时震动或播放按键音。
 * 两个开关互斥（见设置页），保存在 AndroidSpUtils 的 KEY_TOUCH_SHOCK / KEY_TOUCH_SOUND 中。
 */
public class VibratorManager {

    /**
     * Instance kept for refreshIcon, the only instance method; every other member is static.
     */
    public static final VibratorManager INSTANCE = new VibratorManager();

    /** 触感震动开关，设置页读取同一个键 */
    private static final String KEY_TOUCH_SHOCK = "KEY_TOUCH_SHOCK";

    /** 触感声音开关，由设置页直接写入 */
    private static final String KEY_TOUCH_SOUND = "KEY_TOUCH_SOUND";

    /** 一次点击震动的时长（毫秒） */
    private static final long TOUCH_VIBRATE_MILLIS = 30L;

    /** 已绑定点击反馈的控件，弱引用，控件销毁后自动移除 */
    private static final Set<View> boundViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private VibratorManager() {
    }

    /**
     * 保存触感震动开关
     */
    public static void setVibrateEnabled(boolean enabled) {
        AndroidSpUtils.putBoolean(KEY_TOUCH_SHOCK, enabled);
    }

    /**
     * 一次点击反馈：开了触感震动就震动，否则开了触感声音就播放按键音，都没开则什么也不做
     */
    public static void vibrate() {
        // Without an application context no system service can be reached, so the click gets no
        // feedback.
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        // Vibration is checked first, so with both switches on only vibration happens; a missing
        // key reads as false.
        if (Boolean.TRUE.equals(AndroidSpUtils.getBoolean(KEY_TOUCH_SHOCK, Boolean.FALSE))) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // A device without a vibrator gets nothing here, not the click sound instead.
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }
            // API 26 and up uses a one-shot effect at default amplitude; older versions use the
            // plain duration overload, both lasting 30 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(TOUCH_VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(TOUCH_VIBRATE_MILLIS);
            }
        } else if (Boolean.TRUE.equals(AndroidSpUtils.getBoolean(KEY_TOUCH_SOUND, Boolean.FALSE))) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
        }
    }

    /**
     * 给控件加上点击反馈，不替换控件原有的点击监听。
     * 传入的是容器（如 TabLayout）时，它里面的每个子控件（如每个 tab）点击时都会反馈，之后新加的子控件也一样。
     */
    public static void bindVibrate(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            // Taking the state before binding keeps the layout listener to at most one per
            // container, even when bindVibrate or refreshIcon runs again on the same view.
            boolean bound = boundViews.contains(view);
            bindTree(view);
            // The second contains check leaves out a container that kept its own delegate and so
            // was not added to the set.
            if (!bound && view instanceof ViewGroup && boundViews.contains(view)) {
                // 子控件（如 tab）可能在绑定之后才加入，每次布局后补绑
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Runs after every layout pass; children already in the set are skipped,
                        // so only new children without a delegate of their own get one.
                        bindTree(v);
                    }
                });
            }
        }
    }

    /**
     * 页面回到前台时为入口图标（重新）绑定点击反馈；已绑定的不会重复绑定
     */
    public void refreshIcon(View icon) {
        bindVibrate(icon);
    }

    /**
     * 给控件及其全部子控件绑定点击反馈；已有其他无障碍代理的控件保持原样
     */
    private static void bindTree(View view) {
        // A view that already has a delegate is not wrapped and gives no feedback, but its
        // children are still walked below.
        if (!boundViews.contains(view) && !ViewCompat.hasAccessibilityDelegate(view)) {
            // performClick 总会调用 sendAccessibilityEvent(TYPE_VIEW_CLICKED)，不论无障碍服务是否开启
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void sendAccessibilityEvent(View host, int eventType) {
                    if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                        vibrate();
                    }
                    // Forwarding the event keeps the default accessibility handling for every
                    // event type, clicks included.
                    super.sendAccessibilityEvent(host, eventType);
                }
            });
            boundViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindTree(group.getChildAt(i));
            }
        }
    }
}
