/*
 * Wraps a DKVideoView with an IJK-backed news controller and plays one video at a time. setup must
 * run first: it stores the view and context and builds the controller with its complete, error,
 * prepare, title, control and gesture components. play then sets cover, title and URL, and
 * startMuted begins silent playback. release, pause and resume forward to the view and do nothing
 * before setup. Failures in setup, play and startMuted are caught and printed rather than thrown.
 */
package com.velvirex.android.ltty1.ui.community.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;

public class PlayPresenter {
    private DKVideoView videoView;
    private NewsVideoController videoController;
    /**
     * Kept so play can set the title on the same component instance that was added to the
     * controller.
     */
    private NewsTitleView titleView;
    private Context context;

    /**
     * Must run before play or startMuted, which use videoView and videoController without null
     * checks and would only print a trace otherwise. An exception part way through leaves the
     * presenter partly configured.
     */
    public void setup(Context context, DKVideoView videoView, boolean portratHintBack) {
        try {
            this.videoView = videoView;
            this.context = context;
            // The player factory is set before the controller is attached, so the view plays
            // through the IJK backend.
            videoView.setPlayerFactory(IjkPlayerFactory.create());
            videoController = new NewsVideoController(context);

            CompleteView completeView = new CompleteView(context);

            NewsErrorView errorView = new NewsErrorView(context);

            NewsPrepareView prepareView = new NewsPrepareView(context);
            prepareView.setClickStart();

            titleView = new NewsTitleView(context);
            titleView.setPortratHintBack(portratHintBack);

            NewsVodControlView vodControlView = new NewsVodControlView(context);
            vodControlView.setmMuteButtonVisible(false);

            GestureView gestureView = new GestureView(context);

            videoController.addControlComponent(completeView, errorView, prepareView, titleView, vodControlView, gestureView);
            videoController.setCanChangePosition(true);
            videoController.setAdaptCutout(true);
            videoController.setEnableOrientation(true);

            videoView.setVideoController(videoController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play(String videoUrl, String coverUrl, String title) {
        try {
            // An empty or null URL shows a toast and returns before release, so whatever is
            // already playing is left untouched.
            if (TextUtils.isEmpty(videoUrl)) {
                ToastUtils.show(AppUtils.getString(R.string.dm));
                return;
            }
            // Cover loading has its own try, so a missing cover view or load error does not stop
            // the title and URL from being set.
            try {
                if (!TextUtils.isEmpty(coverUrl)) {
                    // Finds the cover ImageView among the controller's component views by resource
                    // id.
                    ImageView coverImage = videoController.findViewById(R.id.o8);
                    ImgLoadUtil.loadImageWithAltPlaceholder(context, coverUrl, coverImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (titleView != null) {
                // A null title is shown as an empty string, so the previous video's title does not
                // linger.
                titleView.setTitle(title == null ? "" : title);
            }
            // Releasing first drops the earlier source before the new URL is set; playAndStart
            // follows with startMuted to begin playback.
            videoView.release();
            videoView.setUrl(videoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (videoView != null) {
            videoView.release();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }


    public void resume() {
        if (videoView != null) {
            videoView.resume();
        }
    }


    public void startMuted() {
        try {
            // Mute is set before start so playback begins without sound.
            videoView.setMute(true);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playAndStart(String url, String coverUrl, String title) {
        play(url, coverUrl, title);
        // Same emptiness test as play's early return, so start is never attempted without a
        // source.
        if (!TextUtils.isEmpty(url)) {
            startMuted();
        }
    }
}
