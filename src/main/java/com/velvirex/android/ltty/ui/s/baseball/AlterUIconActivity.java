/*
 * Screen with three switches that turn individual baseball push alerts on or off, each stored as a
 * boolean preference that defaults to true. initView loads the three preferences into the switches
 * and counts how many are on. bindEvent attaches one shared listener that handles each toggle. It
 * saves the switch, adjusts the count, stores the count as an "N/3" string and posts a
 * MatchSettingEvent on the key_setting_event_baseball channel.
 */
package com.velvirex.android.ltty.ui.s.baseball;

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
 * 棒球推送通知开关设置
 */
public class AlterUIconActivity extends SystemBarActivity {

    /**
     * Number of switches currently on, from 0 to 3. It is seeded in initView and kept in step by
     * the listener. It stays accurate only if the listener is attached after initView sets the
     * initial checks; otherwise those setChecked calls would be counted twice.
     */
    private int enabledCount = 0;

    @Override
    protected void bindEvent() {
        bindClick(findView(R.id.q5));
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            int id = buttonView.getId();
            String key = null;
            if (id == R.id.rid) {
                key = "base_t_attPushStarting_Base";
            } else if (id == R.id.rij) {
                key = "base_t_attPushPeriod_Base";
            } else if (id == R.id.rib) {
                key = "base_t_attPushFinish_Base";
            }
            // Example: all three switches default to on, so the count starts at 3; turning one off
            // stores "2/3".
            if (!TextUtils.isEmpty(key)) {
                SpUtil.putBoolean(key, isChecked);
                enabledCount = enabledCount + (isChecked ? 1 : -1);
                SpUtil.putString("base_t_attPushSwitchNum_Base", enabledCount + "/3");
                // The event carries the count's preference key, not the key of the switch that was
                // toggled.
                LiveEventBus.get("key_setting_event_baseball").post(new MatchSettingEvent("base_t_attPushSwitchNum_Base", 3));
            }
        };
        ((CompoundButton) findView(R.id.rid)).setOnCheckedChangeListener(listener);
        ((CompoundButton) findView(R.id.rij)).setOnCheckedChangeListener(listener);
        ((CompoundButton) findView(R.id.rib)).setOnCheckedChangeListener(listener);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.eze;
    }

    @Override
    protected void initView() {
        ((TextView) findView(R.id.q9)).setText(getString(R.string.qo));
        findView(R.id.qa).setVisibility(View.GONE);

        CompoundButton cbStarting = findView(R.id.rid);
        int s = SpUtil.getBoolean("base_t_attPushStarting_Base", true) ? 1 : 0;
        cbStarting.setChecked(s == 1);
        enabledCount = enabledCount + s;

        CompoundButton cbPeriod = findView(R.id.rij);
        int p = SpUtil.getBoolean("base_t_attPushPeriod_Base", true) ? 1 : 0;
        cbPeriod.setChecked(p == 1);
        enabledCount = enabledCount + p;

        CompoundButton cbFinish = findView(R.id.rib);
        int f = SpUtil.getBoolean("base_t_attPushFinish_Base", true) ? 1 : 0;
        cbFinish.setChecked(f == 1);
        enabledCount = enabledCount + f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and applies white status and navigation bars with dark font, so a
        // resumed screen always ends up with these bars.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.q5) {
            finish();
        }
    }
}
