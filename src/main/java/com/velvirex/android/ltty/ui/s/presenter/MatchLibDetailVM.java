/*
 * Backs a match-library detail screen. Each public method starts one request on a shared
 * MatchHttpApi and turns its callback into a LiveDataResult, which it posts to one of the public
 * MutableLiveData fields that observers watch. A success is wrapped with setSuccessData and
 * setSuccessed(true). A null body is sent through the same callback's onFailed with code -1, so
 * observers only ever get an error result for it, and an empty failure message is replaced by a
 * default network-error text. Team-specific loaders pick the home (1) or away (2) field from
 * homeOrAway, and the two best-match loaders share bestMatches1/2, with the tag telling their
 * results apart.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.AttentionResultBean;
import com.velvirex.android.baselib.api.data.LeagueInfo;
import com.velvirex.android.baselib.api.data.MatchLibBest;
import com.velvirex.android.baselib.api.data.MatchLibSeason;
import com.velvirex.android.baselib.api.data.MatchLibSeasonResponse;
import com.velvirex.android.baselib.api.data.RoundInfoResponse;
import com.velvirex.android.baselib.api.data.ScheduleMatchResponse;
import com.velvirex.android.baselib.api.data.TeamArchive;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.utils.YPanTransformation;

import java.util.List;

public class MatchLibDetailVM extends BaseViewModel {

    /**
     * One API client shared by every loader; each request gets its own anonymous callback, so no
     * per-request state is kept in this class and calls can be made in any order, each result
     * overwriting the previous value of its field.
     */
    private MatchHttpApi matchApi = new MatchHttpApi();
    /**
     * Fields suffixed 1 and 2 hold home (homeOrAway 1) and away (homeOrAway 2) results;
     * teamArchives1/2 are written by both loadRecentArchives and loadTeamArchivesByType, so
     * whichever of those responds last decides the value.
     */
    public MutableLiveData<LiveDataResult<List<TeamArchive>>> teamArchives1 = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<TeamArchive>>> teamArchives2 = new MutableLiveData<>();
    /**
     * Written by loadBestMatches with the tag set to its type, and by loadBestMatchesPaged with
     * the tag set to the page number, so an observer must know which loader it called before
     * reading the tag.
     */
    public MutableLiveData<LiveDataResult<List<MatchLibBest>>> bestMatches1 = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibBest>>> bestMatches2 = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibSeason>>> seasons = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<LeagueInfo>> leagueInfo = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<RoundInfoResponse>> roundInfo = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<ScheduleMatchResponse>> scheduleMatches = new MutableLiveData<>();
    /**
     * attention1 receives followMatch results and attention2 receives followLeague results.
     */
    public MutableLiveData<LiveDataResult<AttentionResultBean>> attention1 = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<AttentionResultBean>> attention2 = new MutableLiveData<>();

    public MatchLibDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the attention flag for a match; the id sent is the logged-in uid from
     * LoginManager.getUid2() turned into a string, otherwise AppUtils.getDeviceId32(), so a
     * request is made whether or not a user is logged in.
     */
    public void followMatch(String matchId, int attention){
        String deviceId = LoginManager.isLogin() ? String.valueOf(LoginManager.getUid2()) : AppUtils.getDeviceId32();
        matchApi.attentionTournament(matchId, deviceId, attention, new ScopeCallback<AttentionResultBean>(this) {
            @Override
            public void onSuccess(AttentionResultBean o) {
                // A null body becomes a failure with code -1; the empty message makes onFailed
                // fall back to the default network-error text, so observers see an error rather
                // than a success holding null.
                if(o == null){
                    onFailed(-1,"");
                    return;
                }else {
                    LiveDataResult<AttentionResultBean> result = new LiveDataResult<>();
                    result.setSuccessData(o);
                    result.setSuccessed(true);
                    attention1.setValue(result);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<AttentionResultBean> result = new LiveDataResult<>();
                // TextUtils.isEmpty treats null and empty alike, so a missing server message is
                // swapped for the default text and the error result always carries something to
                // show.
                result.setError(errorCode,TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                attention1.setValue(result);
            }
        });
    }

    /**
     * 球队战绩
     *
     * @param homeOrAway 1-主队 2-客队
     * @param type 1 或 2，选择加载的接口
     */
    public void loadTeamArchives(int homeOrAway, int type) {
        // Only 1 and 2 are handled; any other type starts no request and posts nothing.
        if(type == 1){
            loadTeamArchivesByType(homeOrAway);
        }else if(type == 2){
            loadRecentArchives(homeOrAway);
        }
    }
    /**
     * Recent team record from getTeamArchive, posted to teamArchives1 or teamArchives2 by
     * homeOrAway; a homeOrAway other than 1 or 2 still sends the request but posts the result to
     * neither field.
     */
    public void loadRecentArchives(int homeOrAway){
        onScopeStart(matchApi.getTeamArchive(
                homeOrAway,
                new ScopeCallback<List<TeamArchive>>(this) {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        LiveDataResult<List<TeamArchive>> result = new LiveDataResult<>();
                        result.setError(
                                errorCode, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg
                        );
                        if(homeOrAway == 1){
                            teamArchives1.setValue(result);
                        }else if(homeOrAway == 2){
                            teamArchives2.setValue(result);
                        }
                    }

                    @Override
                    public void onSuccess(List<TeamArchive> d) {
                        // Null data goes through onFailed(-1, ""), which posts an error with the
                        // default message to the same team field that a success would have used.
                        if(d == null){
                            onFailed(-1,"");
                            return;
                        }
                        LiveDataResult<List<TeamArchive>> result = new LiveDataResult<>();
                        result.setSuccessData(d);
                        result.setSuccessed(true);
                        if(homeOrAway == 1){
                            teamArchives1.setValue(result);
                        }else if(homeOrAway == 2){
                            teamArchives2.setValue(result);
                        }
                    }
                }
        ));
    }

    /**
     * 历史交战
     *
     * @param type 结果标记
     * @param homeOrAway 1-主队 2-客队
     */
    public void loadBestMatches(String matchId,int type,int homeOrAway) {

        // The result tag carries type on both success and failure, so an observer of the shared
        // bestMatches field can tell which result filter a value or an error belongs to.
        onScopeStart(matchApi.getMatchLibBest(
                matchId,
                type,
                homeOrAway,
                new ScopeCallback<List<MatchLibBest>>(this) {
                    @Override
                    public void onSuccess(List<MatchLibBest> data) {
                        if(data == null){
                            onFailed(-1,"");
                            return;
                        }else {
                            LiveDataResult<List<MatchLibBest>> result = new LiveDataResult<>();
                            result.setSuccessData(data);
                            result.setSuccessed(true);
                            result.setTag(type);
                            // homeOrAway picks the field, e.g. 2 posts to bestMatches2, while 3
                            // builds the result but posts it nowhere.
                            if(homeOrAway == 1){
                                bestMatches1.setValue(result);
                            }else if(homeOrAway == 2){
                                bestMatches2.setValue(result);
                            }
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        LiveDataResult<List<MatchLibBest>> result = new LiveDataResult<>();
                        result.setError(
                                errorCode,
                                TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg
                        );
                        result.setTag(type);
                        if(homeOrAway == 1){
                            bestMatches1.setValue(result);
                        }else if(homeOrAway == 2){
                            bestMatches2.setValue(result);
                        }
                    }
                }
        ));
    }
    /**
     * Same flow as loadRecentArchives but against getNewTeamArchive; both write the same two
     * fields, so an observer cannot tell from the value which endpoint produced it.
     */
    public void loadTeamArchivesByType(int homeOrAway){
        onScopeStart(matchApi.getNewTeamArchive(
                homeOrAway,
                new ScopeCallback<List<TeamArchive>>(this) {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        LiveDataResult<List<TeamArchive>> result = new LiveDataResult<>();
                        result.setError(
                                errorCode, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg
                        );
                        if(homeOrAway == 1){
                            teamArchives1.setValue(result);
                        }else if(homeOrAway == 2){
                            teamArchives2.setValue(result);
                        }
                    }

                    @Override
                    public void onSuccess(List<TeamArchive> d) {
                        if(d == null){
                            onFailed(-1,"");
                            return;
                        }
                        LiveDataResult<List<TeamArchive>> result = new LiveDataResult<>();
                        result.setSuccessData(d);
                        result.setSuccessed(true);
                        if(homeOrAway == 1){
                            teamArchives1.setValue(result);
                        }else if(homeOrAway == 2){
                            teamArchives2.setValue(result);
                        }
                    }
                }
        ));

    }
    /**
     * 历史交锋分页加载
     */
    public void loadBestMatchesFiltered(String matchId,int pageNum,int size,int homeOrAway,int tag){

        // Delegates to the paged loader, passing matchId, pageNum, homeOrAway and tag through
        // unchanged.
        loadBestMatchesPaged(matchId,pageNum,homeOrAway,tag);

    }
    /**
     * 历史交战分页
     *
     * @param homeOrAway 1-主队 2-客队
     */
    public void loadBestMatchesPaged(String matchId,int pageNum,int homeOrAway,int tag){

        // The tag here is pageNum rather than a filter type: a request for page 2 posts a result,
        // success or error, whose tag is 2, so the observer can match it to the page it asked for.
        onScopeStart(matchApi.getMatchLibBestByHostGuest(
                matchId, pageNum, homeOrAway, tag,
                new ScopeCallback<List<MatchLibBest>>(this) {
                    @Override
                    public void onSuccess(List<MatchLibBest> data) {
                        if(data == null){
                            onFailed(-1,"");
                            return;
                        }
                        LiveDataResult<List<MatchLibBest>> result = new LiveDataResult<>();
                        result.setSuccessData(data);
                        result.setSuccessed(true);
                        result.setTag(pageNum);
                        if(homeOrAway == 1){
                            //主队历史交战
                            bestMatches1.setValue(result);
                        }else if(homeOrAway == 2){
                            //客队历史交战
                            bestMatches2.setValue(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        LiveDataResult<List<MatchLibBest>> result = new LiveDataResult<>();
                        result.setError(
                                errorCode,
                                TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg
                        );
                        result.setTag(pageNum);
                        if(homeOrAway == 1){
                            bestMatches1.setValue(result);
                        }else if(homeOrAway == 2){
                            bestMatches2.setValue(result);
                        }
                    }
                }
        ));
    }

    /**
     * 联赛详情
     */
    public void loadLeagueInfo(String leagueId) {
        // League details are requested per user, using the same logged-in uid or device id choice
        // as followMatch; the result goes to leagueInfo.
        String userId = LoginManager.isLogin() ? String.valueOf(LoginManager.getUid2()) : AppUtils.getDeviceId32();
        matchApi.getLeagueInfo(
                leagueId, userId, new ScopeCallback<LeagueInfo>(this) {
                    @Override
                    public void onSuccess(LeagueInfo data) {
                        if(data == null){
                            onFailed(-1,"");
                            return;
                        }else {
                            LiveDataResult<LeagueInfo> result = new LiveDataResult<>();
                            result.setSuccessData(data);
                            result.setSuccessed(true);
                            leagueInfo.setValue(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        LiveDataResult<LeagueInfo> result = new LiveDataResult<>();
                        result.setError(errorCode, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                        leagueInfo.setValue(result);
                    }
                }
        );
    }

    /**
     * season is passed as an int here, while loadScheduleMatches takes it as a String; the result
     * goes to roundInfo.
     */
    public void loadRoundInfo(String tournamentId,int season){
        matchApi.getRoundInfo(
                tournamentId, season, new ScopeCallback<RoundInfoResponse>(this) {
                    @Override
                    public void onSuccess(RoundInfoResponse data) {
                        if(data == null){
                            // Unlike most loaders, a null body fails with a non-empty no-data
                            // message, so onFailed keeps that message instead of the network-error
                            // default.
                            onFailed(-1,"暂无数据");
                            return;
                        }else {
                            LiveDataResult<RoundInfoResponse> result = new LiveDataResult<>();
                            result.setSuccessData(data);
                            result.setSuccessed(true);
                            roundInfo.setValue(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        LiveDataResult<RoundInfoResponse> result = new LiveDataResult<>();
                        result.setError(errorCode, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                        roundInfo.setValue(result);
                    }
                }
        );
    }
    /**
     * 赛程
     */
    public void loadScheduleMatches(String tournamentId, String season, String roundNum,String sessionId, int mode){
        // sessionId and mode are passed straight to getScheduleMatchRound; only the response is
        // changed before posting.
        matchApi.getScheduleMatchRound(tournamentId, season, roundNum, sessionId, mode, new ScopeCallback<ScheduleMatchResponse>(this) {
            @Override
            public void onSuccess(ScheduleMatchResponse data) {
                if(data == null){
                    onFailed(-1,"暂无数据");
                    return;
                }else {
                    // The null check sits in the loop condition, so a response with no match list
                    // skips straight to posting; otherwise each match's asiaRate2ndStr is replaced
                    // in place by YPanTransformation.transform before any observer sees it.
                    for(int i =0 ; data.getMatches() != null && i<data.getMatches().size();i++){
                        data.getMatches().get(i).setAsiaRate2ndStr(YPanTransformation.transform(data.getMatches().get(i).getAsiaRate2ndStr()));
                    }
                    LiveDataResult<ScheduleMatchResponse> result = new LiveDataResult<>();
                    result.setSuccessData(data);
                    result.setSuccessed(true);
                    // The whole response object is posted, carrying the transformed match list
                    // along with the rest of its fields.
                    scheduleMatches.setValue(result);
                }

            }

            @Override
            public void onFailed(int errorCode, String msg) {
                LiveDataResult<ScheduleMatchResponse> result = new LiveDataResult<>();
                result.setError(errorCode, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                scheduleMatches.setValue(result);
            }
        });
    }

    public void loadSeasons(String matchId) {
        matchApi.getMatchLibSeason(
                matchId,
                new ScopeCallback<MatchLibSeasonResponse>(this) {
                    @Override
                    public void onSuccess(MatchLibSeasonResponse data) {
                        // A response without a seasons list counts as a failure, so a success
                        // posted to seasons always carries a non-null list, though it may be
                        // empty.
                        if(data == null  || data.getSeasons() == null){
                            onFailed(-1,"");
                            return;
                        }else {
                            LiveDataResult<List<MatchLibSeason>> result = new LiveDataResult<>();
                            result.setSuccessData(data.getSeasons() == null ? null : data.getSeasons());
                            result.setSuccessed(true);
                            seasons.setValue(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        LiveDataResult<List<MatchLibSeason>> result = new LiveDataResult<>();
                        result.setError(errorCode, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                        seasons.setValue(result);
                    }
                }
        );
    }
    /**
     * Sends the attention flag for a tournament through cancelAttentionTournament whatever the
     * flag's value, using the same uid-or-device id as followMatch; results go to attention2, so
     * they stay apart from match follows in attention1.
     */
    public void followLeague(String tournamentId, int attention){
        String deviceId = LoginManager.isLogin() ? String.valueOf(LoginManager.getUid2()) : AppUtils.getDeviceId32();
        matchApi.cancelAttentionTournament(tournamentId, deviceId, attention, new ScopeCallback<AttentionResultBean>(this) {
            @Override
            public void onSuccess(AttentionResultBean o) {
                if(o == null){
                    onFailed(-1,"");
                    return;
                }else {
                    LiveDataResult<AttentionResultBean> result = new LiveDataResult<>();
                    result.setSuccessData(o);
                    result.setSuccessed(true);
                    attention2.setValue(result);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<AttentionResultBean> result = new LiveDataResult<>();
                result.setError(errorCode,TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                attention2.setValue(result);
            }
        });
    }


}
