/*
 * Shows an anchor's upcoming match appointments in a refreshable list, grouped under sticky
 * headers by match date, and lets a logged-in user book a match. AnchorZoneParams from the
 * arguments supply the anchor, the owner and a parent hash code plus index. The hash code and
 * index scope refresh-start, refresh-end and load-more bus events to a parent container. When
 * "from" is "zone" the page refreshes itself; otherwise it relies on the parent to start
 * refreshes. Refresh results from the view model get a matchDate derived from each matchTime
 * before display. A successful toggle flips the row locally and broadcasts the change to other
 * instances and listeners.
 */
package com.velvirex.android.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.baselib.data.live.data.entity.AnchorAppointment;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.AppointmentDialog;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.smartrefresh.CustomClassicsFooter;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.sticky.PowerfulStickyDecoration;
import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.ltty1.data.AnchorZoneParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.widget.AnchorReservationSelectDialog;
import com.velvirex.android.main.ui.adapter.AnchorReservationAdapter;
import com.velvirex.android.main.vm.AnchorReservationVM;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 按比赛时间展示预约列表
 */
@Route(path = "/LIVE/AnchorReservationRcvFragment")
public class AnchorReservationRcvFragment extends BaseRcvFragment {
    /**
     * Item clicks on this dialog open the chosen anchor's live room. onDestroyView dismisses it
     * before the view goes away.
     */
    private AnchorReservationSelectDialog selectDialog;

    /**
     * Built once in the field initializer, so getData can be read safely in the decoration and
     * observer callbacks.
     */
    private AnchorReservationAdapter reservationAdapter = new AnchorReservationAdapter(new ArrayList<>());
    private AnchorReservationVM anchorReservationVM;

    /**
     * Owner of the zone. handleAppointClick compares it with the logged-in user to refuse
     * self-appointment.
     */
    private String userId;
    /**
     * Assigned only in initView when arguments exist. loadMoreData, bindEvent and postRefreshEnd
     * all dereference it, so this fragment needs arguments.
     */
    private AnchorZoneParams zoneParams;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return reservationAdapter;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        anchorReservationVM = getViewModel(AnchorReservationVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dh;
    }

    @Override
    protected void initView() {
        super.initView();

        View placeHolderView = getPlaceholderView();
        try {
            // Forces a white placeholder background in day mode only. If the child view is
            // missing, the resulting exception is caught and printed.
            if (!SkinUpdateManager.getInstance().isNightMode()) {
                placeHolderView.findViewById(R.id.tw).setBackgroundColor(0xFFFFFFFF);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        placeHolderView.setClickable(false);
        // This single LayoutParams object is changed in whichever branch runs and written back.
        // With no arguments the height is left untouched.
        ViewGroup.LayoutParams layoutParams = placeHolderView.getLayoutParams();


        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("params");
            // A missing or wrongly typed "params" value yields a fresh AnchorZoneParams instead of
            // failing.
            if (serializable instanceof AnchorZoneParams) {
                zoneParams = (AnchorZoneParams)serializable;
            } else {
                zoneParams = new AnchorZoneParams();
            }
            String anchorId = zoneParams.getAnchorId();
            userId = zoneParams.getUserId();
            // An empty anchor id is not forwarded, so the view model keeps whatever anchor it
            // already had.
            if (!TextUtils.isEmpty(anchorId)) {
                anchorReservationVM.setAnchorId(anchorId);
            }

            if ("zone".equals(zoneParams.getFrom())) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                placeHolderView.setLayoutParams(layoutParams);
            } else {
                // In embedded mode pull-to-refresh is turned off, and refreshes arrive through the
                // parent's KEY_ANCHOR_REFRESH_START event instead.
                setRefreshEnabled(false);

                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                placeHolderView.setLayoutParams(layoutParams);

                // getDimension returns pixels, and the cast truncates them. For example, 40dp at a
                // density of 2.75 gives 110 px, which is added to the placeholder's existing top
                // padding.
                int dp_40 = (int)getResources().getDimension(R.dimen.dp_40);
                placeHolderView
                    .setPadding(getPlaceholderView().getPaddingLeft(),
                        getPlaceholderView().getPaddingTop() + dp_40,
                        getPlaceholderView().getPaddingRight(),
                        getPlaceholderView().getPaddingBottom());
            }
        }

        // The dialog is dismissed first, then the clicked AnchorInfo2 is examined. A roomStatus of
        // "1" opens the live room as is; any other status opens it on the "主播" tab. A null item or
        // empty anchor id shows a network toast instead.
        selectDialog = new AnchorReservationSelectDialog(getActivity(), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (selectDialog != null) {
                        selectDialog.dismiss();
                    }

                    AnchorInfo2 anchorInfo = (AnchorInfo2)adapter.getData().get(position);
                    if(anchorInfo != null && !TextUtils.isEmpty(anchorInfo.getAnchorId())) {
                        if ("1".equals(anchorInfo.getRoomStatus())) {
                            // 当前在直播
                            LiveLauncher.launch(getActivity(), new LiveParams(anchorInfo.getAnchorId()));
                        } else {
                            LiveParams liveParams =
                                new LiveParams(anchorInfo.getAnchorId());
                            liveParams.setTabName("主播");
                            LiveLauncher.launch(getActivity(), liveParams);
                        }
                    } else {
                        showToastMsgShort("网络出了小差，连接失败~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The cast assumes the refresh layout's footer is a CustomClassicsFooter. The footer text
        // set here appears once the list is finished with no more data.
        CustomClassicsFooter customClassicsFooter =
                (CustomClassicsFooter)refreshLayout.getRefreshFooter();
        customClassicsFooter.setTextNothing("我是有底线的人");
        customClassicsFooter.setTextNothingColor(0xFFD9D9D9);

        PowerfulStickyDecoration decoration =
                PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
                    // Items whose matchDate values are equal share one sticky header. An
                    // out-of-range position yields an empty name.
                    @Override
                    public String getGroupName(int position) {
                        String date = "";
                        try {
                            AnchorAppointment anchorAppointment =
                                    reservationAdapter.getData().get(position);
                            date = anchorAppointment.getMatchDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return date;
                    }

                    @Override
                    public View getGroupView(final int position) {
                        // The inflated root is cast to TextView. If the cast or the lookup fails,
                        // the exception is caught and the view is returned without text.
                        View view = getLayoutInflater().inflate(R.layout.yg, null, false);
                        try {
                            AnchorAppointment anchorAppointment =
                                    reservationAdapter.getData().get(position);
                            String date = anchorAppointment.getMatchDate();

                            ((TextView)view).setText(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return view;
                    }
                }).setGroupHeight(DensityUtil.dp2px(getContext(), 20f))
                        .setGroupBackground(0)
                        .setCacheEnable(false).build();
        recyclerView.addItemDecoration(decoration);


        // Sets the starting background in day mode; after that, updatePlaceholderBackground
        // maintains it on every adapter change.
        if (!SkinUpdateManager.getInstance().isNightMode()) {
            recyclerView.setBackgroundColor(0xFFFFFFFF);
        }
    }

    @Override
    protected void onItemClick(final BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void loadMoreData() {
        // Besides asking the view model for the next page, this tells the parent, keyed by its
        // hash code, which child index started loading more.
        anchorReservationVM.loadMore();

        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_START____" + zoneParams.getParentHashCode(),
                Integer.class)
            .post(zoneParams.getIndex());
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();

        LiveEventBus.get("KEY_LIVE_ANCHOR_APPOINT_MENT_CHANGED",
                Integer.class)
            .observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer paramsHashCode) {
                    // The payload is the poster's hashCode. The instance that made the change
                    // skips the refresh because it already updated its row locally, while every
                    // other instance reloads.
                    if (AnchorReservationRcvFragment.this.hashCode() != paramsHashCode.intValue()) {
                        refreshData();
                    }
                }
            });



        LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + zoneParams.getParentHashCode(),
                Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer index) {
                        // The index payload is ignored, so every child listening under the same
                        // parent hash code refreshes.
                        refreshData();
                    }
                });


        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                .observe(this, (event) -> {
                    // A score-data tick rebinds every row, but only when the list is non-empty.
                    onScoreDataRefresh(event);
                });

        anchorReservationVM.refreshData.observe(this, (liveDataResult) -> {
            onReservationData(liveDataResult);
        });

        if (reservationAdapter != null) {
            // Every kind of data change, including moves and payload updates, re-runs the
            // background choice, so the color follows the row count.
            reservationAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    updatePlaceholderBackground();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    updatePlaceholderBackground();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    updatePlaceholderBackground();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    updatePlaceholderBackground();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                     super.onItemRangeRemoved(positionStart, itemCount);
                    updatePlaceholderBackground();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    updatePlaceholderBackground();
                }
            });
        }
    }

    /**
     * Only acts in day mode. A non-empty list gets 0xFFF8FAFF and an empty list gets plain white;
     * in night mode the background is left alone.
     */
    private void updatePlaceholderBackground() {
        if (reservationAdapter != null && recyclerView != null) {
            List list = reservationAdapter.getData();
            if (!SkinUpdateManager.getInstance().isNightMode()) {
                if (list != null && list.size() > 0) {
                    recyclerView.setBackgroundColor(0xFFF8FAFF);
                } else {
                    recyclerView.setBackgroundColor(0xFFFFFFFF);
                }
            }
        }
    }

    private void onScoreDataRefresh(TimeToRefreshScoreDataEvent event) {
        if (reservationAdapter != null && !reservationAdapter.getData().isEmpty()) {
            reservationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the refresh-end event and stops the loading state before any checks, so even a null
     * result releases the parent. On success with rows, each matchTime is parsed to a long and
     * formatted as "yyyy-MM-dd" into matchDate for the sticky headers. A success with no rows only
     * shows the empty page and leaves the old data in place. A failure always clears the rows,
     * then shows the empty page when the network is connected or the error page when it is
     * offline.
     */
    private void onReservationData(LiveDataResult reservationData) {
        postRefreshEnd();
        finishLoading();
        if (reservationData == null) {
            return;
        }

        if (reservationData.isSuccess()) {
            List list = (List)reservationData.getData();
            if (list != null && list.size() > 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AnchorAppointment anchorAppointment = (AnchorAppointment)list.get(i);
                    long time = StringParser.toLong(anchorAppointment.getMatchTime());
                    String date = TimeUtil.formatTime(time, "yyyy-MM-dd");
                    anchorAppointment.setMatchDate(date);
                }

                reservationAdapter.setNewData(list);
                // Load-more is enabled and then immediately finished with no more data, so the
                // footer shows its no-more text under the list.
                setLoadMoreEnabled(true);
                getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                showPageEmpty("暂无预告\n看看其他内容吧~");
            }
        } else {
            // 加载失败
            if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                reservationAdapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无预告\n看看其他内容吧~");
            } else {
                reservationAdapter.setNewData(new ArrayList<>());
                showPageError(reservationData.getMessage());
            }
        }
    }

    /**
     * Tells the parent, through its hash code, that the child at this index finished refreshing.
     */
    private void postRefreshEnd() {
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + zoneParams.getParentHashCode(),
                Integer.class)
            .post(zoneParams.getIndex());
    }

    @Override
    protected void refreshData() {
        // 预约列表刷新接口
        anchorReservationVM.refresh();
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only the appointment button reacts. A button reading "未开赛" is ignored, and an item that
        // is already appointed goes no further, so this path only reaches toggleAppointment for
        // unappointed items.
        if (R.id.fp == id) {
            TextView textView = (TextView)view;
            String text = textView.getText().toString();
            if ("未开赛".equals(text)) {
                return;
            }

            VibratorManager.INSTANCE.vibrate();

            if (!((AnchorAppointment)adapter.getData().get(position)).isUserIsAppointment()) {
                handleAppointClick(view, position);
            }
        }
    }

    private void handleAppointClick(View view, int position) {
        if (LoginManager.isLogin()) {
            // The logged-in id is turned into a string to compare with userId; for example, the
            // number 42 becomes "42". An empty userId skips the check.
            if (!TextUtils.isEmpty(userId) && userId.equals(LoginManager.getUserId() + "")) {
                ToastUtils.showShort("不能预约自己的直播哦~");
            } else {
                toggleAppointment(view, position);
            }
        } else {
            // Logged-out users are offered login. Confirming dismisses the dialog and starts the
            // login screen; cancelling only dismisses.
            AppointmentDialog dialog = new AppointmentDialog(getActivity());
            dialog.setSureOrCancelListener(new AppointmentDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void sure() {
                    dialog.dismiss();

                    gotoLogin();
                }
            });
            dialog.show();
        }
    }


    protected void gotoLogin() {
        // Started for a result with request code 3000.
        ARouter.getInstance().build("/USER/LoginRegisterActivity")
            .navigation(getActivity(), 3000);
    }


    /**
     * The button stays disabled until either callback re-enables it, which blocks repeat taps
     * while the request runs. isAppointed is captured before the call, so the toast text and the
     * flipped state both refer to the state at tap time.
     */
    private void toggleAppointment(final View view, final int position) {
        final AnchorAppointment anchorAppointment =
                reservationAdapter.getData().get(position);
        view.setEnabled(false);
        final boolean isAppointed = anchorAppointment.isUserIsAppointment();
        // 预约接口
        anchorReservationVM.submitAppointment(isAppointed,
                anchorAppointment.getMatchId(),
                new LifecycleCallback<String>(this) {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        view.setEnabled(true);
                        AnchorReservationRcvFragment.this.showToastMsgShort(TextUtils.isEmpty(errorMsg) ?
                                (isAppointed ? "取消失败" : "预约失败") :
                                errorMsg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.setEnabled(true);

                        AnchorReservationRcvFragment.this.showToastMsgShort(
                                isAppointed ? "取消成功" : "预约成功");
                        // The model is flipped locally and only this row is rebound, without
                        // reloading the list.
                        anchorAppointment.setUserIsAppointment(!isAppointed);

                        reservationAdapter.notifyItemChanged(position);

                        // Posting this fragment's hashCode makes other lists refresh while this
                        // one skips, as shown in bindEvent.
                        LiveEventBus.get("KEY_LIVE_ANCHOR_APPOINT_MENT_CHANGED",
                                Integer.class)
                            .post(AnchorReservationRcvFragment.this.hashCode());

                        // Broadcasts the match id and its new appointment state for any listener
                        // of KEY_ANCHOR_REFRESH_APPOINTMENT_STATE.
                        Intent intent = new Intent();
                        intent.putExtra("key_appointment_match_id",
                                anchorAppointment.getMatchId());
                        intent.putExtra("key_appointment_match_state",
                                anchorAppointment.isUserIsAppointment());
                        LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class)
                                .post(intent);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        super.onDestroyView();
    }
}
