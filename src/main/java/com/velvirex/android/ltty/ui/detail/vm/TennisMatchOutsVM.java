/*
 * Fetches three independent views of a tennis match by id: events, stats and score. Each goes into
 * its own LiveDataWrap as either data or an error code and message. The score and stat wrappers
 * are private and exposed through getters, while eventsData is public. The three loads share no
 * state, so they can be called in any order or repeated to refresh.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.TennisMatchEventBean;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.im.entity.TennisStat;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;
import java.util.Map;

public class TennisMatchOutsVM extends BaseViewModel {

    MatchHttpApi matchApi = new MatchHttpApi();

    private LiveDataWrap<com.velvirex.android.common.im.entity.TennisMatchScore> scoreData = new LiveDataWrap<>();

    private LiveDataWrap<com.velvirex.android.common.im.entity.TennisStat> statData = new LiveDataWrap<>();

    /**
     * Holds the server's events map as delivered, with each string key mapping to a list of
     * events.
     */
    public LiveDataWrap<Map<String, List<TennisMatchEventBean>>> eventsData = new LiveDataWrap<>();

    public TennisMatchOutsVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<com.velvirex.android.common.im.entity.TennisStat> getStatData() {
        return statData;
    }

    public LiveDataWrap<com.velvirex.android.common.im.entity.TennisMatchScore> getScoreData() {
        return scoreData;
    }

    /**
     * Success publishes the whole map, and failure publishes the error code and message to the
     * same wrapper.
     */
    public void loadEvents(int matchId) {
        matchApi.getTennisEvents(matchId, new ScopeCallback<Map<String, List<TennisMatchEventBean>>>(this) {
            @Override
            public void onSuccess(Map<String, List<TennisMatchEventBean>> stringListMap) {
                eventsData.setData(stringListMap);
            }

            @Override
            public void onFailed(int i, String s) {
                eventsData.setError(i, s);
            }
        });
    }

    /**
     * Publishes the stat or the failure to statData, which observers reach through getStatData.
     */
    public void loadStat(int matchId) {
        matchApi.getTennisStat(matchId, new ScopeCallback<com.velvirex.android.common.im.entity.TennisStat>(this) {
            @Override
            public void onSuccess(TennisStat stat) {
                statData.setData(stat);
            }

            @Override
            public void onFailed(int i, String s) {
                statData.setError(i, s);
            }
        });
    }

    /**
     * Publishes the score or the failure to scoreData, which observers reach through getScoreData.
     */
    public void loadScore(int matchId) {
        matchApi.getTennisScore(matchId, new ScopeCallback<com.velvirex.android.common.im.entity.TennisMatchScore>(this) {
            @Override
            public void onSuccess(com.velvirex.android.common.im.entity.TennisMatchScore score) {
                scoreData.setData(score);
            }

            @Override
            public void onFailed(int i, String s) {
                scoreData.setError(i, s);
            }
        });
    }
}
