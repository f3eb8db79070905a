package com.velvirex.android.ltty3.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.MatchItem;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * 电竞比赛列表: one match per row (time, both teams with logos and scores, follow star). Rows of
 * item type 2 are group titles and show only their title. In dialog mode (the league's match list
 * dialog) the per-row tournament is hidden, since the dialog's header already names it.
 */
public class MatchListRcvAdapter extends BaseQuickAdapter<MatchItem, BaseViewHolder> {
    private static final int ITEM_TYPE_TITLE = 2;

    private final Context context;
    private boolean dialogMode;

    public MatchListRcvAdapter(Context context) {
        super(R.layout.ltty3_item_match_list, new ArrayList<>());
        this.context = context;
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MatchItem item, int position) {
        if (item == null) return;
        boolean title = item.getItemType() == ITEM_TYPE_TITLE;
        helper.setGone(R.id.ltty3_match_title, title);
        helper.setGone(R.id.ltty3_match_content, !title);
        if (title) {
            helper.setText(R.id.ltty3_match_title, item.getTournamentName());
            return;
        }
        helper.setGone(R.id.ltty3_match_tournament, !dialogMode);
        helper.setText(R.id.ltty3_match_tournament, item.getTournamentName())
                .setText(R.id.ltty3_match_time, item.getMatchTime())
                .setText(R.id.ltty3_match_home_name, item.getHomeTeamName())
                .setText(R.id.ltty3_match_away_name, item.getAwayTeamName())
                .setText(R.id.ltty3_match_score, item.getHomeScore() + " : " + item.getAwayScore());
        ImgLoadUtil.loadTeamLogo(context, item.getHomeTeamLogo(), helper.getView(R.id.ltty3_match_home_logo));
        ImgLoadUtil.loadTeamLogo(context, item.getAwayTeamLogo(), helper.getView(R.id.ltty3_match_away_logo));
        // 关注: hasFollow 0 is not followed, anything else followed.
        helper.getView(R.id.rn4).setSelected(item.getHasFollow() != 0);
        helper.addOnClickListener(R.id.rn4);
    }
}
