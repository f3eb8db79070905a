/*
 * Shows a ranked list of experts in a pull-to-refresh RecyclerView, with follow and unfollow
 * buttons on each row and a dialog that explains the ranking rule. The ranking category comes from
 * the fragment arguments, and the time range comes from taps on the tab layout. Both are passed to
 * ExpertCelebrityVM before each reload. The view model delivers results through three LiveData
 * streams: a full page for refresh, appended rows for load-more, and the rule. The adapter's
 * backing list is the shared state that all observers and click handlers read and change in place.
 * Follow changes are posted through FollowState and also received through it, which keeps rows for
 * the same user in step.
 */
package com.velvirex.android.ltty2.view.ui.fragemnt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty2.model.entity.MaterialRankRule;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;
import com.velvirex.android.ltty2.model.vm.ExpertCelebrityVM;
import com.velvirex.android.ltty2.view.ui.adapter.ExpertCelebrityAdapter;
import com.velvirex.android.ltty2.view.widget.MaterialTabLayout;
import com.velvirex.android.ltty2.view.widget.RankingRuleDialog;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle hooks inherited from BaseRefreshFragment populate the fields below: getIntentData,
 * initVM, initView and bindEvent.
 */
public class ExpertCelebrityFragment extends BaseRefreshFragment {

    /**
     * Assigned in initVM, and every other method that uses it needs that call to have happened
     * first.
     */
    private ExpertCelebrityVM viewModel;

    // 当前选中的分类
    private String rankType = "RESPONSE";

    // 当前选中的时间范围
    private String timeRange = "WEEK";

    private MaterialTabLayout tabLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;

    /**
     * Built when the field is initialised with an empty list, so click handlers and observers can
     * read getData before any result arrives.
     */
    private ExpertCelebrityAdapter adapter = new ExpertCelebrityAdapter(new ArrayList<>());

    private int tabIndex = 1; // 默认tabIndex
    /**
     * Holds the last rule that loaded successfully and stays null until one arrives; a later null
     * payload does not overwrite it.
     */
    private MaterialRankRule rankRule;

    @Override
    protected int getLayoutId() {
        return R.layout.a9;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Empties the adapter's list in place without notifying it. onRefresh notifies right after
     * calling it, while reloadData leaves the redraw to setNewData in the refreshData observer.
     */
    private void clearData() {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
        }
    }

    /**
     * The argument is compared with the logged-in uid turned into a string. For example, uid 1024
     * gives "1024". With no login info, curUserId stays "" and never equals a non-empty argument,
     * so the result is false.
     */
    private boolean isCurrentUser(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return false;
        }

        UserInfo userInfo = LoginManager.getUserInfo();
        String curUserId = "";
        if (userInfo != null && userInfo.getUid() != null) {
            curUserId = userInfo.getUid() + "";
        }
        return userName.equals(curUserId);

    }

    /**
     * setParams must come before refresh so that the request uses the newly selected rankType and
     * timeRange. The rule is requested again on every reload.
     */
    private void reloadData() {
        showPageLoading();
        viewModel.setParams(rankType, timeRange);
        clearData();
        viewModel.refresh();
        viewModel.getRankRule("2");
    }

    /**
     * The index is stored in the arguments and read back by getIntentData.
     */
    public static ExpertCelebrityFragment newInstance(int tabIndex) {
        ExpertCelebrityFragment fragment = new ExpertCelebrityFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 关注/取消关注
     */
    private void toggleAttention(ProphecyListBean.RankingBean rankingBean, int position) {
        // If userId is empty or not an integer, the catch keeps usrId at 0 and the request goes on
        // with 0.
        int usrId = 0;
        if (!TextUtils.isEmpty(rankingBean.userId)) {
            try {
                usrId = Integer.parseInt(rankingBean.userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Converting back from the int normalises the id, so "007" is compared as "7".
        if (isCurrentUser(usrId + "")) {
            ToastUtils.showToast(AppUtils.getString(R.string.v7));
            return;
        }
        viewModel.attentionAction(usrId, rankingBean.isAttention, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult attentionResult) {
                if (attentionResult != null) {
                    List<ProphecyListBean.RankingBean> beans = adapter.getData();
                    // The list may have been cleared or replaced while the request ran, so
                    // the row is updated only if the tapped entry still sits at that position.
                    if (!beans.isEmpty()) {
                        if (position < beans.size() && beans.get(position) == rankingBean) {
                            ProphecyListBean.RankingBean bean = beans.get(position);
                            bean.isAttention = attentionResult.isIsAttention();
                            adapter.notifyItemChanged(position);

                            if (attentionResult.isIsAttention()) {
                                ToastUtils.showToast(AppUtils.getString(R.string.v5));
                            } else {
                                ToastUtils.showToast(AppUtils.getString(R.string.vx));
                            }
                            // The event is broadcast so other listeners can sync. This fragment's
                            // own FollowState observer also gets it, but finds the flag already
                            // equal and does not redraw again.
                            FollowState.postFollowChangeEvent(bean.isAttention, rankingBean.userId + "");
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // The server message is shown when present; otherwise a generic message from
                // resources is shown.
                String errorMsg = AppUtils.getString(R.string.ko);
                ToastUtils.showToast(TextUtils.isEmpty(msg) ? errorMsg : msg);
            }
        });
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void initRefreshLayout() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setRefreshHeader(getRefreshHeader());
            getRefreshLayout().setRefreshFooter(getRefreshFooter());
            // initRefreshLayout is called from initView after setEnableAutoLoadMore(true), so this
            // false is the setting that holds. Loading more then needs an explicit pull.
            setEnableAutoLoadMore(false);
            setEnableLoadMore(true);
            getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    ExpertCelebrityFragment.this.onRefresh();
                }
            });
            getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    ExpertCelebrityFragment.this.onLoadMore();
                }
            });
        }
    }

    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }

    /**
     * The list is emptied and redrawn before the request, so old rows vanish at once. Load-more is
     * switched back on because an empty or failed refresh may have switched it off.
     */
    @Override
    protected void onRefresh() {
        clearData();
        adapter.notifyDataSetChanged();
        viewModel.refresh();
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void bindEvent() {
        tabLayout.setOnMaterialClickListener(new MaterialTabLayout.onMaterialClickListener() {
            @Override
            public void onItemClick(View view, int redraw) {
                VibratorManager.INSTANCE.vibrate();

                // Only the value 66 selects "TEN"; every other value resets to "WEEK". Either way
                // the whole list is reloaded with the current rankType.
                if (redraw != 66) {
                    timeRange = "WEEK";
                } else {
                    timeRange = "TEN";
                }
                reloadData();
            }
        });

        tabLayout.addDialogShowListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives whatever rule is stored at tap time.
                RankingRuleDialog rankingRuleDialog = new RankingRuleDialog(mContext);
                rankingRuleDialog.bindRule(rankRule);
            }
        });

        // A refresh result replaces the list. Both loading indicators are stopped first, so a null
        // result still ends the spinner.
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> result) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if (adapter.getData() != null){
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Load-more is enabled only when the new page has rows. For example, an empty
                    // list turns it off and shows the empty placeholder.
                    adapter.setNewData(result.getData());
                    boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
                    getRefreshLayout().setEnableLoadMore(hasData);
                    if (!hasData) {
                        showPageEmpty(AppUtils.getString(R.string.k6));
                    }

                } else {
                    // On failure the list is reset, paging stops and the empty placeholder is
                    // shown instead of stale rows.
                    adapter.setNewData(new ArrayList<>());
                    getRefreshLayout().setEnableLoadMore(false);
                    showPageEmpty(AppUtils.getString(R.string.k6));
                }
            }
        });
        // Results from loading more are appended to the existing rows rather than replacing them.
        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> result) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if (adapter.getData() == null) {
                        adapter.setNewData(result.getData());
                    } else {
                        adapter.getData().addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An error code of Integer.MAX_VALUE marks the end of the data and makes the
                    // footer show no more data. Other errors only end the current load.
                    if (result.getErrorCode() == Integer.MAX_VALUE) {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // This is one timestamp shared by the listener, so the one-second window covers follow
            // taps on every row, not each row separately.
            private long lastClickTime;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The catch covers lookups at a position that no longer exists after the list
                // changed between layout and tap.
                try {
                    ProphecyListBean.RankingBean rankingBean = (ProphecyListBean.RankingBean) adapter.getData().get(position);
                    if (rankingBean == null) {
                        return;
                    }
                    int vId = view.getId();
                    if (vId == R.id.rwu) {
                        NavigateToDetailUtil.toUserHomePage(getActivity(), rankingBean.userId + "", 3);
                    } else if (vId == R.id.rw0) {
                        VibratorManager.INSTANCE.vibrate();

                        if (LoginManager.isLogin()) {
                            // 防重复点击
                            if (System.currentTimeMillis() - lastClickTime < 1000L) {
                                return;
                            }
                            lastClickTime = System.currentTimeMillis();
                            toggleAttention(rankingBean, position);
                        } else {
                            // Logged-out users are sent to login, and no follow request is made.
                            NavigateToDetailUtil.toLogin(getActivity());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping anywhere else on a row opens the same user home page as the avatar-area
                // child view.
                ProphecyListBean.RankingBean rankingBean = (ProphecyListBean.RankingBean) adapter.getData().get(position);
                if (rankingBean == null) {
                    return;
                }
                NavigateToDetailUtil.toUserHomePage(getActivity(), rankingBean.userId + "", 3);
            }
        });

        // Rows are matched by the userId string, and every row for that user is updated, so
        // duplicate entries stay consistent. notifyDataSetChanged runs once, and only if at least
        // one flag actually changed.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (followState == null || TextUtils.isEmpty(followState.getUserId())) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                List<ProphecyListBean.RankingBean> beans = adapter.getData();
                if (beans == null || beans.isEmpty()) {
                    return;
                }
                boolean hasChanged = false;
                for (ProphecyListBean.RankingBean rankingBean : beans) {
                    if (rankingBean == null) {
                        continue;
                    }
                    String userId = rankingBean.getUserId();
                    if (followState.getUserId().equals(userId)
                            && (rankingBean.isAttention != followState.isFollow())) {
                        rankingBean.setAttention(followState.isFollow());
                        hasChanged = true;
                    }
                }
                if (hasChanged) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.rankRuleData.observe(this, new Observer<LiveDataResult<MaterialRankRule>>() {
            @Override
            public void onChanged(final LiveDataResult<MaterialRankRule> totalMaterialRankResult) {
                // Failed or null results are ignored, so the previous rule and tip visibility stay
                // as they were.
                if (totalMaterialRankResult != null && totalMaterialRankResult.isSuccessed()) {

                    MaterialRankRule rule = totalMaterialRankResult.getData();
                    if (rule != null) {
                        rankRule = rule;
                    }
                    // The tip stays visible once any rule has loaded, even if this result carried
                    // no data.
                    tabLayout.setTipVisible(rankRule != null);
                }
            }
        });

    }

    @Override
    protected void getIntentData() {
        // Without arguments, tabIndex keeps its field value of 1, which maps to "WIN".
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("tabIndex", 1);
        }
        // Index 1 maps to WIN and 3 to STREAK. Any other index, for example 2, falls back to
        // RESPONSE, overriding the field's initial value.
        switch (tabIndex) {
            case 1:
                rankType = "WIN";
                break;
            case 3:
                rankType = "STREAK";
                break;
            default:
                rankType = "RESPONSE";
                break;
        }
    }

    @Override
    protected void initData() {
        // The first load uses the rankType from getIntentData and the default "WEEK" range.
        reloadData();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(ExpertCelebrityVM.class);
    }

    @Override
    protected void initView() {
        tabLayout = (MaterialTabLayout) findView(R.id.rka);
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        setEnableRefresh(true);
        setEnableAutoLoadMore(true);
        initRefreshLayout();
        recyclerView = (RecyclerView) findView(R.id.xc);
        // The sort type reads tabIndex, so getIntentData must already have run for the argument
        // value to be used.
        adapter.setSortType(tabIndex);
        recyclerView.setAdapter(adapter);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        // Only day mode gets the fixed light background; night mode keeps the placeholder's own
        // background.
        if (!SkinUpdateManager.getInstance().isNightMode()) {
            placeholderView.setBackgroundColor(getResources().getColor(R.color.color_F3F3F3));
        }
    }

    @Override
    protected void processClick(View v) {
    }

}
