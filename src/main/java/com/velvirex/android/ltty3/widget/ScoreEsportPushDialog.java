/*
 * Shows two checkboxes in a bottom sheet, each set from the stored start or finish push setting. A
 * click saves that box's setting and then the number of checked boxes. countEnabled reads that
 * number back from both boxes, and getSummary uses it too.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velvirex.android.manager.MatchNoticeManager;

/**
 * 推送类型: the match-start and match-end pushes, each switched on or off and saved at once; the
 * stored push count is how many of the two are on. getSummary gives "count/2".
 */
public class ScoreEsportPushDialog extends ESportSettingDialog {
    /**
     * Both boxes are created in buildContent and read by countEnabled, so both exist before any
     * click.
     */
    private CheckBox startBox;
    private CheckBox finishBox;

    public ScoreEsportPushDialog(Context context) {
        super(context);
        setContentView(buildContent(context));
    }

    private LinearLayout buildContent(Context context) {
        LinearLayout root = titledColumn(context, "推送类型");
        startBox = new CheckBox(context);
        startBox.setText("比赛开始提醒");
        startBox.setChecked(MatchNoticeManager.isStartPushEnabled());
        // Click listeners are used rather than checked-change listeners, so the initial setChecked
        // above saves nothing.
        startBox.setOnClickListener(v -> {
            MatchNoticeManager.setPushStart(startBox.isChecked());
            // Counted after the new state is stored; for example, start on and finish off saves 1.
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

    /**
     * Reads the boxes, not the stored values, giving for example "1/2".
     */
    public String getSummary() {
        return countEnabled() + "/2";
    }
}
