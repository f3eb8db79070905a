/*
 * Drives a publish screen: it loads match details for a set of match ids, loads the publishing
 * rule and submits the finished publication. Match details are fetched with one request per id;
 * getMatchInfo and getMatchInfoChange share matchInfoList and matchSize, count down as each
 * response arrives and post the collected list once the count reaches zero, to matchInfoData or
 * matchInfoChangeData respectively. Starting either loader replaces matchInfoList, and callbacks
 * from an older batch compare their captured list with the current one and return early, so only
 * the newest batch is counted. The rule and publish calls are single requests that post straight
 * to their own LiveData.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.MatchInfoBean;
import com.velvirex.android.ltty2.model.entity.MaterialPublishMatchViewModel;
import com.velvirex.android.ltty2.model.entity.MaterialPublishReqBody;
import com.velvirex.android.ltty2.model.entity.MaterialPublishRule;
import com.velvirex.android.ltty2.model.entity.OddInfoBean;

import java.util.ArrayList;
import java.util.List;

public class MaterialPublishPresenterVM extends BaseViewModel {
    public MutableLiveData<LiveDataResult<List<MaterialPublishMatchViewModel>>> matchInfoData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MaterialPublishMatchViewModel>>> matchInfoChangeData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> publishResponse = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<MaterialPublishRule>> publishRuleResponse = new MutableLiveData<>();
    private final MaterialApi httpApi = new MaterialApi();
    /**
     * List collected by the newest batch of match requests; its identity also marks which batch is
     * current.
     */
    private List<MaterialPublishMatchViewModel> matchInfoList = new ArrayList<>();
    /**
     * Responses still outstanding in the current batch; each callback of that batch decrements it
     * once.
     */
    private int matchSize = 0;

    public MaterialPublishPresenterVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Counts down one response of a getMatchInfoChange batch and, at zero, posts the collected
     * list as success, even when it is empty because every request failed.
     */
    private void onMatchInfoChangeReqBack() {
        matchSize--;
        if (matchSize == 0) {
            LiveDataResult<List<MaterialPublishMatchViewModel>> liveData = new LiveDataResult<>();
            liveData.setSuccessData(matchInfoList);
            matchInfoChangeData.setValue(liveData);
        }
    }

    /**
     * Same countdown for getMatchInfo batches, posting to matchInfoData; with three ids and one
     * failure, the list of the other two is posted after the third callback.
     */
    private void onMatchInfoReqBack() {
        matchSize--;
        if (matchSize == 0) {
            LiveDataResult<List<MaterialPublishMatchViewModel>> liveData = new LiveDataResult<>();
            liveData.setSuccessData(matchInfoList);
            matchInfoData.setValue(liveData);
        }
    }

    public void getMatchInfo(List<String> matchIds) {
        // The list is replaced before the empty check, so even a call with no ids makes callbacks
        // of a running batch stale; nothing is posted for an empty call.
        matchInfoList = new ArrayList<>();
        final List<MaterialPublishMatchViewModel> requestList = matchInfoList;
        if (matchIds == null || matchIds.isEmpty()) {
            return;
        }
        // matchSize holds the full total before any request starts, so the countdown covers every
        // id in this batch.
        matchSize = matchIds.size();
        for (int i = 0; i < matchSize; i++) {
            String id = matchIds.get(i);
            onScopeStart(httpApi.getMaterialPublishMatchInfo(id,
                    new ApiCallback<MaterialPublishMatchViewModel>() {
                        @Override
                        public void onFailed(int errorCode, String message) {
                            // A callback from an earlier batch returns here without touching
                            // matchSize, which now belongs to the newer batch.
                            if (requestList != matchInfoList) {
                                return;
                            }
                            onMatchInfoReqBack();
                        }

                        @Override
                        public void onSuccess(MaterialPublishMatchViewModel data) {
                            if (requestList != matchInfoList) {
                                return;
                            }
                            if (data != null) {
                                MatchInfoBean matchInfoBean = data.getMatch();
                                List<OddInfoBean> ods = data.getOds();
                                // Data without a match or without at least one odds entry counts
                                // as a failure and is not added.
                                if (matchInfoBean == null || ods == null || ods.size() == 0) {
                                    onFailed(0, "暂无数据");
                                } else {
                                    // Items are added in the order responses arrive, which need
                                    // not match the order of matchIds.
                                    matchInfoList.add(data);
                                    // onFailed already counts the failed responses
                                    onMatchInfoReqBack();
                                }
                            } else {
                                onFailed(0, "暂无数据");
                            }
                        }
                    })
            );
        }

    }

    /**
     * Repeats getMatchInfo request for request but posts to matchInfoChangeData through
     * onMatchInfoChangeReqBack; because both share matchInfoList and matchSize, starting one makes
     * the other's pending callbacks stale.
     */
    public void getMatchInfoChange(List<String> matchIds) {
        matchInfoList = new ArrayList<>();
        final List<MaterialPublishMatchViewModel> requestList = matchInfoList;
        if (matchIds == null || matchIds.isEmpty()) {
            return;
        }
        matchSize = matchIds.size();
        for (int i = 0; i < matchSize; i++) {
            String id = matchIds.get(i);
            onScopeStart(httpApi.getMaterialPublishMatchInfo(id,
                    new ApiCallback<MaterialPublishMatchViewModel>() {
                        @Override
                        public void onFailed(int errorCode, String message) {
                            if (requestList != matchInfoList) {
                                return;
                            }
                            onMatchInfoChangeReqBack();
                        }

                        @Override
                        public void onSuccess(MaterialPublishMatchViewModel data) {
                            if (requestList != matchInfoList) {
                                return;
                            }
                            if (data != null) {
                                MatchInfoBean matchInfoBean = data.getMatch();
                                List<OddInfoBean> ods = data.getOds();
                                if (matchInfoBean == null || ods == null || ods.size() == 0) {
                                    onFailed(0, "暂无数据");
                                } else {
                                    matchInfoList.add(data);
                                    // onFailed already counts the failed responses
                                    onMatchInfoChangeReqBack();
                                }
                            } else {
                                onFailed(0, "暂无数据");
                            }
                        }
                    })
            );
        }

    }

    /**
     * Loads the publishing rule; success data is posted as received, null included, and failures
     * keep the server's code and message.
     */
    public void getPublishRule() {
        onScopeStart(httpApi.getMaterialPublishRule(new ApiCallback<MaterialPublishRule>() {
            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<MaterialPublishRule> liveData = new LiveDataResult<>();
                liveData.setError(errorCode, message);
                publishRuleResponse.setValue(liveData);

            }

            @Override
            public void onSuccess(MaterialPublishRule data) {
                LiveDataResult<MaterialPublishRule> liveData = new LiveDataResult<>();
                liveData.setSuccessData(data);
                publishRuleResponse.setValue(liveData);
            }
        }));
    }

    /**
     * Submits the publication body and posts either the returned string or the server's error code
     * and message to publishResponse.
     */
    public void postPublish(MaterialPublishReqBody body) {
        onScopeStart(httpApi.postMaterialPublish(body, new ApiCallback<String>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<String> liveData = new LiveDataResult<String>();
                liveData.setError(errorCode, errorMsg);
                publishResponse.setValue(liveData);
            }

            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> liveData = new LiveDataResult<String>();
                liveData.setSuccessData(data);
                publishResponse.setValue(liveData);
            }
        }));
    }
}
