/*
 * Draws a single row holding two groups of vertical bars, one for the home side and one for the
 * away side. Each bar shows a score line, a match count and a height proportional to that score's
 * share of the total. update normalizes the incoming groups so the adapter holds either exactly
 * two groups or none, and getCount turns that into one row or zero. getView loads the full and
 * minimum bar heights once, then bindBars walks the existing child views of each container and
 * fills each one from the matching list position.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirex.android.baselib.api.entity.Bdan;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

public class AnaBdanAdapterTop extends BaseTableAdapter {
    /**
     * After update this is either empty or exactly two groups: index 0 feeds the home container
     * and index 1 the away container.
     */
    private List<List<Bdan>> bdanGroups;
    private float fullBarHeight = 0;
    private float minBarHeight = 0;

    @Override
    public int getCount() {
        // All groups share one row, so the count is one whenever any groups are held.
        return bdanGroups == null || bdanGroups.isEmpty() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e10, parent, false);
            // The zero checks make each height load only once, on the first inflation.
            if (fullBarHeight == 0) {
                fullBarHeight = parent.getContext().getResources().getDimension(R.dimen.dp_70);
            }
            if (minBarHeight == 0) {
                minBarHeight = parent.getContext().getResources().getDimension(R.dimen.dp_10);
            }
        }
        LinearLayout llHome = convertView.findViewById(R.id.iy);
        LinearLayout llAway = convertView.findViewById(R.id.fz);
        bindBars(llHome, bdanGroups.get(0), true);
        bindBars(llAway, bdanGroups.get(1), false);
        return convertView;
    }

    private void bindBars(ViewGroup views, List<Bdan> bdans, boolean isHome) {
        // The loop is driven by the child views in the layout, not by the data: child i shows
        // bdans[i], and children beyond the list or holding a null entry get a 0-0 placeholder.
        for (int i = 0; i < views.getChildCount(); i++) {
            View bodyView = views.getChildAt(i);
            ImageView image = bodyView.findViewById(R.id.tkk);
            TextView txtScore = bodyView.findViewById(R.id.tkt);
            TextView txtNumber = bodyView.findViewById(R.id.tkp);

            if (isHome) {
                image.setBackgroundResource(R.drawable.rzl);
            } else {
                image.setBackgroundResource(R.drawable.rzw);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            // Reset because views are reused; without it a bar could keep the height from an
            // earlier bind.
            params.height = 0;
            if (bdans != null && i < bdans.size()) {
                Bdan bdan = bdans.get(i);
                if (bdan != null) {
                    txtScore.setText(bdan.getScores());//比分
                    txtNumber.setText(bdan.getTimes() + AppUtils.getString(R.string.bc));//场数
                    // Share of this score line among all matches: times "3" with a total of 12
                    // gives 0.25, so with a full height of 280 px the bar is 70 px.
                    float percent = StringParser.toFloat(bdan.getTimes()) / bdan.getTotal();//高矮
                    if (bdan.getHostScore() > bdan.getGuestScore()) {//红色
                        txtScore.setTextColor(0xFFFF4343);
                    } else if (bdan.getHostScore() < bdan.getGuestScore()) {//蓝色
                        txtScore.setTextColor(0xFF4185FF);
                    } else {
                        txtScore.setTextColor(0xFF009900);
                    }
                    params.height = (int) (fullBarHeight * percent);
                } else {
                    txtScore.setText("0-0");
                    txtNumber.setText("0场");
                    txtScore.setTextColor(0xFF009900);//绿色
                }
            } else {
                txtScore.setText("0-0");
                txtNumber.setText("0场");
                txtScore.setTextColor(0xFF009900);
            }
            // Any bar that would be zero tall is raised to the minimum height so it stays visible.
            // This covers placeholders and small shares, such as 1 of 100 with a full height of 70
            // px, where 0.7 truncates to 0.
            if (params.height == 0) {
                params.height = (int) minBarHeight;
            }
            image.setLayoutParams(params);
        }
    }

    public void update(List<List<Bdan>> bdanList) {
        if (bdanList == null) {
            bdanList = new ArrayList<>();
        }
        // Treat the input as empty when every group is null or empty.
        boolean empty = true;
        for (List<Bdan> item : bdanList) {
            if (!(item == null || item.isEmpty())) {
                empty = false;
                break;
            }
        }
        if (empty) {
            bdanList = new ArrayList<>();
        }
        // Any non-empty list that is not exactly two groups is cleared in place, so the caller's
        // list is emptied too and no row is drawn.
        if (bdanList.size() != 2) {
            if (!bdanList.isEmpty()) {
                bdanList.clear();
            }
        }
        this.bdanGroups = bdanList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
