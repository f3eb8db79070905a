/*
 * Renders up to four rows of goal-count statistics, each with a period label and two horizontal
 * bars whose widths and percentage labels come from the host and guest shares in a GoalInfo.
 * update swaps in a new list and triggers a redraw, and getView then reads that list by position,
 * so there are no rows until update has supplied data. Row views are inflated once and recycled,
 * and the bar scale is read from a dimension resource when the first row is inflated.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvirex.android.baselib.api.entity.GoalInfo;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计信息 进球数
 */

public class AnaGoalNumAdapter extends BaseTableAdapter {
    private List<GoalInfo> goals;
    private String hostTitle;
    private String guestTitle;
    /**
     * Pixel width of a full 100% bar. It stays 0 until getView inflates the first row, and all
     * rows share it.
     */
    private float barUnitWidth = 0;

    public AnaGoalNumAdapter(String hostTitle, String guestTitle) {
        this.hostTitle = hostTitle;
        this.guestTitle = guestTitle;
    }

    @Override
    public int getCount() {
        // Only the first four entries are shown, even when update supplies more.
        return goals == null ? 0 : Math.min(goals.size(), 4);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e1m, parent, false);
            // Read here rather than in the constructor because no Context is available until
            // getView has a parent.
            barUnitWidth = convertView.getContext().getResources().getDimension(R.dimen.dp_110);
        }
        TextView tvTime = convertView.findViewById(R.id.tt3);
        TextView tvWeigh1 = convertView.findViewById(R.id.ttx);
        TextView tvWeigh2 = convertView.findViewById(R.id.tt8);
        TextView mBar1 = convertView.findViewById(R.id.tt5);
        TextView mBar2 = convertView.findViewById(R.id.tt9);

        GoalInfo goalInfo = goals.get(position);
        tvTime.setText(goalInfo.getPeroid() + "+");
        // Shares arrive as fraction strings. "0.5" becomes 50 for the label, and the bar becomes
        // 0.5 times barUnitWidth, so with a 300px unit it is 150px wide.
        int weigh1 = (int) (StringParser.toFloat(goalInfo.getHostPercent()) * 100);
        int weigh2 = (int) (StringParser.toFloat(goalInfo.getGuestPercent()) * 100);
        mBar1.setWidth((int) (StringParser.toFloat(goalInfo.getHostPercent()) * barUnitWidth));
        mBar2.setWidth((int) (StringParser.toFloat(goalInfo.getGuestPercent()) * barUnitWidth));
        // The side with the larger share gets its own pair of backgrounds. Equal shares fall to
        // the last branch, which takes one drawable from each of the other two pairs. Every branch
        // sets both bars, so a recycled row never keeps the previous row's backgrounds.
        if (weigh1 > weigh2) {
            mBar1.setBackgroundResource(R.drawable.r3);
            mBar2.setBackgroundResource(R.drawable.r4);
        } else if (weigh1 < weigh2) {
            mBar1.setBackgroundResource(R.drawable.rg);
            mBar2.setBackgroundResource(R.drawable.r8);
        } else {
            mBar1.setBackgroundResource(R.drawable.rg);
            mBar2.setBackgroundResource(R.drawable.r4);
        }
        tvWeigh1.setText(weigh1 + "%");
        tvWeigh2.setText(weigh2 + "%");
        return convertView;
    }

    @Override
    public View getEmptyView(View previewView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ez2, parent, false);
    }

    @Override
    public boolean hasHeadView() {
        return false;
    }

    @Override
    public View getHeadView(View headPreview, ViewGroup parent) {
        // Titles are applied only on first inflation. That is enough because they are fixed in the
        // constructor and never change.
        if (headPreview == null) {
            headPreview = LayoutInflater.from(parent.getContext()).inflate(R.layout.e13, parent, false);
            TextView hostTv = headPreview.findViewById(R.id.tt7);
            TextView guestTv = headPreview.findViewById(R.id.tth);
            hostTv.setText(hostTitle);
            guestTv.setText(guestTitle);
        }
        return headPreview;
    }

    public void update(List<GoalInfo> goalInfoList) {
        // A null list is replaced by an empty one, so getCount reports zero rows.
        if (goalInfoList == null) {
            goalInfoList = new ArrayList<>();
        }
        goals = goalInfoList;
        notifyDataSetChanged();
    }

}
