/*
 * Loads a CS match's map picks, event log, battle details with per-team player stats, and player
 * results over HTTP, and publishes each result or error through its own LiveDataWrap field. Each
 * load method builds an RxHttp GET with the id as a query parameter and may reshape the response
 * in a map step on the io scheduler. It then delivers the result on the main thread to a private
 * post method. Failures go to a small OnError class per request, which calls a static handle
 * method here that reaches the matching private error poster. loadMatch chains two requests so the
 * player request runs only after the battle request has been judged.
 */
package com.velvirex.android.ltty3.vm.cs;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import org.apache.commons.codec.binary.StringUtils;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.constant.ListItemType;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.cs.CsLogData;
import com.velvirex.android.ltty3.model.cs.CsMap;
import com.velvirex.android.ltty3.model.cs.CsOutsHalf;
import com.velvirex.android.ltty3.model.cs.CsOutsMatch;
import com.velvirex.android.ltty3.model.cs.CsOutsPlayer;
import com.velvirex.android.ltty3.model.cs.CsOutsPlayerRes;
import com.velvirex.android.ltty3.model.cs.CsOutsRound;
import com.velvirex.android.ltty3.model.cs.CsPlayerRes;
import com.velvirex.android.ltty3.vm.MatchDetailVM;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

public class CsMatchDetailVM extends MatchDetailVM {
    /**
     * Each LiveDataWrap below holds either the data or the error code and message of one request,
     * set by the matching post method.
     */
    public LiveDataWrap<List<CsMap>> mapList = new LiveDataWrap<>();
    public LiveDataWrap<List<CsLogData>> logList = new LiveDataWrap<>();
    /**
     * Filled from inside loadMatch's flatMap on the io thread with postData or postError, not by a
     * setData callback like the other fields.
     */
    public LiveDataWrap<CsOutsMatch> match = new LiveDataWrap<>();
    public LiveDataWrap<List<CsOutsPlayerRes>> playerResList = new LiveDataWrap<>();
    public LiveDataWrap<CsPlayerRes> playerRes = new LiveDataWrap<>();

    public CsMatchDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends battleId as the matchId parameter and hands the map list to mapList unchanged.
     */
    public void loadMapList(String battleId) {
        Observable<List<CsMap>> observable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoMatchMapBpUrl)))
                .add("matchId", battleId)
                .asResponseList(CsMap.class);

        // Work runs on the io scheduler and results arrive on the main thread, where postMapList
        // sets the data and MatchMapErrorHandler routes failures to mapList's error.
        onScopeStart(observable
                        .subscribeOn(SchedulersUtils.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::postMapList,
                                new MatchMapErrorHandler(this)
                        )
        );
    }

    /**
     * A null body becomes an empty list, so logList never receives null from this step.
     */
    public void loadLogList(String battleId) {
        Observable<List<CsLogData>> observable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoMatchEventUrl)))
                .add("matchId", battleId)
                .asResponseList(CsLogData.class)
                .map(new Function<List<CsLogData>, List<CsLogData>>() {
                    @Override
                    public List<CsLogData> apply(List<CsLogData> datas) {
                        // 移除 typeId 为 3 和 4 的数据
                        if (datas == null) {
                            return new ArrayList<>();
                        }

                        // Walking backwards means removing index i never shifts entries not yet
                        // visited; typeIds [3, 1, 4] lose index 2, keep index 1, lose index 0,
                        // leaving [1]. The response list itself is changed.
                        for (int i = datas.size() - 1; i >= 0; i--) {
                            CsLogData data = datas.get(i);
                            if (data.getTypeId() == 4 || data.getTypeId() == 3) {
                                datas.remove(i);
                            }
                        }
                        return datas;
                    }
                });

        onScopeStart(observable
                        .subscribeOn(SchedulersUtils.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::postLogList,
                                new MatchLogErrorHandler(this)
                        )
        );
    }

    /**
     * matchInfo supplies the match id for the player request and the host and away team ids used
     * to group players, so nothing is requested without it.
     */
    public void loadMatch(String battleId, MatchInfo matchInfo) {
        if (matchInfo == null) {
            return;
        }
        // 队员数据
        Observable<List<CsOutsPlayerRes>> observable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoMatchTeamPlaysDataUrl)))
                .add("battleId", battleId)
                .add("matchId", matchInfo.getMatchId())
                .asResponseList(CsOutsPlayerRes.class)
                .map(new Function<List<CsOutsPlayerRes>, List<CsOutsPlayerRes>>() {
                    // Builds each team's totalList as one header row titled with the team name
                    // plus the existing suffix, followed by the team's players with colorIndex set
                    // to their position. A host team of 5 players gets 6 items, header first,
                    // colorIndex 0 to 4. Teams with a null or empty player list are skipped and
                    // keep their totalList unset; a team matching neither side gets an empty
                    // totalList.
                    @Override
                    public List<CsOutsPlayerRes> apply(List<CsOutsPlayerRes> data) {
                        if (data == null || matchInfo == null) {
                            return new ArrayList<>();
                        }
                        // 给列表加上第一个标题
                        for (CsOutsPlayerRes res : data) {
                            List<CsOutsPlayer> list = new ArrayList<>();
                            List<CsOutsPlayer> players = res.getPlayers();
                            if (players == null || players.isEmpty()) {
                                continue;
                            }
                            // Only this host branch sets hostFlag true, on the header and on every
                            // player; the away branch leaves hostFlag untouched.
                            if (StringUtils.equals(res.getTeamId(), matchInfo.getHostId())) {
                                CsOutsPlayer player = new CsOutsPlayer();
                                player.setHostFlag(true);
                                player.setTitle(matchInfo.getHostName() + "队员数据");
                                player.setItemType(ListItemType.itemTypeDefault);
                                list.add(player);

                                for (int i=0; i<players.size(); i++) {
                                    players.get(i).setHostFlag(true);
                                    players.get(i).setColorIndex(i);
                                }

                                // 把队员数据加进去
                                list.addAll(players);
                            } else if (StringUtils.equals(res.getTeamId(), matchInfo.getAwayId())) {
                                CsOutsPlayer player = new CsOutsPlayer();
                                player.setTitle(matchInfo.getAwayName() + "队员数据");
                                player.setItemType(ListItemType.itemTypeDefault);
                                list.add(player);

                                for (int i=0; i<players.size(); i++) {
                                    players.get(i).setColorIndex(i);
                                }
                                // 把队员数据加进去
                                list.addAll(players);
                            }

                            res.setTotalList(list);
                        }
                        return data;
                    }
                });

        // 详情和总成绩
        Observable<CsOutsMatch> matchObservable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoMatchBattlesUrl)))
                .add("battleId", battleId)
                .asResponse(CsOutsMatch.class)
                .map(new Function<CsOutsMatch, CsOutsMatch>() {
                    // Halves 1 and 2 keep at most 15 rounds and half 3 at most 6; other half
                    // numbers keep all rounds. Every kept round then gets the half's host and away
                    // camps. A null body becomes an empty CsOutsMatch, a null halfList returns the
                    // match as is, and halves with null rounds are skipped.
                    @Override
                    public CsOutsMatch apply(CsOutsMatch match) {
                        // 截取各半场的回合数
                        if (match == null) {
                            return new CsOutsMatch();
                        }

                        if (match.getHalfList() == null) {
                            return match;
                        }

                        for (CsOutsHalf half : match.getHalfList()) {
                            if (half.getRounds() == null) {
                                continue;
                            }

                            if (half.getHalf() == 1 || half.getHalf() == 2) {
                                if (half.getRounds().size() > 15) {
                                    // subList is a view of the first 15 elements, so a half with
                                    // 18 rounds ends up holding rounds 0 to 14.
                                    half.setRounds(half.getRounds().subList(0, 15));
                                }
                            } else if (half.getHalf() == 3) {
                                if (half.getRounds().size() > 6) {
                                    half.setRounds(half.getRounds().subList(0, 6));
                                }
                            }

                            // 给回合设置双方阵营
                            for (CsOutsRound round : half.getRounds()) {
                                round.setHostCamp(half.getHostCamp());
                                round.setAwayCamp(half.getAwayCamp());
                            }
                        }
                        return match;
                    }
                });

        // The player request is not sent until flatMap returns its observable, so the battle
        // request always finishes first. onErrorReturnItem turns a battle failure into a
        // CsOutsMatch built with true, so that failure reaches the flatMap check rather than
        // PlayerResListErrorHandler.
        onScopeStart(matchObservable
                .onErrorReturnItem(new CsOutsMatch(true))
                .flatMap(new Function<CsOutsMatch, ObservableSource<List<CsOutsPlayerRes>>>() {
                    @Override
                    public ObservableSource<List<CsOutsPlayerRes>> apply(CsOutsMatch match) {
                        // 下一步根据详情有没有返回判断是否请求队员数据
                        if (!match.isFailed() || match.getAwayAchieveList() != null) {
                            // This step runs on the io scheduler, upstream of observeOn, and uses
                            // postData and postError, while the post methods below use setData on
                            // the main thread.
                            CsMatchDetailVM.this.match.postData(match);
                            return observable;
                        }
                        CsMatchDetailVM.this.match.postError(200, "暂无数据");
                        return Observable.empty();
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::postPlayerResList,
                        new PlayerResListErrorHandler(this))
        );
    }

    /**
     * Sends battleId as the matchId parameter and hands the body to playerRes unchanged.
     */
    public void loadPlayerRes(String battleId) {
        Observable<CsPlayerRes> observable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.csgoMatchTeamPlayersUrl)))
                .add("matchId", battleId)
                .asResponse(CsPlayerRes.class);

        onScopeStart(observable
                        .subscribeOn(SchedulersUtils.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::postPlayerRes,
                                new PlayerResErrorHandler(this)
                        )
        );
    }

    /**
     * Success callbacks, invoked on the main thread through the method references passed to
     * subscribe in the load methods.
     */
    private void postMapList(List<CsMap> data) throws Exception {
        mapList.setData(data);
    }

    /**
     * The error posters are private; the OnError classes reach them only through the static handle
     * methods further down.
     */
    private void postMapListError(ErrorInfo error) throws Exception {
        mapList.setError(error.getErrorCode(), error.getErrorMsg());
    }

    private void postLogList(List<CsLogData> data) throws Exception {
        logList.setData(data);
    }

    private void postLogListError(ErrorInfo error) throws Exception {
        logList.setError(error.getErrorCode(), error.getErrorMsg());
    }

    private void postPlayerResList(List<CsOutsPlayerRes> data) throws Exception {
        playerResList.setData(data);
    }

    private void postPlayerResListError(ErrorInfo error) throws Exception {
        playerResList.setError(error.getErrorCode(), error.getErrorMsg());
    }

    private void postPlayerRes(CsPlayerRes data) throws Exception {
        playerRes.setData(data);
    }

    private void postPlayerResError(ErrorInfo error) throws Exception {
        playerRes.setError(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Bridge used by PlayerResErrorHandler; whatever the poster throws, checked exceptions
     * included, is rethrown unchanged without a throws clause.
     */
    public static void handlePlayerResError(CsMatchDetailVM vm, ErrorInfo info) {
        try {
            vm.postPlayerResError(info);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same bridge for MatchMapErrorHandler, ending at mapList's error.
     */
    public static void handleMapListError(CsMatchDetailVM vm, ErrorInfo info) {
        try {
            vm.postMapListError(info);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same bridge for MatchLogErrorHandler, ending at logList's error.
     */
    public static void handleLogListError(CsMatchDetailVM vm, ErrorInfo info) {
        try {
            vm.postLogListError(info);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same bridge for PlayerResListErrorHandler, ending at playerResList's error.
     */
    public static void handlePlayerResListError(CsMatchDetailVM vm, ErrorInfo info) {
        try {
            vm.postPlayerResListError(info);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails, and callers infer T as
        // RuntimeException. A checked Throwable therefore escapes undeclared. The return type only
        // lets callers write throw rethrow(...), so the compiler treats the catch block as ending
        // there.
        throw (T) thrown;
    }
}
