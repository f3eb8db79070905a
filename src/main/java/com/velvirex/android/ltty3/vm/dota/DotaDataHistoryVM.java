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
 * 对战历史 (MOBA) of the two teams of a match: the totals compared side by side (historyTotal) and
 * the match rows, each team's title row followed by its matches (historyRecords). Each load fills its
 * own LiveDataWrap, with the data or with the error code and message.
 * The KOG history has only match rows (loadKogRecords).
 */
public class DotaDataHistoryVM extends BaseViewModel {
    public LiveDataWrap<List<HistoryPercent>> historyTotal = new LiveDataWrap<>();
    public LiveDataWrap<List<KogData>> historyRecords = new LiveDataWrap<>();

    public DotaDataHistoryVM(@NonNull Application application) {
        super(application);
    }

    public void loadHistoryTotal(String matchId, String hostId, String awayId) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaBothTeamBattleTotalUrl)))
                .add("matchId", matchId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponseList(HistoryPercent.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTotal, new DotaDataHistoryErrorCallbackOne(this)));
    }

    public void loadHistoryRecords(String matchId, String hostId, String awayId) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaBothTeamMatchRecordUrl)))
                .add("matchId", matchId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponseList(KogData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRecords, new DotaDataHistoryErrorCallbackTwo(this)));
    }

    /**
     * 王者荣耀历史对战: the two teams' title rows and matches, into historyRecords.
     */
    public void loadKogRecords(String matchId, String hostId, String awayId) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.kogBothTeamBattleUrl)))
                .add("matchId", matchId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponseList(KogData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRecords, new DotaDataHistoryErrorCallbackTwo(this)));
    }

    private void handleTotal(List<HistoryPercent> list) {
        historyTotal.setData(list);
    }

    private void handleRecords(List<KogData> list) {
        historyRecords.setData(list);
    }

    // 供错误回调类调用
    public static void onHistoryOneError(DotaDataHistoryVM vm, ErrorInfo errorInfo) {
        vm.historyTotal.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void onHistoryTwoError(DotaDataHistoryVM vm, ErrorInfo errorInfo) {
        vm.historyRecords.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
