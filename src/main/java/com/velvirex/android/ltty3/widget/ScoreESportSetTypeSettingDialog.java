package com.velvirex.android.ltty3.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.manager.MatchNoticeManager;

/**
 * 赛程排版: the professional portrait layout (专业竖版) or the classic landscape one (传统横版).
 * Picking one stores it, posts it on "KEY_change_esport_Typesetting" (true for portrait) and closes
 * the dialog.
 */
public class ScoreESportSetTypeSettingDialog extends Dialog {
    private static final int ID_PORTRAIT = 1;
    private static final int ID_LANDSCAPE = 2;

    public ScoreESportSetTypeSettingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
        setCanceledOnTouchOutside(true);
    }

    private LinearLayout buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("赛程排版");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 40)));
        RadioGroup group = new RadioGroup(context);
        RadioButton portrait = new RadioButton(context);
        portrait.setId(ID_PORTRAIT);
        portrait.setText("专业竖版");
        group.addView(portrait, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        RadioButton landscape = new RadioButton(context);
        landscape.setId(ID_LANDSCAPE);
        landscape.setText("传统横版");
        group.addView(landscape, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        group.check(MatchNoticeManager.isListTypesetting() ? ID_PORTRAIT : ID_LANDSCAPE);
        group.setOnCheckedChangeListener((g, checkedId) -> onLayoutChosen(checkedId == ID_PORTRAIT));
        root.addView(group);
        return root;
    }

    private void onLayoutChosen(boolean isPortrait) {
        MatchNoticeManager.setListTypesetting(isPortrait);
        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class).post(isPortrait);
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
