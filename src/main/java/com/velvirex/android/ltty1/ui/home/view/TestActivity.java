/*
 * Plays a video full screen from the launching intent's "url" extra, which it hands with the video
 * view to a PlayPresenter that starts playback at once. The presenter follows the activity
 * lifecycle, pausing in onPause, resuming in onResume and releasing in onDestroy.
 */
package com.velvirex.android.ltty1.ui.home.view;

import android.view.View;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.presenter.PlayPresenter;

public class TestActivity extends BaseRefreshActivity{
    private DKVideoView videoView;
    private PlayPresenter presenter;

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.go;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2F)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(R.color.transparent_00)
                .init();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Created in initVM so that initView finds it non-null.
        presenter = new PlayPresenter();
    }

    @Override
    protected void initView() {
        videoView = findViewById(R.id.er1);
        String playUrl = getIntent().getStringExtra("url");
        getIntent().getStringExtra("imgUrl");
        // The close view only finishes the activity.
        findViewById(R.id.rr7).setOnClickListener(v -> onCloseClick(v));
        if (presenter != null){
            presenter.setup(this, videoView, true);
            // Playback starts right away with the intent URL and two empty strings for the
            // remaining arguments.
            presenter.playAndStart(playUrl, "", "");
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null){
            presenter.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null){
            presenter.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            // Releasing here frees the player once the screen is gone.
            presenter.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
