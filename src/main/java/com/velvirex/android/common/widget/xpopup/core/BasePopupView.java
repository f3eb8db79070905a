package com.velvirex.android.common.widget.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>弹窗基类</p>
 * A popup laid over the activity's content: a full-screen layer (dimmed when hasShadowBg) that
 * holds the popup's own content view. The content is built when the popup is made
 * (createContentView, then onContentCreated), so a popup can be filled before it shows;
 * onCreate runs once, at the first show. Subclasses place the content (placeContent).
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    protected View contentView;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setClickable(true);
        setFocusableInTouchMode(true);
        contentView = createContentView(LayoutInflater.from(context), this);
        if (contentView != null) {
            addView(contentView);
            onContentCreated(contentView);
        }
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /**
     * 创建弹窗内容
     */
    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent);

    /**
     * 内容创建后: look up its views here.
     */
    protected void onContentCreated(@NonNull View content) {
        // keeps the content's own taps from reaching the layer, which would dismiss the popup
        content.setClickable(true);
    }

    /**
     * 首次显示前
     */
    protected void onCreate() {
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
    }

    /**
     * Puts the content where this kind of popup shows it.
     */
    protected abstract void placeContent(View content);

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (!created) {
            created = true;
            onCreate();
        }
        decor.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (contentView != null) {
            placeContent(contentView);
        }
        showing = true;
        requestFocus();
        if (popupInfo.callback != null) {
            popupInfo.callback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo.callback != null) {
            popupInfo.callback.onDismiss();
        }
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (popupInfo.callback != null && popupInfo.callback.onBackPressed()) {
                return true;
            }
            if (popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 最大宽度(px), 0: none
     */
    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    /**
     * The content's width: popupWidth when set, else as the content asks, within getMaxWidth.
     */
    protected int contentWidth(int requested) {
        int width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth : requested;
        int max = getMaxWidth();
        if (max > 0 && (width <= 0 || width > max)) {
            width = max;
        }
        return width;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
