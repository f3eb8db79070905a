/*
 * Shows four fixed lines about a mute (user, ban time, number of days and an explanation) and a
 * "知道了" row that dismisses the dialog. No result goes back to the caller; all text is fixed when
 * the dialog is constructed and laid out once in onCreate.
 */
package com.velvirex.android.ltty1.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 被禁言提示：用户、禁言时间、禁言天数和说明，点“知道了”关闭
 */
public class CommunityPostBlockTipDialog extends Dialog {

    private final String username;
    private final String bannedTime;
    private final String banNum;
    private final CharSequence tip;

    public CommunityPostBlockTipDialog(Activity activity, String username, String bannedTime, String banNum, CharSequence tip) {
        super(activity);
        this.username = username;
        this.bannedTime = bannedTime;
        this.banNum = banNum;
        this.tip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = SimpleDialogViews.column(getContext());
        // Rows are added in a fixed order: username, ban time, ban day count, then tip.
        root.addView(SimpleDialogViews.text(getContext(), username, 16));
        root.addView(SimpleDialogViews.text(getContext(), bannedTime, 14));
        root.addView(SimpleDialogViews.text(getContext(), banNum, 14));
        root.addView(SimpleDialogViews.text(getContext(), tip, 14));
        TextView ok = SimpleDialogViews.text(getContext(), "知道了", 15);
        // This row is the only view in the dialog with a click action.
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok);
        setContentView(root);
        SimpleDialogViews.centerWindow(this);
    }
}
