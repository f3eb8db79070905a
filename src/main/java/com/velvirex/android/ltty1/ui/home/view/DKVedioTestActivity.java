/*
 * Plays one fixed video in a DanmukuVideoView with a standard controller plus an anchor component,
 * starting as soon as the view is set up. The back icon finishes the screen, and every pause
 * releases the player.
 */
package com.velvirex.android.ltty1.ui.home.view;

import android.os.Handler;
import android.view.View;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.ComponentBuilder;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.videoview.DanmukuVideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.ltty1.R;

public class DKVedioTestActivity extends BaseRefreshActivity {
    private DanmukuVideoView videoView;
    String videoUrl = "https://video.media.example/static/avatar/1523aedd6565a3921310bc546ca8f338.mp4";
    String coverUrl = "http://static.assets.example/static/avatar/5d74ab06a21d7dfcee518865f4e2e9be.jpg";
    /**
     * Used by RepostingRunnable to reschedule itself.
     */
    Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.b3;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f).statusBarColor(getStatusBarColor()).navigationBarColor(R.color.transparent_00).init();
    }

    @Override
    protected void initView() {
        findViewById(R.id.rr7).setOnClickListener(this::onBackClick);
        videoView = (DanmukuVideoView) findViewById(R.id.rrh);
        //设置控制栏
        BaseVideoController bottomController = new StandardVideoController(this);
        // The anchor component is added on top of the standard controls before the controller is
        // attached to the view.
        bottomController.addControlComponent(ComponentBuilder.anchorComponent(this));
        videoView.setVideoController(bottomController);
        videoView.setUrl("https://video.media.example/static/avatar/1d5dcf0c6b5e7104f978b5f21af1dc9e.mp4");
        videoView.start();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player on every pause; playback is started only in initView.
        videoView.release();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {

    }


    /**
     * Each run posts itself again 100 ms later on the activity's handler, so once posted it keeps
     * repeating until it is removed from that handler.
     */
    private static class RepostingRunnable implements Runnable {
        DKVedioTestActivity activity;

        @Override
        public void run() {
            this.activity.handler.postDelayed(this, 100L);
        }
    }
}
