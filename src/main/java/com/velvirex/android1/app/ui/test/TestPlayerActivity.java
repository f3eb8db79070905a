/*
 * Player test screen: onCreate inflates R.layout.u, finds the DKVideoView and, when a launching
 * Intent is present, configures it to play one fixed remote MP4 with sound muted. A
 * StandardVideoController is assembled with prepare, completion, error, title, control-bar and
 * gesture components, and a Glide-loaded cover. The view itself is given a NewsVideoController
 * with its default components, the video URL and a state listener. A separate field listener logs
 * the decoded video width and height.
 */
package com.velvirex.android1.app.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.dueeeke.videoplayer.util.PlayerLog;
import com.velvirex.android1.R;

public class TestPlayerActivity extends AppCompatActivity {
    /**
     * Fixed media sources: the video address handed to setUrl and the cover image Glide loads into
     * the prepare view's thumbnail.
     */
    private static final String VOD_URL = "http://vfx.mtime.cn/Video/2019/03/18/mp4/190318231014076505.mp4";
    private static final String THUMB = "https://cms-bucket.nosdn.127.net/eb411c2810f04ffa8aaafc42052b233820180418095416.jpeg";

    private DKVideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView ( R.layout.u );
        mVideoView = findViewById ( R.id.p );
        Intent intent = getIntent();
        // When getIntent returns null, the whole setup is skipped and the view gets no controller,
        // URL or listener.
        if (intent != null) {
            StandardVideoController standardVideoController = new StandardVideoController(this);
            standardVideoController.setEnableOrientation ( true );
            PrepareView prepareView = new PrepareView(this);//准备播放界面
            ImageView thumb = prepareView.findViewById(R.id.o8);//封面图
            Glide.with(this).load(THUMB).into(thumb);//加载封面图
            standardVideoController.addControlComponent(prepareView);//添加准备界面
            standardVideoController.addControlComponent(new CompleteView(this));//自动完成播放界面
            standardVideoController.addControlComponent(new ErrorView(this));//错误界面
            TitleView titleView = new TitleView(this);//标题栏
            standardVideoController.addControlComponent(titleView);
            standardVideoController.addControlComponent(new VodControlView(this));//点播控制条
            standardVideoController.addControlComponent(new GestureView(this));//滑动控制视图
            // With position changes enabled, the gesture component may seek by sliding across the
            // video.
            standardVideoController.setCanChangePosition(true);//是否可以滑动调节进度
            titleView.setTitle("啊打发十分");

            // setAdaptCutout(true) lets this controller lay out around display cutouts;
            // addDefaultControlComponent installs its stock components with the given title.
            NewsVideoController newsVideoController = new NewsVideoController ( this );
            newsVideoController.addDefaultControlComponent("叶问4",false);
            newsVideoController.setAdaptCutout ( true );

            // The controller passed here is the one the view drives; no start call follows in this
            // method, so playback begins only through the controller.
            mVideoView.setVideoController(newsVideoController);
            mVideoView.setUrl(VOD_URL);
            mVideoView.setMute ( true );
            // Both callbacks are empty, so player and play state changes reach this listener but
            // are not acted on.
            mVideoView.setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onPlayStateChanged(int playState) {
                }
            });
        }
    }




    /**
     * Logs the video size only when the play state equals 3; getVideoSize is read as a two-element
     * array, width first, then height.
     */
    private DKVideoView.OnStateChangeListener mOnStateChangeListener = new DKVideoView.OnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
            if (playState == 3) {
                int[] videoSize = mVideoView.getVideoSize();
                PlayerLog.d("视频宽："+videoSize[0]);
                PlayerLog.d("视频高："+videoSize[1]);
            }
        }
    };
}
