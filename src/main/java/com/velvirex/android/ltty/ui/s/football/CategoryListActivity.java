/*
 * Lets the user pick one of six options for a football setting whose preference key comes from the
 * launching intent's "type" extra. The stored int, 0 to 5, decides which row's indicator view
 * starts visible. The key itself decides whether the title uses the host-team string. Tapping a
 * different row swaps the visible indicator and saves that row's value under the same key. It then
 * posts a settings event on the football channel and plays the goal sound that matches the value.
 */
package com.velvirex.android.ltty.ui.s.football;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.ui.p.ui.anima.AnimationViewUtils;

public class CategoryListActivity extends SystemBarActivity {
    /**
     * Stays null if the activity was started without an intent or without a "type" extra; the
     * title then falls back to the non-host string.
     */
    private String settingKey;
    /**
     * The indicator currently shown. After initView it is always one of the six indicator views,
     * and selectOption compares against it by identity.
     */
    private View selectedView = null;

    @Override
    protected void bindEvent() {
        bindClick(findView(R.id.q5));
        bindClick(findView(R.id.tct));
        bindClick(findView(R.id.tcp));
        bindClick(findView(R.id.tcq));
        bindClick(findView(R.id.tcl));
        bindClick(findView(R.id.tc4));
        bindClick(findView(R.id.tc3));
    }

    @Override
    protected void doAfterSetcontentView() {
        super.doAfterSetcontentView();
        Intent intent = getIntent();
        if (intent != null) {
            settingKey = intent.getStringExtra("type");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ens;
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
        ((TextView) findView(R.id.q9)).setText(getString("f_hostTeamVoice".equals(settingKey) ? R.string.qt : R.string.qk));

        // Any stored value other than 1 to 5, including the default 0 when nothing is saved,
        // selects the first row's indicator. This matches the value 0 that a tap on the tct row
        // writes.
        int value = SpUtil.getInt(settingKey, 0);
        switch (value) {
            case 1:
                selectedView = findView(R.id.tcs);
                break;
            case 2:
                selectedView = findView(R.id.tcw);
                break;
            case 3:
                selectedView = findView(R.id.tcg);
                break;
            case 4:
                selectedView = findView(R.id.tcm);
                break;
            case 5:
                selectedView = findView(R.id.tc8);
                break;
            default:
                selectedView = findView(R.id.tck);
                break;
        }
        selectedView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void processClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.tct) {
            // Each row id maps to a fixed value and indicator, from tct giving 0 with tck up to
            // tc3 giving 5 with tc8. This mirrors the lookup in initView, so a saved choice shows
            // the same row when the screen is reopened.
            selectOption(0, selectedView, findView(R.id.tck));
        } else if (viewId == R.id.tcp) {
            selectOption(1, selectedView, findView(R.id.tcs));
        } else if (viewId == R.id.tcq) {
            selectOption(2, selectedView, findView(R.id.tcw));
        } else if (viewId == R.id.tcl) {
            selectOption(3, selectedView, findView(R.id.tcg));
        } else if (viewId == R.id.tc4) {
            selectOption(4, selectedView, findView(R.id.tcm));
        } else if (viewId == R.id.tc3) {
            selectOption(5, selectedView, findView(R.id.tc8));
        } else if (v.getId() == R.id.q5) {
            finish();
        }
    }

    private void selectOption(int value, View originView, View newSelView) {
        // A tap on the row that is already selected returns here, so nothing is saved, no event is
        // posted and no sound plays.
        if (newSelView == originView) {
            return;
        }
        originView.setVisibility(View.GONE);
        newSelView.setVisibility(View.VISIBLE);
        // The preference is written before the event is posted, so it already holds the new value
        // when the event goes out.
        SpUtil.putInt(settingKey, value);
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent(settingKey, 1));
        // Updating the tracked view here means the next tap hides this indicator and not the one
        // chosen at startup.
        selectedView = newSelView;

        // 播放进球音频
        playGoalSound(value);
    }

    private void playGoalSound(int value) {
        int res = 0;
        // Values 1 to 5 pick the same raw sounds for either key, and only the fallback differs.
        // For example, value 0 plays f_goal_host under "f_hostTeamVoice" and f_goal_guest under
        // any other key.
        if ("f_hostTeamVoice".equals(settingKey)) {
            switch (value) {
                case 1:
                    res = R.raw.f_goal_opt1;
                    break;
                case 2:
                    res = R.raw.f_goal_opt2;
                    break;

                case 3:
                    res = R.raw.f_goal_opt3;
                    break;
                case 4:
                    res = R.raw.f_goal_opt4;
                    break;
                case 5:
                    res = R.raw.f_goal_opt5;
                    break;
                default:
                    res = R.raw.f_goal_host;
                    break;
            }
        } else {
            switch (value) {
                case 1:
                    res = R.raw.f_goal_opt1;
                    break;

                case 2:
                    res = R.raw.f_goal_opt2;
                    break;
                case 3:
                    res = R.raw.f_goal_opt3;
                    break;

                case 4:
                    res = R.raw.f_goal_opt4;
                    break;
                case 5:
                    res = R.raw.f_goal_opt5;
                    break;
                default:
                    res = R.raw.f_goal_guest;
                    break;
            }
        }

        // Each branch assigns a raw resource, including both defaults, so the initial 0 never
        // reaches playSound.
        AnimationViewUtils.playSound(res);
    }
}
