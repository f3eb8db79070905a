/*
 * Binds a single match summary card. League, team names, logos and scores are filled the same way,
 * and the leading side's score is drawn dark and the other grey. matchStatus picks the state label
 * and the live icon, and a tap opens the match detail page by match id and sport id. Unlike
 * IndexSpecialAdapter, it leaves the card's layout params as inflated. Its not-started label comes
 * from string y9, and the guest score is read from view rl3.
 */
package com.velvirex.android.ltty1.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.bean.MatchData;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;

public class IndexSpecialJustOneAdapter extends BaseQuickAdapter<MatchData, BaseViewHolder> {
    protected IndexSpecialJustOneAdapter() {
        super(0);
    }

    private String emptyIfNull(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchData item, int pos) {
        TextView tvChampion = helper.getView(R.id.rlk);
        TextView tvState = helper.getView(R.id.rlp);

        ImageView ivHomeIcon = helper.getView(R.id.rlq);
        TextView tvHomeTeamName = helper.getView(R.id.rlw);
        TextView tvHomeScore = helper.getView(R.id.rll);

        TextView tvGuestScore = helper.getView(R.id.rl3);
        ImageView ivGuestIcon = helper.getView(R.id.rlg);
        TextView tvGuestTeamName = helper.getView(R.id.rl4);
        ImageView ivLiveEva = helper.getView(R.id.rls);

        int status = item.getMatchStatus();
        String statusDesc = item.getMatchStatusDesc();
        item.getMatchTime();
        String league = item.getLeagueName();
        String homeLogo = item.getHostTeamLogo();
        String homeName = item.getHostTeamName();
        int homeScore = item.getHostTeamScore();
        String guestLogo = item.getGuestTeamLogo();
        String guestName = item.getGuestTeamName();
        int guestScore = item.getGuestTeamScore();
        tvChampion.setText(emptyIfNull(league));
        ImgLoadUtil.loadLogo(mContext, homeLogo, ivHomeIcon);
        ImgLoadUtil.loadLogo(mContext, guestLogo, ivGuestIcon);
        tvHomeTeamName.setText(emptyIfNull(homeName));
        tvGuestTeamName.setText(emptyIfNull(guestName));
        // Ties keep both scores dark. Otherwise the higher side is dark (1e1e1e) and the lower
        // grey (999999). For example, 0-2 gives grey home and dark guest.
        if (homeScore > guestScore) {
            tvHomeScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            tvGuestScore.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else if (homeScore == guestScore) {
            tvHomeScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            tvGuestScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {
            tvHomeScore.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tvGuestScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        }
        // An int turned into text is never empty, so a score of 0 shows as "0".
        tvHomeScore.setText(emptyIfNull(homeScore + ""));
        tvGuestScore.setText(emptyIfNull(guestScore + ""));
        // Status 1 uses string y9, status 2 uses the server text, status 3 uses y5, and anything
        // else shows blank. Only status 2 makes the live icon visible.
        if (status == 1) {
            ivLiveEva.setVisibility(View.GONE);
            tvState.setText(AppUtils.getString(R.string.y9));
        } else if (status == 2) {
            ivLiveEva.setVisibility(View.VISIBLE);
            // The icon image depends on hasLive: 1 gives eph, and 0 together with a non-zero
            // lmtMode gives epu.
            if (1 == item.getHasLive()) {
                ivLiveEva.setImageResource(R.drawable.eph);
            } else if (0 == item.getHasLive() && (item.getLmtMode() != 0)) {
                ivLiveEva.setImageResource(R.drawable.epu);
            }
            tvState.setText(TextUtils.isEmpty(statusDesc) ? "" : statusDesc);
        } else if (status == 3) {
            ivLiveEva.setVisibility(View.GONE);
            tvState.setText(AppUtils.getString(R.string.y5));
        } else {
            ivLiveEva.setVisibility(View.GONE);
            tvState.setText("");
        }

        int id = item.getMatchId();
        int type = item.getSportId();
        // The click target is rebound on every bind, so recycled views navigate with this item's
        // captured id and sport id.
        helper.getView(R.id.rlt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateToDetailUtil.toMatchDetail(mContext, id, type);
            }
        });
    }
}
