package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.BasketballMatchStatistics;
import com.velvirex.android.baselib.api.data.MatchPhraseBean;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.im.entity.BasketballScore;
import com.velvirex.android.common.im.entity.BasketballStatic;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

/**
 * 篮球赛况: score, play-by-play (文字直播) and team statistics of one basketball match. Each loader
 * writes either data or an error into its own wrapper, as TennisMatchOutsVM does.
 */
public class BasketballMatchOutsVM extends BaseViewModel {

    MatchHttpApi matchApi = new MatchHttpApi();

    private LiveDataWrap<BasketballScore> scoreData = new LiveDataWrap<>();

    private LiveDataWrap<List<MatchPhraseBean>> phrasesData = new LiveDataWrap<>();

    private LiveDataWrap<BasketballStatic> staticData = new LiveDataWrap<>();

    /**
     * The phrases newer than the last one shown (see loadPhrasesByPeriod).
     */
    public LiveDataWrap<List<MatchPhraseBean>> phrasesByPeriod = new LiveDataWrap<>();

    /**
     * Statistics rows of the play-by-play list. No request of the tree answers them, so nothing
     * posts here yet; the page shows the play-by-play without them.
     */
    public LiveDataWrap<List<BasketballMatchStatistics>> statisticsData = new LiveDataWrap<>();

    public BasketballMatchOutsVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<BasketballScore> getScore() {
        return scoreData;
    }

    public LiveDataWrap<List<MatchPhraseBean>> getPhrases() {
        return phrasesData;
    }

    public LiveDataWrap<BasketballStatic> getStaticData() {
        return staticData;
    }

    public void loadScore(int matchId) {
        matchApi.getBasketballScore(matchId, new ScopeCallback<BasketballScore>(this) {
            @Override
            public void onSuccess(BasketballScore score) {
                scoreData.setData(score);
            }

            @Override
            public void onFailed(int code, String msg) {
                scoreData.setError(code, msg);
            }
        });
    }

    /**
     * One page of the play-by-play.
     */
    public void loadPhrases(int matchId, int page, int pageSize) {
        matchApi.getMatchPhraseByPage(matchId, page, pageSize, new ScopeCallback<List<MatchPhraseBean>>(this) {
            @Override
            public void onSuccess(List<MatchPhraseBean> phrases) {
                phrasesData.setData(phrases);
            }

            @Override
            public void onFailed(int code, String msg) {
                phrasesData.setError(code, msg);
            }
        });
    }

    /**
     * The phrases after the one with the given id (the newest shown), to be put on top of the
     * list.
     */
    public void loadPhrasesByPeriod(int matchId, int lastPhraseId) {
        matchApi.getMatchPhraseIncrement(matchId, lastPhraseId, new ScopeCallback<List<MatchPhraseBean>>(this) {
            @Override
            public void onSuccess(List<MatchPhraseBean> phrases) {
                phrasesByPeriod.setData(phrases);
            }

            @Override
            public void onFailed(int code, String msg) {
                phrasesByPeriod.setError(code, msg);
            }
        });
    }

    public void loadStatic(int matchId) {
        matchApi.getBasketballStatic(matchId, new ScopeCallback<BasketballStatic>(this) {
            @Override
            public void onSuccess(BasketballStatic stat) {
                staticData.setData(stat);
            }

            @Override
            public void onFailed(int code, String msg) {
                staticData.setError(code, msg);
            }
        });
    }
}
