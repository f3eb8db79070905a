package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.ltty2.model.entity.MatchInfoBean;
import com.velvirex.android.ltty2.model.entity.MaterialOddViewModel;
import com.velvirex.android.ltty2.model.entity.MaterialPublishMatchViewModel;
import com.velvirex.android.ltty2.model.entity.OddInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 发布有料时的一场比赛: 联赛与时间、主客队(带排名)和可选的指数
 * </pre>
 * The odds row has three options in the order 胜, 平, 负 (index 0, 1, 2, as
 * MaterialOddViewModel.getPtsResult reads them). Play types "2" and "5" offer the draw value; any
 * other play type shows its line in the middle slot, which cannot be picked. A single match allows
 * two picks, a parlay one pick per match. Picks are written back to the bound model's selectOdd.
 */
public class MaterialPublishMatchView extends LinearLayout {

    private TextView leagueText;
    private TextView teamsText;
    private MaterialOddView oddView;
    private MaterialPublishMatchViewModel data;
    private String hostRank;
    private String guestRank;

    public MaterialPublishMatchView(Context context) {
        this(context, null);
    }

    public MaterialPublishMatchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialPublishMatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        leagueText = new TextView(context);
        teamsText = new TextView(context);
        oddView = new MaterialOddView(context);
        addView(leagueText);
        addView(teamsText);
        addView(oddView);
        oddView.setOnSelectListener(new MaterialOddView.OnSelectListener() {
            @Override
            public void onSelected(List<MaterialOddViewModel> selectList) {
                if (data != null) {
                    data.setSelectOdd(selectList);
                }
            }
        });
    }

    /**
     * Binds a match with the team ranks taken from the match list the user picked from.
     */
    public void setMatchData(MaterialPublishMatchViewModel vm, boolean isParlay, String hostRank, String guestRank) {
        this.hostRank = hostRank;
        this.guestRank = guestRank;
        updateMatchData(vm, isParlay);
    }

    /**
     * Rebinds the match and its odds, keeping the ranks from setMatchData. Earlier picks are
     * dropped, because the odds they named may have changed.
     */
    public void updateMatchData(MaterialPublishMatchViewModel vm, boolean isParlay) {
        this.data = vm;
        if (vm == null) {
            return;
        }
        MatchInfoBean match = vm.getMatch();
        if (match != null) {
            leagueText.setText(DefaultV.nonNull(match.getLeagueName()) + " " + DefaultV.nonNull(match.getMatchTime()));
            teamsText.setText(withRank(match.getHostTeamName(), hostRank) + " VS " + withRank(match.getGuestTeamName(), guestRank));
        }
        List<MaterialOddViewModel> options = buildOptions(vm.getPlayOdd(), vm.getPlayType());
        vm.setSelectOdd(new ArrayList<>());
        oddView.setData(options, isParlay ? 1 : 2);
    }

    public MaterialPublishMatchViewModel getData() {
        return data;
    }

    private static String withRank(String teamName, String rank) {
        String name = DefaultV.nonNull(teamName);
        return TextUtils.isEmpty(rank) ? name : "[" + rank + "]" + name;
    }

    private static List<MaterialOddViewModel> buildOptions(OddInfoBean odd, String playType) {
        List<MaterialOddViewModel> options = new ArrayList<>();
        boolean hasOdd = odd != null;
        boolean hasDraw = "2".equals(playType) || "5".equals(playType);
        String win = hasOdd ? DefaultV.nonNull(odd.getValueForType1()) : "";
        String middle = hasOdd ? DefaultV.nonNull(hasDraw ? odd.getValueForTypeX() : odd.getOvalue()) : "";
        String lose = hasOdd ? DefaultV.nonNull(odd.getValueForType2()) : "";
        options.add(new MaterialOddViewModel(0, "胜", win, hasOdd, false, true));
        options.add(new MaterialOddViewModel(1, hasDraw ? "平" : "", middle, hasOdd && hasDraw, false, true));
        options.add(new MaterialOddViewModel(2, "负", lose, hasOdd, false, true));
        return options;
    }
}
