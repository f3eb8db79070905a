/*
 * Lists the logged-in user's reserved matches in a paged list grouped under sticky date headers,
 * and lets the user cancel a reservation, open match details or pick an anchor's live room. The
 * view model's refreshData and loadMoreData streams feed handleRefreshResult and
 * handleLoadMoreResult, which stamp each match with a yyyy-MM-dd date and mark it reserved before
 * the adapter gets it. The sticky decoration reads those dates back from the adapter's list.
 * Reservation changes update UserResourceRepository and are broadcast on the
 * KEY_ANCHOR_REFRESH_APPOINTMENT_STATE event bus channel. viewModel is only assigned in initVM,
 * yet bindEvent, refreshData and the click handlers all dereference it.
 */
package com.velvirex.android.main.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.repository.UserResourceRepository;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.base.BaseRcvFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.dialog.CommonDialog;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.sticky.PowerfulStickyDecoration;
import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.widget.AnchorReservationSelectDialog;
import com.velvirex.android.main.ui.adapter.MyReservationRcvAdapter;
import com.velvirex.android.main.vm.MyReservationVM;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function : 预约比赛
 */
public class MyReservationRcvFragment extends BaseRcvFragment {
    /**
     * Every data load and reservation request goes through this, and it also holds the running
     * total of reserved matches.
     */
    private MyReservationVM viewModel;

    /**
     * The list the sticky headers and click handlers index by position; it starts empty, is
     * replaced on refresh and is appended to on load more.
     */
    private MyReservationRcvAdapter reservationAdapter = new MyReservationRcvAdapter(new ArrayList<>());
    /**
     * Created in initView, filled with a match's anchors from the live button, and dismissed in
     * onDestroyView.
     */
    private AnchorReservationSelectDialog anchorSelectDialog;

    /** 解析比赛的主播id */
    private String resolveAnchorId(MatchInfo matchInfo) {
        // Falls back to the anchor list when the match's own id is empty or parses to 0; e.g.
        // anchorId "0" with a non-empty list returns the view model's pick from that list, while
        // "0" with no list returns an empty string.
        String anchorId = matchInfo.getAnchorId();
        if (TextUtils.isEmpty(anchorId) || StringParser.parseInt(anchorId) == 0) {
            if (matchInfo.getAnchors() != null && !matchInfo.getAnchors().isEmpty()) {
                List<AnchorInfo2> anchors = matchInfo.getAnchors();
                return viewModel.firstAnchorId(anchors);
            } else {
                return "";
            }
        } else {
            return anchorId;
        }
    }

    private void handleRefreshResult(LiveDataResult<List<MatchInfo>> result) {
        // Runs before the null check so the loading indicator stops even when no result arrives.
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List<MatchInfo> data = result.getData();
            if (data != null && data.size() > 0) {
                // Each match gets its display date for the sticky header and is marked reserved,
                // since every item in this list is one the user has reserved.
                for (int i = 0, size = data.size(); i < size; i++) {
                    MatchInfo matchInfo = data.get(i);
                    matchInfo.setMatchDate(TimeUtil.formatTime(StringParser.parseLong(matchInfo.getMatchTime()), "yyyy-MM-dd"));
                    matchInfo.setUserIsAppointment(true);
                    // Matches not yet in the repository are added there and announced on the event
                    // bus so other screens can show them as reserved; matches already known cause
                    // no repeat post.
                    if (!UserResourceRepository.containsAppointment(
                            StringUtils.toLong(matchInfo.getMatchId()))) {
                        UserResourceRepository.addAppointment(StringUtils.toLong(matchInfo.getMatchId()));
                        Intent intent = new Intent();

                        //赛程已预约的key
                        intent.putExtra("key_appointment_match_id", matchInfo.getMatchId());
                        //赛程已预约状态的key
                        intent.putExtra("key_appointment_match_state", matchInfo.isUserIsAppointment());

                        LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).post(intent);
                    }
                }
                // setNewData replaces the whole list, dropping any pages added by earlier
                // load-more calls.
                reservationAdapter.setNewData(data);

                setLoadMoreEnabled(true);

            } else {
                // An empty result clears the list and turns off paging, so the empty page is not
                // followed by a load-more attempt.
                reservationAdapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无预约的比赛，赶紧去预约吧~");
                setLoadMoreEnabled(false);
            }

            updateTotalCount();

        } else {
            // A failure code of Integer.MIN_VALUE is shown the same way as a success with no
            // items.
            if (result.getCode() == Integer.MIN_VALUE) {
                reservationAdapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty("暂无预约的比赛，赶紧去预约吧~");
            } else {
                // Other failures also show the empty page while the device is connected; the error
                // page with the result's message appears only when offline.
                if (NetWorkUtils.isConnected(AppContext.getContext())) {
                    reservationAdapter.setNewData(new ArrayList<>());
                    setLoadMoreEnabled(false);
                    showPageEmpty("暂无预约的比赛，赶紧去预约吧~");
                } else {
                    showPageError(result.getMessage());
                }
            }
        }
    }

    /**
     * Same date and reserved-flag stamping as handleRefreshResult, but the repository and event
     * bus are not touched and the page is appended instead of replacing the list.
     */
    private void handleLoadMoreResult(LiveDataResult<List<MatchInfo>> result) {
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List<MatchInfo> data = result.getData();

            if (data != null && data.size() > 0) {
                for (int i = 0, size = data.size(); i < size; i++) {
                    MatchInfo matchInfo = data.get(i);
                    matchInfo.setMatchDate(TimeUtil.formatTime(StringParser.parseLong(matchInfo.getMatchTime()), "yyyy-MM-dd"));
                    matchInfo.setUserIsAppointment(true);
                }
                // With no list yet, replaceData installs the page; otherwise the page is appended
                // in place and the whole list redrawn.
                if (reservationAdapter.getData() == null) {
                    reservationAdapter.replaceData(data);
                } else {
                    reservationAdapter.getData().addAll(data);
                    reservationAdapter.notifyDataSetChanged();
                }
            }

            updateTotalCount();
        } else {
            // Integer.MAX_VALUE from the view model ends paging; any other failure only stops the
            // loading indicator.
            if (result.getCode() == Integer.MAX_VALUE) {
                getRefreshLayout().finishLoadMoreWithNoMoreData();
            }
        }
    }

    public static MyReservationRcvFragment newInstance() {
        return new MyReservationRcvFragment();
    }

    /**
     * 取消预约或预约
     *
     * @param view     被点击的控件
     * @param position 比赛在列表中的位置
     */
    private void toggleAppointment(final View view, int position) {
        // Position indexes the adapter's current list, so it must still point at the tapped match
        // when the confirm dialog calls this.
        final MatchInfo matchInfo = reservationAdapter.getData().get(position);
        // The button stays disabled until the request succeeds or fails, which blocks a second
        // request for the same match.
        view.setEnabled(false);
        // Captured once so both callbacks know whether this was a cancel or a reservation, even
        // after the flag is flipped on success.
        final boolean isAppointed = matchInfo.isUserIsAppointment();
        viewModel.reserveOrCancel(isAppointed, matchInfo.getMatchId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // Keeps the shared repository in step with the server's answer.
                if (isAppointed) {
                    UserResourceRepository.removeAppointment(
                            StringUtils.toLong(matchInfo.getMatchId()));
                } else {
                    UserResourceRepository.addAppointment(StringUtils.toLong(matchInfo.getMatchId()));
                }

                view.setEnabled(true);
                showToastMsgShort(isAppointed ? "取消成功" : "预约成功");
                matchInfo.setUserIsAppointment(!isAppointed);

                // Same broadcast as in handleRefreshResult, now carrying the toggled state so
                // listeners can switch the match to reserved or unreserved.
                Intent intent = new Intent();
                //赛程已预约的key
                intent.putExtra("key_appointment_match_id", matchInfo.getMatchId());

                //赛程已预约状态的key
                intent.putExtra("key_appointment_match_state", matchInfo.isUserIsAppointment());

                LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class)
                        .post(intent);

                // The match leaves the list whichever way it was toggled, and the total drops by
                // one; e.g. a total of 1 becomes 0, which is below 1, so the empty page is shown.
                reservationAdapter.getData().remove(matchInfo);
                reservationAdapter.notifyDataSetChanged();
                viewModel.setTotalCount(viewModel.getTotalCount() - 1);
                if (viewModel.getTotalCount() < 1) {
                    showPageEmpty("暂无预约的比赛，赶紧去预约吧~");
                } else {
                    updateTotalCount();
                }

            }

            @Override
            public void onFailed(int errorCode, String message) {
                view.setEnabled(true);
                // Shows the server message when there is one, otherwise a fallback chosen by which
                // action failed.
                showToastMsgShort(TextUtils.isEmpty(message) ? isAppointed ? "取消失败" : "预约失败" : message);
            }
        });

    }

    private void updateTotalCount() {
        viewModel.getTotalCount();
    }

    /**
     * Asks before cancelling; only sure() dismisses the dialog and goes on to toggleAppointment
     * with the same view and position.
     */
    private void showCancelConfirmDialog(View view, int position) {
        final CommonDialog commonDialog = new CommonDialog(getActivity(), "", "确定取消预约本场比赛？");
        commonDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                    toggleAppointment(view, position);
                }
            }
        });
        commonDialog.show();
        commonDialog.setSureText("确认");
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return reservationAdapter;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (adapter instanceof MyReservationRcvAdapter) {
                MatchInfo item = (MatchInfo) adapter.getData().get(position);

                String anchor = resolveAnchorId(item);

                // A match with status "2" and a usable anchor id (not empty and not parsing to 0)
                // does nothing on tap; every other match opens match details with its ids parsed
                // to int.
                if ("2".equals(item.getStatus()) && !TextUtils.isEmpty(anchor) && StringParser.parseInt(anchor) != 0) {
                    return;
                }

                RouterIntent.startMatchDetail(getActivity(),
                        StringParser.parseInt(item.getMatchId()),
                        StringParser.parseInt(item.getSportType()),
                        "直播");
            }
        } catch (Exception e) {
            // A bad position or cast is logged and the tap ignored.
            e.printStackTrace();
        }
    }

    @Override
    protected void refreshData() {
        // Without a logged-in user no request is made; the loading page is hidden and a login
        // prompt shown as the empty page.
        if (LoginManager.getLoginUser() != null) {
            viewModel.refresh();
        } else {
            hidePageLoading();
            showPageEmpty("想知道预约的比赛，请先登录");
        }
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final int id = view.getId();
        // On this button a reserved match with status "1" asks to confirm cancellation; any other
        // match forwards the tap to the adapter's item click listener, if one is set.
        if (id == R.id.fp) {
            MatchInfo item = (MatchInfo) adapter.getData().get(position);
            if ("1".equals(item.getStatus()) && item.isUserIsAppointment()) {
                showCancelConfirmDialog(view, position);
            } else {
                if (adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onItemClick(adapter, view, position);
                }
            }
        }else if(id == R.id.ekw){//直播
            try {
                MatchInfo mi = (MatchInfo) adapter.getData().get(position);
                // Null anchors throw here and are caught below. Without anchors only a toast shows:
                // ended matches get their own message. Otherwise the anchor list opens.
                if (mi != null && (anchorSelectDialog == null || mi.getAnchors().isEmpty())) {
                    if ("3".equals(mi.getStatus())){
                        showToastMsgShort("该比赛已结束");
                        return;
                    }
                    showToastMsgShort("暂无主播开播");
                } else if (mi != null) {
                    anchorSelectDialog.setMatchInfo(mi);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Both streams are observed with this fragment as lifecycle owner, so delivery stops once
        // the fragment is destroyed.
        viewModel.refreshData.observe(this, result -> handleRefreshResult(result));
        viewModel.loadMoreData.observe(this, result -> handleLoadMoreResult(result));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ck;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MyReservationVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        // 主播选择对话框
        anchorSelectDialog = new AnchorReservationSelectDialog(getActivity(), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {

                    if (anchorSelectDialog != null) {
                        anchorSelectDialog.dismiss();
                    }

                    AnchorInfo2 ai = (AnchorInfo2) adapter.getData().get(position);

                    if (ai != null && !TextUtils.isEmpty(ai.getAnchorId())) {

                            if ("1".equals(ai.getRoomStatus())) {
                                // 直播，跳转到直播间
                                LiveLauncher.launch(getActivity(), new LiveParams(ai.getAnchorId()));
                            } else {
                                LiveLauncher.launch(getActivity(),
                                       new LiveParams(ai.getAnchorId(), "主播"));
                            }

                    } else {
                        showToastMsgShort("网络出了小差，连接失败~");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(
                new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        try {
                            // Group names are the match dates set in the result handlers; an
                            // out-of-range position falls back to an empty name.
                            return reservationAdapter.getData().get(position).getMatchDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public View getGroupView(int position) {
                        // The header layout's root is cast to a TextView and given the same date
                        // used for grouping, so each header matches its group.
                        View view = getLayoutInflater().inflate(R.layout.yg, null, false);

                        try {
                            String group = reservationAdapter.getData().get(position).getMatchDate();
                            TextView tv = ((TextView) view);
                            tv.setText(group);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return view;
                    }
                }).setGroupHeight(DensityUtil.dp2px(getContext(), 20))
                .setDivideColor(SkinCompatResources.getInstance().getColor(R.color.skin_eef1f7_transparent))
                .setCacheEnable(false)
                .build();

        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void loadMoreData() {
        // Results come back through loadMoreData into handleLoadMoreResult.
        viewModel.loadMore();
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is torn down so the dialog is not left showing over a
        // destroyed view.
        if (anchorSelectDialog != null) {
            anchorSelectDialog.dismiss();
        }
        super.onDestroyView();
    }
}
