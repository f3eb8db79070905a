/*
 * Full-screen host for InfoAuditFragment, which it adds in initView for the user id taken from the
 * launching intent. initImmersionBar colors the status and navigation bars by the night-mode flag.
 * The title bar's action 2 closes the screen.
 */
package com.velvirex.android.ltty1.ui.personal.view.info;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.skin.SkinUpdateManager;

@Route(path = "/INFORMATION/OnServiceActivity")
public class OnServiceActivity extends BaseRefreshActivity {

    private String userId;

    /**
     * 开启界面
     */
    public static final void start(Context context, String userId) {
        Intent starter = new Intent(context, OnServiceActivity.class);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b8;
    }

    @Override
    protected void initImmersionBar() {
        //判断当前是否为夜间模式
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.2f)
                    .statusBarColor(R.color.color_181920)
                    .navigationBarColor(R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .statusBarColor(getStatusBarColor())
                    .navigationBarColor(R.color.white)
                    .init();
        }
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        // A missing extra becomes an empty id, so the audit fragment is never given null.
        if (userId == null) userId = "";

        getSupportFragmentManager().beginTransaction()
                .add(R.id.e1f, InfoAuditFragment.newInstance(userId)).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        CommonTitleBar titleBar = findViewById(R.id.rm);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 closes the activity; other title bar actions are ignored.
                if (action == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }
}
