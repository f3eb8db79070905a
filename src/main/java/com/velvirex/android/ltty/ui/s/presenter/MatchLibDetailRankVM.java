/*
 * Fetches FIFA, FIBA or confederation rankings and the selection items shown with them, exposing
 * both through LiveDataWrap fields. fetchRank is the entry point: it requests the selection items
 * only while none are held. It then queries ranks in the success callback of that request, so a
 * failed item load leaves the ranks unrequested. queryRanks builds the URL parameters for the
 * chosen rank type.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.FifaRankData;
import com.velvirex.android.baselib.api.data.SelectItem;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.ui.s.activity.MAuActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchLibDetailRankVM extends BaseViewModel {

    /**
     * Maps each confederation code, plus ALL, to its display label; it is filled once in the
     * constructor and is public, so callers can read or change it.
     */
    public Map<String, String> confederationNames; //英文代码与中文对应的Map

    private MatchHttpApi api = new MatchHttpApi();

    public LiveDataWrap<List<FifaRankData>> rankList = new LiveDataWrap<>();
    public LiveDataWrap<List<SelectItem>> selectItems = new LiveDataWrap<>();

    public MatchLibDetailRankVM(@NonNull Application application) {
        super(application);
        confederationNames = new HashMap<>();
        confederationNames.put("ALL", "国家/地区");
        confederationNames.put("UEFA", "欧洲");
        confederationNames.put("AFC", "亚洲");
        confederationNames.put("CAF", "非洲");
        confederationNames.put("CONMEBOL", "南美洲");
        confederationNames.put("CONCACAF", "北美洲");
        confederationNames.put("OFC", "大洋洲");
    }

    private void queryRanks(String confederation, int pageNum, int pageSize, int gender, int rankType) {

        // confederation must not be null, since equals is called on it; ALL is sent as an empty
        // string.
        if (confederation.equals("ALL")) confederation = "";
        Map<String, Object> urlParams = new HashMap<>();
        // CONFEDERATION sends paging and no gender, FIFA and FIBA send gender and no paging, and
        // any other rankType sends an empty map.
        if (rankType == MAuActivity.RankType.CONFEDERATION) {
            urlParams.put("confederation", confederation);
            urlParams.put("pageNum", pageNum);
            urlParams.put("pageSize", pageSize);
        } else if (rankType == MAuActivity.RankType.FIFA) {
            urlParams.put("confederation", confederation);
            urlParams.put("gender", gender);
        } else if (rankType == MAuActivity.RankType.FIBA) {
            urlParams.put("confederation", confederation);
            urlParams.put("gender", gender);
        }

        api.getFifaRank(urlParams, rankType, new ScopeCallback<List<FifaRankData>>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                rankList.setError(code, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
            }

            @Override
            public void onSuccess(List<FifaRankData> data) {
                LiveDataResult<List<FifaRankData>> result = new LiveDataResult<>();
                result.setSuccessData(data);
                // Marks success explicitly after setting the data, before the value reaches
                // observers.
                result.setSuccessed(true);
                rankList.setValue(result);
            }
        });
    }


    public void fetchRank(String confederation, int pageNum, int pageSize, int gender, int rankType) {
        // The item list counts as missing when it is null or empty, so an empty reply triggers a
        // new request on the next call.
        if (selectItems.getData() == null || selectItems.getData().size() == 0) {
            api.getSelectItems(new ScopeCallback<List<SelectItem>>(this) {

                @Override
                public void onFailed(int code, String errorMsg) {
                    selectItems.setError(code, TextUtils.isEmpty(errorMsg) ? "网络异常,请稍后再试" : errorMsg);
                }

                @Override
                public void onSuccess(List<SelectItem> data) {
                    selectItems.setData(data);
                    // Ranks are queried only after the items are stored, so the items are in place
                    // before any rank result arrives.
                    queryRanks(confederation, pageNum, pageSize, gender, rankType);
                }
            });
        } else {
            queryRanks(confederation, pageNum, pageSize, gender, rankType);
        }
    }

}
