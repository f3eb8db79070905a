package com.velvirex.android.common.widget.xpopup.enums;

/**
 * <p>弹窗位置</p>
 * The side of its anchor view an attached popup opens on.
 */
public enum PopupPosition {
    Left, Right, Top, Bottom
}
