/*
 * Shows a football team's squad statistics for a chosen season inside the team detail screen,
 * using the view model held by MatchLibTeamDetailActivity. initData asks that view model for
 * season tabs and coach data, and showSeasonTabs then builds the tabs and requests players for the
 * first one. Player results reach onLineupResult and then refreshLineupView, which feeds the same
 * list, with a header row at index 0, to two side-by-side RecyclerViews whose scrolling is
 * mirrored. sortKey and sortOrder are shared state: the right adapter's header callback changes
 * them and selectTab resets them, and each refresh re-sorts the players by them.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.Coach;
import com.velvirex.android.baselib.api.data.LineupPlayer;
import com.velvirex.android.baselib.api.data.MatchLibTeamTabSelect;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshIntervalFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity;
import com.velvirex.android.ltty.ui.s.adapter.MatchLibTeamDetailLineupLeftAdapter;
import com.velvirex.android.ltty.ui.s.adapter.MatchLibTeamDetailLineupRightAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibTeamDetailVM;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.ltty3.util.DpUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件描述： 赛事库球队详情 -> 阵容Fragment -> 足球
 */
public class MatchLibTeamDetailLineupFooterBallFragment extends BaseRefreshIntervalFragment {

    /**
     * Set in initVM; bindEvent and initData dereference it, so initVM has to have run before them.
     */
    private MatchLibTeamDetailVM viewModel;

    RecyclerView leftRecyclerView;
    RecyclerView rightRecyclerView;
    PlaceholderView placeholderView;

    /**
     * Selects the statistic used for sorting: 0 rating, 1 goals, 2 assists, 3 matches, 4 starts, 5
     * minutes played, 6 yellow cards, 7 red cards, 8 total shots, 9 pass percentage, 10 total
     * duels, 11 MVP, 12 market value; any other value leaves the text empty, so every player gets
     * order -0f.
     */
    int sortKey = 0;
    int sortOrder = 2; // 2=降序 3=升序

    MatchLibTeamDetailLineupLeftAdapter leftAdapter = new MatchLibTeamDetailLineupLeftAdapter(null);
    /**
     * The right adapter reports header taps as (order, key); storing both and calling
     * refreshLineupView re-sorts the players and redraws both columns.
     */
    MatchLibTeamDetailLineupRightAdapter rightAdapter = new MatchLibTeamDetailLineupRightAdapter(null, (order, key)->{
        sortKey = key;
        sortOrder = order;
        refreshLineupView(); // 排序规则改变
        return null;
    });

    private int teamId;
    private String seasonId = "";
    private int sportType;



    /**
     * The arguments go both into fields and into the Bundle; getIntentData reads them back from
     * the Bundle, so they are still available if the system recreates the fragment.
     */
    public static MatchLibTeamDetailLineupFooterBallFragment newInstance(int teamId, String seasonId, int sportType) {
        MatchLibTeamDetailLineupFooterBallFragment fragment = new MatchLibTeamDetailLineupFooterBallFragment();
        fragment.teamId = teamId;
        fragment.seasonId = seasonId;
        fragment.sportType = sportType;
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putString("seasonId", seasonId);
        args.putInt("sportType", sportType);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.e68;
    }

    @Override
    protected void initView() {
        ((SmartRefreshLayout)findView(R.id.twf)).setRefreshHeader(createRefreshHeader());
        ((SmartRefreshLayout)findView(R.id.twf)).setRefreshFooter(createRefreshFooter());
        // The left and right lists get separate layout managers but the same data in
        // refreshLineupView, so row i on the left matches row i on the right only while their
        // scroll offsets stay equal.
        leftRecyclerView = findView(R.id.twb);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        leftRecyclerView.setAdapter(leftAdapter);
        rightRecyclerView = findView(R.id.tlz);
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rightRecyclerView.setAdapter(rightAdapter);
        placeholderView = findView(R.id.r5);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindEvent() {
        viewModel.tabSelectList.observe(this, this::showSeasonTabs);
        viewModel.coach.observe(this, this::showCoachInfo);
        viewModel.teamLineupPlayers.observe(this, this::onLineupResult);
        // Scroll state 0 is idle, so only a list that the user is dragging or flinging passes its
        // delta on; the partner moved by scrollBy stays idle, and its listener does not pass the
        // delta back.
        leftRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if(leftRecyclerView.getScrollState()!=0){
                    rightRecyclerView.scrollBy(dx, dy);
                }
            }
        });
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if(rightRecyclerView.getScrollState()!=0){
                    leftRecyclerView.scrollBy(dx, dy);
                }
            }
        });
    }

    @Override
    public void initVM() {
        viewModel = ((MatchLibTeamDetailActivity)getActivity()).getViewModel();
    }

    @Override
    protected void initData() {
        // The season id given at creation is replaced with the activity's current one before the
        // tabs load; the lineup itself is requested later, from showSeasonTabs.
        seasonId = ((MatchLibTeamDetailActivity)getActivity()).getSeasonId();
        viewModel.loadTabSelect(teamId, seasonId, sportType);
        viewModel.loadCoach(teamId, sportType);
    }

    @Override
    protected void getIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            teamId = args.getInt("teamId");
            seasonId = args.getString("seasonId", "");
            sportType = args.getInt("sportType");
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return findView(R.id.twf);
    }

    /**
     * 显示赛季选择Tab
     */
    private void showSeasonTabs(LiveDataResult<List<MatchLibTeamTabSelect>> result) {
        // A null list leaves the tabs as they are; only a non-empty list hides the page overlay.
        if (result.getData() == null) {
            return;
        }
        if (result.getData().size() > 0) {
            hidePage();
        }
        LinearLayout rootLayout = findView(R.id.rys);
        rootLayout.removeAllViews();
        // The row is hidden when the list has at most one entry, and that count includes any entry
        // named 全部, which the loop below skips.
        if (result.getData().size() <= 1) {
            findView(R.id.ryp).setVisibility(View.GONE);
        } else {
            findView(R.id.ryp).setVisibility(View.VISIBLE);
        }
        // Only the first entry not named 全部 is highlighted and has its players loaded; for entries
        // 全部, A, B the row shows A (selected and loaded) and B.
        boolean isSelected = false;
        for (int i = 0; i < result.getData().size(); i++) {
            MatchLibTeamTabSelect bean = result.getData().get(i);
            if(bean.getSelectName().equals("全部"))continue;
            TextView item = new TextView(mContext);
            item.setText(bean.getSelectName());
            // The tag keeps the season id string, which selectTab reads back when the tab is
            // tapped.
            item.setTag(bean.getSeasonIdArray());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(12);
            if (!isSelected) {
                isSelected = true;
                item.setTextColor(Color.parseColor("#ffffff"));
                item.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kd));
                seasonId = bean.getSeasonIdArray();
                viewModel.loadTeamLineupPlayers(teamId, seasonId, sportType);
            } else {
                item.setTextColor(Color.parseColor("#959db0"));
                item.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kj));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtil.dp2px(80f), DpUtil.dp2px(32f));
            params.setMargins(DpUtil.dp2px(5f), DpUtil.dp2px(5f), DpUtil.dp2px(5f), DpUtil.dp2px(5f));
            params.gravity = Gravity.CENTER;
            item.setOnClickListener(view -> this.selectTab(rootLayout, item, view));
            rootLayout.addView(item, params);
        }
    }

    /**
     * 选择赛季Tab
     */
    private void selectTab(LinearLayout parent, TextView selected, View v) {
        // Changing season resets sorting to key 0 and order 2 before the reload, so the new lineup
        // is sorted by rating, highest first.
        VibratorManager.INSTANCE.vibrate();
        sortKey = 0;
        sortOrder = 2;
        for (int i = 0; i < parent.getChildCount(); i++) {
            ((TextView) parent.getChildAt(i)).setTextColor(Color.parseColor("#959db0"));
            parent.getChildAt(i).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kj));
        }
        selected.setTextColor(Color.parseColor("#ffffff"));
        selected.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kd));
        this.seasonId = selected.getTag().toString();
        viewModel.loadTeamLineupPlayers(teamId, this.seasonId, sportType);
    }

    /**
     * 显示主教练信息
     */
    private void showCoachInfo(LiveDataResult<Coach> result) {
        Coach coach = result.getData();
        // A missing coach or an empty name hides the whole coach block.
        if (coach == null || TextUtils.isEmpty(coach.getCnName())) {
            findView(R.id.tgw).setVisibility(View.GONE);
            return;
        }
        findView(R.id.tgw).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(coach.getPicUrl())) {
            ImgLoadUtil.loadImage(mContext, coach.getPicUrl(), findView(R.id.tgl));
        }
        ((TextView)findView(R.id.tgg)).setText(coach.getCnName());
        // Builds the age line: age 52 with a nationality gives 52岁, then 、, then the nationality;
        // a null age shows -岁.
        String base = coach.getAge() == null ? "-岁" : coach.getAge() + "岁";
        if (coach.getNationality() != null) {
            base = base + "\u3001" + coach.getNationality();
        }
        ((TextView)findView(R.id.tg4)).setText(base);
        // Only the text before the first space of the start value is shown, followed by 起执教.
        if (coach.getStart() != null) {
            ((TextView)findView(R.id.tgm)).setText(coach.getStart().split(" ")[0] + "起执教");
        }
        ((TextView)findView(R.id.tg3)).setText(StringChartConstant.WIN_RATE_PREFIX + coach.getWRate() + "%");
    }

    private void onLineupResult(LiveDataResult<List<LineupPlayer>> result) {
        // A null list hides the list area and its header and shows the empty placeholder without
        // calling refreshLineupView, which reads the list without a null check.
        if (result.getData() == null) {
            findView(R.id.tln).setVisibility(View.INVISIBLE);
            findView(R.id.tg8).setVisibility(View.GONE);
            placeholderView.showEmpty("暂无数据");
            return;
        }
        refreshLineupView();
    }

    /**
     * 获取排序后的球员列表
     */
    List<LineupPlayer> getSortedLineupPlayers() {
        // Derives an order value for each player from the statistic picked by sortKey, sorts the
        // list returned by getData() by it, numbers the ranks, and returns that same list object.
        List<LineupPlayer> data = viewModel.teamLineupPlayers.getData();
        for (int i = 0; i < data.size(); i++) {
            try {
                String order = "";
                if (sortKey == 0) {
                    order = data.get(i).getRating().toString();
                } else if (sortKey == 1) {
                    order = data.get(i).getGoals().toString();
                } else if (sortKey == 2) {
                    order = data.get(i).getAssist().toString();
                } else if (sortKey == 3) {
                    order = data.get(i).getMatches().toString();
                } else if (sortKey == 4) {
                    order = data.get(i).getStarted().toString();
                } else if (sortKey == 5) {
                    order = data.get(i).getMinutesPlayed().toString();
                } else if (sortKey == 6) {
                    order = data.get(i).getYellow().toString();
                } else if (sortKey == 7) {
                    order = data.get(i).getRed().toString();
                } else if (sortKey == 8) {
                    order = data.get(i).getTotalShots().toString();
                } else if (sortKey == 9) {
                    order = data.get(i).getPassesPercent().toString();
                } else if (sortKey == 10) {
                    order = data.get(i).getTotalDuels().toString();
                } else if (sortKey == 11) {
                    order = data.get(i).getMvp().toString();
                } else if (sortKey == 12) {
                    order = data.get(i).getMarketvalue().toString();
                }
                // An empty value or - gives -0f, which the comparators treat as equal to 0f, so
                // such players sort like a zero value.
                if (TextUtils.isEmpty(order) || order.equals("-")) {
                    data.get(i).setOrder(-0f);
                } else {
                    // A value containing a colon is split and its first two parts are added
                    // together: 3:1 gives 4.0.
                    if (order.contains(":")) {

                        data.get(i).setOrder(Float.parseFloat(order.split(":")[0]) + Float.parseFloat(order.split(":")[1]));
                    } else {
                        data.get(i).setOrder(Float.parseFloat(order));
                    }
                }
            } catch (Exception exception) {
                // If a getter returns null or parsing fails, that player's order becomes -0f and
                // the loop moves on.
                data.get(i).setOrder(-0f);
                exception.printStackTrace();
            }
        }
        // Order 2 puts higher values first and order 3 puts lower values first; any other order
        // leaves the list as it came. Collections.sort is stable, so tied players keep their
        // current relative order.
        if (sortOrder == 2) {
            Collections.sort(data, (player1, player2) -> {
                if(player1.getOrder() > player2.getOrder()) return -1;
                if(player1.getOrder() < player2.getOrder()) return 1;
                return 0;
            });
        } else if (sortOrder == 3) {
            Collections.sort(data, (player1, player2) -> {
                if(player1.getOrder() > player2.getOrder()) return 1;
                if(player1.getOrder() < player2.getOrder()) return -1;
                return 0;
            });
        }
        // Ranks are given after sorting, so rank 1 is the top player in the current order.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setRank(i+1);
        }
        return data;
    }

    /**
     * 刷新左右recyclerView
     */
    void refreshLineupView() {
        // getData() is read without a null check, so this may only run once the view model holds a
        // list; an empty list shows the placeholder but still passes a header-only list to both
        // adapters.
        if (viewModel.teamLineupPlayers.getData().size() == 0) {
            findView(R.id.tg8).setVisibility(View.GONE);
            placeholderView.showEmpty("暂无数据");
            findView(R.id.tln).setVisibility(View.INVISIBLE);
        } else {
            placeholderView.hide();
            findView(R.id.tg8).setVisibility(View.VISIBLE);
            findView(R.id.tln).setVisibility(View.VISIBLE);
        }
        List<LineupPlayer> data = new LinkedList();
        // A header row of item type 1 that carries the current sort key and order goes first, so
        // players start at adapter position 1 in both columns.
        LineupPlayer headItem = new LineupPlayer();
        headItem.setItmeType(1);
        headItem.setOrderIndex(sortKey);
        headItem.setOrderStatue(sortOrder);
        data.add(headItem);
        data.addAll(getSortedLineupPlayers());
        // Both adapters receive the same list instance, so their rows match one to one.
        leftAdapter.setNewData(data);
        rightAdapter.setNewData(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view's tag marks that the hint animation has already run; once it is set to 1, later
        // resumes skip the animation.
        final View targetView = findView(R.id.tln);
        if (targetView != null && targetView.getTag() == null) {
            targetView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    targetView.setTag("1");
                    ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "translationX",
                            0f, 300f, 0f);
                    animator.setDuration(2000);
                    // Repeat count 2 plays the 0→300→0px slide three times, 2000ms each, after a
                    // 1000ms delay.
                    animator.setRepeatCount(2);
                    animator.start();
                }
            }, 1000);
        }
    }
}
