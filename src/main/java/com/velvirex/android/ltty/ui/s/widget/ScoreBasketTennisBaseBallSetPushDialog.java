/*
 * A bottom dialog with three checkbox rows (match start, match finish and score push) for the
 * sport chosen by sportType. Value 2 uses basketball keys, 5 uses tennis keys and 3 uses baseball
 * keys. On open, refreshCheckStates loads each row from its preference and shows a coloured "n/3"
 * counter. A tap toggles the row, saves it under the matching key and rebuilds the counter from
 * ScoreSettingHelper.
 */
package com.velvirex.android.ltty.ui.s.widget;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velvirex.android.baselib.widget.CheckableTextViewCheckbox;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.utils.ScoreSettingHelper;

public class ScoreBasketTennisBaseBallSetPushDialog extends Dialog implements View.OnClickListener {
    /**
     * Reset to zero by every refreshCheckStates call. It is used only for the counter text shown
     * at that moment.
     */
    private int checkedCount = 0;
    private Context context;
    /**
     * Chooses the title, the preference keys and the counter source; 2, 3 and 5 are the values
     * with branches.
     */
    private int sportType;
    public ScoreBasketTennisBaseBallSetPushDialog(@NonNull Context context,int sportType) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.sportType=sportType;
    }

    private TextView tvTitleNum;
    private CheckableTextViewCheckbox ctStart, ctFinish,ctScore;
    private void initViews() {
        tvTitleNum = findViewById(R.id.tv_title_num);
        TextView title =  findViewById(R.id.tv_title);
        // For any other sportType, the layout's own title text stays.
        if(sportType==2){
            title.setText("关注篮球比赛推送");
        }else if(sportType==5){
            title.setText("关注网球比赛推送");
        }else if(sportType==3){
            title.setText("关注棒球比赛推送");
        }
        ctStart = findViewById(R.id.ct_push_start);
        ctFinish = findViewById(R.id.ct_push_finish);
        ctScore = findViewById(R.id.ct_push_score);
        ctStart.setTitle("比赛开始");
        ctStart.setSubTitle("赛前5分钟");
        ctFinish.setTitle("比赛结束");
        ctScore.setTitle("单节比分推送");
        // This must come after the three rows are looked up, because it sets their checked state.
        refreshCheckStates();
        ctStart.setOnClickListener(this::onClick);
        ctFinish.setOnClickListener(this::onClick);
        ctScore.setOnClickListener(this::onClick);
    }

    /**
     * Only the first character is coloured with color_2f84ff. For counts 0 to 3 that character is
     * the whole count, so "2/3" colours just the 2.
     */
    private void setProgressText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_2f84ff)),
                0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTitleNum.setText(builder);
    }

    /**
     * The key is picked from the row id and sportType, so each sport keeps its own flags. After
     * the write, the counter comes from ScoreSettingHelper's count for that sport. checkedCount is
     * not used; it keeps the value from the last refresh.
     */
    private void saveCheckState(CheckableTextViewCheckbox ct, boolean checked) {
        String key = null;
        if (ct.getId() == R.id.ct_push_start) {
            if (sportType == 2) {
                key = "b_attPushStarting_basket";
            }else if(sportType==5){
                key = "t_attPushStarting_tenis";
            }else if(sportType==3){
                key = "base_t_attPushStarting_Base";
            }
        } else if (ct.getId() == R.id.ct_push_finish) {
            if (sportType == 2) {
                key = "b_attPushFinish_basket";
            }else if(sportType==5){
                key = "t_attPushFinish_tenis";
            }else if(sportType==3){
                key = "base_t_attPushFinish_Base";
            }

        }else if(ct.getId()==R.id.ct_push_score){
            if(sportType==2){
                key="BASKETBALL_MATCH_CHAPTER_HINT_basket";
            }else if(sportType==5){
                key="TENNIS_MATCH_PAN_SCORE_tenis";
            }else if(sportType==3){
                key="TENNIS_MATCH_PAN_SCORE_Base";
            }
        }
        SpUtil.putBoolean(key, checked);
        if(sportType==2){
            setProgressText(ScoreSettingHelper.getBasketballPushCount() + "/3");
        }else if(sportType==5){
            setProgressText(ScoreSettingHelper.getTennisPushCount() + "/3");
        }else if(sportType==3){
            setProgressText(ScoreSettingHelper.getBaseballPushCount() + "/3");
        }

    }

    /**
     * This is public, but it needs onCreate to have run, since the rows are found there. Every
     * flag defaults to true when unset, so a first open shows all three rows checked and "3/3".
     * Example: start true, finish false and score true give checkedCount 2 and the text "2/3".
     */
    public void refreshCheckStates() {
        checkedCount = 0;
        String keyStart = null;
        String keyFinish = null;
        String keyScore = null;
        if (sportType == 2) {
            keyStart = "b_attPushStarting_basket";
            keyFinish = "b_attPushFinish_basket";
            keyScore = "BASKETBALL_MATCH_CHAPTER_HINT_basket";
        }else if(sportType==5){
            keyStart = "t_attPushStarting_tenis";
            keyFinish = "t_attPushFinish_tenis";
            keyScore = "TENNIS_MATCH_PAN_SCORE_tenis";
        }else if(sportType==3){
            keyStart="base_t_attPushStarting_Base";
            keyFinish = "base_t_attPushFinish_Base";
            keyScore = "TENNIS_MATCH_PAN_SCORE_Base";
        }
        boolean startChecked = SpUtil.getBoolean(keyStart, true);
        ctStart.setChecked(startChecked);
        checkedCount+=(startChecked ? 1 : 0);
        boolean finishChecked = SpUtil.getBoolean(keyFinish, true);
        ctFinish.setChecked(finishChecked);
        checkedCount+=(finishChecked ? 1 : 0);
        boolean scoreChecked = SpUtil.getBoolean(keyScore, true);
        ctScore.setChecked(scoreChecked);
        checkedCount+=(scoreChecked ? 1 : 0);
        setProgressText(checkedCount + "/3");
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other type of view are ignored.
        if (v instanceof CheckableTextViewCheckbox) {
            CheckableTextViewCheckbox ct = (CheckableTextViewCheckbox) v;
            // The row is toggled first and its new state read after, so the saved value matches
            // what the row now shows.
            ct.changeChecked();
            saveCheckState(ct, ct.getCheckedState());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_set_push);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        initViews();
    }
}
