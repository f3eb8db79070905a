/*
 * Shows one fans ranking list, putting the first three entries on a podium of three fixed slots
 * and the rest in a RecyclerView. The load type comes from the fragment arguments and goes to
 * AnchorRankFansVM.loadRank on first load, on error retry and on pull-to-refresh. It also picks
 * the countdown text: end of week for 2, end of month for 3, hidden for 0. Results arrive through
 * the view model's rankData and are split into topRankList and restRankList, which the click
 * handlers and the follow-change listener read. Tapping a slot or row opens a following list,
 * while the attention buttons either open the anchor's live room, do nothing if already followed,
 * or ask the view model to follow.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.velvirex.android.main.liveroom.vm.AnchorRankFansVM;
import com.velvirex.android.main.ui.adapter.FansBaseRankAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 排行榜一个fragment
 */
public class LiveRankFansDataFragment extends BaseRefreshFragment {

    /**
     * Created in initVM; loadRank, followAnchor and isCurrentUser go through it, and its rankData
     * feeds onRankResult.
     */
    private AnchorRankFansVM viewModel;

    /**
     * Holds the countdown text; it is set to INVISIBLE rather than GONE for load type 0, so its
     * space in the layout is kept.
     */
    private LinearLayout countdownLayout;
    private TextView refreshTipView;

    /**
     * The first, second and third podium slots each have a name, price, avatar and attention view,
     * filled by bindFirstRank, bindSecondRank and bindThirdRank.
     */
    private TextView firstNameView;
    private TextView firstPriceView;
    private ImageView firstAvatarView;
    private AnchorRankAttentionView firstAttentionView;
    private TextView secondNameView;
    private TextView secondPriceView;
    private ImageView secondAvatarView;
    private TextView thirdNameView;
    private TextView thirdPriceView;
    private ImageView thirdAvatarView;
    private AnchorRankAttentionView secondAttentionView;
    private AnchorRankAttentionView thirdAttentionView;
    private SmartRefreshLayout refreshLayout;

    private PlaceholderView placeholderView;
    private FansBaseRankAdapter adapter;

    /**
     * Ranking kind from the "loadType" argument, 0, 2 or 3 as documented on newInstance; defaults
     * to 0.
     */
    private int loadType;
    /**
     * Entries 0 to 2 of the last successful result, one per podium slot; the podium click handlers
     * index it directly at 0, 1 and 2.
     */
    private List<AnchorRankBean> topRankList = new ArrayList<>();
    /**
     * Entries from index 3 onward, handed to the adapter, so a row position is used as an index
     * into this list.
     */
    private List<AnchorRankBean> restRankList = new ArrayList<>();

    @Override
    protected void initView() {
        // Assigned before initRefreshLayout runs, since getRefreshLayout returns this field and it
        // is null until now.
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        initRefreshLayout();

        placeholderView = findView(R.id.r5);
        countdownLayout = findViewById(R.id.eqn);
        refreshTipView = findViewById(R.id.eqr);
        firstNameView = findViewById(R.id.eqs);
        firstPriceView = findViewById(R.id.eqw);
        firstAvatarView = findViewById(R.id.eqp);
        firstAttentionView = findViewById(R.id.eql);
        secondNameView = findViewById(R.id.eq2);
        secondPriceView = findViewById(R.id.eqo);
        secondAvatarView = findViewById(R.id.eqv);
        secondAttentionView = findViewById(R.id.eqt);
        thirdNameView = findViewById(R.id.eqm);
        thirdPriceView = findViewById(R.id.eq8);
        thirdAvatarView = findViewById(R.id.eq4);
        thirdAttentionView = findViewById(R.id.eqx);

        RecyclerView rvRanks = findView(R.id.e6o);
        // The adapter starts empty; onRankResult fills it with restRankList.
        adapter = new FansBaseRankAdapter(new ArrayList<>());
        rvRanks.setAdapter(adapter);
    }

    /**
     * 创建榜单页
     * @param loadType 0: 总榜; 2: 周榜; 3: 月榜
     */
    public static LiveRankFansDataFragment newInstance(int loadType) {
        // Only loadType is stored; getIntentData reads it back under the same "loadType" key.
        Bundle args = new Bundle();
        args.putInt("loadType", loadType);
        LiveRankFansDataFragment fragment = new LiveRankFansDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // With no arguments, loadType keeps its field default of 0, the same as the missing-key
        // default.
        if (getArguments() != null) {
            loadType = getArguments().getInt("loadType", 0);
        }
    }

    @Override
    protected void initData() {
        // Also the retry action of the error page, so each call shows loading, reloads and
        // recomputes the countdown; it needs initVM and initView to have run first.
        showPageLoading();
        viewModel.loadRank(loadType);
        countdownLayout.setVisibility(loadType == 0 ? View.INVISIBLE : View.VISIBLE);
        // Stays empty for load type 0, where the countdown row is invisible anyway.
        String countDownTip = "";

        if (loadType == 2) {
            // For load type 2 the text counts down from the value returned by getServerTimeOffset,
            // taken as a millisecond time, to the end of that week.
            countDownTip = "距榜单刷新还有" + formatElapsedSinceStartOfWeek(ResourceConfigApi.getServerTimeOffset()) + "！";
        }
        else if (loadType == 3) {
            // For load type 3, formatElapsedSinceStartOfDay counts down to the end of the month.
            countDownTip = "距榜单刷新还有" + formatElapsedSinceStartOfDay(ResourceConfigApi.getServerTimeOffset()) + "！";
        }
        refreshTipView.setText(countDownTip);
    }

    /**
     * 计算剩余时间
     */
    public static String formatElapsedSinceStartOfDay(long currenttime) {
        // Returned unchanged if any step throws, so callers get a string even when DateUtil fails.
        String result = "0天0小时";
        try {
            Date date = new Date();
            date.setTime(currenttime);
            // currenttime is treated as epoch milliseconds, and date becomes the end of its month
            // as DateUtil computes it.
            date = DateUtil.getEndOfMonth(date);
            long milis2 = date.getTime();
            long milis1 = currenttime;
            // The millisecond gap is cut to whole seconds: 2 days and 5 hours is 190,800,000 ms,
            // which gives 190800; a leftover 999 ms is dropped.
            long diffSeconds = (milis2 - milis1) / 1000;
            String second = DateUtil.formatDayHour(diffSeconds);

            result = second;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 剩余时间
     */
    public static String formatElapsedSinceStartOfWeek(long currenttime) {
        String result = "0天0小时";
        try {
            Date date = new Date();
            date.setTime(currenttime);
            // Same steps as formatElapsedSinceStartOfDay, but the target is DateUtil's end of the
            // week.
            date = DateUtil.getEndOfWeek(date);
            long milis2 = date.getTime();
            long milis1 = currenttime;
            long diffSeconds = (milis2 - milis1) / 1000;
            String second = DateUtil.formatDayHour(diffSeconds);
            result = second;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void bindEvent() {
        // Tapping the first podium slot opens the following list for topRankList entry 0; an empty
        // list, as before any result or after a failed load, makes the tap do nothing.
        findViewById(R.id.eqk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topRankList.isEmpty() || topRankList.get(0) == null) {
                    return;
                }
                openFollowingList(topRankList.get(0));
            }
        });

        // Second podium slot, entry 1, with the same empty-list guard.
        findViewById(R.id.eq1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topRankList.isEmpty() || topRankList.get(1) == null) {
                    return;
                }
                openFollowingList(topRankList.get(1));
            }
        });

        // Third podium slot, entry 2, with the same empty-list guard.
        findViewById(R.id.eqg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topRankList.isEmpty() || topRankList.get(2) == null) {
                    return;
                }
                openFollowingList(topRankList.get(2));
            }
        });

        // A row tap opens the following list for the restRankList entry at that position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (restRankList == null || restRankList.get(position) == null) {
                    return;
                }
                openFollowingList(restRankList.get(position));

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child view el5 reacts; it runs the same enter-or-follow flow as the
                // podium attention buttons.
                if (R.id.el5 == view.getId()) {
                    if (restRankList.isEmpty()) {
                        return;
                    }
                    enterAnchorRoom(restRankList.get(position));
                }
            }
        });

        // Receives follow changes while this fragment is the lifecycle owner; null states are
        // ignored.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (followState != null) {
                    onFollowStateChanged(followState);
                }
            }
        });

        // Retry repeats the whole first load, including the loading state and the countdown text.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        // Every rank result, whether from the first load, a retry or a pull-to-refresh, goes
        // through onRankResult.
        viewModel.rankData.observe(this, result -> onRankResult(result));

        firstAttentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ButtonUtils.isFastDoubleClick flags as a repeat for this view id is
                // dropped.
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                // An empty list passes null, which enterAnchorRoom checks only after the login
                // check, so a logged-out user is still sent to login.
                enterAnchorRoom(topRankList.isEmpty() ? null : topRankList.get(0));
            }
        });
        secondAttentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                enterAnchorRoom(topRankList.isEmpty() ? null : topRankList.get(1));
            }
        });
        thirdAttentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                enterAnchorRoom(topRankList.isEmpty() ? null : topRankList.get(2));
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads without the full-page loading state; onRankResult ends
                // the refresh animation.
                viewModel.loadRank(loadType);
            }
        });
    }

    /**
     * Searches the podium first and then the list, sets fansType to "1" or "0", and redraws only
     * that spot, stopping at the first match; for example, following the user at restRankList
     * index 4 sets fansType "1" and calls notifyItemChanged(4).
     */
    private void onFollowStateChanged(FollowState followState) {
        boolean isFind = false;
        for (int i = 0; i < topRankList.size(); i ++) {
            if (!topRankList.get(i).getUserId().equals(followState.getUserId())) {
                continue;
            }
            isFind = true;
            topRankList.get(i).setFansType(followState.isFollow() ? "1" : "0");
            if (i == 0) {
                bindFirstRank(topRankList.get(i));
            }
            else if (i == 1) {
                bindSecondRank(topRankList.get(i));
            }
            else if (i == 2) {
                bindThirdRank(topRankList.get(i));
            }
            break;
        }

        // A podium match ends the search, so the list is not scanned.
        if (isFind) {
            return;
        }
        for (int i = 0; i < restRankList.size(); i ++) {
            if (!restRankList.get(i).getUserId().equals(followState.getUserId())) {
                continue;
            }
            restRankList.get(i).setFansType(followState.isFollow() ? "1" : "0");
            // Index i is used as the adapter position; if the adapter holds i items or fewer, the
            // whole list is redrawn instead.
            if (adapter.getData().size() > i) {
                adapter.notifyItemChanged(i);
            }
            else {
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * Runs for each result: it ends the refresh, hides loading, and clears the adapter and the
     * podium list before refilling them, so old rows and podium entries are dropped first.
     */
    private void onRankResult(LiveDataResult rankDataResult) {
        refreshLayout.finishRefresh();
        hidePageLoading();
        adapter.setNewData(null);
        topRankList.clear();

        if (rankDataResult.isSuccessed()) {
            if (rankDataResult.getData() != null) {
                // A successful non-null result is split by index; for example, 10 entries give 3
                // podium slots and 7 rows, taken from indexes 3 to 9.
                List<AnchorRankBean> rankList = (List<AnchorRankBean>) rankDataResult.getData();
                topRankList.clear();
                topRankList.addAll(rankList.subList(0, 3));
                restRankList.clear();
                restRankList.addAll(rankList.subList(3, rankList.size()));
                bindFirstRank(topRankList.get(0));
                bindSecondRank(topRankList.get(1));
                bindThirdRank(topRankList.get(2));
                // The adapter receives restRankList in the same order, so row positions match its
                // indexes.
                adapter.setNewData(restRankList);
            }
            else {
                // A success without data shows the placeholder podium and the empty page.
                showEmptyRankPlaceholders();
            }
        }
        else {
            // A failure shows the placeholder podium and the error page, whose retry calls
            // initData.
            showErrorRankPlaceholders();
        }
    }

    /**
     * 显示虚位以待排行榜
     */
    private void showEmptyRankPlaceholders() {
        // Placeholder entries use anchor id "-100", which the bind methods treat as not an anchor:
        // the attention view is invisible, the price is blank and the placeholder margins are
        // used.
        bindFirstRank(new AnchorRankBean("虚位以待", "-100"));
        bindSecondRank(new AnchorRankBean("虚位以待", "-100"));
        bindThirdRank(new AnchorRankBean("虚位以待", "-100"));
        showPageEmpty("暂无数据");
    }

    /**
     * 显示网络错误
     */
    private void showErrorRankPlaceholders() {
        // Same placeholder podium as the empty case; only the page message differs.
        bindFirstRank(new AnchorRankBean("虚位以待", "-100"));
        bindSecondRank(new AnchorRankBean("虚位以待", "-100"));
        bindThirdRank(new AnchorRankBean("虚位以待", "-100"));
        showPageError("网络出了小差，连接失败~");
    }

    /**
     * The target id defaults to "" for a null entry, and nothing opens when
     * ZoneConfig.isZoneEnabled() returns false.
     */
    private void openFollowingList(AnchorRankBean anchorRank) {
        String anchorId = "";
        if(anchorRank!=null){
            anchorId = anchorRank.getUserId();
        }
        if(!ZoneConfig.isZoneEnabled()){
            return;
        }
        // Navigates by ARouter path, passing the entry's user id, and type is always 1 here.
        ARouter.getInstance()
                .build("/USER/FollowingListActivity")
                .withString("userId", anchorId)
                .withInt("type",1)
                .navigation();
    }

    /**
     * Fills slot one; a null entry leaves the slot as it was, and anchor id "-100" switches to the
     * placeholder look with an invisible attention view, a blank price and 11dp/3dp top margins
     * instead of 2dp/9dp.
     */
    private void bindFirstRank(AnchorRankBean data) {
        if (data == null) {
            return;
        }
        firstNameView.setText(data.getNickname());
        boolean isAnchor = !data.getAnchorId().equals("-100");
        firstAttentionView.setVisibility((isAnchor ? View.VISIBLE : View.INVISIBLE));
        // The price goes through toPriceString and then formatAmount before it is shown after the
        // label.
        String price = StringUtils.toPriceString(data.getPrice());
        firstPriceView.setText( isAnchor ? "壕气 " + StringUtils.formatAmount(price) : "");
        setNameMargin(firstNameView, isAnchor);
        setAttentionMargin(firstAttentionView, isAnchor);
        ImgLoadUtil.loadImageWithPlaceholder(mContext, data.getHeadImageUrl(),
                firstAvatarView, R.drawable.ewk);
        // Attention state is 0 when isShow is "1", the same flag enterAnchorRoom uses to open the
        // live room; otherwise it is 1 when fansType is "1" and 2 in all other cases.
        if (data.getIsShow().equals("1")) {
            firstAttentionView.setAttentionIsTop(0);
        }
        else {
            firstAttentionView.setAttentionIsTop(data.getFansType().equals("1")
                    ? 1
                    : 2);
        }
    }

    /**
     * Same steps as bindFirstRank, for slot two.
     */
    private void bindSecondRank(AnchorRankBean data) {
        if (data == null) {
            return;
        }
        secondNameView.setText(data.getNickname());
        boolean isAnchor = !data.getAnchorId().equals("-100");
        secondAttentionView.setVisibility((isAnchor ? View.VISIBLE : View.INVISIBLE));
        String price = StringUtils.toPriceString(data.getPrice());
        secondPriceView.setText( isAnchor ? "壕气 " + StringUtils.formatAmount(price) : "");
        setNameMargin(secondNameView, isAnchor);
        setAttentionMargin(secondAttentionView, isAnchor);
        ImgLoadUtil.loadImageWithPlaceholder(mContext, data.getHeadImageUrl(),
                secondAvatarView, R.drawable.ewk);
        if (data.getIsShow().equals("1")) {
            secondAttentionView.setAttentionIsTop(0);
        }
        else {
            secondAttentionView.setAttentionIsTop(data.getFansType().equals("1")
                    ? 1
                    : 2);
        }
    }

    /**
     * Same steps as bindFirstRank, for slot three.
     */
    private void bindThirdRank(AnchorRankBean data) {
        if (data == null) {
            return;
        }
        thirdNameView.setText(data.getNickname());
        boolean isAnchor = !data.getAnchorId().equals("-100");
        thirdAttentionView.setVisibility((isAnchor ? View.VISIBLE : View.INVISIBLE));
        String price = StringUtils.toPriceString(data.getPrice());
        thirdPriceView.setText(isAnchor ? "壕气 " + StringUtils.formatAmount(price) : "");
        setNameMargin(thirdNameView, isAnchor);
        setAttentionMargin(thirdAttentionView, isAnchor);
        ImgLoadUtil.loadImageWithPlaceholder(mContext, data.getHeadImageUrl(),
                thirdAvatarView, R.drawable.ewk);
        if (data.getIsShow().equals("1")) {
            thirdAttentionView.setAttentionIsTop(0);
        }
        else {
            thirdAttentionView.setAttentionIsTop(data.getFansType().equals("1")
                    ? 1
                    : 2);
        }
    }

    /**
     * Needs a LinearLayout parent because the params are cast; the top margin is 2dp for anchors
     * and 11dp for placeholders, with the sides and bottom at 0.
     */
    private void setNameMargin(TextView nameView, boolean isAnchor) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) nameView.getLayoutParams();
        lp.setMargins(0, DisplayUtil.dpToPx(isAnchor ? 2.0F : 11.0F), 0, 0);
        nameView.setLayoutParams(lp);
    }

    /**
     * The top and bottom margins are 9dp and 10dp for anchors, and 3dp and 5dp for placeholders.
     */
    private void setAttentionMargin(View attentionView, boolean isAnchor) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) attentionView.getLayoutParams();
        lp.setMargins(0, DisplayUtil.dpToPx(isAnchor ? 9.0F : 3.0F), 0, DisplayUtil.dpToPx(isAnchor ? 10.0F : 5.0F));
        attentionView.setLayoutParams(lp);
    }

    @Override
    public void initVM() {
        // Must run before initData and bindEvent, which both use viewModel.
        viewModel = getViewModel(AnchorRankFansVM.class);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        // Returns the field set in initView, so it is null before that.
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ix;
    }

    /**
     * 进入主播直播间，未开播时关注主播
     */
    protected void enterAnchorRoom(AnchorRankBean anchorRankData) {
        // Login is checked first, so a logged-out tap opens login even for an empty slot.
        if (!LoginManager.isLogin()) {
            LiveDetailsHelper.startLoginForResult(getActivity());
            return;
        }
        if (anchorRankData == null) {
            return;
        }
        // Taps on the current user's own entry do nothing.
        if (viewModel.isCurrentUser(anchorRankData.getUserId())) {
            // 是否自己的主播id
            return;
        }
        // When isShow is "1", the live room opens by anchor id, whereas following uses the user
        // id.
        if (anchorRankData.getIsShow().equals("1")) {
            LiveParams liveParams = new LiveParams();
            liveParams.setAnchorId(anchorRankData.getAnchorId());
            LiveLauncher.startLive(getActivity(), liveParams);
            return;
        }
        // 判断是否已关注
        if(anchorRankData.getFansType().equals("1")){
            return;
        }
        // Only entries whose fansType is not "1" reach the follow request, which is keyed by user
        // id.
        viewModel.followAnchor(anchorRankData.getUserId());
    }
}
