package com.velvirex.android.ltty3.vm.cs;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.velvirex.android.common.api.ErrorInfo;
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
 * 近期战绩 (CS) of the two teams of a match: the totals compared side by side (recentTotal) and the match
 * rows, each team's title row followed by its matches (recentRecords). Both are requested together;
 * if either request fails, both LiveDataWraps get the error through DataRecentErrorHandler.
 */
public class CsDataRecentVM extends BaseViewModel {
    public LiveDataWrap<List<HistoryPercent>> recentTotal = new LiveDataWrap<>();
    public LiveDataWrap<List<KogData>> recentRecords = new LiveDataWrap<>();

    public CsDataRecentVM(@NonNull Application application) {
        super(application);
    }

    public void load(String matchId, String hostId, String awayId) {
        Observable<List<HistoryPercent>> total = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoBothTeamRecentTotalUrl)))
                .add("matchId", matchId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponseList(HistoryPercent.class);
        Observable<List<KogData>> records = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoBothTeamMatchRecentRecordUrl)))
                .add("matchId", matchId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponseList(KogData.class);
        onScopeStart(Observable.zip(total, records, (totalList, recordList) -> {
                    // The totals are posted from the worker thread, the records handed on.
                    recentTotal.postData(totalList);
                    return recordList;
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRecords, new DataRecentErrorHandler(this)));
    }

    private void handleRecords(List<KogData> list) {
        recentRecords.setData(list);
    }

    // 供错误回调类调用
    public static void handleError(CsDataRecentVM vm, ErrorInfo errorInfo) {
        vm.recentTotal.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        vm.recentRecords.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
