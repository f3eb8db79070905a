/*
 * Loads odds indexes for one match, merges them by type into an LRU cache, and publishes three
 * fixed detail rows through detailsData. Polling is self-scheduling: each index load, success or
 * failure, calls query(), which posts QueryOdsTask to a background HandlerThread two seconds
 * later, and the task calls queryDetails again. Polling stops when queryDetails returns early (no
 * usable match id, or a match status other than 1 or 2), or when onCleared releases the task, the
 * pending posts and the thread. Separately, refreshUserInfo updates the stored user's balances
 * into userInfoData, and placeOrder reports through messageData.
 */
package com.velvirex.android.main.vm;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rxjava.rxlife.RxLife;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.BtingRequest;
import com.velvirex.android.baselib.data.live.data.entity.DetailsIndexItem;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.main.manager.GsBtManager;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/**
 * 赔率
 */
public class GsVM extends BaseViewModel {

    private final LiveHttpApi api = new LiveHttpApi();

    /**
     * Holds the shared details list, always three rows in order: main index, over/under, second
     * index.
     */
    public LiveDataWrap<List<DetailsIndexItem>> detailsData = new LiveDataWrap<>();
    public LiveDataWrap<MatchItemBean> matchData = new LiveDataWrap<>();
    public MutableLiveData<UserInfo> userInfoData = new MutableLiveData<>();
    public LiveDataWrap<String> messageData = new LiveDataWrap<>();

    /**
     * The same list instance is published, cached in GsBtManager and later mutated in place.
     */
    private List<DetailsIndexItem> details;
    private String matchId;
    /**
     * LruCache counts each entry as size 1 by default, so this keeps up to 32768 indexes, keyed by
     * typeId.
     */
    private final LruCache<String, MatchIndex> indexCache = new LruCache<>(1024 * 32);

    /**
     * When true, the next queryDetails fetches the match item together with the indexes instead of
     * the indexes alone.
     */
    private boolean needRefresh;
    /**
     * Stops overlapping user-info requests; both the success and the error callback clear it.
     */
    private boolean userInfoLoading = false;

    private final HandlerThread queryThread = new HandlerThread("QueryOdsTaskThread");
    private final Handler mHandler;
    private final QueryOdsTask task;

    public GsVM(@NonNull Application application) {
        super(application);
        // The thread must be started before getLooper, because the looper exists only once the
        // thread runs.
        queryThread.start();
        mHandler = new Handler(queryThread.getLooper());
        task = new QueryOdsTask(this);
    }

    private void query() {
        // queryDetails first removes every pending post, so normally at most one task is queued.
        mHandler.postDelayed(task, 2000);
    }

    /**
     * Holds only a weak reference, so a queued post does not keep the view model reachable; run
     * calls queryDetails on the handler thread and logs any exception.
     */
    private static class QueryOdsTask implements Runnable {
        private final WeakReference<GsVM> weakReference;

        public QueryOdsTask(GsVM model) {
            weakReference = new WeakReference<>(model);
        }

        public void release() {
            try {
                if (weakReference.get() != null) {
                    // After clearing, later runs of this task do nothing.
                    weakReference.clear();//释放引用
                }
            } catch (Exception e) {
                Log.e("QueryOdsTask", "onCleared: ", e);
            }
        }

        @Override
        public void run() {
            try {
                if (weakReference.get() != null) {
                    weakReference.get().queryDetails();
                }
            } catch (Exception e) {
                Log.e("QueryOdsTask", "run: ", e);
            }
        }
    }

    private void releaseQuery() {
        if (task != null) {
            task.release();
        }
        if (mHandler != null) {
            // Removes the pending task before the looper quits.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (queryThread != null) {
            queryThread.quit();
        }
    }

    private String buildUserInfoUrl(Long uid2) {
        // Fills the {userId} placeholder; a null uid2 becomes the text "null".
        return LiveHttpApi.userInfoUrl.replace("{userId}", "" + uid2);
    }

    private Long getUid2() {
        Long uid2 = LoginManager.getUid2();
        // A uid of 0 is mapped to null.
        if (uid2 == 0) {
            return null;
        }
        return uid2;
    }

    public void readArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        // A null bundle leaves the current matchId as it is.
        matchId = arguments.getString("matchId");
    }

    public void matchId(String matchId, boolean needRefresh) {
        if (!TextUtils.equals(this.matchId, matchId)) {
            // The cache is emptied only when the id changes, so indexes from another match are
            // never compared against new ones.
            indexCache.evictAll();
        }
        this.matchId = matchId;
        this.needRefresh = needRefresh;
    }

    public void refreshUserInfo() {
        refreshUserInfo(true);
    }

    public void refreshUserInfo(boolean needRefresh) {
        if (userInfoLoading) {
            return;
        }
        // Runs only while a user is logged in; otherwise nothing is sent and the flag stays false.
        if (LoginManager.getUserInfo() != null) {
            userInfoLoading = true;
            if (needRefresh) {
                // With needRefresh, the stored user info is shown at once, before the network
                // result arrives.
                userInfoData.setValue(LoginManager.getUserInfo());
            }
            // RxLife.asOnMain delivers the result on the main thread and ties the subscription to
            // this view model.
            api.getApi(RxHttp.get(buildUserInfoUrl(getUid2())))
                    .asResponse(UserInfo.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(this::onUserInfoLoaded, (OnError) this::onUserInfoError);
        }
    }

    private void onUserInfoLoaded(UserInfo userInfo) throws Exception {
        userInfoLoading = false;
        if (userInfo != null) {
            UserInfo userInfo2 = LoginManager.getUserInfo();
            if (userInfo2 != null) {
                userInfo2.setIntegralAmount(userInfo.getIntegralAmount());
                // Balances are scaled by 100 and stored as text; for example, if the parsed
                // balance is 12.5, it becomes "1250.0".
                userInfo2.setBalance("" + StringParser.parseNumber(userInfo.getBalance()) * 100.0);
                userInfo2.setValidBalance("" + StringParser.parseNumber(userInfo.getValidBalance()) * 100.0);
                LoginManager.setUserInfo(userInfo2);
                // Nothing is published when the response or the stored user is null.
                userInfoData.setValue(userInfo2);
            }
        }
    }

    private void onUserInfoError(ErrorInfo error) {
        // The error itself is not published.
        userInfoLoading = false;
    }

    public void placeOrder(BtingRequest request) {
        request.setClientType("android");
        onScopeStart(api.submitBting(request, new LifecycleCallback<Object>(this.getOwner()) {
            @Override
            public void onSuccess(Object data) {
                // The success text means "order placed".
                messageData.postData("下单成功");
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                messageData.postError(errCode, errMessage);
            }
        }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops polling and ends the background thread.
        releaseQuery();
    }

    public void loadMatchDetail() {
        onScopeStart(api.getMatchItemDetail(matchId, new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean data) {
                // Same matchData that queryDetails reads to decide whether to refresh and whether
                // the match is in play.
                matchData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                matchData.setError(errCode, errMessage);
            }
        }));
    }

    /* 查询赔率下盘口 */
    public void queryDetails() {
        if (mHandler != null) {
            // Drops any queued task, so a direct call and a scheduled one do not both stay
            // pending.
            mHandler.removeCallbacksAndMessages(null);
        }
        // With no usable match, three empty default rows are published once, and no next poll is
        // scheduled.
        if (TextUtils.isEmpty(matchId) || TextUtils.equals(matchId, "0")) {
            if (details == null) {
                details = new ArrayList<>(3);
                addDefaultDetails();
                detailsData.setData(details);
            }
            return;
        }

        // On the first load, rows cached in GsBtManager for this match are shown before the
        // network answers.
        if (detailsData.getData() == null) {
            List<DetailsIndexItem> orDefault = GsBtManager.getCachedList(new GsBtManager.Key(matchId));
            details = orDefault;
            if (orDefault != null) {
                detailsData.setData(orDefault);
            }
        }
        // Built here but subscribed only in one of the two branches below.
        Observable<List<MatchIndex>> matchIndexes = api.getMatchIndexes(matchId);

        if (matchData.getData() == null) {
            // With no match data yet, the match item is always fetched along with the indexes.
            needRefresh = true;
        } else {
            MatchItemBean data = matchData.getData();
            if (data.matchStatus == 1 || data.matchStatus == 2) {
                if (data.matchStatus == 1) {
                    needRefresh = true;
                } else {//进行中
                    long between = System.currentTimeMillis() - data.matchTime;//开赛超过80分钟后重新拉取比赛信息
                    // 80 minutes is 4,800,000 ms; past that, the match item is fetched again on
                    // every poll.
                    if (between > 1000 * 60 * 80) {
                        needRefresh = true;
                    }
                }
            } else {
                // For any other status, the rows are reset to labels without data and the method
                // returns without scheduling another poll.
                if (details == null || details.size() == 0) {
                    if (details == null) {
                        details = new ArrayList<>(3);
                    }
                    addDefaultDetails();
                } else {
                    // Replacing rows drops their data; this branch relies on the list holding at
                    // least three items.
                    details.set(0, new DetailsIndexItem(GsBtManager.fullMainIndexName, 0));
                    details.set(1, new DetailsIndexItem("全场大/小", 1));
                    details.set(2, new DetailsIndexItem(GsBtManager.fullSecondIndexName, 2));
                }
                return;
            }
        }

        if (needRefresh) {
            BiFunction<MatchItemBean, List<MatchIndex>, Boolean> biFunction = this::onMatchAndIndexes;
            // zip waits for both responses, and onMatchAndIndexes does the work; an error in
            // either goes to onDetailsError.
            onScopeStart(Observable.zip(api.getMatchItem(matchId), matchIndexes, biFunction)
                    .subscribe(GsVM::ignoreResult, (OnError) this::onDetailsError));
        } else {
            onScopeStart(matchIndexes.subscribe(this::onIndexesLoaded, (OnError) this::onIndexesError));
        }
    }

    private static void ignoreResult(Boolean result) throws Exception {
        //结果已在合并函数中处理
    }

    /**
     * Appends rather than replaces, so callers run it only on an empty list; positions 0, 1 and 2
     * are read later by index.
     */
    private void addDefaultDetails() {
        details.add(new DetailsIndexItem(GsBtManager.fullMainIndexName, 0));
        details.add(new DetailsIndexItem("全场大/小", 1));
        details.add(new DetailsIndexItem(GsBtManager.fullSecondIndexName, 2));
    }

    private Boolean onMatchAndIndexes(MatchItemBean matchItemBean, List<MatchIndex> matchIndices) throws Exception {
        // Clears needRefresh before merging, so the next poll fetches indexes alone unless
        // queryDetails sets it again.
        needRefresh = false;
        matchData.postData(matchItemBean);
        // Passes the fresh match so the in-play decision uses this response, not the older
        // matchData.
        onIndexesLoaded(matchIndices, matchItemBean);
        return true;
    }

    private void onDetailsError(ErrorInfo errorInfo) {
        detailsData.postError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        // Errors also reschedule, so polling continues after a failure.
        query();
    }

    private void onIndexesLoaded(List<MatchIndex> indexList) throws Exception {
        onIndexesLoaded(indexList, null);
    }

    /**
     * Merges a new index list into the cache and the three rows; the finally block schedules the
     * next poll on every path, including the empty-list return and exceptions.
     */
    private void onIndexesLoaded(List<MatchIndex> indexList, MatchItemBean matchItemBean) {
        try {
            if (details == null) {
                details = new ArrayList<>(3);
            }
            if (details.size() == 0) {
                addDefaultDetails();
            }
            // An empty or null list republishes the current rows unchanged.
            if (indexList == null || indexList.size() == 0) {
                detailsData.postData(details);
                return;
            }
            if (matchItemBean == null) {
                matchItemBean = matchData.getData();
            }
            boolean isInPlaying = false;
            if (matchItemBean != null) {
                // Only status 2 counts as in play; a null match is treated as not in play.
                isInPlaying = (matchItemBean.matchStatus == 2);
            }
            for (MatchIndex index : indexList) {
                String typeId = index.getTypeId();
                if (TextUtils.isEmpty(typeId)) {
                    // Entries without a typeId are skipped and never cached.
                    continue;
                }

                // Fetched before the entry is changed, so doJiChange compares the new index
                // against the previous one of the same type.
                MatchIndex oldData = indexCache.get(typeId);
                switch (typeId) {
                    case "1":
                        if (!isInPlaying) {
                            // Before play, missing current values fall back to the initial ones,
                            // and ovalue is taken in the slash form.
                            if (index.valueForType1 == null) {
                                index.valueForType1 = index.value0ForType1;
                                index.valueForType2 = index.value0ForType2;
                                index.ovalue = index.getOvalue0Slash();
                            } else {
                                index.ovalue = index.getOvalueSlash();
                            }
                            index.setValue2(StringParser.parseValue(index.ovalue));
                        }
                        break;
                    case "121":
                        // Type 121 is reformatted only while in play.
                        if (isInPlaying) {
                            String ovalueSlash = index.getOvalueSlash();
                            index.setOvalue(ovalueSlash);
                            index.setValue2(StringParser.parseValue(ovalueSlash));
                        }
                        break;
                    // Types 122 and 128 are cached unchanged.
                    case "3"://大小
                        if (!isInPlaying) {
                            if (index.valueForType1 == null) {
                                index.valueForType1 = index.value0ForType1;
                                index.valueForType2 = index.value0ForType2;
                                index.ovalue = index.getOvalue0();
                            }
                        }
                        break;
                    case "122":
                        break;
                    case "2":
                        if (!isInPlaying) {
                            if (index.valueForType1 == null) {
                                index.valueForType1 = index.value0ForType1;
                                index.valueForType2 = index.value0ForType2;
                                index.valueForTypeX = index.value0ForTypeX;
                            }
                        }
                        break;
                    case "128":
                        break;
                }
                if (oldData != null) {
                    if (TextUtils.equals(oldData.getTypeId(), index.getTypeId())) {
                        index.doJiChange(oldData);
                    }
                }
                indexCache.put(typeId, index);
            }
            // In play, the rows show types 121, 122 and 128; otherwise they show 1, 3 and 2. A
            // type absent from the cache leaves that row's data null.
            if (isInPlaying) {
                details.get(0).data = indexCache.get("121");
                details.get(1).data = indexCache.get("122");
                details.get(2).data = indexCache.get("128");
            } else {
                details.get(0).data = indexCache.get("1");
                details.get(1).data = indexCache.get("3");
                details.get(2).data = indexCache.get("2");
            }
            detailsData.postData(details);
            // Stores the rows so the next load for this match can show them at once.
            GsBtManager.put(new GsBtManager.Key(matchId), details);
        } catch (Exception e) {
            Log.e("GsVM", "onSuccess: ", e);
        } finally {
            query();
        }
    }

    private void onIndexesError(ErrorInfo errorInfo) {
        detailsData.postError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        query();
    }

    /** Entry of GsBindUserInfoErrorHandler. */
    static void handleBindUserInfoError(GsVM vm, ErrorInfo errorInfo) {
        // Only clears userInfoLoading; nothing is published.
        vm.onUserInfoError(errorInfo);
    }

    /** Entry of GsDetailsErrorHandler. */
    static void handleDetailsError(GsVM vm, ErrorInfo errorInfo) {
        // Publishes the error on detailsData and schedules the next poll.
        vm.onDetailsError(errorInfo);
    }

    /** Entry of GsIndexesErrorHandler. */
    static void handleIndexesError(GsVM vm, ErrorInfo errorInfo) {
        // Same as the details error: publish, then reschedule.
        vm.onIndexesError(errorInfo);
    }
}
