/*
 * Backs match screens with one LiveDataWrap per kind of request. Each public method builds an
 * RxHttp request on the base URL, wraps it with getRxHttp, runs it off the main thread, observes
 * on the main thread and registers the subscription with onScopeStart. Success lambdas call
 * private on*Success methods that set data on the matching LiveDataWrap. The error consumer is a
 * handler object constructed with this view model. The static dispatch*Failure methods expose the
 * private on*Failure methods, which publish the error code and message on that same LiveDataWrap.
 */
package com.velvirex.android.common.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.velvirex.android.baselib.constant.CommonHttpConstant;
import com.velvirex.android.baselib.data.MatchSurvey;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

public class CommonMatchVM extends BaseViewModel {
    /**
     * Format string with one %s slot that markMatchRead fills with the match id. It is public,
     * static and non-final, so changing it affects every instance.
     */
    public static String matchReadUrl = StringChartConstant.SCORE_URL_PREFIX + "-score/openai/matches/" + StringChartConstant.MATCH_PATH_SEGMENT + "/%s/read";

    /**
     * Each field is the channel observers watch for one request; data and errors for that request
     * both arrive on the same field.
     */
    public LiveDataWrap<MatchInfo> matchInfoLiveData = new LiveDataWrap<>();

    public LiveDataWrap<Integer> resultCodeLiveData = new LiveDataWrap<>();

    public LiveDataWrap<MatchSurvey> surveyLiveData = new LiveDataWrap<>();

    public LiveDataWrap<String> addFollowLiveData = new LiveDataWrap<>();
    public LiveDataWrap<String> cancelFollowLiveData = new LiveDataWrap<>();
    public LiveDataWrap<String> teamFollowLiveData = new LiveDataWrap<>();
    public LiveDataWrap<String> playerFollowLiveData = new LiveDataWrap<>();
    public LiveDataWrap<Boolean> readLiveData = new LiveDataWrap<>();

    public CommonMatchVM(@NonNull Application application) {
        super(application);
    }

    public void fetchMatchSurvey(String matchId){
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + CommonHttpConstant.MATCH_SURVEY).add("matchId",matchId))
                .asResponse(MatchSurvey.class)
                .subscribeOn(SchedulersUtils.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onSurveySuccess(v),
                        new MatchSurveyErrorHandler(this)));
    }

    /**
     * An empty or null matchId sends nothing and leaves readLiveData untouched.
     */
    public void markMatchRead(String matchId) {
        if (!TextUtils.isEmpty(matchId)) {
            String url = String.format(matchReadUrl, matchId);
            onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + url))
                    .asResponse(String.class)
                    .subscribeOn(SchedulersUtils.backgroundScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> onReadSuccess(v),
                            new MatchReadErrorHandler(this)));
        }
    }

    /**
     * When selected is true the request posts to the follow endpoint, and when it is false to the
     * unfollow endpoint, with the same id and sportId body. Like setTeamFollow, it runs on
     * Schedulers.io() instead of the shared background scheduler.
     */
    public void setPlayerFollow(String playerId, int game, boolean selected) {
        String url = CommonHttpConstant.PLAYER_FOLLOW;
        if (!selected) {
            url = CommonHttpConstant.PLAYER_UNFOLLOW;
        }

        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + url)
                .add("id", playerId)
                .add("sportId", game))
                .asParser(new ResponseParser<String>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onPlayerFollowSuccess(v),
                        new PlayerFollowErrorHandler(this)));
    }

    /**
     * The body also carries the signed-in user's id from LoginManager.getUid2(). On success
     * resultCodeLiveData receives the submitted type rather than the server's reply, so voting
     * with type 2 publishes 2.
     */
    public void submitMatchSurveyVote(String matchId, int type) {
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + CommonHttpConstant.MATCH_SURVEY_VOTE)
                .add("matchId",matchId)
                .add("userId",LoginManager.getUid2())
                .add("type",type))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onVoteSuccess(type, v),
                        new SurveyVoteErrorHandler(this)));
    }

    private void onSurveySuccess(MatchSurvey matchSurvey) throws Exception{
        surveyLiveData.setData(matchSurvey);
    }

    private void onSurveyFailure(ErrorInfo errorInfo) throws Exception{
        surveyLiveData.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private void onVoteSuccess(int type, String result) throws Exception{
        resultCodeLiveData.setData(type);
    }

    private void onVoteFailure(ErrorInfo errorInfo)throws Exception{
        resultCodeLiveData.setError(errorInfo.getErrorCode(),errorInfo.getErrorMsg());
    }

    private void onPlayerFollowSuccess(String result)throws Exception {
        playerFollowLiveData.setData(result);
    }

    private void onPlayerFollowFailure(ErrorInfo errorInfo)throws Exception {
        playerFollowLiveData.setError(errorInfo.getErrorCode(),errorInfo.getErrorMsg());
    }

    /**
     * Maps the reply to a boolean, ignoring case: "true" or "TRUE" gives true, and any other text
     * or null gives false.
     */
    private void onReadSuccess(String result) throws Exception {
        readLiveData.setData("true".equalsIgnoreCase(result));
    }

    private void onReadFailure(ErrorInfo errorInfo) throws Exception {
        readLiveData.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * On success this publishes the matchId it was called with, not the server's reply, so
     * observers can tell which match changed. addFollow does the same on addFollowLiveData.
     */
    public void cancelFollow(int game, String matchId) {
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + CommonHttpConstant.MATCH_UNFOLLOW).add("game", game).add("matchId", matchId)).asResponse(String.class).subscribeOn(SchedulersUtils.backgroundScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onCancelFollowSuccess(matchId, result), new CancelFollowErrorHandler(this)));
    }

    private void onCancelFollowSuccess(String matchId, String result) throws Exception {
        this.cancelFollowLiveData.setData(matchId);
    }

    private void onCancelFollowFailure(ErrorInfo errorInfo) throws Exception {
        this.cancelFollowLiveData.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public void addFollow(int game, String matchId) {
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + CommonHttpConstant.MATCH_FOLLOW).add("game", game).add("matchId", matchId)).asResponse(String.class).subscribeOn(SchedulersUtils.backgroundScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onAddFollowSuccess(matchId, result), new AddFollowErrorHandler(this)));
    }

    private void onAddFollowSuccess(String matchId, String result) throws Exception {
        this.addFollowLiveData.setData(matchId);
    }

    private void onAddFollowFailure(ErrorInfo errorInfo) throws Exception {
        this.addFollowLiveData.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Makes the same follow or unfollow choice as setPlayerFollow, with the team id sent as a
     * number; the parsed reply is published unchanged.
     */
    public void setTeamFollow(int teamId, int game, boolean selected) {
        String url = CommonHttpConstant.TEAM_FOLLOW;
        if (!selected) {
            url = CommonHttpConstant.TEAM_UNFOLLOW;
        }
        onScopeStart(getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + url).add("id", teamId).add("sportId", game)).asParser(new ResponseParser<String>() {
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onTeamFollowSuccess(result), new TeamFollowErrorHandler(this)));
    }

    private void onTeamFollowSuccess(String result) throws Exception {
        this.teamFollowLiveData.setData(result);
    }

    private void onTeamFollowFailure(ErrorInfo errorInfo) throws Exception {
        this.teamFollowLiveData.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Logs the id and requests match info with the flag false, so the result is tagged false and
     * timeRefresh is set to false.
     */
    public void fetchMatchInfo(String matchId) {
        Logan.log("getMatchInfo","matchId=" + matchId);
        requestMatchInfo(matchId, false);
    }

    /**
     * The scroe flag is carried unchanged to both the success and the failure path, where it
     * becomes the LiveData tag. This lets observers tell requests made with the flag from requests
     * made without it.
     */
    public void requestMatchInfo(final String matchId, final boolean scroe) {
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + CommonHttpConstant.MATCH_INFO).add("matchId", matchId)).asParser(new ResponseParser<MatchInfo>() {
        }).map(new Function<MatchInfo, MatchInfo>() {

            @Override
            public MatchInfo apply(MatchInfo s) {
                // The map step comes before observeOn, so it runs on the background scheduler; it
                // sets the shared static LiveHttpApi.sportType on every response.
                LiveHttpApi.sportType = 7;
                // A null result is replaced with an empty MatchInfo, and a null battle id list
                // with an empty one, so consumers can iterate without null checks.
                if (s == null) {
                    return new MatchInfo();
                } else {
                    if (s.getBattleIds() == null) {
                        s.setBattleIds(new ArrayList<>());
                    }
                    s.getBattleIds();
                    return s;
                }
            }
        }).subscribeOn(SchedulersUtils.backgroundScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(matchInfo -> onMatchInfoSuccess(scroe, matchInfo), new MatchInfoErrorHandler(this, scroe)));
    }

    /**
     * Copies the flag into the MatchInfo as its timeRefresh value and also passes it as the tag.
     * The null check guards only the copy, so a null value still reaches the LiveData.
     */
    private void onMatchInfoSuccess(boolean score, MatchInfo matchInfo) throws Exception {
        Logan.log("getMatchInfo",matchInfo);
        if (matchInfo != null) {
            matchInfo.setTimeRefresh(score);
        }
        this.matchInfoLiveData.setDataWithTag(matchInfo, score);
    }

    private void onMatchInfoFailure(boolean score, ErrorInfo errorInfo) throws Exception {
        Logan.log("getMatchInfo",errorInfo);
        this.matchInfoLiveData.setErrorWithTag(errorInfo.getErrorCode(), errorInfo.getErrorMsg(), score);
    }

    /**
     * Lets code outside the class call the private failure method with the flag; checked
     * exceptions leave through rethrow without being wrapped. The dispatch methods below follow
     * the same pattern for their own LiveDataWrap.
     */
    public static void dispatchMatchInfoFailure(CommonMatchVM vm, boolean score, ErrorInfo errorInfo) {
        try {
            vm.onMatchInfoFailure(score, errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchTeamFollowFailure(CommonMatchVM vm, ErrorInfo errorInfo) {
        try {
            vm.onTeamFollowFailure(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchPlayerFollowFailure(CommonMatchVM vm, ErrorInfo errorInfo) {
        try {
            vm.onPlayerFollowFailure(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchCancelFollowFailure(CommonMatchVM vm, ErrorInfo errorInfo) {
        try {
            vm.onCancelFollowFailure(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchReadFailure(CommonMatchVM vm, ErrorInfo errorInfo) {
        try {
            vm.onReadFailure(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchAddFollowFailure(CommonMatchVM vm, ErrorInfo errorInfo) {
        try {
            vm.onAddFollowFailure(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchVoteFailure(CommonMatchVM vm, ErrorInfo errorInfo) {
        try {
            vm.onVoteFailure(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void dispatchSurveyFailure(CommonMatchVM vm, ErrorInfo errorInfo) {
        try {
            vm.onSurveyFailure(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged. The return
        // value is never produced; it only allows throw rethrow(...) at call sites.
        throw (T) thrown;
    }
}
