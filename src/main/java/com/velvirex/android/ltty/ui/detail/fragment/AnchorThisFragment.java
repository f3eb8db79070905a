/*
 * Lists the anchors tied to one match: a two-column header grid of this match's anchors, with a
 * "more" button that reveals them in steps, and below it a grid of anchors from other matches. The
 * match id and e-sport flag come from the arguments and are passed to the view model's
 * loadAnchorGroup. Its result is observed here and fills both adapters, the texts and the
 * visibility. Pull-to-refresh, the error retry, match status events, a periodic refresh event and
 * every resume after the first all reload the same request. Taps open a live room or the replay
 * player, or toggle an appointment or a follow, and the last two need a logged-in user.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.player.util.ToastUtils;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.anchor.AnchorRecordBean;
import com.velvirex.android.anchor.MatchAnchorGroup;
import com.velvirex.android.anchor.MatchLiveAnchor;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.data.live.data.entity.AttentionResult;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.AppointmentDialog;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.im.entity.PsStatus;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.adapter.AnchorThisHeadAdapter;
import com.velvirex.android.ltty.ui.detail.vm.AnchorThisVM;
import com.velvirex.android.ltty1.data.LiveVideoParams;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.routerApi.IAnchorDetailProvider;

import java.util.List;

/**
 * 本场主播
 */
@Route(path = "/SCORE/AnchorThisFragment")
public class AnchorThisFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView mainRecycler;
    private PlaceholderView placeholderView;
    /**
     * Adapter for the other-match anchors, built by the provider found at "/LIVE/anchor_detail";
     * its header view holds the whole "this match" section, so it must exist before initHeader
     * runs.
     */
    private BaseQuickAdapter<AnchorInfo, BaseViewHolder> otherMatchAdapter;
    private int liveId;
    private String anchorId;
    private int matchIsEsport = 0; //用来标识matchId是否是ESportId
    private AnchorThisVM viewModel;
    /**
     * The first onResume is skipped because lazy loading reaches initData on its own. Later
     * resumes reload only once dataLoaded shows that initData has run.
     */
    private boolean skipFirstResume = true;
    private boolean dataLoaded;
    /**
     * This is the number of head anchors currently shown, where 0 means not yet laid out. Each load
     * resets it to 0; otherwise only refreshMoreButton changes it.
     */
    private int shownCount = 0;
    AnchorThisHeadAdapter headAdapter;
    /**
     * Full list of this match's anchors from the last successful load; headAdapter shows only a
     * prefix of it, as chosen by refreshMoreButton.
     */
    private List<MatchLiveAnchor> matchList;
    private View headerView;
    private RecyclerView headRecycler;
    private TextView titleText;
    private TextView moreButton;
    private TextView emptyText;
    private View otherMatchContainer;

    /**
     * A logged-in user goes straight to the appointment request behind a loading dialog. Anyone
     * else gets a confirmation dialog whose confirm button opens the login screen with request
     * code 3000.
     */
    private void handleAppointClick(View view, MatchLiveAnchor item) {
        if (isLoggedIn()) {
            showDialogLoading();
            appointAnchor(view, item);
        } else {
            AppointmentDialog appointmentDialog = new AppointmentDialog(getActivity());
            appointmentDialog.setSureOrCancelListener(new AppointmentDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    appointmentDialog.dismiss();
                }

                @Override
                public void sure() {
                    appointmentDialog.dismiss();
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
                }
            });
            appointmentDialog.show();
        }
    }

    /**
     * LIVE_ID may arrive as an int, as newInstance stores it, or as a string. getInt falls back to
     * -1, so any value of 0 or below triggers a second attempt that parses the string form.
     */
    private void readArguments() {
        // parameters
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                liveId = arguments.getInt("LIVE_ID", -1);
                if (0 >= liveId) {
                    liveId = StringUtils.toInt(arguments.getString("LIVE_ID"));
                }
            } catch (Exception e) {
                liveId = StringUtils.toInt(arguments.getString("LIVE_ID"));
            }

            try {
                // For e-sport matches the id is always re-read from the string form, overriding
                // the int read above; a string that fails to parse leaves the earlier value.
                matchIsEsport = arguments.getInt("LIVE_MATCH_IS_ESPORT", 0);
                if (matchIsEsport == 1) {
                    String string = arguments.getString("LIVE_ID", "0");
                    liveId = Integer.parseInt(string);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            anchorId = arguments.getString("anchorId");
        }
    }

    /**
     * Inflates the header layout against mainRecycler without attaching it, then hands it to
     * otherMatchAdapter as a header so the head grid scrolls with the other-match grid.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.evj, mainRecycler, false);
        headRecycler = headerView.findViewById(R.id.tpd);
        titleText = headerView.findViewById(R.id.g);
        moreButton = headerView.findViewById(R.id.tpf);
        emptyText = headerView.findViewById(R.id.tpj);
        moreButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                refreshMoreButton();
            }
        });
        otherMatchContainer = headerView.findViewById(R.id.tpb);

        headAdapter = new AnchorThisHeadAdapter();
        headRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        headRecycler.setAdapter(headAdapter);
        otherMatchAdapter.addHeaderView(headerView);
    }

    private boolean isLoggedIn() {
        // Login is judged only by whether LoginManager has user info.
        return LoginManager.getUserInfo() != null;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void refreshData() {
        viewModel.loadAnchorGroup(liveId, matchIsEsport);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ez9;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.evq);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        mainRecycler = (RecyclerView) findView(R.id.evw);
        mainRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        initRefreshLayout();
        otherMatchAdapter = ((IAnchorDetailProvider) ARouter.getInstance()
                .build("/LIVE/anchor_detail")
                .navigation())
                .createAdapter();
        mainRecycler.setAdapter(otherMatchAdapter);
        initHeader();
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
        showPageLoading();
    }

    /**
     * Shared by the four sport status channels. Events for other match ids are ignored, and a
     * status of 3 or 4 schedules a full reload after one second.
     */
    private Observer<PsStatus> statusObserver = new Observer<PsStatus>() {
        @Override
        public void onChanged(PsStatus status) {
            if (null == status) {
                return;
            }
            if (liveId != status.getMatchId()) {
                return;
            }

            if ((status.getStatus() == 4 || status.getStatus() == 3) && mainRecycler != null) {
                mainRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed reload checks that the activity is still present and not
                        // finishing, because the fragment may have gone away during the delay.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            initData();
                        }
                    }
                }, 1000);
            }
        }
    };

    @Override
    protected void bindEvent() {
        // The retry shows the page loader again and repeats the same load that refreshData issues.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                viewModel.loadAnchorGroup(liveId, matchIsEsport);
            }
        });
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                enterLive(position);
            }
        });
        headAdapter.setOnItemChildClickListener((adapter, view1, position1) -> onItemChildClick(adapter, view1, position1));
        // Tapping an other-match anchor opens that anchor's live room and closes the current
        // activity; a failed item lookup is swallowed and nothing happens.
        otherMatchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnchorInfo anchor = null;
                try {
                    anchor = (AnchorInfo) adapter.getItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (anchor != null) {
                    LiveLauncher.launch(getActivity(),
                            new LiveParams(anchor.getAnchorId()));
                    getActivity().finish();
                }
            }
        });
        // 主播信息加载完成
        viewModel.anchorGroupLive.observe(this, new Observer<LiveDataResult<MatchAnchorGroup>>() {
            @Override
            public void onChanged(LiveDataResult<MatchAnchorGroup> result) {
                // The refresh spinner and both loaders are cleared before the result is checked,
                // so they close on failure too.
                getRefreshLayout().finishRefresh();
                hidePageLoading();
                hideDialogLoading();
                if (result.isSuccess()) {
                    MatchAnchorGroup group = result.getData();
                    matchList = group.getMatchList();
                    List<AnchorInfo> otherMatchList = group.getOtherMatchList();
                    String matchStatus = group.getMatchStatus();
                    //如果比赛状态为完场，显示没有历史直播，否则显示尚未有主播直播
                    if ("3".equals(matchStatus)) {
                        titleText.setText(AppUtils.getString(R.string.a4));
                        emptyText.setText("本场比赛没有历史直播哦～看看其他主播吧～～");
                    } else {
                        titleText.setText(AppUtils.getString(R.string.am));
                        emptyText.setText("本场比赛尚未有主播直播哦～看看其他主播吧～～");
                    }
                    if (matchList.isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        headRecycler.setVisibility(View.GONE);
                    } else {
                        headRecycler.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    }
                    if (otherMatchList.isEmpty()) {
                        otherMatchContainer.setVisibility(View.GONE);
                    } else {
                        otherMatchContainer.setVisibility(View.VISIBLE);
                    }

                    // With no anchors in either list the whole page switches to its empty state.
                    if (otherMatchList.isEmpty() && matchList.isEmpty()) {
                        showPageEmpty(AppUtils.getString(R.string.jg));
                    }

                    // A top padding of 8dp applies only while other-match anchors exist; otherwise
                    // both top and bottom padding are cleared.
                    int padding;
                    if (!otherMatchList.isEmpty()) {
                        padding = (int) AppUtils.getDimension(R.dimen.dp_8);
                        mainRecycler.setPadding(0, padding, 0, 0);
                    } else {
                        padding = 0;
                        mainRecycler.setPadding(0, padding, 0, padding);
                    }
                    // The status is stored in headAdapter, and onItemChildClick later reads it to
                    // choose between replay, live room and appointment.
                    headAdapter.setStatus(matchStatus);
                    // Resetting shownCount makes refreshMoreButton redo the first layout for the
                    // new list instead of growing the old one.
                    shownCount = 0;
                    refreshMoreButton();
                    otherMatchAdapter.setNewData(otherMatchList);
                } else {
                    showPageError(result.getMessage());
                }
            }
        });

        // 观察比赛状态
        LiveEventBus.get("status_football_single", PsStatus.class)
                .observe(this, statusObserver);
        LiveEventBus.get("status_basketball_single", PsStatus.class)
                .observe(this, statusObserver);
        LiveEventBus.get("status_tennisball_single", PsStatus.class)
                .observe(this, statusObserver);
        LiveEventBus.get("status_baseball_single", PsStatus.class)
                .observe(this, statusObserver);
        // The periodic refresh event reloads only while the fragment is resumed, so hidden pages
        // do not issue requests.
        LiveEventBus.get("KEY_REFRESH_RATE_180S", TimeToRefreshScoreDataEvent.class)
                .observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
                    @Override
                    public void onChanged(TimeToRefreshScoreDataEvent event) {
                        if (isResumed() && viewModel != null) {
                            viewModel.loadAnchorGroup(liveId, matchIsEsport);
                        }
                    }
                });
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Same flow as a tap on an other-match anchor, applied to a head-grid item: launch that
     * anchor's live room, then finish the activity.
     */
    private void enterLive(int position) {
        MatchLiveAnchor anchor = null;
        try {
            anchor = headAdapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (anchor != null) {
            LiveLauncher.launch(getActivity(),
                    new LiveParams(anchor.getAnchorId()));
            getActivity().finish();
        }
    }

    /**
     * Builds the replay parameters from the anchor record. If playAddr is null the exception is
     * caught and the play URL stays empty, and the player is opened anyway.
     */
    private void openPlayer(MatchLiveAnchor anchor) {
        String canPlayUrl = "";
        AnchorRecordBean.RecordAddrBean playAddr = anchor.getPlayAddr();
        try {
            canPlayUrl = playAddr.getCanPlayUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveVideoParams params = new LiveVideoParams();
        params.setAnchorId(anchor.getAnchorId());
        params.setUserId(anchor.getUserId());
        params.setPlayUrl(canPlayUrl);
        params.setTitle(anchor.getLiveTitle());
        params.setThumbUrl(anchor.getScreenShotUrl());
        params.setRecordId(anchor.getRecordId());

        ARouter.getInstance().build("/LIVE/LiveVideoActivity")
                .withSerializable("params", params)
                .navigation(getActivity());
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadAnchorGroup(liveId, matchIsEsport);
        dataLoaded = true;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * The anchor comes from the clicked adapter's data, which is headAdapter's current prefix, so
     * position indexes that prefix.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MatchLiveAnchor anchor = (MatchLiveAnchor) adapter.getData().get(position);
        if (view.getId() == R.id.tw5) {
            VibratorManager.INSTANCE.vibrate();

            String status = headAdapter.getStatus();

            // The head adapter's match status picks the action: "3" opens the replay, "2" opens
            // the live room and finishes the activity, and any other value toggles the
            // appointment.
            if ("3".equals(status)) {
                // 直播结束。观看回播视频
                openPlayer(headAdapter.getItem(position));
            } else if ("2".equals(status)) {
                // 直播中。跳转主播房间
                if (anchor != null) {
                    LiveLauncher.launch(getActivity(),
                            new LiveParams(anchor.getAnchorId()));
                    getActivity().finish();
                }
            } else {
                handleAppointClick(view, anchor);
            }
        } else if (view.getId() == R.id.tw9) {
            // The follow button sends logged-out users straight to the login screen with the same
            // request code 3000, with no confirmation dialog.
            if (!isLoggedIn()) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
                return;
            }
            if (anchor != null) {

                // An isFocused of 1 means the user already follows this anchor, so only a toast is
                // shown and no request is made.
                if (anchor.getIsFocused() == 1) {
                    // 已关注
                    ToastUtils.show(getContext(), "已关注");
                } else {
                    showDialogLoading();
                    viewModel.attention(anchor.getUserId(), true, new LifecycleCallback<AttentionResult>(this) {
                        @Override
                        public void onSuccess(AttentionResult result) {
                            hideDialogLoading();
                            ToastUtils.show(getContext(), "关注成功");
                            // On success the anchor object is marked as followed in place and only
                            // its row is redrawn.
                            anchor.setIsFocused(1);
                            headAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            hideDialogLoading();
                            ToastUtils.show(getContext(), TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.g4) : msg);
                        }
                    });
                }
            }
        }

    }

    /**
     * Stores the match id as an int, so readArguments succeeds on its first getInt path unless the
     * id is 0 or below.
     */
    public static AnchorThisFragment newInstance(int matchId, String anchorId) {

        Bundle args = new Bundle();
        args.putInt("LIVE_ID", matchId);
        args.putString("anchorId", anchorId);
        AnchorThisFragment fragment = new AnchorThisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        // Arguments are read right after the view model is obtained, so liveId and matchIsEsport
        // are set before any load uses them.
        viewModel = getViewModel(AnchorThisVM.class);
        readArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            if (dataLoaded) {
                viewModel.loadAnchorGroup(liveId, matchIsEsport);
            }
        }
    }

    private void appointAnchor(View view, MatchLiveAnchor item) {
        // The current appointment state is captured before the request; the view model receives it
        // to choose between appointing and cancelling, and the callbacks use it to pick their
        // messages.
        boolean isAppointed = item.isUserIsAppointment();
        viewModel.loadAnchorData(isAppointed, String.valueOf(liveId), item.getAnchorId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                hideDialogLoading();
                view.setEnabled(true);
                showToastMsgShort(isAppointed ? "取消成功" : "预约成功");
                // On success the flag is flipped in place and the whole head grid is redrawn so
                // the button shows the new state.
                item.setUserIsAppointment(!isAppointed);
                headAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                view.setEnabled(true);
                // The server message is shown when present; an empty one falls back to the local
                // cancel or appoint failure text.
                showToastMsgShort(TextUtils.isEmpty(msg) ? isAppointed ? "取消失败" : "预约失败" : msg);
            }
        });
    }

    /**
     * Decides how many of matchList the head grid shows and whether the "more" button stays
     * visible. shownCount is reset to 0 before each load, so after the first layout only the 2
     * state and states of 4 or more can grow the list.
     */
    private void refreshMoreButton() {
        // Before any successful load, matchList is null and the button simply hides.
        if (matchList == null) {
            moreButton.setVisibility(View.GONE);
            return;
        }
        int size = matchList.size();
        // First layout example: 3 anchors show 2 and leave the button visible; 5 anchors show 4; 0
        // anchors show an empty grid, and shownCount stays 0, equal to size, so the button hides.
        if (shownCount == 0) {
            //首次展示：不足3个全部展示，3个展示前2个，4个及以上展示前4个
            if (size < 3) {
                headAdapter.setNewData(matchList);
                shownCount = size;
            } else if (size == 3) {
                headAdapter.setNewData(matchList.subList(0, 2));
                shownCount = 2;
            } else if (size == 4) {
                headAdapter.setNewData(matchList);
                shownCount = 4;
            } else if (size > 4) {
                headAdapter.setNewData(matchList.subList(0, 4));
                shownCount = 4;
            }
        } else if (shownCount == 2) {
            //展示2个的时候，如果数量超过2个，则展示全部
            if (size > 2) {
                headAdapter.setNewData(matchList);
                shownCount = size;
            }
        } else if (shownCount >= 4) {
            //展示4个及以上的时候，如果数量超过已展示数量，则再多展示2个
            if (size > shownCount) {
                // Each tap adds two more, capped at the list size; with 7 anchors the count goes
                // 4, then 6, then 7, and the button disappears on the last step.
                shownCount = Math.min(shownCount + 2, size);
                headAdapter.setNewData(matchList.subList(0, shownCount));
            }
        }
        // The button stays visible exactly while some anchors of matchList remain unshown.
        if (shownCount == size) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
    }

}
