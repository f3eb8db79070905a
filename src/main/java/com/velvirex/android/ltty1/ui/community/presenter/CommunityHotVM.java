package com.velvirex.android.ltty1.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.circle.model.api.CircleApi;
import com.velvirex.android.circle.model.entity.CircleHotItemBean;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.community.CommunityBestPost;
import com.velvirex.android.ltty1.ui.community.data.CommunityBestPostList;
import com.velvirex.android.ltty1.ui.community.data.CommunityHotCircle;
import com.velvirex.android.ltty1.ui.community.data.CommunityRecommendBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the hot community feed from three parallel requests: hot circles (item type 0),
 * recommended posts (type 1) and the paged hot post list (type 2). refresh sets pendingRequests to
 * 3, and each completion calls finishLoading once, which decrements the counter. When it reaches
 * 0, the items are sorted by type and published to resultLiveData, or an error is published if
 * there are none. The post list result comes through the inherited refreshData, so observeRefresh
 * must have been called before refresh. checkFollowState separately feeds followStatus.
 */
public class CommunityHotVM extends CommunityBaseVM {
    private CircleApi circleApi;
    public LiveDataWrap<Boolean> followStatus;
    /**
     * Shared by the three callbacks and replaced by a new list on every refresh.
     */
    private List<MultiItemEntity> items;
    public MutableLiveData<LiveDataResult<List<MultiItemEntity>>> resultLiveData;
    private boolean fromCache;
    /**
     * The number of requests still outstanding in the current refresh.
     */
    private int pendingRequests;
    /**
     * Set by refresh and cleared only when the counter reaches 0, so an overlapping refresh is
     * ignored.
     */
    private boolean requesting;

    public CommunityHotVM(@NonNull Application application) {
        super(application);
        circleApi = new CircleApi();
        items = new ArrayList<>();
        resultLiveData = new MutableLiveData<>();
        fromCache = false;
        requesting = false;
        followStatus = new LiveDataWrap<>();
    }

    private void handleRefreshResult(LiveDataResult result) {
        if (result == null || !result.isSuccessed()) {
            // A failed post load reports code 200 while a network is connected, so an empty feed
            // shows the R.string.k6 message; with no network it reports -1 with R.string.d4.
            if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                finishLoading(200, "");
            } else {
                finishLoading(-1, AppUtils.getString(R.string.d4));
            }
        } else {
            // Each post is tagged with item type 2, which places it after the circle and
            // recommendation blocks once sorted.
            List<CommunityPost> posts = (List<CommunityPost>) result.getData();
            if (posts != null) {
                ifShowCircleJc(posts);
                for (CommunityPost post : posts) {
                    post.setItemViewType(2);
                    items.add(post);
                }
            }
            finishLoading(200, "");
        }
    }

    private static int compareByItemType(MultiItemEntity a, MultiItemEntity b) {
        // Sorts in ascending order of type: 0 for circles, 1 for recommendations, 2 for posts;
        // Collections.sort is stable, so posts keep their server order.
        return Integer.compare(a.getItemType(), b.getItemType());
    }

    private void requestHotData() {
        ScopeCallback<List<CircleHotItemBean>> hotCircleCallback = new ScopeCallback<List<CircleHotItemBean>>(this) {
            @Override
            public void onSuccess(List<CircleHotItemBean> circleBeans) {
                // The empty check happens before filtering, so the circle block is added even if
                // filtering then removes every circle.
                if (circleBeans != null&&!circleBeans.isEmpty()) {
                    if (!IndexCommunityConfig.isCommunityPostEnabled()) {//不展示圈吉数据处理
                        try {
                            Iterator<CircleHotItemBean> iterator = circleBeans.iterator();
                            while (iterator.hasNext()) {
                                CircleHotItemBean fans = iterator.next();
                                if (fans != null && !TextUtils.isEmpty(fans.circleName) && fans.circleName.contains(StringChartConstant.getCircleJcName())) {
                                    iterator.remove();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    CommunityHotCircle communityHotCircle = new CommunityHotCircle();
                    communityHotCircle.setHotCircleList(circleBeans);
                    communityHotCircle.setItemViewType(0);
                    items.add(communityHotCircle);
                }
                finishLoading(200, "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                finishLoading(errCode, errMsg);
            }
        };
        circleApi.getHotCircles(hotCircleCallback);

        ScopeCallback<CommunityRecommendBean> postRecommendCallback = new ScopeCallback<CommunityRecommendBean>(this) {
            @Override
            public void onSuccess(CommunityRecommendBean communityRecommendBean) {
                List<CommunityBestPost> communityRecommendBeans = null;
                if (communityRecommendBean != null) {
                    communityRecommendBeans = communityRecommendBean.postRecommends;
                }
                // The recommendation block is added whenever the list is non-null, including when
                // it is empty.
                if (communityRecommendBeans != null) {
                    if (!IndexCommunityConfig.isCommunityPostEnabled()) {//不展示圈吉数据处理
                        try {
                            Iterator<CommunityBestPost> iterator = communityRecommendBeans.iterator();
                            while (iterator.hasNext()) {
                                CommunityBestPost fans = iterator.next();
                                if (fans != null && !TextUtils.isEmpty(fans.circleName) && fans.circleName.contains(StringChartConstant.getCircleJcName())) {
                                    iterator.remove();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    CommunityBestPostList communityBestPostList = new CommunityBestPostList();
                    communityBestPostList.setBestPosts(communityRecommendBeans);
                    communityBestPostList.setItemViewType(1);
                    items.add(communityBestPostList);
                }
                finishLoading(200, "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                finishLoading(errCode, errMsg);
            }
        };
        // Uses the same fromCache flag as the hot list request in load().
        api.loadRecommend(fromCache, postRecommendCallback);
    }

    private void finishLoading(int code, String msg) {
        pendingRequests--;
        // Only the code and message of the last completion decide the error when items is empty;
        // for example, if circles fail first but the last callback reports 200, the result is
        // Integer.MIN_VALUE with R.string.k6.
        if (pendingRequests == 0) {
            requesting = false;
            LiveDataResult<List<MultiItemEntity>> result = new LiveDataResult<>();
            if (items.isEmpty()) {
                if (200 == code) {
                    result.setError(Integer.MIN_VALUE, AppUtils.getString(R.string.k6));
                } else {
                    result.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.d4) : msg);
                }
            } else {
                Collections.sort(items, CommunityHotVM::compareByItemType);
                result.setSuccessData(items);
            }
            resultLiveData.setValue(result);
        }
    }

    public void observeRefresh(LifecycleOwner owner) {
        setOwner(owner);
        // Routes the inherited paged post result into handleRefreshResult, which makes the third
        // finishLoading call.
        refreshData.observe(getOwner(), res -> {
            handleRefreshResult(res);
        });
    }

    public void checkFollowState() {
        ScopeCallback<Boolean> callback = new ScopeCallback<Boolean>(this) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                followStatus.setData(aBoolean);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        };
        // A failure is ignored, so followStatus keeps its previous value.
        api.getFreezeStatus(callback);
    }

    @Override
    protected void load() {
        api.loadHotList(fromCache,getParams(),getScopeCallback());
    }

    @Override
    public void refresh() {
        // Skipped while a refresh is still waiting on its three completions.
        if (requesting) {
            return;
        }
        requesting = true;
        items = new ArrayList<>();
        // Must equal the number of finishLoading calls: one for circles, one for recommendations
        // and one for the post list.
        pendingRequests = 3;
        requestHotData();
        // Starts the paged post load, whose result reaches handleRefreshResult through
        // refreshData.
        super.refresh();
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
