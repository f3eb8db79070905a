/*
 * Shows four switches for basketball push notifications, each backed by a boolean preference that
 * defaults to true. initView copies the stored values into the switches and counts how many are
 * on. One shared listener maps the toggled switch to its preference key and saves the new state.
 * It then adjusts the count, stores it as an "n/4" summary string and posts a settings event on
 * the basketball channel.
 */
package com.velvirex.android.ltty.ui.s.basketball;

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
 * 描述： 篮球通知
 */
public class ScoreBasketballSetPushActivity extends SystemBarActivity {

    /**
     * Number of switches that are currently on, out of four. initView seeds it from the stored
     * values and each change moves it by one, so it stays in step only while every change goes
     * through onPushSwitchChanged.
     */
    private int switchCount = 0;

    @Override
    protected void bindEvent() {
        // A single method reference serves all four switches, and the handler tells them apart by
        // view id.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = this::onPushSwitchChanged;

        ((CompoundButton) findView(R.id.ry7)).setOnCheckedChangeListener(onCheckedChangeListener);
        ((CompoundButton) findView(R.id.rid)).setOnCheckedChangeListener(onCheckedChangeListener);
        ((CompoundButton) findView(R.id.rij)).setOnCheckedChangeListener(onCheckedChangeListener);
        ((CompoundButton) findView(R.id.rib)).setOnCheckedChangeListener(onCheckedChangeListener);
        findView(R.id.q5).setOnClickListener(this::processClick);
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ezj;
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
        TextView textView = (TextView) findView(R.id.q9);
        if (textView != null) {
            textView.setText(getString(R.string.qo));
        }
        findView(R.id.qa).setVisibility(View.GONE);

        CompoundButton liveSwitch = (CompoundButton) findView(R.id.ry7);
        boolean liveChecked = SpUtil.getBoolean("b_attPushLiveup_basket", true);
        liveSwitch.setChecked(liveChecked);
        // Adds one for each enabled preference, so three stored true and one false leave the count
        // at 3.
        switchCount += liveChecked ? 1 : 0;

        CompoundButton startSwitch = (CompoundButton) findView(R.id.rid);
        boolean startChecked = SpUtil.getBoolean("b_attPushStarting_basket", true);
        startSwitch.setChecked(startChecked);
        switchCount += startChecked ? 1 : 0;

        CompoundButton quarterSwitch = (CompoundButton) findView(R.id.rij);
        boolean quarterChecked = SpUtil.getBoolean("b_attPushPeriod_basket", true);
        quarterSwitch.setChecked(quarterChecked);
        switchCount += quarterChecked ? 1 : 0;

        CompoundButton endSwitch = (CompoundButton) findView(R.id.rib);
        boolean endChecked = SpUtil.getBoolean("b_attPushFinish_basket", true);
        endSwitch.setChecked(endChecked);
        switchCount += endChecked ? 1 : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and replaces the transparent status bar from initImmersionBar with
        // white bars and dimmed dark status-bar text.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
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

    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        String key = null;
        int viewId = buttonView.getId();
        if (viewId == R.id.ry7) {
            key = "b_attPushLiveup_basket";
        } else if (viewId == R.id.rid) {
            key = "b_attPushStarting_basket";
        } else if (viewId == R.id.rij) {
            key = "b_attPushPeriod_basket";
        } else if (viewId == R.id.rib) {
            key = "b_attPushFinish_basket";
        }
        // key stays null for any id outside the four branches, so such a view writes nothing and
        // posts no event.
        if (!TextUtils.isEmpty(key)) {
            SpUtil.putBoolean(key, isChecked);
            // For example, a count of 3 with one switch turned off becomes 2 and stores "2/4", and
            // turning the switch back on stores "3/4" again.
            switchCount += isChecked ? 1 : -1;

            SpUtil.putString("b_attPushSwitchNum_basket", switchCount + "/4");
            // The event carries only the summary key and the number 2, not which switch changed.
            LiveEventBus.get("key_setting_event_basketball").post(new MatchSettingEvent("b_attPushSwitchNum_basket", 2));
        }
    }
}
