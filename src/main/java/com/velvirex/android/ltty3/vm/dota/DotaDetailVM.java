/*
 * Loads the panels of one match detail screen: team lineups, bans and picks, team fights, per-game
 * player stats, head-to-head statistics and economy/XP curves. Each public load method builds a
 * GET request from a MatchHttpConstant endpoint and sends its ids as parameters. Some methods
 * reshape the response in a map step on the io scheduler, and the result is delivered on the main
 * thread to a private handler that writes it into that panel's own LiveDataWrap field. Failures go
 * to a separate OnError class, which calls a static onXxxError method here that forwards to the
 * private error handler for the same field. Every subscription is handed to onScopeStart from
 * MatchDetailVM.
 */
package com.velvirex.android.ltty3.vm.dota;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import org.apache.commons.codec.binary.StringUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty3.constant.ListItemType;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.dota.DotaBanPick;
import com.velvirex.android.ltty3.model.dota.DotaOutsPlayer;
import com.velvirex.android.ltty3.model.dota.DotaOutsRes;
import com.velvirex.android.ltty3.model.dota.DotaOutsStatisticRes;
import com.velvirex.android.ltty3.model.dota.DotaPlayerRes;
import com.velvirex.android.ltty3.model.dota.EconomicXp;
import com.velvirex.android.ltty3.model.lol.DotaBattle;
import com.velvirex.android.ltty3.model.lol.DotaBattleRes;
import com.velvirex.android.ltty3.vm.MatchDetailVM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

public class DotaDetailVM extends MatchDetailVM {

    /**
     * Each field below holds one panel's state. Only its success handler and its error handler
     * write it, and every load replaces the whole value rather than appending to it.
     */
    public LiveDataWrap<List<DotaBattle>> battles = new LiveDataWrap<>();
    public LiveDataWrap<List<DotaPlayerRes>> players = new LiveDataWrap<>();
    public LiveDataWrap<List<DotaBanPick>> banPicks = new LiveDataWrap<>();
    public LiveDataWrap<List<DotaOutsPlayer>> outsPlayers = new LiveDataWrap<>();
    public LiveDataWrap<DotaOutsStatisticRes> outsStatistic = new LiveDataWrap<>();
    public LiveDataWrap<List<EconomicXp>> economicXp = new LiveDataWrap<>();

    public DotaDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载双方阵容
     */
    public void loadPlayers(String matchId, String hostId, String awayId) {
        // The DotA lineup endpoint is used here; the private overload does the request and the
        // padding to five positions.
        loadPlayers(MatchHttpConstant.dotaMatchTeamPlayersUrl, matchId, hostId, awayId);
    }

    /**
     * 加载双方阵容 (LOL): the same five positions, from the LOL lineup endpoint.
     */
    public void loadLolPlayers(String matchId, String hostId, String awayId) {
        loadPlayers(MatchHttpConstant.lolMatchTeamPlayersV2Url, matchId, hostId, awayId);
    }

    /**
     * Shared by the DotA and LOL lineup loads, which differ only in the endpoint. players receives
     * either an empty list for a null body or exactly five entries ordered by position 1 to 5.
     */
    private void loadPlayers(String url, String matchId, String hostId, String awayId) {
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(url)))
                .add("matchId", matchId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponseList(DotaPlayerRes.class)
                .map(new Function<List<DotaPlayerRes>, List<DotaPlayerRes>>() {
                    // This runs on the io scheduler chosen by subscribeOn, so the padding is done
                    // before the result reaches the main thread.
                    @Override
                    public List<DotaPlayerRes> apply(List<DotaPlayerRes> res) {
                        // A null body yields an empty list, not five placeholders, so code reading
                        // players must handle both shapes.
                        if (res == null) return new ArrayList<>();
                        List<DotaPlayerRes> vos = new ArrayList<>();
                        // For each position from 1 to 5 the first response entry with that
                        // position is taken. Later duplicates and positions outside 1..5 are
                        // dropped. For example, positions [2, 2, 7] give [placeholder 1, first 2,
                        // placeholder 3, placeholder 4, placeholder 5].
                        for (int i = 1; i <= 5; i++) {
                            boolean exist = false;
                            for (DotaPlayerRes dotaPlayerRes : res) {
                                if (dotaPlayerRes.getPosition() == i) {
                                    vos.add(dotaPlayerRes);
                                    exist = true;
                                    break;
                                }
                            }
                            // A missing position gets a placeholder with an empty players list.
                            // This keeps the list five long, with the entry at index k always
                            // having position k+1.
                            if (!exist) {
                                DotaPlayerRes vo = new DotaPlayerRes();
                                vo.setPosition(i);
                                vo.setPlayers(new ArrayList<>());
                                vos.add(vo);
                            }
                        }
                        return vos;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePlayers, new DotaDetailPlayersErrorCallback(this)));
    }

    /**
     * Runs on the main thread because of observeOn and replaces the padded list as a whole.
     */
    private void handlePlayers(List<DotaPlayerRes> res) {
        players.setData(res);
    }

    /**
     * Called only through onPlayersError, so errors from both the DotA and LOL lineup loads end up
     * on the same players field.
     */
    private void handlePlayersError(ErrorInfo errorInfo) {
        players.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 加载英雄
     */
    public void loadBanPicks(String battleId, String matchId) {
        // The ban/pick list is stored exactly as asResponseList returns it, with no null handling,
        // filtering or ordering here.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaMatchTeamBanpickUrl)))
                .add("battleId", battleId)
                .add("matchId", matchId)
                .asResponseList(DotaBanPick.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBanPicks, new DotaDetailBanPicksErrorCallback(this)));
    }

    private void handleBanPicks(List<DotaBanPick> res) {
        banPicks.setData(res);
    }

    private void handleBanPicksError(ErrorInfo errorInfo) {
        banPicks.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 加载团战
     */
    public void loadBattles(String battleId, String matchId, final String teamId) {
        // The response is split by team: the entry whose teamId equals the given teamId becomes
        // the host side, and any other entry becomes the away side.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaMatchLineupUrl)))
                .add("battleId", battleId)
                .add("matchId", matchId)
                .asResponseList(DotaBattleRes.class)
                .map(new Function<List<DotaBattleRes>, List<DotaBattle>>() {
                    @Override
                    public List<DotaBattle> apply(List<DotaBattleRes> dotaBattleRes) {
                        List<DotaBattle> battles = new ArrayList<>();
                        // A null or empty response yields an empty list and skips the splitting.
                        if (dotaBattleRes == null || dotaBattleRes.isEmpty()) return battles;
                        DotaBattleRes host = null;
                        DotaBattleRes away = null;
                        // If several entries fall on one side, the last one wins. With entries A
                        // (matching teamId), B and C, host is A and away is C.
                        for (DotaBattleRes res : dotaBattleRes) {
                            if (StringUtils.equals(res.getTeamId(), teamId)) {
                                host = res;
                            } else {
                                away = res;
                            }
                        }
                        // A missing side is replaced by an empty DotaBattleRes, so its lineup
                        // getter can be called; the null and empty check on the lineup list then
                        // leaves that side out.
                        if (host == null) host = new DotaBattleRes();
                        if (away == null) away = new DotaBattleRes();

                        List<DotaBattle> hostMatchLineupVO = host.getMobaMatchLineupVO();
                        if (hostMatchLineupVO != null && !hostMatchLineupVO.isEmpty()) {
                            // Each side's fights are preceded by a header row with the default
                            // item type. The host header sets the host flag; the away header is
                            // otherwise the same.
                            DotaBattle hostTag = new DotaBattle();
                            hostTag.setHostFlag(true);
                            hostTag.setItemType(ListItemType.itemTypeDefault);
                            battles.add(hostTag);
                            // The color index restarts at 0 for each side, so host fights [a, b,
                            // c] get 0, 1, 2 and away fights [d, e] get 0, 1. The response objects
                            // are changed in place before being added.
                            for (int i = 0; i < hostMatchLineupVO.size(); i++) {
                                hostMatchLineupVO.get(i).setItemColorIndex(i);
                            }
                            battles.addAll(hostMatchLineupVO);
                        }

                        List<DotaBattle> awayMatchLineupVO = away.getMobaMatchLineupVO();
                        if (awayMatchLineupVO != null && !awayMatchLineupVO.isEmpty()) {
                            DotaBattle awayTag = new DotaBattle();
                            awayTag.setItemType(ListItemType.itemTypeDefault);
                            battles.add(awayTag);
                            for (int i = 0; i < awayMatchLineupVO.size(); i++) {
                                awayMatchLineupVO.get(i).setItemColorIndex(i);
                            }
                            battles.addAll(awayMatchLineupVO);
                        }
                        // The result is: host header, host fights, away header, away fights. A
                        // side with no fights adds neither a header nor rows.
                        return battles;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBattles, new DotaDetailBattlesErrorCallback(this)));
    }

    /**
     * Receives the flat list of headers and rows built in loadBattles.
     */
    private void handleBattles(List<DotaBattle> res) {
        battles.setData(res);
    }

    private void handleBattlesError(ErrorInfo errorInfo) {
        battles.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 加载局内详情
     */
    public void loadOutsPlayers(String battleId, String matchId, final String teamId) {
        // Builds, for each side, a totals row followed by that side's players, with the host side
        // first. It uses the same teamId split as loadBattles, so the last entry of a side wins.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaMatchPlayersUrl)))
                .add("battleId", battleId)
                .add("matchId", matchId)
                .asResponseList(DotaOutsRes.class)
                .map(new Function<List<DotaOutsRes>, List<DotaOutsPlayer>>() {
                    @Override
                    public List<DotaOutsPlayer> apply(List<DotaOutsRes> res) {
                        List<DotaOutsPlayer> players = new ArrayList<>();
                        // A null or empty response yields an empty list.
                        if (res == null || res.isEmpty()) return players;
                        DotaOutsRes host = null;
                        DotaOutsRes away = null;
                        for (DotaOutsRes outsRes : res) {
                            if (StringUtils.equals(outsRes.getTeamId(), teamId)) {
                                host = outsRes;
                            } else {
                                away = outsRes;
                            }
                        }
                        // A side is left out when it is absent or has no players. In that case the
                        // list may begin with the away totals row, or be empty.
                        if (host != null) {
                            List<DotaOutsPlayer> mobaBattlePlayers = host.getMobaBattlePlayers();
                            if (mobaBattlePlayers != null && !mobaBattlePlayers.isEmpty()) {
                                int hostKills = 0;
                                int hostDeath = 0;
                                int hostAssists = 0;
                                int hostGold = 0;
                                // Each stat string is turned into an int with StringParser.toInt
                                // and summed. For example, kills "3", "5" and "2" give a totals
                                // row with statKill "8". Each player object from the response is
                                // also marked as host and given the team's camp, in place.
                                for (DotaOutsPlayer battlePlayer : mobaBattlePlayers) {
                                    hostKills += StringParser.toInt(battlePlayer.getStatKill());
                                    hostDeath += StringParser.toInt(battlePlayer.getStatDeath());
                                    hostAssists += StringParser.toInt(battlePlayer.getStatAssists());
                                    hostGold += StringParser.toInt(battlePlayer.getStatGold());
                                    battlePlayer.setHostFlag(true);
                                    battlePlayer.setCamp(host.getCamp());
                                }
                                // The totals row is a DotaOutsPlayer with the default item type.
                                // It carries the sums as strings plus the side's win flag and
                                // camp, so it uses the same fields as the player rows.
                                DotaOutsPlayer hostCount = new DotaOutsPlayer();
                                hostCount.setItemType(ListItemType.itemTypeDefault);
                                hostCount.setHostFlag(true);
                                hostCount.setStatKill(String.valueOf(hostKills));
                                hostCount.setStatDeath(String.valueOf(hostDeath));
                                hostCount.setStatAssists(String.valueOf(hostAssists));
                                hostCount.setStatGold(String.valueOf(hostGold));
                                hostCount.setWin(host.isWin());
                                hostCount.setCamp(host.getCamp());
                                players.add(hostCount);
                                players.addAll(mobaBattlePlayers);
                            }
                        }
                        // Same as the host block, except that neither the away players nor the
                        // away totals row get the host flag. Only setCamp is applied to each away
                        // player.
                        if (away != null) {
                            List<DotaOutsPlayer> mobaBattlePlayers = away.getMobaBattlePlayers();
                            if (mobaBattlePlayers != null && !mobaBattlePlayers.isEmpty()) {
                                int awayKills = 0;
                                int awayDeath = 0;
                                int awayAssists = 0;
                                int awayGold = 0;
                                for (DotaOutsPlayer battlePlayer : mobaBattlePlayers) {
                                    awayKills += StringParser.toInt(battlePlayer.getStatKill());
                                    awayDeath += StringParser.toInt(battlePlayer.getStatDeath());
                                    awayAssists += StringParser.toInt(battlePlayer.getStatAssists());
                                    awayGold += StringParser.toInt(battlePlayer.getStatGold());
                                    battlePlayer.setCamp(away.getCamp());
                                }
                                DotaOutsPlayer awayCount = new DotaOutsPlayer();
                                awayCount.setItemType(ListItemType.itemTypeDefault);
                                awayCount.setStatKill(String.valueOf(awayKills));
                                awayCount.setStatDeath(String.valueOf(awayDeath));
                                awayCount.setStatAssists(String.valueOf(awayAssists));
                                awayCount.setStatGold(String.valueOf(awayGold));
                                awayCount.setWin(away.isWin());
                                awayCount.setCamp(away.getCamp());
                                players.add(awayCount);
                                players.addAll(mobaBattlePlayers);
                            }
                        }
                        // The result is: host totals, host players, away totals, away players.
                        return players;
                    }
                })
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOutsPlayers, new DotaDetailOutsPlayersErrorCallback(this)));
    }

    /**
     * Receives the totals-plus-players list built in loadOutsPlayers.
     */
    private void handleOutsPlayers(List<DotaOutsPlayer> res) {
        outsPlayers.setData(res);
    }

    private void handleOutsPlayersError(ErrorInfo errorInfo) {
        outsPlayers.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 加载对阵数据
     */
    public void loadOutsStatistic(String battleId, String hostId, String awayId) {
        // Sends battleId with both team ids and reads a single object with asResponse, not a list,
        // so outsStatistic holds one DotaOutsStatisticRes.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaMatchTeamStatisticsUrl)))
                .add("battleId", battleId)
                .add("hostId", hostId)
                .add("awayId", awayId)
                .asResponse(DotaOutsStatisticRes.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOutsStatistic, new DotaDetailOutsStatisticErrorCallback(this)));
    }

    private void handleOutsStatistic(DotaOutsStatisticRes res) {
        outsStatistic.setData(res);
    }

    private void handleOutsStatisticError(ErrorInfo errorInfo) {
        outsStatistic.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * 加载经济曲线
     */
    public void loadEconomicXp(String battleId) {
        // Only battleId is sent, and the curve points are stored in the order the response gives
        // them.
        onScopeStart(getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.mobaMatchEconomicXpUrl)))
                .add("battleId", battleId)
                .asResponseList(EconomicXp.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleEconomicXp, new DotaDetailEconomicXpErrorCallback(this)));
    }

    private void handleEconomicXp(List<EconomicXp> res) {
        economicXp.setData(res);
    }

    private void handleEconomicXpError(ErrorInfo errorInfo) {
        economicXp.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    // 供错误回调类调用
    public static void onOutsPlayersError(DotaDetailVM vm, ErrorInfo errorInfo) {
        // These static methods let the separate OnError classes, which hold only the public vm
        // reference, reach the private error handlers. Each one forwards to exactly one handler.
        vm.handleOutsPlayersError(errorInfo);
    }

    public static void onOutsStatisticError(DotaDetailVM vm, ErrorInfo errorInfo) {
        // Used by DotaDetailOutsStatisticErrorCallback; the failure ends in
        // outsStatistic.setError.
        vm.handleOutsStatisticError(errorInfo);
    }

    public static void onEconomicXpError(DotaDetailVM vm, ErrorInfo errorInfo) {
        // Used by DotaDetailEconomicXpErrorCallback; the failure ends in economicXp.setError.
        vm.handleEconomicXpError(errorInfo);
    }

    public static void onPlayersError(DotaDetailVM vm, ErrorInfo errorInfo) {
        // Used by DotaDetailPlayersErrorCallback for both lineup endpoints; the failure ends in
        // players.setError.
        vm.handlePlayersError(errorInfo);
    }

    public static void onBattlesError(DotaDetailVM vm, ErrorInfo errorInfo) {
        // Used by DotaDetailBattlesErrorCallback; the failure ends in battles.setError.
        vm.handleBattlesError(errorInfo);
    }

    public static void onBanPicksError(DotaDetailVM vm, ErrorInfo errorInfo) {
        // Used by DotaDetailBanPicksErrorCallback; the failure ends in banPicks.setError.
        vm.handleBanPicksError(errorInfo);
    }
}
