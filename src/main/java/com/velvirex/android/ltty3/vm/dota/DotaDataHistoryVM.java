package com.velvirex.android.ltty3.vm.dota;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.HistoryPercent;
import com.velvirex.android.ltty3.model.kog.KogData;
import com.velvirex.android.ltty3.vm.TeamsDataVM;

import java.util.List;

/**
 * 对战历史 (MOBA) of the two teams of a match: the totals compared side by side (historyTotal) and
 * the match rows, each team's title row followed by its matches (historyRecords). Each load fills its
 * own LiveDataWrap, with the data or with the error code and message.
 * The KOG history has only match rows (loadKogRecords).
 */
public class DotaDataHistoryVM extends TeamsDataVM {
    public LiveDataWrap<List<HistoryPercent>> historyTotal = new LiveDataWrap<>();
    public LiveDataWrap<List<KogData>> historyRecords = new LiveDataWrap<>();

    public DotaDataHistoryVM(@NonNull Application application) {
        super(application);
    }

    public void loadHistoryTotal(String matchId, String hostId, String awayId) {
        loadList(MatchHttpConstant.mobaBothTeamBattleTotalUrl, matchId, hostId, awayId, HistoryPercent.class, historyTotal,
                new DotaDataHistoryTotalErrorCallback(this));
    }

    public void loadHistoryRecords(String matchId, String hostId, String awayId) {
        loadList(MatchHttpConstant.mobaBothTeamMatchRecordUrl, matchId, hostId, awayId, KogData.class, historyRecords,
                new DotaDataHistoryRecordsErrorCallback(this));
    }

    /**
     * 王者荣耀历史对战: the two teams' title rows and matches, into historyRecords.
     */
    public void loadKogRecords(String matchId, String hostId, String awayId) {
        loadList(MatchHttpConstant.kogBothTeamBattleUrl, matchId, hostId, awayId, KogData.class, historyRecords,
                new DotaDataHistoryRecordsErrorCallback(this));
    }

    // 供错误回调类调用
    public static void onHistoryTotalError(DotaDataHistoryVM vm, ErrorInfo errorInfo) {
        vm.historyTotal.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void onHistoryRecordsError(DotaDataHistoryVM vm, ErrorInfo errorInfo) {
        vm.historyRecords.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
