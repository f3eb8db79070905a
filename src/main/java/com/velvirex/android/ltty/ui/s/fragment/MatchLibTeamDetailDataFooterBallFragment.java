/*
 * Shows a team's record statistics under season tabs, using the view model shared with the host
 * activity. initData reads the season from the activity and requests the tab list. renderTabs
 * builds one tab per entry and loads team data for the first tab. A tab click restyles the row and
 * reloads for that tab's season. Each teamData emission runs renderTeamData: it fills the
 * average-stat views by reflection from their tags, then rebuilds the stat tables, whose cells are
 * matched to getters by key name. initVM must set viewModel before bindEvent, initData or
 * onRefresh run, because each of them uses it.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.skin.support.content.res.SkinCompatResources;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.MatchLibTeamTabSelect;
import com.velvirex.android.baselib.api.data.TeamData;
import com.velvirex.android.baselib.api.data.TeamDataAvgStat;
import com.velvirex.android.baselib.api.data.TeamDataBase;
import com.velvirex.android.baselib.api.data.TeamDataCorner;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshIntervalFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibTeamDetailVM;
import com.velvirex.android.ltty3.util.DpUtil;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * 资料库，战绩数据
 */

public class MatchLibTeamDetailDataFooterBallFragment extends BaseRefreshIntervalFragment {

    /**
     * Taken from the host activity, so this fragment shares its LiveData and loads with the
     * activity.
     */
    private MatchLibTeamDetailVM viewModel;
    private int teamId;
    /**
     * The season currently shown. initData, renderTabs and selectTab overwrite it, and onRefresh
     * reloads with whatever value it holds last.
     */
    private String seasonId = "";
    private int scopeType;
    private PlaceholderView placeholderView;

    /**
     * seasonId is set only on the field and is not put into the Bundle. After recreation it comes
     * back only through initData, which reads it from the activity.
     */
    public static Fragment newInstance(int teamId, String seasonId, int scopeType) {
        MatchLibTeamDetailDataFooterBallFragment fragment = new MatchLibTeamDetailDataFooterBallFragment();
        fragment.teamId = teamId;
        fragment.seasonId = seasonId;
        fragment.scopeType = scopeType;
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putInt("scopeType", scopeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            teamId = getArguments().getInt("teamId");
            // The default is the current field value, so a missing key keeps whatever newInstance
            // set.
            scopeType = getArguments().getInt("scopeType", scopeType);
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return (SmartRefreshLayout) findView(R.id.twf);
    }

    @Override
    public void onRefresh() {
        viewModel.loadTeamData(teamId, seasonId,scopeType);
    }

    @Override
    protected void initView() {
        initRefreshLayout();
        placeholderView = findView(R.id.ram);
        // The page starts in its empty state. renderTabs hides it only once a non-empty tab list
        // arrives.
        showPageEmpty("");
    }


    @Override
    public void initVM() {
        // The cast requires the host to be MatchLibTeamDetailActivity; any other host throws
        // ClassCastException.
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getViewModel();
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        // The result arrives through the tabSelectList observer, which then triggers the first
        // team-data load.
        viewModel.loadTabSelect(teamId, seasonId,scopeType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e6t;
    }


    @Override
    protected void bindEvent() {

        viewModel.tabSelectList.observe(this, data -> {
            renderTabs(data);
        });

        viewModel.teamData.observe(this, data -> {
            renderTeamData(data);
        });
    }


    /**
     * Every child of ll is cast to TextView, so the tab row must hold nothing else. The tag read
     * here is the seasonIdArray string that renderTabs stored on the tab.
     */
    private void selectTab(LinearLayout ll, TextView tv, View v) {
        //计算字体颜色
        for (int i = 0; i < ll.getChildCount(); i++) {
            TextView tv2 = (TextView) ll.getChildAt(i);
            tv2.setTextColor(Color.parseColor("#959db0"));
            ll.getChildAt(i).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kj));
        }
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kd));
        seasonId = tv.getTag().toString();
        viewModel.loadTeamData(teamId, seasonId, scopeType);
    }


    private void renderTabs(LiveDataResult<List<MatchLibTeamTabSelect>> data) {

        // A null or empty list leaves the placeholder as it was.
        if (data.getData() != null && data.getData().size() > 0) {
            hidePage();
        }
        LinearLayout ll = findView(R.id.rys);
        ll.removeAllViews();
        // The row container is shown only for two or more entries. A single entry still gets a tab
        // built and its data loaded, but the row stays hidden.
        if (data.getData() != null && data.getData().size() > 1) {
            findView(R.id.ryp).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.ryp).setVisibility(View.GONE);
        }
        if (data.getData() == null) {
            return;
        }
        // Each emission of the tab list rebuilds all tabs and resets the selection to index 0.
        // Index 0 also starts a load, so a new list always reloads the first season.
        for (int i = 0; i < data.getData().size(); i++) {
            MatchLibTeamTabSelect ms = data.getData().get(i);

            TextView tv = new TextView(mContext);
            tv.setText(ms.getSelectName());

            tv.setTag(ms.getSeasonIdArray());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kd));
                seasonId = ms.getSeasonIdArray();
                viewModel.loadTeamData(teamId, seasonId, scopeType);
            } else {
                tv.setTextColor(Color.parseColor("#959db0"));
                tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kj));
            }

            // Each tab has a fixed size of 80 by 32 dp with 5 dp margins on all sides, converted
            // to pixels by DpUtil.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DpUtil.dp2px(80),
                    DpUtil.dp2px(32));
            layoutParams.setMargins(DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5));
            layoutParams.gravity = Gravity.CENTER;
            tv.setOnClickListener(v -> {
                //计算字体颜色
                selectTab(ll, tv, v);
            });
            ll.addView(tv, layoutParams);
        }
    }

    /**
     * In each addStatSection call, title i and key i describe the same column. Key 0 is always
     * hostGuestType, so the first column labels the row.
     */
    private void renderTeamData(LiveDataResult<TeamData> data) {
        // This is called before the null check so the refresh indicator stops even when no data
        // came back.
        finishRefresh();
        TeamData teamData = data.getData();
        if (teamData == null) {
            return;
        }
        LinearLayout llDataAll = findView(R.id.twd);
        findView(R.id.twd).setVisibility(View.GONE);

        fillAvgStat(llDataAll, teamData.getAvgStat());

        findView(R.id.twd).setVisibility(View.VISIBLE);

        LinearLayout llAll = findViewById(R.id.twj);
        //移除所有子元素
        llAll.removeAllViews();
        // riskFlag defaults to true, so the two odds sections are attempted only when it has been
        // stored as false. Even then, addStatSection returns for those two names without adding a
        // view.
        if (!SpUtil.getBoolean("riskFlag", true)) {
            //亚盘
            addStatSection(StringChartConstant.ASIA_ODDS,
                    new String[]{"", "已赛", StringChartConstant.ASIA_WIN_RATE,
                            StringChartConstant.ASIA_LOSE_RATE, StringChartConstant.ASIA_WIN,
                            StringChartConstant.ASIA_LOSE, "近6场走势"},
                    new String[]{"hostGuestType", "matchSize", "overAsia",
                            "underAsia", "overAsiaNum", "underAsiaNum", "recentList"}, teamData.getAsiaOdd().toArray(new TeamDataBase[]{}));

            //大小
            addStatSection(StringChartConstant.DX_ODDS,
                    new String[]{"", "已赛", "≤2", "≥3",
                            "大", "小", "近6场走势"},
                    new String[]{"hostGuestType", "matchSize", "underDx2",
                            "overDx3", "overDxNum", "underDxNum", "recentList"}, teamData.getDxOdd().toArray(new TeamDataBase[]{}));
        }
        //进球总数
        addStatSection("进球总数",
                new String[]{"", "已赛", "0球", "1球", "2球",
                        "3球", "4球", "5球", "6球", "7+"},
                new String[]{"hostGuestType", "matchSize", "goal0", "goal1", "goal2",
                        "goal3", "goal4", "goal5", "goal6", "goalMoreOrEqual7"}, teamData.getGoal().toArray(new TeamDataBase[]{}));

        //进球时间
        addStatSection("进球时间",
                new String[]{"", "进球", "00~15", "16~30",
                        "31~45", "46~60", "61~75", "76~90"},
                new String[]{"hostGuestType", "goal", "range15", "range30",
                        "range45", "range60", "range75", "range90"}, teamData.getGoalTime().toArray(new TeamDataBase[]{}));

        //失球时间
        addStatSection("失球时间",
                new String[]{"", "失球", "00~15", "16~30",
                        "31~45", "46~60", "61~75", "76~90"},
                new String[]{"hostGuestType", "goal", "range15", "range30",
                        "range45", "range60", "range75", "range90"}, teamData.getLoseTime().toArray(new TeamDataBase[]{}));

        //角球分布
        addStatSection("角球分布",
                new String[]{"", "已赛", "≤7个", "8个", "9个",
                        "10个", "11个", "≥12个"},
                new String[]{"hostGuestType", "matchSize", "cornerLessOrEqual7", "corner8", "corner9",
                        "corner10", "corner11", "cornerMoreOrEqual12"}, teamData.getCorner().toArray(new TeamDataCorner[]{}));

        //半全场分布
        addStatSection("半全场分布",
                new String[]{"", "胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平", "负负"},
                new String[]{"hostGuestType", "winAndWin", "winAndDraw", "winAndLose", "drawAndWin", "drawAndDraw", "drawAndLose",
                        "loseAndWin", "loseAndDraw", "loseAndLose"}, teamData.getHalfFull().toArray(new TeamDataBase[]{}));
    }


    /**
     * Requires exactly three rows. The first one is moved to the end, so an input of [a, b, c] is
     * shown as b, c, a.
     */
    void addStatSection(String sectionName, String[] arrTitles, String[] arrKeys, TeamDataBase[] arrStats) {
        // Any other count, including zero, skips the section with nothing added.
        if (arrStats.length != 3) {
            return;
        }
        //把第一项移到最后
        TeamDataBase itemTotal = arrStats[0];
        arrStats = new TeamDataBase[]{arrStats[1], arrStats[2], itemTotal};

        View vSection;

        // For the two odds sections, a layout is inflated and titled but never attached to the
        // page.
        if (sectionName.equals(StringChartConstant.ASIA_ODDS) || sectionName.equals(StringChartConstant.DX_ODDS)) {
            //只填充标题，不添加到页面
            vSection = LayoutInflater.from(getContext()).inflate(R.layout.e6q, null);
            TextView tv = vSection.findViewById(R.id.g);
            if (tv != null) {
                tv.setText(StringChartConstant.ASIA_ODDS);
            }
            return;
        } else if (arrTitles.length == 8) {
            vSection = LayoutInflater.from(getContext()).inflate(R.layout.e6l, null);
        } else {
            vSection = LayoutInflater.from(getContext()).inflate(R.layout.e6w, null);
        }

        //标题
        TextView tvSectionName = vSection.findViewById(R.id.g);
        if (tvSectionName != null) {
            tvSectionName.setText(StringChartConstant.ASIA_ODDS);
        }
        // The visible title ends up as sectionName, whatever the line above set.
        tvSectionName.setText(sectionName);

        LinearLayout llAll = vSection.findViewById(R.id.tl6);

        // Child 0 is the header row. Children 1 to 3 are data rows fed from arrStats[i - 1], and
        // the 3 > i - 1 check skips any further children.
        for (int i = 0; i < llAll.getChildCount(); i++) {
            if (i == 0) {
                //处理前面title
                LinearLayout llTitleNew = (LinearLayout) llAll.getChildAt(i);
                for (int m = 0; m < llTitleNew.getChildCount(); m++) {
                    // Header cells beyond the number of titles keep their text from the layout.
                    if (m < arrTitles.length) {
                        TextView tvTitleItem = (TextView) llTitleNew.getChildAt(m);
                        tvTitleItem.setText(arrTitles[m]);
                    }
                }

            } else {
                //处理真正的值
                if (3 > i - 1) {
                    TeamDataBase itemStat = arrStats[i - 1];
                    LinearLayout llBodyNew = (LinearLayout) llAll.getChildAt(i);

                    for (int j = 0; j < llBodyNew.getChildCount(); j++) {
                        //开始输出值
                        try {
                            // A key becomes a getter name, so "matchSize" becomes getMatchSize.
                            // getDeclaredMethod finds only methods declared on the runtime class
                            // itself, not inherited ones. A cell index past arrKeys, a missing
                            // getter, a null value or a failed cast throws; the catch swallows it
                            // and the cell keeps its layout text.
                            String keyItem = arrKeys[j];
                            keyItem = keyItem.substring(0, 1).toUpperCase(Locale.ROOT) + keyItem.substring(1);
                            Method methodBall = itemStat.getClass().getDeclaredMethod("get" + keyItem);
                            Object objKeyValue = methodBall.invoke(itemStat);

                            // The code "1" shows 总 and "2" shows 主. Any other value, including an
                            // empty string, shows 客.
                            if (arrKeys[j].equals("hostGuestType")) {
                                if (objKeyValue.toString().equals("1")) {
                                    objKeyValue = "总";
                                } else if (objKeyValue.toString().equals("2")) {
                                    objKeyValue = "主";
                                } else {
                                    objKeyValue = "客";
                                }
                            }

                            // recentList must be an int[], and its cell is itself a row of badges.
                            // For example, [1, 2] shown in six slots gives a win badge and a lose
                            // badge, and the other four slots are made invisible. Every view here
                            // is freshly inflated, so no visibility state carries over.
                            if (arrKeys[j].equals("recentList")) {
                                int[] arrRecentList = (int[]) objKeyValue;
                                LinearLayout llRecentNew = (LinearLayout) llBodyNew.getChildAt(j);
                                for (int n = 0; n < llRecentNew.getChildCount(); n++) {

                                    TextView tvItem = (TextView) llRecentNew.getChildAt(n);
                                    if (n >= arrRecentList.length) {
                                        tvItem.setVisibility(View.INVISIBLE);
                                        continue;
                                    }
                                    int recentType = arrRecentList[n];
                                    // Codes 1 and 3 share one background, and 2 and 4 share
                                    // another. Any other code is shown as a draw.
                                    if (recentType == 1) {
                                        tvItem.setBackgroundResource(R.drawable.rn1);
                                        tvItem.setText(StringChartConstant.ASIA_WIN);
                                    } else if (recentType == 2) {
                                        tvItem.setBackgroundResource(R.drawable.rnz);
                                        tvItem.setText(StringChartConstant.ASIA_LOSE);
                                    } else if (recentType == 3) {
                                        tvItem.setBackgroundResource(R.drawable.rn1);
                                        tvItem.setText(StringChartConstant.DX_OVER);
                                    } else if (recentType == 4) {
                                        tvItem.setBackgroundResource(R.drawable.rnz);
                                        tvItem.setText(StringChartConstant.DX_UNDER);
                                    } else {
                                        tvItem.setBackgroundResource(R.drawable.rnr);
                                        tvItem.setText(StringChartConstant.RECENT_DRAW);
                                    }
                                }


                                continue;
                            }

                            TextView tvItem = (TextView) llBodyNew.getChildAt(j);
                            tvItem.setText(objKeyValue.toString());

                        } catch (Exception exBall) {

                            continue;
                        }
                    }
                }
            }
        }
        // This adds to the container that renderTeamData cleared before building the sections.
        LinearLayout llAllAll = findViewById(R.id.twj);
        llAllAll.addView(vSection);
    }


    /**
     * Walks the view tree depth first. Each tagged TextView gets the value of "get" plus its tag
     * from TeamDataAvgStat; getMethod also finds inherited public getters. For example, tag
     * BallPossession with a value of 55 shows "55%". A missing getter, a null avgStat or a null
     * value leaves the text unchanged.
     */
    void fillAvgStat(LinearLayout llInner, TeamDataAvgStat avgStat) {
        for (int i = 0; i < llInner.getChildCount(); i++) {
            if (llInner.getChildAt(i) instanceof LinearLayout) {
                fillAvgStat((LinearLayout) llInner.getChildAt(i), avgStat);
            } else if (llInner.getChildAt(i) instanceof TextView) {
                TextView tvData = (TextView) llInner.getChildAt(i);
                if (tvData.getTag() == null) {
                    continue;
                }

                try {
                    String strMethod = tvData.getTag().toString();
                    Method methodAvg = TeamDataAvgStat.class.getMethod("get" + strMethod);
                    String strValue = methodAvg.invoke(avgStat).toString();
                    if (tvData.getTag().toString().equals("BallPossession")) {
                        strValue += "%";
                    }
                    tvData.setText(strValue);
                } catch (Exception ex) {
                }
            }
        }
    }


    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Null until initView runs.
     */
    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
