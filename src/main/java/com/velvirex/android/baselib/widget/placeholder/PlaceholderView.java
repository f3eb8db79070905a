package com.velvirex.android.baselib.widget.placeholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvirex.android.baselib.R;

/**
 * 页面占位视图
 * Lies over a page's content and shows one of three states: loading, empty (an image and a
 * text; screens may add their own views to the empty container, id t3) and error (a message;
 * tapping it calls the retry listener). showContent() hides the placeholder so the page shows.
 */
public class PlaceholderView extends FrameLayout {

    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private ProgressBar loadingView;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView emptyButton;
    private LinearLayout errorLayout;
    private TextView errorText;
    private OnClickListener retryListener;
    private int state = STATE_CONTENT;
    private int emptyImageRes;

    public PlaceholderView(Context context) {
        this(context, null);
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Subclasses may replace the state views with a layout of their own (removeAllViews, then
     * inflate); the placeholder then shows that layout as a whole in every state but content.
     */
    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        loadingView = new ProgressBar(context);
        addView(loadingView, center);

        emptyLayout = new LinearLayout(context);
        emptyLayout.setId(R.id.t3);
        emptyLayout.setOrientation(LinearLayout.VERTICAL);
        emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyImage = new ImageView(context);
        emptyLayout.addView(emptyImage);
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyLayout.addView(emptyText);
        emptyButton = new TextView(context);
        emptyButton.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        emptyButton.setPadding(pad * 2, pad, pad * 2, pad);
        emptyButton.setVisibility(GONE);
        emptyButton.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        });
        emptyLayout.addView(emptyButton);
        addView(emptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorLayout = new LinearLayout(context);
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        errorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        errorLayout.addView(errorText);
        // The retry listener gets the error text, so listeners that read the tapped label see it.
        errorLayout.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onClick(errorText);
            }
        });
        addView(errorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        reset();
    }

    private void setState(int newState) {
        state = newState;
        loadingView.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        emptyLayout.setVisibility(newState == STATE_EMPTY ? VISIBLE : GONE);
        errorLayout.setVisibility(newState == STATE_ERROR ? VISIBLE : GONE);
        setVisibility(newState == STATE_CONTENT ? GONE : VISIBLE);
    }

    // ---------------- 状态 ----------------

    public void showLoading() {
        setState(STATE_LOADING);
    }

    /**
     * Ends whatever state shows (loading, empty or error), so the page shows; a caller that sets
     * the empty or error state of a load calls this first.
     */
    public void hideLoading() {
        setState(STATE_CONTENT);
    }

    public void showContent() {
        setState(STATE_CONTENT);
    }

    public void hide() {
        setState(STATE_CONTENT);
    }

    /**
     * Back to the content state with the empty and error texts back to their default words.
     */
    public void reset() {
        emptyText.setText(R.string.data_empty);
        errorText.setText(R.string.ws);
        setState(STATE_CONTENT);
    }

    public boolean isContentShown() {
        return state == STATE_CONTENT;
    }

    public void showEmpty() {
        emptyButton.setVisibility(GONE);
        setState(STATE_EMPTY);
    }

    /**
     * The empty state with this text; an empty text keeps the one set before (at first 暂无数据).
     */
    public void showEmpty(String text) {
        if (!TextUtils.isEmpty(text)) {
            emptyText.setText(text);
        }
        emptyButton.setVisibility(GONE);
        setState(STATE_EMPTY);
    }

    /**
     * The empty state with a button under the text; tapping it calls the retry listener with the
     * button, so the listener can tell it apart by its label.
     */
    public void showEmptyWithButton(String text, String buttonText) {
        showEmpty(text);
        emptyButton.setText(buttonText);
        emptyButton.setVisibility(VISIBLE);
    }

    public void showEmptyText(String text) {
        showEmpty(text);
    }

    /**
     * The error state with this message; an empty message shows the default words.
     */
    public void showError(String message) {
        errorText.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.ws) : message);
        setState(STATE_ERROR);
    }

    public void showPageError(String message) {
        showError(message);
    }

    // ---------------- 外观 ----------------

    public void setEmptyImage(int drawableRes) {
        emptyImageRes = drawableRes;
        emptyImage.setImageResource(drawableRes);
    }

    /**
     * The empty image of a tab or group: the one this view currently shows.
     */
    public int getEmptyImage(String name) {
        return emptyImageRes;
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setBgDraw(Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * Called when the error state is tapped.
     */
    public void setPageErrorRetryListener(OnClickListener listener) {
        this.retryListener = listener;
    }
}
