/*
 * Shows a league's profile page: a collapsible header with league facts and a follow button, a
 * season picker, and a tab pager whose pages depend on the sport type. Intent parameters set
 * leagueId, seasonId, sportType and tabIndex before initData asks the view model for the league
 * info and the season list. The LiveData observers registered in bindEvent fill the header, choose
 * a season and build the tabs once seasons arrive. They also flip the follow state after follow
 * calls. Season changes are then broadcast over LiveEventBus rather than by rebuilding the pages.
 */
package com.velvirex.android.ltty.ui.s.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.velvirex.android.baselib.api.data.AttentionResultBean;
import com.velvirex.android.baselib.api.data.LeagueAttentionEvent;
import com.velvirex.android.baselib.api.data.LeagueInfo;
import com.velvirex.android.baselib.api.data.MatchLibSeason;
import com.velvirex.android.baselib.api.data.TabTypeIndex;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.statusbar.ColorUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.match.dialog.SeasonSelectDialog;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibBasketRankingFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibBasketballBestFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibDataFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibFootballBestFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibInfoBasketballNewFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibInfoFootballFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibIntegralFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibRankFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibScheduleFragment;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibDetailVM;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Routed by ARouter path; callers pass a MatchLibDetailParams under the "params" extra, which
 * getIntentData reads.
 */
@Route(path = "/SCORE/LiveSeActivity")
/**
 * 赛事资料详情页：赛事信息、赛季选择及各数据tab
 */
public class LiveSeActivity extends BaseRefreshActivity {

    /**
     * Source of the seasons, leagueInfo, attention1 and attention2 LiveData; assigned in initVM
     * and used by initData and bindEvent.
     */
    private MatchLibDetailVM viewModel;
    public ViewPager viewPager;
    private ImageView iconImage;
    private SlidingTabLayout tabLayout;
    private ImageView backButton;
    private LinearLayout followLayout;
    public TextView attentionText;
    private ImageView addIcon;
    private ImageView bgImage;
    public TextView cnNameText;
    public TextView enNameText;
    public TextView teamNumText;
    public TextView playerNumText;
    public TextView foreignNumText;
    private AppBarLayout appBarLayout;
    private LinearLayout headerLayout;
    private LinearLayout seasonLayout;
    public TextView seasonNameText;
    private RelativeLayout toolbarLayout;
    private ImageView logoImage;
    public TextView titleText;
    private FrameLayout headerBg;
    private PlaceholderView placeholderView;

    /**
     * Page to open first; passed to ViewPager.setCurrentItem after the tabs are built, which
     * clamps an out-of-range value to the last page.
     */
    private int tabIndex = 0;
    /**
     * 1 selects the football layout and 2 the basketball layout; any other value builds no tabs.
     */
    private int sportType = 0;
    /**
     * Starts empty and is replaced from the intent; after seasons load it always holds the id of
     * the chosen season, whether matched or defaulted.
     */
    private String seasonId = "";
    private String leagueId = "";
    /**
     * Title of the current tab, refreshed on page change and attached to a season before it is
     * broadcast.
     */
    private String tabName;
    /**
     * Reused list cleared and refilled on each successful season load, so the dialog and selection
     * always see the latest response.
     */
    private List<MatchLibSeason> seasonList = new ArrayList<>();
    /**
     * Season shown as checked in the picker dialog; null until the first successful season load.
     */
    private MatchLibSeason selectedSeason = null;

    /**
     * Last league info received; null means the follow button does nothing and retry reloads it.
     */
    private LeagueInfo leagueInfo;

    @Override
    public int getLayoutId() {
        return R.layout.eo1;
    }

    @Override
    protected void getIntentData() {
        // The instanceof test also rejects a null extra; when the extra is missing or of another
        // type the field defaults stay (empty ids, sport 0, tab 0).
        if (getIntent() != null) {
            Serializable serializable = getIntent().getSerializableExtra("params");
            if (serializable != null && serializable instanceof MatchLibDetailParams) {
                MatchLibDetailParams params = (MatchLibDetailParams) serializable;
                seasonId = params.getSeasonId();
                leagueId = params.getLeagueId();
                sportType = params.getSportType();
                tabIndex = params.getTabIndex();
            }
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // Both requests start together; each observer hides loading on its own result, so either
        // may finish first.
        viewModel.loadLeagueInfo(leagueId);//获取赛事详情
        viewModel.loadSeasons(leagueId);//获取赛季列表
    }

    @Override
    protected void initImmersionBar() {
        // Night mode forces light status-bar icons; both branches make the status and navigation
        // bars transparent until showLeagueInfo applies the league color.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.transparent)
                    .init();
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.t4u);
        iconImage = findView(R.id.efk);
        tabLayout = findView(R.id.t4a);
        backButton = findView(R.id.txh);
        followLayout = findView(R.id.t5n);
        attentionText = findView(R.id.t51);
        addIcon = findView(R.id.t5r);
        bgImage = findView(R.id.txb);
        cnNameText = findView(R.id.t5c);
        enNameText = findView(R.id.t5z);
        teamNumText = findView(R.id.t5v);
        playerNumText = findView(R.id.t52);
        foreignNumText = findView(R.id.t56);
        appBarLayout = findView(R.id.e3z);
        headerLayout = findView(R.id.txj);
        seasonLayout = findView(R.id.txe);
        seasonNameText = findView(R.id.txi);
        toolbarLayout = findView(R.id.txy);
        logoImage = findView(R.id.txf);
        titleText = findView(R.id.txd);
        headerBg = findView(R.id.tsd);
        placeholderView = findView(R.id.ram);

        // Sport type 2 picks one header icon; every other value, including football's 1, picks the
        // other.
        iconImage.setImageResource(2 == sportType ? R.drawable.ecf : R.drawable.ecj);

        // Placeholder counts shown until league info arrives; showLeagueInfo overwrites each only
        // when the server value is non-empty.
        teamNumText.setText("球队--");
        playerNumText.setText("球员--");
        // Football shows a market value in euros in the third slot; other sports show the
        // foreign-player count there.
        if (sportType == 1) {
            foreignNumText.setText("身价--欧元");
        } else {
            foreignNumText.setText("外援--人");
        }
    }

    @Override
    protected void bindEvent() {
        backButton.setOnClickListener(this::onBackClick);
        seasonLayout.setOnClickListener(view -> {
            // Before seasons load, or when the server returned none, tapping the season row gives
            // no vibration and no dialog.
            if (seasonList == null || seasonList.isEmpty()) {
                return;
            }
            VibratorManager.INSTANCE.vibrate();
            showSeasonDialog(seasonList);
        });
        followLayout.setOnClickListener(this::onFollowClick);
        placeholderView.setPageErrorRetryListener(this::onRetryClick);

        // Fades the header out and the compact toolbar in as the app bar collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative, so its absolute value over the total scroll
                // range gives a collapse fraction from 0 to 1. For example, offset -100 with range
                // 200 gives 0.5, so the header alpha is 0.5 and the toolbar alpha 0.25.
                float percent = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                headerLayout.setAlpha(1 - percent);
                // The toolbar stays at most half opaque while scrolling and only jumps to full
                // opacity once fully collapsed.
                if (percent != 1) {
                    toolbarLayout.setAlpha(percent / 2);
                } else {
                    toolbarLayout.setAlpha(1);
                }
            }
        });
        // Each successful result rebuilds the season selection and the whole tab set, including
        // after a retry.
        viewModel.seasons.observe(this, new Observer<LiveDataResult<List<MatchLibSeason>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibSeason>> listLiveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                if (listLiveDataResult.isSuccessed()) {
                    MatchLibSeason mSeason = null;
                    seasonList.clear();
                    seasonList.addAll(listLiveDataResult.getData());
                    // An empty season list shows the empty page and builds no tabs, so the pager
                    // stays without an adapter.
                    if (seasonList.isEmpty()) {
                        showPageEmpty("");
                    } else {
                        boolean isHit = false;
                        //匹配当前seasonId，未命中则默认选择第一个
                        for (MatchLibSeason season : seasonList) {
                            if (season != null) {
                                // Null entries are skipped; TextUtils.equals lets an empty
                                // incoming seasonId simply miss every entry.
                                if (TextUtils.equals(seasonId, season.getSeasonId())) {
                                    mSeason = season;
                                    isHit = true;
                                    break;
                                }
                            }
                        }
                        // On a miss, seasonId is overwritten with the first season's id, so a
                        // stale or absent id from the intent falls back to the newest-listed
                        // season.
                        if (isHit) {
                            selectedSeason = mSeason;
                            seasonId = selectedSeason.getSeasonId();
                            seasonNameText.setText(mSeason.getSeasonName());
                        } else {
                            selectedSeason = seasonList.get(0);
                            seasonId = selectedSeason.getSeasonId();
                            seasonNameText.setText(selectedSeason.getSeasonName());
                        }
                        //根据seasonId，初始化tab
                        setupTabs();
                    }

                } else {
                    showPageError(listLiveDataResult.getErrorMsg());
                }
            }
        });

        viewModel.leagueInfo.observe(this, new Observer<LiveDataResult<LeagueInfo>>() {
            @Override
            public void onChanged(LiveDataResult<LeagueInfo> leagueInfoLiveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                if (leagueInfoLiveDataResult.isSuccessed()) {
                    // Kept so the follow button and the follow observers can read and change its
                    // follow flag later.
                    leagueInfo = leagueInfoLiveDataResult.getData();
                    /*设置赛事信息*/
                    showLeagueInfo(leagueInfo);
                } else {
                    showPageError(leagueInfoLiveDataResult.getErrorMsg());
                }
            }
        });
        // A success here marks the league followed (flag 1), shows the current and maximum count,
        // and tells other screens via KEY_MATCH_LIB_LEAGUE_ATTENTION. A null payload counts as
        // success but changes nothing.
        viewModel.attention1.observe(this, new Observer<LiveDataResult<AttentionResultBean>>() {
            @Override
            public void onChanged(LiveDataResult<AttentionResultBean> attentionResultBeanLiveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                if (attentionResultBeanLiveDataResult.isSuccessed()) {
                    AttentionResultBean bean = attentionResultBeanLiveDataResult.getData();
                    if (bean != null) {
                        if (leagueInfo != null) {
                            leagueInfo.setFollowFlag(1);
                            updateFollowButton(leagueInfo.getFollowFlag());
                        }
                        ToastUtils.show("添加热门成功（" + bean.getNum() + "/" + bean.getMaxNum() + ")");
                        LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent.class).post(new LeagueAttentionEvent());
                    }
                } else {
                    ToastUtils.show(attentionResultBeanLiveDataResult.getErrorMsg());
                }
            }
        });

        // Mirror of the previous observer: success sets flag 0 and shows the removal toast with
        // the same count format.
        viewModel.attention2.observe(this, new Observer<LiveDataResult<AttentionResultBean>>() {
            @Override
            public void onChanged(LiveDataResult<AttentionResultBean> attentionResultBeanLiveDataResult) {
                hideDialogLoading();
                hidePageLoading();
                if (attentionResultBeanLiveDataResult.isSuccessed()) {
                    AttentionResultBean bean = attentionResultBeanLiveDataResult.getData();
                    if (bean != null) {
                        if (leagueInfo != null) {
                            leagueInfo.setFollowFlag(0);
                            updateFollowButton(leagueInfo.getFollowFlag());
                        }
                        ToastUtils.show("移出热门成功（" + bean.getNum() + "/" + bean.getMaxNum() + ")");
                        LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent.class).post(new LeagueAttentionEvent());
                    }
                } else {
                    ToastUtils.show(attentionResultBeanLiveDataResult.getErrorMsg());
                }
            }
        });
        //接收tab跳转页索引
        LiveEventBus.get("KEY_ToMatchList_Tab", TabTypeIndex.class)
                .observe(this, new Observer<TabTypeIndex>() {
                    @Override
                    public void onChanged(TabTypeIndex s) {
                        int originSource = s.originSource;
                        // Source 1 or 2 jumps to page index 1, which is the 赛程 tab in both the
                        // football and basketball layouts.
                        if (originSource == 1 || originSource == 2) {
                            viewPager.setCurrentItem(1);
                        }
                    }
                });

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onFollowClick(View v) {
        // Ignored until league info has loaded, since the flag decides which request to send.
        if (leagueInfo == null) {
            return;
        }
        VibratorManager.INSTANCE.vibrate();
        // Flag 0 calls followMatch and flag 1 calls followLeague; any other flag, such as 2, sends
        // nothing.
        if (leagueInfo.getFollowFlag() == 0) {
            //未关注，去添加
            viewModel.followMatch(leagueId, sportType);
        } else if (leagueInfo.getFollowFlag() == 1) {
            //已关注，可移除
            viewModel.followLeague(leagueId, sportType);
        }
    }

    private void onRetryClick(View view) {
        // Reloads only what can be missing: league info is refetched only if it never arrived,
        // while seasons are always refetched, which rebuilds the tabs.
        showPageLoading();
        /*获取数据*/
        if (leagueInfo == null) {
            viewModel.loadLeagueInfo(leagueId);//获取赛事详情
        }
        viewModel.loadSeasons(leagueId);//获取赛季列表
    }

    /*切换赛季*/
    private void onSeasonSelected(MatchLibSeason season) {
        if (season == null) {
            return;
        }
        selectedSeason = season;
        seasonId = season.getSeasonId();

        seasonNameText.setText(season.getSeasonName());
        // This mutates the shared season object in seasonList, so the tab name stays on that entry
        // after the broadcast.
        season.setTabName(tabName);

        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).post(season);
    }

    /*设置关注按钮状态*/
    private void updateFollowButton(int follow) {
        if (follow == 1) {
            //已关注，可移除
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.fr));
            attentionText.setText("- 移除");
            attentionText.setTextColor(Color.parseColor("#80ffffff"));
            addIcon.setVisibility(View.GONE);
        } else if (follow == 2) {
            //已添加
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(false);
            followLayout.setBackground(getDrawable(R.drawable.fr));
            attentionText.setText("已添加");
            attentionText.setTextColor(Color.parseColor("#80ffffff"));
            addIcon.setVisibility(View.GONE);
        } else {
            //未关注，去添加
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.f2));
            attentionText.setText("添加");
            attentionText.setTextColor(Color.parseColor("#ffffff"));
            addIcon.setVisibility(View.VISIBLE);
        }
    }

    /*设置相应的赛事信息*/
    private void showLeagueInfo(LeagueInfo data) {
        // A null payload leaves the placeholders and follow button as they were.
        if (data == null) {
            return;
        }

        // The same logo URL feeds the large background image and the small toolbar logo.
        ImgLoadUtil.loadImageWithMipmap(this, data.getLogoUrl(), bgImage);
        ImgLoadUtil.loadImageWithMipmap(this, data.getLogoUrl(), logoImage);

        updateFollowButton(data.getFollowFlag());
        /*记录比赛名字*/
        SpUtil.putString("ZI_LIAO_KU_FOOTBALL_MATCH_NAME", data.getCnName() + "规则");

        // The Chinese name fills both the header and the collapsed toolbar title, and
        // getLeagueName later reads it back from the header.
        cnNameText.setText(data.getCnName());
        titleText.setText(data.getCnName());
        enNameText.setText(data.getEnName());
        if(!TextUtils.isEmpty(data.getTeamNum())) {
            teamNumText.setText("球队" + data.getTeamNum());
        }
        if(!TextUtils.isEmpty(data.getPlayerNum())) {
            playerNumText.setText("球员" + data.getPlayerNum());
        }
        if (sportType == 1) {
            if(!TextUtils.isEmpty(data.getPlayerValue())) {
                foreignNumText.setText("身价" + data.getPlayerValue() + "欧元");
            }
        } else {
            if(!TextUtils.isEmpty(data.getForeignNum())) {
                foreignNumText.setText("外援" + data.getForeignNum() + "人");
            }
        }

        // 使用接口返回的背景色来适配颜色
        String leagueColor = data.getLeagueColor();
        // The server color may come without a leading '#'. For example, "1a2b3c" becomes "#1a2b3c"
        // before Color.parseColor.
        if (!TextUtils.isEmpty(leagueColor)) {
            if(!leagueColor.startsWith("#")){
                leagueColor = "#" + leagueColor;
            }
            // If parsing throws, the exception is only printed; the header background and status
            // bar keep their previous colors.
            try {
                headerBg.setBackgroundColor(Color.parseColor(leagueColor));
                // The status bar gets a blend of the fg_lib color and the league color rather than
                // the raw league color, so it differs from the header background.
                applyStatusBarColor(ColorUtil.blendColor(AppUtils.getColor(R.color.fg_lib), Color.parseColor(leagueColor)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 未返回背景色时使用默认值 #383955
            headerBg.setBackgroundColor(Color.parseColor("#383955"));
            applyStatusBarColor(ColorUtil.blendColor(AppUtils.getColor(R.color.fg_lib), Color.parseColor("#383955")));
        }
    }

    private void applyStatusBarColor(int color) {
        // Replaces the bar setup from initImmersionBar. Status-bar icons are always light, while
        // the navigation bar follows the skin: color_181920 with light icons at night, white with
        // dark icons by day.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColorInt(color)
                    .navigationBarColor(R.color.color_181920)
                    .navigationBarDarkIcon(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColorInt(color)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    /*切换赛季*/
    private void showSeasonDialog(List<MatchLibSeason> list) {
        // The selected season may be null here; the dialog receives it as is.
        if (list == null || list.isEmpty()) {
            return;
        }
        new SeasonSelectDialog()
                .setSeasonList(list)
                .setSelectedSeason(selectedSeason)
                .setListener(this::onSeasonSelected)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void processClick(View v) {

    }

    /*不同的赛事显示不同的tab*/
    private void setupTabs() {
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        if (sportType == 1) {
            titleList.add("概况");
            fragments.add(MatchLibInfoFootballFragment.newInstance(seasonId));

            titleList.add("赛程");
            fragments.add(MatchLibScheduleFragment.newInstance(leagueId, sportType));

            titleList.add("积分");
            fragments.add(MatchLibIntegralFragment.newInstance(sportType, seasonId));

            titleList.add("数据");
            fragments.add(MatchLibDataFragment.newInstance(sportType));

            titleList.add("最佳");
            fragments.add(MatchLibFootballBestFragment.newInstance(sportType));

            titleList.add("资料");
            fragments.add(MatchLibRankFragment.newInstance(sportType));
        } else if (sportType == 2) {
            titleList.add("概况");
            fragments.add(MatchLibInfoBasketballNewFragment.newInstance(seasonId));

            titleList.add("赛程");
            fragments.add(MatchLibScheduleFragment.newInstance(leagueId, sportType));

            titleList.add("排名");
            fragments.add(MatchLibBasketRankingFragment.newInstance(seasonId));

            titleList.add("最佳");
            fragments.add(MatchLibBasketballBestFragment.newInstance(sportType));
        }
        // The title and fragment lists are filled in pairs, so this check holds for all three
        // sport branches. For sport types other than 1 and 2, it installs an empty adapter.
        if (titleList.size() == fragments.size()) {
            viewPager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments));
            // Keeps every page alive (6 for football, 4 for basketball), so switching tabs does
            // not recreate fragments.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setViewPager(viewPager, titleList);
            viewPager.setCurrentItem(tabIndex);
        }
        // Read after setCurrentItem so the name matches the clamped page. For example, tabIndex 5
        // on the 4-page basketball layout lands on page 3, "最佳".
        if (!titleList.isEmpty()) {
            tabName = titleList.get(viewPager.getCurrentItem());
        }

        // Replaces any listener set by a previous rebuild, so each page change vibrates once and
        // updates tabName from the current title list.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabName = titleList.get(position);
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //获取当前赛事名字
    public String getLeagueName() {
        // Returns the displayed Chinese name, which is the placeholder text from the layout until
        // league info loads, and an empty string before initView runs.
        if (cnNameText != null) {
            return cnNameText.getText().toString();
        }
        return "";
    }

    /**
     * Public accessor for the current season id; it reflects the intent value until seasons load
     * and afterwards the matched, defaulted or user-picked season.
     */
    public String getSeasonId() {
        return seasonId;
    }
}
