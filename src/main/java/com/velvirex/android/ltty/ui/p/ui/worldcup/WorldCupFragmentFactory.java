/*
 * Picks the list fragment for one world cup entry. E-sports entries go to the e-sports list with a
 * game subtype. Sport types 1, 2, 5 and 3 go to the football, basketball, AllTennisFragment and
 * baseball lists, limited to the entry's league id. A null entry or any other sport type returns
 * null.
 */
package com.velvirex.android.ltty.ui.p.ui.worldcup;

import com.velvirex.android.baselib.api.data.WorldCupBean;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.ltty.ui.p.ui.baseball.AllBaseballFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.BasketballLeagueFragment;
import com.velvirex.android.ltty.ui.p.ui.football.AllFootballFragment;
import com.velvirex.android.ltty.ui.p.ui.tennis.AllTennisFragment;
import com.velvirex.android.ltty3.ui.fragment.MatchListESportsFragment;

/**
 * 世界杯点击某一个比赛项，通过该类跳转到所属的各层列表
 */
public class WorldCupFragmentFactory {
    public static BaseFragment create(WorldCupBean matchList) {
        BaseFragment fragment = null;
        if (matchList == null) {
            return fragment;
        }
        // The e-sports check runs before the sport type. The subtype starts as the CS code and
        // only an exact LOL, KOG or DOTA code replaces it, so any other subtype opens the CS list.
        if (matchList.isESports()) {
            int subType = MatchEnum.CS.code;
            if (matchList.getSubType() == MatchEnum.LOL.code) {
                subType = MatchEnum.LOL.code;
            }
            if (matchList.getSubType() == MatchEnum.KOG.code) {
                subType = MatchEnum.KOG.code;
            }
            if (matchList.getSubType() == MatchEnum.DOTA.code) {
                subType = MatchEnum.DOTA.code;
            }
            return MatchListESportsFragment.newInstance(subType, 0, matchList.getLeagueId());
        } else if (matchList.getSportType() == 1) {
            //进入足球页面
            fragment =  AllFootballFragment.newInstanceWithLeagues(0, matchList.getLeagueId(), null);
        } else if (matchList.getSportType() == 2) {
            // 进入篮球页面
            fragment =  BasketballLeagueFragment.newInstance(0, matchList.getLeagueId(), null);
        } else if (matchList.getSportType() == 5) {
            // 进入乒乓球页面
            fragment =  AllTennisFragment.newInstance(0, matchList.getLeagueId(), null);
        }else if(matchList.getSportType() == 3) {
            fragment= AllBaseballFragment.newInstance(0, matchList.getLeagueId(), null);
        }
        return  fragment;
    }
}
