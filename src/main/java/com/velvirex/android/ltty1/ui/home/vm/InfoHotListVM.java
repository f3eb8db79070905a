/*
 * Loads the hot tab. A refresh sends the hot-list and banner requests together and merges them
 * once both have answered, while load-more fetches only the next list page. requestRound tags each
 * batch so that late callbacks from an earlier batch are dropped. pendingRequests counts the
 * answers still awaited, and publishIfComplete publishes when it reaches zero. A refresh publishes
 * on headerLiveData and newsLiveData, and a load-more publishes on loadMoreLiveData.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.base.user.bean.ActRule;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.data.bean.ResponseListBean;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.config.api.CommonApi;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.ui.home.bean.InfoListParam;
import com.velvirex.android.ltty1.ui.home.bean.hot.BulletBlocks;
import com.velvirex.android.ltty1.ui.home.bean.hot.InfoHotHeaderData;
import com.velvirex.android.ltty1.ui.home.bean.hot.InfoHotList;
import com.velvirex.android.ltty1.ui.home.bean.hot.NewsTopBlocks;
import com.velvirex.android.ltty1.ui.home.bean.hot.SpecialBlocks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热点列表（热点tab）
 */
public class InfoHotListVM extends BaseViewModel {

    private InfoHttpApi infoApi = new InfoHttpApi();//热点列表的数据来源
    /**
     * Supplies the banners that a refresh merges into the header.
     */
    private CommonApi commonApi = new CommonApi();

    public MutableLiveData<LiveDataResult<List<InfoNews>>> newsLiveData = new MutableLiveData<>();//热点列表和头部子item数据
    public MutableLiveData<LiveDataResult<List<InfoNews>>> loadMoreLiveData = new MutableLiveData<>();//热点列表多出来的数据，热点列表分页
    public MutableLiveData<LiveDataResult<InfoHotHeaderData>> headerLiveData = new MutableLiveData<>();//头部整体数据
    public MutableLiveData<LiveDataResult<ActRule>> actRuleLiveData = new MutableLiveData<>();//活动规则

    //请求头部返回的数据
    private List<CommonBannerInfo> banners;//轮播
    private InfoHotList hotList;//热点列表
    /**
     * Cleared at every publish and refilled from hotList only during a refresh, so a load-more
     * never sends them again.
     */
    private List<BulletBlocks> bulletBlocks;
    private SpecialBlocks specialBlocks;

    /**
     * Set by resentLoadMoreStatus and cleared after each publish. It decides whether a result goes
     * to the refresh LiveData or the load-more LiveData.
     */
    protected boolean refreshing;
    private boolean hasHeaderData = false;

    /**
     * 是否加载更多
     */
    protected boolean hasMore;

    /**
     * 分页相关
     */
    protected int pageNum = 1;
    protected int pageSize = 15;

    /**
     * 是否为缓存数据
     */
    private boolean fromCache = false;

    //数据总条数
    protected int totalCount;

    //列表分页参数
    private Map<String, String> getParams() {
        // Rebuilt on every load so that it carries the current pageNum.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        return params;
    }

    /**
     * 请求参数
     */
    private InfoListParam listParam = new InfoListParam();

    public InfoHotListVM(@NonNull Application application) {
        super(application);
    }

    private ScopeCallback<InfoHotList> getScopeCallback() {
        // Captures the round when the callback is created. load() creates it at call time, so it
        // belongs to the round that refresh or loadMore has just started.
        final int round = requestRound;
        return new ScopeCallback<InfoHotList>(this) {
            @Override
            public void onSuccess(InfoHotList data) {
                if (round != requestRound) return;
                hotList = data;
                publishIfComplete();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (round != requestRound) return;
                hotList = null;
                // A failed load-more skips the merge and posts its error directly, and its own
                // decrement takes the count from 1 to 0. A failed refresh falls through with
                // hotList null, so the banners alone can still produce a result.
                if (!refreshing) {
                    pendingRequests--;
                    LiveDataResult<List<InfoNews>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setError(errCode, errMsg);
                    loadMoreLiveData.setValue(liveDataResult);
                    return;
                }
                publishIfComplete();
            }
        };
    }

    /**
     * Identifies the current round; callbacks from an earlier round are ignored.
     */
    private int requestRound = 0;

    private int pendingRequests = 0;

    private void publishIfComplete() {
        // Example on refresh: the count starts at 2, the first answer takes it to 1 and returns,
        // and the second takes it to 0 and publishes. A load-more starts at 1 and publishes on its
        // only answer.
        pendingRequests--;
        if (pendingRequests == 0) {
            LiveDataResult<List<InfoNews>> liveDataResult = new LiveDataResult<>();
            LiveDataResult<InfoHotHeaderData> headerDataResult = new LiveDataResult<>();
            //获取一个空的数据列表
            List realNewsData = new ArrayList<>();
            // Header blocks are cleared first, so they are reported only when a refresh refills
            // them below.
            bulletBlocks = null;
            specialBlocks = null;
            if (null != hotList) {
                // On refresh the horizontal top blocks are placed before the news items in the
                // same list.
                if (refreshing) {
                    //子宫格，和一些专题推荐
                    bulletBlocks = hotList.getBulletBlocks();
                    specialBlocks = hotList.getSpecialBlocks();
                    /**
                     * 需要注意，只有刷新的时候，横向滑动item和热点列表才会刷新，否则直接忽略
                     */
                    List<NewsTopBlocks> topList = hotList.getNewsTopBlocks();
                    if (topList != null && topList.size() > 0) realNewsData.addAll(topList); //滑动列表
                }
                ResponseListBean newsPageData = hotList.getNews();
                if (null != newsPageData && newsPageData.list != null && newsPageData.list.size() > 0) {
                    // pageNum 1 with totalPage 3 gives hasMore true and moves to page 2. An empty
                    // page leaves pageNum and hasMore unchanged.
                    hasMore = pageNum < newsPageData.totalPage;
                    pageNum++;
                    totalCount = newsPageData.totalCount;
                    realNewsData.addAll(newsPageData.list); //填充热点列表数据
                }
            }
            headerDataResult.setSuccessData(new InfoHotHeaderData(banners, bulletBlocks, specialBlocks));//将数据存入到数据载体中传递到观察处理中
            // The header counts as present when banners or bullet blocks are non-empty, or when
            // special blocks are non-null. During a load-more, banners still hold the last
            // refresh's value, so a load-more with no new items can still post success with an
            // empty list.
            hasHeaderData = !(((null == banners || banners.isEmpty()) && (null == bulletBlocks || bulletBlocks.isEmpty())) && null == specialBlocks);
            if (hasHeaderData || realNewsData.size() > 0) {
                liveDataResult.setSuccessData(realNewsData);
                // The tag tells observers whether the banner list is non-empty.
                liveDataResult.setTag(null != banners && !banners.isEmpty());//设置轮播数据是否有效
            } else {
                // Having neither header data nor items is reported as error Integer.MIN_VALUE.
                liveDataResult.setError(Integer.MIN_VALUE, "暂无数据");
            }
            if (refreshing) {
                // The header LiveData is written only when some header data exists, while the list
                // LiveData always receives the result.
                if (hasHeaderData) headerLiveData.setValue(headerDataResult);
                newsLiveData.setValue(liveDataResult);
            } else {
                loadMoreLiveData.setValue(liveDataResult);
            }
            refreshing = false;//表示已经刷新完毕
        }
    }

    /**
     * Called only by refresh before any request starts, so the first answer sees page 1 and
     * publishes as a refresh.
     */
    private void resentLoadMoreStatus() {
        pageNum = 1;//恢复第一页
        hasMore = false;//默认是不显示加载更多提示
        refreshing = true;//表示刷新数据
    }

    public void loadActRule() {
        // Handled on its own and not counted in pendingRequests or requestRound.
        infoApi.loadActRule(new ScopeCallback<ActRule>(this) {
            @Override
            public void onSuccess(ActRule data) {
                LiveDataResult<ActRule> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(data);
                actRuleLiveData.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<ActRule> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(errCode, errMsg);
                actRuleLiveData.setValue(liveDataResult);
            }
        });
    }

    public void setListParam(InfoListParam param) {
        this.listParam = param;
    }

    /**
     * 数据加载
     */
    public void load() {
        // Every answer to this request decrements pendingRequests, so it relies on refresh or
        // loadMore having set that count first.
        infoApi.loadHotList(fromCache, listParam.getCategoryId(), listParam.getMediaType(),
                listParam.getSportType(), listParam.getTargetId(), getParams(), getScopeCallback());
    }

    /**
     * 加载大轮播
     */
    public void loadBanner() {
        final int round = requestRound;
        // Success or failure both count toward the pending total; a failure just leaves banners
        // null.
        commonApi.loadBanners(2, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onFailed(int errCode, String errMsg) {
                if (round != requestRound) return;
                banners = null;
                publishIfComplete();
            }

            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                if (round != requestRound) return;
                banners = data;
                publishIfComplete();
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // hasMore is false until a refresh has loaded a page that has more pages after it.
        if (hasMore) {
            // Increasing the round first makes any answer still outstanding from an earlier batch
            // be ignored.
            requestRound++;
            pendingRequests = 1;//只请求列表
            load();
        } else {
            LiveDataResult<List<InfoNews>> liveDataResult = new LiveDataResult<>();
            liveDataResult.setError(Integer.MAX_VALUE, "已加载全部");
            loadMoreLiveData.setValue(liveDataResult);//告诉用户已经加载全部
        }
    }

    //刷新
    public void refresh() {
        requestRound++;
        // The round, the count and the paging state are all set before either request starts, so
        // both callbacks see the new values.
        pendingRequests = 2; //加载列表和加载轮播
        resentLoadMoreStatus(); //重新构造分页状态
        load();
        loadBanner();
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
