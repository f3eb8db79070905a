/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the list of definitions a live stream offers,
 * shown when asked. A tap asks the app to change to that definition; when the app accepts, the
 * choice is marked and the list closes.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videocontroller.ControllerResolution;
import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

import java.util.List;

public class ResolutionOptionsView extends ControlComponentView {

    private LinearLayout mOptions;
    private boolean mShowOptions;
    private String mCurrentDefinition;
    private OnDefinitionClickListener mListener;

    public ResolutionOptionsView(Context context) {
        this(context, null);
    }

    public ResolutionOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResolutionOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOptions = new LinearLayout(context);
        mOptions.setOrientation(LinearLayout.VERTICAL);
        addView(mOptions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.END));
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return mShowOptions && playState != DKVideoView.STATE_IDLE;
    }

    public void showResolutionOptions(boolean show) {
        mShowOptions = show;
        setVisibility(isShownIn(mPlayState, mPlayerState) ? VISIBLE : GONE);
    }

    public void setResolutionList(List<ControllerResolution> resolutions) {
        mOptions.removeAllViews();
        for (ControllerResolution resolution : resolutions) {
            TextView option = new TextView(getContext());
            option.setText(resolution.getName());
            option.setTextColor(Color.WHITE);
            option.setOnClickListener(v -> choose(resolution.getName()));
            mOptions.addView(option);
        }
        setCurrentDefinition(mCurrentDefinition);
    }

    private void choose(String definition) {
        if (mListener != null && mListener.onChangeDefinition(definition)) {
            setCurrentDefinition(definition);
            showResolutionOptions(false);
        }
    }

    /** Marks the definition now playing. */
    public void setCurrentDefinition(String definition) {
        mCurrentDefinition = definition;
        for (int i = 0; i < mOptions.getChildCount(); i++) {
            TextView option = (TextView) mOptions.getChildAt(i);
            option.setSelected(option.getText().toString().equals(definition));
        }
    }

    public void setOnDefinitionClickListener(OnDefinitionClickListener listener) {
        mListener = listener;
    }

    public interface OnDefinitionClickListener {
        /** Whether the stream changed to the definition. */
        boolean onChangeDefinition(String definition);
    }
}
