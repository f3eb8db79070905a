/*
 * Single-choice dialog for a mute duration: a title naming the user, one text row per option, a
 * "查看封禁记录" row, and cancel/confirm buttons. select keeps selectedPosition, each
 * SelectData.selected flag, and each row's selected state and alpha in step. Each button reports
 * the current selectedPosition to the ClickListener. Without a listener, cancel and confirm only
 * dismiss, and the records row does nothing.
 */
package com.velvirex.android.ltty1.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.ltty1.data.SelectData;

import java.util.ArrayList;
import java.util.List;

/**
 * 禁言时长单选弹窗：标题是被禁言的用户，下面是时长选项、“查看封禁记录”和取消/确定
 */
public class CommunityPostBlockDialog extends Dialog {

    /**
     * position 为当前选中的时长
     */
    public interface ClickListener {
        void onSureClick(int position);

        void onCancelClick(int position);

        void onMessageClick(int position);
    }

    /**
     * The caller's list is stored by reference, so select writes the selected flags straight into
     * the caller's SelectData objects.
     */
    private final List<SelectData> options;
    private final String nickName;
    /**
     * Filled in onCreate in the same order as options, so index i refers to the same choice in
     * both lists.
     */
    private final List<TextView> optionViews = new ArrayList<>();
    /**
     * Starts at 0, so the first option is preselected. With an empty list it stays 0 even though
     * no option exists.
     */
    private int selectedPosition = 0;
    private ClickListener clickListener;

    public CommunityPostBlockDialog(Activity activity, List<SelectData> options, String nickName) {
        super(activity);
        this.options = options == null ? new ArrayList<>() : options;
        this.nickName = nickName;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = SimpleDialogViews.column(getContext());
        // A null nickname shows the title with nothing after the "@".
        root.addView(SimpleDialogViews.text(getContext(), "禁言 @" + (nickName == null ? "" : nickName), 16));
        for (int i = 0; i < options.size(); i++) {
            final int position = i;
            TextView view = SimpleDialogViews.text(getContext(), options.get(i).text, 14);
            view.setOnClickListener(v -> select(position));
            optionViews.add(view);
            root.addView(view);
        }
        // Applies the starting highlight only after every row exists; before the loop, there would
        // be no rows to style.
        select(selectedPosition);
        TextView message = SimpleDialogViews.text(getContext(), "查看封禁记录", 13);
        message.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMessageClick(selectedPosition);
            }
        });
        root.addView(message);
        TextView[] buttons = SimpleDialogViews.buttonRow(getContext(), root, "取消", "确定");
        buttons[0].setOnClickListener(v -> {
            if (clickListener != null) {
                // With a listener set, the dialog stays open unless the listener dismisses it.
                clickListener.onCancelClick(selectedPosition);
            } else {
                dismiss();
            }
        });
        buttons[1].setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSureClick(selectedPosition);
            } else {
                dismiss();
            }
        });
        setContentView(root);
        SimpleDialogViews.centerWindow(this);
    }

    /**
     * Gives the chosen row alpha 1 and the rest 0.5; selecting index 2 of 3 gives 0.5, 0.5, 1. The
     * size check keeps view access inside optionViews when it holds fewer rows than options.
     */
    private void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < options.size(); i++) {
            options.get(i).selected = i == position;
            if (i < optionViews.size()) {
                optionViews.get(i).setSelected(i == position);
                optionViews.get(i).setAlpha(i == position ? 1f : 0.5f);
            }
        }
    }
}
