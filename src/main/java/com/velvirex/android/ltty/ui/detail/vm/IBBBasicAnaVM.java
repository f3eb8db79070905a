package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.MatchHalfFullInfoBean;
import com.velvirex.android.baselib.api.entity.AnalysisHistory;
import com.velvirex.android.baselib.api.entity.LeaguePoint;
import com.velvirex.android.baselib.api.entity.LeaguePointGroup;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for match-analysis screens. After setTeamInfo stores the match's MatchTeamInfo,
 * each public load method builds a parameter map from it, calls MatchHttpApi, and publishes the
 * result or error into one of the public LiveDataWrap holders. Full and side history results pass
 * through computeStats, which tallies results, handicap and over/under outcomes from one team's
 * point of view and writes the totals back into the same AnalysisHistory. Every public load method
 * reads teamInfo without a null check, so setTeamInfo must run first. Most callbacks turn a null
 * response into a failure, and a blank error message falls back to the gg string.
 */
public abstract class IBBBasicAnaVM extends BaseViewModel {
    /**
     * Protected so subclasses can send their own requests through the same api instance.
     */
    protected MatchHttpApi             api      = new MatchHttpApi();

    public LiveDataWrap<AnalysisHistory> hostHistory = new LiveDataWrap<>();
    public LiveDataWrap<AnalysisHistory> guestHistory = new LiveDataWrap<>();
	public LiveDataWrap<List<MatchHalfFullInfoBean>>
		                                       halfFullInfos
		                                                    = new LiveDataWrap<>();
	/**
	 * Read by every load method and attached to each returned history. Callers must set it through
	 * setTeamInfo before loading.
	 */
	protected MatchTeamInfo                teamInfo;

    public IBBBasicAnaVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Used by both Recent loaders. It sends only matchId and teamId to getUncomingAnalysis, with
     * no side, league or size.
     */
    private void requestHistory(String matchId, String teamId, ScopeCallback<AnalysisHistory> callback){
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("teamId", teamId);
        api.getUncomingAnalysis(params, callback);
    }

    /*
     * leagueId  联赛ID
     * teamId  球队ID
     * side 指定查询主、客或全部（host   guest   all）
     * size 查询数量
     */
    private void requestGuestHistory(String matchId, String leagueId, String teamId,String side,String size) {
        // On success, teamInfo is attached first, because computeStats reads the guest id and the
        // current-team fields from that attached object.
        requestHistoryList(matchId, leagueId, teamId, side, size, new ScopeCallback<AnalysisHistory>(this) {
            @Override
            public void onSuccess(AnalysisHistory history) {
                if (history != null) {
                    history.setTeamInfo(teamInfo);
                    guestHistory.setData(computeStats(history, history.getTeamInfo().getGuestTeamId()));

                }else{
                    // A null history is routed into onFailed with code Integer.MIN_VALUE, so
                    // guestHistory shows an error instead of staying unchanged.
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.gg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {

                // A null or empty server message is replaced by the gg string.
                guestHistory.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
            }
        });
    }

    /*
     * leagueId  联赛ID
     * teamId  球队ID
     * side 指定查询主、客或全部（host   guest   all）
     * size 查询数量
     */
    private void requestHostHistory(String matchId, String leagueId, String teamId,String side,String size) {
        // Mirror of requestGuestHistory. Stats are computed from the host team's side, and results
        // go to hostHistory.
        requestHistoryList(matchId, leagueId, teamId, side, size, new ScopeCallback<AnalysisHistory>(this) {
            @Override
            public void onSuccess(AnalysisHistory history) {
                if (history != null) {
                    history.setTeamInfo(teamInfo);
                    hostHistory.setData(computeStats(history, history.getTeamInfo().getHostTeamId()));
                }else{
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.gg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {

                hostHistory.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
            }
        });
    }

    /*
     * leagueId  联赛ID
     * teamId  球队ID
     * side 指定查询主、客或全部（host   guest   all）
     * size 查询数量
     */
    private void requestHistoryList(String matchId, String leagueId, String teamId,String side,String size, ScopeCallback<AnalysisHistory> callback){
        // All five keys are always sent, even when a value is an empty string, as the leagueId
        // from the public callers is.
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("teamId", teamId);
        params.put("side", side);
        params.put("leagueId", leagueId);
        params.put("size", size);
        api.getRecentAnalysisHistory(params, callback);
    }

    /**
     * Returns source untouched, with no counts or current-team fields set, when it or its match
     * list is null or empty.
     */
    private AnalysisHistory computeStats(AnalysisHistory source, String teamId) {
        if (source == null || source.getMatches() == null || source.getMatches().isEmpty()) {
            return source;
        }

        // Despite the host prefix, these counters are from teamId's point of view, whichever side
        // it played.
        int hostTeamWinScore = 0;
        int hostTeamLoseScore = 0;
        int hostWinNum = 0;
        int hostLoseNum = 0;
        int hostDrawNum = 0;
        int handicapWinNum = 0;
        int handicapLoseNum = 0;
        int handicapDrawNum = 0;
        int scoreWinNum        = 0;
        int scoreLoseNum       = 0;
        int scoreDrawNum       = 0;

        List<MatchTeamInfo> matches = source.getMatches();

        // A match where teamId is on neither side adds nothing to goals or win/draw/loss, but it
        // still reaches the handicap and over/under tallies below.
        for (MatchTeamInfo info : matches) {
            String hostId = info.getHostTeamId();
            String guestId = info.getGuestTeamId();
            // A null or non-numeric score counts as 0.
            int hostScore = parseScore(info.getHostTeamScore());
            int guestScore = parseScore(info.getGuestTeamScore());
            // The entry from get_$1 supplies the line for the handicap tally below, and the one
            // from get_$3 the total for the over/under tally.
            MatchTeamInfo.WfBean hd = null, score = null;
            if (info.getRateDetail() != null) {
                hd = info.getRateDetail()
                        .get_$1();
                score = info.getRateDetail()
                        .get_$3();
            }
            // Example: teamId is host and the score is 2-1, so goals for +2, against +1, a win,
            // result 1. As guest in a 1-2 match, hostScore 1 < guestScore 2, which is also a win
            // for teamId.
            if (teamId.equals(hostId)) {
                hostTeamWinScore += hostScore;
                hostTeamLoseScore += guestScore;
                if (hostScore > guestScore) {
                    hostWinNum++;
                    info.setResult(1);
                } else if (hostScore < guestScore) {
                    hostLoseNum++;
                    info.setResult(-1);
                } else {
                    hostDrawNum++;
                    info.setResult(0);
                }
            } else if (teamId.equals(guestId)) {
                hostTeamWinScore += guestScore;
                hostTeamLoseScore += hostScore;
                if (hostScore > guestScore) {
                    hostLoseNum++;
                    info.setResult(-1);
                } else if (hostScore < guestScore) {
                    hostWinNum++;
                    info.setResult(1);
                } else {
                    hostDrawNum++;
                    info.setResult(0);
                }
            }
            if (hd != null) {
                try {
                    // diff is the host's goal margin plus the line. For example, 1-1 with a line
                    // of -0.5 gives diff -0.5, so the host loses the handicap, and a host-side
                    // teamId counts a handicap loss. A line of 0 on 1-1 counts as a handicap draw.
                    float diff = hostScore - guestScore + parseRate(hd.getOvalue0());
                    if (diff > 0) {
                        //主队赢盘
                        if (teamId.equals(info.getHostTeamId())) {
                            //让球胜
                            handicapWinNum++;
                        } else {
                            //让球负
                            handicapLoseNum++;
                        }
                    } else if (diff < 0) {
                        //主队输
                        if (teamId.equals(info.getHostTeamId())) {
                            //让球负
                            handicapLoseNum++;
                        } else {
                            //让球胜
                            handicapWinNum++;
                        }
                    } else {
                        //让球走
                        handicapDrawNum++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (score != null) {
                try {
                    // r is total goals minus the line. For example, 2-1 against 2.5 gives 0.5,
                    // which counts toward scoreWinNum; against 3 it gives 0, which counts as a
                    // draw.
                    float r = hostScore + guestScore - parseRate(score.getOvalue0());
                    if (r > 0) {
                        //大球胜
                        scoreWinNum++;
                    } else if (r < 0) {
                        //小球胜
                        scoreLoseNum++;
                    } else {
                        scoreDrawNum++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Goals and win/draw/loss counts are stored as strings, while handicap and over/under
        // counts are stored as ints.
        source.setHostWinScore(String.valueOf(hostTeamWinScore));
        source.setHostLoseScore(String.valueOf(hostTeamLoseScore));
        source.setHostWinNum(String.valueOf(hostWinNum));
        source.setHostLoseNum(String.valueOf(hostLoseNum));
        source.setHostDrawNum(String.valueOf(hostDrawNum));
        source.setHostPKWinNum(handicapWinNum);
        source.setHostPKLoseNum(handicapLoseNum);
        source.setHostPKDrawNum(handicapDrawNum);
        source.setHostSizeWinNum(scoreWinNum);
        source.setHostSizeLoseNum(scoreLoseNum);
        source.setHostSizeDrawNum(scoreDrawNum);

        // getTeamInfo() is non-null here because every caller attaches teamInfo first. The current
        // team is the guest when teamId matches the guest id, and the host otherwise.
        if (source.getTeamInfo().getGuestTeamId().equals(teamId)) {
            //客队为当前队伍
            source.setCurrTeamName(source.getTeamInfo().getGuestTeamName());
            source.setCurrTeamId(source.getTeamInfo().getGuestTeamId());
            source.setCurrTeamLogo(source.getTeamInfo().getGuestTeamLogo());
        } else {
            source.setCurrTeamName(source.getTeamInfo().getHostTeamName());
            source.setCurrTeamId(source.getTeamInfo().getHostTeamId());
            source.setCurrTeamLogo(source.getTeamInfo().getHostTeamLogo());
        }
        return source;
    }

    /**
     * Integer.parseInt throws on null or non-numeric text, which is caught here and turned into 0.
     */
    private int parseScore(String score) {
        try {
            return Integer.parseInt(score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * For an empty or unparseable rate this returns Float.MIN_VALUE, which is the smallest
     * positive float, not a negative value.
     */
    private float parseRate(String rate) {
        try {
            if (TextUtils.isEmpty(rate)) {
                return Float.MIN_VALUE;
            }
            return Float.valueOf(rate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Float.MIN_VALUE;
    }

    /*
     * size 查询数量
     */
    public void loadGuestAllHistory(String size) {
        // Sends side "all" with an empty leagueId, and the result goes to guestHistory.
        requestGuestHistory(teamInfo.getMatchId(), "", teamInfo.getGuestTeamId(), "all", size);
    }

    /*
     * size 查询数量
     */
    public void loadHostAllHistory(String size) {
        requestHostHistory(teamInfo.getMatchId(), "", teamInfo.getHostTeamId(), "all", size);
	}

    public void loadGuestRecent() {
        // Recent results skip computeStats. Only the teamInfo link and the current-team fields are
        // set before publishing.
        requestHistory(teamInfo.getMatchId(), teamInfo.getGuestTeamId(), new ScopeCallback<AnalysisHistory>(this) {
            @Override
            public void onSuccess(AnalysisHistory history) {
                if (history != null) {
                    history.setTeamInfo(teamInfo);
                    history.setCurrTeamName(history.getTeamInfo().getGuestTeamName());
                    history.setCurrTeamLogo(history.getTeamInfo().getGuestTeamLogo());

                    history.setCurrTeamId(history.getTeamInfo().getGuestTeamId());
                    guestRecentHistory.setData(history);
                }else{
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.gg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {

                guestRecentHistory.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
            }
        });
    }

    /*
     * size 查询数量
     */
    public void loadGuestSideHistory(String size) {
        // Same as loadGuestAllHistory but with side "guest", so it shares the guestHistory holder.
        requestGuestHistory(teamInfo.getMatchId(), "", teamInfo.getGuestTeamId(), "guest", size);
    }

	/**
     *
     * @param fixed 历史交锋标识
     * @param fuzzy 为true时传入当前联赛leagueId，否则传空
     */
	public void loadFixedHistory(boolean fixed, boolean fuzzy, String size) {
		// fixed is sent as "true" or "false". When fuzzy is false, leagueId is sent as an empty
		// string rather than left out.
		Map<String, String> params = new HashMap<>();
		params.put("matchId", teamInfo.getMatchId());
		params.put("fixed", String.valueOf(fixed));
		params.put("size", size);
		if (fuzzy) {params.put("leagueId", teamInfo.getLeagueId());} else {params.put("leagueId", "");}
		api.getAnalysisHistory(params, new ScopeCallback<AnalysisHistory>(this) {
			@Override
			public void onSuccess(AnalysisHistory history) {
                // A null match list also counts as failure here, and it is reported with code 0
                // rather than Integer.MIN_VALUE.
                if (history != null && history.getMatches() != null) {
                    history.setTeamInfo(teamInfo);
                    // Fixed-history stats are always computed from the host team's point of view.
                    fixedHistory.setData(computeStats(history, teamInfo.getHostTeamId()));
                }else{
                    onFailed(0, AppUtils.getString(R.string.gg));
                }
			}

			@Override
			public void onFailed(int code, String msg) {
				fixedHistory.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
			}
		});
	}

    public void loadHostRecent() {
        requestHistory(teamInfo.getMatchId(), teamInfo.getHostTeamId(), new ScopeCallback<AnalysisHistory>(this) {
            @Override
            public void onSuccess(AnalysisHistory history) {
                if (history != null) {
                    history.setTeamInfo(teamInfo);
                    history.setCurrTeamName(history.getTeamInfo().getHostTeamName());
                    history.setCurrTeamLogo(history.getTeamInfo().getHostTeamLogo());

                    history.setCurrTeamId(history.getTeamInfo().getHostTeamId());
                    hostRecentHistory.setData(history);
                }else{
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.gg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {

                hostRecentHistory.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
            }
        });
    }

    /*
     * size 查询数量
     */
    public void loadHostSideHistory(String size) {
        requestHostHistory(teamInfo.getMatchId(), "", teamInfo.getHostTeamId(), "host", size);
    }

	/**
     *
     * @param fuzzy 为true时传入当前联赛leagueId，否则传空
     * @param fixed   历史交锋标识
     * @param matchSize 赛事场次数
     */
	public void loadHalfFullInfos(boolean fuzzy, boolean fixed, String matchSize) {
	        // This endpoint uses the key matchSize, where the history requests use size.
	        Map<String, String> params = new HashMap<>();
		params.put("matchId", teamInfo.getMatchId());
		params.put("fixed", String.valueOf(fixed));
		params.put("matchSize", matchSize);
		if (fuzzy) {params.put("leagueId", teamInfo.getLeagueId());} else {params.put("leagueId", "");}
		api.getHalfFullInfo(params, new ScopeCallback<List<MatchHalfFullInfoBean>>(this) {
			@Override
			public void onSuccess(List<MatchHalfFullInfoBean> matchHalfFullInfoBeans) {
				// Only a list of exactly six entries is reordered and published. A null list or
				// any other length publishes nothing, so observers keep the previous state.
				if (matchHalfFullInfoBeans != null && matchHalfFullInfoBeans.size() == 6) {
					// Input indices 0..5 become [1, 2, 0, placeholder, 3, 5, 4], seven entries in
					// all. The placeholder has only hostGuestType "3" set.
					List<MatchHalfFullInfoBean> datas = new ArrayList<>(6);
					datas.add(matchHalfFullInfoBeans.get(1));
					datas.add(matchHalfFullInfoBeans.get(2));
					datas.add(matchHalfFullInfoBeans.get(0));
					MatchHalfFullInfoBean empty = new MatchHalfFullInfoBean();
					empty.setHostGuestType("3");
					datas.add(empty);
					datas.add(matchHalfFullInfoBeans.get(3));
					datas.add(matchHalfFullInfoBeans.get(5));
					datas.add(matchHalfFullInfoBeans.get(4));
					halfFullInfos.setData(datas);
				}
			}

			@Override
			public void onFailed(int code, String msg) {
				// The server's code and message are discarded. Every failure is reported as code 0
				// with the gg string.
				halfFullInfos.setError(0, AppUtils.getString(R.string.gg));
			}
		});
	}

	public LiveDataWrap<AnalysisHistory> fixedHistory = new LiveDataWrap<>();
    public LiveDataWrap<AnalysisHistory> hostRecentHistory = new LiveDataWrap<>();
	public LiveDataWrap<AnalysisHistory> guestRecentHistory = new LiveDataWrap<>();
	public LiveDataWrap<List<LeaguePoint>>
		                                       leaguePoints
		                                                    = new LiveDataWrap<>();
	/**
	 * @param showHostGuest      是否分主客
	 */

	public void loadLeaguePoints(final boolean showHostGuest) {
		// Only matchId is sent. showHostGuest decides which list of the LeaguePointGroup is
		// searched on the client.
		Map<String, String> params = new HashMap<>();
		params.put("matchId", teamInfo.getMatchId());
		api.getLeaguePointGroup(params, new ScopeCallback<LeaguePointGroup>(this) {
			@Override
			public void onSuccess(LeaguePointGroup bean) {
				if (bean != null) {
					List<LeaguePoint>
                        data = new ArrayList<>();
					LeaguePoint host = null, guest = null;
					// In split mode the host is looked up in getHost() and the guest in
					// getGuest(), and each loop stops at its first match.
					if (showHostGuest) {
						List<LeaguePoint>
                            tmpHost = bean.getHost();
						List<LeaguePoint>
                            tmpGuest = bean.getGuest();
						if (tmpHost != null) {
							for (LeaguePoint point : tmpHost) {
								if (point == null) {continue;}
								if (teamInfo.getHostTeamId().equals(point.getTeamId())) {
									host = point;
									host.setCurrTeamName(teamInfo.getHostTeamName());
									break;
								}
							}
						}
						if (tmpGuest != null) {
							for (LeaguePoint point : tmpGuest) {
								if (point == null) {continue;}
								if (teamInfo.getGuestTeamId().equals(point.getTeamId())) {
									guest = point;
									guest.setCurrTeamName(teamInfo.getGuestTeamName());
									break;
								}
							}
						}
					} else {
						// In combined mode the whole list is scanned without breaking, so a team
						// listed twice ends up as its last entry.
						List<LeaguePoint>
                            tmpList = bean.getAll();
						if (tmpList != null && !tmpList.isEmpty()) {
							String hostTeamId = teamInfo.getHostTeamId();
							String guestTeamId = teamInfo.getGuestTeamId();
							for (LeaguePoint point : tmpList) {
								if (point == null) {continue;}
								if (hostTeamId.equals(point.getTeamId())) {
									host = point;
									point.setCurrTeamName(teamInfo.getHostTeamName());
								} else if (guestTeamId.equals(point.getTeamId())) {
									guest = point;
									point.setCurrTeamName(teamInfo.getGuestTeamName());
								}
							}
						}
					}
					// Guest goes first, then host. If neither team is found, an empty list is
					// published as data rather than as an error.
					if (guest != null) {data.add(guest);}
					if (host != null) {data.add(host);}
					leaguePoints.setData(data);
				}else{
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.gg));
                }
			}

			@Override
			public void onFailed(int code, String msg) {
				leaguePoints.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.gg) : msg);
			}
		});
	};

    /**
     * Plain reference assignment. Later loads read whatever state this object has at that moment.
     */
    public void setTeamInfo(MatchTeamInfo teamInfo1) {
        teamInfo = teamInfo1;
    }
}
