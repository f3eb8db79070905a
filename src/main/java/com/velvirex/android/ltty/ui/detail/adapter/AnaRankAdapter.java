/*
 * Shows league standings as table rows through BaseTableAdapter. update() stores the list, putting
 * an empty list in place of null, and calls notifyDataSetChanged; getCount and getView then read
 * that list. Each row turns one LeaguePoint's string fields into cell text, shows "-" for blank
 * values, and works out a win percentage and a streak label. Row backgrounds alternate between two
 * skin colors by even and odd position.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.entity.LeaguePoint;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ArithUtil;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

public class AnaRankAdapter extends BaseTableAdapter {

    /**
     * Stays null until update() is first called, and getCount reports zero rows until then.
     */
    private List<LeaguePoint> leaguePoints;

    @Override
    public int getCount() {
        return leaguePoints == null ? 0 : leaguePoints.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem, which gives null for every position; row data is
        // read from leaguePoints inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View headView, ViewGroup parent) {
        View head = headView;
        if (head == null) {
            // A layout is inflated only when no recycled header is passed in, but the title text
            // is set again on every call.
            head = LayoutInflater.from(parent.getContext()).inflate(R.layout.e1e, parent, false);
        }
        TextView tvName = head.findViewById(R.id.e9y);
        tvName.setText(StringChartConstant.RANK_HEADER);

        return head;
    }

    @Override
    public View getEmptyView(View emptyView, ViewGroup parent) {
        // The passed-in view is ignored, so a new empty-state layout is inflated on each call.
        emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ez6, parent, false);

        return emptyView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e1h, parent, false);
        }

        TextView tvRank = view.findViewById(R.id.rg0);
        TextView tvName = view.findViewById(R.id.rga);
        TextView tvWinFail = view.findViewById(R.id.r8o);
        TextView tvWinRate = view.findViewById(R.id.r76);
        TextView tvPoint = view.findViewById(R.id.r7o);
        TextView tvPointLose = view.findViewById(R.id.r7t);
        TextView tvContin = view.findViewById(R.id.e9l);

        LeaguePoint point = leaguePoints.get(position);

        // 排名
        String rank = TextUtils.isEmpty(point.getDepart())
                ? AppUtils.getString(R.string.b8) : point.getDepart();
        // The prefix is the depart field, or a string resource when depart is blank, and the team
        // rank is appended to it, so depart "A" with rank "3" shows "A3". A blank team rank shows
        // "-" whatever depart holds.
        tvRank.setText(TextUtils.isEmpty(point.getTeamRank())
                ? "-" : rank + point.getTeamRank());

        // 队名
        tvName.setText(TextUtils.isEmpty(point.getCurrTeamNameLen4())
                ? "-" : point.getCurrTeamNameLen4());

        // 胜负率
        String winFail = point.getWin() + "-" + point.getLost();
        boolean isWinEmpty = TextUtils.isEmpty(point.getWin());
        boolean isLoseEmpty = TextUtils.isEmpty(point.getLost());
        // The rate is win / (win + lost) * 100, passed to ArithUtil.round with 1, then given a "%"
        // suffix. For example, win "12" and lost "8" give 12 / 20 * 100 = 60 before rounding. A
        // zero sum shows "-" so the division is never done.
        String winRateStr = StringParser.parseFloat(point.getWin()) + StringParser.parseFloat(point.getLost()) == 0
                ? "-" : ArithUtil.round(StringParser.parseFloat(point.getWin())
                / (StringParser.parseFloat(point.getWin()) + StringParser.parseFloat(point.getLost())) * 100.0F, 1) + "%";
        // Both cells are forced to "-" only when win and lost are both blank; if just one is
        // blank, the raw concatenation and the parsed rate are still shown.
        if (isWinEmpty && isLoseEmpty) {
            winFail = "-";
            winRateStr = "-";
        }
        tvWinFail.setText(winFail);
        tvWinRate.setText(winRateStr);

        // 积分
        tvPoint.setText(TextUtils.isEmpty(point.getPoints()) ? "-" : point.getPoints());

        // 失分
        tvPointLose.setText(TextUtils.isEmpty(point.getLostPoints()) ? "-" : point.getLostPoints());

        // 连胜连败
        String status = "-";
        if (!TextUtils.isEmpty(point.getContinuousStatus())) {
            // A positive count gets one string-resource suffix. A negative count is shown as its
            // absolute value with a different suffix, so -3 shows "3" followed by that suffix.
            // Zero or a blank status leaves "-".
            int c = StringParser.parseInt(point.getContinuousStatus());
            if (c > 0) {
                status = c + AppUtils.getString(R.string.bx);
            } else if (c < 0) {
                status = c * -1 + AppUtils.getString(R.string.b5);
            }
        }
        tvContin.setText(status);
        // Even positions take the first skin color and odd positions the second. Because the color
        // is set on every bind, a recycled view never keeps the previous row's shade.
        if (position % 2 == 0) {
            view.setBackgroundColor(SkinCompatResources.getColor(AppUtils
                    .getAppContext(), R.color.skin_ffffff_66131823));
        } else {
            view.setBackgroundColor(SkinCompatResources.getColor(AppUtils
                    .getAppContext(), R.color.skin_F6F7F9_66121212));
        }
        return view;
    }

    public void update(List<LeaguePoint> data) {
        // Null input is replaced by an empty list, so leaguePoints is never null after any update.
        this.leaguePoints = data == null ? new ArrayList<>() : data;

        notifyDataSetChanged();
    }
}
