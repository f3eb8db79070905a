/*
 * Holds the state for an anchor recommendation screen: observable results for items, a random
 * anchor and an anchor, plus follow toggling and a merge of two anchor lists ordered by hotness. A
 * random anchor arrives through RandomAnchorCallback. For a logged-in user it goes through
 * checkLoginGifts first, which publishes it only if a gift has status 0 or the gift request fails.
 * For other users it is published directly.
 */
package com.velvirex.android.main.home.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.anchor.RandomAnchorInfo;
import com.velvirex.android.baselib.data.live.data.entity.Anchor;
import com.velvirex.android.baselib.data.live.data.itemdata.LoginGift;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnchorRecommendVM extends BaseViewModel {
    private LiveHttpApi httpApi = new LiveHttpApi();

    public MutableLiveData<LiveDataResult<List<MultiItemEntity>>> itemsResult = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<RandomAnchorInfo>> randomAnchorResult = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<Anchor>> anchorResult = new MutableLiveData<>();

    public AnchorRecommendVM(@NonNull Application application) {
        super(application);
    }

    public void release() {

    }

    /**
     * Orders anchors by parsed hot value, highest first. For example, "120" against "30" gives 90,
     * which is above zero, so the method returns -1 and the 120 entry sorts ahead. Equal values
     * return 0.
     */
    private Comparator hotComparator = new Comparator<AnchorInfo>() {
        @Override
        public int compare(AnchorInfo o1, AnchorInfo o2) {
            long result = StringParser.parseLong(o1.getAnchorHot()) - StringParser.parseLong(o2.getAnchorHot());
            if (result > 0) {
                return -1;
            } else if (result < 0) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Package-private and final so RandomAnchorCallback can call it through its viewModel field.
     * The info passed in is the anchor that is published if the checks allow.
     */
    final void checkLoginGifts(final RandomAnchorInfo info) {
        httpApi.getLoginGifts(new ScopeCallback<List<LoginGift>>(this) {
            @Override
            public void onSuccess(List<LoginGift> data) {
                // A null or empty gift list publishes nothing, and randomAnchorResult keeps its
                // previous value.
                if (null != data && !data.isEmpty()) {
                    boolean canGetGift = false;
                    for (LoginGift g : data) {
                        // The loop stops at the first gift with status 0, because one such gift is
                        // enough.
                        if (g.getStatus() == 0) {
                            canGetGift = true;
                            break;
                        }
                    }
                    // If no gift has status 0, the anchor is not published.
                    if (canGetGift) {
                        LiveDataResult result = new LiveDataResult<RandomAnchorInfo>();
                        result.setSuccessData(info);
                        randomAnchorResult.setValue(result);
                    }
                }
            }

            // A failed gift request still publishes the anchor as success data, so a network error
            // does not hide it.
            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult result = new LiveDataResult<RandomAnchorInfo>();
                result.setSuccessData(info);
                randomAnchorResult.setValue(result);
            }
        });
    }

    /**
     * true cancels the appointment and false adds one. The caller's callback is handed straight to
     * the API, and this view model keeps no state.
     */
    public void toggleFollow(boolean isCancel, String anchorId, LifecycleCallback<String> callback) {
        if (isCancel) {
            httpApi.cancelAppointment(anchorId, callback);
        } else {
            httpApi.addAppointment(anchorId, callback);
        }
    }

    public boolean isLogin() {
        return LoginManager.isLogin();
    }

    /**
     * Copies list1 in its original order. Each list2 entry with a non-empty id either updates a
     * same-id entry already in the result or is appended, and the result is then sorted by
     * hotness. For example, list1 [A hot 5] with list2 [A hot 9, B hot 7] gives [A(9), B(7)]. Null
     * list2 entries and list2 entries with empty ids are dropped.
     */
    public List<AnchorInfo> mergeAnchorLists(List<AnchorInfo> list1, List<AnchorInfo> list2) {
        List<AnchorInfo> newList = new ArrayList<>();
        List<AnchorInfo> m = new ArrayList<>();

        if (null != list1 && !list1.isEmpty()) {
            newList.addAll(list1);
        }
        if (null != list2 && !list2.isEmpty()) {
            m.addAll(list2);
        }

        for (AnchorInfo r : m) {
            if (null == r) {
                continue;
            }
            String id = r.getAnchorId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            boolean exist = false;
            // newList grows as list2 is scanned, so two list2 entries with the same id also merge
            // into one, and the later hot value wins.
            for (AnchorInfo existing : newList) {
                if (null != existing && id.equals(existing.getAnchorId())) {
                    // existing is the same object held in list1, so the caller's list1 element is
                    // updated as well.
                    existing.setAnchorHot(r.getAnchorHot());
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                newList.add(r);
            }
        }
        // Collections.sort is stable, so entries with equal hot values keep their merge order.
        Collections.sort(newList, hotComparator);
        return newList;
    }

    /**
     * Static callback that needs its viewModel field set before a result arrives. Its constructor
     * passes null to ScopeCallback.
     */
    private static class RandomAnchorCallback extends ScopeCallback<RandomAnchorInfo> {
        AnchorRecommendVM viewModel;

        @Override // com.velvirex.android.common.callback.ScopeCallback
        public void onFailed(int code, String msg) {
            LiveDataResult<RandomAnchorInfo> liveDataResult = new LiveDataResult<>();
            liveDataResult.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
            viewModel.randomAnchorResult.setValue(liveDataResult);
        }

        @Override // com.velvirex.android.common.callback.ScopeCallback
        public void onSuccess(RandomAnchorInfo randomAnchorInfo) {
            // A null result is turned into onFailed(-1, ""), which publishes the fallback message.
            if (randomAnchorInfo == null) {
                onFailed(-1, "");
                return;
            }
            // A logged-in user's anchor is handed to checkLoginGifts, which may publish nothing at
            // all.
            if (viewModel.isLogin()) {
                viewModel.checkLoginGifts(randomAnchorInfo);
                return;
            }
            LiveDataResult<RandomAnchorInfo> liveDataResult = new LiveDataResult<>();
            liveDataResult.setSuccessData(randomAnchorInfo);
            viewModel.randomAnchorResult.setValue(liveDataResult);
        }

        protected RandomAnchorCallback() {
            super(null);
        }
    }
}
