package com.velvirex.android.ltty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.HistoryPercent;
import com.velvirex.android.ltty3.model.kog.KogData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.RxHttp;

/**
 * The two teams of a match (matchId, hostId, awayId) compared: the totals side by side and the match
 * rows, each team's title row followed by its matches, as the e-sports data pages ask for them.
 */
public abstract class TeamsDataVM extends BaseViewModel {

    protected TeamsDataVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The list of type that url answers for the match's two teams.
     */
    protected <T> Observable<List<T>> teamsList(String url, String matchId, String hostId, String awayId, Class<T> type) {
        return getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("matchId", matchId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponseList(type);
    }

    /**
     * Puts the list url answers into target, or hands the error to onError.
     */
    protected <T> void loadList(String url, String matchId, String hostId, String awayId, Class<T> type,
                                LiveDataWrap<List<T>> target, OnError onError) {
        onScopeStart(teamsList(url, matchId, hostId, awayId, type)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(target::setData, onError));
    }

    /**
     * Requests the totals and the records together; if either request fails, onError gets the error.
     */
    protected void loadTotalAndRecords(String totalUrl, String recordsUrl, String matchId, String hostId, String awayId,
                                       LiveDataWrap<List<HistoryPercent>> total, LiveDataWrap<List<KogData>> records,
                                       OnError onError) {
        onScopeStart(Observable.zip(teamsList(totalUrl, matchId, hostId, awayId, HistoryPercent.class),
                        teamsList(recordsUrl, matchId, hostId, awayId, KogData.class), (totalList, recordList) -> {
                    // The totals are posted from the worker thread, the records handed on.
                    total.postData(totalList);
                    return recordList;
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(records::setData, onError));
    }
}
