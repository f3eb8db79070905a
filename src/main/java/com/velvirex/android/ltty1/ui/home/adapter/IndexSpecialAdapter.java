/*
 * Binds match summaries into cards that sit two to a row's width. Each card's width comes from
 * itemWidth, and its left margin depends on whether it is first. Each binding fills league, team
 * names, logos and scores. The leading side's score is drawn dark and the trailing side's grey.
 * matchStatus picks the state text and whether a live icon shows. Tapping a card opens that
 * match's detail page by match id and sport id.
 */
package com.velvirex.android.ltty1.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.bean.MatchData;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;

/**
 * 特别推荐item
 */
public class IndexSpecialAdapter extends BaseQuickAdapter<MatchData, BaseViewHolder> {

    /**
     * Pixel width that two cards plus their spacing share. It is package-visible and must be set
     * before binding, since every card's width is derived from it.
     */
    int itemWidth;

    protected IndexSpecialAdapter() {
        super(0);
    }

    private String emptyIfNull(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchData item, int pos) {
        View layoutLeftBottom = helper.getView(R.id.rlt);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutLeftBottom.getLayoutParams();
        //两个item的宽
        int twoItemCount = 2;
        int twoItemSpace = SmartUtil.dp2px(32);
        // Two cards share itemWidth minus 32dp. For example, with itemWidth 1080 px and 32dp = 96
        // px at 3x density, each card is (1080 - 96) / 2 = 492 px wide.
        params.width = (itemWidth - twoItemSpace) / twoItemCount;
        // Only the first card gets a 12dp left margin; every later card gets 8dp.
        if (pos == 0) {
            params.leftMargin = SmartUtil.dp2px(12);
        } else {
            params.leftMargin = SmartUtil.dp2px(8);
        }
        layoutLeftBottom.setLayoutParams(params);

        TextView tvChampion = helper.getView(R.id.rlk);

        TextView tvState = helper.getView(R.id.rlp);

        ImageView ivHomeIcon = helper.getView(R.id.rlq);
        TextView tvHomeTeamName = helper.getView(R.id.rlw);
        TextView tvHomeScore = helper.getView(R.id.rll);

        ImageView ivGuestIcon = helper.getView(R.id.rlg);
        TextView tvGuestTeamName = helper.getView(R.id.rl4);
        TextView tvGuestScore = helper.getView(R.id.rlm);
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
        tvHomeTeamName.setText(emptyIfNull(homeName));

        ImgLoadUtil.loadLogo(mContext, guestLogo, ivGuestIcon);
        tvGuestTeamName.setText(emptyIfNull(guestName));
        // Higher score dark and lower score grey; a tie leaves both dark. For example, 2-1 makes
        // home dark and guest grey, and 1-3 makes home grey and guest dark.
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
        tvHomeScore.setText(emptyIfNull(homeScore + ""));
        tvGuestScore.setText(emptyIfNull(guestScore + ""));
        // Status 1 shows a literal not-started label, 2 shows the server's status text, and 3
        // shows string y5. Any other value clears the text. The live icon is shown only for status
        // 2.
        if (status == 1) {
            ivLiveEva.setVisibility(View.GONE);
            tvState.setText("未开始");
        } else if (status == 2) {
            ivLiveEva.setVisibility(View.VISIBLE);
            // hasLive 1 shows eph. hasLive 0 with a non-zero lmtMode shows epu.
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

        // Copied into effectively final locals so the anonymous listener can capture them.
        int id = item.getMatchId();
        int type = item.getSportId();
        // The listener is replaced on every bind, so a recycled card opens the match it currently
        // shows.
        helper.getView(R.id.rlt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateToDetailUtil.toMatchDetail(mContext, id, type);
            }
        });

    }
}
