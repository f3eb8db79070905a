/*
 * Shows the publishing rules in a dialog placed at the centre of the screen. It fills four text
 * views with rule text built from shared string constants and closes when the close view is
 * tapped.
 */
package com.velvirex.android.ltty2.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty1.R;

public class MaterialPublishTipDialog extends Dialog {

    /**
     * The one-argument form applies the common_dialog theme.
     */
    public MaterialPublishTipDialog(@NonNull Context context) {
        this(context, R.style.common_dialog);
    }

    public MaterialPublishTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content must be set before the findViewById calls below, because the views are
        // looked up inside this layout.
        setContentView(R.layout.aw);
        Window win = getWindow();
        // The gravity change takes effect only once the modified attributes are written back with
        // setAttributes.
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.gravity = Gravity.CENTER;
        win.setAttributes(winParams);

        // 一场
        TextView multiMaxRate = findViewById(R.id.rk2);
        // For one match, any single option's value must be at least 1.40.
        multiMaxRate.setText("选择一场比赛，" + StringChartConstant.SINGLE_PICK_PLAY + "、"
                + StringChartConstant.singlePickPlayPrefix + StringChartConstant.SINGLE_PICK_PLAY_SUFFIX + "须单选，" + StringChartConstant.DOUBLE_PICK_PLAY + "游戏可以双选，任一选项的"
                + StringChartConstant.OPTION_VALUE_LABEL + "必须≥1.40");

        // 两场
        multiMaxRate = findViewById(R.id.rko);
        // For two matches, the threshold applies to any combination, and it is 2.00.
        multiMaxRate.setText("选择两场比赛，" + StringChartConstant.SINGLE_PICK_PLAY + "、"
                + StringChartConstant.singlePickPlayPrefix + StringChartConstant.SINGLE_PICK_PLAY_SUFFIX
                + "须单选，" + StringChartConstant.DOUBLE_PICK_PLAY + "游戏可以双选，任意组合的" + StringChartConstant.OPTION_VALUE_LABEL + "必须≥2.00");

        // Tapping the close view calls dismiss through onCloseClick.
        findViewById(R.id.rc).setOnClickListener(this::onCloseClick);
        // The variable is reused for the last two views, and both receive the same note text.
        multiMaxRate = this.findViewById(R.id.rkv);
        multiMaxRate.setText(StringChartConstant.PUBLISH_TIP_NOTE);
        multiMaxRate = this.findViewById(R.id.rk6);
        multiMaxRate.setText(StringChartConstant.PUBLISH_TIP_NOTE);

    }
}
