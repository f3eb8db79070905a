/*
 * Loads football match analysis for a match detail screen and publishes each result through its
 * own LiveDataWrap field, which the UI observes. Most loaders read match, league and team ids from
 * the shared teamInfo, so setTeamInfo must be called before them; loadLineup takes its match id as
 * an argument instead. Each request goes through matchApi with a ScopeCallback bound to this view
 * model. Its success branch filters, reorders or tags the response before posting it, and its
 * failure branch posts an error, using the gg string when the server message is empty. Host and
 * guest analysis run in sequence: the guest request is started from inside the host callback.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.MatchHalfFullInfoBean;
import com.velvirex.android.baselib.api.data.MatchLineup;
import com.velvirex.android.baselib.api.data.MatchLineupItemBean;
import com.velvirex.android.baselib.api.entity.AnalysisFbHistory;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.LeaguePoint;
import com.velvirex.android.baselib.api.entity.LeaguePointGroup;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.api.entity.RecentHistory;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnalysisFbVM extends BaseViewModel {
    protected MatchHttpApi matchApi = new MatchHttpApi();
    public MatchBattleArrayVM battleArrayVM;

    /**
     * Holds the match id, league id and host and guest team ids and names read by every loader
     * except loadLineup; it is null until setTeamInfo runs, and the loaders dereference it without
     * a check.
     */
    protected MatchTeamInfo teamInfo;

    public LiveDataWrap<AnalysisFbHistory> fbHistory = new LiveDataWrap<>();
    public LiveDataWrap<LeaguePointGroup> pointGroup = new LiveDataWrap<>();
    public LiveDataWrap<MatchLineup> lineup = new LiveDataWrap<>();

    /**
     * Seven-entry list built by loadHalfFullInfos from a six-entry response plus one inserted row.
     */
    public LiveDataWrap<List<MatchHalfFullInfoBean>> halfFullInfos = new LiveDataWrap<>();

    public LiveDataWrap<RecentHistory> hostRecent = new LiveDataWrap<>();
    public LiveDataWrap<RecentHistory> guestRecent = new LiveDataWrap<>();

    public LiveDataWrap<AnalysisHistory> hostAnalysis = new LiveDataWrap<>();
    public LiveDataWrap<AnalysisHistory> guestAnalysis = new LiveDataWrap<>();
    /**
     * Filled by the chained host and guest analysis calls, host entry first, guest entry last.
     */
    public LiveDataWrap<List<AnalysisHistory>> guestAnalysisList = new LiveDataWrap<>();
    /**
     * Zero to two standings rows for this match's teams, the host row always before the guest row.
     */
    public LiveDataWrap<List<LeaguePoint>> leaguePoints = new LiveDataWrap<>();

    public void setTeamInfo(MatchTeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public AnalysisFbVM(@NonNull Application application) {
        super(application);
        battleArrayVM = new MatchBattleArrayVM(application);
    }

    /**
     * Unlike the other loaders this does not need teamInfo, since the match id is passed in.
     */
    public void loadLineup(int matchId) {
        matchApi.getMatchLineup(matchId, new ScopeCallback<MatchLineup>(this) {
            @Override
            public void onSuccess(MatchLineup data) {
                // A null body posts nothing, neither data nor error, so observers keep whatever
                // they last received.
                if (data != null) {
                    if (data.getHostTeamMatchLineupList() != null) {
                        // Keeps only lineup entries that carry a reason and removes the rest in
                        // place through the iterator, which avoids a
                        // ConcurrentModificationException. For example, five host entries of which
                        // two have a reason leave a host list of two.
                        Iterator<MatchLineupItemBean> iterator = data.getHostTeamMatchLineupList().iterator();
                        while (iterator.hasNext()) {
                            MatchLineupItemBean item = iterator.next();
                            if (TextUtils.isEmpty(item.getReason())) {
                                iterator.remove();
                            }
                        }
                    }

                    if (data.getGuestTeamMatchLineupList() != null) {
                        Iterator<MatchLineupItemBean> iterator = data.getGuestTeamMatchLineupList().iterator();
                        while (iterator.hasNext()) {
                            MatchLineupItemBean item = iterator.next();
                            if (TextUtils.isEmpty(item.getReason())) {
                                iterator.remove();
                            }
                        }
                    }
                    lineup.setData(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // The server code and message are not used here; observers always see code 0 with
                // the gg string.
                lineup.setError(0, AppUtils.getString(R.string.gg));
            }
        });
    }

    /**
     * Finds the standings rows of this match's host and guest teams, either in the side-specific
     * tables or in the overall table, and tags each found row with the current team name before
     * publishing.
     */
    public void loadLeaguePoints(boolean bySide) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", teamInfo.getMatchId());
        matchApi.getLeagueRank(map, new ScopeCallback<LeaguePointGroup>(this) {
            @Override
            public void onSuccess(LeaguePointGroup data) {
                if (data != null) {
                    LeaguePoint host = null, guest = null;

                    List<LeaguePoint> points = new ArrayList<>();
                    if (bySide) {
                        List<LeaguePoint> hosts = data.getHost();
                        List<LeaguePoint> guests = data.getGuest();
                        if (hosts != null) {
                            for (LeaguePoint lp : hosts) {
                                // The teamInfo id is the receiver of equals, so a row with a null
                                // team id is skipped safely; the break means the first matching
                                // row in the host table wins.
                                if (lp != null && teamInfo.getHostTeamId().equals(lp.getTeamId())) {
                                    host = lp;
                                    host.setCurrTeamName(teamInfo.getHostTeamName());
                                    break;
                                }
                            }
                        }
                        if (guests != null) {
                            for (LeaguePoint lp : guests) {
                                if (lp != null && teamInfo.getGuestTeamId().equals(lp.getTeamId())) {
                                    guest = lp;
                                    guest.setCurrTeamName(teamInfo.getGuestTeamName());
                                    break;
                                }
                            }
                        }
                    } else {
                        // A null or empty overall table leaves both teams unfound, so an empty
                        // list is published rather than an error.
                        List<LeaguePoint> all = data.getAll();
                        if (all == null || all.isEmpty()) {
                            host = null;
                            guest = null;
                        } else {
                            String hostId = teamInfo.getHostTeamId();
                            String guestId = teamInfo.getGuestTeamId();
                            // There is no break in this loop, so if a team id occurs twice the
                            // later row wins. For all = [X, host, Y, guest], host is taken from
                            // the second row and guest from the fourth.
                            for (LeaguePoint lp : all) {
                                if (lp != null) {
                                    if (hostId.equals(lp.getTeamId())) {
                                        lp.setCurrTeamName(teamInfo.getHostTeamName());
                                        host = lp;
                                    } else if (guestId.equals(lp.getTeamId())) {
                                        lp.setCurrTeamName(teamInfo.getGuestTeamName());
                                        guest = lp;
                                    }
                                }
                            }
                        }
                    }
                    // The output order is fixed as host then guest, but a missing side is simply
                    // left out: if only the guest is found the list is just [guest].
                    if (host != null) {
                        points.add(host);
                    }
                    if (guest != null) {
                        points.add(guest);
                    }
                    leaguePoints.setData(points);
                } else {
                    // A null body goes through this callback's own onFailed, posting
                    // Integer.MIN_VALUE errors on both leaguePoints and pointGroup.
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.gg));
                }
                // On success pointGroup receives the whole group, with the matched rows already
                // tagged with team names.
                pointGroup.setData(data);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                leaguePoints.setError(errorCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
                pointGroup.setError(errorCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
            }
        });
    }

    /**
     * withLeague limits the request to the match's league, position is sent as the fixed flag, and
     * matchSize is passed through as given.
     */
    public void loadHalfFullInfos(boolean withLeague, boolean position, String matchSize) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", teamInfo.getMatchId());
        // The boolean travels as the string "true" or "false".
        map.put("fixed", String.valueOf(position));
        map.put("matchSize", matchSize);
        // When withLeague is false the leagueId key is still sent, with an empty value.
        if (withLeague) {
            map.put("leagueId", teamInfo.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        matchApi.getSoccerHalfFull(map, new ScopeCallback<List<MatchHalfFullInfoBean>>(this) {
            @Override
            public void onSuccess(List<MatchHalfFullInfoBean> data) {
                // Only a six-element response is used; null or any other size posts nothing. The
                // rows are reordered as input indices 1, 2, 0, then an inserted row, then 3, 5, 4,
                // so an input of [a, b, c, d, e, f] becomes [b, c, a, inserted, d, f, e].
                if (data != null && 6 == data.size()) {
                    List<MatchHalfFullInfoBean> listResult = new ArrayList<>();
                    listResult.add(data.get(1));
                    listResult.add(data.get(2));
                    listResult.add(data.get(0));
                    MatchHalfFullInfoBean infoBean = new MatchHalfFullInfoBean();
                    // The inserted row is a fresh bean whose only set field is hostGuestType "3".
                    infoBean.setHostGuestType("3");
                    listResult.add(infoBean);
                    listResult.add(data.get(3));
                    listResult.add(data.get(5));
                    listResult.add(data.get(4));
                    halfFullInfos.setData(listResult);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Failure always posts code 0 and the gg string, dropping the server values.
                halfFullInfos.setError(0, AppUtils.getString(R.string.gg));
            }
        });
    }

    /**
     * Builds the same kind of query as loadHalfFullInfos, but the count goes under the size key
     * and the result goes to fbHistory.
     */
    public void loadFixedHistory(boolean withLeague, boolean position, String size) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", teamInfo.getMatchId());
        map.put("fixed", String.valueOf(position));
        map.put("size", size);
        if (withLeague) {
            map.put("leagueId", teamInfo.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        matchApi.getFbAnalysisHistory(map, new ScopeCallback<AnalysisFbHistory>(this) {
            @Override
            public void onSuccess(AnalysisFbHistory data) {
                // A body without a matches list counts as failure and posts code 0 with gg; a
                // present but empty list is still published.
                if (data != null && data.getMatches() != null) {
                    // The shared teamInfo is attached to the history before it is posted.
                    data.setTeamInfo(teamInfo);
                    fbHistory.setData(data);
                } else {
                    fbHistory.setError(0, AppUtils.getString(R.string.gg));
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                fbHistory.setError(errorCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
            }
        });
    }

    /**
     * Requests the host team's analysis and then, from its callback, the guest team's, so the two
     * results arrive in a fixed order.
     */
    public void loadHostAnalysis() {
        // This accumulator is shared with loadGuestAnalysis. When both sides succeed
        // guestAnalysisList ends up as [host, guest]; when the host data is empty it holds only
        // [guest].
        List<AnalysisHistory> listResult = new ArrayList<>();
        loadAnalysis(teamInfo.getMatchId(), teamInfo.getHostTeamId(), new ScopeCallback<AnalysisHistory>(this) {
            @Override
            public void onSuccess(AnalysisHistory data) {
                // Host data counts only with at least one match. The result is tagged with the
                // host team's name, logo and id from teamInfo, so the same AnalysisHistory type
                // can render either side.
                if (data != null && data.getMatches() != null && data.getMatches().size() > 0) {
                    data.setTeamInfo(teamInfo);
                    data.setCurrTeamName(data.getTeamInfo().getHostTeamName());
                    data.setCurrTeamLogo(data.getTeamInfo().getHostTeamLogo());
                    data.setCurrTeamId(data.getTeamInfo().getHostTeamId());
                    hostAnalysis.setData(data);
                    listResult.add(data);
                    loadGuestAnalysis(listResult);
                } else {
                    // The guest request still starts when the host data is empty. A transport
                    // failure goes straight to onFailed instead and does not start it.
                    loadGuestAnalysis(listResult);
                    // Posts the host error after the guest request is already under way.
                    onFailed(-1, AppUtils.getString(R.string.gg));
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                hostAnalysis.setError(errorCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
            }
        });
    }

    /**
     * Second step of the chain, and only reached from loadHostAnalysis. It appends the guest
     * result to the host's accumulator and posts both the list and the single guest entry.
     */
    private void loadGuestAnalysis(List<AnalysisHistory> listResult) {
        loadAnalysis(this.teamInfo.getMatchId(), this.teamInfo.getGuestTeamId(), new ScopeCallback<AnalysisHistory>(this) {
            @Override
            public void onSuccess(AnalysisHistory data) {
                // As for the host, data counts only with at least one match; it is then tagged
                // with the guest team's name, logo and id.
                if (data != null && data.getMatches() != null && data.getMatches().size() > 0) {
                    data.setTeamInfo(AnalysisFbVM.this.teamInfo);
                    data.setCurrTeamName(data.getTeamInfo().getGuestTeamName());
                    data.setCurrTeamLogo(data.getTeamInfo().getGuestTeamLogo());
                    data.setCurrTeamId(data.getTeamInfo().getGuestTeamId());
                    listResult.add(data);
                    guestAnalysisList.setData(listResult);
                    guestAnalysis.setData(data);
                } else {
                    // An empty guest result posts errors on guestAnalysisList and, through
                    // onFailed, on both guest fields.
                    guestAnalysisList.setError(Integer.MIN_VALUE, AppUtils.getString(R.string.gg));
                    onFailed(-1, AppUtils.getString(R.string.gg));
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                guestAnalysisList.setError(errorCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
                guestAnalysis.setError(errorCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
            }
        });
    }

    /**
     * Shared request for one team's analysis, keyed by match and team id. The caller's callback
     * decides which fields receive the result.
     */
    private void loadAnalysis(String matchId, String teamId, ScopeCallback<AnalysisHistory> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchId);
        map.put("teamId", teamId);
        matchApi.getUncomingAnalysis(map, callback);
    }

    /**
     * 加载最近历史
     */
    private void loadHostRecent(String matchId, String leagueId, String hostTeam, String side, String size) {
        // A null body posts an Integer.MIN_VALUE error; otherwise the shared teamInfo is attached
        // before the data goes to hostRecent.
        requestRecent(matchId, leagueId, hostTeam, side, size, new ScopeCallback<RecentHistory>(this) {
            @Override
            public void onSuccess(RecentHistory data) {
                if (data != null) {
                    data.setTeamInfo(teamInfo);
                    hostRecent.setData(data);
                } else {
                    hostRecent.setError(Integer.MIN_VALUE, AppUtils.getString(R.string.gg));
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                hostRecent.setError(errorCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
            }
        });
    }

    /**
     * 加载最近历史
     */
    private void loadGuestRecent(String matchId, String leagueId, String guestTeam, String side, String size) {
        // Mirrors loadHostRecent but posts to guestRecent.
        requestRecent(matchId, leagueId, guestTeam, side, size, new ScopeCallback<RecentHistory>(this) {
            @Override
            public void onSuccess(RecentHistory data) {
                if (data != null) {
                    data.setTeamInfo(teamInfo);
                    guestRecent.setData(data);
                } else {
                    guestRecent.setError(Integer.MIN_VALUE, AppUtils.getString(R.string.gg));
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                guestRecent.setError(errorCode, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
            }
        });
    }

    /**
     * 加载最近历史
     */
    private void requestRecent(String matchId, String leagueId, String teamId, String side, String size, ScopeCallback<RecentHistory> callback) {
        // leagueId is either the match's league id or empty, and side is one of "all", "host" or
        // "guest", as chosen by the public loaders below. size is passed through unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchId);
        map.put("teamId", teamId);
        map.put("side", side);
        map.put("leagueId", leagueId);
        map.put("size", size);
        matchApi.getRecentHistory(map, callback);
    }

    /**
     * 加载主队赛季
     */
    public void loadHostRecentByLeague(String size) {
        // Host's recent games on either side, limited to the match's league.
        loadHostRecent(teamInfo.getMatchId(), teamInfo.getLeagueId(), teamInfo.getHostTeamId(), "all", size);
    }

    /**
     * Host's recent games on either side in all competitions, signalled by an empty leagueId.
     */
    public void loadHostRecentOverall(String size) {
        loadHostRecent(teamInfo.getMatchId(), "", teamInfo.getHostTeamId(), "all", size);
    }

    /**
     * 加载客队全部近期历史
     */
    public void loadGuestRecentOverall(String size) {
        // Guest's recent games on either side in all competitions.
        loadGuestRecent(teamInfo.getMatchId(), "", teamInfo.getGuestTeamId(), "all", size);
    }

    /**
     * Guest's recent games on either side within the match's league.
     */
    public void loadGuestRecentByLeague(String size) {
        loadGuestRecent(teamInfo.getMatchId(), teamInfo.getLeagueId(), teamInfo.getGuestTeamId(), "all", size);
    }

    /**
     * Host's home games only, within the match's league.
     */
    public void loadHostHomeRecent(String size) {
        loadHostRecent(teamInfo.getMatchId(), teamInfo.getLeagueId(), teamInfo.getHostTeamId(), "host", size);
    }

    /**
     * Guest's away games only, in all competitions.
     */
    public void loadGuestAwayRecentOverall(String size) {
        loadGuestRecent(teamInfo.getMatchId(), "", teamInfo.getGuestTeamId(), "guest", size);
    }

    /**
     * Host's home games only, in all competitions.
     */
    public void loadHostHomeRecentOverall(String size) {
        loadHostRecent(teamInfo.getMatchId(), "", teamInfo.getHostTeamId(), "host", size);
    }

    /**
     * Guest's away games only, within the match's league.
     */
    public void loadGuestAwayRecent(String size) {
        loadGuestRecent(teamInfo.getMatchId(), teamInfo.getLeagueId(), teamInfo.getGuestTeamId(), "guest", size);
    }
}
