/*
 * Hosts a MajorVersionTipDialog in a portrait activity with a transparent status bar and passes
 * the user's choice to ChannelApkManager. Cancel dismisses the dialog, closes the screen and calls
 * saveToday. Confirm dismisses the dialog, shows a tip and calls launchDelayed without finishing
 * the activity.
 */
package com.velvirex.android.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.config.api.ChannelApkManager;
import com.velvirex.android.config.ui.MajorVersionTipDialog;

/**
 * 下载渠道包显示弹窗
 */
public class FullApkDialogActivity extends BaseRefreshActivity {

    private MajorVersionTipDialog versionTipDialog;

    public static void start(Activity activity) {
        if(activity == null){
            return;
        }
        Intent intent = new Intent(activity, FullApkDialogActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        try {
            // 设置竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.b;
    }

    @Override
    protected void initView() {
        versionTipDialog = new MajorVersionTipDialog(this);
        versionTipDialog.setListener(new MajorVersionTipDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                versionTipDialog.dismiss();
                finish();
                // finish only schedules the close, so saveToday still runs after it.
                ChannelApkManager.getInstance().saveToday();
            }

            @Override
            public void sure() {
                // This path does not call finish, so the activity stays open after the dialog
                // goes.
                versionTipDialog.dismiss();
                ToastUtils.showTip(mContext.getString(R.string.uq));
                ChannelApkManager.getInstance().launchDelayed();
            }
        });
        versionTipDialog.show();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Dialog dialog = versionTipDialog;
        // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
        if(dialog != null && dialog.isShowing()){
            versionTipDialog.dismiss();
        }
    }
}
