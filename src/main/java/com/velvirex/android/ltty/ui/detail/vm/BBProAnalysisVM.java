/*
 * Loads four basketball analysis sections for the match held in matchInfo, each into its own
 * MutableLiveData. The single-score, hot-score and FenCha loaders share buildParams (matchId,
 * limit, fixed). loadTrend builds its own map with "size" and an optional leagueId. It also turns
 * the raw body into a host-then-guest list itself before the callback sees it. Every failure posts
 * null.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.HotScoreBottomData;
import com.velvirex.android.baselib.api.entity.BasketFenChaBean;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.api.entity.SingleScoreBean;
import com.velvirex.android.baselib.api.entity.Trend;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Basketball analysis statistics: single-quarter scores, hot scores, FenCha (score gaps) and the
 * trend. Each section has its own LiveData; a failed load posts null, which the page treats as
 * "offline error page or empty table". setMatchInfo must be called before any load.
 */
public class BBProAnalysisVM extends BaseViewModel {

    protected MatchHttpApi api = new MatchHttpApi();

    /**
     * Filled with setValue, not postValue, so the callbacks must arrive on the main thread.
     */
    public MutableLiveData<List<SingleScoreBean>> singleScoreData = new MutableLiveData<>();
    public MutableLiveData<List<HotScoreBottomData>> hotScoreData = new MutableLiveData<>();
    public MutableLiveData<List<BasketFenChaBean>> basketFenChaData = new MutableLiveData<>();
    public MutableLiveData<List<Trend>> trendData = new MutableLiveData<>();

    protected MatchTeamInfo matchInfo;

    public BBProAnalysisVM(@NonNull Application application) {
        super(application);
    }

    public void setMatchInfo(MatchTeamInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    /**
     * size is sent unchanged as "limit". isFixed becomes the text "true" or "false".
     */
    private Map<String, String> buildParams(String size, boolean isFixed) {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchInfo.getMatchId());
        params.put("limit", size);
        params.put("fixed", String.valueOf(isFixed));
        return params;
    }

    /**
     * 单节比分. The toggle is sent as "fixed", the same as the other sections.
     */
    public void loadSingleScores(String size, boolean isFixed) {
        onScopeStart(api.getSingleScore(buildParams(size, isFixed), new ScopeCallback<List<SingleScoreBean>>(this) {
            @Override
            public void onSuccess(List<SingleScoreBean> list) {
                singleScoreData.setValue(list);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // null, not an empty list, so the observer can tell a failure from a section with
                // no rows.
                singleScoreData.setValue(null);
            }
        }));
    }

    public void loadHotScores(boolean isFixed, String size) {
        Map<String, String> params = buildParams(size, isFixed);
        // leagueId is always empty here, whereas loadTrend fills it when isFull is set.
        params.put("leagueId", "");
        onScopeStart(api.getHotScoreBottom(params, new ScopeCallback<List<HotScoreBottomData>>(this) {
            @Override
            public void onSuccess(List<HotScoreBottomData> list) {
                hotScoreData.setValue(list);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hotScoreData.setValue(null);
            }
        }));
    }

    /**
     * 分差统计.
     */
    public void loadFenCha(boolean isFixed, String size) {
        onScopeStart(api.getBasketFenCha(buildParams(size, isFixed), new ScopeCallback<List<BasketFenChaBean>>(this) {
            @Override
            public void onSuccess(List<BasketFenChaBean> list) {
                basketFenChaData.setValue(list);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                basketFenChaData.setValue(null);
            }
        }));
    }

    /**
     * 盘路走势. The body is keyed by team id; the result holds the host first and the guest second,
     * as PanLuAdapter reads it. isFull sends the league id so only league matches count.
     */
    public void loadTrend(String size, boolean isFixed, boolean isFull) {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchInfo.getMatchId());
        // This endpoint takes the count under "size".
        params.put("size", size);
        // With isFull false, the key is still sent, with an empty value.
        params.put("leagueId", isFull ? matchInfo.getLeagueId() : "");
        params.put("fixed", String.valueOf(isFixed));
        onScopeStart(api.getMatchOTrend(params, new Function<String, List<Trend>>() {
            @Override
            public List<Trend> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                List<Trend> trendList = new ArrayList<>();
                // A body that isn't a JSON object makes this constructor throw JSONException out
                // of apply.
                JSONObject jsonObject = new JSONObject(s);
                Gson gson = new Gson();
                // optString returns "" for a missing team id, and Gson returns null for empty
                // input, so a missing side becomes null here.
                Trend hostTrend = gson.fromJson(jsonObject.optString(matchInfo.getHostTeamId()), Trend.class);
                Trend guestTrend = gson.fromJson(jsonObject.optString(matchInfo.getGuestTeamId()), Trend.class);
                // The list is filled only when at least one side was found. A missing side becomes
                // an empty Trend so the host stays at index 0 and the guest at 1. For example, a
                // body with only the host id gives [hostTrend, new Trend()], and a body with
                // neither gives an empty list.
                if (hostTrend != null || guestTrend != null) {
                    trendList.add(hostTrend == null ? new Trend() : hostTrend);
                    trendList.add(guestTrend == null ? new Trend() : guestTrend);
                }
                return trendList;
            }
        }, new ScopeCallback<List<Trend>>(this) {
            @Override
            public void onSuccess(List<Trend> list) {
                trendData.setValue(list);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                trendData.setValue(null);
            }
        }));
    }
}
