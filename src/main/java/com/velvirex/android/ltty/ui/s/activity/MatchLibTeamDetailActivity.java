/*
 * Shows one team's detail screen: a collapsing header with logo, names and a follow toggle, a
 * season picker, and four tabbed pages. The team and sport ids come from the intent, and initData
 * asks the view model for the team's base info and its season list. Observers then fill the header
 * and, once seasons arrive, choose a season and build the pager. Picking another season in the
 * dialog updates the shared seasonId and selectedSeason and asks every page to load again. A
 * sportId of 1 selects the football data and lineup pages; any other value selects the basketball
 * ones.
 */
package com.velvirex.android.ltty.ui.s.activity;

import android.graphics.Color;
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.api.data.MatchLibTeamBaseInfo;
import com.velvirex.android.baselib.api.data.MatchLibTeamSeason;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.match.dialog.TeamSeasonSelectDialog;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibTeamDetailDataBasketBallFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibTeamDetailDataFooterBallFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibTeamDetailInfoFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibTeamDetailLineupBasketBallFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibTeamDetailLineupFooterBallFragment;
import com.velvirex.android.ltty.ui.s.fragment.MatchLibTeamDetailScheduleFragment;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibTeamDetailVM;
import com.velvirex.android.ltty.utils.StringUtils;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/SCORE/MatchLibDetailTeamActivity")
public class MatchLibTeamDetailActivity extends BaseRefreshActivity {
    /**
     * Parsed from the intent, falling back to 1 when the extra is absent.
     */
    public int teamId;
    /**
     * Defaults to 1. Only the values 1 and 2 are checked: 1 picks the football pages and
     * background, and 2 picks the alternate sport icon.
     */
    public int sportId;
    public ViewPager viewPager;//主页面
    /**
     * Season id of the current season, taken from getSeasonIdArray, and passed to each page when
     * the pager is built.
     */
    public String seasonId;//季节id
    private ImageView sportIcon;//球类图标
    private SlidingTabLayout tabLayout;//tab页
    private ImageView backButton;//返回按钮
    private LinearLayout followLayout;//关注按钮容器
    public TextView followText;//关注文本
    private ImageView followIcon;//关注图标
    private ImageView logoImage;//球队头像
    public TextView cnNameText;//球队中文名称
    public TextView enNameText;//球队英文名称
    public TextView rankText;//球队排名
    public TextView subText;//头部副信息
    public TextView infoText;//信息
    public TextView yearText;//选择赛季按钮
    private AppBarLayout appBarLayout;
    private LinearLayout titleLayout;//title
    private LinearLayout infoLayout;//头部信息布局
    private RelativeLayout collapsedTitleLayout;//全局标题容器
    private ImageView logoBackground;//顶部背景
    public TextView titleText;//标题
    private FrameLayout headerFrame;//顶部布局
    /**
     * Page shown after the pager is rebuilt. It is never changed, so the pager always opens on the
     * info page.
     */
    private int selectedTab = 0;
    private PlaceholderView placeholderView;
    private MatchLibTeamDetailVM viewModel;
    private List<MatchLibTeamSeason> seasons = new ArrayList<>();//赛季数据
    /**
     * Stays null until the season list arrives. Once set, a later load keeps it and skips the
     * default lookup.
     */
    private MatchLibTeamSeason selectedSeason = null;
    /**
     * Mirrors what the follow button shows, and decides whether the next tap follows or unfollows.
     */
    private boolean following = false;//是否关注


    /**
     * The sport icon and its background are chosen from sportId, so getIntentData must already
     * have filled sportId.
     */
    @Override
    protected void initView() {
        viewPager = findView(R.id.t4u);
        sportIcon = findView(R.id.efk); //球类图标
        tabLayout = findView(R.id.t4a);
        backButton = findView(R.id.txh);
        followLayout = findView(R.id.t5n);
        followText = findView(R.id.t51);
        followIcon = findView(R.id.t5r);
        logoImage = findView(R.id.txb);
        cnNameText = findView(R.id.t5c);
        enNameText = findView(R.id.t5z);
        rankText = findView(R.id.t5v);
        subText = findView(R.id.t52);
        infoText = findView(R.id.t56);
        appBarLayout = findView(R.id.e3z);
        titleLayout = findView(R.id.txj);
        infoLayout = findView(R.id.txe);
        yearText = findView(R.id.txi);
        collapsedTitleLayout = findView(R.id.txy);
        logoBackground = findView(R.id.txf);
        titleText = findView(R.id.txd);
        headerFrame = findView(R.id.tsd);
        placeholderView = findView(R.id.ram);

        // Example: sportId 2 gets the ecf icon with the j background. sportId 1 gets ecj with g.
        // Any other value, such as 3, gets ecj with j.
        sportIcon.setImageResource(2 == sportId ? R.drawable.ecf : R.drawable.ecj); //球类图标
        if (sportId == 1) {
            findView(R.id.efk).setBackgroundResource(R.mipmap.g);
        } else {
            findView(R.id.efk).setBackgroundResource(R.mipmap.j);
        }
        headerFrame.setBackgroundColor(Color.parseColor("#000099"));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Only a page change gives feedback, with a vibration. Scroll progress is ignored.
            @Override
            public void onPageSelected(int i) {
                //指导震动
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * A string extra takes priority over an int extra with the same key. For example, "57" becomes
     * 57, while a missing or empty string falls back to the int extra or to 1.
     */
    @Override
    protected void getIntentData() {
        if (getIntent() != null) {
            sportId = getIntent().getIntExtra("sportId", 1);
            String tempTeamId = getIntent().getStringExtra("teamId");
            if (StringUtils.isEmpty(tempTeamId)) {
                teamId = getIntent().getIntExtra("teamId", 1);
            } else {
                // 1 is passed as the fallback, so a string that cannot be parsed is meant to give
                // team 1.
                teamId = StringParser.parseInt(tempTeamId, 1);
            }
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * viewModel is used here and in initData, so initVM must have run before either.
     */
    @Override
    protected void bindEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener sits on the text, not on followLayout. The view model request goes out
        // before the UI switches, and it goes out even when the user is not logged in.
        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //指导震动
                VibratorManager.INSTANCE.vibrate();
                if (following) {
                    //取消关注
                    viewModel.unfollowTeam(teamId, sportId);
                    updateFollowState(false, true);
                } else {
                    viewModel.followTeam(teamId, sportId);
                    //关注
                    updateFollowState(true, true);
                }
            }
        });
        yearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //指导震动
                VibratorManager.INSTANCE.vibrate();
                showSeasonDialog(seasons);
            }
        });
        //球队基本信息
        viewModel.baseInfo.observe(this, new Observer<LiveDataResult<MatchLibTeamBaseInfo>>() {
            @Override
            public void onChanged(LiveDataResult<MatchLibTeamBaseInfo> result) {
                // A failed or empty result leaves the header unchanged, with no error page. Only
                // the season list drives the error and empty states.
                if (!result.isSuccessed() || result.getData() == null) {
                    return;
                }
                MatchLibTeamBaseInfo info = result.getData();
                ImgLoadUtil.loadImageNoFade(getContext(), info.getLogoUrl(), logoImage);
                ImgLoadUtil.loadImageNoFade(getContext(), info.getLogoUrl(), logoBackground);
                titleText.setText(info.getCnName());
                enNameText.setText(info.getEnName());
                cnNameText.setText(info.getCnName());
                //是否关注
                updateFollowState(info.isFollowFlag(), false);
            }
        });
        //赛季
        viewModel.seasonList.observe(this, new Observer<LiveDataResult<List<MatchLibTeamSeason>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibTeamSeason>> result) {
                // This result ends the page loading for both success and failure, since the pager
                // cannot be built without a season.
                hideDialogLoading();
                hidePageLoading();
                if (result.isSuccessed()) {
                    seasons.clear();
                    seasons.addAll(result.getData());
                    if (seasons.isEmpty()) {
                        showPageEmpty("");
                        return;
                    }
                    //默认选择赛季
                    for (MatchLibTeamSeason season : seasons) {
                        if (!season.isDefaultActive()) {
                            continue;
                        }
                        selectedSeason = season;
                        seasonId = selectedSeason.getSeasonIdArray();
                        yearText.setText(selectedSeason.getYear());
                        break;
                    }
                    // If no season is flagged, the first one is used. seasons.size() > 0 always
                    // holds here because the empty case already returned.
                    if (null == selectedSeason && seasons.size() > 0) {
                        //没有取到 默认选择第一个
                        selectedSeason = seasons.get(0);
                        seasonId = selectedSeason.getSeasonIdArray();
                        yearText.setText(selectedSeason.getYear());
                    }
                    setupViewPager();
                    //需要修改seasonYear
                    if (viewPager.getCurrentItem() == 0) {
                        MatchLibTeamDetailInfoFragment f = (MatchLibTeamDetailInfoFragment) ((CommonFragmentStateAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                        f.setSeasonYear(selectedSeason.getYear());
                    }
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // percent is the fraction of collapse. With an offset of -150 and a range of 300,
                // percent is 0.5: the header title's alpha is 0.5 and the compact title's is 0.25.
                // Only full collapse makes the compact title fully opaque.
                float percent = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                titleLayout.setAlpha(1 - percent);
                if (percent == 1) {
                    collapsedTitleLayout.setAlpha(1);
                } else {
                    collapsedTitleLayout.setAlpha(percent / 2);
                }
            }
        });
    }

    /**
     * Base info and seasons load independently. The header and the pager fill in whichever order
     * their results arrive.
     */
    @Override
    protected void initData() {
        viewModel.loadTeamBaseInfo(teamId, sportId);
        viewModel.loadSeasonList(teamId, sportId);//赛季数据
    }

    @Override
    public int getLayoutId() {
        return R.layout.eov;
    }

    /**
     * Every call builds new fragments and a new adapter, so each page starts over with the current
     * teamId, seasonId and sportId.
     */
    private void setupViewPager() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        //频道Tab
        titles.add("概况");
        fragments.add(MatchLibTeamDetailInfoFragment.newInstance(teamId, seasonId, sportId));
        titles.add("赛程");
        fragments.add(MatchLibTeamDetailScheduleFragment.newInstance(teamId, seasonId, sportId));
        titles.add("数据");
        // The data and lineup tabs share their titles across sports; only the fragment class
        // depends on sportId.
        if (sportId == 1) {
            fragments.add(MatchLibTeamDetailDataFooterBallFragment.newInstance(teamId, seasonId, sportId));
        } else {
            fragments.add(MatchLibTeamDetailDataBasketBallFragment.newInstance(teamId, seasonId, sportId));
        }
        titles.add("阵容");
        if (sportId == 1) {
            fragments.add(MatchLibTeamDetailLineupFooterBallFragment.newInstance(teamId, seasonId, sportId));
        } else {
            fragments.add(MatchLibTeamDetailLineupBasketBallFragment.newInstance(teamId, seasonId, sportId));
        }
        // Both lists get four entries, one pair for each tab, so the sizes match and the adapter
        // is set.
        if (titles.size() == fragments.size()) {
            viewPager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments));
            // Using a limit equal to the page count keeps all four pages alive together, so no
            // page is rebuilt when switching tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setViewPager(viewPager, titles);
            viewPager.setCurrentItem(selectedTab);
        }
    }


    @Override
    protected void initImmersionBar() {
        // Night mode turns off dark status-bar icons. Both branches make the status and navigation
        // bars transparent.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this).statusBarColor(getStatusBarColor())
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.transparent)
                    .init();
        }
    }

    @Override
    protected void processClick(View v) {
        showDialogLoading();
    }


    /**
     * The view model gets the application, this activity and its fragment manager, and is kept in
     * viewModel for the observers and the tab fragments.
     */
    @Override
    public void initVM() {
        viewModel = new MatchLibTeamDetailVM(getApplication(), this, getSupportFragmentManager());
    }

    /**
     * 选择赛季
     *
     * @param season
     */
    private void selectSeason(MatchLibTeamSeason season) {
        if (season == null) {
            return;
        }
        selectedSeason = season;
        yearText.setText(selectedSeason.getYear());
        seasonId = selectedSeason.getSeasonIdArray();
        // Every adapter item is cast to BaseRefreshFragment, so each page class must extend it.
        // initDataExt lets a page reload, and pages can read the new season through getSeasonId
        // and getSelectedSeason.
        CommonFragmentStateAdapter vmAdapter = ((CommonFragmentStateAdapter) viewPager.getAdapter());
        for (int i = 0; i < vmAdapter.getCount(); i++) {
            BaseRefreshFragment fr = (BaseRefreshFragment) vmAdapter.getItem(i);
            fr.initDataExt();
        }
    }

    /**
     * 更新关注状态
     *
     * @param followed
     * @param showTips
     */
    private void updateFollowState(boolean followed, boolean showTips) {
        // The check applies only to user taps (showTips true). When not logged in, the login
        // screen opens with request code 3000 and the button state is left as it was.
        if (!LoginManager.isLogin() && showTips) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this, 3000);
            return;
        }
        // Both branches set followLayout visible and clickable. They differ only in the
        // background, the label, the text color and whether the icon shows.
        following = followed;
        if (following) {
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.fr));
            followText.setText("- 取消");
            followText.setTextColor(Color.parseColor("#80ffffff"));
            followIcon.setVisibility(View.INVISIBLE);
            if (showTips) {
                ToastUtils.show("关注成功,您将会收到该球队的比赛推送");
            }
        } else {
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(true);
            followLayout.setBackground(getDrawable(R.drawable.f2));
            followText.setText("关注");
            followText.setTextColor(Color.parseColor("#ffffff"));
            followIcon.setVisibility(View.VISIBLE);
            if (showTips) {
                ToastUtils.show("取消关注球队");
            }
        }
    }

    /**
     * 显示赛季筛选窗口
     *
     * @param seasons
     */
    private void showSeasonDialog(List<MatchLibTeamSeason> seasons) {
        // A tap before seasons have loaded, or after an empty result, does nothing.
        if (seasons == null || seasons.isEmpty()) {
            return;
        }
        new TeamSeasonSelectDialog()
                .setSeasonList(seasons)
                .setSelectedSeason(selectedSeason)
                .setListener(season -> selectSeason(season))
                .show(getSupportFragmentManager());
    }

    /**
     * Public accessors let the tab pages and other code read the current season and the view
     * model.
     */
    public String getSeasonId() {
        return seasonId;
    }

    public MatchLibTeamSeason getSelectedSeason() {
        return selectedSeason;
    }

    public MatchLibTeamDetailVM getViewModel() {
        return viewModel;
    }

}
