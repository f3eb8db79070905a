/*
 * Binds a KogData list made of a team summary title row and match rows. convert sends
 * itemTypeDefault holders to bindTitle, which fills the team name, win and loss counts, win rate,
 * logo, an optional average value and a side colour. Every other type goes to bindMatch. bindMatch
 * compares each match's league id with the previous item in getData(), so consecutive matches of
 * one league share a single header block. The list starts as an empty ArrayList.
 */
package com.velvirex.android.ltty3.ui.adapter.kog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import org.apache.commons.codec.binary.StringUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.constant.ListItemType;
import com.velvirex.android.ltty3.model.kog.KogData;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class KogDataRcvAdapter extends BaseMultiItemQuickAdapter<KogData, BaseViewHolder> {

    private Context context;

    public KogDataRcvAdapter(Context context) {
        super(new ArrayList<>());
        addItemType(ListItemType.itemTypeDefault, R.layout.qf);
        addItemType(ListItemType.itemTypeUnknown, R.layout.qy);
        this.context = context;
    }

    private void bindTitle(BaseViewHolder holder, KogData item) {
        String title = item.getTitle();
        // An empty or null title passes false to setGone for both title views. Any other title
        // passes true, and the title text is written only in that case.
        if (TextUtils.isEmpty(title)) {
            holder.setGone(R.id.rz9, false);
            holder.setGone(R.id.ejc, false);
        } else {
            holder.setGone(R.id.rz9, true);
            holder.setGone(R.id.ejc, true);
            holder.setText(R.id.ejc, title);
        }
        holder.setText(R.id.rza, StringChartConstant.HEADER_TEXT);
        holder.setText(R.id.eb2, item.getTitleTeamName());
        holder.setText(R.id.rzy, item.getWinCount());
        holder.setText(R.id.rz7, item.getLoseCount());
        holder.setText(R.id.eby, item.getWRate());
        ImgLoadUtil.loadLogo(context, item.getTitleTeamLogo(), holder.getView(R.id.ebv));
        // Only the exact string "0" hides the average label and value. Any other value, null
        // included, takes the shown branch and is set as text.
        if (!"0".equals(item.getAvgCount())) {
            holder.setText(R.id.rze, item.getAvgCount());
            holder.setVisibleGone(R.id.rzh, true);
            holder.setVisibleGone(R.id.rze, true);
        } else {
            holder.setVisibleGone(R.id.rzh, false);
            holder.setVisibleGone(R.id.rze, false);
        }

        View matchWinIv = holder.getView(R.id.rz0);
        // isHostFlag chooses which of the two fixed background colours the bar gets.
        if (item.isHostFlag()) {
            matchWinIv.setBackgroundColor(0xff4980f1);
        } else {
            matchWinIv.setBackgroundColor(0xfff84442);
        }
    }

    private void bindMatch(BaseViewHolder holder, KogData item) {
        // The holder's adapter position serves as the index into getData(). For league ids A, A, B
        // at positions 0, 1, 2, the header shows at 0, hides at 1 and shows at 2.
        int index = holder.getAdapterPosition();
        FrameLayout topLayout = holder.getView(R.id.ebm);
        // Show the league header only when the league differs from the previous item
        if (index > 0) {
            // When index is 0 or below, there is no previous item, so the header is shown.
            int lastIndex = index - 1;
            // A previous index at or past the data size hides the header instead of reading out of
            // range.
            if (lastIndex < getData().size()
                    && !StringUtils.equals(item.getLeagueId(), getData().get(lastIndex).getLeagueId())) {
                topLayout.setVisibility(View.VISIBLE);
            } else {
                topLayout.setVisibility(View.GONE);
            }
        } else {
            topLayout.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.fs, item.getLeagueName());
        ImgLoadUtil.loadLogo(context, item.getLeagueLogo(), holder.getView(R.id.e35));
        // The best-of label prefixes the raw bo string, so "3" becomes "BO3".
        holder.setText(R.id.eb8, "BO".concat(item.getBo()));
        holder.setText(R.id.rz3, item.getHomeTeamName());
        holder.setText(R.id.rz8, item.getAwayTeamName());
        ImgLoadUtil.loadLogo(context, item.getHomeTeamLogo(), holder.getView(R.id.rz4));
        ImgLoadUtil.loadLogo(context, item.getAwayTeamLogo(), holder.getView(R.id.rzm));
        // Scores go through String.valueOf so that setText receives text and not an int, which it
        // would read as a string resource id.
        holder.setText(R.id.rzx, String.valueOf(item.getHomeTeamScore()));
        holder.setText(R.id.rz5, String.valueOf(item.getAwayTeamScore()));
        holder.setText(R.id.rzg, item.getMatchTime());
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, KogData item, int position) {
        if (item == null) {
            return;
        }
        if (holder.getItemViewType() == ListItemType.itemTypeDefault) {
            bindTitle(holder, item);
        } else {
            bindMatch(holder, item);
        }
    }
}
