/*
 * A football score settings screen. It shows stored preferences, lets the user change them, and
 * keeps its labels in step with setting events. initView reads SpUtil preferences and static
 * ScoreSetConstant flags into switches and labels. bindEvent wires the listeners and needs the
 * views and pushDialog from initView and settingVm from initVM, so it must run after both. Switch
 * changes go through saveSwitchSetting, which updates a static flag and a preference and posts a
 * MatchSettingEvent on "key_setting_event_football". The activity's own observers on that key
 * refresh the index, voice, language and remind labels that the option dialogs change. initData
 * takes the odds-key extras and loads the odds company list, and the push dialog is saved through
 * SettingVm each time it closes.
 */
package com.velvirex.android.ltty.ui.s.football;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.Action2;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.data.QueryOdsBookBeen;
import com.velvirex.android.ltty.ui.p.ui.anima.AnimationViewUtils;
import com.velvirex.android.ltty.ui.s.vm.SettingVm;
import com.velvirex.android.ltty.ui.s.widget.ScoreFootballSetGetScoreVoiceDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreFootballSetIndexDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreFootballSetLanguageDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreFootballSetMatchRemainDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreFootballSetOddCompanyDialog;
import com.velvirex.android.ltty.ui.s.widget.ScoreFootballSetPushDialog;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.ltty3.ui.activity.QrCActivity;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.utils.ScoreSettingHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class LiveRoomActivity extends SystemBarActivity {

    /**
     * Maps a stored goal sound code to its display label. A code not listed leaves the label
     * empty.
     */
    private static String getVoiceName(String str) {
        String voiceName= "";
         switch (str){
            case "Voice_Default":
                voiceName= "默认";
                break;
            case "Voice_Broadcast":
                voiceName= "广播";
                break;
            case "Voice_Horn":
                voiceName= "号角";
                break;
            case "Voice_Tum":
                voiceName= "鼓声";
                break;
            case "Voice_Whistle":
                voiceName= "哨子";
                break;
            case "Voice_Win":
                voiceName= "胜利";
                break;
            case "Voice_Silence":
                voiceName= "静音";
                break;
        }
        return voiceName;
    }


    private CommonTitleBar titleBar;

    private CheckBox goalVibrationBox;
    private CheckBox redVoiceBox, redVibrationBox, dataTrackingBox,matchPushBox;
    /**
     * Holds the odds company request started in loadOddCompanies, so onDestroy can drop it.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private SettingVm settingVm;
    private TextView pushSwitchText;

    private ScoreFootballSetPushDialog pushDialog;


    private TextView languageText;

    MatchHttpApi matchHttpApi = new MatchHttpApi();
    /**
     * Cache of the last loaded company list. Once it is non-empty, loadOddCompanies opens the
     * dialog from it without another request.
     */
    List<QueryOdsBookBeen> oddCompanies;
    /**
     * One listener shared by every switch. saveSwitchSetting tells the switches apart by view id.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            saveSwitchSetting(buttonView, isChecked);

        }
    };
    /**
     * Preference key under which a chosen company name is saved. initData sets it from the
     * "oddType" extra and falls back to "f_odd_company_name_all", which makes saveOddCompanyName
     * write both the _rq and _dx keys.
     */
    private String oddType;
    /**
     * Stays -1 until a company is matched. It is passed to the company dialog as the row to
     * preselect.
     */
    private int selectedIndex = -1;//赔率公司下标

    /**
     * Called by the company dialog with the chosen name and its list position. Keeping the
     * position makes the next opening of the dialog preselect the same row.
     */
    Action2<String, Integer> oddCompanySelectListener = new Action2<String, Integer>() {
        @Override
        public void call(String param1, Integer param2) {
            ((TextView) getView(R.id.ry8)).setText(param1);
            saveOddCompanyName(param1);
            selectedIndex = param2;
        }
    };

    @Override
    protected void bindEvent() {
        // Passes every title bar action on, and handleTitleAction acts only on action 2.
        titleBar.setListener((v, action, extra) -> handleTitleAction(v, action, extra));
        goalVibrationBox.setOnCheckedChangeListener(checkedListener);
        redVibrationBox.setOnCheckedChangeListener(checkedListener);
        redVoiceBox.setOnCheckedChangeListener(checkedListener);
        dataTrackingBox.setOnCheckedChangeListener(checkedListener);

        ((CompoundButton) getView(R.id.tcv)).setOnCheckedChangeListener(checkedListener);
        ((CompoundButton) getView(R.id.tcr)).setOnCheckedChangeListener(checkedListener);
        ((CompoundButton) getView(R.id.ryq)).setOnCheckedChangeListener(checkedListener);
        ((CompoundButton) getView(R.id.rbu)).setOnCheckedChangeListener(checkedListener);
        ((CompoundButton) getView(R.id.rbe)).setOnCheckedChangeListener(checkedListener);
        matchPushBox.setOnCheckedChangeListener(checkedListener);
        VibratorManager.INSTANCE.bindVibrate(goalVibrationBox,redVoiceBox,redVibrationBox,dataTrackingBox,getView(R.id.tcv),getView(R.id.tcr),getView(R.id.ryq),getView(R.id.ryq),getView(R.id.rbu),getView(R.id.rbe),matchPushBox);
        bindClick(getView(R.id.rb7));// 指数设置
        bindClick(getView(R.id.ry3));// 赔率公司设置
        bindClick(getView(R.id.eub));// 语言选择
        bindClick(getView(R.id.rbd));// 比赛提醒
        bindClick(getView(R.id.e7d));// 赛事推送
        bindClick(getView(R.id.e7y));
        bindClick(getView(R.id.e7u));
        bindClick(getView(R.id.rbb));// 进球音效


        // Two observers share this key. This one handles index type and goal sound events, and the
        // one below handles language and match remind, so every posted event reaches both.
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class).observe(this, result -> onSettingEvent(result));

        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class).observe(this, new Observer<MatchSettingEvent>() {
            @Override
            public void onChanged(MatchSettingEvent matchSettingEvent) {

                if (matchSettingEvent != null) {
                    String key = matchSettingEvent.getKey();


                    // The default 1 matches getLanguageName's fallback label.
                    if ("f_language".equals(key)) {
                        languageText.setText(getLanguageName(SpUtil.getInt("f_language", 1)));
                    } else if ("f_football_match_remind".equals(key)) {
                        // Default remind type is 3. Type 2 hides the remind container; for example
                        // a stored 2 shows the matching label and sets GONE, while 0 or 4 keeps it
                        // VISIBLE.
                        int type = SpUtil.getInt("f_football_match_remind", 3);
                        matchRemindText.setText(getMatchRemindName(type));
                        remindContainer.setVisibility(2 == type
                                ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });

        // Every dismissal saves the push setting to the server, even when nothing changed. The
        // loading shown here is hidden in the settingResult observer.
        pushDialog.setOnDismissListener(dialog -> onPushDialogDismiss(dialog));

        // Ends the save started in onPushDialogDismiss. On success the summary text is reread from
        // "f_attPushSwitchNum" (default "4/7"). In both cases the dialog is reloaded from
        // ScoreSettingHelper, so after a failed save it shows the stored settings again.
        settingVm.settingResult.observe(this, r -> {
            hideDialogLoading();
            if (r.isSuccessed()) {
                pushSwitchText.setText(SpUtil.getString("f_attPushSwitchNum", "4/7"));
                 ToastUtils.showToast("设置成功");
            } else {
                ToastUtils.showToast(r.getErrorMsg());
            }
            pushDialog.setSettings(ScoreSettingHelper.getPushSetting());
            pushDialog.refresh();
        });

        // Passing "flag" true makes PasswordResetActivity open with its data tracking panel
        // already visible.
        findView(R.id.rbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startIntent(LiveRoomActivity.this, new Intent(LiveRoomActivity.this, PasswordResetActivity.class).putExtra("flag", true));
            }
        });

    }

    /**
     * Hidden whenever the stored match remind type is 2.
     */
    private ViewGroup remindContainer;

    private TextView matchRemindText;

    private LinearLayout voiceLayout;

    private TextView voiceTypeText;

    /**
     * Only action 2 is handled, and it closes the screen. All other actions are ignored.
     */
    private void handleTitleAction(View view, int action, String action2) {
        if (action == 2) {
            finish();
        }
    }

    /**
     * For an index type event the label is rebuilt from the stored "f_index_type". For any of the
     * seven goal sound codes the sound is previewed and the label is updated. Other keys do
     * nothing.
     */
    private void onSettingEvent(MatchSettingEvent matchSettingEvent) {
        String code = matchSettingEvent.getKey();
        if ("f_index_type".equals(code)) {
            ((TextView) getView(R.id.rbh)).setText(getIndexTypeText(SpUtil.getString("f_index_type", "1")));
        } else if ("Voice_Silence".equals(code) || "Voice_Default".equals(code) ||
                "Voice_Whistle".equals(code) || "Voice_Tum".equals(code) ||
                "Voice_Broadcast".equals(code) || "Voice_Horn".equals(code) ||
                "Voice_Win".equals(code)) {
            AnimationViewUtils.playSound(AnimationViewUtils.getVoiceResId(code));
            voiceTypeText.setText(getVoiceName(code));
        }
    }

    /**
     * Runs on every dismissal. The loading shown here stays up until settingResult is delivered.
     */
    private void onPushDialogDismiss(DialogInterface dialog) {
        showDialogLoading();
        settingVm.saveSetting(1, pushDialog.getSettings(), false);
    }

    /**
     * 1 and any unknown value give the simplified Chinese label, 2 gives traditional and 3 gives
     * English.
     */
    public String getLanguageName(int type) {
        String name = "中文简体";
        switch (type) {
            case 3:
                name = "English";
                break;
            case 1:
                name = "中文简体";
                break;
            case 2:
                name = "中文繁体";
                break;
        }
        return name;
    }

    /**
     * "1" and any unlisted value build the HX name, "3" builds the HH name and "2" builds a fixed
     * prefix, each followed by INDEX_TYPE_NAME.
     */
    public String getIndexTypeText(String type) {
        String indexTypeText = StringChartConstant.INDEX_TYPE_HX_NAME + StringChartConstant.INDEX_TYPE_NAME;
        switch (type) {
            case "1":
                indexTypeText = StringChartConstant.INDEX_TYPE_HX_NAME + StringChartConstant.INDEX_TYPE_NAME;
                break;
            case "2":
                indexTypeText = "欧洲" + StringChartConstant.INDEX_TYPE_NAME;
                break;
            case "3":
                indexTypeText = StringChartConstant.INDEX_TYPE_HH_NAME + StringChartConstant.INDEX_TYPE_NAME;
                break;

        }
        return indexTypeText;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.enk;
    }

    /**
     * Adapter for the cached-data callback of loadCompanyListCached. It reorders the arguments for
     * applyOddCompanies.
     */
    private void handleOddCompanies(boolean showDialog, List<QueryOdsBookBeen> list) {
        applyOddCompanies(list, showDialog);
    }

    /**
     * Selects the company whose id matches the stored "f_odd_company_id" (default 31). The chosen
     * name is shown and saved. showDialog opens the selection dialog afterwards.
     */
    public void applyOddCompanies(List<QueryOdsBookBeen> list, boolean showDialog) {
        int i;
        oddCompanies = list;
        int savedId = SpUtil.getInt("f_odd_company_id", 31);
        // Finds the first entry whose id equals the saved id.
        for (i = 0; i < list.size(); i++) {
            if (savedId == (list.get(i)).getId()) {
                ((TextView)getView(R.id.ry8)).setText((list.get(i)).getName());
                saveOddCompanyName((list.get(i)).getName());
                selectedIndex = i;
                break;
            }
        }
        // Falls back to the first entry when nothing matched. For example, a saved id of 31 with
        // ids [5, 12] gives index 0, and the name of id 5 is shown and saved. An empty list leaves
        // the label and index unchanged.
        if (selectedIndex < 0 && list.size() > 0) {
            selectedIndex = 0;
            ((TextView)getView(R.id.ry8)).setText((list.get(0)).getName());
            saveOddCompanyName((list.get(0)).getName());
        }
        // Without showDialog only the label and stored name are updated.
        if (!showDialog) {
            return;
        }
        new ScoreFootballSetOddCompanyDialog(this, oddCompanies, oddCompanySelectListener, selectedIndex).show();
        // Closes the loading that loadOddCompanies showed for this request.
        hideDialogLoading();
    }

    /**
     * Relies on oddType having been set in initData. The "all" key or an empty key writes the name
     * under both the _rq and _dx keys; any other value is used directly as the preference key.
     */
    private void saveOddCompanyName(String name) {
        if (oddType.equals("f_odd_company_name_all") || TextUtils.isEmpty(oddType)) {
            SpUtil.putString("f_odd_company_name_rq", name);
            SpUtil.putString("f_odd_company_name_dx", name);
            return;
        }
        SpUtil.putString(oddType, name);
    }

    /**
     * The showLoading flag also decides whether the dialog opens once data arrives. For example,
     * initData passes setOdd, so with setOdd false the label is set quietly, while a tap on the
     * company row passes true and shows loading and then the dialog.
     */
    public void loadOddCompanies(boolean showLoading) {
        if (oddCompanies != null && oddCompanies.size() > 0) {
            new ScoreFootballSetOddCompanyDialog(this, oddCompanies, oddCompanySelectListener, selectedIndex).show();
            return;
        }
        if (showLoading) {
            showDialogLoading();
        }
        matchHttpApi.loadCompanyListCached(disposables, new LifecycleCallback<List<QueryOdsBookBeen>>(this) {
            // The success callback and the trailing data callback both route into
            // applyOddCompanies with the same dialog flag.
            public void onSuccess(List<QueryOdsBookBeen> list) {
                applyOddCompanies(list, showLoading);
            }

            public void onFailed(int code, String message) {
                // A failure during a quiet load shows nothing.
                if (showLoading) {
                    hideDialogLoading();
                    ToastUtils.showToast(message);
                }
            }
        }, data -> handleOddCompanies(showLoading, data));
    }

    /**
     * Each switch id maps to one static flag in ScoreSetConstant and one preference key. An id
     * with no branch leaves key null, so nothing is saved or posted.
     */
    private void saveSwitchSetting(CompoundButton button, boolean isChecked) {
        int id = button.getId();
        String key = null;
        if (id == R.id.ry0) {
            Constants.ScoreSetConstant.Companion.setShowAces(isChecked);
            key = "FOOTBALL_GOAL_VOICE";
        } else if (id == R.id.rya) {
            Constants.ScoreSetConstant.Companion.setShowRank(isChecked);
            key = "FOOTBALL_GOAL_VIBRATION";
        } else if (id == R.id.tcz) {
            Constants.ScoreSetConstant.Companion.setShowTimer(isChecked);
            key = "FOOTBALL_RED_VOICE";
        } else if (id == R.id.tcn) {
            Constants.ScoreSetConstant.Companion.setShowSummary(isChecked);
            key = "FOOTBALL_RED_VIBRATION";
        } else if (id == R.id.tcv) {
            Constants.ScoreSetConstant.Companion.setShowHeader(isChecked);
            key = "f_cornerkick_warn";
        } else if (id == R.id.tcr) {
            Constants.ScoreSetConstant.Companion.setShowFooter(isChecked);
            key = "f_yellow_card_warn";
        } else if (id == R.id.ryq) {
            Constants.ScoreSetConstant.Companion.setShowGames(isChecked);
            key = "f_matchRankShow";
        } else if (id == R.id.rbu) {
            Constants.ScoreSetConstant.Companion.setShowLogo(isChecked);
            key = "f_matchRedYellowShow";
        } else if(id == R.id.rbe){
            Constants.ScoreSetConstant.Companion.setShowWinner(isChecked);
            key = "f_Axis";
        } else if(id == R.id.rif){
            Constants.ScoreSetConstant.Companion.setShowHighlight(isChecked);
            key = "f_attMatchPush";
        }  else if(id == R.id.rby){
            Constants.ScoreSetConstant.Companion.setShowStatus(isChecked);
            key = "FOOTBALL_DATA_TRACKING";
        }
        // A matched switch shows a toast, stores the new state and posts the key with type 1. This
        // activity's own observers ignore these keys.
        if (!TextUtils.isEmpty(key)) {
            ToastUtils.showResToast(R.string.jl);
            SpUtil.putBoolean(key, isChecked);
            LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent(key, 1));
        }
    }

    /**
     * 3 and any unknown value give the default label. 2 is the closed state, the same value that
     * hides the remind container.
     */
    public String getMatchRemindName(int remindType) {
        switch (remindType) {
            case 0:
                return "全部比赛";
            case 4:
                return "仅热门";
            case 1:
                return "仅收藏";
            case 2:
                return "关闭";
            case 3:
            default:
                return "默认";
        }
    }

    @Override
    protected void initData() {
        boolean setOdd = false;
        Intent intent = getIntent();
        if (intent != null) {
            oddType = intent.getStringExtra("oddType");
            // An absent or empty extra falls back to the key that writes both company name
            // preferences.
            if (oddType == null || TextUtils.isEmpty(oddType))
                oddType = "f_odd_company_name_all";
            setOdd = intent.getBooleanExtra("setOdd", false);
        }
        // With setOdd true the company dialog opens, behind a loading, as soon as the list is
        // loaded.
        loadOddCompanies(setOdd);
        // Fills the push dialog from stored settings before it can be opened.
        pushDialog.setSettings(ScoreSettingHelper.getPushSetting());
        pushSwitchText.setText(SpUtil.getString("f_attPushSwitchNum", "4/7"));
    }

    @Override
    protected void initVM() {
        settingVm = getViewModel(SettingVm.class);
    }

    @Override
    protected void initView() {

        // Must be created first, because bindEvent attaches its dismiss listener and initData
        // fills it.
        pushDialog = new ScoreFootballSetPushDialog(this);
        // CommonTitleBar
        titleBar = (CommonTitleBar) findViewById(R.id.rm);
        ((TextView) findView(R.id.ryl)).setText(StringChartConstant.INDEX_TYPE_NAME + "显示");

        // 赛事推送
        pushSwitchText = (TextView) getView(R.id.tc2);
        matchPushBox =(CheckBox) getView(R.id.rif);

        // 语言设置
        languageText = (TextView) getView(R.id.e7c);
        languageText.setText(getLanguageName(SpUtil.getInt("f_language", 1)));

        // 进球音效
        voiceLayout = (LinearLayout) getView(R.id.rbb);
        voiceTypeText = (TextView) getView(R.id.tcc);
        // Goal sound defaults to the silence code when none is stored.
        String voiceType = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", "Voice_Silence");
        voiceTypeText.setText(getVoiceName(voiceType));

        // 进球振动
        boolean share = SpUtil.getBoolean("FOOTBALL_GOAL_VIBRATION", Constants.ScoreSetConstant.Companion.getShowRank());
        goalVibrationBox = (CheckBox) getView(R.id.rya);
        goalVibrationBox.setChecked(share);

        //数据跟踪
        boolean dataTraking = SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true);
        dataTrackingBox = (CheckBox) getView(R.id.rby);
        dataTrackingBox.setChecked(dataTraking);

        // 红牌声音、震动
        boolean voice = SpUtil.getBoolean("FOOTBALL_RED_VOICE", Constants.ScoreSetConstant.Companion.getShowTimer());
        boolean vibration = SpUtil.getBoolean("FOOTBALL_RED_VIBRATION", Constants.ScoreSetConstant.Companion.getShowSummary());
        redVoiceBox = (CheckBox) getView(R.id.tcz);
        redVibrationBox = (CheckBox) getView(R.id.tcn);
        redVoiceBox.setChecked(voice);
        redVibrationBox.setChecked(vibration);

        //角球提醒
        ((CompoundButton) getView(R.id.tcv)).setChecked(SpUtil.getBoolean("f_cornerkick_warn", false));
        //黄牌提醒
        ((CompoundButton) getView(R.id.tcr)).setChecked(SpUtil.getBoolean("f_yellow_card_warn", false));
        //排名显示
        ((CompoundButton) getView(R.id.ryq)).setChecked(SpUtil.getBoolean("f_matchRankShow", false));
        //红黄牌显示
        ((CompoundButton) getView(R.id.rbu)).setChecked(SpUtil.getBoolean("f_matchRedYellowShow", true));
        ((CompoundButton) getView(R.id.rbe)).setChecked(SpUtil.getBoolean("f_Axis", true));
        matchPushBox.setChecked(SpUtil.getBoolean("f_attMatchPush", true));


        // 指数
        ((TextView) getView(R.id.rbh)).setText(getIndexTypeText(SpUtil.getString("f_index_type", "1")));

        // 比赛提醒
        matchRemindText = (TextView) getView(R.id.ry5);
        int remindType = SpUtil.getInt("f_football_match_remind", 3);
        matchRemindText.setText(getMatchRemindName(remindType));
        //比赛提醒关闭时隐藏
        remindContainer = (ViewGroup) getView(R.id.rbj);
        remindContainer.setVisibility(2 == remindType
                ? View.GONE : View.VISIBLE);
        // These two config flags decide which rows show. rym and ry4 are hidden in every branch,
        // and ryw stays visible only when attTougeObjectRealName is true. rym's top margin is
        // changed only when showScorAlert is true and the other flag is false.
        boolean attTougeObjectRealName = MatchFootballConfig.isAttTougeObjectRealName();
        boolean showScorAlert = MatchFootballConfig.isShowScorAlert();
        RelativeLayout ryw =(RelativeLayout) getView(R.id.ryw);
        RelativeLayout rym =(RelativeLayout) getView(R.id.rym);
        LinearLayout.LayoutParams rymParams = (LinearLayout.LayoutParams) rym.getLayoutParams();
        View ry4 = getView(R.id.ry4);
        if (attTougeObjectRealName&&showScorAlert){
            rym.setVisibility(View.GONE);
            ry4.setVisibility(View.GONE);
        }else if (attTougeObjectRealName){
            rym.setVisibility(View.GONE);
            ry4.setVisibility(View.GONE);
        }else if(showScorAlert){
            ryw.setVisibility(View.GONE);
            rym.setVisibility(View.GONE);
            ry4.setVisibility(View.GONE);
            rymParams.topMargin = (int)getResources().getDimension(R.dimen.dp_8);
        }else{
            ryw.setVisibility(View.GONE);
            rym.setVisibility(View.GONE);
            ry4.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Disposes any pending company request, so its callbacks do not run on a destroyed screen.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void processClick(View view) {
        int id = view.getId();
        if (id == R.id.rb7) {
            new ScoreFootballSetIndexDialog(this).show();
        } else if (id == R.id.ry3) {
            // Passing true shows loading and then the company dialog, or opens it at once when the
            // list is cached.
            loadOddCompanies(true);
        } else if (view.getId() == R.id.eub) {
            new ScoreFootballSetLanguageDialog(this).show();
        } else if (view.getId() == R.id.rbd) {
            new ScoreFootballSetMatchRemainDialog(this).show();
        } else if (view.getId() == R.id.e7d) {
            // Closing this dialog in any way saves the push settings through onPushDialogDismiss.
            pushDialog.show();

        } else if (view.getId() == R.id.e7u) {
            startActivity(new Intent(this, QrCActivity.class).putExtra("type", 1));
        } else if (view.getId() == R.id.e7y) {
            startActivity(new Intent(this, QrCActivity.class).putExtra("type", 2));
        } else if (view.getId() == R.id.rbb) {
            new ScoreFootballSetGetScoreVoiceDialog(this).show();
        }


    }
}
