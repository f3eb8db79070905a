/*
 * Shows a bottom sheet with two radio buttons for the schedule layout and pre-selects the stored
 * choice. When a new button is selected, onLayoutChosen saves the choice, posts it as a Boolean on
 * the event bus and dismisses the sheet.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.manager.MatchNoticeManager;

/**
 * 赛程排版: the professional portrait layout (专业竖版) or the classic landscape one (传统横版).
 * Picking one stores it, posts it on "KEY_change_esport_Typesetting" (true for portrait) and closes
 * the dialog.
 */
public class ScoreESportSetTypeSettingDialog extends ESportSettingDialog {
    /**
     * Fixed view ids let the checked id tell the two buttons apart.
     */
    private static final int ID_PORTRAIT = 1;
    private static final int ID_LANDSCAPE = 2;

    public ScoreESportSetTypeSettingDialog(Context context) {
        super(context);
        setContentView(buildContent(context));
    }

    private LinearLayout buildContent(Context context) {
        LinearLayout root = titledColumn(context, "赛程排版");
        RadioGroup group = new RadioGroup(context);
        RadioButton portrait = new RadioButton(context);
        portrait.setId(ID_PORTRAIT);
        portrait.setText("专业竖版");
        group.addView(portrait, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        RadioButton landscape = new RadioButton(context);
        landscape.setId(ID_LANDSCAPE);
        landscape.setText("传统横版");
        group.addView(landscape, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        // The stored value is checked before the listener is attached, so this initial selection
        // does not save, post or dismiss.
        group.check(MatchNoticeManager.isListTypesetting() ? ID_PORTRAIT : ID_LANDSCAPE);
        group.setOnCheckedChangeListener((g, checkedId) -> onLayoutChosen(checkedId == ID_PORTRAIT));
        root.addView(group);
        return root;
    }

    private void onLayoutChosen(boolean isPortrait) {
        // Saved before posting, so the stored setting already matches the value that receivers
        // get.
        MatchNoticeManager.setListTypesetting(isPortrait);
        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class).post(isPortrait);
        // Any change closes the sheet right away.
        dismiss();
    }
}
