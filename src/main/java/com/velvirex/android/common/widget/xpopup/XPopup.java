package com.velvirex.android.common.widget.xpopup;

import android.content.Context;
import android.view.View;

import com.velvirex.android.common.widget.xpopup.core.BasePopupView;
import com.velvirex.android.common.widget.xpopup.core.PopupInfo;
import com.velvirex.android.common.widget.xpopup.enums.PopupPosition;
import com.velvirex.android.common.widget.xpopup.interfaces.SimpleCallback;

/**
 * <p>弹窗入口</p>
 * XPopup.Builder collects how a popup shows and hands it to the popup (asCustom).
 */
public class XPopup {

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            popupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            popupInfo.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder popupWidth(int width) {
            popupInfo.popupWidth = width;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            popupInfo.maxWidth = maxWidth;
            return this;
        }

        public Builder atView(View view) {
            popupInfo.atView = view;
            return this;
        }

        /**
         * The view whose touch opened the popup; it is also the anchor unless atView gave one.
         */
        public Builder watchView(View view) {
            if (popupInfo.atView == null) {
                popupInfo.atView = view;
            }
            return this;
        }

        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            popupInfo.popupPosition = position;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            popupInfo.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
