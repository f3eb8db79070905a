/*
 * Fetches tournament rankings for the e-sports data pages: players, heroes and CS maps, each into
 * its own LiveDataWrap. The player and hero loads pick the endpoint from sportId, with the KOG
 * endpoint as the fallback, and send the tournament as "id" together with the sportId; the map
 * load has one CS endpoint and sends only the id. Every request is parsed as a response list, runs
 * on the io scheduler, delivers on the main thread and is registered through onScopeStart. A
 * failure becomes an ErrorInfo whose code and message go to that same LiveDataWrap, so an observer
 * sees results and errors in one place.
 */
package com.velvirex.android.ltty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.HeroRankingBean;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.CompetitionPlayerRankingBean;
import com.velvirex.android.ltty3.model.MapRankingBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;

/**
 * 赛事数据榜: the players of one tournament with their averages, the heroes (MOBA games) and the
 * maps (CS), each from the game's own endpoint. Each load fills its LiveDataWrap with the result or
 * the error code and message.
 */
public class RankingVM extends BaseViewModel {
    public LiveDataWrap<List<CompetitionPlayerRankingBean>> playerRankingLiveData = new LiveDataWrap<>();
    public LiveDataWrap<List<HeroRankingBean>> heroRankingLiveData = new LiveDataWrap<>();
    public LiveDataWrap<List<MapRankingBean>> mapRankingLiveData = new LiveDataWrap<>();

    public RankingVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The tournament goes as "id", as for the team ranking; a game other than DOTA, CS or LOL reads
     * the KOG list.
     */
    public void loadPlayerRanking(long leagueId, int sportId) {
        // The KOG URL is the default: a sportId that matches none of the branches keeps it.
        // Example: LOL's code fails the DOTA and CS checks and lands on the LOL player URL.
        String url = MatchHttpConstant.kogTournamentPlayerRankUrl;
        if (sportId == MatchEnum.DOTA.code) {
            url = MatchHttpConstant.dotaTournamentPlayerRankUrl;
        } else if (sportId == MatchEnum.CS.code) {
            url = MatchHttpConstant.csgoTournamentPlayerRankUrl;
        } else if (sportId == MatchEnum.LOL.code) {
            url = MatchHttpConstant.lolTournamentPlayerRankUrl;
        }
        // sportId goes out alongside the id on every endpoint, the KOG fallback included.
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("id", leagueId)
                .add("sportId", sportId)
                .asResponseList(CompetitionPlayerRankingBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> playerRankingLiveData.setData(list),
                        throwable -> {
                            // Only the player LiveDataWrap gets this error; the hero and map ones
                            // keep what they held.
                            ErrorInfo error = new ErrorInfo(throwable);
                            playerRankingLiveData.setError(error.getErrorCode(), error.getErrorMsg());
                        });
        // The request's Disposable is handed to the view model's scope here rather than kept in a
        // field.
        onScopeStart(disposable);
    }

    /**
     * 英雄榜 of the tournament; a game other than DOTA or LOL reads the KOG list.
     */
    public void loadHeroRanking(long leagueId, int sportId) {
        // Only DOTA and LOL have their own hero URL; every other sportId, CS included, reads the
        // KOG one.
        String url = MatchHttpConstant.kogTournamentHeroRankUrl;
        if (sportId == MatchEnum.DOTA.code) {
            url = MatchHttpConstant.dotaTournamentHeroRankUrl;
        } else if (sportId == MatchEnum.LOL.code) {
            url = MatchHttpConstant.lolTournamentHeroRankUrl;
        }
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("id", leagueId)
                .add("sportId", sportId)
                .asResponseList(HeroRankingBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> heroRankingLiveData.setData(list),
                        throwable -> {
                            ErrorInfo error = new ErrorInfo(throwable);
                            heroRankingLiveData.setError(error.getErrorCode(), error.getErrorMsg());
                        });
        onScopeStart(disposable);
    }

    /**
     * 地图榜 (CS) of the tournament.
     */
    public void loadMapRanking(long leagueId) {
        // No sportId is taken or sent here, so every call reads the one CS map URL with the
        // tournament id alone.
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoTournamentMapRankUrl)))
                .add("id", leagueId)
                .asResponseList(MapRankingBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> mapRankingLiveData.setData(list),
                        throwable -> {
                            ErrorInfo error = new ErrorInfo(throwable);
                            mapRankingLiveData.setError(error.getErrorCode(), error.getErrorMsg());
                        });
        onScopeStart(disposable);
    }
}
