/*
 * Builds the bar in code: the constructor runs initLeft, initCenter and initRight, which read the
 * app attributes straight from the AttributeSet by name. For each part, a custom layout wins over
 * the built-in view. The left side falls back to a back arrow; the right side is built only when
 * an attribute supplies it, so right-side getters can return null. Built-in views report taps
 * through notifyClick to the single listener. showStatusBar and setStatusBarColor share one filler
 * view, created lazily and kept in the top padding.
 */
package com.velvirex.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a left part (back button, or a custom view), a centre part (title text,
 * or a custom view) and a right part (text, image button, or a custom view). The parts come from
 * the layout's app attributes leftCustomView, centerCustomView, rightCustomView (layouts),
 * leftImageResource, rightImageResource (drawables), centerText and rightText (strings); without
 * a left custom view the left part is a back button. Clicks reach the listener with an action:
 * 1 left text, 2 left button, 3 right text, 4 right button.
 */
public class CommonTitleBar extends RelativeLayout {

    /**
     * Namespace of app: attributes in layouts, which lets them be read by name without a declared
     * styleable.
     */
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private static final int ACTION_LEFT_TEXT = 1;
    private static final int ACTION_LEFT_BUTTON = 2;
    private static final int ACTION_RIGHT_TEXT = 3;
    private static final int ACTION_RIGHT_BUTTON = 4;

    private ImageButton leftImageButton;
    private View leftCustomView;
    private TextView centerTextView;
    private View centerCustomView;
    private TextView rightTextView;
    private ImageButton rightImageButton;
    private View rightCustomView;
    private OnTitleBarListener listener;
    private View statusBarView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp, for example 144 px at density 3. It sets the bar's minimum height, the side
        // parts' height and the buttons' minimum width.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        initLeft(attrs, height);
        initCenter(attrs);
        initRight(attrs, height);
    }

    private int layoutAttr(AttributeSet attrs, String name) {
        // The attribute's resource id, or 0 when it is absent or has no resource reference.
        return attrs == null ? 0 : attrs.getAttributeResourceValue(NS, name, 0);
    }

    private String textAttr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        // A string resource is resolved, a literal value is returned as written, and a missing
        // attribute gives null.
        return res != 0 ? getResources().getString(res) : attrs.getAttributeValue(NS, name);
    }

    private void initLeft(AttributeSet attrs, int height) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        params.addRule(ALIGN_PARENT_START);
        params.addRule(CENTER_VERTICAL);
        int custom = layoutAttr(attrs, "leftCustomView");
        // A custom left view replaces the back button; the bar adds no click handling to it.
        if (custom != 0) {
            leftCustomView = LayoutInflater.from(getContext()).inflate(custom, this, false);
            addView(leftCustomView, params);
            return;
        }
        leftImageButton = new ImageButton(getContext());
        leftImageButton.setBackgroundColor(Color.TRANSPARENT);
        int image = layoutAttr(attrs, "leftImageResource");
        leftImageButton.setImageResource(image != 0 ? image : androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // At least as wide as the bar is tall, so the touch target is square.
        leftImageButton.setMinimumWidth(height);
        leftImageButton.setOnClickListener(v -> notifyClick(v, ACTION_LEFT_BUTTON, null));
        addView(leftImageButton, params);
    }

    private void initCenter(AttributeSet attrs) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        int custom = layoutAttr(attrs, "centerCustomView");
        // Unlike the sides, the centre still builds its text view after a custom view, only
        // hidden. setCenterTitle and getCenterTextView therefore always have a view.
        if (custom != 0) {
            centerCustomView = LayoutInflater.from(getContext()).inflate(custom, this, false);
            addView(centerCustomView, params);
        }
        centerTextView = new TextView(getContext());
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        String text = textAttr(attrs, "centerText");
        if (text != null) {
            centerTextView.setText(text);
        }
        centerTextView.setVisibility(centerCustomView == null ? VISIBLE : GONE);
        addView(centerTextView, params);
    }

    private void initRight(AttributeSet attrs, int height) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(CENTER_VERTICAL);
        int custom = layoutAttr(attrs, "rightCustomView");
        if (custom != 0) {
            rightCustomView = LayoutInflater.from(getContext()).inflate(custom, this, false);
            addView(rightCustomView, params);
            return;
        }
        int image = layoutAttr(attrs, "rightImageResource");
        // Right-side precedence is custom layout, then image, then text; only the first one
        // present is built.
        if (image != 0) {
            rightImageButton = new ImageButton(getContext());
            rightImageButton.setBackgroundColor(Color.TRANSPARENT);
            rightImageButton.setImageResource(image);
            rightImageButton.setMinimumWidth(height);
            rightImageButton.setOnClickListener(v -> notifyClick(v, ACTION_RIGHT_BUTTON, null));
            addView(rightImageButton, params);
            return;
        }
        String text = textAttr(attrs, "rightText");
        if (text != null) {
            rightTextView = new TextView(getContext());
            rightTextView.setText(text);
            rightTextView.setGravity(Gravity.CENTER);
            // A quarter of the height; 12 dp with the 48 dp bar.
            int pad = height / 4;
            rightTextView.setPadding(pad, 0, pad, 0);
            // The label is read at tap time, so text changed later through getRightTextView is
            // what the listener receives.
            rightTextView.setOnClickListener(v -> notifyClick(v, ACTION_RIGHT_TEXT, rightTextView.getText().toString()));
            addView(rightTextView, params);
        }
    }

    private void notifyClick(View v, int action, String extra) {
        // Taps before setListener are dropped.
        if (listener != null) {
            listener.onClicked(v, action, extra);
        }
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setCenterTitle(String title) {
        centerTextView.setText(title);
    }

    /** Replaces the centre part with the view; the title text is hidden. */
    public void setCenterView(View view) {
        // The old custom view is removed unless the same view is passed again.
        if (centerCustomView != null && centerCustomView != view) {
            removeView(centerCustomView);
        }
        centerCustomView = view;
        // A view that already has a parent is recorded but not added. view must not be null.
        if (view.getParent() == null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(view, params);
        }
        centerTextView.setVisibility(GONE);
    }

    public void setLeftImageResource(Drawable drawable) {
        // Does nothing when the left part is a custom view.
        if (leftImageButton != null) {
            leftImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * Status bar icons of the hosting activity: 0 dark icons (light bar), 1 light icons (dark
     * bar).
     */
    public void setStatusBarMode(int mode) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        View decor = ((Activity) getContext()).getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Mode 0 sets the light-status-bar flag, giving dark icons; any other value clears it.
        if (mode == 0) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Shows or hides the status-bar filler: a strip of the status bar's height above the bar's
     * content (for pages drawn under a transparent status bar), coloured by setStatusBarColor.
     */
    public void showStatusBar(boolean show) {
        int height = 0;
        // The system's status bar height; when it is not found, height stays 0 and the filler is
        // empty.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = getResources().getDimensionPixelSize(id);
        }
        // Created once; later calls only resize it and show or hide it.
        if (statusBarView == null) {
            statusBarView = new View(getContext());
            statusBarView.setVisibility(GONE);
            // The filler sits in the top padding, so the padding must not clip it.
            setClipToPadding(false);
            addView(statusBarView);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.addRule(ALIGN_PARENT_TOP);
        // The negative margin equal to the top padding lifts the filler into the padding. For
        // example, with 72 px padding it spans 0 to 72 px above the content.
        params.topMargin = -height;
        statusBarView.setLayoutParams(params);
        statusBarView.setVisibility(show ? VISIBLE : GONE);
        // Replaces any top padding from the layout: the height when shown, 0 when hidden.
        setPadding(getPaddingLeft(), show ? height : 0, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Colour of the status-bar filler.
     */
    public void setStatusBarColor(int color) {
        if (statusBarView == null) {
            // Creates the hidden filler, so the colour is already set when showStatusBar(true) is
            // called later.
            showStatusBar(false);
        }
        statusBarView.setBackgroundColor(color);
    }

    /**
     * Each part's getter returns null when that part was not built.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public View getLeftCustomView() {
        return leftCustomView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public View getCenterCustomView() {
        return centerCustomView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
