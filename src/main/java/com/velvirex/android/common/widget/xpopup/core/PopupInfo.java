/*
 * Holds the settings a popup reads while it shows, all as public mutable fields.
 * PartShadowPopupView reads atView, popupPosition, offsetY and hasShadowBg to place its content
 * and its shade.
 */
package com.velvirex.android.common.widget.xpopup.core;

import android.view.View;

import com.velvirex.android.common.widget.xpopup.enums.PopupPosition;
import com.velvirex.android.common.widget.xpopup.interfaces.SimpleCallback;

/**
 * <p>弹窗设置</p>
 * How a popup shows, as XPopup.Builder set it.
 */
public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    /**
     * 点击列表项后自动关闭
     */
    public boolean autoDismiss = true;
    public int popupWidth;
    public int maxWidth;
    public int offsetY;
    public View atView;
    /**
     * Only Top changes PartShadowPopupView's placement; null or any other value places the content
     * below the anchor.
     */
    public PopupPosition popupPosition;
    public SimpleCallback callback;
}
