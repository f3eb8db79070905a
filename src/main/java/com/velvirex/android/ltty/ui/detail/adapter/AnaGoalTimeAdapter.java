/*
 * Fills a table of goal-time distributions, one row per Distribution. Each row holds a team logo,
 * a name, won and lost totals, and six time-range goal counts for the host side and six for the
 * guest side. For each side, getView first writes the six raw strings into their cells. It then
 * builds a Bean from the parsed numbers and uses it to highlight every cell whose text equals that
 * side's maximum, unless all six counts are equal or the maximum is 0. Host and guest highlights
 * use separate colours but the same logic. update replaces the list and redraws, and hasHeadView
 * returns true with a fixed header layout.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirex.android.baselib.api.entity.Distribution;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计信息 进球时间
 */

public class AnaGoalTimeAdapter extends BaseTableAdapter {
    /**
     * Null until update runs, which getCount treats as zero rows.
     */
    private List<Distribution> distributions;

    @Override
    public int getCount() {
        return distributions == null ? 0 : distributions.size();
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e18, parent, false);
        }

        ImageView logo = convertView.findViewById(R.id.kp);
        TextView name = convertView.findViewById(R.id.e1d);
        TextView winTotal = convertView.findViewById(R.id.tte);

        TextView hostRange15 = convertView.findViewById(R.id.tty);
        TextView hostRange30 = convertView.findViewById(R.id.ttf);
        TextView hostRange45 = convertView.findViewById(R.id.ttd);
        TextView hostRange60 = convertView.findViewById(R.id.ttj);
        TextView hostRange75 = convertView.findViewById(R.id.ttb);
        TextView hostRange90 = convertView.findViewById(R.id.tkc);

        // The logo, name, totals and cell texts are taken straight from the Distribution. Only the
        // highlighting derives anything from them.
        Distribution distribution = distributions.get(position);
        ImgLoadUtil.loadImage(parent.getContext(), distribution.getTeamLogo(), logo);
        name.setText(distribution.getTeamName());
        winTotal.setText(AppUtils.getString(R.string.b6) + distribution.getWinTotal());
        hostRange15.setText(distribution.getHostRange15());
        hostRange30.setText(distribution.getHostRange30());
        hostRange45.setText(distribution.getHostRange45());
        hostRange60.setText(distribution.getHostRange60());
        hostRange75.setText(distribution.getHostRange75());
        hostRange90.setText(distribution.getHostRange90());
        // Must run after the setText calls above, because highlighting compares each cell's
        // current text with the maximum.
        Bean bean = buildHostBean(distribution);
        highlightHostCell(bean, hostRange15);
        highlightHostCell(bean, hostRange30);
        highlightHostCell(bean, hostRange45);
        highlightHostCell(bean, hostRange60);
        highlightHostCell(bean, hostRange75);
        highlightHostCell(bean, hostRange90);

        // The guest half repeats the host steps, using the guest getters and the lost total.
        TextView lostTotal = convertView.findViewById(R.id.tkz);

        TextView guestRange15 = convertView.findViewById(R.id.tkr);
        TextView guestRange30 = convertView.findViewById(R.id.tk1);
        TextView guestRange45 = convertView.findViewById(R.id.tkv);
        TextView guestRange60 = convertView.findViewById(R.id.tk2);
        TextView guestRange75 = convertView.findViewById(R.id.tk6);
        TextView guestRange90 = convertView.findViewById(R.id.tko);

        lostTotal.setText("失" + distribution.getLostTotal());
        guestRange15.setText(distribution.getGuestRange15());
        guestRange30.setText(distribution.getGuestRange30());
        guestRange45.setText(distribution.getGuestRange45());
        guestRange60.setText(distribution.getGuestRange60());
        guestRange75.setText(distribution.getGuestRange75());
        guestRange90.setText(distribution.getGuestRange90());


        Bean guestBean = buildGuestBean(distribution);
        highlightGuestCell(guestBean, guestRange15);
        highlightGuestCell(guestBean, guestRange30);
        highlightGuestCell(guestBean, guestRange45);
        highlightGuestCell(guestBean, guestRange60);
        highlightGuestCell(guestBean, guestRange75);
        highlightGuestCell(guestBean, guestRange90);
        return convertView;
    }

    @Override
    public View getEmptyView(View previewView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ez2, parent, false);
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View headPreview, ViewGroup parent) {
        if (headPreview == null) {
            headPreview = LayoutInflater.from(parent.getContext()).inflate(R.layout.e1x, parent, false);
        }
        return headPreview;
    }

    private Bean buildHostBean(Distribution distribution) {
        int range15 = StringParser.toInt(distribution.getHostRange15());
        int range30 = StringParser.toInt(distribution.getHostRange30());
        int range45 = StringParser.toInt(distribution.getHostRange45());
        int range60 = StringParser.toInt(distribution.getHostRange60());
        int range75 = StringParser.toInt(distribution.getHostRange75());
        int range90 = StringParser.toInt(distribution.getHostRange90());
        // Largest of the six parsed counts. For example, "1","3","0","3","2","1" gives max 3 and
        // maxText "3", so the 30 and 60 cells are both highlighted, because tied cells all match.
        int max = Math.max(Math.max(Math.max(Math.max(Math.max(range15, range30), range45), range60), range75), range90);
        Bean bean = new Bean();
        // uniform is true when all six counts are equal, in which case no cell stands out.
        bean.uniform = range15 == range30 && range30 == range45 && range45 == range60 && range60 == range75 && range75 == range90;
        // A maximum of 0 also suppresses highlighting, for example when every count is zero.
        if (max == 0) {
            bean.uniform = true;
        }
        bean.maxText = max + "";
        return bean;
    }

    private void highlightHostCell(Bean bean, TextView cell) {
        // Matching is by text, so a cell is highlighted only when its displayed string is exactly
        // the decimal form of max. The else branch clears the background left on recycled rows.
        if (!bean.uniform && cell.getText().toString().equals(bean.maxText)) {
            cell.setBackgroundColor(0xFFFF4343);
        } else {
            cell.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    /**
     * Same computation as buildHostBean, over the six guest ranges.
     */
    private Bean buildGuestBean(Distribution distribution) {
        int range15 = StringParser.toInt(distribution.getGuestRange15());
        int range30 = StringParser.toInt(distribution.getGuestRange30());
        int range45 = StringParser.toInt(distribution.getGuestRange45());
        int range60 = StringParser.toInt(distribution.getGuestRange60());
        int range75 = StringParser.toInt(distribution.getGuestRange75());
        int range90 = StringParser.toInt(distribution.getGuestRange90());
        int max = Math.max(Math.max(Math.max(Math.max(Math.max(range15, range30), range45), range60), range75), range90);
        Bean bean = new Bean();
        bean.uniform = range15 == range30 && range30 == range45 && range45 == range60 && range60 == range75 && range75 == range90;
        if (max == 0) {
            bean.uniform = true;
        }
        bean.maxText = max + "";
        return bean;
    }

    /**
     * Same rule as highlightHostCell, with the guest highlight colour.
     */
    private void highlightGuestCell(Bean bean, TextView cell) {
        if (!bean.uniform && cell.getText().toString().equals(bean.maxText)) {
            cell.setBackgroundColor(0xFF4185FF);
        } else {
            cell.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void update(List<Distribution> distributions) {
        // A null list becomes an empty one, so the table shows no rows.
        if (distributions == null) {
            distributions = new ArrayList<>();
        }
        this.distributions = distributions;
        notifyDataSetChanged();
    }

    /**
     * Per-row result of the max scan: maxText is the largest count as a string, and uniform says
     * to skip highlighting.
     */
    class Bean {
        String maxText;
        boolean uniform;
    }
}
