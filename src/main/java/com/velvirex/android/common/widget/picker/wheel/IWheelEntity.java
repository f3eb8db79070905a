package com.velvirex.android.common.widget.picker.wheel;

/**
 * <p>滚轮项</p>
 * An item that gives the text a WheelView shows for it; other items show their toString.
 */
public interface IWheelEntity {
    String getWheelText();
}
