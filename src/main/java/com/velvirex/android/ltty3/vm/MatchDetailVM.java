package com.velvirex.android.ltty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

/**
 * 电竞比赛详情: the match detail shared by the e-sport detail screens (MatchDetailESportsActivity)
 * and the base of the per-game detail view models. The result or the error code and message go to
 * matchInfoData.
 */
public class MatchDetailVM extends BaseViewModel {
    public LiveDataWrap<MatchInfo> matchInfoData = new LiveDataWrap<>();

    public MatchDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取比赛详情 of the match, sent as "matchId" with the game's sport id.
     */
    public void loadMatchInfo(String matchId, int sportId) {
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.matchDetailUrl)))
                .add("matchId", matchId)
                .add("sportId", sportId)
                .asParser(new ResponseParser<MatchInfo>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> matchInfoData.setData(info),
                        throwable -> {
                            ErrorInfo error = new ErrorInfo(throwable);
                            matchInfoData.setError(error.getErrorCode(), error.getErrorMsg());
                        });
        onScopeStart(disposable);
    }
}
