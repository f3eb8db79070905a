/*
 * Stand-in for the app's fork of DKVideoPlayer (com.dueeeke.videoplayer, not served here): the
 * live-room player view with a danmaku (bullet comment) layer, a focus view, a mask and the name of
 * the chosen definition. The comments are laid over the (silent) player as text views, newest last;
 * they do not scroll.
 */
package com.dueeeke.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.superplayer.SuperPlayerView;

public class DanmukuVideoView extends SuperPlayerView {

    /** Most comments on screen at once; older ones leave first. */
    private static final int MAX_DANMU_ON_SCREEN = 30;

    private final LinearLayout mDanmuContainer;
    private View mMaskView;
    private String mDefinitionName;

    public DanmukuVideoView(Context context) {
        this(context, null);
    }

    public DanmukuVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmukuVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDanmuContainer = new LinearLayout(context);
        mDanmuContainer.setOrientation(LinearLayout.VERTICAL);
        mPlayerContainer.addView(mDanmuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A plain comment in the given colour. */
    public void addDanmu(String content, int color) {
        TextView text = new TextView(getContext());
        text.setText(content);
        text.setTextColor(color);
        addDanmuView(text);
    }

    /** A comment in a bubble drawn from its left, middle and right images. */
    public void addBubbleDanma(String content, Bitmap left, Bitmap center, Bitmap right) {
        TextView text = new TextView(getContext());
        text.setText(content);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setBackground(new BitmapDrawable(getResources(), center));
        text.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), left), null,
                new BitmapDrawable(getResources(), right), null);
        addDanmuView(text);
    }

    private void addDanmuView(TextView view) {
        while (mDanmuContainer.getChildCount() >= MAX_DANMU_ON_SCREEN) {
            mDanmuContainer.removeViewAt(0);
        }
        mDanmuContainer.addView(view);
    }

    public void clearDanmuOnScreen() {
        mDanmuContainer.removeAllViews();
    }

    public void setDanmuContainerMarginTop(int marginTop) {
        LayoutParams params = (LayoutParams) mDanmuContainer.getLayoutParams();
        params.topMargin = marginTop;
        mDanmuContainer.setLayoutParams(params);
    }

    /** Lays a view over the video, under the controls. */
    public void addFocusView(View focusView) {
        detach(focusView);
        mPlayerContainer.addView(focusView, mPlayerContainer.indexOfChild(mDanmuContainer) + 1,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Covers the view with a mask (e.g. an animation), replacing an earlier one. */
    public void addMask(View maskView) {
        removeMask();
        detach(maskView);
        mMaskView = maskView;
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeMask() {
        if (mMaskView != null) {
            removeView(mMaskView);
            mMaskView = null;
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public String getDefinitionName() {
        return mDefinitionName;
    }

    public void setDefinitionName(String definitionName) {
        mDefinitionName = definitionName;
    }
}
