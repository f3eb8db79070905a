/*
 * Shows career stat rows using two item types whose layouts are fixed in the constructor, with the
 * type 1 layout chosen by isTeamMode. Only type 0 rows are filled. In team mode a row shows
 * season, team name and nine counting fields. Otherwise it shows season, tournament, a team logo,
 * appearance and minute counts, goals, assists and cards, plus a score colored by range. Empty
 * text fields display as "-" in both modes.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.BasketBallPlayerCareerStat;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;

public class BasketBallPlayerCareerStatAadapter extends BaseMultiItemQuickAdapter<BasketBallPlayerCareerStat, BaseViewHolder> {

    private boolean isTeamMode;

    public BasketBallPlayerCareerStatAadapter(boolean isTeamMode) {
        // The adapter starts with no data.
        super(null);
        this.isTeamMode = isTeamMode;
        addItemType(0, R.layout.evc);
        // The mode is read only here and in convert, so switching modes needs a new adapter for
        // the layouts to match.
        addItemType(1, isTeamMode ? R.layout.evz : R.layout.ev9);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasketBallPlayerCareerStat item, int position) {
        // Type 1 rows keep their inflated layout unchanged, because only type 0 is bound.
        switch (helper.getItemViewType()) {
            case 0:
                if (isTeamMode) {
                    helper.setText(R.id.tku, item.getSeasonName());
                    helper.setText(R.id.rux, item.getTeamName());
                    helper.setText(R.id.ru5, TextUtils.isEmpty(item.playerCount) ? "-" : item.playerCount);
                    helper.setText(R.id.ru9, TextUtils.isEmpty(item.points) ? "-" : item.points);
                    helper.setText(R.id.ru0, TextUtils.isEmpty(item.rebounds) ? "-" : item.rebounds);
                    helper.setText(R.id.rua, TextUtils.isEmpty(item.assists) ? "-" : item.assists);
                    helper.setText(R.id.ruu, TextUtils.isEmpty(item.steals) ? "-" : item.steals);
                    helper.setText(R.id.ru7, TextUtils.isEmpty(item.blocks) ? "-" : item.blocks);
                    helper.setText(R.id.ruh, TextUtils.isEmpty(item.turnovers) ? "-" : item.turnovers);
                    helper.setText(R.id.rue, TextUtils.isEmpty(item.personalFouls) ? "-" : item.personalFouls);
                    helper.setText(R.id.rui, TextUtils.isEmpty(item.plusMinus) ? "-" : item.plusMinus);
                    // In team mode the last column always gets this fixed text color.
                    helper.setTextColor(R.id.rui, Color.parseColor("#f26161"));
                } else {
                    helper.setText(R.id.tku, item.getSeasonName());
                    helper.setText(R.id.rux, item.getTournamentName());
                    // setGone takes a visibility flag: in this mode ru5 is hidden and tk7 is
                    // shown.
                    helper.setGone(R.id.ru5, false);
                    helper.setGone(R.id.tk7, true);
                    ImgLoadUtil.loadImageWithMipmap(mContext, item.teamLogo, (ImageView) helper.getView(R.id.kp));
                    helper.setText(R.id.ru9, TextUtils.isEmpty(item.playerCount) ? "-" : item.playerCount);
                    helper.setText(R.id.ru0, TextUtils.isEmpty(item.firstCount) ? "-" : item.firstCount);
                    // playerTime is numeric, so 0 rather than empty text marks a missing value.
                    helper.setText(R.id.rua, item.playerTime == 0 ? "-" : item.playerTime + "");
                    helper.setText(R.id.ruu, TextUtils.isEmpty(item.goals) ? "-" : item.goals);
                    helper.setText(R.id.ru7, TextUtils.isEmpty(item.assists) ? "-" : item.assists);
                    helper.setText(R.id.ruh, TextUtils.isEmpty(item.yellowCards) ? "-" : item.yellowCards);
                    helper.setText(R.id.rue, TextUtils.isEmpty(item.redCards) ? "-" : item.redCards);
                    String text;
                    // The comparisons are strict, so a value on a boundary drops to the next band:
                    // 9.0 gets the second color, 7.0 the fourth, and 6.5 the default gray. Exactly
                    // 0 shows "-" instead of a number.
                    if (item.score > 9.5) text = "<font color=#fd5b5b>" + item.score + "</font>";
                    else if (item.score > 8.5) text = "<font color=#f5a623>" + item.score + "</font>";
                    else if (item.score > 7.5) text = "<font color=#639ef0>" + item.score + "</font>";
                    else if (item.score > 6.5) text = "<font color=#36c899>" + item.score + "</font>";
                    else if(item.score == 0) text = "<font color=#222222>" + "-" + "</font>";
                    else text = "<font color=#666666>" + item.score + "</font>";
                    ((TextView) helper.getView(R.id.rui)).setText(Html.fromHtml(text));
                }
                break;
            default:
        }
    }
}
