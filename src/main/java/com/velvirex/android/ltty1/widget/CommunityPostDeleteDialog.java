/*
 * Single-choice dialog for a delete reason: one text row per option, followed by cancel and
 * confirm buttons. The first option is selected by default. select updates selectedPosition, each
 * SelectData.selected flag and the row highlight, and both buttons report selectedPosition to the
 * SureOrCancelListener. Without a listener, both buttons only dismiss. Members and steps are
 * protected, so subclasses can change how options are added or what the buttons do.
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
 * 删帖原因单选弹窗：选中一项后点确定，把选中的位置交给监听（默认第一项）
 */
public class CommunityPostDeleteDialog extends Dialog {

    /**
     * position 为当前选中的选项
     */
    public interface SureOrCancelListener {
        void onSureClick(int position);

        void onCancelClick(int position);
    }

    /**
     * The caller's list is stored by reference, so selection flags are written into the caller's
     * items.
     */
    protected final List<SelectData> options;
    protected int selectedPosition = 0;
    /**
     * Kept parallel to options; addOptions clears and refills it.
     */
    protected final List<TextView> optionViews = new ArrayList<>();
    private SureOrCancelListener sureOrCancelListener;

    public CommunityPostDeleteDialog(Activity activity, List<SelectData> options) {
        super(activity);
        this.options = options == null ? new ArrayList<>() : options;
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.sureOrCancelListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = SimpleDialogViews.column(getContext());
        addOptions(root);
        TextView[] buttons = SimpleDialogViews.buttonRow(getContext(), root, "取消", "确定");
        // Goes through the overridable onCancel and onSure rather than calling the listener
        // directly.
        buttons[0].setOnClickListener(v -> onCancel());
        buttons[1].setOnClickListener(v -> onSure());
        setContentView(root);
        SimpleDialogViews.centerWindow(this);
    }

    protected void addOptions(LinearLayout root) {
        // Clearing first keeps optionViews aligned with options if addOptions is called again.
        optionViews.clear();
        for (int i = 0; i < options.size(); i++) {
            final int position = i;
            TextView view = SimpleDialogViews.text(getContext(), options.get(i).text, 14);
            view.setOnClickListener(v -> select(position));
            optionViews.add(view);
            root.addView(view);
        }
        // Applies the current selection, initially 0, once all rows exist; with an empty list
        // nothing visible changes.
        select(selectedPosition);
    }

    /**
     * With three options, select(1) leaves only options[1].selected true and sets row alphas to
     * 0.5, 1, 0.5. A position out of range clears every flag and dims every row.
     */
    protected void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < options.size(); i++) {
            options.get(i).selected = i == position;
            if (i < optionViews.size()) {
                optionViews.get(i).setSelected(i == position);
                optionViews.get(i).setAlpha(i == position ? 1f : 0.5f);
            }
        }
    }

    /**
     * When a listener is set, closing the dialog is the listener's job; without one the dialog
     * dismisses itself.
     */
    protected void onSure() {
        if (sureOrCancelListener != null) {
            sureOrCancelListener.onSureClick(selectedPosition);
        } else {
            dismiss();
        }
    }

    protected void onCancel() {
        if (sureOrCancelListener != null) {
            sureOrCancelListener.onCancelClick(selectedPosition);
        } else {
            dismiss();
        }
    }
}
