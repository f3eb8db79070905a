/*
 * Plays list videos with one shared DKVideoView that is moved into whichever row is playing.
 * attach stores the Activity and RecyclerView, builds the player and its controller components,
 * then installs scroll and detach listeners. When scrolling stops, the first child whose R.id.mv
 * container is fully visible is played, but only on Wi-Fi; playItem and playItemAt start a given
 * data position directly. startPlay places the view in the row, registers it with
 * DKVideoViewManager under "list" and records currentPosition, which releasePlayer and the idle
 * play state set back to -1. Subclasses adjust behaviour through configureController, onItemPlayed
 * and applyMute.
 */
package com.velvirex.android.ltty1.ui.community.presenter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsGestureView;
import com.dueeeke.videocontroller.component.news.NewsListTitleView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.dueeeke.videoplayer.player.DKVideoViewManager;
import com.velvirex.android.common.manager.levitation.suspension.SuspensionWindow;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.bean.PlayInfo;

public class AutoPlayPresenter {

    protected RecyclerView recyclerView;
    protected Activity activity;
    protected DKVideoView videoView;
    private NewsVideoController controller;
    /**
     * The player's own prepare view, built in initPlayer; each row also has its own prepare view
     * under R.id.m2, which startPlay attaches to the controller.
     */
    protected NewsPrepareView prepareView;
    private NewsErrorView errorView;
    private CompleteView completeView;
    private NewsListTitleView titleView;
    private NewsVodControlView vodControlView;
    /**
     * Data index (headers excluded) of the row holding the player, or -1 while nothing is playing.
     */
    protected int currentPosition = -1;
    protected PlayInfo playInfo;
    /**
     * 是否允许列表自动播放
     */
    private boolean autoPlayEnabled = true;

    /**
     * Not callable from outside, so every instance gets its PlayInfo through the public
     * constructor.
     */
    private AutoPlayPresenter() {}

    public AutoPlayPresenter(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    /**
     * 在wifi下自动播放视频
     */
    private void autoPlayOnWifi(BaseViewHolder baseViewHolder) {
        if (NetWorkUtils.isWifiConnected()) {
            // Start time 0 means startPlay does not seek.
            startPlay(baseViewHolder, 0);
        }
    }

    private void attachScrollListeners() {
        // Both listeners use the list and the Activity, so nothing is installed before attach has
        // supplied them.
        if (recyclerView == null || activity == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:   //拖动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:   //惯性滑动
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:   //滑动停止
                        // Dragging and settling are ignored; the visibility check runs only once
                        // the list has come to rest.
                        if (null == recyclerView) {
                            return;
                        }
                        if (!autoPlayEnabled) {
                            return;
                        }
                        int childCount = recyclerView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View view = recyclerView.getChildAt(i);
                            if (null == view) {
                                continue;
                            }
                            try {
                                // A child whose tag is not a BaseViewHolder, or that has no
                                // R.id.mv view, throws here; the exception is caught for that
                                // child and the loop goes on to the next one.
                                BaseViewHolder baseViewHolder = (BaseViewHolder) view.getTag();
                                final Rect rect = new Rect();
                                baseViewHolder.getView(R.id.mv).getLocalVisibleRect(rect);
                                final int height = baseViewHolder.getView(R.id.mv).getHeight();
                                // The local visible rect is the unclipped part in the view's own
                                // coordinates, so top 0 and bottom equal to height means fully on
                                // screen; for example, with height 400 a rect of 0..400 passes,
                                // while 200..400 (half hidden at the top) fails. A height of 0 is
                                // excluded because an unmeasured view would otherwise match with 0
                                // == 0.
                                if (rect.top == 0 && height != 0 && rect.bottom == height) {
                                    //如果是wifi,则自动播放
                                    autoPlayOnWifi(baseViewHolder);
                                    // The loop stops at the first fully visible row even when
                                    // Wi-Fi is off and nothing starts, so later rows are never
                                    // tried.
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override

            public void onChildViewDetachedFromWindow(@NonNull View view) {
                FrameLayout flMv = view.findViewById(R.id.mv);
                if (flMv == null) {
                    return;
                }
                // startPlay inserts the video view at index 0 of R.id.mv, so only that child needs
                // checking.
                View v = flMv.getChildAt(0);
                if (v == null) {
                    return;
                }
                if (v == videoView) {
                    // In full screen, playback keeps going when its row scrolls away; otherwise
                    // the player is released and currentPosition resets.
                    if (videoView.isFullScreen()) {
                        return;
                    }
                    releasePlayer();
                }
            }
        });
        // Scrolling down 1 pixel and back produces a scroll that ends in SCROLL_STATE_IDLE, so the
        // auto-play check runs once for the first layout without any user scroll.
        recyclerView.smoothScrollBy(0, 1);
        recyclerView.smoothScrollBy(0, -1);
    }

    private DKVideoViewManager getVideoManager() {
        return DKVideoViewManager.instance();
    }

    private void initPlayer() {
        try {
            if (activity == null) {
                return;
            }
            // A new video view is created on each attach; the same instance is then moved between
            // rows by startPlay.
            videoView = new DKVideoView(activity);
            videoView.setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                    if (null == activity) return;
                    // 11: 全屏状态
                    if (11 == playerState) {
                        SuspensionWindow.getInstance().hideIfPermitted(activity);
                    } else {
                        SuspensionWindow.getInstance().showIfPermitted(activity);
                    }
                }

                @Override
                public void onPlayStateChanged(int playState) {
                    // 0: 空闲状态
                    if (playState == 0) {
                        // When playback returns to idle, the view leaves its row and
                        // currentPosition resets, so the same row can be started again later.
                        detachFromParent(videoView);

                        currentPosition = -1;
                    }
                }
            });

            controller = new NewsVideoController(activity);
            // 准备播放界面
            prepareView = new NewsPrepareView(activity);
            prepareView.setClickStart();
            controller.addControlComponent(prepareView);
            // 播放出错界面
            errorView = new NewsErrorView(activity);
            controller.addControlComponent(errorView);
            // 播放完成界面
            completeView = new CompleteView(activity);
            controller.addControlComponent(completeView);
            // 顶部标题
            titleView = new NewsListTitleView(activity);
            controller.addControlComponent(titleView);
            // 播放底部控制条
            vodControlView = new NewsVodControlView(activity);
            controller.addControlComponent(vodControlView);
            // 滑动界面
            controller.addControlComponent(new NewsGestureView(activity));
            // Defaults set here can be overridden, because configureController runs after all
            // default components have been added.
            controller.setSimplePortraitMode(false);
            controller.setEnableOrientation(true);
            videoView.setVideoController(controller);
            prepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                @Override
                public void onLoadThumb(ImageView thumb, String thumbUrl) {
                    ImgLoadUtil.loadImageWithAltPlaceholder(activity, thumbUrl, thumb);
                }
            });
            // Hook for subclasses, called last, once the controller is fully assembled.
            configureController(controller);
        } catch (Exception e) {
            // If construction fails partway, some fields stay null; startPlay then throws and the
            // exception is caught inside it.
            e.printStackTrace();
        }
    }

    /**
     * 开始播放视频
     */
    private void startPlay(BaseViewHolder baseViewHolder, long videoStartMillis) {
        if (baseViewHolder == null) {
            return;
        }
        try {
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();

            // Converts the layout position to a data index; for example, with one header, layout
            // position 3 gives data item 2.
            int position = baseViewHolder.getLayoutPosition() - adapter.getHeaderLayoutCount();
            // The row already playing is not restarted, which stops a repeated idle scroll from
            // rewinding the video.
            if (currentPosition == position) {
                return;
            }

            if (currentPosition != -1) {
                // The previous video is released before the row is checked, so a row without
                // R.id.m2 ends up with nothing playing.
                releasePlayer();
            }

            NewsPrepareView prepareView = baseViewHolder.getView(R.id.m2);
            if (prepareView == null) {
                return;
            }

            Object item = adapter.getItem(position);

            String videoUrl = playInfo.getVideoUrl(item);
            String title = playInfo.getTitle(item);
            String thumbUrl = playInfo.getThumbUrl(item);

            // Missing values become empty strings, so the player, title and thumbnail loaders
            // never receive null.
            if (videoUrl == null) {
                videoUrl = "";
            }
            if (title == null) {
                title = "";
            }
            if (thumbUrl == null) {
                thumbUrl = "";
            }
            videoView.setUrl(videoUrl);
            titleView.setTitle(title);

            controller.addControlComponent(prepareView, true);
            controller.setEnableOrientation(true);
            // A view can have only one parent, so the player must leave its previous row before
            // addView below.
            detachFromParent(videoView);
            prepareView.setThumbURL(thumbUrl);
            // Keeps the player's own prepare view showing the same thumbnail as the row's prepare
            // view.
            if (null != this.prepareView) {
                this.prepareView.setThumbURL(thumbUrl);
            }
            ImageView bg = videoView.getVideoBgView();
            if (null != bg) {
                ImgLoadUtil.loadBlurredBackground(activity, thumbUrl, bg);
            }
            FrameLayout flMv = baseViewHolder.getView(R.id.mv);
            // Index 0 keeps the player below the container's other children, and it is where the
            // detach listener looks for it.
            flMv.addView(videoView,0);
            // The tag "list" must match the one releasePlayer removes.
            getVideoManager().add(videoView, "list");
            videoView.setLooping(true);
            // A start time of 0 or less plays from the beginning without a seek.
            if (videoStartMillis > 0) {
                videoView.skipPositionWhenPlay(videoStartMillis);
            }
            videoView.start();

            // Mute is applied after start(); in this class it always unmutes.
            applyMute();
            // currentPosition is recorded before the hook is called, so subclasses see the new
            // value.
            currentPosition = position;
            onItemPlayed(baseViewHolder, item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void detachFromParent(View view) {
        if (null == view) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only FrameLayout parents are handled, which matches the R.id.mv containers used by
        // startPlay.
        if (parent instanceof FrameLayout) {
            FrameLayout pf = (FrameLayout) parent;
            pf.removeView(view);
        }
    }

    /**
     * 绑定Activity和RecyclerView
     *
     * @param activity     绑定的Activity
     * @param recyclerView 绑定的RecyclerView
     */
    public void attach(Activity activity, RecyclerView recyclerView) {
        // Must be called before any playback: initPlayer needs the Activity, and startPlay needs
        // the list, player, controller and title view built here.
        this.activity = activity;
        this.recyclerView = recyclerView;
        // 初始化播放器
        initPlayer();
        // 绑定监听器
        attachScrollListeners();
    }

    public void destroy() {
        releasePlayer();
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        try {
            if (controller != null) {
                // Orientation changes are turned off before the release, and startPlay turns them
                // on again.
                controller.setEnableOrientation(false);
            }
            if (videoView != null) {
                // The player is released first, and only then does it leave full screen if it was
                // in it.
                videoView.release();
                if (videoView.isFullScreen()) {
                    videoView.stopFullScreen();
                }
            }
            // Forces portrait orientation back if full screen or the controller had changed it.
            if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            currentPosition = -1;
            // Removes the entry that startPlay registered under the same tag.
            getVideoManager().remove("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void configureController(NewsVideoController controller) {

    }

    /**
     * Called after each successful start with the row's holder, its adapter item and the data
     * index.
     */
    protected void onItemPlayed(BaseViewHolder holder, Object item, int position) {

    }


    /**
     * 设置是否允许列表自动播放
     */
    public void setAutoPlayEnabled(boolean enabled) {
        // Only turns off scroll-driven auto play; playItem and playItemAt still start videos.
        this.autoPlayEnabled = enabled;
    }

    protected void applyMute() {
        if (videoView != null) {
            videoView.setMute(false);
        }
    }

    /**
     * 以编程方式播放给定的数据位置(适应头布局)。
     *
     * @param position 数据在适配器数据列表中的索引。
     */
    public void playItem(int position) {
        // Plays from the beginning; position is a data index, and header rows are added back in
        // playItemAt.
        playItemAt(position, 0);
    }

    public void playItemAt(int position, long videoStartMillis) {
        if (recyclerView == null) return;
        RecyclerView.ViewHolder vh = null;
        try {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter instanceof BaseQuickAdapter) {
                BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) adapter;
                int adjustedPosition = position + baseQuickAdapter.getHeaderLayoutCount();
                // Returns null when the row is not currently laid out, in which case nothing is
                // played.
                vh = recyclerView.findViewHolderForLayoutPosition(adjustedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (vh != null && vh instanceof BaseViewHolder) {
            // The start time is passed through to startPlay, which seeks only when it is positive.
            startPlay((BaseViewHolder) vh, videoStartMillis);
        }
    }
}
