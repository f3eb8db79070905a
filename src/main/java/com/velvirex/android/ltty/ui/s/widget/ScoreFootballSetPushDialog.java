/*
 * Bottom-sheet dialog with seven push-notification toggles (lineup, start, finish, score, red
 * card, yellow card, corner) and an "n/7" counter. refresh reads each toggle's boolean preference,
 * sets the toggle and recounts from zero. Each tap flips the toggle, and onPushChanged records the
 * new state as a SettingData in the settings map and moves the count by one. The dialog writes no
 * preferences itself: the collected changes are exposed through getSettings, and setSettings swaps
 * in another map.
 */
package com.velvirex.android.ltty.ui.s.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.data.SettingData;
import com.velvirex.android.baselib.widget.CheckableTextViewCheckbox;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;

public class ScoreFootballSetPushDialog extends Dialog implements View.OnClickListener {
    private TextView countText;
    private Context context;
    private CheckableTextViewCheckbox liveupCheckbox;//首发阵容
    private CheckableTextViewCheckbox startCheckbox;//比赛开始
    private CheckableTextViewCheckbox finishCheckbox;//结束
    private CheckableTextViewCheckbox scoreCheckbox;//进球
    private CheckableTextViewCheckbox redCardCheckbox;//红牌
    private CheckableTextViewCheckbox yellowCardCheckbox;//黄牌
    private CheckableTextViewCheckbox cornerCheckbox;//角球
    /**
     * Rebuilt from zero by refresh and then moved by plus or minus one per tap, so it matches the
     * views only while every tap goes through onClick.
     */
    private int checkedCount = 0;
    /**
     * Holds only toggles changed since the last assignment, keyed by preference name, with the
     * type number 1 to 7 and 1 or 0 for on or off. A second tap on the same toggle overwrites its
     * entry.
     */
    private SimpleArrayMap<String, SettingData> settings = new SimpleArrayMap<>();

    public ScoreFootballSetPushDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    private void initViews() {
        countText = findViewById(R.id.e8l);
        liveupCheckbox = findViewById(R.id.rh5);
        startCheckbox = findViewById(R.id.e8g);
        finishCheckbox = findViewById(R.id.e84);
        scoreCheckbox = findViewById(R.id.rh9);
        redCardCheckbox = findViewById(R.id.rh0);
        yellowCardCheckbox = findViewById(R.id.rha);
        cornerCheckbox = findViewById(R.id.rhu);

        liveupCheckbox.setTitle("首发阵容");
        startCheckbox.setTitle("比赛开始");
        startCheckbox.setSubTitle("赛前5分钟");
        finishCheckbox.setTitle("比赛结束");
        scoreCheckbox.setTitle("进球");
        redCardCheckbox.setTitle("红牌");
        yellowCardCheckbox.setTitle("黄牌");
        cornerCheckbox.setTitle("角球");

        // Runs after every field is looked up, because refresh sets each checkbox and the counter
        // text.
        refresh();

        liveupCheckbox.setOnClickListener(this::onClick);
        startCheckbox.setOnClickListener(this::onClick);
        finishCheckbox.setOnClickListener(this::onClick);
        scoreCheckbox.setOnClickListener(this::onClick);
        redCardCheckbox.setOnClickListener(this::onClick);
        yellowCardCheckbox.setOnClickListener(this::onClick);
        cornerCheckbox.setOnClickListener(this::onClick);
    }

    /**
     * The span covers only index 0, the single digit of counts 0 to 7 in the "n/7" text built by
     * callers.
     */
    private void setCountText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // highlight the first character (the checked count)
        builder.setSpan(new ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.color_skin_main_secondary))
                , 0
                , 1
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        countText.setText(builder);
    }

    private void onPushChanged(CheckableTextViewCheckbox checkbox, boolean checked) {
        int id = checkbox.getId();

        // Stays null for an unmatched view, and the isEmpty check below then skips recording and
        // counting.
        String key = null;
        int type = 0;

        if (id == R.id.rh5) {
            key = "f_attPushLiveup";
            type = 1;
        } else if (id == R.id.e8g) {
            key = "f_attPushStart";
            type = 2;
        } else if (id == R.id.e84) {
            key = "f_attPushFinish";
            type = 3;
        } else if (id == R.id.rh9) {
            key = "f_attPushScore";
            type = 4;
        } else if (id == R.id.rh0) {
            key = "f_attPushRedcard";
            type = 5;
        } else if (id == R.id.rha) {
            key = "f_attPushYellowcard";
            type = 6;
        } else if (id == R.id.rhu) {
            key = "f_attPushJiaoQiu";
            type = 7;
        }
        if (!TextUtils.isEmpty(key)) {
            // Example: with 3 toggles on, unchecking the red-card toggle stores "f_attPushRedcard"
            // mapped to SettingData(5, 0) and changes the counter from "3/7" to "2/7".
            settings.put(key, new SettingData(type, checked ? 1 : 0));
            checkedCount += checked ? 1 : -1;
            setCountText(checkedCount + "/7");
        }
    }

    public SimpleArrayMap<String, SettingData> getSettings() {
        return settings;
    }

    /**
     * Public, so it can resync the views with stored preferences. It does not clear the settings
     * map, so earlier recorded changes remain.
     */
    public void refresh() {
        checkedCount = 0;
        boolean liveup = SpUtil.getBoolean("f_attPushLiveup", false);
        liveupCheckbox.setChecked(liveup);
        checkedCount += liveup ? 1 : 0;
        boolean start = SpUtil.getBoolean("f_attPushStart", false);
        startCheckbox.setChecked(start);
        checkedCount += start ? 1 : 0;
        boolean finish = SpUtil.getBoolean("f_attPushFinish", false);
        finishCheckbox.setChecked(finish);
        checkedCount += finish ? 1 : 0;
        boolean score = SpUtil.getBoolean("f_attPushScore", false);
        scoreCheckbox.setChecked(score);
        checkedCount += score ? 1 : 0;
        boolean redCard = SpUtil.getBoolean("f_attPushRedcard", false);
        redCardCheckbox.setChecked(redCard);
        checkedCount += redCard ? 1 : 0;
        boolean yellowCard = SpUtil.getBoolean("f_attPushYellowcard", false);
        yellowCardCheckbox.setChecked(yellowCard);
        checkedCount += yellowCard ? 1 : 0;
        boolean corner = SpUtil.getBoolean("f_attPushJiaoQiu", false);
        cornerCheckbox.setChecked(corner);
        checkedCount += corner ? 1 : 0;

        setCountText(checkedCount + "/7");
    }

    public void setSettings(SimpleArrayMap<String, SettingData> settings) {
        // Replaces the map reference, so later taps are recorded into the supplied map.
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof CheckableTextViewCheckbox) {
            ((CheckableTextViewCheckbox) v).toggle();
            // Runs after toggle, so isChecked already reports the new state that gets recorded.
            onPushChanged((CheckableTextViewCheckbox) v, ((CheckableTextViewCheckbox) v).isChecked());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initViews looks up the checkboxes and refresh sets them.
        setContentView(R.layout.ezz);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);

        initViews();
    }
}
