/*
 * Shows a fixed screen whose top spacer view is sized to the status bar height so content starts
 * below the transparent status bar. The title text is set and two other views are hidden.
 */
package com.velvirex.android.ltty3.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.ltty3.R;

public class AuthRealNameActivity extends SystemBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.v8;
    }

    @Override
    protected void initImmersionBar() {
        // Transparent status bar with light icons; the navigation bar colour comes from
        // getNavigationBarColor.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initView() {
        findViewById(R.id.q7).setVisibility(View.GONE);
        View top = findViewById(R.id.q8);
        // Sets the spacer height before making it visible, so it appears at the right size.
        top.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        top.setVisibility(View.VISIBLE);

        ((TextView)getView(R.id.q9)).setText("APP内比赛信息设置");

        getView(R.id.qa).setVisibility(View.GONE);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

}
