/*
 * Binds season team-stat items. Each row shows the stat name followed by two teams, each with a
 * logo (placeholder r2), a name and a description. Rows alternate between a white background and
 * 0xfffbfbfb.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;

import java.util.List;

public class FootballTeamAnalysisAdapter  extends BaseQuickAdapter<MatchLibInfoSeasonTeamStatItem, BaseViewHolder>{

    public FootballTeamAnalysisAdapter(List<MatchLibInfoSeasonTeamStatItem> data) {
        super(R.layout.e1d, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MatchLibInfoSeasonTeamStatItem item, int position) {
        TextView name = (TextView)baseViewHolder.getView(R.id.ew7);
        ImageView hostImage = (ImageView) baseViewHolder.getView(R.id.r3y);
        TextView hostName = (TextView)baseViewHolder.getView(R.id.r3f);
        TextView hostDesc = (TextView)baseViewHolder.getView(R.id.tk9);

        ImageView awayImage = (ImageView) baseViewHolder.getView(R.id.r3d);
        TextView awayName = (TextView)baseViewHolder.getView(R.id.r3j);
        TextView awayDesc = (TextView)baseViewHolder.getView(R.id.tk0);

        name.setText(item.getName());

        // Logo r2 appears while a logo loads, and under whatever ImgLoadUtil does for a missing
        // URL.
        ImgLoadUtil.loadImageWithPlaceholder(mContext,item.getTeamLogo(),hostImage, R.mipmap.r2);
        hostName.setText(item.getTeamName());
        hostDesc.setText(item.getTeamDesc());

        ImgLoadUtil.loadImageWithPlaceholder(mContext,item.getSecondTeamLogo(),awayImage, R.mipmap.r2);
        awayName.setText(item.getSecondTeamName());
        awayDesc.setText(item.getSecondTeamDesc());

        View view = baseViewHolder.itemView;
        // Even positions are white and odd positions are ARGB 0xfffbfbfb. Both branches set a
        // colour, so a recycled row never keeps its old background.
        if(position % 2 == 0){
            view.setBackgroundColor(Color.WHITE);
        }else{
            view.setBackgroundColor(0xfffbfbfb);
        }
    }

}
