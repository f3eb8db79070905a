/*
 * The constructor chooses the storage key, event channel and event type by sport. Any sportType
 * other than 2 gets the baseball set. onCreate lays out a bottom, full-width window, and
 * initRemindState checks the stored range. onClick saves the tapped range, posts a
 * MatchSettingEvent on the sport's channel and dismisses.
 */
package com.velvirex.android.ltty.ui.s.widget;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.widget.CheckableTextView;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;

/**
 * Bottom dialog with the three reminder ranges of tennis (sportType 2) and baseball (sportType 3):
 * 0 全部比赛, 1 仅收藏, 2 关闭, stored as an int under the sport's own key. Listeners of the sport's
 * settings event get the key with the sport's event type (5 tennis, 3 baseball), as
 * MatchHelper.setLanguage posts them.
 */
public class ScoreTennisBaseBallSetMatchRemainDialog extends Dialog implements View.OnClickListener {
    /**
     * The three fields are fixed at construction and used by both initRemindState and onClick.
     */
    private final String key;
    private final String eventKey;
    private final int eventType;

    public ScoreTennisBaseBallSetMatchRemainDialog(@NonNull Context context, int sportType) {
        super(context, R.style.common_dialog);
        // Only 2 selects tennis; every other value, including 1, uses the baseball key, channel
        // and event type 3.
        if (sportType == 2) {
            key = "TENNIS_MATCH_REMIND_TYPE_tenis";
            eventKey = "key_setting_event_tennisball";
            eventType = 5;
        } else {
            key = "BASEBALL_MATCH_REMIND_TYPE_Base";
            eventKey = "key_setting_event_baseball";
            eventType = 3;
        }
    }

    private void initRemindState() {
        CheckableTextView allTc = findViewById(R.id.ct_remind_all);
        CheckableTextView collectTc = findViewById(R.id.ct_remind_collect);
        CheckableTextView closeTc = findViewById(R.id.ct_remind_close);
        allTc.setOnClickListener(this);
        collectTc.setOnClickListener(this);
        closeTc.setOnClickListener(this);
        // An unset key counts as 0, as the settings pages read it.
        switch (SpUtil.getInt(key, 0)) {
            case 0:
                allTc.setChecked(true);
                break;
            case 1:
                collectTc.setChecked(true);
                break;
            case 2:
                closeTc.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Starts at 0, so ct_remind_all and any other view id store 0.
        int type = 0;
        if (R.id.ct_remind_collect == vid) {
            type = 1;
        } else if (R.id.ct_remind_close == vid) {
            type = 2;
        }
        // The range is saved before the event is posted, so a listener that reads the key on
        // receipt sees the new value.
        SpUtil.putInt(key, type);
        LiveEventBus.get(eventKey).post(new MatchSettingEvent(key, eventType));
        ToastUtils.show(R.string.setting_success);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_set_match_remind_three);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        // Must follow setContentView so the option views exist for findViewById.
        initRemindState();
    }
}
