/*
 * A bottom-aligned, full-width dialog whose view is built in onCreate: a scroll view holding one
 * text row per reason, and a fixed cancel row below it. The reasons live in the dialog's own list.
 * bindReasons rebuilds every row from that list, both at the end of onCreate and on each
 * setReasons call. Before onCreate runs, listLayout is null and bindReasons returns at once, so
 * reasons set early are drawn when the dialog is created. All listener setters write the same
 * single field, so whichever is called last wins.
 */
package com.velvirex.android.ltty1.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvirex.android.common.widget.DialogInterface;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报弹窗：从底部弹出，列出举报理由，点一条理由就把它和位置交给监听；最后一行取消。
 * 理由列表在显示前设置，显示中再设置会立即刷新。
 */
public class TipOffDialog extends Dialog {

    /**
     * Copied from the list given to setReasons; getReasons and getData return this live list, and
     * direct edits to it show only after the next bindReasons.
     */
    private final List<ReportAuthorReason> reasons = new ArrayList<>();
    private DialogInterface<ReportAuthorReason> itemSelectListener;
    private LinearLayout listLayout;

    public TipOffDialog(Context context) {
        super(context);
    }

    public TipOffDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(listLayout);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView cancel = newRow("取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // The window spans the screen width and wraps the content height, and bottom gravity
            // pins it to the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Draws any reasons that were set before the dialog was first shown.
        bindReasons();
    }

    private TextView newRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The 14dp value is truncated to whole pixels and used as both top and bottom padding,
        // with no horizontal padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
        row.setPadding(0, padding, 0, padding);
        return row;
    }

    private void bindReasons() {
        // The views do not exist yet; onCreate calls this method again once they do.
        if (listLayout == null) {
            return;
        }
        // All old rows are removed so that repeated calls do not append duplicates.
        listLayout.removeAllViews();
        for (int i = 0; i < reasons.size(); i++) {
            // Both values are copied into finals for the lambda, so each row reports its own
            // reason and its index in the list.
            final int position = i;
            final ReportAuthorReason reason = reasons.get(i);
            TextView row = newRow(reason.getReason());
            row.setOnClickListener(v -> {
                if (itemSelectListener != null) {
                    // The dialog stays open after a choice; closing it is up to the listener.
                    itemSelectListener.onItemClick(reason, position);
                }
            });
            listLayout.addView(row);
        }
    }

    public void setReasons(List<ReportAuthorReason> list) {
        // A null list clears every reason.
        reasons.clear();
        if (list != null) {
            reasons.addAll(list);
        }
        bindReasons();
    }

    public void setData(List<ReportAuthorReason> list) {
        setReasons(list);
    }

    public void setItems(List<ReportAuthorReason> list) {
        setReasons(list);
    }

    public List<ReportAuthorReason> getReasons() {
        return reasons;
    }

    public List<ReportAuthorReason> getData() {
        return reasons;
    }

    public void setOnItemSelectListener(DialogInterface<ReportAuthorReason> listener) {
        this.itemSelectListener = listener;
    }

    /**
     * This and the setters below only delegate to setOnItemSelectListener and share its one field.
     */
    public void setOnItemSelectedListener(DialogInterface<ReportAuthorReason> listener) {
        setOnItemSelectListener(listener);
    }

    public void setOnReasonSelectedListener(DialogInterface<ReportAuthorReason> listener) {
        setOnItemSelectListener(listener);
    }

    public void setOnReasonClickListener(DialogInterface<ReportAuthorReason> listener) {
        setOnItemSelectListener(listener);
    }

    public void setOnItemClickListener(DialogInterface<ReportAuthorReason> listener) {
        setOnItemSelectListener(listener);
    }
}
