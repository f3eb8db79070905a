/*
 * Keeps a score-list fragment's adapter in step with follow and unfollow events for its sport. The
 * observer from getCollectObserver drops events for other sports. It edits the visible follow list
 * directly, records the new focus in ScoreDataManager, then scans a snapshot of the fragment's
 * data list on an io thread for the match's positions and applies each one on the main thread.
 * loadAttentionMatches rebuilds the follow list on a worker thread and publishes the followed ids
 * and a count on LiveEventBus. removeEmptyHeaders prunes time and category headers left with no
 * rows after a removal, then refreshRootTitles rewrites the counts in the category headers. All
 * position scans share one CompositeDisposable that the owner reaches through getDisposables.
 */
package com.velvirex.android.ltty.ui.p.ui;

import androidx.lifecycle.Observer;

import capture.utils.SchedulersUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.AttentionCountEvent;
import com.velvirex.android.ltty.common.event.AttentionMatchsEvent;
import com.velvirex.android.ltty.common.event.MatchCollectEvent;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.data.MatchScoreRootBean;
import com.velvirex.android.ltty.data.MatchTimeBean;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.match.manager.ScoreDataManager;
import com.velvirex.android.ltty.ui.p.vm.CollectionDataHandlerResult;
import com.velvirex.android.ltty.ui.p.vm.ScoreListUtil;
import com.velvirex.android.ltty.ui.s.ScoreDataUtil;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class MatchCollectHelper {
    /**
     * Holds the position scans started by the observer; each one deletes itself in doFinally, so
     * only scans still running stay in here.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private BaseScoreListFragment fragment;
    /**
     * Built lazily and cached, so repeated calls to getCollectObserver return one instance rather
     * than a new observer each time.
     */
    private Observer<MatchCollectEvent> collectObserver = null;

    public MatchCollectHelper(BaseScoreListFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * 添加关注或移除关注赛事的监听
     * */
    public Observer<MatchCollectEvent> getCollectObserver() {
        if (collectObserver != null) {
            return collectObserver;
        }
        collectObserver = new Observer<MatchCollectEvent>() {
            @Override
            public void onChanged(MatchCollectEvent matchCollectEvent) {
                // Events for another sport are dropped before any work, so this list only reacts
                // to matches of its own sport.
                if (matchCollectEvent.getSportType() != fragment.getSportType()) {
                    return;
                }
                //是当前列表的取消关注事件
                if (MatchHomeDataManager.getInstance().getCurrMatchType() == fragment.getSportType()
                        && fragment.isCurrentTabVisible() && matchCollectEvent.getFocus() == 0) {
                    // Direct list edits happen only for an unfollow (focus 0) while this sport is
                    // the current match type and this tab is visible. Every other event of this
                    // sport skips straight to the focus update and the position scan below.
                    if (fragment.getAdapter().getData() != null) {
                        MultiItemEntity itemBean = null;
                        // The loop never breaks, so if the same id appears more than once, the
                        // last matching score bean is the one removed.
                        for (MultiItemEntity multiItemEntity : fragment.getAdapter().getData()) {
                            if (multiItemEntity != null && multiItemEntity instanceof MatchScheduleScoreBean) {
                                // A bean whose match lookup throws is logged and skipped, so one
                                // bad entry does not stop the scan of the rest.
                                try {
                                    if (((MatchScheduleScoreBean) multiItemEntity).getMatch().getMatchId() == matchCollectEvent.getMatchId()) {
                                        itemBean = multiItemEntity;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Removal and the full notify run only when a match was found; an id that
                        // is not in the list leaves the adapter untouched.
                        if (itemBean != null) {
                            fragment.getAdapter().getData().remove(itemBean);
                            fragment.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        //在这里获取到ID后需要获取item bean
                        SoftReference<MatchScheduleListItemBean> itemBeanSoftReference = ScoreDataManager.getMatchReferences(fragment.getSportType()).get(matchCollectEvent.getMatchId());
                        if (itemBeanSoftReference != null) {
                            MatchScheduleListItemBean bean = itemBeanSoftReference.get();
                            // The soft reference may already have been cleared, in which case
                            // nothing is added and the list is not re-sorted.
                            if (bean != null) {
                                MatchScheduleScoreBean scheduleScoreListBean = ScoreDataManager.toScoreBean(bean);
                                // A filter type of 5 marks the rebuilt item as a hot item before
                                // it is added and the whole list is re-sorted by data type.
                                scheduleScoreListBean.isHotItem = fragment.getFilterType() == 5;
                                fragment.getAdapter().getData().add(scheduleScoreListBean);
                                ScoreDataUtil.sortByDataType(fragment.getAdapter().getData());
                                fragment.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                    // The count posted here is the size of the adapter's whole data list after the
                    // edit, not a count taken from countDataTypes.
                    LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(fragment.getAdapter().getData().size(), fragment.getSportType(), fragment.getLeagueId()));
                    // An emptied list is reported through onVisibilityChanged(true) before the
                    // shared focus update runs.
                    if (fragment.getAdapter().getData().isEmpty()) {
                        fragment.onVisibilityChanged(true);
                    }
                }
                // Runs for every event of this sport, whether or not the tab is visible, so the
                // manager's focus flag is updated even for tabs not on screen.
                ScoreDataManager.getInstance(fragment.getSportType()).updateFocus(matchCollectEvent.getMatchId(), matchCollectEvent.getFocus());
                // The one-element array lets the doFinally lambda reach the Disposable that
                // subscribe returns afterwards. delete takes it out of the composite without
                // disposing it.
                final Disposable[] positionsDisposable = new Disposable[1];
                positionsDisposable[0] = matchPositions(matchCollectEvent.getMatchId())
                        .subscribeOn(SchedulersUtils.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> disposables.delete(positionsDisposable[0]))
                        .subscribe(currentItemPosition -> {
                            // The scan emits every index where the match sits and then a final -1,
                            // and this consumer runs once for each value on the main thread.
                            // Example: a match at position 4 gives 4, then -1. A follow event on a
                            // visible tab refreshes on both calls, while the removal and flag
                            // branches act only on the 4.
                            if (fragment.isCurrentTabVisible()) {
                                // A follow event on the visible tab reloads the whole list. Only
                                // an unfollow with a non-negative position removes a single row
                                // here.
                                if (matchCollectEvent.getFocus() == 1 && fragment.isCurrentTabVisible()) {
                                    //在关注列表下收到关注事件，刷新
                                    fragment.refreshWithoutLoading();
                                } else if (currentItemPosition >= 0) {
                                    //在关注列表下，取消了关注，移除指定的赛事条目
                                    fragment.getAdapter().remove(currentItemPosition);
                                    // Removing the row can leave a time or category header with
                                    // nothing under it, so headers are pruned before the empty
                                    // state and the count are updated.
                                    removeEmptyHeaders();
                                    fragment.onVisibilityChanged((fragment.getDataList()).isEmpty());
                                    // Here the posted count is the first entry of countDataTypes
                                    // over the data list, not the raw list size posted earlier.
                                    LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class)
                                            .post(new AttentionCountEvent(ScoreDataUtil.countDataTypes(fragment.getDataList())[0],
                                                    fragment.getSportType(), fragment.getLeagueId()));
                                }
                            } else {
                                // Tabs that are not visible keep the row and only change its focus
                                // flag. The id is checked again because the position came from a
                                // snapshot the adapter may have changed since.
                                if (currentItemPosition >= 0) {
                                    //在其他tab下，更新对应赛事的关注状态
                                    MultiItemEntity itemBean = fragment.getAdapter().getItem(currentItemPosition);
                                    if (itemBean != null) {
                                        if (itemBean instanceof MatchScheduleScoreBean) {
                                            MatchScheduleScoreBean scheduleScoreListBean = (MatchScheduleScoreBean) itemBean;
                                            if (scheduleScoreListBean.getMatch().getMatchId() == matchCollectEvent.getMatchId()) {
                                                scheduleScoreListBean.getMatch().focus = matchCollectEvent.getFocus();
                                                try {
                                                    // A notify failure, for example on a position no
                                                    // longer in range, is logged so the rest of the
                                                    // event handling is not cut short.
                                                    fragment.getAdapter().notifyItemChanged(currentItemPosition);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });//关注或取消关注
                // Added so that clearing or disposing the composite returned by getDisposables
                // cancels the scans still running.
                disposables.add(positionsDisposable[0]);
            }
        };
        return collectObserver;
    }

    /**
     * 赛事条目，发出非负数为有效操作
     */
    private static void emitMatchPositions(List list, long matchId, ObservableEmitter emitter) throws Exception {
        // Each element is cast to MultiItemEntity. Observable.create routes a failed cast, or a
        // failure in getMatch, to onError instead of emitting positions.
        for (int i = 0; i < list.size(); i++) {
            MultiItemEntity itemBean = (MultiItemEntity) list.get(i);
            if (itemBean instanceof MatchScheduleScoreBean) {
                if (((MatchScheduleScoreBean) itemBean).getMatch().matchId == matchId) {
                    emitter.onNext(i);
                }
            }
        }
        // The trailing -1 is sent even after matches were found, so every subscriber sees at least
        // one value and must treat negatives as "no position".
        emitter.onNext(-1);
        emitter.onComplete();
    }

    private Observable<Integer> matchPositions(long matchId) {
        // A copy of the list is taken when the Observable is built and scanned when it is
        // subscribed.
        List list = new ArrayList(fragment.getDataList());
        // Nothing is scanned until subscription, so with subscribeOn(io) the loop runs off the
        // main thread over the snapshot.
        return Observable.create(emitter -> emitMatchPositions(list, matchId, emitter));
    }

    /**
     * Returns the helper's own composite, so disposing it cancels every scan this helper still has
     * running.
     */
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Uses the fragment passed in, not the field. The count posted at the end is the input list's
     * size, taken before the task starts.
     */
    public void loadAttentionMatches(BaseScoreListFragment fragment, List<MatchScheduleListItemBean> attentions) {

        int count = attentions.size();
        //获取关注赛事ID
        RxJavaUtils.executeTask(new RxAsyncTask<List<MatchScheduleListItemBean>, CollectionDataHandlerResult>(attentions) {

            @Override
            public CollectionDataHandlerResult doInThread(List<MatchScheduleListItemBean> param) {
                // matchIds is handed to buildFollowedItems and stored on the result, so whatever
                // ids that call records reach the UI thread together with the items.
                ArrayList<Integer> matchIds = new ArrayList<>();
                CollectionDataHandlerResult result = new CollectionDataHandlerResult();
                result.ids = matchIds;
                result.items = ScoreListUtil.buildFollowedItems(param, matchIds);
                // sortList is called on the worker thread with the freshly built items, and its
                // return value replaces them.
                result.items = fragment.sortList(result.items);
                return result;
            }

            @Override
            public void doInUIThread(CollectionDataHandlerResult result) {
                // The adapter data is replaced outright. It is cleared even when items is null, in
                // which case no notify is sent before showEmptyIfNeeded runs.
                fragment.onVisibilityChanged(false);
                fragment.getAdapter().getData().clear();
                if (result.items != null) {
                    fragment.getAdapter().getData().addAll(result.items);
                    fragment.notifyAdapterChanged();
                }
                fragment.showEmptyIfNeeded();
                // The followed-data flag is set only after the list is filled. The ids and the
                // count then go out under their two event keys.
                ScoreDataManager.getInstance(fragment.getSportType()).setFollowedDataLoaded(true);
                LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class)
                        .post(new AttentionMatchsEvent(fragment.getSportType(), result.ids));
                LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(count, fragment.getSportType(), fragment.getLeagueId()));
            }
        });
    }

    protected void removeEmptyHeaders() {
        //没有赛事的时间头部信息需要删除
        List<Integer> needRemovePositions = new ArrayList<>();
        // The first pass only collects positions, because removing inside this loop would shift
        // the indices under i.
        for (int i = 0; i < fragment.getAdapter().getData().size(); i++) {
            MultiItemEntity itemBean = fragment.getAdapter().getData().get(i);
            if (itemBean instanceof MatchTimeBean) {
                //如果是具体时间的类型
                MatchTimeBean timeBean = (MatchTimeBean) itemBean;
                // A time header survives only when some score row has both the same formatted day
                // and the same status as the header.
                String headTime = TimeUtils.formatDay(timeBean.getMatchTime());
                boolean exists = false;
                for (MultiItemEntity bean : fragment.getAdapter().getData()) {
                    if (bean instanceof MatchScheduleScoreBean) {
                        MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) bean;
                        String timeString = TimeUtils.formatDay(scoreBean.getMatch().matchTime);
                        if (headTime.equals(timeString)) {
                            if (scoreBean.getMatch().status == timeBean.getStatus()) {
                                exists = true;
                                break;
                            }
                        }
                    }
                }
                if (!exists) {
                    //没有赛事需要删除对应的标题和头信息
                    needRemovePositions.add(i);
                }
            } else if (itemBean instanceof MatchScoreRootBean) {
                //是分类标题，需要判断对应类是否还有赛事
                MatchScoreRootBean headBean = (MatchScoreRootBean) itemBean;
                boolean exists = false;
                for (MultiItemEntity scoreEntity : fragment.getAdapter().getData()) {
                    if (scoreEntity instanceof MatchScheduleScoreBean) {
                        MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) scoreEntity;
                        // A category header survives when any score row has a data type equal to
                        // the header's type.
                        if (headBean.type == scoreBean.getDataType()) {
                            exists = true;
                            break;
                        }
                    }
                }
                //没有赛事需要删除对应的标题和头信息
                if (!exists) {
                    needRemovePositions.add(i);
                }
            }
        }
        // Positions are gathered in ascending order. Example: with [2, 5], removing 2 first shifts
        // the old 5 down to 4, which is 5 minus k = 1.
        for (int k = 0; k < needRemovePositions.size(); k++) {
            Integer position = needRemovePositions.get(k);
            //前面已移除的条目数需要从位置中减去
            fragment.getAdapter().remove(position - k);
        }
        //移除了对应的条目后，更新对应的root信息
        refreshRootTitles();

    }

    private void refreshRootTitles() {
        // Counts are taken after the removals. A header of type 1 shows entry 2 of the array, type
        // 3 entry 3 and type 4 entry 4. Any other type keeps its text.
        int[] matchTypes = ScoreDataUtil.countDataTypes(fragment.getDataList());
        for (int i = 0; i < fragment.getAdapter().getData().size(); i++) {
            MultiItemEntity entity = fragment.getAdapter().getData().get(i);
            if (entity instanceof MatchScoreRootBean) {
                MatchScoreRootBean headBean = (MatchScoreRootBean) entity;
                switch (headBean.type) {
                    case 1:
                        headBean.setValue(String.format(AppUtils.getString(R.string.ji), matchTypes[2]));
                        break;
                    case 3:
                        headBean.setValue(String.format(AppUtils.getString(R.string.jy), String.valueOf(matchTypes[3])));
                        break;
                    case 4:
                        headBean.setValue(String.format(AppUtils.getString(R.string.jf), String.valueOf(matchTypes[4])));
                        break;
                }
                // Every root header is notified, including those whose text the switch left
                // unchanged.
                fragment.getAdapter().notifyItemChanged(i);
            }
        }
    }
}
