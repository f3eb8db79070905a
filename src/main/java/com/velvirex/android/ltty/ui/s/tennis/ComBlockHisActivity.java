/*
 * Provides a tennis screen with three switches for push notifications about a match starting, a
 * period and a finish, each stored as a boolean preference. initView loads each switch from its
 * stored flag and counts the switches that are on. updatePushSetting is shared by all three
 * switches: it saves the new state, moves the count, stores the count as an "n/3" string and posts
 * an event on the tennis settings bus.
 */
package com.velvirex.android.ltty.ui.s.tennis;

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

public class ComBlockHisActivity extends SystemBarActivity {

    // number of enabled push switches
    private int switchCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.erv;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false).init();
    }

    @Override
    protected void bindEvent() {
        bindClick(getViewById(R.id.q5));
        // One listener serves all three switches, and updatePushSetting tells them apart by view
        // id.
        CompoundButton.OnCheckedChangeListener l = (v, isChecked) -> {
            updatePushSetting(v, isChecked);
        };
        ((CompoundButton) getViewById(R.id.rid)).setOnCheckedChangeListener(l);
        ((CompoundButton) getViewById(R.id.rij)).setOnCheckedChangeListener(l);
        ((CompoundButton) getViewById(R.id.rib)).setOnCheckedChangeListener(l);
    }

    @Override
    protected void initData() {

    }

    private void updatePushSetting(CompoundButton v, boolean isChecked) {
        String key = null;
        int id = v.getId();
        if (id ==  R.id.rid) {
            key = "t_attPushStarting_tenis";
        } else if (id == R.id.rij) {
            key = "t_attPushPeriod_tenis";
        } else if (id == R.id.rib) {
            key = "t_attPushFinish_tenis";
        }
        // The key stays null for any other view id, so such a view changes neither the preferences
        // nor the count.
        if (!TextUtils.isEmpty(key)) {
            SpUtil.putBoolean(key, isChecked);
            // For example, with a count of 3, turning one switch off gives 3 - 1 = 2, stored as
            // "2/3".
            switchCount += (isChecked ? 1 : -1);
            SpUtil.putString("t_attPushSwitchNum_tenis", switchCount + "/3");
            // Sport type 5 is the value SettingVm maps to tennis settings; the event carries the
            // count key, not the switch key.
            LiveEventBus.get("key_setting_event_tennisball")
                    .post(new MatchSettingEvent("t_attPushSwitchNum_tenis", 5));
        }
    }

    @Override
    protected void initView() {
        ((TextView) getViewById(R.id.q9)).setText(getString(R.string.qo));

        getViewById(R.id.qa).setVisibility(View.GONE);

        ((CompoundButton) getViewById(R.id.rid)).setChecked(SpUtil.getBoolean("t_attPushStarting_tenis", true));
        // Each stored flag defaults to true, so on a first run all three switches are on and the
        // count reaches 3.
        switchCount += (((CompoundButton) getViewById(R.id.rid)).isChecked() ? 1 : 0);

        ((CompoundButton) getViewById(R.id.rij)).setChecked(SpUtil.getBoolean("t_attPushPeriod_tenis", true));
        switchCount += (((CompoundButton) getViewById(R.id.rij)).isChecked() ? 1 : 0);

        ((CompoundButton) getViewById(R.id.rib)).setChecked(SpUtil.getBoolean("t_attPushFinish_tenis", true));
        switchCount += (((CompoundButton) getViewById(R.id.rib)).isChecked() ? 1 : 0);
    }

    @Override
    protected void processClick(View v) {
        if(v.getId() == R.id.q5) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Overrides the transparent, light-font bars set in initImmersionBar with white bars and
        // dark status text each time the screen resumes.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white).init();
    }

}
