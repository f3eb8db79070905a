/*
 * Loads the ranking tab of a season: an extend block, the FifaRank list and the player ranking,
 * each published on its own LiveDataWrap. All three requests read the seasonCode field, so one of
 * the two season setters must run before any fetch, or the field is still null. The class also
 * holds two view flags, expanded and refreshing, which no fetch reads or writes.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.MatchLibRankData;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

/**
 * 排名榜
 */
public class MatchLibRankVM extends BaseViewModel {
    private MatchHttpApi httpApi = new MatchHttpApi();

    // 国际排名
    public LiveDataWrap<List<MatchLibRankData.FifaRank>> fifaRanks = new LiveDataWrap<>();

    // 球员排名
    public LiveDataWrap<List<MatchLibRankData.PlayerRank>> playerRanks = new LiveDataWrap<>();

    public LiveDataWrap<MatchLibRankData.Extend> extend = new LiveDataWrap<>();

    //当前tab头是否展开
    private boolean isExpanded;
    //页面是否正在刷新
    private boolean isRefreshing;

    //赛季code
    private String seasonCode;

    public MatchLibRankVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Success wraps the body in a LiveDataResult with no null check, so a null body becomes a
     * success holding null. A failure goes through setError, with the fixed network-error text
     * substituted when the message is empty.
     */
    public void fetchExtend() {
        httpApi.getLeagueRankExtend(seasonCode, new ScopeCallback<MatchLibRankData.Extend>(this) {
            @Override
            public void onSuccess(MatchLibRankData.Extend data) {
                LiveDataResult<MatchLibRankData.Extend> result = new LiveDataResult<>();
                result.setSuccessData(data);
                extend.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                extend.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
            }
        });
    }

    /**
     * Same success and failure handling as fetchExtend, applied to the FifaRank list.
     */
    public void fetchFifaRanks() {
        httpApi.getFifaRankList(seasonCode, new ScopeCallback<List<MatchLibRankData.FifaRank>>(this) {
            @Override
            public void onFailed(int errCode, String errorMsg) {
                fifaRanks.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
            }

            @Override
            public void onSuccess(List<MatchLibRankData.FifaRank> data) {
                LiveDataResult<List<MatchLibRankData.FifaRank>> result = new LiveDataResult<>();
                result.setSuccessData(data);
                fifaRanks.setValue(result);
            }
        });
    }

    /**
     * Same handling again, for the player ranking list.
     */
    public void fetchPlayerRanks() {
        httpApi.getPlayerRankList(seasonCode, new ScopeCallback<List<MatchLibRankData.PlayerRank>>(this) {
            @Override
            public void onFailed(int errCode, String errorMsg) {
                playerRanks.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
            }

            @Override
            public void onSuccess(List<MatchLibRankData.PlayerRank> data) {
                LiveDataResult<List<MatchLibRankData.PlayerRank>> result = new LiveDataResult<>();
                result.setSuccessData(data);
                playerRanks.setValue(result);
            }
        });
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * Only stores the flag for the view to read back; nothing in this class reacts when it
     * changes.
     */
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * Passes the code through DefaultV.orDefault before storing it, whereas setSeasonCode stores
     * the argument as given. Both setters change only the code used by later fetches; a request
     * already sent keeps the code it was called with.
     */
    public void setNormalizedSeasonCode(String seasonCode) {
        this.seasonCode = DefaultV.orDefault(seasonCode);
    }

    /**
     * Stores the flag for the view to read back; no fetch here sets or clears it.
     */
    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    public void setSeasonCode(String seasonCode) {
        this.seasonCode = seasonCode;
    }
}
