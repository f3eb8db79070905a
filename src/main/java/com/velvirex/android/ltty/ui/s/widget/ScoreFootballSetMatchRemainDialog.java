/*
 * Bottom-sheet dialog for choosing among five reminder options, stored as an int from 0 to 4 under
 * f_football_match_remind. The numbers do not follow view order: first is 3, second is 4, third is
 * 1, fourth is 0 and fifth is 2. initViews (number to view) and onClick (view to number) must keep
 * this same table. onClick saves the number, passes it to the shared score-setting constants,
 * posts a MatchSettingEvent naming the key, then toasts and closes.
 */
package com.velvirex.android.ltty.ui.s.widget;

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

public class ScoreFootballSetMatchRemainDialog extends Dialog implements View.OnClickListener {
    public ScoreFootballSetMatchRemainDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    private void initViews() {
        CheckableTextView first = findViewById(R.id.r7y);
        CheckableTextView second = findViewById(R.id.r7f);
        CheckableTextView third = findViewById(R.id.bn);
        CheckableTextView forth = findViewById(R.id.kr);
        CheckableTextView five = findViewById(R.id.l3);

        first.setOnClickListener(this);
        second.setOnClickListener(this);
        third.setOnClickListener(this);
        forth.setOnClickListener(this);
        five.setOnClickListener(this);

        // The default 3 checks the first view; a stored value outside 0 to 4 leaves every view
        // unchecked.
        int index = SpUtil.getInt("f_football_match_remind", 3);
        switch (index) {
            case 1:
                third.setChecked(true);
                break;
            case 2:
                five.setChecked(true);
                break;
            case 3:
                first.setChecked(true);
                break;
            case 4:
                second.setChecked(true);
                break;
            case 0:
                forth.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int index;
        if (R.id.kr == id) {
            index = 0;
        } else if (R.id.bn == id) {
            index = 1;
        } else if (R.id.l3 == id) {
            index = 2;
        } else {
            // Nested ternary: if id is r7y the test is false and gives 3, r7f gives 4, and any
            // other id also gives 3. An unknown view therefore saves the default, the same as
            // tapping the first view.
            index = R.id.r7y != id ? R.id.r7f == id ? 4 : 3 : 3;
        }
        SpUtil.putInt("f_football_match_remind", index);
        // The same index stored in preferences is also handed to the shared score-setting
        // constants.
        Constants.ScoreSetConstant.Companion.setHomeScore(index);
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_football_match_remind", 1));
        ToastUtils.show(R.string.jl);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecj);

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
