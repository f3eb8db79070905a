/*
 * A bottom dialog with five basketball match-remind choices, stored as an int from 0 to 4 under
 * "BASKETBALL_MATCH_REMIND_TYPE_basket". On open it checks the stored choice (default 3). A tap
 * turns the option into its code, stores it, mirrors it in Constants.ScoreBasketballSet and posts
 * a MatchSettingEvent with code 2 on the "key_setting_event_basketball" bus. It then shows a toast
 * and closes.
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
import com.velvirex.android.ltty.utils.Constants;

public class ScoreBasketballSetMatchRemainDialog extends Dialog implements View.OnClickListener {
    public ScoreBasketballSetMatchRemainDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    private void initRemindState() {
        CheckableTextView ocTc = findViewById(R.id.ct_remind_oc);
        CheckableTextView othTc = findViewById(R.id.ct_remind_oth);
        CheckableTextView toTf = findViewById(R.id.ct_remind_to);
        CheckableTextView ooTf = findViewById(R.id.ct_remind_oo);
        CheckableTextView ntTf = findViewById(R.id.ct_remind_nt);
        ocTc.setOnClickListener(this);
        othTc.setOnClickListener(this);
        toTf.setOnClickListener(this);
        ooTf.setOnClickListener(this);
        ntTf.setOnClickListener(this);
        // The codes do not follow view order: 0 is ct_remind_oo, 1 is ct_remind_to, 2 is
        // ct_remind_nt, 3 is ct_remind_oc and 4 is ct_remind_oth. An unset key gives 3, which
        // checks ct_remind_oc. Values outside 0 to 4 check nothing.
        int state = SpUtil
                .getInt("BASKETBALL_MATCH_REMIND_TYPE_basket",
                        3);
        switch (state) {
            case 0:
                ooTf.setChecked(true);
                break;
            case 1:
                toTf.setChecked(true);
                break;
            case 2:
                ntTf.setChecked(true);
                break;
            case 3:
                ocTc.setChecked(true);
                break;
            case 4:
                othTc.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // It starts at 1, so an unmatched id saves code 1, the ct_remind_to choice. This mapping
        // must match the switch in initRemindState, or a reopened dialog would check a different
        // option from the one tapped.
        int type = 1;
        if (R.id.ct_remind_to == vid) {
            type = 1;
        } else if (R.id.ct_remind_nt == vid) {
            type = 2;
        } else if (R.id.ct_remind_oo == vid) {
            type = 0;
        } else if (R.id.ct_remind_oc == vid) {
            type = 3;
        } else if (R.id.ct_remind_oth == vid) {
            type = 4;
        }
        // The code is stored and mirrored before the event posts, so a receiver reading either
        // copy sees the new value.
        SpUtil.putInt("BASKETBALL_MATCH_REMIND_TYPE_basket", type);
        Constants.ScoreBasketballSet.Companion.setRemindType(type);
        LiveEventBus.get("key_setting_event_basketball").post(new MatchSettingEvent("BASKETBALL_MATCH_REMIND_TYPE_basket", 2));
        ToastUtils.show(R.string.setting_success);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_set_match_remind);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        // This must run after setContentView, because it looks up the five options in that layout.
        initRemindState();
    }
}
