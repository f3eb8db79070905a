/*
 * Shows one category of matches in a RecyclerView with date headers, and lets the user follow or
 * unfollow a match. The parent calls updateMatches, which refills matchItems in place and
 * refreshes the adapter. A follow tap sets the static selectedMatch and calls FollowedVM. On
 * success a MatchCollectEvent is posted on "KEY_MatchCollectEvent". Every instance observing that
 * key scans a copy of its adapter data on a background scheduler for rows with that matchId, then
 * updates their follow state on the main thread. Because selectedMatch is static, all instances
 * share one value, and the most recent tap in any page wins.
 */
package com.velvirex.android.ltty.ui.home.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.match.FollowedResultBean;
import com.velvirex.android.baselib.utils.DateUtil;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.widget.sticky.StickyLyoutDecoration;
import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchCollectEvent;
import com.velvirex.android.ltty.data.HotMatchScoreBean;
import com.velvirex.android.ltty.ui.p.ui.hotmatch.ScoreHotMatchAdapter;
import com.velvirex.android.ltty.ui.p.vm.FollowedVM;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotSearchResultSortFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView recyclerView;
    private ScoreHotMatchAdapter adapter;
    /**
     * updateMatches changes this list in place and then notifies the adapter; it never hands the
     * adapter a new list.
     */
    private List<MultiItemEntity> matchItems = new ArrayList<>();

    protected FollowedVM followedVM;

    private HomePlaceholderView placeholderView;

    /**
     * The three callbacks each format the match time of the item at position id with the same
     * pattern, so header and sticky text always agree. An item that is not a HotMatchScoreBean
     * uses time 0.
     */
    private StickyLyoutDecoration buildStickyDecoration() {
        StickyLyoutDecoration decoration = StickyLyoutDecoration.Builder.init(new PowerGroupListener() {
            String myStartTime = TimeUtils.dateToString(new Date());

            // groupTime is shared by the three callbacks, and each one sets it before reading it.
            String groupTime;

            @Override
            public String getGroupName(int id) {
                MultiItemEntity matchItem = adapter.getData().get(id);
                long startTime = matchItem instanceof HotMatchScoreBean ? ((HotMatchScoreBean) matchItem).getMatch().getMatchTime() : 0;
                groupTime = DateUtil.formatDate(startTime, BaseCommonConstant.p);
                return groupTime;
            }

            @Override
            public View getStickyView(int id) {
                //设置吸顶View
                MultiItemEntity matchItem = adapter.getData().get(id);
                long startTime = matchItem instanceof HotMatchScoreBean ? ((HotMatchScoreBean) matchItem).getMatch().getMatchTime() : 0;
                groupTime = DateUtil.formatDate(startTime, BaseCommonConstant.p);
                System.out.println("sTime:" + groupTime);
                // A new header view is inflated with no parent on every call.
                View view = getLayoutInflater().inflate(R.layout.lh, null, false);
                TextView textView = view.findViewById(R.id.me);
                textView.setText(groupTime);
                return view;
            }

            @Override
            public View getGroupView(int id) {
                MultiItemEntity matchItem = adapter.getData().get(id);
                long startTime = matchItem instanceof HotMatchScoreBean ? ((HotMatchScoreBean) matchItem).getMatch().getMatchTime() : 0;
                String sTime = DateUtil.formatDate(startTime, BaseCommonConstant.p);
                groupTime = sTime;
                View view = getLayoutInflater().inflate(R.layout.li, null, false);
                TextView textView = view.findViewById(R.id.me);
                textView.setText(groupTime);
                return view;
            }
        })
                .setGroupHeight(DensityUtil.dp2px(getContext(), 40))
                .setStickyHeight(DensityUtil.dp2px(getContext(), 28))
                .setDivideHeight(DensityUtil.dp2px(getContext(), 4))
                .setGroupBackground(Color.TRANSPARENT)
                .setDivideColor(Color.TRANSPARENT)
                .build();
        return decoration;
    }

    private void setupRecyclerView() {
        adapter = new ScoreHotMatchAdapter(getContext(), matchItems);

        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        //VERTICAL
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        StickyLyoutDecoration stickyLyoutDecoration = buildStickyDecoration();
        recyclerView.addItemDecoration(stickyLyoutDecoration);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    public void updateMatches(List<HotMatchScoreBean> data, String errorMsg) {
        // Null data leaves an empty list. The adapter check covers calls made before initView has
        // built the adapter. An empty list shows errorMsg, or the default text when errorMsg is
        // empty.
        matchItems.clear();
        if (data != null) {
            matchItems.addAll(data);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (data == null || data.size() == 0) {
            showPageEmpty(TextUtils.isEmpty(errorMsg) ? "未搜索到相关内容" : errorMsg);
        } else {
            hidePage();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        // clear() disposes every pending position scan, so none of them can touch the adapter
        // after destruction.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * The field is set when the fragment is constructed, before any observer can add to it.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    // 收到关注事件后更新对应条目的关注状态
    Observer<MatchCollectEvent> collectEventObserver = new Observer<MatchCollectEvent>() {
        @Override
        public void onChanged(MatchCollectEvent event) {
            // The scan runs on the SchedulersUtils scheduler over a copy of the adapter data, and
            // each emitted position is handled on the main thread. Any error is only printed.
            Observable<Integer> obs = findMatchPositions(event.getMatchId()).subscribeOn(SchedulersUtils.getScheduler()).observeOn(AndroidSchedulers.mainThread());
            disposables.add(obs.subscribe((Integer position) -> updateFocusState(event, position), Throwable::printStackTrace));
        }

        private void updateFocusState(MatchCollectEvent event, Integer position) throws Exception {
            // The final -1 sentinel fails this check and is ignored. The matchId is checked again
            // because updateMatches may have replaced the list after the copy was taken. Example:
            // the copy had the match at position 3, then a new search put a different match there,
            // so that row is left alone.
            if (position >= 0) {
                MultiItemEntity item = adapter.getItem(position);
                if (item == null || !(item instanceof HotMatchScoreBean)) {
                    return;
                }
                HotMatchScoreBean matchScoreBean = (HotMatchScoreBean) item;
                if (matchScoreBean.getMatch().getMatchId() != event.getMatchId()) {
                    return;
                }
                matchScoreBean.getMatch().focus = event.getFocus();
                try {
                    adapter.notifyItemChanged(position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };


    /**
     * 查找displayData中所有matchId匹配的position，最后发送 -1
     */
    private static void emitMatchPositions(List<MultiItemEntity> displayData, long matchId, ObservableEmitter<Integer> emitter) throws Exception {
        // Every matching row is emitted, so a match listed twice is updated twice. Example: rows
        // [A, B, A] searched for A emit 0, 2 and then -1.
        for (int i = 0; i < displayData.size(); i++) {
            MultiItemEntity data = displayData.get(i);
            if (data instanceof HotMatchScoreBean
                    && ((HotMatchScoreBean) data).getMatch().matchId == matchId) {
                emitter.onNext(i);
            }
        }
        emitter.onNext(-1);
        emitter.onComplete();
    }

    private Observable<Integer> findMatchPositions(long matchId) {
        // A copy of the adapter's list is taken now, so the scan does not read the live list.
        List<MultiItemEntity> displayData = new ArrayList<>(adapter.getData());
        // Observable.create is lazy: the copy above is made on the caller's thread, but the scan
        // runs only when subscribed, on the scheduler chosen there.
        return Observable.create(emitter -> emitMatchPositions(displayData, matchId, emitter));
    }

    public static HotSearchResultSortFragment newInstance() {
        return new HotSearchResultSortFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eoi;
    }

    @Override
    protected void initVM() {
        followedVM = getViewModel(FollowedVM.class);
        followedVM.setOwner(this);
    }

    @Override
    protected void initView() {

        placeholderView = (HomePlaceholderView) findView(R.id.r5);
        recyclerView = (RecyclerView) findView(R.id.xc);
        setupRecyclerView();
    }


    @Override
    public HomePlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    /**
     * As a static field, one value is shared by every instance of this class. The follow-success
     * observer reads it to choose which toast to show.
     */
    static HotMatchScoreBean selectedMatch;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on rn4 act. A logged-out user is sent to the login screen with request code
        // 3003 when the match is not followed and 3004 when it is. A logged-in user sees a loading
        // dialog while the match is followed when focus is 0 and unfollowed otherwise.
        MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
        if (!(item instanceof HotMatchScoreBean)) {
            return;
        }
        HotMatchScoreBean data = (HotMatchScoreBean) item;
        selectedMatch = data;
        switch (view.getId()) {
            case R.id.rn4:
                if (LoginManager.getUserInfo() == null) {
                    int focus = data.getMatch().focus;
                    Postcard route = ARouter.getInstance().build("/USER/LoginRegisterActivity");
                    route.navigation(getActivity(), (focus == 0) ? 3003 : 3004);
                } else {
                    showDialogLoading();
                    if (data.getMatch().focus == 0) {
                        followedVM.addFollowed(
                                selectedMatch.getMatch().getMatchId(),
                                selectedMatch.getMatch().sportType,
                                String.valueOf(selectedMatch.getMatch().leagueId),
                                selectedMatch.getMatch().getMatchTime(),
                                selectedMatch.getMatch().status
                        );
                    } else {
                        followedVM.cancelFollowed(selectedMatch.getMatch().getMatchId(),
                                selectedMatch.getMatch().sportType);
                    }
                }
                break;
        }
    }

    @Override
    protected void bindEvent() {
        // Every page observes the same key, so one follow change updates the row in all four pages
        // that hold that match.
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(this,
                collectEventObserver);
        followedVM.followedResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onError(int errorCode, @Nullable String errorMsg) {
                hideDialogLoading();
                showToastMsgShort("关注失败");
            }

            @Override
            public void onSuccess(FollowedResultBean data) {
                hideDialogLoading();
                // A toast with string h5 is shown only for a match whose status is 1, whose start
                // time is at least 300000 ms (five minutes) away, and whose sportType is 1 or 2.
                // Example: status 1, start in ten minutes, sportType 2 shows h5; any other case
                // shows the generic success text.
                if (selectedMatch.getMatch().getStatus() == 1 && selectedMatch.getMatch().getMatchTime() - System.currentTimeMillis() >= 300000) {
                    int i = data.sportType;
                    Constants.SportType.Companion companion = Constants.SportType.Companion;
                    if (i == 1 || i == 2) {
                        ToastUtils.show(getString(R.string.h5));
                    } else {
                        ToastUtils.show("关注成功");
                    }
                } else {
                    ToastUtils.show("关注成功");
                }
                // Posting focus 1 sends the new followed state to every observer, including this
                // page.
                LiveEventBus.get("KEY_MatchCollectEvent").post(
                        new MatchCollectEvent(data.matchId, 1, data.sportType)
                );
            }
        });

        followedVM.cancelResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onError(int errorCode, @Nullable String errorMsg) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }

            @Override
            public void onSuccess(Integer matchId) {
                hideDialogLoading();
                showToastMsgShort("取消成功");
                int sportType = (int) getTag();
                // Posting focus 0 clears the followed state in every page that shows this match.
                LiveEventBus.get("KEY_MatchCollectEvent").post(
                        new MatchCollectEvent(matchId, 0, sportType)
                );
            }
        });
    }
}
