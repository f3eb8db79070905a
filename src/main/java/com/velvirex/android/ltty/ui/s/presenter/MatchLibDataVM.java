/*
 * Loads league data tables, their tab list and rank extras for one season, and sets each reply as
 * a LiveDataResult on its own LiveData. The season id and host/guest type are held as fields, set
 * through setSeasonAndHostGuest or setSeasonId. loadData and loadRankExtend read those fields when
 * called, so the setters must run first. Failures keep the server's code, and success bodies are
 * posted even when null. Only loadTabs filters its reply, dropping two statistics tabs while the
 * stored risk flag is on.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.MatchLibData;
import com.velvirex.android.baselib.api.data.MatchLibDataTab;
import com.velvirex.android.baselib.api.data.MatchLibRankData;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchLibDataVM extends BaseViewModel {
    private MatchHttpApi api = new MatchHttpApi();

    public MutableLiveData<LiveDataResult<List<MatchLibData>>> dataList = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibDataTab>>> tabList = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<MatchLibRankData.Extend>> rankExtend = new MutableLiveData<>();

    /**
     * Season sent by loadData and loadRankExtend; it is null until a setter runs, and a null value
     * goes into the params map as is.
     */
    private String seasonId;
    /**
     * Host/guest filter for loadData; it is 0 until setSeasonAndHostGuest is called.
     */
    private int hostGuestType;

    public MatchLibDataVM(@NonNull Application application) {
        super(application);
    }

    public void loadRankExtend() {
        api.getLeagueRankExtend(seasonId, new ScopeCallback<MatchLibRankData.Extend>(this) {
            @Override
            public void onSuccess(MatchLibRankData.Extend result) {
                LiveDataResult<MatchLibRankData.Extend> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(result);
                rankExtend.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult liveDataResult = new LiveDataResult();
                liveDataResult.setError(code, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                rankExtend.setValue(liveDataResult);
            }
        });
    }

    /**
     * type is sent twice, as the statType string param and as a separate argument to
     * getMatchLibData. With hostGuestType 1 and type 3, the params hold hostGuestType="1" and
     * statType="3".
     */
    public void loadData(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("seasonId", seasonId);
        params.put("hostGuestType", hostGuestType + "");
        params.put("statType", type + "");
        api.getMatchLibData(params, type, new ScopeCallback<List<MatchLibData>>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<List<MatchLibData>> listLiveDataResult = new LiveDataResult<>();
                listLiveDataResult.setError(code, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                dataList.setValue(listLiveDataResult);
            }

            @Override
            public void onSuccess(List<MatchLibData> result) {
                LiveDataResult<List<MatchLibData>> listLiveDataResult = new LiveDataResult<>();
                listLiveDataResult.setSuccessData(result);
                dataList.setValue(listLiveDataResult);
            }
        });
    }

    public void loadTabs(int sportType) {
        api.getMatchLibDataTab(sportType, new ScopeCallback<List<MatchLibDataTab>>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<List<MatchLibDataTab>> result = new LiveDataResult<>();
                result.setError(code, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                tabList.setValue(result);
            }

            @Override
            public void onSuccess(List<MatchLibDataTab> result) {
                LiveDataResult<List<MatchLibDataTab>> live = new LiveDataResult<>();
                // With the risk flag on, two statistics tabs are hidden
                if (SpUtil.getBoolean("riskFlag", true) && result != null) {
                    // Matches are gathered first and removed after the loop, since removing from
                    // the list inside the for-each would throw ConcurrentModificationException.
                    List<MatchLibDataTab> headBalllReduce = new ArrayList<>();
                    for (MatchLibDataTab bean : result) {
                        if ((StringChartConstant.HIDDEN_STAT_PREFIX + "统计").equals(bean.getStatName()) ||
                                (StringChartConstant.HIDDEN_STAT_PREFIX_ALT + "统计").equals(bean.getStatName())) {
                            headBalllReduce.add(bean);
                        }
                    }
                    // Edits the server list in place before it is posted.
                    result.removeAll(headBalllReduce);
                }
                live.setSuccessData(result);
                tabList.setValue(live);
            }
        });
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    /**
     * Sets both filters that loadData reads; seasonId goes through DefaultV.defaultString first,
     * while setSeasonId on its own stores its argument unchanged.
     */
    public void setSeasonAndHostGuest(String seasonId, int hostGuestType) {
        this.setSeasonId(DefaultV.defaultString(seasonId));
        this.hostGuestType = hostGuestType;
    }
}
