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
 * 对战历史 (CS) of the two teams of a match: the totals compared side by side (historyTotal) and the match
 * rows, each team's title row followed by its matches (historyRecords). Both are requested together;
 * if either request fails, both LiveDataWraps get the error through DataHistoryErrorHandler.
 */
public class CsDataHistoryVM extends TeamsDataVM {
    public LiveDataWrap<List<HistoryPercent>> historyTotal = new LiveDataWrap<>();
    public LiveDataWrap<List<KogData>> historyRecords = new LiveDataWrap<>();

    public CsDataHistoryVM(@NonNull Application application) {
        super(application);
    }

    public void load(String matchId, String hostId, String awayId) {
        loadTotalAndRecords(MatchHttpConstant.csgoBothTeamBattleTotalUrl, MatchHttpConstant.csgoBothTeamMatchRecordUrl,
                matchId, hostId, awayId, historyTotal, historyRecords, new DataHistoryErrorHandler(this));
    }

    // 供错误回调类调用
    public static void handleError(CsDataHistoryVM vm, ErrorInfo errorInfo) {
        vm.historyTotal.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        vm.historyRecords.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
