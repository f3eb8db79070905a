/*
 * Shows six football push-notification switches, loads each from preferences and saves every
 * change back. initView sets each switch from SpUtil, where a missing key counts as on, and adds
 * the number that are on to switchCount. The shared listener saves the toggled key, adjusts that
 * count and stores it as an "n/6" string. After each change it posts a MatchSettingEvent on the
 * "key_setting_event_football" bus, and a click on q5 closes the screen.
 */
package com.velvirex.android.ltty.ui.s.football;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;

/**
 * Description:推送设置
 **/
public class StreamSetupActivity extends SystemBarActivity {

    /**
     * Number of switches that are on, used to build the saved "n/6" string; it starts at 0 and
     * initView adds the loaded total to it.
     */
    private int switchCount=0;

    @Override
    protected void bindEvent() {
        bindClick(findView(R.id.q5));
        // One listener serves all six switches, and onPushSwitchChanged tells them apart by view
        // id.
        CompoundButton.OnCheckedChangeListener listener=(buttonView, isChecked) -> {
            onPushSwitchChanged(buttonView,isChecked);
        };
        ((CompoundButton)findView(R.id.ry7)).setOnCheckedChangeListener(listener);
        ((CompoundButton)findView(R.id.rid)).setOnCheckedChangeListener(listener);
        ((CompoundButton)findView(R.id.rij)).setOnCheckedChangeListener(listener);
        ((CompoundButton)findView(R.id.rib)).setOnCheckedChangeListener(listener);
        ((CompoundButton)findView(R.id.tc6)).setOnCheckedChangeListener(listener);
        ((CompoundButton)findView(R.id.tco)).setOnCheckedChangeListener(listener);
    }

    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Stays empty for an id not in the chain below, and then every write is skipped.
        String key="";
        if(buttonView.getId() == R.id.ry7){
            key="f_attPushLiveup";
        }else if(buttonView.getId() == R.id.rid){//比赛开赛
            key="f_attPushStart";
        }else if(buttonView.getId() == R.id.rij){//中场
            key="f_attPushMidfield";
        }else if(buttonView.getId() == R.id.rib){//结束比赛
            key="f_attPushFinish";
        }else if(buttonView.getId() == R.id.tc6){//进球通知
            key="f_attPushScore";
        }else if(buttonView.getId() == R.id.tco){//红卡通知
            key="f_attPushRedcard";
        }
        if(!TextUtils.isEmpty(key)){
            SpUtil.putBoolean(key, isChecked);
            // Counted by delta instead of re-reading all six prefs: with 5 on, turning one off
            // gives 4 and stores "4/6".
            switchCount += isChecked ? 1 : -1;
            SpUtil.putString("f_attPushSwitchNum",switchCount+"/"+6);
            // Posted once per handled change, after both preference writes.
            LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_attPushSwitchNum", 1));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.enp;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initView() {
        ((TextView)findView(R.id.q9)).setText(getString(R.string.qo));
        findView(R.id.qa).setVisibility(View.GONE);
        int num=0;
        // Each key defaults to true, so on a first run all six switches start on and switchCount
        // becomes 6.
        boolean f_attPushLiveup=SpUtil.getBoolean("f_attPushLiveup",true);
        ((CompoundButton)findView(R.id.ry7)).setChecked(f_attPushLiveup);
        num += f_attPushLiveup?1:0;
        boolean f_attPushStart=SpUtil.getBoolean("f_attPushStart",true);
        ((CompoundButton)findView(R.id.rid)).setChecked(f_attPushStart);
        num += f_attPushStart?1:0;
        boolean f_attPushMidfield=SpUtil.getBoolean("f_attPushMidfield",true);
        ((CompoundButton)findView(R.id.rij)).setChecked(f_attPushMidfield);
        num += f_attPushMidfield?1:0;
        boolean f_attPushFinish=SpUtil.getBoolean("f_attPushFinish",true);
        ((CompoundButton)findView(R.id.rib)).setChecked(f_attPushFinish);
        num += f_attPushFinish?1:0;
        boolean f_attPushScore=SpUtil.getBoolean("f_attPushScore",true);
        ((CompoundButton)findView(R.id.tc6)).setChecked(f_attPushScore);
        num += f_attPushScore?1:0;
        boolean f_attPushRedcard=SpUtil.getBoolean("f_attPushRedcard",true);
        ((CompoundButton)findView(R.id.tco)).setChecked(f_attPushRedcard);
        num += f_attPushRedcard?1:0;
        // Added rather than assigned, so the total builds on the value switchCount already holds.
        switchCount+=num;
    }

    @Override
    protected void processClick(View v) {
        // q5 is the only view bound for clicks in bindEvent, and it finishes the activity.
        boolean close=v.getId()==R.id.q5;
        if(close){
            finish();
        }
    }
}
