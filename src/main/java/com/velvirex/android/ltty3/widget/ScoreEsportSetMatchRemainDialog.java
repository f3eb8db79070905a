/*
 * Shows a bottom sheet of three radio buttons, one per notice mode, labelled by MatchNoticeManager
 * and pre-checked with the stored mode. A new choice saves the mode, passes its label to the
 * optional listener and dismisses the sheet.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvirex.android.manager.MatchNoticeManager;

/**
 * 比赛提醒范围: all matches (1), followed only (2) or off (3). Picking one stores it, hands its label
 * to the listener and closes the dialog.
 */
public class ScoreEsportSetMatchRemainDialog extends ESportSettingDialog {
    /**
     * Each mode number is also used as its button's view id, so the checked id is the mode itself.
     */
    private static final int[] MODES = {1, 2, 3};

    private OnRemainChangedListener listener;

    public ScoreEsportSetMatchRemainDialog(Context context) {
        super(context);
        setContentView(buildContent(context));
    }

    public void setListener(OnRemainChangedListener listener) {
        this.listener = listener;
    }

    private LinearLayout buildContent(Context context) {
        LinearLayout root = titledColumn(context, "比赛提醒");
        RadioGroup group = new RadioGroup(context);
        int current = MatchNoticeManager.getMatchNoticeMode();
        for (int mode : MODES) {
            RadioButton button = new RadioButton(context);
            button.setId(mode);
            button.setText(MatchNoticeManager.getFilterLabel(mode));
            group.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        }
        // Checked before the listener is set, so opening the sheet does not save or dismiss.
        group.check(current);
        group.setOnCheckedChangeListener((g, checkedId) -> onModeChosen(checkedId));
        root.addView(group);
        return root;
    }

    private void onModeChosen(int mode) {
        MatchNoticeManager.setMatchNoticeMode(mode);
        // The listener is optional; without one the mode is still saved and the sheet still
        // closes.
        if (listener != null) {
            // The label is looked up again for the chosen mode, giving the same text its button
            // shows.
            listener.onRemainChanged(MatchNoticeManager.getFilterLabel(mode));
        }
        dismiss();
    }

    /**
     * Receives the label of the chosen range, e.g. "仅收藏".
     */
    public interface OnRemainChangedListener {
        void onRemainChanged(String text);
    }
}
