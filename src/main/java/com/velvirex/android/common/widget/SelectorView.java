/*
 * A text view whose colour follows its selected state through the setSelected override; the click
 * handler flips the state and then reports it to each registered listener.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>勾选开关</p>
 * A labelled on/off switch (e.g. "同主客"): a tap flips its selected state and tells every
 * OnSelectedListener the new state; setSelected from code tells no one.
 */
public class SelectorView extends AppCompatTextView {
    private static final int COLOR_SELECTED = 0xFF3C7BF6;
    private static final int COLOR_NORMAL = Color.GRAY;

    private final List<OnSelectedListener> selectedListeners = new ArrayList<>();

    public SelectorView(Context context) {
        this(context, null);
    }

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the grey unselected colour before any state change.
        updateColor();
        setOnClickListener(v -> {
            setSelected(!isSelected());
            // Iterating a copy lets a listener add another listener during the callback without a
            // ConcurrentModificationException.
            for (OnSelectedListener listener : new ArrayList<>(selectedListeners)) {
                listener.onSelected(isSelected());
            }
        });
    }

    public void addSelectedListener(OnSelectedListener listener) {
        // Null is ignored; the same listener added twice is called twice.
        if (listener != null) {
            selectedListeners.add(listener);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Super runs first so updateColor reads the new state.
        super.setSelected(selected);
        updateColor();
    }

    private void updateColor() {
        setTextColor(isSelected() ? COLOR_SELECTED : COLOR_NORMAL);
    }

    public interface OnSelectedListener {
        void onSelected(boolean selected);
    }
}
