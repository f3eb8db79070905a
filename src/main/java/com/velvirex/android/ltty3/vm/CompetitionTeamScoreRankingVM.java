/*
 * Loads team score rankings in two requests: the list of ranking categories and pages of ranked
 * teams, each published through its own LiveDataWrap. The isWorld flag switches both requests
 * between the world-ranking endpoints and the T1 endpoints. The flag is not stored, so each call
 * chooses its endpoint on its own. Each request is parsed by an RxHttp parser on an io thread and
 * delivered on the main thread. There, a private handler pair puts the result into setData, or
 * puts the ErrorInfo code and message into setError.
 */
package com.velvirex.android.ltty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.PageResponse;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.CompetitionTeamWorldRanking;
import com.velvirex.android.ltty3.model.CompetitionTeamWorldRankingType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;
import rxhttp.wrapper.parse.ResponseParser;

public class CompetitionTeamScoreRankingVM extends BaseViewModel {
    /**
     * Filled only by loadRankingTypes, with the parsed category list or its error.
     */
    public LiveDataWrap<List<CompetitionTeamWorldRankingType>> rankingTypes = new LiveDataWrap();

    /**
     * Filled only by loadRankingPage, with one PageResponse of ranked teams or its error.
     */
    public LiveDataWrap<PageResponse<CompetitionTeamWorldRanking>> rankingPage = new LiveDataWrap();

    public CompetitionTeamScoreRankingVM(@NonNull Application application) {
        super(application);
    }

    /**
     * sportId is always sent. isWorld only selects the endpoint and never goes into the query.
     */
    public void loadRankingTypes(int sportId, boolean isWorld) {
        String url = null;
        if (isWorld) {
            url = MatchHttpConstant.teamWorldRankTypeUrl;
        } else {
            url = MatchHttpConstant.teamT1RankTypeUrl;
        }

        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("sportId", sportId)
                .asParser(new ResponseListParser<CompetitionTeamWorldRankingType>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleRankingTypes(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleRankingTypesError(info);
                });
        onScopeStart(disposable);
    }

    private void handleRankingTypes(List<CompetitionTeamWorldRankingType> list) throws Exception {
        rankingTypes.setData(list);
    }

    private void handleRankingTypesError(ErrorInfo info) throws Exception {
        rankingTypes.setError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Requests one page of ranked teams, always 15 per page and always with sort set to desc. The
     * type argument is sent as regionId and year is sent as year, but RxHttp's conditional add
     * includes each only when it is non-zero. For example, type 3 with year 0 sends regionId=3 and
     * no year parameter at all, while type 0 sends no regionId.
     */
    public void loadRankingPage(int sportId, int type, int page, int year, boolean isWorld) {
        String url = null;
        if (isWorld) {
            url = MatchHttpConstant.teamWorldRankUrl;
        } else {
            url = MatchHttpConstant.teamT1RankUrl;
        }

        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("sportId", sportId)
                .add("page", page)
                .add("regionId", type, type != 0)
                .add("limit", 15)
                .add("year", year, year != 0)
                .add("sort", "desc")
                .asParser(new ResponseParser<PageResponse<CompetitionTeamWorldRanking>>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleRankingPage(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleRankingPageError(info);
                });
        onScopeStart(disposable);
    }

    /**
     * The whole PageResponse is published as received; no items are merged or filtered here.
     */
    private void handleRankingPage(PageResponse<CompetitionTeamWorldRanking> page) throws Exception {
        rankingPage.setData(page);
    }

    /**
     * Only the ErrorInfo code and message are kept; the throwable itself is not stored on the
     * wrapper.
     */
    private void handleRankingPageError(ErrorInfo info) throws Exception {
        rankingPage.setError(info.getErrorCode(), info.getErrorMsg());
    }


}
