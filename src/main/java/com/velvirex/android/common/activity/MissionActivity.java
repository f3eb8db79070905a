/*
 * Hosts a mission dialog built from a MissionBean list and a check-in string passed through the
 * intent by start. getIntentData copies both and finishes early when the list extra is missing.
 * initView then builds and shows the dialog, picking the dialog type by the check-in length.
 * Dismissing the dialog finishes the activity, and finish skips the closing transition.
 */
package com.velvirex.android.common.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.data.bean.MissionBean;
import com.velvirex.android.common.widget.dialog.MissionDialog;
import com.velvirex.android.common.widget.dialog.LongCheckInMissionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务活动
 */
public class MissionActivity extends BaseRefreshActivity {

    private Dialog dialog;

    /**
     * This list is filled once from the intent, and the same instance is handed to the dialog.
     */
    private List<MissionBean> missionList = new ArrayList<>();//任务集合
    /**
     * This is null when the start call passed no check-in string.
     */
    private String checkIn;//签到信息



    /**
     * 任务活动-入口
     */
    public static void start(Context context, ArrayList<MissionBean> missionList, String checkIn) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MissionActivity.class);
        // The extra keys must match the ones read in getIntentData.
        intent.putParcelableArrayListExtra("mission_tabList", missionList);
        intent.putExtra("mission_checkIn", checkIn);
        context.startActivity(intent);
    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w);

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
    public int getLayoutId() {
        return R.layout.en;
    }

    @Override
    public void initVM() {
        if (getIntent() == null) {
            finish();
        }

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The list extra is required. The check-in string is optional and may stay null.
        if (getIntent() == null || getIntent().getParcelableArrayListExtra("mission_tabList") == null) {
            finish();
            return;
        }
        checkIn = getIntent().getStringExtra("mission_checkIn");
        missionList.addAll(getIntent().getParcelableArrayListExtra("mission_tabList"));
    }

    @Override
    protected void initView() {
        showMissionDialog();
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

    /**
     * 任务弹窗
     */
    private void showMissionDialog(){
        // The dialog is built once and reused, so its type is fixed by the check-in length seen on
        // the first call.
        if(dialog == null){
            // A checkIn longer than 7 characters, as counted by StringParser.getCharCount, gets
            // LongCheckInMissionDialog. Otherwise MissionDialog is used.
            if (StringParser.getCharCount(this.checkIn) > 7) {
                dialog = new LongCheckInMissionDialog(this, missionList, checkIn);
            } else {
                dialog = new MissionDialog(this, missionList, checkIn);
            }
        }
        // If the dialog is already showing, the listener is not registered again and show is not
        // called again.
        if(dialog.isShowing()){
            return;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, by button or by cancel, ends the activity.
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources remove the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }
}
