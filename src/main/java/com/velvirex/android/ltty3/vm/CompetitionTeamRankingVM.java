/*
 * Fetches the team ranking of one tournament and publishes it through the rankings wrapper.
 * loadRanking picks an endpoint by sport and sends the tournament id as the id query parameter.
 * The body is parsed as a list of CompetitionTeamRankingBean on an io thread and the result is
 * delivered on the main thread. A successful list goes through handleRankings into setData. Any
 * failure is wrapped in ErrorInfo and goes through handleRankingError into setError, so observers
 * of rankings see either the list or an error code and message.
 */
package com.velvirex.android.ltty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.CompetitionTeamRankingBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;

/**
 * 赛事战队排名
 */
public class CompetitionTeamRankingVM extends BaseViewModel {
    /**
     * Filled only by loadRanking, with either the parsed list or the error code and message.
     */
    public LiveDataWrap<List<CompetitionTeamRankingBean>> rankings = new LiveDataWrap();

    public CompetitionTeamRankingVM(@NonNull Application application) {
        super(application);
    }

    public void loadRanking(long tournamentId, int sportId) {
        String url = null;
        // DOTA, CS and LOL codes each map to their own URL. Any other sportId, including one no
        // enum entry uses, falls through to the KOG URL, so a sportId of 999 still requests the
        // KOG ranking.
        if (sportId == MatchEnum.DOTA.code) {
            url = MatchHttpConstant.dotaTournamentTeamRankUrl;
        } else if (sportId == MatchEnum.CS.code) {
            url = MatchHttpConstant.csgoTournamentTeamRankUrl;
        } else if (sportId == MatchEnum.LOL.code) {
            url = MatchHttpConstant.lolTournamentTeamRankUrl;
        } else {
            url = MatchHttpConstant.kogTournamentTeamRankUrl;
        }

        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("id", tournamentId)
                .asParser(new ResponseListParser<CompetitionTeamRankingBean>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleRankings(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleRankingError(info);
                });
        // The new subscription is handed to the base class's onScopeStart right after it is
        // created, before any response can arrive.
        onScopeStart(disposable);
    }

    private void handleRankings(List<CompetitionTeamRankingBean> list) throws Exception {
        rankings.setData(list);
    }

    private void handleRankingError(ErrorInfo info) throws Exception {
        rankings.setError(info.getErrorCode(), info.getErrorMsg());
    }
}
