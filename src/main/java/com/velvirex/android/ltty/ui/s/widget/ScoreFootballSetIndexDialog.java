/*
 * Bottom-sheet dialog for choosing among three index types, stored as the strings "1", "2" and "3"
 * under f_index_type. initViews labels the three options from shared text constants, wires them to
 * onClick and checks the option matching the stored type. onClick turns the tapped view into a
 * type, and saveIndexType persists it, passes it to the shared score-setting constants and posts a
 * MatchSettingEvent that names the key.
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
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.utils.Constants;

public class ScoreFootballSetIndexDialog extends Dialog implements View.OnClickListener {
    private CheckableTextView firstIndexView;
    private CheckableTextView secondIndexView;
    private CheckableTextView thirdIndexView;
    private Context context;

    public ScoreFootballSetIndexDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    private void initViews() {
        secondIndexView = findViewById(R.id.rhg);
        secondIndexView.setText(StringChartConstant.SECOND_INDEX_TEXT);
        firstIndexView = findViewById(R.id.rh4);
        firstIndexView.setText(StringChartConstant.FIRST_INDEX_TEXT);
        thirdIndexView = findViewById(R.id.rk2);
        thirdIndexView.setText(StringChartConstant.THIRD_INDEX_TEXT);

        firstIndexView.setOnClickListener(this::onClick);
        secondIndexView.setOnClickListener(this::onClick);
        thirdIndexView.setOnClickListener(this::onClick);

        // Defaults to "1" when nothing is stored; any other stored string leaves all three options
        // unchecked.
        String s = SpUtil.getString("f_index_type", "1");
        switch (s) {
            case "1":
                firstIndexView.setChecked(true);
                break;
            case "2":
                secondIndexView.setChecked(true);
                break;
            case "3":
                thirdIndexView.setChecked(true);
                break;
        }
    }

    /**
     * Touches no views, so it can run whether or not the dialog is showing; any string is
     * accepted, with no check against the three known types.
     */
    public void saveIndexType(String type) {
        SpUtil.putString("f_index_type", type);
        Constants.ScoreSetConstant.Companion.setTitle(type);
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_index_type", 1));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click from any other view keeps this "1", so it saves the first index type.
        String type = "1";
        if (R.id.rh4 == id) {
            type = "1";
        } else if (R.id.rhg == id) {
            type = "2";
        } else if (R.id.rk2 == id) {
            type = "3";
        }
        saveIndexType(type);
        ToastUtils.show(R.string.jl);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must exist before initViews looks up and labels its views.
        setContentView(R.layout.ecf);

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
