/*
 * Builds a bottom popup in code: a bar with cancel and confirm above a NumberPicker whose values
 * are indexes into the loaded area list. The Builder only collects texts, colors, the listener and
 * the cancelable flag, and build() passes it to the private constructor, which loads the areas,
 * lays out the views and wires both buttons. Confirm reads the wheel's current value, looks up
 * that area and calls the listener before dismissing, while cancel only dismisses.
 */
package com.velvirex.android.baselib.widget.countryCodePicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvirex.android.baselib.data.UserAreaNo;
import com.velvirex.android.user.ui.areacode.AreaNoSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家/地区区号选择
 * A bottom popup with cancel / confirm over a wheel of areas ("中国 +86"); confirm hands the chosen
 * area to the listener. Built with its Builder; the area list is the app's own area-code data.
 */
public class CountryCodePickerPopWin extends PopupWindow {

    /**
     * The area confirmed in the picker.
     */
    public interface OnCodePickedListener {
        void onCodePicked(UserAreaNo areaNo);
    }

    private final List<UserAreaNo> areas;
    private final NumberPicker wheel;

    private CountryCodePickerPopWin(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        List<UserAreaNo> loaded = AreaNoSource.loadAreaNos(context);
        // A null load becomes an empty list, so the wheel gets no labels and confirm only
        // dismisses without calling the listener.
        areas = loaded == null ? new ArrayList<>() : loaded;
        wheel = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from being focused and
        // edited, so the wheel can only be scrolled.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // No wrapping: scrolling stops at the first and last area.
        wheel.setWrapSelectorWheel(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout bar = new FrameLayout(context);
        // 16dp in pixels, e.g. 48 on a screen of density 3, used on all four sides of both
        // buttons.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        TextView cancel = new TextView(context);
        cancel.setText(builder.cancelText);
        cancel.setTextColor(builder.cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START));
        TextView confirm = new TextView(context);
        confirm.setText(builder.confirmText);
        confirm.setTextColor(builder.confirmColor);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(v -> {
            if (!areas.isEmpty() && builder.listener != null) {
                // The wheel's value is a valid index here because its range is 0..areas.size()-1
                // whenever areas is non-empty.
                builder.listener.onCodePicked(areas.get(wheel.getValue()));
            }
            dismiss();
        });
        bar.addView(confirm, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!areas.isEmpty()) {
            String[] names = new String[areas.size()];
            for (int i = 0; i < names.length; i++) {
                // Label i is built from area i, so the wheel's value maps straight back to
                // areas.get(value).
                names[i] = areas.get(i).getZhName() + " +" + areas.get(i).getStateCode();
            }
            wheel.setMinValue(0);
            // With 200 areas the range is 0..199, exactly one label per value.
            wheel.setMaxValue(names.length - 1);
            wheel.setDisplayedValues(names);
        }
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusability and outside touch both follow cancelable, so with false the popup neither
        // takes focus nor reacts to touches outside it.
        setFocusable(builder.cancelable);
        setOutsideTouchable(builder.cancelable);
    }

    public static class Builder {

        private final Context context;
        private final OnCodePickedListener listener;
        /**
         * Defaults used when the matching setter is not called.
         */
        private String cancelText = "取消";
        private String confirmText = "确定";
        private int cancelColor = Color.parseColor("#999999");
        private int confirmColor = Color.parseColor("#303F9F");
        private boolean cancelable = true;

        public Builder(Context context, OnCodePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textCancel(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder textConfirm(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder colorCancel(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder colorConfirm(int color) {
            this.confirmColor = color;
            return this;
        }

        /**
         * Whether a tap outside closes the picker.
         */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The set* methods are aliases of the shorter setters; setOutsideTouchable also changes
         * focusability, since cancelable sets both.
         */
        public Builder setCancelText(String text) {
            return textCancel(text);
        }

        public Builder setConfirmText(String text) {
            return textConfirm(text);
        }

        public Builder setCancelColor(int color) {
            return colorCancel(color);
        }

        public Builder setConfirmColor(int color) {
            return colorConfirm(color);
        }

        public Builder setOutsideTouchable(boolean touchable) {
            return cancelable(touchable);
        }

        /**
         * Each build loads the area list again and creates new views.
         */
        public CountryCodePickerPopWin build() {
            return new CountryCodePickerPopWin(this);
        }
    }
}
