/*
 * Builds the grouped anchor recommendation list and pages the follow and recommended-anchor lists.
 * A refresh does one of three things: it takes a finished result from the shared
 * LiveLoadDataManager cache, polls that cache while it is partly complete, or loads from the
 * network. On the network path, loadRecommend fetches banners and hot matches on an io thread, and
 * refreshObserver handles the inherited refreshData. Both add groups to sortableItems and call
 * dispatchResult, which publishes a sorted copy once three entries exist. setOwner and
 * setRecommendData must come before refresh, because handler and recommendLiveData are used
 * unchecked on the cache path.
 */
package com.velvirex.android.main.home.vm;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.anchor.MyFocusBean;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.data.bean.LevelComparable;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.config.api.CommonApi;
import com.velvirex.android.main.provider.LiveLoadDataManager;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import rxhttp.wrapper.entity.PageList;

public class BaseAnchorRecommendVM extends LoadMoreVM<AnchorInfo> {
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    private CommonApi commonApi = new CommonApi();

    /**
     * Collects the groups of one refresh on the main thread. startLoad, resetRecommend and a
     * completed dispatchResult clear it.
     */
    private List<LevelComparable> sortableItems = new ArrayList<>();
    private MutableLiveData<LiveDataResult<List<MultiItemEntity>>> recommendLiveData;
    /**
     * startLoad sets this and every dispatchResult call clears it. refresh and startLoad return
     * early while it is set.
     */
    private boolean refreshing = false;
    /**
     * One-based follow page: loadMoreFollow advances it before sending, onFollowPageError steps it
     * back, and reloadFocus resets it to 1.
     */
    private int focusPage = 1;
    private int recommendPage = 1;
    public LiveDataWrap<MyFocusBean> focusData = new LiveDataWrap<>();
    public LiveDataWrap<PageList<AnchorInfo>> followPages = new LiveDataWrap<>();
    public LiveDataWrap<PageList<AnchorInfo>> recommendPages = new LiveDataWrap<>();

    private Handler handler;
    private int cacheRetryCount = 0;
    /**
     * Refresh posts the first poll after 200 ms, and later polls follow every 250 ms. So polls run
     * at about 200, 450, 700 and 950 ms, and the fourth finds the count above 3 and falls back to
     * startLoad. On completion it copies the cached result and the inherited paging state, then
     * resets the manager so the cache is used once.
     */
    private Runnable cacheCheckTask = new Runnable() {
        @Override
        public void run() {
            cacheRetryCount++;
            if (LiveLoadDataManager.getInstance().getCompletedCount() == 4) {
                recommendLiveData.setValue(LiveLoadDataManager.getInstance().getLiveResult());
                pageNum = LiveLoadDataManager.getInstance().getCurrentPage();
                isEnableLoadMore = LiveLoadDataManager.getInstance().isHasMore();
                totalCount = LiveLoadDataManager.getInstance().getTotalCount();
                LiveLoadDataManager.getInstance().reset();
            } else {
                if (cacheRetryCount > 3)//轮询超过三次就从网络拉取
                    startLoad();
                else handler.postDelayed(cacheCheckTask, 250);//继续轮询
            }
        }
    };

    public BaseAnchorRecommendVM(@NonNull Application application) {
        super(application);
    }

    /**
     * A null, failed or throwing result still goes through applyRecommendList with an empty list,
     * so dispatchResult runs and clears refreshing.
     */
    private Observer<LiveDataResult<List<AnchorInfo>>> refreshObserver = new Observer<LiveDataResult<List<AnchorInfo>>>() {
        @Override
        public void onChanged(LiveDataResult<List<AnchorInfo>> listLiveDataResult) {
            try {
                if (listLiveDataResult != null && listLiveDataResult.isSuccessed()) {
                    applyRecommendList(listLiveDataResult.getData(), true);
                } else {
                    applyRecommendList(new ArrayList<>(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                applyRecommendList(new ArrayList<>(), false);
            }
        }
    };

    /**
     * Only adds to sortableItems; BannerScopeCallback dispatches afterwards.
     */
    final void applyBanners(List<CommonBannerInfo> data) {
        LiveLoadDataManager.addBannerGroup(sortableItems, data);
    }

    /**
     * b only reaches dispatchResult, where it is logged; success there depends on the entry count
     * alone.
     */
    private void applyRecommendList(List<AnchorInfo> data, boolean b) {
        LiveLoadDataManager.addTodayHotGroup(sortableItems, data);
        dispatchResult(b);
    }

    final void applyHotMatches(List<AnchorHotMatch> data) {
        LiveLoadDataManager.addHotMatchGroup(sortableItems, data);
    }

    /**
     * Network refresh: drops the previous groups, then starts the banner and hot-match load and
     * LoadMoreVM's refresh.
     */
    private void startLoad() {
        if (refreshing) return;
        refreshing = true;

        if (sortableItems == null) sortableItems = new ArrayList<>();
        else sortableItems.clear();

        loadRecommend();
        super.refresh();
    }

    /**
     * Runs on an io thread. Both requests start before either is awaited, and each failure is only
     * logged. A failed request therefore leaves its list null for the group helpers, and the
     * groups list is still emitted.
     */
    private void fetchRecommendData(ObservableEmitter<List<LevelComparable>> e) throws Exception {
        Future<List<CommonBannerInfo>> banner = commonApi.getBanners(1).toFuture();
        Future<List<AnchorHotMatch>> hot = liveHttpApi.getHotMatches().toFuture();
        List<CommonBannerInfo> bannerList = null;
        List<AnchorHotMatch> hotList = null;
        try {
            bannerList = banner.get();
        } catch (ExecutionException | InterruptedException executionException) {
            Log.e("anchor", "subscribe: ", executionException);
        }
        try {
            hotList = hot.get();
        } catch (ExecutionException | InterruptedException executionException) {
            Log.e("anchor", "subscribe: ", executionException);
        }

        List<LevelComparable> groups = new ArrayList<>();
        LiveLoadDataManager.addBannerGroup(groups, bannerList);
        LiveLoadDataManager.addHotMatchGroup(groups, hotList);
        e.onNext(groups);
    }

    /**
     * Runs on the main thread because loadRecommend observes there, which is the thread
     * refreshObserver also uses, so sortableItems is touched from one thread.
     */
    private void onRecommendLoaded(List it) throws Exception {
        sortableItems.addAll(it);
        dispatchResult(true);
    }

    private void onRecommendError(ErrorInfo errorInfo) throws Exception {
        dispatchResult(false);
    }

    private void onRecommendPageLoaded(PageList it) throws Exception {
        recommendPages.postData(it);
    }

    private void onRecommendPageError(ErrorInfo it) throws Exception {
        recommendPage--;
        recommendPages.postError(it.getErrorCode(), it.getErrorMsg());
    }

    private void onFollowPageLoaded(PageList it) throws Exception {
        followPages.postData(it);
    }

    private void onFollowPageError(ErrorInfo it) throws Exception {
        focusPage--;
        followPages.postError(it.getErrorCode(), it.getErrorMsg());
    }

    /**
     * A failed page request is logged and leaves null inside MyFocusBean instead of reaching
     * FocusErrorCallback.
     */
    private void fetchFocusData(ObservableEmitter<MyFocusBean> e) throws Exception {
        Future<PageList<AnchorInfo>> att = liveHttpApi.getAttentionList(focusPage).toFuture();
        Future<PageList<AnchorInfo>> rec = liveHttpApi.getRecommendAnchors(recommendPage).toFuture();
        PageList<AnchorInfo> attList = null;
        PageList<AnchorInfo> recList = null;
        try {
            attList = att.get();
        } catch (ExecutionException | InterruptedException executionException) {
            Log.e("focus", "subscribe: ", executionException);
        }
        try {
            recList = rec.get();
        } catch (ExecutionException | InterruptedException executionException) {
            Log.e("focus", "subscribe: ", executionException);
        }
        e.onNext(new MyFocusBean(attList, recList));
    }

    private void onFocusLoaded(MyFocusBean it) throws Exception {
        focusData.postData(it);
    }

    private void onFocusError(ErrorInfo it) throws Exception {
        focusData.postError(it.getErrorCode(), it.getErrorMsg());
    }

    private void loadRecommend() {
        onScopeStart(Observable.<List<LevelComparable>>create(e -> fetchRecommendData(e)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(it -> onRecommendLoaded(it), new RecommendErrorCallback(this)));
    }

    /**
     * Each finished part calls this once. With fewer than three entries, the error result built
     * here is not published and the list is kept for the next call. Example: banner and hot-match
     * groups arrive first (size 2, nothing sent), then the today-hot group makes 3, which is
     * sorted and published.
     */
    final void dispatchResult(boolean isSuccess) {
        Logan.log("0xpre", "onResultBack=" + isSuccess);
        refreshing = false;
        LiveDataResult result = new LiveDataResult();

        try {
            //三组数据都获取到时才排序，少于3组说明有数据没有获取到
            if (null != sortableItems && sortableItems.size() == 3) {
                //数据排序
                Collections.sort(sortableItems, LiveLoadDataManager.levelComparator);
                //设置成功
                result.setSuccessData(new ArrayList<>(sortableItems));

            } else {
                //没有数据就刷新失败
                result.setError(-1, "网络异常");
            }
        } catch (Exception e) {
            // The size check below is repeated, so a failed sort or copy with three entries still
            // publishes this error result and clears the list.
            e.printStackTrace();
            result.setError(-1, "网络异常");
        }

        //更新数据
        if (null != sortableItems && sortableItems.size() == 3) {
            // Clearing after a publish lets the next refresh start empty.
            sortableItems.clear();
            Logan.log("0xpre", "主播推荐页获取数据获取成功1");
            if (recommendLiveData != null) recommendLiveData.setValue(result);
        }
    }

    public MutableLiveData<LiveDataResult<List<AnchorInfo>>> getLoadMoreData() {
        return loadMoreData;
    }

    /**
     * 加载更多。for recommendPage
     */
    public void loadMoreRecommend() {
        // The page advances before the request is sent; a failed request steps it back, and
        // reloadFocus sets it back to 1.
        recommendPage++;
        onScopeStart(liveHttpApi.getRecommendAnchors(recommendPage).subscribe(it -> onRecommendPageLoaded(it), new RecommendPageErrorCallback(this)));
    }

    /**
     * 加载更多。for focusPage
     */
    public void loadMoreFollow() {
        //未登录，服务器会返回token过期，直接返回提示
        if (!LoginManager.isLogin()) {
            // Posts to focusData, not followPages, with code -1 and an empty message, and leaves
            // focusPage unchanged.
            focusData.postError(-1, "");
            return;
        }
        focusPage++;
        onScopeStart(liveHttpApi.getAttentionList(focusPage).subscribe(it -> onFollowPageLoaded(it), new FollowPageErrorCallback(this)));
    }

    /**
     * 关注 + 推荐 刷新数据。for focusPage
     */
    public void reloadFocus() {
        // Both pages restart at 1 before fetchFocusData reads them on the io thread.
        focusPage = 1;
        recommendPage = 1;
        // There is no observeOn, so onFocusLoaded and the error callback run on the io thread that
        // delivers the result.
        onScopeStart(Observable.<MyFocusBean>create(e -> fetchFocusData(e)).subscribeOn(Schedulers.io()).subscribe(it -> onFocusLoaded(it), new FocusErrorCallback(this)));
    }

    /**
     * 刷新数据。for recommendPage
     */
    public void resetRecommend() {
        // Works like startLoad, but it neither checks nor sets refreshing, so it starts a load
        // even while one is running.
        if (null == sortableItems) {
            sortableItems = new ArrayList<>();
        } else {
            sortableItems.clear();
        }
        loadRecommend();
        super.refresh();
    }

    /**
     * 刷新数据。
     */
    public void resetAndLoad() {
        isReset = false;
        load();
    }

    public void setRecommendData(MutableLiveData<LiveDataResult<List<MultiItemEntity>>> recommendLiveData) {
        this.recommendLiveData = recommendLiveData;
    }

    @Override
    protected void load() {
        // Asks for page 1 with up to 1000 anchors in one request; the result goes to LoadMoreVM's
        // scope callback.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "1000");
        liveHttpApi.getFreshAnchors(map, getScopeCallback());
    }

    @Override
    public void refresh() {
        if (refreshing) return;
        //判断是否有缓存
        if (LiveLoadDataManager.getInstance().hasItems()) {
            cacheRetryCount = 0;
            Logan.log("0xpre", "主播推荐页读取缓存");
            //2,3 继续轮询
            if (LiveLoadDataManager.getInstance().getCompletedCount() == 2 || LiveLoadDataManager.getInstance().getCompletedCount() == 3) {
                handler.postDelayed(cacheCheckTask, 200);
            } else if (LiveLoadDataManager.getInstance().getCompletedCount() == 4) {
                //从缓存读取数据
                recommendLiveData.setValue(LiveLoadDataManager.getInstance().getLiveResult());
                pageNum = LiveLoadDataManager.getInstance().getCurrentPage();
                isEnableLoadMore = LiveLoadDataManager.getInstance().isHasMore();
                totalCount = LiveLoadDataManager.getInstance().getTotalCount();
                LiveLoadDataManager.getInstance().reset();
            } else {
                //从网络获取数据
                startLoad();
            }
        } else {
            Logan.log("0xpre", "主播推荐页从网络获取");
            startLoad();
        }
    }

    @Override
    public void setOwner(LifecycleOwner owner) {
        // handler exists only after a non-null owner, and refresh's polling path needs it.
        // getLevelItems runs even for a null owner.
        if (owner != null) {
            refreshData.observe(owner, refreshObserver);
            handler = new LifecycleHandler(owner);
        }
        LiveLoadDataManager.getInstance().getLevelItems();
    }

    /**
     * The error callback classes call this. Their handleErrorInfo does not declare the checked
     * exceptions that the on…Error methods do, and sneakyThrow rethrows them unchanged.
     */
    public static void handleRecommendPageError(BaseAnchorRecommendVM vm, ErrorInfo info) {
        try {
            vm.onRecommendPageError(info);
        } catch (Throwable t) {
            // sneakyThrow never returns; writing throw here only satisfies Java's flow rules.
            throw sneakyThrow(t);
        }
    }

    public static void handleFollowPageError(BaseAnchorRecommendVM vm, ErrorInfo info) {
        try {
            vm.onFollowPageError(info);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void handleRecommendError(BaseAnchorRecommendVM vm, ErrorInfo info) {
        try {
            vm.onRecommendError(info);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void handleFocusError(BaseAnchorRecommendVM vm, ErrorInfo info) {
        try {
            vm.onFocusError(info);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    //原样抛出受检异常，无需在方法上声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException and the cast is erased, so the
        // original Throwable is thrown without wrapping.
        throw (T) thrown;
    }
}
