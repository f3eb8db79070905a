/*
 * Loads one side of a match lineup and a team's season squad, and publishes both into the same
 * lineupData, so observers get whichever response arrives last. Each loader stores its arguments
 * so refresh can repeat both requests, and keeps the list it built for the getters. loadLineup
 * reads the host flag when the response arrives, so setHost should be called before loading.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.FootballLineupThisMatchData;
import com.velvirex.android.baselib.api.data.FootballPlayerListBean;
import com.velvirex.android.baselib.api.data.MatchLineup;
import com.velvirex.android.baselib.api.data.MatchLineupItemBean;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.LinkedList;
import java.util.List;

public class FootballLineupTableVM extends BaseViewModel {

    private int matchId;
    private String teamId;
    private int type;
    private boolean host;
    private MatchHttpApi api = new MatchHttpApi();
    /**
     * Rebuilt on each lineup response. It has a type-3 marker row first when the chosen side has
     * players, and is an empty list otherwise.
     */
    private List<FootballLineupThisMatchData> homeLineup;
    /**
     * Set only when a squad response has a list, so a response without one keeps the earlier
     * value.
     */
    private List<FootballLineupThisMatchData> benchList;

    public LiveDataWrap<FootballPlayerListBean> lineupData = new LiveDataWrap<>();

    public FootballLineupTableVM(@NonNull Application application) {
        super(application);
    }

    public List<FootballLineupThisMatchData> getBenchList() {
        return benchList;
    }

    public List<FootballLineupThisMatchData> getHomeLineup() {
        return homeLineup;
    }

    public void loadLineup(int matchId) {
        this.matchId = matchId;
        api.getMatchLineup(matchId, new ScopeCallback<MatchLineup>(FootballLineupTableVM.this) {
            @Override
            public void onSuccess(MatchLineup data) {
                FootballPlayerListBean listBean = new FootballPlayerListBean();
                LinkedList<FootballLineupThisMatchData> list = new LinkedList<>();

                String coachName;
                String coachPic;
                List<MatchLineupItemBean> matchLineupList;

                // Reads host only at callback time, so a later setHost call changes which side an
                // in-flight response fills.
                if (host) {
                    coachName = data.getHostCoachName();
                    coachPic = data.getHostTeamLogo();
                    matchLineupList = data.getHostTeamMatchLineupList();
                } else {
                    coachName = data.getGuestCoachName();
                    coachPic = data.getGuestTeamLogo();
                    matchLineupList = data.getGuestTeamMatchLineupList();
                }

                // An empty coach name shows as a dash after the fixed prefix. The picture comes
                // from the team logo field.
                listBean.coachName = "教练：" + ((TextUtils.isEmpty(coachName)) ? "-" : coachName);
                listBean.coachPic = coachPic;
                // The marker row is added only when players exist, so a null or empty side gives
                // an empty list with no header.
                if ((matchLineupList != null) && (matchLineupList.size() > 0)) {
                    list.add(new FootballLineupThisMatchData(3));
                    for (int i = 0; i < matchLineupList.size(); i++) {
                        MatchLineupItemBean bean = matchLineupList.get(i);
                        FootballLineupThisMatchData matchData = new FootballLineupThisMatchData();
                        matchData.shirtNumber = bean.getShirtNumber();
                        matchData.name = bean.getPlayerName();
                        matchData.position = bean.getPositionOften();
                        matchData.substitute = bean.getSubstitute();
                        matchData.playTimeTotal = bean.playTime;
                        matchData.events = bean.getEvents();
                        matchData.upTimeList = bean.getUpTimeList();
                        matchData.downTimeList = bean.getDownTimeList();

                        list.add(matchData);
                    }
                }
                listBean.list = list;
                homeLineup = list;
                lineupData.setData(listBean);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                lineupData.setError(errCode, errMsg);
            }
        });
    }

    public void loadSquad(String teamId, int type) {
        this.teamId = teamId;
        this.type = type;
        api.getPlayerListBySeason(teamId, type, new ScopeCallback<FootballPlayerListBean>(FootballLineupTableVM.this) {
            @Override
            public void onSuccess(FootballPlayerListBean data) {
                if (data.list != null) {
                    List<FootballLineupThisMatchData> subList = new LinkedList<>();
                    subList.add(new FootballLineupThisMatchData(4));
                    for (int i = 0; i < data.list.size(); i++) {
                        FootballLineupThisMatchData bean = data.list.get(i);
                        // Squad items are changed in place to type 2, so the same objects sit in
                        // both benchList and the published data.
                        bean.currentType = 2;
                        subList.add(bean);
                    }
                    benchList = subList;
                }
                lineupData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                lineupData.setError(errCode, errMsg);
            }
        });
    }

    /**
     * Before any load, this sends match id 0, a null team id and type 0.
     */
    public void refresh() {
        loadLineup(matchId);
        loadSquad(teamId, type);
    }

    public void setHost(boolean host) {
        this.host = host;
    }
}
