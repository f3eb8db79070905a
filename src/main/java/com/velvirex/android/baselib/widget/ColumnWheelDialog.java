/*
 * Builds its content in code: a bar with cancel at the start, the title centred and ok at the end,
 * above a NumberPicker used as the wheel. setItems turns each item into its getShowText label and
 * maps wheel value i to items[i]. Both buttons go through bind, which hands the middle item to the
 * callback and dismisses unless the callback returns true. The window is made transparent, full
 * width and bottom aligned, so the white content sits along the screen's bottom edge.
 */
package com.velvirex.android.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import jsc.kit.wheel.base.IWheel;

/**
 * 单列滚轮选择对话框
 * A bottom dialog with a title bar (cancel, title, ok) over one wheel of items. A button's
 * callback gets the item shown in the middle; when it returns false (or there is no callback) the
 * dialog closes itself.
 */
public class ColumnWheelDialog<T extends IWheel> extends Dialog {

    /**
     * A title-bar button press with the chosen item; true keeps the dialog open.
     */
    public interface OnClickCallBack<T extends IWheel> {
        boolean onClick(View view, T value);
    }

    private final TextView cancelView;
    private final TextView titleView;
    private final TextView okView;
    private final NumberPicker wheel;
    private T[] items;

    public ColumnWheelDialog(Context context) {
        super(context);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout bar = new FrameLayout(context);
        int pad = dp(16);
        cancelView = new TextView(context);
        cancelView.setPadding(pad, pad, pad, pad);
        bar.addView(cancelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        okView = new TextView(context);
        okView.setPadding(pad, pad, pad, pad);
        bar.addView(okView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheel = new NumberPicker(context);
        // Blocks focus on the picker's inner text field, so tapping the wheel does not open the
        // keyboard to type a value.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The wheel stops at the first and last item instead of wrapping round.
        wheel.setWrapSelectorWheel(false);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setItems(T[] items) {
        this.items = items;
        // Cleared before the range changes, because NumberPicker needs the displayed array to
        // cover every value from min to max; growing from 5 items to 8 with the old 5 labels still
        // set would leave values 5 to 7 without one.
        wheel.setDisplayedValues(null);
        // Null or empty items leave a single blank value, and selected() then returns null.
        if (items == null || items.length == 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            // A null item shows as an empty row.
            texts[i] = items[i] == null ? "" : items[i].getShowText();
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    private T selected() {
        // Wheel values start at 0, so the current value is the item's index.
        return items == null || items.length == 0 ? null : items[wheel.getValue()];
    }

    private void bind(TextView view, CharSequence text, OnClickCallBack<T> callBack) {
        view.setText(text);
        view.setOnClickListener(v -> {
            // A later call for the same button replaces this listener.
            if (callBack == null || !callBack.onClick(v, selected())) {
                dismiss();
            }
        });
    }

    public void setCancelButton(CharSequence text, OnClickCallBack<T> callBack) {
        bind(cancelView, text, callBack);
    }

    public void setOkButton(CharSequence text, OnClickCallBack<T> callBack) {
        bind(okView, text, callBack);
    }

    /**
     * Rows shown at once: the wheel is made tall enough for them.
     */
    public void setVisibleItemCount(int count) {
        ViewGroup.LayoutParams params = wheel.getLayoutParams();
        // Uses 40 dp per row and at least three rows: a count of 5 gives 200 dp, and a count of 1
        // gives 120 dp.
        params.height = dp(40) * Math.max(3, count);
        wheel.setLayoutParams(params);
    }

    public void setWheelHeight(int height) {
        ViewGroup.LayoutParams params = wheel.getLayoutParams();
        params.height = height;
        wheel.setLayoutParams(params);
    }

    public void setItemSpacing(int spacing) {
        // Half the spacing goes above the wheel and half below; an odd 15 gives 7 px each, because
        // integer division drops the remainder.
        wheel.setPadding(0, spacing / 2, 0, spacing / 2);
    }

    /**
     * The text size of the title bar, in pixels.
     */
    public void setTextSize(float size) {
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        okView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
