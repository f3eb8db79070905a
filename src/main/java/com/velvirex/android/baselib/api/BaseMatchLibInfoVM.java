/*
 * Loads the season data for a league page and publishes each outcome, success or error, as a
 * LiveDataResult in its own LiveData. Every loader hands a ScopeCallback to a MatchHttpApi call
 * and passes the value returned to onScopeStart. Both callback branches first call
 * onRequestFinished and then set the LiveData. Subclasses supply convertBarInfo and
 * convertSeasonTeamStat, which shape the raw bar and team stats. loadAllMatchLibData and
 * loadAllSurveyData each start a batch of three requests guarded by the shared
 * pendingRequestCount, so an open batch of either kind blocks both until all three of its
 * callbacks have run.
 */
package com.velvirex.android.baselib.api;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.api.data.MatchLibInfo;
import com.velvirex.android.baselib.api.data.MatchLibInfoBarStat;
import com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStat;
import com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem;
import com.velvirex.android.baselib.api.data.MatchPlanBean;
import com.velvirex.android.baselib.api.data.SoccerSurveyDigital;
import com.velvirex.android.baselib.api.data.SoccerSurveyInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty2.entity.BarInfo;

import java.util.List;

public abstract class BaseMatchLibInfoVM extends BaseViewModel {
    /**
     * A single client is created with the view model; every loader and requestByMode go through
     * it.
     */
    protected final MatchHttpApi httpApi = new MatchHttpApi();

    public MutableLiveData<LiveDataResult<MatchLibInfo>> matchLibInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<List<BarInfo>>>> barInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibInfoSeasonTeamStatItem>>> seasonTeamStatLiveData = new MutableLiveData<>();

    /**
     * Counts the unanswered requests of the current batch. It is set to 3 when a batch starts and
     * lowered by one in every success or failure callback. Example: after loadAllMatchLibData, two
     * answers leave it at 1, and canRequest stays false until the third arrives.
     */
    protected int pendingRequestCount = 0;

    /**
     * Wraps a conversion from MatchLibInfoBarStat to nested BarInfo lists, so loadBarInfo can pass
     * the subclass's convertBarInfo to getMatchBarStats as an object.
     */
    public interface MatchTask {
        List<List<BarInfo>> convert(MatchLibInfoBarStat barStat);
    }


    public BaseMatchLibInfoVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LiveDataResult<List<MatchPlanBean>>> matchPlanLiveData = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<SoccerSurveyDigital>> surveyDigitalLiveData = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<SoccerSurveyInfo>> surveyInfoLiveData = new MutableLiveData<>();

    /**
     * This is private and is called only from loadAllSurveyData, so its decrement counts toward
     * that batch of three.
     */
    private void loadSurveyDigital(String seasonId) {
        onScopeStart(this.httpApi.getSoccerSurveyDigital(seasonId, new ScopeCallback<SoccerSurveyDigital>(this) {
            @Override // com.velvirex.android.common.callback.ScopeCallback
            public void onSuccess(SoccerSurveyDigital  bean) {
                // The answer is counted before the result is published, so the count is already
                // correct if an observer reacts to setValue by calling canRequest or starting the
                // next batch.
                onRequestFinished();
                LiveDataResult<SoccerSurveyDigital> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(bean);
                // An earlier result that no observer has seen yet is replaced; observers receive
                // only the latest one.
                surveyDigitalLiveData.setValue(liveDataResult);
            }

            @Override // com.velvirex.android.common.callback.ScopeCallback
            public void onFailed(int code, String msg) {
                onRequestFinished();
                LiveDataResult<SoccerSurveyDigital> liveDataResult = new LiveDataResult<>();
                // A failure is published as a LiveDataResult that carries the code and message, so
                // observers tell the outcomes apart by the result object and not by a null value.
                liveDataResult.setError(code, msg);
                surveyDigitalLiveData.setValue(liveDataResult);
            }
        }));
    }

    private void loadSurveyInfo(String seasonId) {
        onScopeStart(this.httpApi.getSoccerSurveyInfo(seasonId, new ScopeCallback<SoccerSurveyInfo>(this) {
            @Override // com.velvirex.android.common.callback.ScopeCallback
            public void onSuccess(SoccerSurveyInfo bean) {
                onRequestFinished();
                LiveDataResult<SoccerSurveyInfo> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(bean);
                surveyInfoLiveData.setValue(liveDataResult);
            }

            @Override // com.velvirex.android.common.callback.ScopeCallback
            public void onFailed(int code, String msg) {
                onRequestFinished();
                LiveDataResult<SoccerSurveyInfo> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(code, msg);
                surveyInfoLiveData.setValue(liveDataResult);
            }
        }));
    }


    /**
     * Builds a MatchTask that forwards to the subclass's convertBarInfo and requests the bar stats
     * with it. The callback is typed for the converted nested list, not for the raw
     * MatchLibInfoBarStat.
     */
    public void loadBarInfo(String seasonId) {
        final MatchTask baseMatchTask = new MatchTask() {
            @Override
            public List<List<BarInfo>> convert(MatchLibInfoBarStat barStat) {
                return convertBarInfo(barStat);
            }
        };
        onScopeStart(this.httpApi.getMatchBarStats(seasonId, baseMatchTask, new ScopeCallback<List<List<BarInfo>>>(this) {
            @Override
            public void onFailed(int code, String msg) {
                onRequestFinished();
                LiveDataResult<List<List<BarInfo>>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(code, msg);
                barInfoLiveData.setValue(liveDataResult);
            }

            @Override
            public void onSuccess(List<List<BarInfo>> bean) {
                onRequestFinished();
                LiveDataResult<List<List<BarInfo>>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(bean);
                barInfoLiveData.setValue(liveDataResult);
            }
        }));
    }

    /**
     * Each concrete subclass implements this; the nested list it returns is the type that
     * barInfoLiveData carries on success.
     */
    public abstract List<List<BarInfo>> convertBarInfo(MatchLibInfoBarStat barStat);



    /**
     * This is public and can also be called on its own; its callbacks still lower
     * pendingRequestCount by one.
     */
    public void loadMatchLibInfo(String seasonId) {
        onScopeStart(this.httpApi.getMatchLibInfo(seasonId, new ScopeCallback<MatchLibInfo>(this) {
            @Override
            public void onSuccess(MatchLibInfo bean) {
                onRequestFinished();
                LiveDataResult<MatchLibInfo> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(bean);
                matchLibInfoLiveData.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int code, String msg) {
                onRequestFinished();
                LiveDataResult<MatchLibInfo> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(code, msg);
                matchLibInfoLiveData.setValue(liveDataResult);
            }
        }));
    }


    public void loadMatchPlan(String seasonId) {
        onScopeStart(this.httpApi.getSoccerPlanList(seasonId, new ScopeCallback<List<MatchPlanBean>>(this) {
            @Override
            public void onFailed(int code, String msg) {
                onRequestFinished();
                LiveDataResult<List<MatchPlanBean>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(code, msg);
                matchPlanLiveData.setValue(liveDataResult);
            }

            @Override
            public void onSuccess(List<MatchPlanBean> bean) {
                onRequestFinished();
                LiveDataResult<List<MatchPlanBean>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(bean);
                matchPlanLiveData.setValue(liveDataResult);
            }
        }));
    }


    /**
     * The raw team stats never reach the LiveData; only the list produced by the subclass's
     * convertSeasonTeamStat does.
     */
    public void loadSeasonTeamStat(String seasonId) {
        onScopeStart(this.httpApi.getSeasonTeamStat(seasonId, new ScopeCallback<MatchLibInfoSeasonTeamStat>(this) {
            @Override
            public void onSuccess(MatchLibInfoSeasonTeamStat bean) {
                onRequestFinished();
                LiveDataResult<List<MatchLibInfoSeasonTeamStatItem>> liveDataResult = new LiveDataResult<>();
                // A null answer is replaced by a new MatchLibInfoSeasonTeamStat, so
                // convertSeasonTeamStat is not given null here and observers get a success result
                // instead of an error.
                if (bean == null) {
                    bean = new MatchLibInfoSeasonTeamStat();
                }
                liveDataResult.setSuccessData(convertSeasonTeamStat(bean));
                seasonTeamStatLiveData.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int code, String msg) {
                onRequestFinished();
                LiveDataResult<List<MatchLibInfoSeasonTeamStatItem>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(code, msg);
                seasonTeamStatLiveData.setValue(liveDataResult);
            }
        }));
    }

    /**
     * Called only from the success branch of loadSeasonTeamStat, and always with a non-null
     * argument.
     */
    public abstract List<MatchLibInfoSeasonTeamStatItem> convertSeasonTeamStat(MatchLibInfoSeasonTeamStat bean);


    /**
     * True only when no request of the previous batch is pending. A new batch can start only
     * when all three have finished. Negative counts also pass.
     */
    public boolean canRequest() {
        return this.pendingRequestCount <= 0;
    }

    /**
     * The whole call is skipped while a request of an earlier batch is open. The count is set
     * before the three calls so that each callback lowers it from 3.
     */
    public void loadAllMatchLibData(String seasonId) {
        if (canRequest()) {
            this.pendingRequestCount = 3;
            loadMatchLibInfo(seasonId);
            loadBarInfo(seasonId);
            loadSeasonTeamStat(seasonId);
        }
    }

    /**
     * This uses the same guard and counter as loadAllMatchLibData, so no batch of either kind
     * starts while the other has requests open.
     */
    public void loadAllSurveyData(String seasonId) {
        if (canRequest()) {
            this.pendingRequestCount = 3;
            loadMatchPlan(seasonId);
            loadSurveyDigital(seasonId);
            loadSurveyInfo(seasonId);
        }
    }

    /**
     * Picks one of the two MatchHttpApi cancel calls by useApi and passes the caller's callback
     * straight through. It changes neither pendingRequestCount nor any LiveData.
     */
    public void requestByMode(boolean useApi, String matchId, LifecycleCallback<String> lifecycleCallback) {
        if (useApi) {
            this.httpApi.cancelAppointmentApi(matchId, lifecycleCallback);
        } else {
            this.httpApi.cancelAppointment(matchId, lifecycleCallback);
        }
    }

    /**
     * Each ScopeCallback branch calls this once per answer.
     */
    protected void onRequestFinished() {
        this.pendingRequestCount--;
    }
}
