/*
 * Stand-in for the app's fork of DKVideoPlayer's controls (com.dueeeke.videocontroller, upstream
 * com.github.dueeeke.dkplayer, not served here): the title bar of a topic video, a news title bar
 * (the app uses it as one) shown in full screen.
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;

public class TopicDetailVideoTitleView extends NewsTitleView {

    public TopicDetailVideoTitleView(Context context) {
        this(context, null);
    }

    public TopicDetailVideoTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicDetailVideoTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
