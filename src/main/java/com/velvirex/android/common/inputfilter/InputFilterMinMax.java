/*
 * Blocks any keystroke that would make the field's text parse to an integer outside the closed
 * range between min and max, in either order.
 */
package com.velvirex.android.common.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 *  说明：设置输入最大最小值
 */
public class InputFilterMinMax implements InputFilter {

    /**
     * Both bounds stay 0 when the no-argument constructor is used, so only text that parses to 0
     * passes.
     */
    private int min, max;

    public InputFilterMinMax() {
    }

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            //得到输入在dest的原内容，添加上改变后的内容，转换为数字
            int input = Integer.parseInt(dest.toString() + source.toString());
            //如果在min与max之间，输入合法，否则返回为空
            if (isInRange(min, max, input)) {
                // Returning null keeps the input exactly as typed.
                return null;
            }
        } catch (NumberFormatException nfe) {
            // Text that is not an integer (too long for int, or not a number) is rejected the same
            // way as an out-of-range value.
            return "";
        }
        return "";
    }

    /**
     * 判断c是否在a与b之间（含边界，a、b顺序不限）
     */
    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
