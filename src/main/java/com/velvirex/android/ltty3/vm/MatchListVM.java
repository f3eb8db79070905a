package com.velvirex.android.ltty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.MatchItem;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.MatchFilter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;

/**
 * 电竞比赛列表: the tournaments of one game on one day (the filter screen FootRActivity) and the
 * matches of one league (MatchListESportsFragment). Each load fills its LiveDataWrap with the
 * result or with the error code and message.
 */
public class MatchListVM extends BaseViewModel {
    public LiveDataWrap<List<MatchFilter>> matchFilters = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchItem>> leagueMatches = new LiveDataWrap<>();

    public MatchListVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 赛事列表 of the game (sent as "sportId") on date ("yyyy-MM-dd").
     */
    public void loadMatchFilters(int matchType, String date) {
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.tournamentListUrl)))
                .add("sportId", matchType)
                .add("date", date)
                .asResponseList(MatchFilter.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> matchFilters.setData(list),
                        throwable -> {
                            ErrorInfo error = new ErrorInfo(throwable);
                            matchFilters.setError(error.getErrorCode(), error.getErrorMsg());
                        });
        onScopeStart(disposable);
    }

    /**
     * 联赛赛程: the matches of the game's league leagueId.
     */
    public void loadLeagueMatches(int matchType, int leagueId) {
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.worldCupMatchesUrl)))
                .add("sportId", matchType)
                .add("leagueId", leagueId)
                .asResponseList(MatchItem.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> leagueMatches.setData(list),
                        throwable -> {
                            ErrorInfo error = new ErrorInfo(throwable);
                            leagueMatches.setError(error.getErrorCode(), error.getErrorMsg());
                        });
        onScopeStart(disposable);
    }
}
