/*
 * Shows one anchor ranking list (total, weekly or monthly, picked by the "loadType" argument) as a
 * three-slot header plus a scrolling list of the remaining ranks. newInstance stores the type and
 * getIntentData reads it back. initData asks AnchorRankRechargeVM to load that list and fills in
 * the countdown text, and the view model answers through rankLiveData into onRankResult.
 * onRankResult splits the result into top3Beans and otherBeans, and every click handler and the
 * follow-state listener read those two lists by index, so they are the state shared between
 * loading and interaction. Header taps and list rows open a following list, while attention
 * buttons either enter a live room or follow the anchor.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.velvirex.android.baselib.utils.DateUtil;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.ResourceConfigApi;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ButtonUtils;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.widget.AnchorRankAttentionView;
import com.velvirex.android.config.zone.ZoneConfig;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.activity.LiveDetailsHelper;
import com.velvirex.android.main.ui.adapter.AnchorBaseRankAdapter;
import com.velvirex.android.main.vm.AnchorRankRechargeVM;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 榜单的子vp里面的放的具体数据（也就是tablayout）里面的三个列表的对象fragment
 */
public class LiveRankAnchorDataFragment extends BaseRefreshFragment {

    /**
     * Header views for the first three ranks; each set is filled only by its own bindFirstRank,
     * bindSecondRank or bindThirdRank.
     */
    private TextView firstExperienceView, firstNameView, countdownView;
    private ImageView firstHeadImageView, firstLevelLogoView;
    private TextView secondExperienceView, secondNameView;
    private ImageView secondHeadImageView, secondLevelLogoView;
    private TextView thirdExperienceView, thirdNameView;
    private ImageView thirdHeadImageView, thirdLevelLogoView;
    private AnchorRankAttentionView firstAttentionView, secondAttentionView, thirdAttentionView;
    // 空页面/错误页面
    private PlaceholderView placeholderView;
    private AnchorBaseRankAdapter adapter;
    private LinearLayout countdownLayout;

    private SmartRefreshLayout refreshLayout;

    private AnchorRankRechargeVM viewModel;

    /**
     * Header entries in rank order, index 0 being first place; cleared after an empty or failed
     * load.
     */
    private List<AnchorRankBean> top3Beans = new ArrayList<>();
    /**
     * Ranks from fourth place on; index i here is also adapter position i, which the item click
     * listeners rely on.
     */
    private List<AnchorRankBean> otherBeans = new ArrayList<>();

    private int loadType; //0总排行 2周排行 3月排行

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            // Falls back to 0, the total list, when the argument is missing.
            loadType = getArguments().getInt("loadType", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.c2;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorRankRechargeVM.class);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 计算距周排行榜刷新的剩余时间
     */
    public static String weeklyRefreshRemaining(long nowTime) {
        // Returned unchanged if anything in the try block throws, so callers always get some text.
        String minute = "0天0小时";

        // The difference between week end and nowTime is in milliseconds, and integer division
        // truncates it to whole seconds: a week end 183,600,000 ms away gives r = 183,600, which
        // DateUtil.formatDayHour turns into the day/hour text.
        try {
            //获取当前一周的结束时间
            Date date = new Date();
            // nowTime is taken as epoch milliseconds, the unit Date.setTime expects.
            date.setTime(nowTime);
            //获取结束时间戳
            Date fridayDate = DateUtil.getWeekEndDate(date);
            //获取距离下次刷新具体秒数 fridayTimestamp - timestamp ）/1000
            long r = (fridayDate.getTime() - nowTime) / 1000;
            //获取距离下次刷新字符串  具体XX天XX小时
            minute = DateUtil.formatDayHour(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minute;
    }

    /**
     * 计算距月排行榜刷新的剩余时间
     */
    public static String monthlyRefreshRemaining(long nowTime) {
        // Same computation as weeklyRefreshRemaining, but measured to the end date from
        // DateUtil.getMonthEndDate, with the same fallback text on any exception.
        String minute = "0天0小时";

        try {
            //获取当前一月的结束时间
            Date date = new Date();
            date.setTime(nowTime);
            //获取结束时间戳
            Date fridayDate = DateUtil.getMonthEndDate(date);
            //获取距离下次刷新具体秒数 fridayTimestamp - timestamp ）/1000
            long r = (fridayDate.getTime() - nowTime) / 1000;
            //获取距离下次刷新字符串  具体XX天XX小时
            minute = DateUtil.formatDayHour(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minute;
    }

    /**
     * Builds a page for one list type; the argument is read back in getIntentData, so a page
     * created without it shows the total list.
     */
    public static LiveRankAnchorDataFragment newInstance(int loadType) {
        Bundle args = new Bundle();
        args.putInt("loadType", loadType);
        LiveRankAnchorDataFragment fragment = new LiveRankAnchorDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Assigned before initRefreshLayout is called, so getRefreshLayout already returns this
        // view at that point.
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        initRefreshLayout();
        // header
        placeholderView = (PlaceholderView) findView(R.id.r5);
        countdownLayout = (LinearLayout) findViewById(R.id.eqn);
        countdownView = (TextView) findViewById(R.id.eqr);
        firstNameView = (TextView) findViewById(R.id.eqs);
        firstExperienceView = (TextView) findViewById(R.id.eqw);
        firstHeadImageView = (ImageView) findViewById(R.id.eqp);
        firstLevelLogoView = (ImageView) findViewById(R.id.eqq);
        firstAttentionView = (AnchorRankAttentionView) findViewById(R.id.eql);
        secondNameView = (TextView) findViewById(R.id.eq2);
        secondExperienceView = (TextView) findViewById(R.id.eqo);
        secondHeadImageView = (ImageView) findViewById(R.id.eqv);
        secondLevelLogoView = (ImageView) findViewById(R.id.eq6);
        secondAttentionView = (AnchorRankAttentionView) findViewById(R.id.eqt);
        thirdNameView = (TextView) findViewById(R.id.eqm);
        thirdExperienceView = (TextView) findViewById(R.id.eq8);
        thirdHeadImageView = (ImageView) findViewById(R.id.eq4);
        thirdLevelLogoView = (ImageView) findViewById(R.id.eq3);
        thirdAttentionView = (AnchorRankAttentionView) findViewById(R.id.eqx);
        // Starts empty; rows arrive only through setNewData in onRankResult.
        adapter = new AnchorBaseRankAdapter(new ArrayList<>());
        RecyclerView recyclerView = (RecyclerView) findView(R.id.e6o);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Also used as the error-page retry, so each retry shows the loading state again and
        // reloads the same list type.
        showPageLoading();
        viewModel.loadRankList(loadType);
        // INVISIBLE rather than GONE keeps the header height for the total list, which has no
        // refresh countdown.
        countdownLayout.setVisibility(loadType == 0 ? View.INVISIBLE : View.VISIBLE);
        // Type 2 counts down to the week end, type 3 to the month end, and any other type gets
        // empty text; the value from ResourceConfigApi.getServerTimeOffset is what gets passed as
        // the current time.
        countdownView.setText(
                loadType == 2 ? "距榜单刷新还有" + weeklyRefreshRemaining(ResourceConfigApi.getServerTimeOffset()) + "！" : loadType == 3 ? "距榜单刷新还有" + monthlyRefreshRemaining(ResourceConfigApi.getServerTimeOffset()) + "！" : "");
    }

    @Override
    protected void bindEvent() {
        // The three header areas open the following list of the entry at index 0, 1 or 2; an empty
        // top3Beans means no header data, so taps do nothing.
        findViewById(R.id.eqk).setOnClickListener(v -> {
            if (top3Beans.isEmpty() || top3Beans.get(0) == null) return;
            navigateToFollowingList(top3Beans.get(0));
        });
        findViewById(R.id.eq1).setOnClickListener(v -> {
            if (top3Beans.isEmpty() || top3Beans.get(1) == null) return;
            navigateToFollowingList(top3Beans.get(1));
        });
        findViewById(R.id.eqg).setOnClickListener(v -> {
            if (top3Beans.isEmpty() || top3Beans.get(2) == null) return;
            navigateToFollowingList(top3Beans.get(2));
        });
        // The row position indexes otherBeans directly, which works because the adapter was fed
        // otherBeans itself.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (otherBeans.get(position) == null) return;
            navigateToFollowingList(otherBeans.get(position));
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Only a child view with id el5 triggers the follow or live-room action; other child
            // clicks are ignored.
            if (R.id.el5 == view.getId() && !otherBeans.isEmpty() && otherBeans.get(position) != null)
                onAnchorAction(otherBeans.get(position));
        });
        // 关注状态监听
        FollowState.registerFollowChangeEvent(this, followState -> {
            // Only non-null events reach onFollowStateChanged.
            if (followState != null) onFollowStateChanged(followState);
        });
        // 错误页面重试
        placeholderView.setPageErrorRetryListener(view -> initData());
        // 列表数据
        viewModel.rankLiveData.observe(this, this::onRankResult);
        // Repeated fast taps on the same view id are dropped; with no header data the action
        // receives null.
        firstAttentionView.setOnClickListener(v -> {
            if (ButtonUtils.isFastDoubleClick(v.getId())) return;
            onAnchorAction(top3Beans.isEmpty() ? null : top3Beans.get(0));
        });
        secondAttentionView.setOnClickListener(v -> {
            if (ButtonUtils.isFastDoubleClick(v.getId())) return;
            onAnchorAction(top3Beans.isEmpty() ? null : top3Beans.get(1));
        });
        thirdAttentionView.setOnClickListener(v -> {
            if (ButtonUtils.isFastDoubleClick(v.getId())) return;
            onAnchorAction(top3Beans.isEmpty() ? null : top3Beans.get(2));
        });
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the same list type; onRankResult ends the refresh
                // animation when the result arrives.
                viewModel.loadRankList(loadType);
            }
        });
    }

    /**
     * 关注或者进直播间的点击，不进入粉丝列表
     */
    protected void onAnchorAction(AnchorRankBean anchor) {
        // Login is checked before the null check, so a logged-out tap on an empty header slot
        // still opens login.
        if (LoginManager.isLogin()) {
            if (anchor == null) return;
            // No action on the current user's own entry.
            if (viewModel.isCurrentUser(anchor.getUserId())) return; // 自己
            // A live anchor (isShow "1") opens the live room by anchor id; otherwise an unfollowed
            // anchor is followed by user id, and one already followed (fansType "1") gets no
            // action, so this path never unfollows.
            if (anchor.getIsShow().equals("1")) {
                LiveParams liveParams = new LiveParams();
                liveParams.setAnchorId(anchor.getAnchorId());
                LiveLauncher.startLiveRoom(getActivity(), liveParams);
            } else if (!anchor.getFansType().equals("1")) {
                viewModel.followAnchor(anchor.getUserId());
            }
        } else {
            LiveDetailsHelper.startLoginForResult(getActivity());
        }
    }

    @Override
    protected void processClick(View v) {

    }

    private void navigateToFollowingList(AnchorRankBean anchor) {
        // A null anchor sends an empty user id rather than failing here.
        String userId = anchor != null ? anchor.getUserId() : "";

        // 禁用区域时，放弃跳转
        if (!ZoneConfig.isZoneEnabled()) return;

        // Navigation runs only when the zone check passes; type 4 is passed to the route as is.
        ARouter.getInstance().build("/USER/FollowingListActivity").withString("userId", userId).withInt("type", 4).navigation();
    }

    /**
     * 关注状态改变
     */
    private void onFollowStateChanged(FollowState followState) {
        // The header is searched first, and a user found there is not looked up in the list; in
        // either list only the first matching entry is updated.
        boolean isTop3 = false;
        for (int i = 0; i < top3Beans.size(); i++) {
            if (!top3Beans.get(i).getUserId().equals(followState.getUserId())) continue;
            // fansType "1" means followed, the same value onAnchorAction and the bind methods
            // test.
            top3Beans.get(i).setFansType(followState.isFollow() ? "1" : "0");
            // Rebinding the slot redraws its attention state from the new fansType.
            if (i == 0) bindFirstRank(top3Beans.get(i));
            else if (i == 1) bindSecondRank(top3Beans.get(i));
            else if (i == 2) bindThirdRank(top3Beans.get(i));
            isTop3 = true;
            break;
        }
        if (isTop3) return;
        for (int i = 0; i < otherBeans.size(); i++) {
            if (!otherBeans.get(i).getUserId().equals(followState.getUserId())) continue;
            otherBeans.get(i).setFansType(followState.isFollow() ? "1" : "0");
            // Updates only that row when the adapter already holds position i; otherwise the whole
            // list is redrawn.
            if (adapter.getData().size() > i) adapter.notifyItemChanged(i);
            else adapter.notifyDataSetChanged();
            return;
        }
    }

    /**
     * 设置关注按钮的上下边距
     * @param dp 是否为真实主播
     */
    private void setAttentionMargin(View view, boolean dp) {
        // The cast requires the view's parent to be a LinearLayout, otherwise it throws
        // ClassCastException; a real anchor gets 9 dp above and 10 dp below, a placeholder 3 dp
        // and 5 dp.
        ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, DisplayUtil.dpToPx(dp ? 9f : 3f), 0, DisplayUtil.dpToPx(dp ? 10f : 5f));
        view.setLayoutParams(params);
    }

    private void setNameMargin(TextView textView, boolean dp) {
        ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // 2 dp top margin for a real anchor, 11 dp for a placeholder, whose attention view stays
        // invisible.
        params.setMargins(0, DisplayUtil.dpToPx(dp ? 2f : 11f), 0, 0);
        textView.setLayoutParams(params);
    }

    /////// 排行榜列表 ///////

    private void bindFirstRank(AnchorRankBean bean) {
        // A null entry leaves the slot showing whatever it last held.
        if (bean == null) return;
        firstNameView.setText(bean.getNickname());
        // False only for the placeholder entries built in onRankResult, whose anchor id is "-100".
        boolean dp = !bean.getAnchorId().equals("-100");
        // INVISIBLE keeps the button's space so the slot does not shift, while the level logo is
        // collapsed with GONE.
        firstAttentionView.setVisibility(dp ? View.VISIBLE : View.INVISIBLE);
        firstLevelLogoView.setVisibility(dp ? View.VISIBLE : View.GONE);
        firstExperienceView.setText(dp ? "人气"+ StringUtils.formatNumber(bean.getExperience()) : "");
        setNameMargin(firstNameView, dp);
        setAttentionMargin(firstAttentionView, dp);
        ImgLoadUtil.loadImageWithPlaceholder(mContext, bean.getHeadImageUrl(), firstHeadImageView, R.drawable.ewk);
        ImgLoadUtil.loadImage(mContext, bean.getLevelLogo(), firstLevelLogoView);
        // Checked in order, so a live anchor shows state 0 even when followed; a followed anchor
        // shows 1 and any other shows 2.
        if (bean.getIsShow().equals("1")) firstAttentionView.setAttentionIsTop(0);
        else if (bean.getFansType().equals("1")) firstAttentionView.setAttentionIsTop(1);
        else firstAttentionView.setAttentionIsTop(2);
    }

    private void bindSecondRank(AnchorRankBean bean) {
        if (bean == null) return;
        secondNameView.setText(bean.getNickname());
        // Same rules as bindFirstRank, applied to the second slot.
        boolean dp = !bean.getAnchorId().equals("-100");
        secondAttentionView.setVisibility(dp ? View.VISIBLE : View.INVISIBLE);
        secondLevelLogoView.setVisibility(dp ? View.VISIBLE : View.GONE);
        secondExperienceView.setText(dp ? "人气"+ StringUtils.formatNumber(bean.getExperience()) : "");
        setNameMargin(secondNameView, dp);
        setAttentionMargin(secondAttentionView, dp);
        ImgLoadUtil.loadImageWithPlaceholder(mContext, bean.getHeadImageUrl(), secondHeadImageView, R.drawable.ewk);
        ImgLoadUtil.loadImage(mContext, bean.getLevelLogo(), secondLevelLogoView);
        if (bean.getIsShow().equals("1")) secondAttentionView.setAttentionIsTop(0);
        else if (bean.getFansType().equals("1")) secondAttentionView.setAttentionIsTop(1);
        else secondAttentionView.setAttentionIsTop(2);
    }

    private void bindThirdRank(AnchorRankBean bean) {
        if (bean == null) return;
        thirdNameView.setText(bean.getNickname());
        // Same rules as bindFirstRank, applied to the third slot.
        boolean dp = !bean.getAnchorId().equals("-100");
        thirdAttentionView.setVisibility(dp ? View.VISIBLE : View.INVISIBLE);
        thirdLevelLogoView.setVisibility(dp ? View.VISIBLE : View.GONE);
        thirdExperienceView.setText(dp ? "人气 "+StringUtils.formatNumber(bean.getExperience()) : "");
        setNameMargin(thirdNameView, dp);
        setAttentionMargin(thirdAttentionView, dp);
        ImgLoadUtil.loadImageWithPlaceholder(mContext, bean.getHeadImageUrl(), thirdHeadImageView, R.drawable.ewk);
        ImgLoadUtil.loadImage(mContext, bean.getLevelLogo(), thirdLevelLogoView);
        if (bean.getIsShow().equals("1")) thirdAttentionView.setAttentionIsTop(0);
        else if (bean.getFansType().equals("1")) thirdAttentionView.setAttentionIsTop(1);
        else thirdAttentionView.setAttentionIsTop(2);
    }

    private void onRankResult(LiveDataResult result) {
        // The refresh animation and the page loading are ended for every outcome, success or
        // failure.
        refreshLayout.finishRefresh();
        hidePageLoading();

        // Old rows are cleared first, so an empty or failed result leaves no stale ranks on
        // screen.
        adapter.setNewData(null);
        if (result.isSuccess()) {
            //成功
            if (result.getData() != null) {
                List<AnchorRankBean> rankBeans = (List<AnchorRankBean>) result.getData();
                // top3Beans and otherBeans are replaced here; the empty and error branches
                // clear them.
                top3Beans.clear();
                // Example: with 10 entries, ranks 1 to 3 go to the header and the other 7 to
                // otherBeans, so adapter position 0 is fourth place.
                top3Beans.addAll(rankBeans.subList(0, 3));
                otherBeans.clear();
                otherBeans.addAll(rankBeans.subList(3, rankBeans.size()));
                bindFirstRank(top3Beans.get(0)); //第一名
                bindSecondRank(top3Beans.get(1)); //第二名
                bindThirdRank(top3Beans.get(2)); //第三名
                adapter.setNewData(otherBeans); //后面名次
            } else {
                String msg = "暂无数据";
                top3Beans.clear();
                otherBeans.clear();
                //无数据 第一名~第三名显示虚位以待
                bindFirstRank(new AnchorRankBean("虚位以待", "-100"));
                bindSecondRank(new AnchorRankBean("虚位以待", "-100"));
                bindThirdRank(new AnchorRankBean("虚位以待", "-100"));
                showPageEmpty(msg);
            }
        } else {
            // The header shows the same placeholders as the empty case, but the placeholder view
            // shows the error page, whose retry calls initData.
            String msg = "网络出了小差，连接失败~";
            top3Beans.clear();
            otherBeans.clear();
            //失败 第一名~第三名显示虚位以待
            bindFirstRank(new AnchorRankBean("虚位以待", "-100"));
            bindSecondRank(new AnchorRankBean("虚位以待", "-100"));
            bindThirdRank(new AnchorRankBean("虚位以待", "-100"));
            showPageError(msg);
        }
    }
}
