/*
 * Fetches standings data for football and basketball seasons through MatchHttpApi and publishes
 * each response on its own LiveData field for the screen to observe. The fetch methods are
 * independent and share only httpApi; each one passes a ScopeCallback bound to this ViewModel.
 * Most of them wrap the outcome in a LiveDataResult, fetchBasketballExtend posts the bare bean,
 * and two post through LiveDataWrap. Observers must also handle a plain null value, because
 * several fetches post null instead of a result when the body is missing or empty. Four fetches
 * hand their request handle to onScopeStart; the others do not.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.BasketBallExendBean;
import com.velvirex.android.baselib.api.data.BasketBallRankBean;
import com.velvirex.android.baselib.api.data.BasketballPromotionChart;
import com.velvirex.android.baselib.api.data.FootBallRankBean;
import com.velvirex.android.baselib.api.data.FootballPromotionChart;
import com.velvirex.android.baselib.api.data.IntegralAppendInfo;
import com.velvirex.android.baselib.api.data.IntegralBasketballUseData;
import com.velvirex.android.baselib.api.data.IntegralTabBean;
import com.velvirex.android.baselib.api.data.IntegralUseData;
import com.velvirex.android.baselib.api.data.Promotion;
import com.velvirex.android.baselib.api.data.ScoreBasketballData;
import com.velvirex.android.baselib.api.data.ScoreData;
import com.velvirex.android.baselib.api.data.SeasonStageGroup;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * 足坛库，积分榜
 */
public class MatchLibIntegralVM extends BaseViewModel {
    /**
     * One client is shared by every fetch, and each callback writes only to its own LiveData
     * field, so the fetches can be called in any order.
     */
    private MatchHttpApi httpApi = new MatchHttpApi();
    // 通用积分页面
    public MutableLiveData<LiveDataResult<IntegralUseData>> integralUse = new MutableLiveData<>();
    // 积分变化tab
    public MutableLiveData<LiveDataResult<List<IntegralTabBean>>> integralTabs = new MutableLiveData<>();
    // 积分榜
    public MutableLiveData<LiveDataResult<List<ScoreData>>> scores = new MutableLiveData<>();
    // 积分榜排名
    public MutableLiveData<LiveDataResult<FootBallRankBean>> footballRank = new MutableLiveData<>();
    // 篮球积分榜排名
    public MutableLiveData<LiveDataResult<BasketBallRankBean>> basketballRank = new MutableLiveData<>();
    // 补充信息
    public MutableLiveData<LiveDataResult<IntegralAppendInfo>> appendInfo = new MutableLiveData<>();
    // 图例
    public MutableLiveData<LiveDataResult<List<FootballPromotionChart>>> footballPromotion = new MutableLiveData<>();
    // 篮球补充信息
    public MutableLiveData<BasketBallExendBean> basketballExtend = new MutableLiveData<>();

    // 篮球 积分榜
    public MutableLiveData<LiveDataResult<IntegralBasketballUseData>> basketballIntegral = new MutableLiveData<>();

    // 篮球图例
    public MutableLiveData<LiveDataResult<List<Promotion>>> promotions = new MutableLiveData<>();

    // 赛季分组信息
    public LiveDataWrap<List<SeasonStageGroup>> seasonStages = new LiveDataWrap<>();
    // 篮球分组积分榜
    public LiveDataWrap<List<BasketballPromotionChart>> basketballPromotions = new LiveDataWrap<>();

    public MatchLibIntegralVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The bean is posted bare rather than wrapped in a LiveDataResult. A failure posts null to
     * basketballExtend, and a null body is passed through as is.
     */
    public void fetchBasketballExtend(String seasonCode) {
        httpApi.getBasketballExtend(seasonCode, new ScopeCallback<BasketBallExendBean>(this) {
            @Override
            public void onSuccess(BasketBallExendBean data) {
                basketballExtend.setValue(data);
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                basketballExtend.setValue(null);
            }
        });
    }

    /**
     * A non-null body is posted as a success result, but a null body posts null instead of an
     * empty success. The observer therefore sees null for no data and a LiveDataResult carrying an
     * error on failure.
     */
    public void fetchBasketballRank(String seasonCode) {
        httpApi.getBasketballRank(seasonCode, new ScopeCallback<BasketBallRankBean>(this) {
            @Override
            public void onSuccess(BasketBallRankBean data) {
                if (data != null) {
                    LiveDataResult<BasketBallRankBean> result = new LiveDataResult<>();
                    result.setSuccessData(data);
                    basketballRank.setValue(result);
                } else {
                    basketballRank.setValue(null);
                }
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                LiveDataResult<BasketBallRankBean> result = new LiveDataResult<>();
                // An empty or null server message is replaced by a fixed network-error text, so
                // the error result always has text to show; the same fallback recurs in the other
                // LiveDataResult fetches.
                result.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                basketballRank.setValue(result);
            }
        });
    }

    /**
     * Failures reach basketballPromotions through setError with the server message unchanged, with
     * no fallback text, and the request handle is handed to onScopeStart.
     */
    public void fetchBasketballPromotionChart(String seasonCode, String chartId) {
        onScopeStart(httpApi.getBasketballPromotionChart(seasonCode, chartId, new ScopeCallback<List<BasketballPromotionChart>>(MatchLibIntegralVM.this) {

            @Override
            public void onFailed(int errCode, String errorMsg) {
                basketballPromotions.setError(errCode, errorMsg);
            }

            @Override
            public void onSuccess(List<BasketballPromotionChart> data) {
                basketballPromotions.setData(data);
            }
        }));
    }

    /**
     * Same pattern as the basketball promotion chart fetch, feeding seasonStages; the list goes to
     * setData as received, with no null or empty check here.
     */
    public void fetchSeasonStages(String seasonCode) {
        onScopeStart(httpApi.getSeasonStageGroup(seasonCode, new ScopeCallback<List<SeasonStageGroup>>(MatchLibIntegralVM.this) {

            @Override
            public void onFailed(int errCode, String errorMsg) {
                seasonStages.setError(errCode, errorMsg);
            }

            @Override
            public void onSuccess(List<SeasonStageGroup> data) {
                seasonStages.setData(data);
            }
        }));
    }

    /**
     * Calls the same score-list endpoint as fetchBasketballIntegral but keeps only the legend: the
     * promotions list of the first returned row, copied into a new list. A null promotions list on
     * that row gives a success holding an empty list, while a null or empty response gives a
     * success holding null.
     */
    public void fetchBasketballPromotions(String seasonCode, String stageCode, int type) {
        onScopeStart(httpApi.getBasketballScoreList(seasonCode, stageCode, type, new ScopeCallback<List<ScoreBasketballData>>(this) {

            @Override
            public void onFailed(int errCode, String errorMsg) {
                LiveDataResult<List<Promotion>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                promotions.setValue(result);
            }

            @Override
            public void onSuccess(List<ScoreBasketballData> data) {
                LiveDataResult<List<Promotion>> result = new LiveDataResult<>();
                if (data != null && data.size() > 0) {
                    List<Promotion> promotionList = new ArrayList<>();
                    if (data.get(0).getPromotionsList() != null) {
                        promotionList.addAll(data.get(0).getPromotionsList());
                    }
                    result.setSuccessData(promotionList);
                } else {
                    result.setSuccessData(null);
                }
                promotions.setValue(result);
            }
        }));
    }


    /**
     * Builds the basketball table from the score-list call. The first row's promotions become the
     * description, and the whole list together with type goes to replaceIntegralBean to build the
     * rows. Here type is sent in the request as well as used for the conversion.
     */
    public void fetchBasketballIntegral(String seasonCode, String stageCode, int type) {
        onScopeStart(this.httpApi.getBasketballScoreList(seasonCode, stageCode, type, new ScopeCallback<List<ScoreBasketballData>>(this) {

            @Override
            public void onFailed(int errCode, String errorMsg) {
                LiveDataResult<IntegralBasketballUseData> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                basketballIntegral.setValue(result);
            }

            @Override
            public void onSuccess(List<ScoreBasketballData> data) {
                LiveDataResult<IntegralBasketballUseData> result = new LiveDataResult<>();
                if (data != null && data.size() > 0) {
                    IntegralBasketballUseData basketballIntegral = new IntegralBasketballUseData();
                    basketballIntegral.setDesc(data.get(0).getPromotionsList());
                    basketballIntegral.setIntegralList(basketballIntegral.replaceIntegralBean(data, type));
                    result.setSuccessData(basketballIntegral);
                } else {
                    result.setSuccessData(null);
                }
                // The local of the same name only exists inside the if block, so this line posts
                // to the basketballIntegral field.
                basketballIntegral.setValue(result);
            }
        }));
    }

    /**
     * Mirrors fetchBasketballRank: a null body posts null, and a failure posts an error result.
     */
    public void fetchFootballRank(String seasonCode) {
        httpApi.getFootBallRank(seasonCode, new ScopeCallback<FootBallRankBean>(this) {
            @Override
            public void onSuccess(FootBallRankBean data) {
                if (data != null) {
                    LiveDataResult<FootBallRankBean> result = new LiveDataResult<>();
                    result.setSuccessData(data);
                    footballRank.setValue(result);
                } else {
                    footballRank.setValue(null);
                }
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                LiveDataResult<FootBallRankBean> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                footballRank.setValue(result);
            }
        });
    }

    public void fetchAppendInfo(long chartId) {
        httpApi.getIntegralAppendInfo(chartId, new ScopeCallback<IntegralAppendInfo>(this) {
            @Override
            public void onSuccess(IntegralAppendInfo data) {
                LiveDataResult<IntegralAppendInfo> result = new LiveDataResult<>();
                // Both branches store data as success, so a null body still posts a success result
                // holding null, whereas the rank fetches post null outright.
                if (data != null) {
                    result.setSuccessData(data);
                } else {
                    result.setSuccessData(null);
                }
                appendInfo.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                LiveDataResult<IntegralAppendInfo> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                appendInfo.setValue(result);
            }
        });
    }

    /**
     * A null or empty list posts null instead of a result; an empty array from the server leaves
     * observers with null, not an empty success.
     */
    public void fetchScores(String seasonCode, long chartId, int round) {
        httpApi.getScoreDataByGroup(seasonCode, chartId, round, new ScopeCallback<List<ScoreData>>(this) {
            @Override
            public void onSuccess(List<ScoreData> data) {
                if (data != null && data.size() > 0) {
                    LiveDataResult<List<ScoreData>> result = new LiveDataResult<>();
                    result.setSuccessData(data);
                    scores.setValue(result);
                } else {
                    scores.setValue(null);
                }
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                LiveDataResult<List<ScoreData>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                scores.setValue(result);
            }
        });
    }

    /**
     * A null list is posted as a success holding null, so only a failure produces an error result
     * here.
     */
    public void fetchFootballPromotionChart(String seasonCode, long chartId) {
        httpApi.getFootballPromotionChart(seasonCode, chartId, new ScopeCallback<List<FootballPromotionChart>>(this) {
            @Override
            public void onFailed(int errCode, String errorMsg) {
                LiveDataResult<List<FootballPromotionChart>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                footballPromotion.setValue(result);
            }

            @Override
            public void onSuccess(List<FootballPromotionChart> data) {
                LiveDataResult<List<FootballPromotionChart>> result = new LiveDataResult<>();
                if (data != null) {
                    result.setSuccessData(data);
                } else {
                    result.setSuccessData(null);
                }
                footballPromotion.setValue(result);
            }
        });
    }

    /**
     * An empty tab list is treated like a missing body and posts null rather than an empty
     * success.
     */
    public void fetchIntegralTabs(String seasonCode) {
        httpApi.getIntegralTabs(seasonCode, new ScopeCallback<List<IntegralTabBean>>(MatchLibIntegralVM.this) {
            @Override
            public void onFailed(int errCode, String errorMsg) {
                LiveDataResult<List<IntegralTabBean>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                integralTabs.setValue(result);
            }

            @Override
            public void onSuccess(List<IntegralTabBean> data) {
                if (data != null && data.size() > 0) {
                    LiveDataResult<List<IntegralTabBean>> result = new LiveDataResult<>();
                    result.setSuccessData(data);
                    integralTabs.setValue(result);
                } else {
                    integralTabs.setValue(null);
                }
            }
        });
    }

    /**
     * type is not sent to the server, since getScoreBySeason receives only season and round; type
     * and round are used only when replaceIntegralBean shapes the rows. The description comes from
     * the first row's promotions.
     */
    public void fetchFootballIntegral(String season, int round, int type) {
        httpApi.getScoreBySeason(season, round, new ScopeCallback<List<ScoreData>>(this) {
            @Override
            public void onFailed(int errCode, String errorMsg) {
                LiveDataResult<IntegralUseData> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                integralUse.setValue(result);
            }

            @Override
            public void onSuccess(List<ScoreData> data) {
                LiveDataResult<IntegralUseData> result = new LiveDataResult<>();
                if (data != null && data.size() > 0) {
                    IntegralUseData use = new IntegralUseData();
                    use.setDesc(data.get(0).getPromotions());
                    use.setIntegralList(use.replaceIntegralBean(data, type, round));
                    result.setSuccessData(use);
                } else {
                    result.setSuccessData(null);
                }
                integralUse.setValue(result);
            }
        });
    }

}
