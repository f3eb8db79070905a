/*
 * Serves team detail data through eight independent requests, each with its own LiveDataWrap. They
 * cover honor statistics, paged honor info, paged records filtered by type, tournament members,
 * player details, recent or finished matches, team stats and the team's tournament list. Each load
 * method builds an RxHttp GET, parses it on an io thread and delivers it on the main thread. A
 * private handler pair then routes the outcome into setData or setError. Two requests reshape data
 * before delivery: loadPlayerInfo turns match records into a grouped list with header rows, and
 * loadRecentMatches merges matches that share a day and tournament. The wrappers share no state,
 * so the calls can be made in any order.
 */
package com.velvirex.android.ltty3.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.velvirex.android.baselib.data.CompetetionDataBean;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.data.PageResponse;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.CompetetionRecentMatchBean;
import com.velvirex.android.ltty3.model.CompetetionTeamHonorStatisticsBean;
import com.velvirex.android.ltty3.model.CompetetionTeamInfoBean;
import com.velvirex.android.ltty3.model.CompetitionTeamMemberBean;
import com.velvirex.android.ltty3.model.PlayerDetailInfoData;
import com.velvirex.android.ltty3.model.PlayerDetailMatchBattleInfo;
import com.velvirex.android.ltty3.model.PlayerDetailMatchRecord;
import com.velvirex.android.ltty3.model.TeamtournamentBean;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;
import rxhttp.wrapper.parse.ResponseParser;

public class CompetitionTeamVM extends BaseViewModel {

    /**
     * Filled by loadMembers with the list parsed from the tournament team data endpoint.
     */
    public LiveDataWrap<List<CompetitionTeamMemberBean>> members = new LiveDataWrap();
    public LiveDataWrap<CompetetionDataBean> teamData = new LiveDataWrap(); //战队基础数据
    public LiveDataWrap<List<TeamtournamentBean>> tournaments = new LiveDataWrap();////赛事筛选列表
    /**
     * Filled by loadPlayerInfo after filterPlayerMatches has regrouped matchRecord.
     */
    public LiveDataWrap<PlayerDetailInfoData> playerInfo = new LiveDataWrap();
    /**
     * Filled by loadRecentMatches after matches of the same day and tournament are merged into one
     * item.
     */
    public LiveDataWrap<PageResponse<CompetetionRecentMatchBean>> recentMatches = new LiveDataWrap();
    public LiveDataWrap<PageResponse<CompetetionTeamInfoBean>> teamInfos = new LiveDataWrap();
    /**
     * Kept apart from teamInfos, so the two paged requests that both parse CompetetionTeamInfoBean
     * pages never overwrite each other's result.
     */
    public LiveDataWrap<PageResponse<CompetetionTeamInfoBean>> teamInfosByType = new LiveDataWrap();
    public LiveDataWrap<CompetetionTeamHonorStatisticsBean> honorStatistics = new LiveDataWrap();

    public CompetitionTeamVM(@NonNull Application application) {
        super(application);
    }

    /**
     * teamId and sportId are the only parameters. The body parses into a single
     * CompetetionTeamHonorStatisticsBean.
     */
    public void loadHonorStatistics(int sportId, int teamId) {
        String url = MatchHttpConstant.teamMatchHonorStatisticsUrl;
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("teamId", teamId)
                .add("sportId", sportId)
                .asParser(new ResponseParser<CompetetionTeamHonorStatisticsBean>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleHonorStatistics(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleHonorStatisticsError(info);
                });
        onScopeStart(disposable);
    }

    private void handleHonorStatistics(CompetetionTeamHonorStatisticsBean statisticsBean) throws Exception {
        honorStatistics.setData(statisticsBean);
    }

    /**
     * Only the ErrorInfo code and message are stored; the throwable is not kept.
     */
    private void handleHonorStatisticsError(ErrorInfo info) throws Exception {
        honorStatistics.setError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Page size comes from the caller here, unlike loadRecentMatches, which fixes it at 10.
     * Results are requested sorted desc.
     */
    public void loadTeamInfos(int sportId, int teamId, int page, int pageSize) {
        String url = MatchHttpConstant.teamMatchHonorInfoUrl;
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("teamId", teamId)
                .add("sportId", sportId)
                .add("sort", "desc")
                .add("limit", pageSize)
                .add("page", page)
                .asParser(new ResponseParser<PageResponse<CompetetionTeamInfoBean>>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleTeamInfos(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleTeamInfosError(info);
                });
        onScopeStart(disposable);
    }

    private void handleTeamInfos(PageResponse<CompetetionTeamInfoBean> response) throws Exception {
        teamInfos.setData(response);
    }

    private void handleTeamInfosError(ErrorInfo info) throws Exception {
        teamInfos.setError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Uses the same parameters as loadTeamInfos plus type, but calls the transfer-record endpoint.
     * The result goes to teamInfosByType, not teamInfos.
     */
    public void loadTeamInfosByType(int sportId, int teamId, int type, int page, int pageSize) {
        String url = MatchHttpConstant.teamTransfersRecordUrl;
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("teamId", teamId)
                .add("sportId", sportId)
                .add("sort", "desc")
                .add("limit", pageSize)
                .add("type", type)
                .add("page", page)
                .asParser(new ResponseParser<PageResponse<CompetetionTeamInfoBean>>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleTeamInfosByType(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleTeamInfosByTypeError(info);
                });
        onScopeStart(disposable);
    }

    private void handleTeamInfosByType(PageResponse<CompetetionTeamInfoBean> response) throws Exception {
        teamInfosByType.setData(response);
    }

    private void handleTeamInfosByTypeError(ErrorInfo info) throws Exception {
        teamInfosByType.setError(info.getErrorCode(), info.getErrorMsg());
    }


    /**
     * Sends the tournament id, the sport and the uid returned by LoginManager.getUid2() at the
     * moment of the call.
     */
    public void loadMembers(long tournamentId, int sportId) {
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.gameTournamentTeamDataListUrl)))
                .add("id", tournamentId)
                .add("sportId", sportId)
                .add("userId", LoginManager.getUid2())
                .asParser(new ResponseListParser<CompetitionTeamMemberBean>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleMembers(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleMembersError(info);
                });
        onScopeStart(disposable);
    }

    private void handleMembers(List<CompetitionTeamMemberBean> list) throws Exception {
        members.setData(list);
    }

    private void handleMembersError(ErrorInfo info) throws Exception {
        members.setError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * 获取选手详情数据，有赛事ID时按赛事筛选，否则按类型筛选
     */
    public void loadPlayerInfo(int sportId, String playerId, String teamId, String tournamentId, int isSelectTeam) {
        // CS has its own player endpoint; every other sport uses the MOBA one.
        String url = MatchHttpConstant.mobaMatchPlayerInfoV2Url;
        if (sportId == MatchEnum.CS.code) {
            url = MatchHttpConstant.csgoMatchPlayerInfoV2Url;
        }
        // The builder is held in a variable because the next parameter depends on a condition. It
        // is wrapped by getRxHttp only after every parameter has been added.
        RxHttp rxHttp = RxHttp.get(MatchHttpConstant.buildUrl(url))
                .add("playerId", playerId)
                .add("sportId", sportId)
                .add("teamId", teamId);
        // Only one of the two filters is sent. A non-empty tournamentId wins, and isSelectTeam
        // goes out as type only when tournamentId is null or empty. For example, tournamentId "12"
        // sends tournamentId=12 and no type.
        if (!TextUtils.isEmpty(tournamentId)) {
            rxHttp.add("tournamentId", tournamentId);
        } else {
            rxHttp.add("type", isSelectTeam);
        }
        // The map step sits upstream of observeOn, so filterPlayerMatches runs on the io thread
        // before the result reaches the main thread.
        Disposable disposable = getRxHttp(rxHttp).asParser(new ResponseParser<PlayerDetailInfoData>() {
                }).map((Function<PlayerDetailInfoData, PlayerDetailInfoData>) t -> filterPlayerMatches(sportId, t))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handlePlayerInfo(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handlePlayerInfoError(info);
                });
        onScopeStart(disposable);
    }


    /**
     * 按赛事名称和日期插入分组头，每场比赛最多保留六条对局信息
     */
    private static PlayerDetailInfoData filterPlayerMatches(int sportId, PlayerDetailInfoData data) throws Exception {
        //取出子数据
        if (data == null) {
            // If this null is returned, RxJava 2's map signals a NullPointerException instead, so
            // handlePlayerInfoError runs rather than handlePlayerInfo.
            return null;
        }
        List<PlayerDetailMatchRecord> dataList = data.matchRecord;
        // A null or empty matchRecord returns the data untouched, with no header rows added.
        if (dataList == null || dataList.isEmpty()) {
            return data;
        }
        List<PlayerDetailMatchRecord> mData = new ArrayList<>();
        // matchName and dateStr hold the key of the group currently open. Because both start
        // empty, the first record always opens a group.
        String matchName = "";
        String dateStr = "";
        for (PlayerDetailMatchRecord matchBean : dataList) {
            String date = TimeUtil.formatDate(TimeUtil.parseDate(matchBean.matchTime), "yyyy-MM-dd");
            // A header goes in before a record whenever its tournament name or its yyyy-MM-dd day
            // differs from the previous record's, or when matchName is empty. For example, records
            // (A, day 1), (A, day 1), (B, day 1) become header, r1, r2, header, r3. A record with
            // an empty tournament name leaves matchName empty, so the next record gets a header
            // too.
            if (TextUtils.isEmpty(matchName) || !matchName.equals(matchBean.tournamentName) || !dateStr.equals(date)) {
                //显示分组头
                matchName = matchBean.tournamentName;
                dateStr = date;
                // The header copies the record's matchTime and tournament name and passes 0 as the
                // third argument; MatchDataVM builds its headers with 1.
                PlayerDetailMatchRecord headerData = new PlayerDetailMatchRecord(matchBean.matchTime, matchName, 0);
                mData.add(headerData);
            }

            // Each battle entry is stamped with the parent's matchId and with sportId as
            // matchType, and the entries become the record's expandNode children. A record with
            // null battle info keeps whatever expandNode it already had.
            List<PlayerDetailMatchBattleInfo> matchBattleInfo = matchBean.matchBattleInfo;
            if (matchBattleInfo != null) {
                List<BaseNode> newList = new ArrayList<>();
                int count = 0;
                for (PlayerDetailMatchBattleInfo matchInfo : matchBattleInfo) {
                    matchInfo.matchId = matchBean.matchId;
                    matchInfo.matchType = sportId;
                    newList.add(matchInfo);
                    count++;
                    // count is checked after each add, so only the first six entries are kept. A
                    // list of 8 yields entries 1 to 6, and a list of 4 yields all 4.
                    if (count == 6) {
                        break;
                    }
                }
                matchBean.expandNode = newList;
            }
            // Every record is collapsed and then added after any header it triggered, so each
            // group reads header, then its collapsed records.
            matchBean.setExpanded(false);
            mData.add(matchBean);
        }
        // The regrouped list replaces matchRecord on the same object that is returned. It is
        // longer than the input by the number of headers.
        data.matchRecord = mData;
        return data;
    }

    private void handlePlayerInfo(PlayerDetailInfoData info) throws Exception {
        // Success and failure are logged under the same tag before the wrapper is updated.
        Logan.log("getPlayerInfoListResult", info);
        playerInfo.setData(info);
    }

    private void handlePlayerInfoError(ErrorInfo info) throws Exception {
        Logan.log("getPlayerInfoListResult", info);
        playerInfo.setError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * A true isFinaished picks the finished-matches endpoint; otherwise the upcoming one is used.
     * Pages are fixed at 10 items sorted desc before merging, so a delivered page can hold fewer
     * than 10 items.
     */
    public void loadRecentMatches(int sportId, int teamId, int page, boolean isFinaished) {
        String url = MatchHttpConstant.teamUpcomingMatchUrl;
        if (isFinaished) {
            url = MatchHttpConstant.teamFinishMatchUrl;
        }

        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("teamId", teamId).add("sportId", sportId)
                .add("sort", "desc")
                .add("limit", 10)
                .add("page", page)
                .asParser(new ResponseParser<PageResponse<CompetetionRecentMatchBean>>() {
                }).map(new Function<PageResponse<CompetetionRecentMatchBean>, Object>() {
                    @Override
                    public Object apply(PageResponse<CompetetionRecentMatchBean> t) {
                        // Null pages, pages with a null list and empty pages skip merging and pass
                        // through unchanged.
                        if (t != null && t.getList() != null && t.getList().size() != 0) {
                            //循环数据 过滤同一场赛事的数据
                            List<CompetetionRecentMatchBean> data = t.getList();
                            // LinkedHashMap keeps keys in first-seen order, so merged items stay
                            // in the server's order by their first occurrence.
                            LinkedHashMap<String, CompetetionRecentMatchBean> map = new LinkedHashMap<>();
                            for (int i = 0; i < data.size(); i++) {
                                CompetetionRecentMatchBean mMatchBean = data.get(i);
                                // The key is the text before the first space of matchTime, joined
                                // to tournamentName. For example, matches at D 14:00 in A, D 16:00
                                // in A and D 18:00 in B give keys DA, DA and DB, which leaves two
                                // items.
                                String key = mMatchBean.matchTime.split(" ")[0] + mMatchBean.tournamentName;
                                if (map.containsKey(key)) {
                                    CompetetionRecentMatchBean newMatchBean = map.get(key);
                                    // A later match with an existing key is not kept as an item.
                                    // Only its getMatchMainInfo is appended to the first match
                                    // with that key.
                                    newMatchBean.addListItem(mMatchBean.getMatchMainInfo());
                                } else {
                                    map.put(key, mMatchBean);
                                }
                            }
                            // The page's own list is cleared and refilled, so the same
                            // PageResponse carries the merged items and keeps its other fields as
                            // received.
                            t.getList().clear();
                            t.getList().addAll(map.values());
                            map.clear();
                        }
                        return t;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleRecentMatches(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleRecentMatchesError(info);
                });
        onScopeStart(disposable);
    }


    /**
     * Takes Object because the map step above is typed to return Object. The value passed in is
     * the PageResponse that step returned.
     */
    private void handleRecentMatches(Object t) throws Exception {
        recentMatches.setData((PageResponse<CompetetionRecentMatchBean>) t);
    }

    private void handleRecentMatchesError(ErrorInfo info) throws Exception {
        recentMatches.setError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * CS and KOG get their own endpoints, and every other sport uses the MOBA one. tournamentId
     * and statsType are each left out of the query when they are -1. For example, arguments
     * (sport, team, -1, 2) send sportId, teamId and type=2 but no tournamentId.
     */
    public void loadTeamData(int sportId, int teamId, int tournamentId, int statsType) {
        String url = MatchHttpConstant.mobaMatchTeamInfoV2Url;
        if (sportId == MatchEnum.CS.code) {
            url = MatchHttpConstant.csgoMatchTeamInfoV2Url;
        } else if (sportId == MatchEnum.KOG.code) {
            url = MatchHttpConstant.kogMatchTeamInfoV3Url;
        }
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("sportId", sportId)
                .add("teamId", teamId)
                .add("tournamentId", tournamentId, tournamentId != -1)
                .add("type", statsType, statsType != -1)
                .asParser(new ResponseParser<CompetetionDataBean>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleTeamData(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleTeamDataError(info);
                });
        onScopeStart(disposable);
    }

    private void handleTeamData(CompetetionDataBean dataBean) throws Exception {
        teamData.setData(dataBean);
    }

    private void handleTeamDataError(ErrorInfo info) throws Exception {
        teamData.setError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * teamId is a String here, unlike the int teamId of the other team methods, and it is sent as
     * given.
     */
    public void loadTournaments(int sportId, String teamId) {
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.teamTournamentInfoUrl)))
                .add("sportId", sportId)
                .add("teamId", teamId)
                .asParser(new ResponseListParser<TeamtournamentBean>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleTournaments(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleTournamentsError(info);
                });
        onScopeStart(disposable);
    }

    private void handleTournaments(List<TeamtournamentBean> list) throws Exception {
        tournaments.setData(list);
    }

    private void handleTournamentsError(ErrorInfo info) throws Exception {
        tournaments.setError(info.getErrorCode(), info.getErrorMsg());
    }


}
