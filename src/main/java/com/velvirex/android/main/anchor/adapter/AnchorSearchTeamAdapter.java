/*
 * Binds team search results: the logo, the team name, the English name and a win/draw/loss record.
 */
package com.velvirex.android.main.anchor.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.Teams;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.main.R;

import java.util.List;

public class AnchorSearchTeamAdapter extends BaseQuickAdapter<Teams, BaseViewHolder> {

    public AnchorSearchTeamAdapter(@Nullable List<Teams> data) {
        super(R.layout.y6, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Teams item, int position) {
        // A null entry returns before binding, leaving the row's views as they are.
        if (item == null) return;
        ImgLoadUtil.loadImageNoFade(mContext, item.getTeamLogo(), (ImageView) helper.getView(R.id.eki));
        helper.setText(R.id.eky, item.getTeamName());
        helper.setText(R.id.ekf, item.getEnTeamName());
        // Sport id 1 includes draws. Example: 10, 3 and 2 gives "10胜3平2负", while other sports show
        // "10胜2负".
        if (item.getSportId() == 1) {
            helper.setText(R.id.ekd, item.getWin() + "胜" + item.getDraw() + "平" + item.getLost() + "负");
        } else {
            helper.setText(R.id.ekd, item.getWin() + "胜" + item.getLost() + "负");
        }
    }

}
