/*
 * Lists a team's past matches as table rows, coloring each result from the viewpoint of the team
 * id given to the constructor. Storage, inflation and header handling come from AnaCommonAdapter,
 * and setHistory unwraps an AnalysisFbHistory into its match list. For each MatchTeamInfo,
 * bindItemView fills the date, league, team names, and full and half-time scores. It also fills
 * two odds columns taken from the rate detail and a corner column, and alternates the row
 * background by position.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.api.entity.AnalysisFbHistory;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty.R;

public class AnaFBHistoryAdapter extends AnaCommonAdapter<MatchTeamInfo> {
    /**
     * The team whose viewpoint drives score coloring and name dimming; it is compared with the
     * host and guest ids of every row.
     */
    private String teamId;

    public AnaFBHistoryAdapter(String teamId) {
        this.teamId = teamId;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.evk;
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.evp;
    }

    @Override
    protected void bindHeadView(View headView, ViewGroup parent) {
        // This id names the corner container in item rows, but in the header layout it is a
        // TextView holding the column title.
        TextView txtCornerNumber = headView.findViewById(R.id.r8o);
        txtCornerNumber.setText(StringChartConstant.CORNER_TITLE);
    }

    @Override
    protected void bindItemView(int position, View convertView, ViewGroup parent, MatchTeamInfo bean) {
        if (bean == null) {
            return;
        }

        RelativeLayout relative = convertView.findViewById(R.id.tkh);
        TextView txtDate = convertView.findViewById(R.id.rg0);
        TextView txtLeagueName = convertView.findViewById(R.id.rga);
        TextView txtDX = convertView.findViewById(R.id.r76);//大小
        TextView txtYP = convertView.findViewById(R.id.r7o);//亚赔
        TextView txtHomeTeam = convertView.findViewById(R.id.e9l);//主队
        TextView txtFullScore = convertView.findViewById(R.id.tk3);//全场比分
        TextView txtHalfScore = convertView.findViewById(R.id.tk8);//半场比分
        TextView txtAwayTeam = convertView.findViewById(R.id.e9g);//客队
        LinearLayout corner = convertView.findViewById(R.id.r8o);//角球盘口

        int homeScore = 0;
        int awayScore = 0;
        // Scores are swapped when the team played as guest, so homeScore always holds this team's
        // goals. If the team was the guest in a 2-1 match, homeScore is 1 and awayScore is 2,
        // which selects the losing color even though the text still reads 2-1.
        if (teamId.equals(bean.getGuestTeamId())) {//根据ID对比全场
            homeScore = StringParser.toInt(bean.getGuestTeamScore());
            awayScore = StringParser.toInt(bean.getHostTeamScore());
        } else {
            homeScore = StringParser.toInt(bean.getHostTeamScore());
            awayScore = StringParser.toInt(bean.getGuestTeamScore());
        }

        txtDate.setText(formatDate(bean.getMatchTime()));//比赛日期
        txtLeagueName.setText(bean.getLeagueName());//比赛名称-赛事名称
        txtHomeTeam.setText(bean.getHostTeamNameLen4());//主队
        txtFullScore.setText(bean.getHostTeamScore() + "-" + bean.getGuestTeamScore());//比分
        if (homeScore > awayScore) {//红色
            txtFullScore.setTextColor(0xFFFF0505);
        } else if (homeScore < awayScore) {//蓝色
            txtFullScore.setTextColor(0xFF4185FF);
        } else {
            txtFullScore.setTextColor(0xFF009900);//绿色
        }
        txtHalfScore.setText(bean.getHostTeamHalfScore() + "-" + bean.getGuestTeamHalfScore());//半场比分
        txtAwayTeam.setText(bean.getGuestTeamNameLen4());//客队
        // The opponent's name gets the dimmer skin color and the team's own name the normal one;
        // when teamId matches neither side, both names use the normal color.
        if (teamId.equals(bean.getGuestTeamId())) {//对手为主队时主队名置灰
            txtHomeTeam.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_74829B_99ffffff));
        } else {
            txtHomeTeam.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_505B71_CCFFFFFF));
        }
        if (teamId.equals(bean.getHostTeamId())) {//对手为客队时客队名置灰
            txtAwayTeam.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_74829B_99ffffff));
        } else {
            txtAwayTeam.setTextColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_505B71_CCFFFFFF));
        }

        // Without rate detail, both odds columns show a dash.
        if (bean.getRateDetail() == null) {
            txtDX.setText("-");
            txtYP.setText("-");
        } else {
            MatchTeamInfo.WfBean dx = bean.getRateDetail().get_$3();
            if (dx != null) {
                String dxNum = dx.getOvalue0Num() + "\n" + bean.getDxResult();
                // The line value may arrive empty or as the text "null"; either way a dash
                // replaces it, and the result is still shown below it.
                if (TextUtils.isEmpty(dx.getOvalue0Num()) || dx.getOvalue0Num().equals("null")) {
                    dxNum = "-" + "\n" + bean.getDxResult();
                }
                //先重置,才按照条件设置样式
                int textColor = 0xFF009900;//绿色
                // The literal 大 picks the first color and 小 the second; any other result keeps the
                // default color set just above.
                if (bean.getDxResult().equals("大")) {
                    textColor = 0xFFFF0505;
                } else if (bean.getDxResult().equals("小")) {
                    textColor = 0xFF4185FF;
                }
                txtDX.setText(TextTinter.tint(dxNum, textColor));
            } else {
                txtDX.setText("-");
            }

            // The handicap column reads get_$1 and is colored the same way, by comparing the
            // result with ASIA_RESULT_WIN and ASIA_RESULT_LOSE.
            MatchTeamInfo.WfBean yp = bean.getRateDetail().get_$1();
            if (yp != null) {
                String ypNum = yp.getOvalue0Slash() + "\n" + bean.getAsiaResult();
                if (TextUtils.isEmpty(yp.getOvalue0Slash()) || yp.getOvalue0Slash().equals("null")) {
                    ypNum = "-" + "\n" + bean.getAsiaResult();
                }
                //先重置,才按照条件设置样式
                int textColor = 0xFF009900;//绿色
                if (bean.getAsiaResult().equals(StringChartConstant.ASIA_RESULT_WIN)) {
                    textColor = 0xFFFF0505;
                } else if (bean.getAsiaResult().equals(StringChartConstant.ASIA_RESULT_LOSE)) {
                    textColor = 0xFF4185FF;
                }
                txtYP.setText(TextTinter.tint(ypNum, textColor));
            } else {
                txtYP.setText("-");
            }
        }

        // Even positions get one background and odd positions the other, which gives striped rows.
        if (position % 2 == 0) {
            relative.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_0affffff));
        } else {
            relative.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_05ffffff));
        }

        // The corner container must hold two TextViews: index 0 for the corner line and index 1
        // for the host and guest corner counts.
        TextView txtCornerNumber = (TextView) corner.getChildAt(0);//角球盘口
        TextView txtCornerResult = (TextView) corner.getChildAt(1);//角球结果
        txtCornerNumber.setText(bean.getCorners());
        txtCornerResult.setText(bean.getHostCornerStr() + "-" + bean.getGuestCornerStr());
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public void setHistory(AnalysisFbHistory history) {
        // A null history is replaced by a new AnalysisFbHistory before its matches are read;
        // setData then turns a null match list into an empty one.
        setData((history == null ? new AnalysisFbHistory() : history).getMatches());
    }
}
