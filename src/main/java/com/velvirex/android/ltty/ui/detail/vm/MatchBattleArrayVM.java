/*
 * A view model that loads match lineups, football player, coach and referee info, and basketball
 * player info and statistics through one MatchHttpApi, and publishes each result into its own
 * LiveDataWrap for observers. Each load method sends one request with a ScopeCallback built on
 * this view model; onSuccess passes the result to setData and onFailed passes the code and message
 * to setError. Some methods change the result before publishing it: coach and referee info merge
 * in values from the caller, and basketball stat details are parsed from a raw JSON string.
 * Repeated loads write into the same wrapper, so observers see whichever response arrives last.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.BasketballPlayerStatBean;
import com.velvirex.android.baselib.api.data.BasketballStatDetail;
import com.velvirex.android.baselib.api.data.MatchBasketBallLineup;
import com.velvirex.android.baselib.api.data.MatchLineup;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.data.bean.BasketballPlayerInfoDetail;
import com.velvirex.android.common.data.bean.FootballCoachInfo;
import com.velvirex.android.common.data.bean.FootballJudgeInfo;
import com.velvirex.android.common.data.bean.FootballPlayerInfo;
import com.velvirex.android.common.data.bean.FootballPlayerInfoDetail;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.R;

import java.util.Map;

import org.json.JSONObject;

public class MatchBattleArrayVM extends BaseViewModel {

    /**
     * One API instance is shared by every load method.
     */
    MatchHttpApi httpApi = new MatchHttpApi();

    /**
     * Filled by loadLineup and read through getLineupData; the basketball lineup wrapper below
     * works the same way with loadBasketballLineup.
     */
    private LiveDataWrap<MatchLineup> lineupData = new LiveDataWrap<>();
    private LiveDataWrap<MatchBasketBallLineup> basketballLineupData = new LiveDataWrap<>();

    public LiveDataWrap<FootballPlayerInfo> footballPlayerInfo = new LiveDataWrap<>();//足球选手信息
    public LiveDataWrap<FootballPlayerInfoDetail> footballPlayerInfoDetail = new LiveDataWrap<>();//足球选手信息详情
    public LiveDataWrap<BasketballPlayerInfoDetail> basketballPlayerInfoDetail = new LiveDataWrap<>();//篮球选手信息详情

    public LiveDataWrap<FootballCoachInfo> footballCoachInfo = new LiveDataWrap<>();//足球教练信息
    public LiveDataWrap<FootballJudgeInfo> footballJudgeInfo = new LiveDataWrap<>();//足球裁判信息

    /**
     * Filled only by loadBasketballPlayerStat and read through getBasketballPlayerStat.
     */
    private LiveDataWrap<BasketballPlayerStatBean> basketballPlayerStat = new LiveDataWrap<>();//篮球选手数据统计
    /**
     * Filled by loadBasketballStatDetails, which parses the response's data object into this map.
     */
    private LiveDataWrap<Map<String , BasketballStatDetail>> basketballStatDetails = new LiveDataWrap<>();//篮球比赛数据明细


    /**
     * Passes all four ids to the API unchanged; success or failure goes only to
     * basketballPlayerInfoDetail.
     */
    public void loadBasketballPlayerInfoDetail(int matchId, int teamId, int playerId, int sportType) {
        httpApi.getBasketballPlayerDetail(matchId, teamId, playerId, sportType, new ScopeCallback<BasketballPlayerInfoDetail>(this) {
            @Override
            public void onSuccess(BasketballPlayerInfoDetail detail) {
                basketballPlayerInfoDetail.setData(detail);
            }

            @Override
            public void onFailed(int code, String message) {
                basketballPlayerInfoDetail.setError(code, message);
            }
        });
    }

    public MatchBattleArrayVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The caller's values overlay the server's: teamLogo is always replaced, while picUrl and name
     * are replaced only when they are non-empty. For example, name "" keeps the server's name, but
     * teamLogo null clears it.
     */
    public void loadFootballCoachInfo(int matchId, int teamId, int coachId, String teamLogo, String picUrl, String name) {
        httpApi.getFootballCoachInfo(matchId, teamId, coachId, new ScopeCallback<FootballCoachInfo>(this) {
            @Override
            public void onSuccess(FootballCoachInfo result) {
                // Set without an emptiness check, unlike picUrl and name below.
                result.setTeamLogo(teamLogo);
                if (!TextUtils.isEmpty(picUrl)) {
                    result.setPicUrl(picUrl);
                }
                if (!TextUtils.isEmpty(name)) {
                    result.setName(name);
                }
                footballCoachInfo.setData(result);
            }

            @Override
            public void onFailed(int code, String message) {
                footballCoachInfo.setError(code, message);
            }
        });
    }

    /**
     * Same pattern as the basketball detail load, but it calls getFootballPlayerDetail and
     * publishes to footballPlayerInfoDetail.
     */
    public void loadFootballPlayerInfoDetail(int matchId, int teamId, int playerId, int sportType) {
        httpApi.getFootballPlayerDetail(matchId, teamId, playerId, sportType, new ScopeCallback<FootballPlayerInfoDetail>(this) {
            @Override
            public void onSuccess(FootballPlayerInfoDetail detail) {
                footballPlayerInfoDetail.setData(detail);
            }

            @Override
            public void onFailed(int code, String message) {
                footballPlayerInfoDetail.setError(code, message);
            }
        });
    }

    /**
     * Here the server's name wins, and the caller's name fills in only when the server's name is
     * null or empty. This is the reverse of the precedence in loadFootballCoachInfo.
     */
    public void loadFootballJudgeInfo(int matchId, int teamId, int judgeId, String name) {
        httpApi.getFootballJudgeInfo(matchId, teamId, judgeId, new ScopeCallback<FootballJudgeInfo>(this) {
            @Override
            public void onSuccess(FootballJudgeInfo result) {
                if (TextUtils.isEmpty(result.getName())) {
                    result.setName(name);
                }
                footballJudgeInfo.setData(result);
            }

            @Override
            public void onFailed(int code, String message) {
                footballJudgeInfo.setError(code, message);
            }
        });
    }

    /**
     * Loads the football player info for footballPlayerInfo; the fuller record comes from
     * loadFootballPlayerInfoDetail.
     */
    public void loadFootballPlayerInfo(int matchId, int teamId, int playerId, int sportType) {
        httpApi.getFootballPlayerInfo(matchId, teamId, playerId, sportType, new ScopeCallback<FootballPlayerInfo>(this) {
            @Override
            public void onSuccess(FootballPlayerInfo info) {
                footballPlayerInfo.setData(info);
            }

            @Override
            public void onFailed(int code, String message) {
                footballPlayerInfo.setError(code, message);
            }
        });
    }

    /**
     * Getters for the private wrappers; the info wrappers above are public fields and are read
     * directly.
     */
    public LiveDataWrap<MatchBasketBallLineup> getBasketballLineupData() {
        return basketballLineupData;
    }

    public LiveDataWrap<MatchLineup> getLineupData() {
        return lineupData;
    }

    public LiveDataWrap<BasketballPlayerStatBean> getBasketballPlayerStat() {
        return basketballPlayerStat;
    }

    public LiveDataWrap<Map<String, BasketballStatDetail>> getBasketballStatDetails() {
        return basketballStatDetails;
    }

    /**
     * Requests the player statistics for one match and publishes them unchanged.
     */
    public void loadBasketballPlayerStat(int matchId) {
        httpApi.getBasketballPlayerStat(matchId, new ScopeCallback<BasketballPlayerStatBean>(this) {
            @Override
            public void onSuccess(BasketballPlayerStatBean result) {
                basketballPlayerStat.setData(result);
            }

            @Override
            public void onFailed(int code, String message) {
                basketballPlayerStat.setError(code, message);
            }
        });
    }

    /**
     * Unlike the other loads, this one gets the raw response body as a String and reads the code,
     * msg and data envelope itself. sectionIndex and isUseNew are passed to the API as given.
     */
    public void loadBasketballStatDetails(int matchId, String sectionIndex, boolean isUseNew) {
        httpApi.getPlayerMatchStat(matchId, sectionIndex, isUseNew, new ScopeCallback<String>(this) {
            @Override
            public void onFailed(int code, String message) {
                basketballStatDetails.setError(code, message);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // A null or empty body is reported as error -1 with the gm string resource.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject resultJSON = new JSONObject(result);
                        // Only envelope code 200 counts as success. optInt gives 0 when the code
                        // is missing, so that case takes the error branch.
                        if (200 == resultJSON.optInt("code")) {

                            Map<String, BasketballStatDetail> info = null;
                            String statmm = resultJSON.optString("data");
                            if (statmm != null) {
                                // The TypeToken keeps the generic Map type, so Gson can build
                                // BasketballStatDetail values keyed by string.
                                info = new Gson().fromJson(statmm,
                                        new TypeToken<Map<String, BasketballStatDetail>>() {
                                        }.getType());
                                basketballStatDetails.setData(info);
                            } else {
                                basketballStatDetails.setData(null);
                            }

                        } else {
                            // For example, a body of {"code":500,"msg":"x"} gives setError(500,
                            // "x").
                            basketballStatDetails.setError(resultJSON.optInt("code"), resultJSON.optString("msg"));
                        }
                    } else {
                        basketballStatDetails.setError(-1, AppUtils.getString(R.string.gm));
                    }
                } catch (Exception e) {
                    // Any exception from JSONObject or Gson, such as a malformed body, becomes
                    // error -1 with the g3 string resource.
                    basketballStatDetails.setError(-1, AppUtils.getString(R.string.g3));
                }
            }
        });
    }

    /**
     * Basketball counterpart of loadLineup; it publishes to basketballLineupData.
     */
    public void loadBasketballLineup(int matchId) {
        httpApi.getBasketballLineup(matchId, new ScopeCallback<MatchBasketBallLineup>(this) {
            @Override
            public void onSuccess(MatchBasketBallLineup result) {
                basketballLineupData.setData(result);
            }

            @Override
            public void onFailed(int code, String message) {
                basketballLineupData.setError(code, message);
            }
        });
    }

    /**
     * Loads the football match lineup and publishes it unchanged to lineupData.
     */
    public void loadLineup(int matchId) {
        httpApi.getMatchLineup(matchId, new ScopeCallback<MatchLineup>(this) {
            @Override
            public void onSuccess(MatchLineup result) {
                lineupData.setData(result);
            }

            @Override
            public void onFailed(int code, String message) {
                lineupData.setError(code, message);
            }
        });
    }

}
