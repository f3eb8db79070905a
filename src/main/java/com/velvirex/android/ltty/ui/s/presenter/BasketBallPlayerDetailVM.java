/*
 * Holds the observable state for a basketball player detail screen in six LiveData fields, each
 * fed by one load method. Every load method starts a MatchHttpApi request through onScopeStart
 * with a ScopeCallback bound to this view model. The reply is wrapped in a LiveDataResult and set
 * on that method's own field. A null success body is handled as a failure, so observers see either
 * non-null data or an error with code -1 and a non-empty message. The load methods share no state
 * besides the client, so they can be called in any order.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.BasketBallPlayerCareerStat;
import com.velvirex.android.baselib.api.data.BasketBallPlayerInfo;
import com.velvirex.android.baselib.api.data.BasketBallPlayerMatch;
import com.velvirex.android.baselib.api.data.FootballPlayerAbility;
import com.velvirex.android.baselib.api.data.FootballPlayerTransferRecord;
import com.velvirex.android.baselib.api.data.MatchLibTeamSeason;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.util.List;

public class BasketBallPlayerDetailVM extends BaseViewModel {

    /**
     * One client instance, used by all six load methods for the life of the view model.
     */
    private MatchHttpApi api = new MatchHttpApi();

    /**
     * Each field below is written only by the load method for its type, from the callback;
     * observers tell data from error through the LiveDataResult.
     */
    public MutableLiveData<LiveDataResult<BasketBallPlayerInfo>> playerInfo = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<FootballPlayerAbility>> ability = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<BasketBallPlayerCareerStat>>> careerStats = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<BasketBallPlayerMatch>>> matches = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<FootballPlayerTransferRecord>> transferRecord = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibTeamSeason>>> teamSeasons = new MutableLiveData<>();

    public BasketBallPlayerDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Fetches career statistics; isBasic and statType go to the request unchanged, so their
     * meaning is set by MatchHttpApi.
     */
    public void loadCareerStats(String playerUid, boolean isBasic, int statType) {
        // Hands the value returned by the API call to onScopeStart of BaseViewModel, the same
        // pattern every load method here uses.
        onScopeStart(api.getBasketballCareerStat(playerUid, isBasic, statType, new ScopeCallback<List<BasketBallPlayerCareerStat>>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<List<BasketBallPlayerCareerStat>> liveDataResult = new LiveDataResult<>();
                // The server code is dropped and -1 stored instead; an empty or null message is
                // replaced by the fixed network-error text, so the view always has a message to
                // show.
                liveDataResult.setError(-1, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                careerStats.setValue(liveDataResult);
            }

            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> result) {
                // A success with no body is not posted as data: it falls to onFailed(-1, ""),
                // whose empty message then becomes the fixed network-error text. An empty list is
                // not null and is posted as success.
                if (result != null) {
                    LiveDataResult<List<BasketBallPlayerCareerStat>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(result);
                    careerStats.setValue(liveDataResult);
                } else {
                    onFailed(-1, "");
                }
            }
        }));
    }

    /**
     * Fetches the profile with the same failure and null handling as loadCareerStats, posting to
     * playerInfo.
     */
    public void loadPlayerInfo(String playerUid, boolean isBasic) {
        onScopeStart(api.getBasketballPlayerInfo(playerUid, isBasic, new ScopeCallback<BasketBallPlayerInfo>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<BasketBallPlayerInfo> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(-1, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                playerInfo.setValue(liveDataResult);
            }

            @Override
            public void onSuccess(BasketBallPlayerInfo result) {
                if (result != null) {
                    LiveDataResult<BasketBallPlayerInfo> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(result);
                    playerInfo.setValue(liveDataResult);
                } else {
                    onFailed(-1, "");
                }
            }
        }));
    }

    /**
     * seasonId narrows the match list and is passed to the request as given, null included.
     */
    public void loadMatches(String playerUid, String seasonId, boolean isBasic) {
        onScopeStart(api.getBasketballPlayerMatches(playerUid, seasonId, isBasic, new ScopeCallback<List<BasketBallPlayerMatch>>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<List<BasketBallPlayerMatch>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(-1, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                matches.setValue(liveDataResult);
            }

            @Override
            public void onSuccess(List<BasketBallPlayerMatch> result) {
                if (result != null) {
                    LiveDataResult<List<BasketBallPlayerMatch>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(result);
                    matches.setValue(liveDataResult);
                } else {
                    onFailed(-1, "");
                }
            }
        }));
    }

    /**
     * Takes only the player id, unlike the loaders that also pass isBasic; the reply type is the
     * football transfer record class.
     */
    public void loadTransferRecord(String playerUid) {
        onScopeStart(api.getPlayerTransfer(playerUid, new ScopeCallback<FootballPlayerTransferRecord>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<FootballPlayerTransferRecord> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(-1, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                transferRecord.setValue(liveDataResult);
            }

            @Override
            public void onSuccess(FootballPlayerTransferRecord result) {
                if (result != null) {
                    LiveDataResult<FootballPlayerTransferRecord> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(result);
                    transferRecord.setValue(liveDataResult);
                } else {
                    onFailed(-1, "");
                }
            }
        }));
    }

    /**
     * Same shape as loadTransferRecord, posting the ability record to ability.
     */
    public void loadAbility(String playerUid) {
        onScopeStart(api.getPlayerAbility(playerUid, new ScopeCallback<FootballPlayerAbility>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<FootballPlayerAbility> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(-1, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                ability.setValue(liveDataResult);
            }

            @Override
            public void onSuccess(FootballPlayerAbility result) {
                if (result != null) {
                    LiveDataResult<FootballPlayerAbility> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(result);
                    ability.setValue(liveDataResult);
                } else {
                    onFailed(-1, "");
                }
            }
        }));
    }

    /**
     * Same null-to-failure rule as the other loaders, posting to teamSeasons.
     */
    public void loadTeamSeasons(String playerUid, boolean isBasic) {
        onScopeStart(api.getPlayerTeamSeasons(playerUid, isBasic, new ScopeCallback<List<MatchLibTeamSeason>>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<List<MatchLibTeamSeason>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(-1, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                teamSeasons.setValue(liveDataResult);
            }

            @Override
            public void onSuccess(List<MatchLibTeamSeason> result) {
                if (result != null) {
                    LiveDataResult<List<MatchLibTeamSeason>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(result);
                    teamSeasons.setValue(liveDataResult);
                } else {
                    onFailed(-1, "");
                }
            }
        }));
    }
}
