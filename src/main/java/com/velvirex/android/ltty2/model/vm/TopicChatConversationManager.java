/*
 * Shares one topic chat conversation list across screens. A single instance fetches the list from
 * MaterialApi, caches the last non-empty result and pushes it to every registered LiveDataWrap.
 * Registering an observer starts a five-second poll on a background scheduler. Removing the last
 * observer, directly or through its owner's ON_DESTROY, stops the poll. New observers get the
 * cached list at once, and adaptRecyclerViewList flattens the grouped result into header rows and
 * room rows.
 */
package com.velvirex.android.ltty2.model.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import capture.utils.SchedulersUtils;

import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.TopicChatConversation;
import com.velvirex.android.ltty2.model.entity.TopicChatConversationWrap;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class TopicChatConversationManager {
    /**
     * CopyOnWriteArrayList lets the polling thread iterate while screens register or unregister,
     * without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<LiveDataWrap<List<TopicChatConversationWrap>>> observerList = new CopyOnWriteArrayList<>();

    /**
     * Last non-empty server result. It is cleared and refilled only on a successful non-empty
     * response, so a failed or empty poll leaves it unchanged.
     */
    private ArrayList<TopicChatConversationWrap> latestData = new ArrayList<>();

    private Disposable disposable;
    private MaterialApi materialApi = new MaterialApi();
    private String LOG_TAG = TopicChatConversationManager.class.getSimpleName();

    private TopicChatConversationManager() {

    }

    private static TopicChatConversationManager instance;

    /**
     * On success each observer is sent the cached list through postData. On failure each is sent
     * an error with code Integer.MIN_VALUE and a fixed message.
     */
    private void disPatchData(boolean isSucceed) {
        if (observerList != null && observerList.size() > 0) {
            for (LiveDataWrap<List<TopicChatConversationWrap>> liveDataWrap : observerList) {
                if (isSucceed) {
                    liveDataWrap.postData(latestData);
                } else {
                    liveDataWrap.setError(Integer.MIN_VALUE, "暂无数据");
                }
            }
        }
    }


    private void getDataList() {
        materialApi.getChatRoomConversationList(new ApiCallback<List<TopicChatConversationWrap>>() {
            @Override
            public void onFailed(int i, String s) {
                disPatchData(false);
            }

            @Override
            public void onSuccess(List<TopicChatConversationWrap> list) {
                // A null or empty response dispatches nothing, so observers keep the previous list
                // rather than an empty one.
                if (list != null && list.size() > 0) {
                    latestData.clear();
                    latestData.addAll(list);
                    disPatchData(true);
                }
            }
        });
    }

    public static TopicChatConversationManager getInstance() {
        // Double-checked locking; creating the instance also triggers the first fetch, before any
        // observer is registered.
        if (instance == null) {
            synchronized (TopicChatConversationManager.class) {
                if (instance == null) {
                    instance = new TopicChatConversationManager();
                    instance.getDataList();
                }
            }
        }
        return instance;
    }

    // Polls the conversation list every 5 seconds while observers are registered
    private void startInterval() {
        // A new subscription starts only when none is running, so repeated registrations do not
        // stack timers, and one disposed by closeInterval can start again. The first tick comes
        // after five seconds.
        if (disposable == null || disposable.isDisposed()) {
            disposable = Observable.interval(5L, 5L, TimeUnit.SECONDS).subscribeOn(SchedulersUtils.background()).observeOn(SchedulersUtils.background()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    getDataList();
                }
            }, new Consumer<Throwable>() {
                // An error from the timer stream is ignored here, and observers get no notice of
                // it.
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }

    /**
     * Each group becomes a header row with item type 1, followed by its chatRooms as given. For
     * example, groups with 2 and 3 rooms give 2 + 3 + 2 = 7 rows.
     */
    public List<TopicChatConversation> adaptRecyclerViewList(List<TopicChatConversationWrap> wrapList) {
        List<TopicChatConversation> temList = new ArrayList<>();
        for (TopicChatConversationWrap wrap : wrapList) {
            TopicChatConversation conversation = new TopicChatConversation();
            conversation.name = wrap.name;
            conversation.id = wrap.id;
            conversation.setItemViewType(1);
            temList.add(conversation);
            temList.addAll(wrap.chatRooms);
        }
        return temList;
    }

    public void closeInterval() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Returns MaterialApi's status check unchanged; subscribing and threading are left to the
     * caller.
     */
    public Observable<String> goChatRoom(TopicChatConversation talk) {
        return materialApi.checkTopicChatRoomStatus(talk);
    }


    public void registerDataObserver(LifecycleOwner lifecycleOwner, LiveDataWrap<List<TopicChatConversationWrap>> dataList) {
        // A null wrapper is not added and does not start polling.
        if (dataList != null) {
            observerList.add(dataList);
            startInterval();
        }


        // Replays the cache with setValue so a new screen shows data at once instead of after the
        // next five-second tick.
        if (latestData != null && latestData.size() > 0) {
            LiveDataResult<List<TopicChatConversationWrap>> liveDataResult = new LiveDataResult<>();
            liveDataResult.setSuccessData(latestData);
            dataList.setValue(liveDataResult);
        }

        // Removal is tied to ON_DESTROY, so callers need not unregister by hand. Without it the
        // wrapper would keep receiving data after its screen is gone.
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unRegisterDataObserver(dataList);
                }
            }
        });
    }

    public void unRegisterDataObserver(LiveDataWrap<List<TopicChatConversationWrap>> dataList) {
        if (dataList != null) {
            observerList.remove(dataList);

            // Polling stops once the last observer leaves, while latestData keeps its cache for
            // the next registration.
            if (observerList.size() == 0) {
                closeInterval();
            }
        }
    }
}
