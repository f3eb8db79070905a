/*
 * Shows one anchor's contribution ranking for one period type, with the top three in a header and
 * places four to ten as list rows. loadRank asks the view model for the anchorId and type pair
 * from the arguments, and observeRankData splits each result between the header and the adapter,
 * or shows an empty page or an error page. Tapping a row opens AnchorDialog, where the user can
 * open a following list or follow or unfollow that row's user after login and self checks.
 * Follow-change events update the rows, and login or logout reloads the ranking. loadingDialog is
 * shared by follow requests and dialog-style reloads, and it is dismissed before the view is
 * destroyed.
 */
package com.velvirex.android.main.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.velvirex.android.base.event.MainEventUtil;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.AnchorContribution;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.widget.dialog.BFDialogLoading;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.config.zone.ZoneConfig;
import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.adapter.AnchorRankAdapter;
import com.velvirex.android.main.vm.AnchorRankVM;
import com.velvirex.android.main.widget.AnchorDialog;

import java.util.ArrayList;
import java.util.List;

public class AnchorRankDayWeekFragment extends BaseRefreshFragment {
    /**
     * This value is sent with anchorId on every loadRank; it is set from the arguments or by
     * setType.
     */
    private int type;

    private String anchorId;

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private AnchorRankAdapter adapter;

    private AnchorRankVM viewModel;

    private void observeRankData() {
        viewModel.getContributions().observe(this, new LiveDataObserver<List<AnchorContribution>>() {
            @Override
            public void onSuccess(List<AnchorContribution> list) {
                // finishLoading clears page, dialog and pull indicators together, because either
                // loadRank path may have started this request.
                finishLoading();
                if (list != null && list.size() > 0) {
                    // The rows skip the top three and stop at place ten. With 15 entries this
                    // gives indexes 3 to 9 (seven rows), with 5 entries indexes 3 and 4, and with
                    // 2 entries an empty range. subList is a view of the received list.
                    List<AnchorContribution> parseList = list.subList(Math.min(3, list.size()), Math.min(10, list.size()));
                    adapter.setNewData(parseList);
                    // The full list is passed so the header reads places one to three from it, not
                    // from the sliced rows.
                    bindTopThree(list);
                } else {
                    showPageEmpty(getResources().getString(R.string.lm));
                }
            }

            @Override
            public void onError(int i, String s) {
                finishLoading();
                // Error code 200 is shown as an empty ranking; any other code shows the error page
                // with no text.
                if (i == 200) {
                    showPageEmpty(getResources().getString(R.string.lm));
                } else {
                    showPageError("");
                }
            }
        });
    }

    public static AnchorRankDayWeekFragment newInstance(String anchorId, int type) {
        AnchorRankDayWeekFragment fragment = new AnchorRankDayWeekFragment();
        Bundle args = new Bundle();
        args.putString("anchorId", anchorId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public AnchorRankDayWeekFragment() {
    }

    /**
     * Only stores the value; nothing reloads until loadRank is called.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // A pull refresh reloads under the loading dialog, so the rows stay visible instead of
        // being replaced by the page loader.
        loadRank(true);
    }


    private void toggleFollow(AnchorContribution rankAuchors) {
        if (rankAuchors == null) {
            return;
        }
        // The id is captured final so both callbacks post the change for the same user.
        final String toUserId = rankAuchors.getUserId();
        showDialogLoading();
        if (rankAuchors.getFocusStatus() == 0) {
            //没有关注
            viewModel.requestOtherRank(toUserId, new LifecycleCallback(this) {
                @Override
                public void onSuccess(Object data) {
                    dismissLoading();
                    ToastUtils.show("关注成功");
                    // This posts the same FollowState event that registerEvents subscribes to,
                    // which lets onFollowChanged update the matching rows.
                    FollowState.postFollowChangeEvent(true, toUserId);
                }

                @Override
                public void onFailed(int errCode, String message) {
                    dismissLoading();
                    // A non-empty message from the server is shown in place of the fixed failure
                    // text.
                    ToastUtils.show(TextUtils.isEmpty(
                            message
                    ) ? "关注失败" : message);
                }
            });
        } else {
            viewModel.requestRank(toUserId,
                    new LifecycleCallback(this) {
                        @Override
                        public void onFailed(int msgType, String message) {
                            dismissLoading();
                            ToastUtils.show(TextUtils.isEmpty(
                                    message
                            ) ? "取消关注失败" : message);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            dismissLoading();
                            ToastUtils.show("取消关注成功");
                            FollowState.postFollowChangeEvent(false,
                                    toUserId);
                        }
                    });
        }
    }


    /**
     * These six text views and the three image views below are filled from the inflated header in
     * addHeaderView and written by the bind*Place methods.
     */
    private TextView secondNameView, secondScoreView, firstNameView, firstScoreView, thirdNameView, thirdScoreView;
    private ImageView secondAvatarView, firstAvatarView, thirdAvatarView;


    /**
     * When the entry is null or its user id contains the marker text, the method returns early and
     * the slot keeps whatever it showed before. getUserId must not be null here.
     */
    private void bindSecondPlace(AnchorContribution secondPlace) {
        if (secondPlace == null) {
            return;
        }
        if (secondPlace.getUserId().contains("没有用户")) {
            return;
        }
        secondNameView.setText(secondPlace.getNickname());
        String score = StringUtils.formatCount(
                secondPlace.getAnchorContribution());
        secondScoreView.setText(score);
        // All three slots load the avatar with the same fallback drawable.
        ImgLoadUtil.loadAvatar(mContext,
                secondPlace.getHeadImgUrl(), secondAvatarView, R.drawable.ewk);
    }

    private void bindFirstPlace(AnchorContribution firstPlace) {
        if (firstPlace == null) {
            return;
        }
        if (firstPlace.getUserId().contains("没有用户")) {
            return;
        }
        firstNameView.setText(firstPlace.getNickname());
        String score = StringUtils.formatCount(
                firstPlace.getAnchorContribution());
        firstScoreView.setText(score);
        ImgLoadUtil.loadAvatar(mContext,
                firstPlace.getHeadImgUrl(), firstAvatarView, R.drawable.ewk);
    }

    private void bindThirdPlace(AnchorContribution thirdPlace) {
        if (thirdPlace == null) {
            return;
        }
        if (thirdPlace.getUserId().contains("没有用户")) {
            return;
        }
        thirdNameView.setText(thirdPlace.getNickname());
        String score = StringUtils.formatCount(
                thirdPlace.getAnchorContribution());
        thirdScoreView.setText(score);
        ImgLoadUtil.loadAvatar(mContext,
                thirdPlace.getHeadImgUrl(), thirdAvatarView, R.drawable.ewk);
    }

    /**
     * Sets the focus status and moves the fan count by one, clamped. Following from -3 gives -2,
     * which is raised to 1; unfollowing from 0 gives -1, which is raised to 0.
     */
    private void updateFollowState(
            boolean isFollow,
            AnchorContribution rankAuchor2
    ) {
        if (isFollow) {
            if (rankAuchor2 != null) {
                rankAuchor2.setFocusStatus(1);
                int fansCount = rankAuchor2.getFansCount() + 1;
                rankAuchor2.setFansCount(fansCount >= 1 ? fansCount : 1);
            }
        } else {
            if (rankAuchor2 != null) {
                rankAuchor2.setFocusStatus(0);
                int fansCount = rankAuchor2.getFansCount() - 1;
                rankAuchor2.setFansCount(fansCount >= 0 ? fansCount : 0);
            }
        }
    }

    private BFDialogLoading loadingDialog;

    private void bindItemClick() {
        // Row taps deliver the tapped contribution straight to onItemClick.
        adapter.setOnClickListener(contribution-> onItemClick(contribution));
    }

    private void registerEvents() {
        // All three observers are bound to this fragment's lifecycle, so they stop with it.
        FollowState.registerFollowChangeEvent(this, followState -> onFollowChanged(followState));
        MainEventUtil.observeUserLogin(this, userInfo -> onUserInfoChanged(userInfo));
        MainEventUtil.observeLogout(this, event -> onLogout(event));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d7;
    }

    @Override
    protected void bindEvent() {
        // Observers are registered before row clicks are bound; lazy loading is enabled through
        // enableLazyData.
        registerEvents();
        observeRankData();
        bindItemClick();
    }


    @Override
    public void onDestroyView() {
        // The dialog is dismissed before super so a showing dialog does not outlive the view.
        dismissLoading();
        super.onDestroyView();
    }

    private void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAnchorDialog(AnchorContribution rankAuchors) {
        try {
            Context context = getContext();
            if (context != null) {
                boolean isSelf = false;
                // isSelf stays false when no user is logged in; otherwise it compares the numeric
                // login id, as a string, with the row's user id.
                if (isLoggedIn()) {
                    long userId = LoginManager.getUid2();
                    String uid = rankAuchors.getUserId();
                    isSelf = String.valueOf(userId).equals(uid);
                }
                AnchorDialog dialog = new AnchorDialog(context, isSelf);
                // The dialog is shown before bind fills it with the row.
                dialog.show();
                dialog.bind(rankAuchors);
                dialog.setListener(new AnchorDialog.SureOrCancelListener() {
                    @Override
                    public void onHomePage() {
                        dialog.dismiss();
                        openFollowingList(rankAuchors.getUserId());
                    }

                    @Override
                    public void onFollow() {
                        dialog.dismiss();
                        if (isLoggedIn()) {
                            // The self check runs again at tap time, because the login state may
                            // have changed while the dialog was open.
                            if (String.valueOf(LoginManager.getUid2()).equals(
                                    rankAuchors.getUserId()
                            )) {
                                ToastUtils.show("不能关注自己");
                                return;
                            }
                            toggleFollow(rankAuchors);
                        } else {
                            //跳转到登录
                            goToLogin();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments nothing loads. If the key is missing, getInt gives a type of 0.
        if (arguments != null) {
            anchorId = arguments.getString("anchorId");
            type = arguments.getInt("type");
            loadRank(false);
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorRankVM.class);
    }


    @Override
    protected void initView() {
        readArguments();
        createLoadingDialog();
        refreshLayout = (SmartRefreshLayout) findView(R.id.evq);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        recyclerView = (RecyclerView) findView(R.id.evw);
        initRefreshLayout();
        // The adapter starts with an empty list; rows arrive later through setNewData in
        // observeRankData.
        List<AnchorContribution> list = new ArrayList<>();
        adapter = new AnchorRankAdapter(list);
        recyclerView.setAdapter(adapter);
        setEnableRefresh(true);
        // Load-more is off because a result never produces more than seven rows.
        setEnableLoadMore(false);
        bindRetry();
        addHeaderView();
    }

    private void finishLoading() {
        hidePageLoading();
        dismissLoading();
        finishRefresh();
    }

    private void bindTopThree(List<AnchorContribution> data) {
        // The caller ensures the list is not empty. The second and third slots get null when fewer
        // entries exist, and their bind methods then leave them unchanged.
        bindSecondPlace(data.size() > 1 ? data.get(1) : null);
        bindFirstPlace(data.get(0));
        bindThirdPlace(data.size() > 2 ? data.get(2) : null);
    }


    private void addHeaderView() {
        // The header is inflated with no parent, and its views are cached into fields once for the
        // bind*Place methods.
        View header = LayoutInflater.from(mContext).inflate(R.layout.ye, null);
        adapter.addHeaderView(header);
        secondNameView = header.findViewById(R.id.ek8);
        secondScoreView = header.findViewById(R.id.eq9);
        secondAvatarView = header.findViewById(R.id.eq5);
        firstNameView = header.findViewById(R.id.ek9);
        firstScoreView = header.findViewById(R.id.eqa);
        firstAvatarView = header.findViewById(R.id.equ);
        thirdNameView = header.findViewById(R.id.eku);
        thirdScoreView = header.findViewById(R.id.rank_third_score);
        thirdAvatarView = header.findViewById(R.id.rank_third_avatar);
    }

    private void createLoadingDialog() {
        try {
            Context context = getContext();
            if (context != null) {
                loadingDialog = new BFDialogLoading(context);
                try {
                    Window window = loadingDialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams layoutParams =
                                window.getAttributes();
                        if (layoutParams != null) {
                            // Moves the dialog down by 100dp converted to pixels. Any failure is
                            // only logged; if creation fails, loadingDialog stays null and show
                            // and dismiss do nothing.
                            layoutParams.y = SmartUtil.dp2px(100);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }


    private void bindRetry() {
        placeholderView.setPageErrorRetryListener((view) -> {
            onRetryClick(view);
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void showDialogLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With showDialog true, used for pull refresh, login and logout, the loading dialog covers the
     * current content. With false, used for the first load and retry, the full-page loader is
     * shown.
     */
    public void loadRank(boolean showDialog) {
        try {
            if (!showDialog) {
                showPageLoading();
            } else {
                showDialogLoading();
            }
            if (viewModel != null) {
                viewModel.loadRank(anchorId, type);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }


    private boolean isLoggedIn() {
        // The user counts as logged in whenever LoginManager holds user info.
        return LoginManager.getUserInfo() != null;
    }

    private void onItemClick(AnchorContribution rankAuchors) {
        showAnchorDialog(rankAuchors);
    }

    /**
     * Only the adapter's rows (places four to ten) are scanned; the header's top three are not
     * updated here.
     */
    private void onFollowChanged(FollowState followState) {
        if (followState == null || adapter == null) {
            return;
        }
        List<AnchorContribution> data = adapter.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        for (AnchorContribution rankAuchor : data) {
            if (rankAuchor == null) {
                continue;
            }
            if (followState.getUserId()
                    .equals(rankAuchor.getUserId())) {
                // A row is updated only when its state differs from the event. A follow event
                // updates rows with status 0, and an unfollow event updates rows with any other
                // status.
                if (followState.isFollow() == (rankAuchor.getFocusStatus() == 0)) {
                    updateFollowState(followState.isFollow(), rankAuchor);
                }
            }
        }
    }

    private void onUserInfoChanged(UserInfo userInfo) {
        // Both login and logout reload under the dialog, so the follow state shown matches the
        // current user.
        if (userInfo != null) {
            loadRank(true);
        }
    }

    private void onLogout(LogoutEvent event) {
        if (event != null) {
            loadRank(true);
        }
    }

    private void onRetryClick(View view) {
        loadRank(false);
    }

    private void goToLogin() {
        // Opens the login screen with request code 3000.
        ARouter.getInstance()
                .build("/USER/LoginRegisterActivity")
                .navigation(getActivity(), 3000);
    }

    private void openFollowingList(String userId) {
        // The following list opens only when both zone flags are on; otherwise the home-page
        // action does nothing.
        if (ZoneConfig.isZoneEnabled()) {
            if (ZoneConfig.isIndexInfoZoneEnabled()) {
                ARouter.getInstance()
                        .build("/USER/FollowingListActivity")
                        .withString("userId", userId)
                        .withInt("type", 0)
                        .navigation(getActivity(), 0);
            }
        }
    }
}
