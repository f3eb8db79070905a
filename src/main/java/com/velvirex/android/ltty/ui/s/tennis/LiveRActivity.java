/*
 * Provides a tennis settings screen. initView binds checkboxes and labels to stored preferences.
 * bindEvent installs one shared checked-change listener that maps each checkbox to a preference
 * key, writes it, mirrors most values into Constants.ScoreTennisballSet, shows a toast and posts
 * on the tennis settings bus. The screen also observes that bus and re-reads the language and
 * remind-type preferences when events with those keys arrive. The push count label comes from
 * ScoreSettingHelper, and onResume and onDestroy toggle a flag marking the settings page as
 * showing.
 */
package com.velvirex.android.ltty.ui.s.tennis;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.ui.s.vm.SettingVm;
import com.velvirex.android.ltty.ui.s.widget.ScoreBasketTennisBaseBallSetPushDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreTennisBallSetLanguageDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreTennisBaseBallSetMatchRemainDialog;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.ltty3.ui.activity.QrCActivity;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.utils.ScoreSettingHelper;

public class LiveRActivity extends SystemBarActivity {

    private SettingVm settingVm;

    private CommonTitleBar titleBar;

    private CheckBox pushCheckBox;

    private TextView matchCountText;

    private TextView languageText;

    /**
     * Built once in initView with sport type 5 and reused on every show, so the dismiss listener
     * set in bindEvent stays attached for each opening.
     */
    private ScoreBasketTennisBaseBallSetPushDialog pushDialog;

    private CheckBox matchSortCheckBox;

    private CheckBox voiceCheckBox;

    private CheckBox vibrationCheckBox;

    private CheckBox panScoreCheckBox;

    private TextView remindTypeText;

    private LinearLayout remindLayout;

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.er1;
    }

    @Override
    protected void bindEvent() {
        // Only title-bar action 2 closes the screen; any other action is ignored.
        titleBar.setListener((v, action, extra) -> {
            if (action == 2) {
                finish();
            }
        });

        CompoundButton.OnCheckedChangeListener l = (buttonView, isChecked) -> {
            int id = buttonView.getId();
            // Ids that match no branch leave the key empty, which skips the write, toast and post
            // below.
            String key = "";
            if (id == R.id.rif) {
                key = "t_attMatchPush_tenis";
                Constants.ScoreTennisballSet.Companion.setAttMatchPush(isChecked);
            } else if (id == R.id.riu) {
                key = "t_matchSort_tenis";
                Constants.ScoreTennisballSet.Companion.setEnabled(isChecked);
            } else if (id == R.id.t1y) {
                key = "t_scoreVoice_tenis";
                Constants.ScoreTennisballSet.Companion.setScoreVoice(isChecked);
            } else if (id == R.id.t1f) {
                key = "t_scoreVibration_tenis";
                Constants.ScoreTennisballSet.Companion.setScoreVibration(isChecked);
            } else if (id ==  R.id.t1d) {
                // This switch is only persisted and broadcast; no in-memory flag in Constants is
                // updated for it.
                key = "TENNIS_MATCH_PAN_SCORE_tenis";
            }
            if (!TextUtils.isEmpty(key)) {
                ToastUtils.show(R.string.jl);
                SpUtil.putBoolean(key, isChecked);
                // Every successful toggle posts its own key with type 5; this activity's observer
                // acts only on the language and remind-type keys, so it ignores these.
                LiveEventBus.get("key_setting_event_tennisball")
                        .post(new MatchSettingEvent(key, 5));
            }
        };
        pushCheckBox.setOnCheckedChangeListener(l);
        matchSortCheckBox.setOnCheckedChangeListener(l);
        voiceCheckBox.setOnCheckedChangeListener(l);
        vibrationCheckBox.setOnCheckedChangeListener(l);
        panScoreCheckBox.setOnCheckedChangeListener(l);

        bindClick(R.id.eub);
        bindClick(getViewById(R.id.e7d));
        bindClick(getViewById(R.id.e7y));
        bindClick(getViewById(R.id.t1h));

        LiveEventBus.get("key_setting_event_tennisball", MatchSettingEvent.class).observe(this, new Observer<MatchSettingEvent>() {
            @Override
            public void onChanged(MatchSettingEvent matchSettingEvent) {
                // The handler uses only the event key and reads the current value back from
                // preferences rather than from the event.
                if (matchSettingEvent != null) {
                    String key = matchSettingEvent.getKey();
                    if ("t_language_tenis".equals(key)) {
                        languageText.setText(formatLanguage(SpUtil.getInt("t_language_tenis", 1)));
                    } else if ("TENNIS_MATCH_REMIND_TYPE_tenis".equals(key)) {
                        remindTypeText.setText(formatRemindType(SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis")));
                        // The remind layout is hidden only when the stored remind type is 2,
                        // matching the rule applied in initView.
                        remindLayout.setVisibility(SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis") == 2 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });

        pushDialog.setOnDismissListener(dialog -> {
            // The count is recomputed after the dialog closes, so a change made there shows at
            // once, for example as "2/3".
            matchCountText.setText(ScoreSettingHelper.refreshPushSwitchNum() + "/3");
        });

        findView(R.id.e7u).setOnClickListener(v -> {
            // Both this view and e7y open QrCActivity, told apart by the "type" extra: 1 here and
            // 2 in processClick.
            startActivity(new Intent(getContext(), QrCActivity.class)
                    .putExtra("type", 1));
        });

        VibratorManager.INSTANCE.bindVibrate(matchSortCheckBox, voiceCheckBox, vibrationCheckBox, panScoreCheckBox, pushCheckBox);
    }

    @Override
    protected void initData() {
        // Shows the stored count when the screen starts; the dismiss listener later recomputes it.
        matchCountText.setText(ScoreSettingHelper.getPushSwitchNum() + "/3");
    }

    @Override
    protected void initVM() {
        settingVm = getViewModel(SettingVm.class);
    }

    @Override
    protected void initView() {
        // bindEvent dereferences the fields assigned here, so initView must run before bindEvent.
        titleBar = (CommonTitleBar) findViewById(R.id.rm);

        pushCheckBox = (CheckBox) getViewById(R.id.rif);
        pushDialog = new ScoreBasketTennisBaseBallSetPushDialog(this, 5);

        matchSortCheckBox = (CheckBox) getViewById(R.id.riu);
        matchSortCheckBox.setChecked(SpUtil.getBoolean("t_matchSort_tenis", false));

        matchCountText = (TextView) getViewById(R.id.e7j);

        languageText = (TextView) getViewById(R.id.e7c);
        languageText.setText(formatLanguage(SpUtil.getInt("t_language_tenis", 1)));

        // Defaults differ per switch: push and pan score start on, while match sort, voice and
        // vibration start off.
        pushCheckBox.setChecked(SpUtil.getBoolean("t_attMatchPush_tenis", true));

        remindTypeText = (TextView) getViewById(R.id.t1e);
        // With no stored value the type is 0, which formatRemindType labels as all matches.
        int remindType = SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis", 0);
        remindTypeText.setText(formatRemindType(remindType));
        voiceCheckBox = (CheckBox) getViewById(R.id.t1y);
        voiceCheckBox.setChecked(SpUtil.getBoolean("t_scoreVoice_tenis", false));
        vibrationCheckBox = (CheckBox) getViewById(R.id.t1f);
        vibrationCheckBox.setChecked(SpUtil.getBoolean("t_scoreVibration_tenis", false));
        panScoreCheckBox = (CheckBox) getViewById(R.id.t1d);
        panScoreCheckBox.setChecked(SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_tenis", true));
        remindLayout = (LinearLayout) getViewById(R.id.t1i);
        remindLayout.setVisibility(SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis") == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared only on destroy, so it stays true while the screen is paused behind
        // another activity.
        Constants.ScoreTennisballSet.Companion.setSettingPageShowing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.ScoreTennisballSet.Companion.setSettingPageShowing(true);
    }

    @Override
    protected void processClick(View v) {
        // Each id opens its own target: eub the language dialog, e7d the push dialog, e7y
        // QrCActivity with type 2, and t1h the remind dialog with argument 2.
        if(v.getId() == R.id.eub) {
            new ScoreTennisBallSetLanguageDialog(this)
                    .show();
        } else if (v.getId() == R.id.e7d) {
            pushDialog.show();
        } else if (v.getId() == R.id.e7y) {
            startActivity(new Intent(this, QrCActivity.class)
                    .putExtra("type", 2));
        } else if (v.getId() == R.id.t1h) {
            new ScoreTennisBaseBallSetMatchRemainDialog(this, 2)
                    .show();
        }
    }

    /**
     * Type 2 and type 3 get their own labels; 1 and any other value fall through to the simplified
     * Chinese label, which also matches the default of 1 read from preferences.
     */
    public String formatLanguage(int type) {
        String value = "中文简体";
        switch (type) {
            case 2:
                value = "中文繁体";
                break;
            case 3:
                value = "English";
                break;
            default:
                value = "中文简体";
        }
        return value;
    }


    /**
     * Types 0, 1 and 2 each map to a label, and any other value falls back to the same label as 1;
     * every branch overwrites the initial value.
     */
    public String formatRemindType(int type) {
        String value = "仅收藏";
        switch (type) {
            case 0:
                value = "全部比赛";
                break;
            case 1:
                value = "仅收藏";
                break;
            case 2:
                value = "关闭";
                break;
            default:
                value = "仅收藏";
        }
        return value;
    }
}
