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

import com.velvirex.android.manager.MatchNoticeManager;

/**
 * 比赛提醒范围: all matches (1), followed only (2) or off (3). Picking one stores it, hands its label
 * to the listener and closes the dialog.
 */
public class ScoreEsportSetMatchRemainDialog extends Dialog {
    private static final int[] MODES = {1, 2, 3};

    private OnRemainChangedListener listener;

    public ScoreEsportSetMatchRemainDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
        setCanceledOnTouchOutside(true);
    }

    public void setListener(OnRemainChangedListener listener) {
        this.listener = listener;
    }

    private LinearLayout buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("比赛提醒");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 40)));
        RadioGroup group = new RadioGroup(context);
        int current = MatchNoticeManager.getMatchNoticeMode();
        for (int mode : MODES) {
            RadioButton button = new RadioButton(context);
            button.setId(mode);
            button.setText(MatchNoticeManager.getFilterLabel(mode));
            group.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        }
        group.check(current);
        group.setOnCheckedChangeListener((g, checkedId) -> onModeChosen(checkedId));
        root.addView(group);
        return root;
    }

    private void onModeChosen(int mode) {
        MatchNoticeManager.setMatchNoticeMode(mode);
        if (listener != null) {
            listener.onRemainChanged(MatchNoticeManager.getFilterLabel(mode));
        }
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

    /**
     * Receives the label of the chosen range, e.g. "仅收藏".
     */
    public interface OnRemainChangedListener {
        void onRemainChanged(String text);
    }
}
