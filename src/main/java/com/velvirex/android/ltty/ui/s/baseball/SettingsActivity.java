/*
 * Baseball settings screen. initView looks up the views and fills the checkboxes and labels from
 * stored preferences, and bindEvent wires the handlers onto those views. Toggling a checkbox saves
 * it under its preference key, mirrors most of them into Constants.ScoreBaseballSet, shows a toast
 * and posts a MatchSettingEvent on key_setting_event_baseball. The screen also observes that
 * channel, so an event for the language, sort or reminder key refreshes that label. Closing the
 * push dialog refreshes the "N/3" push count. settingShowing is raised on resume and lowered on
 * destroy.
 */
package com.velvirex.android.ltty.ui.s.baseball;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.velvirex.android.ltty.ui.s.widget.ScoreBaseballSetLanguageDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreBasketTennisBaseBallSetPushDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreTennisBaseBallSetMatchRemainDialog;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.ltty3.ui.activity.QrCActivity;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.utils.ScoreSettingHelper;

public class SettingsActivity extends SystemBarActivity {
    private SettingVm settingVm;

    private CommonTitleBar titleBar;
    private CheckBox matchPushCheck;
    /**
     * Created once in initView, so the dismiss listener added in bindEvent stays attached across
     * repeated shows.
     */
    private ScoreBasketTennisBaseBallSetPushDialog pushDialog;
    private TextView pushCountText;
    private CheckBox sortCheck;
    private TextView remindText;
    private CheckBox voiceCheck;
    private CheckBox vibrationCheck;
    private CheckBox panScoreCheck;
    private TextView languageText;

    @Override
    protected void bindEvent() {
        // One listener serves all five checkboxes and tells them apart by view id. An id with no
        // branch leaves key empty, so nothing is saved or posted.
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            int id = buttonView.getId();
            String key = "";
            if (id == R.id.rif) {
                key = "base_t_attMatchPush_Base";
                Constants.ScoreBaseballSet.Companion.setMatchPush(isChecked);
            } else if (id == R.id.rie) {
                key = "base_t_scoreVoice_Base";
                Constants.ScoreBaseballSet.Companion.setScoreVoice(isChecked);
            } else if (id == R.id.rii) {
                key = "base_t_scoreVibration_Base";
                Constants.ScoreBaseballSet.Companion.setScoreVibration(isChecked);
            } else if (id == R.id.riy) {
                // The pan-score switch is only stored; unlike the others, it has no
                // Constants.ScoreBaseballSet mirror.
                key = "TENNIS_MATCH_PAN_SCORE_Base";
            } else if (id == R.id.riu) {
                key = "base_t_matchSort_Base";
                Constants.ScoreBaseballSet.Companion.setEnabled(isChecked);
            }

            if (!TextUtils.isEmpty(key)) {
                ToastUtils.show(R.string.jl);
                SpUtil.putBoolean(key, isChecked);
                // Posting here also reaches this screen's own observer, which is how the sort
                // checkbox gets its label after a toggle.
                LiveEventBus.get("key_setting_event_baseball").post(new MatchSettingEvent(key, 3));
            }
        };
        // Title bar action code 2 closes the screen.
        titleBar.setListener((v, action, extra) -> {
            if (action == 2) {
                finish();
            }
        });
        bindClick(R.id.eub);
        bindClick(findView(R.id.e7d));
        bindClick(findView(R.id.e7y));
        bindClick(findView(R.id.e7u));
        bindClick(findView(R.id.ri7));

        matchPushCheck.setOnCheckedChangeListener(listener);
        voiceCheck.setOnCheckedChangeListener(listener);
        vibrationCheck.setOnCheckedChangeListener(listener);
        panScoreCheck.setOnCheckedChangeListener(listener);
        sortCheck.setOnCheckedChangeListener(listener);
        // The observer is tied to this activity's lifecycle and reads the fresh value back from
        // SpUtil, not from the event. The preference must therefore be written before the event is
        // posted, as the listener above does.
        LiveEventBus.get("key_setting_event_baseball", MatchSettingEvent.class).observe(this, new Observer<MatchSettingEvent>() {
            @Override
            public void onChanged(MatchSettingEvent matchSettingEvent) {
                if (matchSettingEvent != null) {
                    String key = matchSettingEvent.getKey();
                    if ("base_t_language_Base".equals(key)) {
                        languageText.setText(getLanguageName(SpUtil.getInt("base_t_language_Base", 1)));
                    } else if ("base_t_matchSort_Base".equals(key)) {
                        boolean s = SpUtil.getBoolean("base_t_matchSort_Base", false);
                        sortCheck.setText(getSortName(s));
                    } else if ("BASEBALL_MATCH_REMIND_TYPE_Base".equals(key)) {
                        remindText.setText(getRemindName(SpUtil.getInt("BASEBALL_MATCH_REMIND_TYPE_Base")));
                    }
                }
            }
        });
        // The push switches are edited inside the dialog, so the count is recomputed when it
        // closes.
        pushDialog.setOnDismissListener(dialog -> {
            pushCountText.setText(ScoreSettingHelper.getPushSwitchCount() + "/3");
        });

        VibratorManager.INSTANCE.bindVibrate(sortCheck, matchPushCheck, voiceCheck, vibrationCheck, panScoreCheck);
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ezh;
    }

    @Override
    protected void initData() {
        // Reads pushCountText, so initView must already have run.
        pushCountText.setText(ScoreSettingHelper.getPushSwitchCount() + "/3");
    }

    @Override
    protected void initVM() {
        settingVm = getViewModel(SettingVm.class);
    }

    @Override
    protected void initView() {
        // Every view and the push dialog are created here, and bindEvent and initData dereference
        // them, so this must run first. Setting the checks before the listener is attached keeps
        // loading from triggering saves, toasts and events.
        titleBar = findViewById(R.id.rm);
        matchPushCheck = findView(R.id.rif);
        pushDialog = new ScoreBasketTennisBaseBallSetPushDialog(this, 3);
        pushCountText = findView(R.id.e7j);
        sortCheck = findView(R.id.riu);
        sortCheck.setChecked(SpUtil.getBoolean("base_t_matchSort_Base", false));
        remindText = findView(R.id.rih);
        // Defaults differ by key: match push and pan score start on, sort, voice and vibration
        // start off, reminder type starts at 0 and language at 1.
        int t = SpUtil.getInt("BASEBALL_MATCH_REMIND_TYPE_Base", 0);
        remindText.setText(getRemindName(t));
        voiceCheck = findView(R.id.rie);
        voiceCheck.setChecked(SpUtil.getBoolean("base_t_scoreVoice_Base", false));
        vibrationCheck = findView(R.id.rii);
        vibrationCheck.setChecked(SpUtil.getBoolean("base_t_scoreVibration_Base", false));
        panScoreCheck = findView(R.id.riy);
        panScoreCheck.setChecked(SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_Base", true));
        languageText = findView(R.id.e7c);
        languageText.setText(getLanguageName(SpUtil.getInt("base_t_language_Base", 1)));

        boolean matchPush = SpUtil.getBoolean("base_t_attMatchPush_Base", true);
        matchPushCheck.setChecked(matchPush);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.ScoreBaseballSet.Companion.setSettingShowing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag turns true on every resume and false only on destroy, so it stays true while
        // the screen is paused under another activity such as QrCActivity.
        Constants.ScoreBaseballSet.Companion.setSettingShowing(true);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.q5) {
            finish();
        } else if (v.getId() == R.id.eub) {
            new ScoreBaseballSetLanguageDialog(this).show();
        } else if (v.getId() == R.id.e7d) {
            pushDialog.show();
        } else if (v.getId() == R.id.e7u) {
            // QrCActivity is opened with type 1 from e7u and with type 2 from e7y.
            startActivity(new Intent(this, QrCActivity.class).putExtra("type", 1));
        } else if (v.getId() == R.id.e7y) {
            startActivity(new Intent(this, QrCActivity.class).putExtra("type", 2));
        }else if (v.getId() == R.id.ri7){
            new ScoreTennisBaseBallSetMatchRemainDialog(this,3).show();
        }
    }

    /**
     * Maps 1, 2 and 3 to fixed labels; any other value falls back to the label for 1.
     */
    public String getLanguageName(int lang) {
        String name = "中文简体";
        switch (lang) {
            case 1:
                name = "中文简体";
                break;
            case 2:
                name = "中文繁体";
                break;
            case 3:
                name = "English";
                break;
        }
        return name;
    }

    /**
     * true returns the time-order label and false the league-order label.
     */
    public String getSortName(boolean sort) {
        if (sort) {
            return "按时间";
        } else {
            return "按联赛";
        }
    }

    /**
     * Maps 0, 1 and 2 to fixed labels; any other value returns the same label as 1, so 7 gives the
     * label for 1.
     */
    public String getRemindName(int type) {
        String name = "仅收藏";
        switch (type) {
            case 0:
                name = "全部比赛";
                break;
            case 1:
                name = "仅收藏";
                break;
            case 2:
                name = "关闭";
                break;
        }
        return name;
    }
}
