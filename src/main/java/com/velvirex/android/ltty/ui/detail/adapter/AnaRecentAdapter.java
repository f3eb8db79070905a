/*
 * Binds a team's recent matches into table rows through AnaCommonAdapter, which supplies the items
 * list, setData, formatDate and the layout and bind hooks overridden here. updateHistory pushes a
 * RecentHistory's matches in, and bindItemView reads each MatchTeamInfo from the point of view of
 * the teamId given at construction. As a result, the score color and team-name emphasis depend on
 * whether that team was host or guest. Odds cells come from two rate-detail entries, with "-"
 * where data is absent.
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
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.api.entity.RecentHistory;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty.R;

public class AnaRecentAdapter extends AnaCommonAdapter<MatchTeamInfo> {

    /**
     * Id of the team the rows are seen from. It is compared with equals against the host and guest
     * ids on every bind, so it must not be null.
     */
    private String teamId;

    public AnaRecentAdapter(String teamId) {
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
        TextView tvTitle = headView.findViewById(R.id.r8o);
        tvTitle.setText(StringChartConstant.RECENT_HEADER);
    }

    @Override
    protected void bindItemView(int position, View view, ViewGroup parent, MatchTeamInfo data) {
        if (data == null) {
            return;
        }

        RelativeLayout llItem = view.findViewById(R.id.tkh);
        TextView tvTime = view.findViewById(R.id.rg0);
        TextView tvLeague = view.findViewById(R.id.rga);
        TextView tvOuPai = view.findViewById(R.id.r76);
        tvOuPai.setText(StringChartConstant.RECENT_DX_PLACEHOLDER);
        TextView tvAsiaPai = view.findViewById(R.id.r7o);
        TextView tvHost = view.findViewById(R.id.e9l);
        TextView tvScore = view.findViewById(R.id.tk3);
        TextView tvHalfScore = view.findViewById(R.id.tk8);
        TextView tvGuest = view.findViewById(R.id.e9g);
        LinearLayout llCorner = view.findViewById(R.id.r8o);

        // Scores are oriented to the tracked team. When teamId is the guest, the two parsed values
        // swap, so host means that team below. For example, host 1 and guest 3 with teamId as the
        // guest give host=3 and guest=1, which counts as a win.
        int host = StringParser.parseInt(data.getHostTeamScore());
        int guest = StringParser.parseInt(data.getGuestTeamScore());
        if (teamId.equals(data.getGuestTeamId())) {
            host = StringParser.parseInt(data.getGuestTeamScore());
            guest = StringParser.parseInt(data.getHostTeamScore());
        }
        tvTime.setText(formatDate(data.getMatchTime()));
        tvLeague.setText(data.getLeagueName());
        tvHost.setText(data.getHostTeamNameLen4());
        // The displayed text comes from the normal-score fields in host-guest order, while the
        // color below uses the oriented values parsed above.
        tvScore.setText(data.getHostTeamNormalScore()
                + "-" + data.getGuestTeamNormalScore());
        // Three colors mark the tracked team winning, drawing or losing.
        tvScore.setTextColor(host > guest ? 0xFFFF0505
                : host == guest ? 0xFF009900 : 0xFF4185FF);
        tvHalfScore.setText(data.getHostTeamHalfScore()
                + "-" + data.getGuestTeamHalfScore());
        tvGuest.setText(data.getGuestTeamNameLen4());
        // Each name is checked on its own: the side whose id equals teamId gets the first skin
        // color and the other side gets the second.
        tvHost.setTextColor(SkinCompatResources.getColor(AppUtils
                .getAppContext(), teamId.equals(data.getHostTeamId())
                ? R.color.skin_505B71_CCFFFFFF : R.color.skin_74829B_99ffffff));
        tvGuest.setTextColor(SkinCompatResources.getColor(AppUtils
                .getAppContext(), teamId.equals(data.getGuestTeamId())
                ? R.color.skin_505B71_CCFFFFFF : R.color.skin_74829B_99ffffff));

        if (data.getRateDetail() == null) {
            tvOuPai.setText("-");
            tvAsiaPai.setText("-");
        } else {
            // The get_$3 entry feeds tvOuPai: its ovalue0Num on the first line and the dx result
            // on the second. A blank value, or the literal text "null", is shown as "-".
            MatchTeamInfo.WfBean w3 = data.getRateDetail().get_$3();
            if (w3 != null) {
                String dx = w3.getOvalue0Num() + "\n" + data.getDxResult();
                if (TextUtils.isEmpty(w3.getOvalue0Num()) || w3.getOvalue0Num().equals("null")) {
                    dx = "-\n" + data.getDxResult();
                }
                int dxColor = 0xFFB6BFCE;
                // The dx result is compared with two string resources to choose a tint, and
                // 0xFFB6BFCE is kept when it matches neither.
                if (data.getDxResult().equals(AppUtils.getString(R.string.bt))) {
                    dxColor = 0xFFFF0505;
                } else if (data.getDxResult().equals(AppUtils.getString(R.string.bk))) {
                    dxColor = 0xFF4185FF;
                }
                tvOuPai.setText(TextTinter.tint(dx, dxColor));
            } else {
                tvOuPai.setText("-");
            }
            // The get_$1 entry is handled the same way for tvAsiaPai, using ovalue0Slash. The tint
            // is chosen by comparing the asia result with the StringChartConstant win and lose
            // constants.
            MatchTeamInfo.WfBean w1 = data.getRateDetail().get_$1();
            if (w1 != null) {
                String asia = w1.getOvalue0Slash() + "\n" + data.getAsiaResult();
                if (TextUtils.isEmpty(w1.getOvalue0Slash()) || w1.getOvalue0Slash().equals("null")) {
                    asia = "-\n" + data.getAsiaResult();
                }
                int asiaColor = 0xFFB6BFCE;
                if (data.getAsiaResult().equals(StringChartConstant.ASIA_RESULT_WIN)) {
                    asiaColor = 0xFFFF0505;
                } else if (data.getAsiaResult().equals(StringChartConstant.ASIA_RESULT_LOSE)) {
                    asiaColor = 0xFF4185FF;
                }
                tvAsiaPai.setText(TextTinter.tint(asia, asiaColor));
            } else {
                tvAsiaPai.setText("-");
            }
        }
        // League text color and item background both switch on even or odd position. They are set
        // on every bind so a recycled row takes the right colors.
        if (position % 2 == 0) {
            tvLeague.setTextColor(SkinCompatResources.getColor(AppUtils
                    .getAppContext(), R.color.skin_74829B_99FFFFFF));
            llItem.setBackgroundColor(SkinCompatResources.getColor(AppUtils
                    .getAppContext(), R.color.skin_ffffff_0affffff));
        } else {
            tvLeague.setTextColor(SkinCompatResources.getColor(AppUtils
                    .getAppContext(), R.color.skin_505B71_CCFFFFFF));
            llItem.setBackgroundColor(SkinCompatResources.getColor(AppUtils
                    .getAppContext(), R.color.skin_F6F7F9_05ffffff));
        }
        ((TextView) llCorner.getChildAt(0)).setText(data.getCorners());
        ((TextView) llCorner.getChildAt(1)).setText(data.getHostCornerStr()
                + "-" + data.getGuestCornerStr());
    }

    @Override
    public int getCount() {
        // Counts the inherited items list directly and reports zero while it is null.
        return items == null ? 0 : items.size();
    }

    public void updateHistory(RecentHistory history) {
        // A null history becomes a new RecentHistory, so setData still runs and replaces the
        // current rows with whatever that object's getMatches returns.
        if (history == null) {
            history = new RecentHistory();
        }
        setData(history.getMatches());
    }
}
