/*
 * A bottom dialog that picks one of three index types, stored as the strings "1", "2" and "3"
 * under "f_index_type". initViews labels the options, wires up their clicks and checks the stored
 * choice (default "1"). A tap stores the new type, passes it to Constants.ScoreSetConstant and
 * posts a MatchSettingEvent with code 1 on the "key_setting_event_football" bus. It then shows a
 * toast and closes.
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
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.utils.Constants;

public class ScoreBasketballSetIndexDialog extends Dialog implements View.OnClickListener {
    private CheckableTextView firstOption;
    private CheckableTextView secondOption;
    private CheckableTextView thirdOption;

    public ScoreBasketballSetIndexDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    private void initViews() {
        firstOption = findViewById(R.id.ct_index_asia);
        secondOption = findViewById(R.id.ct_index_europe);
        thirdOption = findViewById(R.id.ct_index_total);
        // The first label joins two StringChartConstant values. The other two put literal text in
        // front of the same INDEX constant.
        firstOption.setText(StringChartConstant.ASIA + StringChartConstant.INDEX);
        secondOption.setText("欧洲" + StringChartConstant.INDEX);
        thirdOption.setText("总分" + StringChartConstant.INDEX);
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        // The value is a String, so the switch compares with equals. An unset key gives "1" and
        // checks the first option; any other stored string leaves no option checked.
        String type = SpUtil.getString("f_index_type",
                "1");
        switch (type) {
            case "1":
                firstOption.setChecked(true);
                break;
            case "2":
                secondOption.setChecked(true);
                break;
            case "3":
                thirdOption.setChecked(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // It defaults to "1", so a click from an unmatched view id falls back to the first type.
        String type = "1";
        if (R.id.ct_index_asia == vid) {
            type = "1";
        } else if (R.id.ct_index_europe == vid) {
            type = "2";
        } else if (R.id.ct_index_total == vid) {
            type = "3";
        }
        // The type is stored and mirrored in memory before the event posts, so a receiver sees the
        // new type whichever copy it reads.
        SpUtil.putString("f_index_type", type);
        Constants.ScoreSetConstant.Companion.setTitle(type);
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_index_type", 1));
        ToastUtils.show(R.string.setting_success);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_set_index);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        // This must run after setContentView, because it looks up the options in that layout.
        initViews();
    }
}
