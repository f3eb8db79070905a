package com.velvirex.android.ltty3.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.manager.MatchNoticeManager;

/**
 * 推送类型: the match-start and match-end pushes, each switched on or off and saved at once; the
 * stored push count is how many of the two are on. getSummary gives "count/2".
 */
public class ScoreEsportPushDialog extends Dialog {
    private CheckBox startBox;
    private CheckBox finishBox;

    public ScoreEsportPushDialog(Context context) {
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
        title.setText("推送类型");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 40)));
        startBox = new CheckBox(context);
        startBox.setText("比赛开始提醒");
        startBox.setChecked(MatchNoticeManager.isStartPushEnabled());
        startBox.setOnClickListener(v -> {
            MatchNoticeManager.setPushStart(startBox.isChecked());
            MatchNoticeManager.setPushNum(countEnabled());
        });
        root.addView(startBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        finishBox = new CheckBox(context);
        finishBox.setText("比赛结束提醒");
        finishBox.setChecked(MatchNoticeManager.isFinishPushEnabled());
        finishBox.setOnClickListener(v -> {
            MatchNoticeManager.setPushFinish(finishBox.isChecked());
            MatchNoticeManager.setPushNum(countEnabled());
        });
        root.addView(finishBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        return root;
    }

    private int countEnabled() {
        return (startBox.isChecked() ? 1 : 0) + (finishBox.isChecked() ? 1 : 0);
    }

    public String getSummary() {
        return countEnabled() + "/2";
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
