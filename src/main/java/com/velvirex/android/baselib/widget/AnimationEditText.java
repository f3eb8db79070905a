/*
 * Builds a floating-label input from two children in a frame: an EditText pinned to the bottom and
 * a grey hint TextView centred vertically. Focus changes and text edits both call moveHint, which
 * lifts and shrinks the hint while the field has focus or text and returns it to the centre
 * otherwise. onSizeChanged and setText reposition it without animation. Each focus change is also
 * passed to an optional listener, with this frame as the view.
 */
package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 浮动提示输入框: the hint sits in the empty field and moves up above the text, in a smaller
 * size, once the field has focus or text.
 */
public class AnimationEditText extends FrameLayout {

    /**
     * Length in milliseconds of each animated hint move.
     */
    private static final long ANIM_DURATION = 150L;

    private final TextView hintView;
    private final EditText editText;
    private OnFocusChangeListener focusListener;

    public AnimationEditText(Context context) {
        this(context, null);
    }

    public AnimationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // Removing the inner field's background removes the platform underline; the frame keeps
        // its own background.
        editText.setBackground(null);
        editText.setSingleLine(true);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(editText, editParams);
        hintView = new TextView(context);
        hintView.setTextColor(0xFF999999);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            moveHint(true);
            if (focusListener != null) {
                focusListener.onFocusChange(this, hasFocus);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                moveHint(true);
            }
        });
    }

    private void moveHint(boolean animate) {
        // The hint is raised when the field is focused or not empty, so an unfocused field with
        // text keeps its hint above.
        boolean raised = editText.hasFocus() || editText.length() > 0;
        // Moves the hint from the vertical centre to the top edge: with a 100 px frame and a 40 px
        // hint, the offset is -(100 - 40) / 2 = -30 px.
        float targetY = raised ? -(getHeight() - hintView.getHeight()) / 2f : 0f;
        float scale = raised ? 0.8f : 1f;
        // A pivot at the left edge keeps the hint's start lined up with the text while it shrinks
        // to 0.8.
        hintView.setPivotX(0f);
        if (animate) {
            hintView.animate().translationY(targetY).scaleX(scale).scaleY(scale).setDuration(ANIM_DURATION).start();
        } else {
            hintView.setTranslationY(targetY);
            hintView.setScaleX(scale);
            hintView.setScaleY(scale);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The raised offset depends on the frame height, so it is recomputed without animation
        // whenever the size changes, including the first layout.
        moveHint(false);
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * The entered text as a String, so two fields compare by content.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
        moveHint(false);
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }

    public void setSelection(int index) {
        // Clamped to the text length: with 5 characters, 9 becomes 5 and -2 becomes 0.
        editText.setSelection(Math.max(0, Math.min(index, editText.length())));
    }

    public void setInputTypeFace(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    /**
     * Told when the inner field gains or loses focus (with this view as the view).
     */
    public void setOnEditTextFocusChangeListener(OnFocusChangeListener listener) {
        this.focusListener = listener;
    }
}
