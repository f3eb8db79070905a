/*
 * Backs a material detail screen. A MaterialDetailParams object supplies the id that the detail
 * and buyer-list requests read; the other requests take their ids as arguments. Each request is
 * registered through onScopeStart. Its ApiCallback wraps the outcome in a LiveDataResult and posts
 * it to that request's own public LiveData, so observers tell success from error by the result.
 * The follow and like actions instead pass the caller's callback straight through. The id must be
 * placed in params before getMaterialDetail or getPayList run, because both read it when called.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty1.data.MaterialDetailParams;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.MaterialAuthorSchemeList;
import com.velvirex.android.ltty2.model.entity.MaterialBuy;
import com.velvirex.android.ltty2.model.entity.MaterialBuyList;
import com.velvirex.android.ltty2.model.entity.MaterialData;
import com.velvirex.android.ltty2.model.entity.MaterialDetail;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailMaterialVM extends BaseViewModel {

    private final MaterialApi httpApi;
    private final InforMationHttpApi infoApi;
    /**
     * Starts as an empty MaterialDetailParams. setParams replaces it and getParams returns this
     * same instance, so callers may also fill the id in place.
     */
    private MaterialDetailParams params = new MaterialDetailParams();

    public MutableLiveData<LiveDataResult<MaterialDetail>> materialData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MaterialData>>> otherSchemeData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<ProphecyListBean.RankingBean>>> hotExpertData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MaterialBuy>>> buyListData = new MutableLiveData<>();
    /**
     * Set false when the buyer-list request fails and true when it succeeds, whether or not a list
     * came back; it stays false until the first reply arrives.
     */
    public boolean buyListReq = false;
    /**
     * Holds the outcome of buy, carrying the returned MaterialDetail on success.
     */
    public MutableLiveData<LiveDataResult<MaterialDetail>> buyData = new MutableLiveData<>();

    public DetailMaterialVM(@NonNull Application application) {
        super(application);
        httpApi = new MaterialApi();
        infoApi = new InforMationHttpApi();
    }

    /**
     * isAttention is the current follow state: true sends the unfollow request, false the follow
     * request. The caller's callback receives the reply and no LiveData is touched.
     */
    public void attentionAction(int authorId, boolean isAttention, ApiCallback callback) {
        if (isAttention) {
            onScopeStart(infoApi.cancelAttendAuthor(authorId, callback));
        } else {
            onScopeStart(infoApi.attendAuthor(authorId, callback));
        }
    }

    public void buy(String recommendId) {
        onScopeStart(httpApi.postMaterialBuy(recommendId, new ApiCallback<MaterialDetail>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<MaterialDetail> result = new LiveDataResult<>();
                // An empty error message is replaced with a fixed fallback, so the observer always
                // has text to show; the error code is passed on unchanged.
                if (TextUtils.isEmpty(errorMsg)) errorMsg = "网络出了小差，连接失败~";
                result.setError(errorCode, errorMsg);
                buyData.setValue(result);
            }

            @Override
            public void onSuccess(MaterialDetail data) {
                LiveDataResult<MaterialDetail> result = new LiveDataResult<>();
                result.setSuccessData(data);
                buyData.setValue(result);
            }
        }));
    }

    public void getHotExpert() {
        Map<String, String> params = new HashMap<>();
        // Fixed query for the ranking: first page of five, WEEK range, DEFAULT play type, an empty
        // rankTypeEnum and labelType 1. This is the same shape ExpertCelebrityVM.setParams builds
        // when given an empty play type.
        params.put("dateRange", "WEEK");
        params.put("pageNum", "1");
        params.put("pageSize", "5");
        params.put("playType", "DEFAULT");
        params.put("rankTypeEnum", "");
        params.put("labelType", "1");
        onScopeStart(
                httpApi.getRanks(
                        params,
                        new ApiCallback<List<ProphecyListBean.RankingBean>>() {
                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                LiveDataResult<List<ProphecyListBean.RankingBean>> result = new LiveDataResult<>();
                                if (TextUtils.isEmpty(errorMsg))
                                    errorMsg = "网络异常";
                                result.setError(errorCode, errorMsg);
                                hotExpertData.setValue(result);
                            }

                            @Override
                            public void onSuccess(List<ProphecyListBean.RankingBean> data) {
                                LiveDataResult<List<ProphecyListBean.RankingBean>> result = new LiveDataResult<>();
                                // A null or empty list is reported as an error with code
                                // Integer.MIN_VALUE and a fixed message, so observers only see
                                // success when at least one expert came back.
                                if (data == null || data.isEmpty()) {
                                    result.setError(Integer.MIN_VALUE, "暂无数据");
                                } else {
                                    result.setSuccessData(data);
                                }
                                hotExpertData.setValue(result);
                            }
                        }));
    }

    /**
     * Reads the id from params at call time. Errors are posted with the server's message as given,
     * without the fallback text that buy adds.
     */
    public void getMaterialDetail() {
        onScopeStart(
                httpApi.getMaterialDetail(
                        params.getId(),
                        new ApiCallback<MaterialDetail>() {
                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                LiveDataResult<MaterialDetail> result = new LiveDataResult<>();
                                result.setError(errorCode, errorMsg);
                                materialData.setValue(result);
                            }

                            @Override
                            public void onSuccess(MaterialDetail data) {
                                LiveDataResult<MaterialDetail> result = new LiveDataResult<>();
                                result.setSuccessData(data);
                                materialData.setValue(result);
                            }
                        }));
    }

    public void getOtherScheme(String authorId, String excludeId) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        // Asks for the first page with a page size of one, excluding excludeId, so at most one
        // other scheme by this author is requested.
        params.put("pageSize", "1");
        onScopeStart(
                httpApi.getMaterialAuthorSchemeList(
                        authorId,
                        excludeId,
                        params,
                        new ApiCallback<MaterialAuthorSchemeList>() {
                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                LiveDataResult<List<MaterialData>> result = new LiveDataResult<>();
                                result.setError(errorCode, errorMsg);
                                otherSchemeData.setValue(result);
                            }

                            @Override
                            public void onSuccess(MaterialAuthorSchemeList data) {
                                // A null response becomes a successful empty list; otherwise
                                // data.list is posted as it came. Either way observers handle a
                                // success rather than an error.
                                if (data != null) {
                                    List<MaterialData> otherList = data.list;
                                    LiveDataResult<List<MaterialData>> result = new LiveDataResult<>();
                                    result.setSuccessData(otherList);
                                    otherSchemeData.setValue(result);
                                } else {
                                    LiveDataResult<List<MaterialData>> result = new LiveDataResult<>();
                                    result.setSuccessData(new ArrayList<MaterialData>());
                                    otherSchemeData.setValue(result);
                                }
                            }
                        }));
    }

    public MaterialDetailParams getParams() {
        return params;
    }

    public void getPayList() {
        // This local map shadows the params field, which is why the material id is read through
        // this.params.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        onScopeStart(
                httpApi.getMaterialBuyList(
                        this.params.getId(),
                        params,
                        new ApiCallback<MaterialBuyList>() {
                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                LiveDataResult<List<MaterialBuy>> result = new LiveDataResult<>();
                                result.setError(errorCode, errorMsg);
                                buyListData.setValue(result);
                                // Cleared on failure, so a later check of buyListReq does not
                                // treat the list as loaded.
                                buyListReq = false;
                            }

                            @Override
                            public void onSuccess(MaterialBuyList data) {
                                if (data != null) {
                                    List<MaterialBuy> otherList = data.list;
                                    LiveDataResult<List<MaterialBuy>> result = new LiveDataResult<>();
                                    result.setSuccessData(otherList);
                                    buyListData.setValue(result);
                                } else {
                                    LiveDataResult<List<MaterialBuy>> result = new LiveDataResult<>();
                                    result.setSuccessData(new ArrayList<MaterialBuy>());
                                    buyListData.setValue(result);
                                }
                                // Set after posting, whether the reply held a list or was null.
                                buyListReq = true;
                            }
                        }));
    }

    /**
     * The reply goes straight to the caller's callback; nothing is posted to this ViewModel's
     * LiveData.
     */
    public void like(String recommendId, ApiCallback<String> callback) {
        onScopeStart(httpApi.postMaterialLike(recommendId, callback));
    }

    public void setParams(MaterialDetailParams params) {
        this.params = params;
    }
}
