/*
 * Basketball settings screen: restores each option from SpUtil, writes changes back to it and
 * mirrors them into the Constants.ScoreBasketballSet flags. Check-box changes share one listener,
 * which saves the value, shows a toast and posts a MatchSettingEvent on the
 * "key_setting_event_basketball" bus. The same bus is observed here so that language and
 * remind-type labels refresh after their dialogs change them. The odds-company list is fetched
 * lazily through MatchHttpApi, and the chosen company is tracked by its index in that list.
 * processClick handles the row taps registered with bindClick by opening dialogs or other screens.
 */
package com.velvirex.android.ltty.ui.s.basketball;

import android.content.DialogInterface;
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
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.Action2;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.data.QueryOdsBookBeen;
import com.velvirex.android.ltty.ui.s.vm.SettingVm;
import com.velvirex.android.ltty.ui.s.widget.ScoreBasketTennisBaseBallSetPushDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreBasketballSetIndexDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreBasketballSetLanguageDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreBasketballSetMatchRemainDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreFootballSetOddCompanyDialog;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.ltty3.ui.activity.QrCActivity;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.utils.ScoreSettingHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 描述:篮球设置
 */
public class PHisActivity extends SystemBarActivity {
    private TextView oddCompanyText;
    private TextView indexTypeText;
    private TextView remindTypeText;
    private CheckBox attMatchPushCheck;
    private CheckBox goalVoiceCheck;
    private CheckBox goalVibrationCheck;
    private CheckBox chapterHintCheck;
    private TextView scoreSettingText;
    private TextView languageText;
    private ScoreBasketTennisBaseBallSetPushDialog pushDialog;
    /**
     * Null until applyOddCompanies runs; loadOddCompanies fetches while it is null or empty and
     * opens the picker directly otherwise.
     */
    private List<QueryOdsBookBeen> oddCompanies;
    /**
     * -1 means no company is selected yet; applyOddCompanies or the picker callback sets it to an
     * index into oddCompanies.
     */
    private int selectedOddCompanyIndex = -1;
    /**
     * Holds the company-list requests and is cleared in onDestroy.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private MatchHttpApi matchApi = new MatchHttpApi();
    private SettingVm settingVm;
    private LinearLayout remindLayout;
    private CommonTitleBar titleBar;
    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ezd;
    }

    @Override
    protected void initData() {
        // Shows how many score settings are on out of three, e.g. "2/3"; refreshed when the push
        // dialog is dismissed.
        scoreSettingText.setText(ScoreSettingHelper.getSettingCount() + "/3");
        // Loads quietly, with no loading dialog and no picker, just to fill the company label.
        loadOddCompanies(false);
    }

    @Override
    protected void initVM() {
        settingVm = getViewModel(SettingVm.class);
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.rm);
        // Built once and reused; its dismiss listener set in bindEvent refreshes the score count.
        pushDialog = new ScoreBasketTennisBaseBallSetPushDialog(this, 2);
        attMatchPushCheck = (CheckBox) getViewById(R.id.rif);
        ((TextView) findView(R.id.ryl)).setText(StringChartConstant.INDEX_NAME + "显示");
        scoreSettingText = (TextView) getViewById(R.id.e7j);
        languageText = (TextView) getViewById(R.id.e7c);
        // Language is stored as an int, 1 by default, and turned into a label by getLanguageName.
        languageText.setText(getLanguageName(SpUtil.getInt("b_language_basket", 1)));
        ((CompoundButton) getViewById(R.id.ryq)).setChecked(SpUtil.getBoolean("b_matchRankShow_basket", false));
        attMatchPushCheck.setChecked(SpUtil.getBoolean("b_attMatchPush_basket", true));
        indexTypeText = (TextView) getViewById(R.id.r3q);
        String indexType = SpUtil.getString("f_index_type", "1");
        indexTypeText.setText(getIndexTypeName(indexType));
        remindTypeText = (TextView) getViewById(R.id.ry5);
        // Defaults to 3, which getRemindTypeName labels "默认".
        int remindType = SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket", 3);
        remindTypeText.setText(getRemindTypeName(remindType));
        goalVoiceCheck = (CheckBox) getViewById(R.id.ry0);
        goalVibrationCheck = (CheckBox) getViewById(R.id.rya);
        boolean goalVoice = SpUtil.getBoolean("BASKET_GOAL_VOICE_basket", false);
        boolean goalVibration = SpUtil.getBoolean("BASKET_GOAL_VIBRATION_basket", false);
        goalVoiceCheck.setChecked(goalVoice);
        goalVibrationCheck.setChecked(goalVibration);
        chapterHintCheck = (CheckBox) getViewById(R.id.ryu);
        boolean chapterHint = SpUtil.getBoolean("BASKETBALL_MATCH_CHAPTER_HINT_basket", true);
        chapterHintCheck.setChecked(chapterHint);
        oddCompanyText = (TextView) getViewById(R.id.ry8);
        remindLayout = (LinearLayout) getViewById(R.id.ry9);
        // Type 2 is the "关闭" (off) entry, so the extra remind options are hidden when reminders
        // are off.
        remindLayout.setVisibility(remindType == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The in-settings-page flag is set on every resume but cleared only here, so it stays true
        // while another screen started from here is in front.
        Constants.ScoreBasketballSet.Companion.setInSettingPage(false);
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.ScoreBasketballSet.Companion.setInSettingPage(true);
    }

    @Override
    protected void bindEvent() {
        // Title-bar position 2 closes the screen; other positions are ignored.
        titleBar.setListener((titleView, position, title) -> {
            if (position == 2) {
                finish();
            }
        });
        // One listener serves all five check boxes. The view id picks the Constants flag and the
        // storage key, and ids that match none of them leave key null, so nothing is saved or
        // posted.
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            String key = null;
            if (buttonView.getId() == R.id.ryq) {
                Constants.ScoreBasketballSet.Companion.setShowFoul(isChecked);
                key="b_matchRankShow_basket";
            } else if (buttonView.getId() == R.id.ry0) {
                Constants.ScoreBasketballSet.Companion.setGoalVoice(isChecked);
                key="BASKET_GOAL_VOICE_basket";
            } else if (buttonView.getId() == R.id.rya) {
                Constants.ScoreBasketballSet.Companion.setGoalVibration(isChecked);
                key="BASKET_GOAL_VIBRATION_basket";
            } else if (buttonView.getId() == R.id.rif) {
                Constants.ScoreBasketballSet.Companion.setAttMatchPush(isChecked);
                key="b_attMatchPush_basket";
            } else if (buttonView.getId() == R.id.ryu) {
                Constants.ScoreBasketballSet.Companion.setChapterHint(isChecked);
                key="BASKETBALL_MATCH_CHAPTER_HINT_basket";
            }
            if(!TextUtils.isEmpty(key))
            {
                ToastUtils.show(R.string.jl);
                SpUtil.putBoolean(key,isChecked);
                // Sport code 2 marks the event as basketball; this screen's own observer acts only
                // on the language and remind-type keys, so these posts don't change its labels.
                LiveEventBus.get("key_setting_event_basketball").post(new MatchSettingEvent(key, 2));
            }

        };
        ((CompoundButton) getViewById(R.id.ryq)).setOnCheckedChangeListener(listener);
        // Listeners are attached after initView has set the stored checked states, so restoring
        // those states does not save them again or show the toast.
        attMatchPushCheck.setOnCheckedChangeListener(listener);
        bindClick(getViewById(R.id.eub));
        bindClick(R.id.ryg);
        bindClick(R.id.ry3);
        bindClick(getViewById(R.id.e7d));
        bindClick(getViewById(R.id.e7y));
        bindClick(getViewById(R.id.ryx));
        goalVoiceCheck.setOnCheckedChangeListener(listener);
        goalVibrationCheck.setOnCheckedChangeListener(listener);
        chapterHintCheck.setOnCheckedChangeListener(listener);
        // Applies the vibration feedback to all five toggles at once.
        VibratorManager.INSTANCE.bindVibrate(getViewById(R.id.ryq), attMatchPushCheck, goalVoiceCheck, goalVibrationCheck, chapterHintCheck);

        LiveEventBus.get("key_setting_event_basketball", MatchSettingEvent.class).observe(this, new Observer<MatchSettingEvent>() {
            @Override
            public void onChanged(MatchSettingEvent matchSettingEvent) {
                if (matchSettingEvent != null) {
                    String key = matchSettingEvent.getKey();
                    if ("b_language_basket".equals(key)) {
                        languageText.setText(getLanguageName(SpUtil.getInt("b_language_basket", 1)));
                    } else if ("BASKETBALL_MATCH_REMIND_TYPE_basket".equals(key)) {
                        // Reads the value again from SpUtil because the event carries only the
                        // key; both label and row visibility follow the new type.
                        remindTypeText.setText(getRemindTypeName(SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket")));
                        remindLayout.setVisibility(SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket") == 2 ? View.GONE : View.VISIBLE);
                    }

                }
            }
        });
        pushDialog.setOnDismissListener(dialog -> {
            refreshScoreSetting(dialog);
        });
        // Built once and reused for every tap; type 1 and sport type 2 go to QrCActivity.
        Intent cKey = new Intent(getContext(), QrCActivity.class);
        cKey.putExtra("type", 1);
        cKey.putExtra("sportType", 2);
        findView(R.id.e7u).setOnClickListener(v -> {
            launchIntent(cKey, v);
        });
    }

    private void refreshScoreSetting(DialogInterface dialog) {
        scoreSettingText.setText(ScoreSettingHelper.getSettingCount() + "/3");
    }

    private void launchIntent(Intent cKey, View v) {
        startActivity(cKey);
    }

    @Override
    protected void processClick(View v) {
        // Each branch handles a view registered with bindClick in bindEvent; the language, index
        // and remind dialogs report changes through their own saved values.
        if (v.getId() == R.id.eub) {
            ScoreBasketballSetLanguageDialog languageDialog = new ScoreBasketballSetLanguageDialog(this);
            languageDialog.show();
        } else if (v.getId() == R.id.ryg) {
            ScoreBasketballSetIndexDialog scoreBasketballSetIndexDialog = new ScoreBasketballSetIndexDialog(this);
            scoreBasketballSetIndexDialog.show();
        } else if (v.getId() == R.id.ry3) {
            // Opens the picker, loading the list first with a loading dialog if it hasn't been
            // fetched yet.
            loadOddCompanies(true);
        } else if (v.getId() == R.id.e7d) {
            pushDialog.show();
        } else if (v.getId() == R.id.e7y) {
            // Opens the same screen as the e7u row but with type 2 and no sport type.
            startActivity(new Intent(this, QrCActivity.class).putExtra("type", 2));
        } else if (v.getId() == R.id.ryx) {
            ScoreBasketballSetMatchRemainDialog dialog = new ScoreBasketballSetMatchRemainDialog(this);
            dialog.show();
        }
    }

    /**
     * 多语言
     * Set the language 语言设置
     * 1: 简体;  2: 繁体   3: 英文
     */
    public String getLanguageName(int language) {
        // Values other than 1 to 3 fall back to the simplified-Chinese label.
        String languageName = "中文简体";
        switch (language) {
            case 1:
                languageName = "中文简体";
                break;
            case 2:
                languageName = "中文繁体";
                break;
            case 3:
                languageName = "English";
                break;
        }
        return languageName;
    }

    /**
     * 指数类型名称
     */
    public String getIndexTypeName(String indexType) {
        // The index type is stored as a string; values other than "1" to "3" keep the
        // default-prefix label.
        String indexTypeName = StringChartConstant.DEFAULT_INDEX_PREFIX + StringChartConstant.INDEX_NAME;
        switch (indexType) {
            case "1":
                indexTypeName = StringChartConstant.DEFAULT_INDEX_PREFIX + StringChartConstant.INDEX_NAME;
                break;
            case "2":
                indexTypeName = "欧洲" + StringChartConstant.INDEX_NAME;
                break;
            case "3":
                indexTypeName = "总分" + StringChartConstant.INDEX_NAME;
                break;
        }
        return indexTypeName;
    }

    /**
     * 比赛提醒类型
     * 0全部比赛、1仅收藏、2关闭、3默认、4仅热门
     */
    public String getRemindTypeName(int remindType) {
        // Values outside 0 to 4 fall back to "默认".
        String name = "默认";
        switch (remindType) {
            case 0:
                name = "全部比赛";
                break;
            case 1:
                name = "仅收藏";
                break;
            case 2:
                name = "关闭";
                break;
            case 3:
                name = "默认";
                break;
            case 4:
                name = "仅热门";
                break;
        }
        return name;
    }

    /**
     * Called by the company picker with the chosen name and its list index; the name is saved so
     * it can be shown elsewhere.
     */
    Action2<String, Integer> oddCompanyCallback = new Action2<String, Integer>() {
        @Override
        public void call(String name, Integer value) {
            oddCompanyText.setText(name);
            SpUtil.putString("f_odd_company_name_all", name);
            selectedOddCompanyIndex = value;
        }
    };

    public void loadOddCompanies(boolean isShow) {
        // Only a missing or empty list triggers a request; once loaded, later taps reuse it
        // without going to the network.
        if (oddCompanies == null || oddCompanies.size() <= 0) {
            if (isShow) {
                showDialogLoading();
            }
            // The live response and the cached-result callback both feed applyOddCompanies, and
            // each opens the picker when isShow is true.
            matchApi.loadCompanyListCached(this.disposables, new LifecycleCallback<List<QueryOdsBookBeen>>(this) {
                @Override
                public void onSuccess(List<QueryOdsBookBeen> queryOdsBookBeens) {
                    applyOddCompanies(queryOdsBookBeens, isShow);
                }

                @Override
                public void onFailed(int code, String msg) {
                    // A failed background load is silent; only a user-started load hides the
                    // loading dialog and shows the error message.
                    if (isShow) {
                        hideDialogLoading();
                        ToastUtils.showMessage(msg);
                    }
                }
            }, bean -> {
                applyOddCompanies(bean, isShow);
            });
        } else {
            //显示
            new ScoreFootballSetOddCompanyDialog(this, oddCompanies, oddCompanyCallback, selectedOddCompanyIndex).show();
        }
    }

    public void applyOddCompanies(List<QueryOdsBookBeen> bean, boolean isShow) {
        oddCompanies = bean;
        // Finds the stored company id (31 when none is saved) in the list; e.g. ids [5, 31, 40]
        // give index 1 and that company's name.
        int id = SpUtil.getInt("f_odd_company_id", 31);
        for (int i = 0; i < oddCompanies.size(); i++) {
            if (id == oddCompanies.get(i).getId()) {
                oddCompanyText.setText(oddCompanies.get(i).getName());
                SpUtil.putString("f_odd_company_name_all", oddCompanies.get(i).getName());
                selectedOddCompanyIndex = i;
                break;
            }
        }

        // If no company matched and nothing was chosen before, the first company becomes the
        // selection; an empty list leaves the index at -1.
        if (selectedOddCompanyIndex < 0 && oddCompanies.size() > 0) {
            selectedOddCompanyIndex = 0;
            oddCompanyText.setText(oddCompanies.get(0).getName());
            SpUtil.putString("f_odd_company_name_all", oddCompanies.get(0).getName());
        }
        // A quiet load stops after updating the label; only a user tap opens the picker.
        if (!isShow) {
            return;
        }
        new ScoreFootballSetOddCompanyDialog(this, oddCompanies, oddCompanyCallback, selectedOddCompanyIndex).show();
        // The loading dialog is hidden after the picker is shown, and only when isShow is true,
        // which is also the only case where it was opened.
        hideDialogLoading();
    }
}
