/*
 * Binds a feature panel. The header gets the current team's name, its logo and five column titles.
 * Each match row gets the date, league, both team names and a day interval. In each row the
 * current team's name, found by id in the host or guest slot, is tinted with the accent color
 * while the other name keeps the default dark color. The context used for images and colors comes
 * from the inherited strategy base.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;

public class FBFeatureStrategy extends FeatureStrategy {
    @Override
    public View bindHeadView(View view, AnalysisHistory choice) {
        TextView team = view.findViewById(R.id.e1d);
        team.setText(choice.getCurrTeamName());
        ImageView logo = view.findViewById(R.id.tvv);
        ImgLoadUtil.loadImageWithMipmap(context, choice.getCurrTeamLogo(), logo);
        MultTextView style = view.findViewById(R.id.tvo);
        // The date column is fixed at 60dp, left-aligned with 14dp padding, and the interval
        // column at 35dp, right-aligned. The three middle titles get no fixed width.
        style.setTexts(new StyleString("日期").setWidth(SmartUtil.dp2px(60)).setAlign(Paint.Align.LEFT).setPaddingLeft(SmartUtil.dp2px(14)),
                new StyleString("赛事"),
                new StyleString("主队"),
                new StyleString("客队"),
                new StyleString("间隔").setAlign(Paint.Align.RIGHT).setWidth(SmartUtil.dp2px(35)));
        return null;
    }

    @Override
    public View bindItemView(View item, AnalysisHistory choice, MatchTeamInfo data) {

        // equals is called on this id, so the chosen history must carry a non-null current team
        // id.
        String teamId = choice.getCurrTeamId();

        int hostColor = context.getResources().getColor(R.color.color_FF1E1E1E);
        int guestColor = context.getResources().getColor(R.color.color_FF1E1E1E);
        // Host is checked first, so at most one name is tinted. A match where the team is neither
        // host nor guest leaves both names dark.
        if (teamId.equals(data.getHostTeamId())) {
            hostColor = context.getResources().getColor(R.color.color_ffda5f54);
        } else if (teamId.equals(data.getGuestTeamId())) {
            guestColor = context.getResources().getColor(R.color.color_ffda5f54);
        }

        ((TextView) item.findViewById(R.id.s)).setText(formatDate(data.getMatchTime()));
        ((TextView) item.findViewById(R.id.e51)).setText(data.getLeagueName());
        ((TextView) item.findViewById(R.id.t12)).setText(TextTinter.tint(data.getGuestTeamName(), guestColor));
        ((TextView) item.findViewById(R.id.ehu)).setText(TextTinter.tint(data.getHostTeamName(), hostColor));
        ((TextView) item.findViewById(R.id.tkm)).setText(data.getTimeInterval() + "天");
        return item;
    }
}
