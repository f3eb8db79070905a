/*
 * Binds one league standings row per KogLeague from a single layout. A row shows its title block
 * only when the item asks for it. The divider view is shown on every titled row except position 0,
 * so the list top has no divider line. The rest of convert fills the rank, team name and logo, the
 * win, average and loss counts, the score text and the total score.
 */
package com.velvirex.android.ltty3.ui.adapter.kog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.kog.KogLeague;

import org.jetbrains.annotations.NotNull;

public class KogLeagueRcvAdapter extends BaseQuickAdapter<KogLeague, BaseViewHolder> {

    private Context context;

    public KogLeagueRcvAdapter(Context context) {
        super(R.layout.qd);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, KogLeague item, int position) {
        if (item == null) {
            return;
        }
        FrameLayout topLayout = holder.getView(R.id.ebm);
        View mDividerView = holder.getView(R.id.j);
        if (item.isShowTitle()) {
            if (position != 0) {
                mDividerView.setVisibility(View.VISIBLE);
            } else {
                mDividerView.setVisibility(View.GONE);
            }
            topLayout.setVisibility(View.VISIBLE);
            holder.setText(R.id.ejc, item.getTitle());
        } else {
            topLayout.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
        }
        // Numeric fields pass through String.valueOf so they are shown as text rather than taken
        // as resource ids. getScore is set directly.
        holder.setText(R.id.rzd, String.valueOf(item.getRank()));
        holder.setText(R.id.eb2, item.getTeamName());
        ImgLoadUtil.loadLogo(context, item.getTeamLogo(), holder.getView(R.id.ebv));
        holder.setText(R.id.rzy, String.valueOf(item.getWinCount()));
        holder.setText(R.id.rze, String.valueOf(item.getAvgCount()));
        holder.setText(R.id.rz7, String.valueOf(item.getLoseCount()));
        holder.setText(R.id.rzj, item.getScore());
        holder.setText(R.id.rzb, String.valueOf(item.getTotalScore()));
        item.isShowSelect();
    }

}
