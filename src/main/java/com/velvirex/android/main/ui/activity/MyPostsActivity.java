/*
 * Shows a title-bar screen whose status bar mode follows the skin manager's night mode. It closes
 * on the back button or on title bar action 2, and sets the navigation bar colour whenever the
 * skin callback runs.
 */
package com.velvirex.android.main.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.github.skin.support.widget.SkinCompatSupportable;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.main.R;
import com.velvirex.android.skin.SkinUpdateManager;

public class MyPostsActivity extends BaseRefreshActivity implements SkinCompatSupportable {
    @Override
    public int getLayoutId() {
        return R.layout.d1;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initView() {
        Button btnBack = (Button) findView(R.id.ers);
        CommonTitleBar titleBar = (CommonTitleBar) findView(R.id.erp);
        // Mode 1 is used in night mode, and mode 0 otherwise.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            titleBar.setStatusBarMode(1);
        } else {
            titleBar.setStatusBarMode(0);
        }
        btnBack.setOnClickListener(v -> onBackClicked(v));
        titleBar.setListener((v, action, extra) -> onTitleBarAction(v, action, extra));
    }

    @Override
    protected void processClick(View v) {

    }

    private void onBackClicked(@NonNull View v) {
        finish();
    }

    private void onTitleBarAction(View v, int action, String extra) {
        // Any other title bar action is ignored.
        if (action == 2) {
            finish();
        }
    }

    @Override
    public void applySkin() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black_00)
                .init();
    }
}
