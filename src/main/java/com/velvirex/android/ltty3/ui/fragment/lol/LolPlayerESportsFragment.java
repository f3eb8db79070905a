package com.velvirex.android.ltty3.ui.fragment.lol;

import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.ltty3.ui.fragment.dota.DotaPlayerESportsFragment;

/**
 * LOL双方阵容: the lineup page of DotaPlayerESportsFragment, from the LOL endpoint and with LOL's
 * position names.
 */
public class LolPlayerESportsFragment extends DotaPlayerESportsFragment {

    public static LolPlayerESportsFragment newInstance(MatchInfo info) {
        return withMatch(new LolPlayerESportsFragment(), info);
    }

    @Override
    protected void loadPlayers() {
        getDetailVM().loadLolPlayers(matchInfo.getMatchId(), matchInfo.getHostId(), matchInfo.getAwayId());
    }

    @Override
    protected boolean isLol() {
        return true;
    }
}
