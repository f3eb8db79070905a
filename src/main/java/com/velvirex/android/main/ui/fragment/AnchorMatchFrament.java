/*
 * Shows the live anchors for one match type, with a header holding hot anchors and a rookie list,
 * and opens a live room when any entry is tapped. initVM reads the type and group name from the
 * arguments and keys the view model by the type. startMatch is then triggered on first load, on
 * resume when a refresh is due, on each 30-second bus tick while resumed, and two seconds after an
 * anchor-info message of the same live type. Every emission of matchResult ends the pull refresh
 * and is rendered by handleAnchorResult into the header, the adapter, an empty page or an error
 * page.
 */
package com.velvirex.android.main.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.data.live.data.entity.Anchor;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHot;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotGroup;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.utils.AnchorTitleBuilder;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.main.anchor.adapter.AnchorsAdapter;
import com.velvirex.android.main.vm.AnchorMatchVM;
import com.velvirex.android.main.widget.AnchorHotLayout;

import java.util.ArrayList;
import java.util.List;

public class AnchorMatchFrament extends BaseAnchorFragment {

    private AnchorMatchVM viewModel;

    private String matchType;
    private boolean paused = false;
    private String groupName;

    public AnchorMatchFrament() {
    }

    /**
     * The keys written here must match the ones initVM reads back; a null value is read there as
     * "" because Bundle.getString with a default returns the default for null.
     */
    public static AnchorMatchFrament newInstance(String matchType, String groupName) {
        AnchorMatchFrament fragment = new AnchorMatchFrament();
        Bundle bundle = new Bundle();
        bundle.putString("matchType", matchType);
        bundle.putString("groupName", groupName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onRefreshData() {
        refreshData(false);
    }

    private final Runnable emptyTask = () -> {
    };

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // finishRefresh runs before the result is checked, so the pull indicator stops on failure
        // as well as on success.
        viewModel.matchResult.observe(this, anchorLiveDataResult -> {
            finishRefresh();
            if (!paused) {
                handler.removeCallbacks(emptyTask);
                handler.postDelayed(emptyTask, 5 * 60 * 1000);
            }
            handleAnchorResult(anchorLiveDataResult);
        });
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class)
                .observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
                    @Override
                    public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
                        // Ticks arrive whether or not this tab is visible; only a resumed fragment
                        // whose view model exists reloads.
                        if (isResumed() && viewModel != null) {
                            viewModel.startMatch();
                        }
                    }
                });
        LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class)
                .observe(this, new Observer<AnchorInfo>() {
                    @Override
                    public void onChanged(AnchorInfo anchorInfo) {
                        if (anchorInfo != null) {
                            if (anchorInfo.getLiveType().equals(matchType)) {
                                // refreshPending throttles bursts: the first matching message
                                // schedules refreshTask two seconds later, and later messages are
                                // ignored until it runs. For example, five messages within one
                                // second cause a single reload.
                                if (handler != null && !refreshPending) {
                                    handler.removeCallbacks(refreshTask);
                                    handler.postDelayed(refreshTask, 2 * 1000);
                                    refreshPending = true;
                                }
                            }
                        }
                    }
                });
        hotLayout.setOnItemClickListener((adapter, view, position) -> {
            onHotItemClick(adapter, view, position);
        });
        hotLayout.setMoreOnClickListener((view) -> {
            onMoreClick(view);
        });
        hotLayout.setRookieOnItemClickListener((adapter, view, position) -> {
            onRookieItemClick(adapter, view, position);
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A bad position or an item of another type is caught and logged here, so the tap
                // is simply dropped.
                try {
                    AnchorInfo item = (AnchorInfo)adapter.getItem(position);
                    if (item != null) {
                        launchLive(item);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        placeholderView.setPageErrorRetryListener((view) -> {
            onRetryClick(view);
        });

    }

    @Override
    protected void initData() {
        super.initData();
        refreshData(true);
    }


    @Override
    public void initVM() {
        // A missing bundle falls back to an empty one, so both fields become "" and setMatchKey
        // still gets a non-null key.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        matchType = bundle.getString("matchType", "");
        groupName = bundle.getString("groupName", "");
        viewModel = getViewModel(AnchorMatchVM.class);
        viewModel.setMatchKey(matchType);
    }

    private List<AnchorInfo> anchorList2;
    private AnchorsAdapter adapter;
    private AnchorHotLayout hotLayout;

    @Override
    protected void initView() {
        super.initView();
        anchorList.setPadding(0, CommondUtil.dpToPxInt(0), 0, 0);
        anchorList2 = new ArrayList<>();
        adapter = new AnchorsAdapter(anchorList2);
        // The hot layout is added as a header, so the hot and rookie sections scroll together with
        // the anchor rows.
        adapter.setHasStableIds(true);
        hotLayout = new AnchorHotLayout(getActivity(), matchType);
        adapter.addHeaderView(hotLayout);
        anchorList.setAdapter(adapter);
    }

    @Override
    protected void loadOnResume() {
        paused = false;
        // needRefresh is cleared after the check, so a later resume does not reload again unless
        // something sets it.
        if (needRefresh) {
            refreshData(false);
        }
        needRefresh = false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // paused is read by the matchResult observer and is reset to false in loadOnResume.
        paused = true;
        handler.removeCallbacks(emptyTask);
    }

    private boolean refreshPending;
    /**
     * The flag is cleared only after refreshData, so messages that arrive during the delay do not
     * schedule a second run.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshData(false);
            refreshPending = false;
        }
    };

    /**
     * A null or failed result shows the error page. Success with null data shows an empty page.
     * Otherwise the main list is the match-live list followed by the one sport list picked by
     * matchType, and every other type gets only the match-live list.
     */
    private void handleAnchorResult(LiveDataResult<Anchor> anchorLiveDataResult) {
        hidePageLoading();
        if (anchorLiveDataResult != null && anchorLiveDataResult.isSuccessed()) {
            Anchor data = anchorLiveDataResult.getData();
            if (data == null) {
                showPageEmpty("网络异常，请稍后再试");
                return;
            }
            // The hot group stays without hots when the hot list is empty, but it is still bound
            // so the header gets the title info.
            AnchorHotGroup hotGroup = new AnchorHotGroup();
            if (!data.getHotAnchorList().isEmpty()) {
                hotGroup.setHots(data.getHotAnchorList());
            }
            List<AnchorInfo> list = new ArrayList<>();
            if (!data.getMatchLiveList().isEmpty()) {
                list.addAll(data.getMatchLiveList());
            }
            if ("1".equals(matchType)) {
                //足球赛事
                if (!data.getFootballMatch().isEmpty()) {
                    list.addAll(data.getFootballMatch());
                }
            } else if ("2".equals(matchType)) {
                //篮球赛事
                if (!data.getBasketballMatch().isEmpty()) {
                    list.addAll(data.getBasketballMatch());
                }
            } else if ("5".equals(matchType)) {
                //网球赛事
                if (!data.getTennisMatch().isEmpty()) {
                    list.addAll(data.getTennisMatch());
                }
            } else if ("3".equals(matchType)) {
                //棒球赛事
                if (!data.getBaseballMatch().isEmpty()) {
                    list.addAll(data.getBaseballMatch());
                }
            }
            hotGroup.setTitleInfo(AnchorTitleBuilder.buildTitleInfo(groupName, matchType));
            // fixData is applied to the merged list before it is copied into the adapter's backing
            // list.
            viewModel.fixData(list);
            hotLayout.bindHotGroup(hotGroup);
            // The rookie list is rebound for every match type except "14"; for that type the
            // header keeps whatever rookie list it already had.
            if (!"14".equals(matchType)) {
                List<AnchorInfo> rookieList = data.getRookieMatch();
                //新人大厅
                viewModel.fixData(rookieList);
                hotLayout.bindRookieList(rookieList);
            }
            hotLayout.setTitleLayoutVisible(!list.isEmpty());
            // anchorList2 is the adapter's own backing list, so it is cleared and refilled in
            // place rather than replaced.
            anchorList2.clear();
            anchorList2.addAll(DefaultV.orEmpty(list));
            adapter.notifyDataSetChanged();
            // The empty page carries a button whose label is the second argument here, and its
            // image is picked by groupName.
            if (list.isEmpty()) {
                showPageEmptyAndGoBackHomePage("暂无数据，其他内容也精彩！", "返回首页");
                getPlaceholderView().setEmptyImage(getPlaceholderView().getEmptyImage(
                        groupName));
            }
        } else {
            showPageError("网络出了小差，连接失败~");
        }
    }

    private void refreshData(boolean showPageLoading) {
        if (showPageLoading) {
            showPageLoading();
        }
        if (viewModel != null) {
            viewModel.startMatch();
        }
    }

    private void onRetryClick(View view) {
        // This listener serves both the error page and the empty page. Only the button label
        // passed in handleAnchorResult switches tabs through the bus; any other button reloads
        // with full-page loading.
        if ("返回首页".equals(((TextView) view).getText().toString())) {
            LiveEventBus.get("switch_tab_event", String.class).post("全部");
        } else {
            refreshData(true);
        }
    }

    private void onRookieItemClick(BaseQuickAdapter adapter, View view, int position) {
        AnchorInfo item = (AnchorInfo)adapter.getItem(position);
        if (item != null) {
            launchLive(item);
        }
    }

    /**
     * Posts an empty string on the rookie tab-switch key; the view is not used.
     */
    private static void onMoreClick(View view) {
        LiveEventBus.get("switch_tab_event_rookie",
                String.class).post("");
    }

    private void onHotItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            AnchorHot item = (AnchorHot)adapter.getItem(position);
            if (item != null) {
                // The last argument is 0 when the stored riskFlag is true, or when it was never
                // stored because the default is true, and 1 otherwise.
                launchLiveWithParams(item.getAnchorId(),
                        matchType,
                        SpUtil.getBoolean("riskFlag", true) ? 0 : 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
