package com.velvirex.android.ltty3.vm.dota;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.HistoryPercent;
import com.velvirex.android.ltty3.model.kog.KogData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.RxHttp;

/**
 * 近期战绩 (MOBA) of the two teams of a match: the totals compared side by side (recentTotal) and
 * the match rows, each team's title row followed by its matches (recentRecords). Each load fills its
 * own LiveDataWrap, with the data or with the error code and message.
 */
public class DotaDataRecentVM extends BaseViewModel {
    public LiveDataWrap<List<HistoryPercent>> recentTotal = new LiveDataWrap<>();
    public LiveDataWrap<List<KogData>> recentRecords = new LiveDataWrap<>();

    public DotaDataRecentVM(@NonNull Application application) {
        super(application);
    }

    public void loadRecentTotal(String matchId, String hostId, String awayId) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaBothTeamRecentBattleUrl)))
                .add("matchId", matchId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponseList(HistoryPercent.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTotal, new DotaDataRecentErrorCallbackOne(this)));
    }

    public void loadRecentRecords(String matchId, String hostId, String awayId) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaBothTeamMatchRecentRecordUrl)))
                .add("matchId", matchId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponseList(KogData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRecords, new DotaDataRecentErrorCallbackTwo(this)));
    }

    private void handleTotal(List<HistoryPercent> list) {
        recentTotal.setData(list);
    }

    private void handleRecords(List<KogData> list) {
        recentRecords.setData(list);
    }

    // 供错误回调类调用
    public static void onRecentOneError(DotaDataRecentVM vm, ErrorInfo errorInfo) {
        vm.recentTotal.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void onRecentTwoError(DotaDataRecentVM vm, ErrorInfo errorInfo) {
        vm.recentRecords.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
