/*
 * Wraps one WheelView in a horizontal layout and forwards the option list, the selection and the
 * look settings to it. When the wheel comes to rest on a different item, its listener passes the
 * position and item on as the first option, with -1 and null in the two other slots. Selections
 * made in code through setData or setOpt1SelectedPosition report nothing, because the wheel calls
 * its listener only after a scroll settles.
 */
package com.velvirex.android.common.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvirex.android.common.widget.picker.listener.OnOptionSelectedListener;
import com.velvirex.android.common.widget.picker.wheel.WheelView;

import java.util.List;

/**
 * <p>选项选择器</p>
 * A picker of one option list, shown on one WheelView (getOptionsWv1); its settings pass to that
 * wheel, and the option the wheel settles on is reported to the OnOptionSelectedListener.
 */
public class OptionPickerView<T> extends LinearLayout {
    private final WheelView<T> optionsWv1;
    private OnOptionSelectedListener<T> onOptionSelectedListener;
    /**
     * When true, every setData call moves the wheel back to the first option.
     */
    private boolean resetSelectedPosition;

    public OptionPickerView(Context context) {
        this(context, null);
    }

    public OptionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        optionsWv1 = new WheelView<>(context);
        // Zero width with weight 1 lets the wheel take the whole width of the row.
        addView(optionsWv1, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        optionsWv1.setOnItemSelectedListener((wheelView, data, position) -> {
            if (onOptionSelectedListener != null) {
                onOptionSelectedListener.onOptionsSelected(position, data, -1, null, -1, null);
            }
        });
    }

    public WheelView<T> getOptionsWv1() {
        return optionsWv1;
    }

    /**
     * 设置选项; with resetSelectedPosition the first option is selected again.
     */
    public void setData(List<T> data) {
        // The wheel keeps its own copy of the list and clamps its old selection to the new size,
        // so without the reset the same position stays selected where it still exists.
        optionsWv1.setData(data);
        if (resetSelectedPosition) {
            optionsWv1.setSelectedItemPosition(0);
        }
    }

    public void setResetSelectedPosition(boolean resetSelectedPosition) {
        this.resetSelectedPosition = resetSelectedPosition;
    }

    public void setOpt1SelectedPosition(int position) {
        optionsWv1.setSelectedItemPosition(position);
    }

    /**
     * Null while the list is empty.
     */
    public T getOpt1SelectedData() {
        return optionsWv1.getSelectedItemData();
    }

    public void setOnOptionsSelectedListener(OnOptionSelectedListener<T> listener) {
        this.onOptionSelectedListener = listener;
    }

    public void setTextSize(float size, boolean isSp) {
        optionsWv1.setTextSize(size, isSp);
    }

    public void setAutoFitTextSize(boolean autoFitTextSize) {
        optionsWv1.setAutoFitTextSize(autoFitTextSize);
    }

    public void setNormalItemTextColorRes(int colorRes) {
        optionsWv1.setNormalItemTextColorRes(colorRes);
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        optionsWv1.setSelectedItemTextColorRes(colorRes);
    }

    public void setLineSpacing(float spacing, boolean isDp) {
        optionsWv1.setLineSpacing(spacing, isDp);
    }

    public void setVisibleItems(int visibleItems) {
        optionsWv1.setVisibleItems(visibleItems);
    }

    public void setShowDivider(boolean showDivider) {
        optionsWv1.setShowDivider(showDivider);
    }

    public void setDividerColorRes(int colorRes) {
        optionsWv1.setDividerColorRes(colorRes);
    }

    /**
     * @param height 分割线高度(px)
     */
    public void setDividerHeight(float height) {
        // The value is passed on as pixels, not converted from dp.
        optionsWv1.setDividerHeight(height, false);
    }

    public void setDividerPadding(float padding, boolean isDp) {
        optionsWv1.setDividerPadding(padding, isDp);
    }
}
