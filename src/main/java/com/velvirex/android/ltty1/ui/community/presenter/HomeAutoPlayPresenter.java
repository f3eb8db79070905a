/*
 * Home-list variant of the auto-play presenter. It adds a simple-mode view and turns on simple
 * portrait mode, and it forwards taps on the player to the adapter's item click listener. Mute
 * follows the shared NewsVideoController.isMute flag, and each newly played data position is
 * reported to an optional observer.
 */
package com.velvirex.android.ltty1.ui.community.presenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.news.NewsSimpleModeView;
import com.velvirex.android.ltty1.ui.community.bean.PlayInfo;

public class HomeAutoPlayPresenter extends AutoPlayPresenter {

    public interface CurrentPlayingObserver {
        void onCurrentPlayingChanged(int currentPlayingVideoItem);
    }

    private CurrentPlayingObserver observer;

    public HomeAutoPlayPresenter(PlayInfo playInfo) {
        super(playInfo);
    }

    private void clickItem(int position) {
        // currentPosition is -1 when nothing is playing, so such taps are dropped; the click
        // listener receives a null view and the data index.
        if (position < 0) return;
        if (recyclerView == null || recyclerView.getAdapter() == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) adapter;
            BaseQuickAdapter.OnItemClickListener onItemClickListener = baseQuickAdapter.getOnItemClickListener();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(baseQuickAdapter, null, position);
            }
        }
    }

    @Override
    protected void configureController(NewsVideoController controller) {
        super.configureController(controller);
        if (null == controller) return;
        NewsSimpleModeView newsSimpleModeView = new NewsSimpleModeView(activity);
        newsSimpleModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(currentPosition);
            }
        });
        controller.addControlComponent(newsSimpleModeView);
        // Overrides the false value set in initPlayer, because this hook runs after it.
        controller.setSimplePortraitMode(true);
    }

    @Override
    protected void onItemPlayed(BaseViewHolder holder, Object item, int position) {
        super.onItemPlayed(holder, item, position);
        if (prepareView != null) {
            // The player's shared prepare view is rebound on each play, so a tap reports the
            // position captured at that start.
            prepareView.setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(position);
                }
            });
        }
        if (null != observer) {
            observer.onCurrentPlayingChanged(position);
        }
    }

    @Override
    protected void applyMute() {
        if (videoView != null) {
            // Uses the static flag shared by every controller rather than always unmuting.
            videoView.setMute(NewsVideoController.isMute);
        }
    }

    /**
     * Returns the playback position of the video view rather than the list index held in
     * currentPosition, or 0 before any player exists.
     */
    public long getCurrentPosition() {
        if (null != videoView) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    public void setCurrentPlayingObserver(CurrentPlayingObserver observer) {
        this.observer = observer;
    }
}
