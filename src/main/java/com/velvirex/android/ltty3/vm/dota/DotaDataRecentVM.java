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
 * 近期战绩 (MOBA) of the two teams of a match: the totals compared side by side (recentTotal) and
 * the match rows, each team's title row followed by its matches (recentRecords). Each load fills its
 * own LiveDataWrap, with the data or with the error code and message.
 */
public class DotaDataRecentVM extends TeamsDataVM {
    public LiveDataWrap<List<HistoryPercent>> recentTotal = new LiveDataWrap<>();
    public LiveDataWrap<List<KogData>> recentRecords = new LiveDataWrap<>();

    public DotaDataRecentVM(@NonNull Application application) {
        super(application);
    }

    public void loadRecentTotal(String matchId, String hostId, String awayId) {
        loadList(MatchHttpConstant.mobaBothTeamRecentBattleUrl, matchId, hostId, awayId, HistoryPercent.class, recentTotal,
                new DotaDataRecentTotalErrorCallback(this));
    }

    public void loadRecentRecords(String matchId, String hostId, String awayId) {
        loadList(MatchHttpConstant.mobaBothTeamMatchRecentRecordUrl, matchId, hostId, awayId, KogData.class, recentRecords,
                new DotaDataRecentRecordsErrorCallback(this));
    }

    // 供错误回调类调用
    public static void onRecentTotalError(DotaDataRecentVM vm, ErrorInfo errorInfo) {
        vm.recentTotal.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void onRecentRecordsError(DotaDataRecentVM vm, ErrorInfo errorInfo) {
        vm.recentRecords.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
