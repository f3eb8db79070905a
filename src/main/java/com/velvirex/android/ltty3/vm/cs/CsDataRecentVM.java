package com.velvirex.android.ltty3.vm.cs;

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
 * 近期战绩 (CS) of the two teams of a match: the totals compared side by side (recentTotal) and the match
 * rows, each team's title row followed by its matches (recentRecords). Both are requested together;
 * if either request fails, both LiveDataWraps get the error through DataRecentErrorHandler.
 */
public class CsDataRecentVM extends TeamsDataVM {
    public LiveDataWrap<List<HistoryPercent>> recentTotal = new LiveDataWrap<>();
    public LiveDataWrap<List<KogData>> recentRecords = new LiveDataWrap<>();

    public CsDataRecentVM(@NonNull Application application) {
        super(application);
    }

    public void load(String matchId, String hostId, String awayId) {
        loadTotalAndRecords(MatchHttpConstant.csgoBothTeamRecentTotalUrl, MatchHttpConstant.csgoBothTeamMatchRecentRecordUrl,
                matchId, hostId, awayId, recentTotal, recentRecords, new DataRecentErrorHandler(this));
    }

    // 供错误回调类调用
    public static void handleError(CsDataRecentVM vm, ErrorInfo errorInfo) {
        vm.recentTotal.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        vm.recentRecords.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
