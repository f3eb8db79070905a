/*
 * Image button that clears its selected state whenever a logout event is posted on LiveEventBus,
 * and widens its tap area inside its parent. The observer field is registered on attach and
 * removed on detach, so both calls use the same instance.
 */
package com.velvirex.android.ltty2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.github.skin.supportappcompat.widget.SkinCompatImageView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.entity.LogoutEvent;

/**
 * 关注按钮
 */
@SuppressLint("AppCompatCustomView")
public class AttentionView extends SkinCompatImageView {

    public AttentionView(Context context) {
        super(context);
    }

    public AttentionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AttentionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 退出登录观察者
     */
    private Observer<LogoutEvent> logoutObserver = event -> onLogout(event);

    /**
     * 退出登录
     */
    private void onLogout(LogoutEvent event) {
        // A logout resets the view to the unselected state.
        setSelected(false);
    }

    private void setExpandedTouchArea(ViewGroup parent) {
        Rect bounds = new Rect();
        // The hit rect is in the parent's coordinates, which is what TouchDelegate expects.
        getHitRect(bounds);

        // 扩展触摸区域，向上下各扩展一半高度，向左右各扩展一半宽度
        bounds.top -= getMeasuredHeight() / 2;
        // A 40x20 view grows by 10 above and below and by 20 on each side, giving an 80x40 touch
        // area.
        bounds.bottom += getMeasuredHeight() / 2;
        bounds.left -= getMeasuredWidth() / 2;
        bounds.right += getMeasuredWidth() / 2;

        TouchDelegate touchDelegate = new TouchDelegate(bounds, this);
        // A parent holds a single TouchDelegate, so this replaces any delegate already set on the
        // parent.
        parent.setTouchDelegate(touchDelegate);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 退出登录监听
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observeForever(logoutObserver);

        // The expansion is posted so it runs later on the UI thread, after the parent has had a
        // chance to lay out and the measured sizes are set.
        ViewGroup p = (ViewGroup) getParent();
        p.post(() -> setExpandedTouchArea(p));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Observing is stopped on detach with the same observer instance used on attach, so the
        // bus stops holding this view.
        super.onDetachedFromWindow();

        // 解除退出登录监听
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).removeObserver(logoutObserver);
    }
}
