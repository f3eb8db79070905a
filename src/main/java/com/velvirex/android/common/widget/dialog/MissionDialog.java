/*
 * Copies the mission list when constructed, and builds its view in onCreate from three parts: the
 * check-in line, a count of the missions and a close label. Only the size of the list is shown;
 * its items are never read. Subclasses change only the check-in text size, by overriding
 * getCheckInTextSize, which onCreate reads.
 */
package com.velvirex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.common.data.bean.MissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>任务弹窗</p>
 * Shows the day's check-in message and how many tasks are open, with a button that closes it.
 */
public class MissionDialog extends Dialog {
    /**
     * A private copy, so later changes to the caller's list don't alter the count; a null list
     * leaves it empty and the dialog shows 0.
     */
    protected final List<MissionBean> missionList = new ArrayList<>();
    /**
     * May be null or empty, in which case the check-in line shows empty text.
     */
    protected final String checkIn;

    public MissionDialog(Context context, List<MissionBean> missionList, String checkIn) {
        super(context);
        if (missionList != null) {
            this.missionList.addAll(missionList);
        }
        this.checkIn = checkIn;
    }

    /**
     * 签到文案字号(sp)
     */
    protected float getCheckInTextSize() {
        // The default is 18 sp; onCreate reads it, so a subclass override applies.
        return 18;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels and truncated; the views below use it whole or halved.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        TextView checkInView = new TextView(getContext());
        checkInView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getCheckInTextSize());
        checkInView.setTextColor(Color.BLACK);
        checkInView.setGravity(Gravity.CENTER);
        checkInView.setText(TextUtils.isEmpty(checkIn) ? "" : checkIn);
        content.addView(checkInView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView taskView = new TextView(getContext());
        taskView.setTextColor(Color.GRAY);
        taskView.setGravity(Gravity.CENTER);
        taskView.setPadding(0, padding / 2, 0, padding / 2);
        // For example, three missions produce "今日任务 3 项".
        taskView.setText("今日任务 " + missionList.size() + " 项");
        content.addView(taskView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView confirmView = new TextView(getContext());
        confirmView.setText("我知道了");
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(padding, padding / 2, padding, padding / 2);
        confirmView.setOnClickListener(v -> dismiss());
        content.addView(confirmView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        if (getWindow() != null) {
            // A transparent window background leaves only the white content area visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
