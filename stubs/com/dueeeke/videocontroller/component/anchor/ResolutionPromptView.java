/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the notice that the stream switched to another
 * definition.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.ControlComponentView;
import com.dueeeke.videoplayer.player.DKVideoView;

public class ResolutionPromptView extends ControlComponentView {

    private TextView mPrompt;

    public ResolutionPromptView(Context context) {
        this(context, null);
    }

    public ResolutionPromptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResolutionPromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPrompt = new TextView(context);
        mPrompt.setTextColor(Color.WHITE);
        addView(mPrompt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean isShownIn(int playState, int playerState) {
        return mPrompt != null && mPrompt.getText().length() > 0 && playState != DKVideoView.STATE_IDLE;
    }

    /** Tells that the stream now plays in the named definition. */
    public void show(String definitionName) {
        mPrompt.setText("已切换至" + definitionName);
        setVisibility(isShownIn(mPlayState, mPlayerState) ? VISIBLE : GONE);
    }
}
