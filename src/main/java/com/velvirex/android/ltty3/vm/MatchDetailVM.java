package com.velvirex.android.ltty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.MatchOdsItem;
import com.velvirex.android.ltty3.model.MatchOdsLogData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

/**
 * 电竞比赛详情: the odds of an e-sport match and their change log (MatchOdsESportsFragment), and the
 * base of the per-game detail view models. Each load fills its LiveDataWrap with the result or the
 * error code and message.
 */
public class MatchDetailVM extends BaseViewModel {
    /**
     * 电竞指数: one group of bookmaker rows per battle (MatchOdsESportsFragment makes a tab of each).
     */
    public LiveDataWrap<List<List<MatchOdsItem>>> oddsLiveData = new LiveDataWrap<>();
    /**
     * 指数变化: the change log of one bookmaker's odds.
     */
    public LiveDataWrap<List<MatchOdsLogData>> oddsLogLiveData = new LiveDataWrap<>();

    public MatchDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取电竞指数 of the match, sent as "matchId". shownOdds is the list on screen; the caller
     * compares it with the result to decide whether to redraw, so it is not sent.
     */
    public void loadMatchOdds(String matchId, List<List<MatchOdsItem>> shownOdds) {
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.matchDetailUrl)))
                .add("matchId", matchId)
                .asParser(new ResponseParser<List<List<MatchOdsItem>>>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(odds -> oddsLiveData.setData(odds),
                        throwable -> {
                            ErrorInfo error = new ErrorInfo(throwable);
                            oddsLiveData.setError(error.getErrorCode(), error.getErrorMsg());
                        });
        onScopeStart(disposable);
    }

    /**
     * 获取指数变化 of one bookmaker (companyId) for the match.
     */
    public void loadOddsLog(String matchId, String companyId) {
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.matchLogUrl)))
                .add("matchId", matchId)
                .add("companyId", companyId)
                .asParser(new ResponseParser<List<MatchOdsLogData>>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logs -> oddsLogLiveData.setData(logs),
                        throwable -> {
                            ErrorInfo error = new ErrorInfo(throwable);
                            oddsLogLiveData.setError(error.getErrorCode(), error.getErrorMsg());
                        });
        onScopeStart(disposable);
    }
}
