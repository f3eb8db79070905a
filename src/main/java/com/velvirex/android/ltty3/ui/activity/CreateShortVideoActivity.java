/*
 * Shows a team profile page for the league and sport ids passed in the launch intent. The page has
 * a collapsing header with logo, rankings, country and founding date, a follow toggle, and three
 * unswipeable tabs of data, match and info fragments built from those ids. initData asks the team
 * view model for data, and the observer registered in afterInitView keeps the result in teamData
 * and binds it to the header and info rows. Follow requests go through the match view model; a tap
 * made while logged out is replayed once a login-success event arrives. setupViewPager reads
 * leagueId and sportId, so getIntentData must have run before initView.
 */
package com.velvirex.android.ltty3.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.skin.support.content.res.SkinCompatResources;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.CompetetionDataBean;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.vm.CommonMatchVM;
import com.velvirex.android.common.widget.AppBarStateChangeListener;
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseESportsActivity;
import com.velvirex.android.ltty3.model.CompetetionTeamInfoBean;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.ltty3.ui.fragment.CompetetionTeamDataFragment;
import com.velvirex.android.ltty3.ui.fragment.CompetetionTeamInfoFragment;
import com.velvirex.android.ltty3.ui.fragment.CompetetionTeamMatchFragment;
import com.velvirex.android.ltty3.vm.CompetitionTeamVM;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/SCORE/CreateShortVideoActivity")
public class CreateShortVideoActivity extends BaseESportsActivity {
    @Override
    public int getLayoutId() {
        return R.layout.f5;
    }


    @Override
    protected void afterInitView() {
        // Null results are dropped, so the header keeps its previous values. A non-null result
        // replaces teamData, which both follow paths need before they send anything.
        teamViewModel.teamData.observe(this, new LiveDataObserver<CompetetionDataBean>() {
            @Override
            public void onError(int code, @Nullable String errorMsg) {
                super.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(@Nullable CompetetionDataBean competetionDataBean) {
                if (competetionDataBean == null) {
                    return;
                }
                teamData = competetionDataBean;
                bindTeamData(competetionDataBean);
            }
        });


        // Fires when a setTeamFollow request completes. On error the message is toasted and
        // isFollow is left unchanged.
        matchViewModel.teamFollowLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, @Nullable String errorMsg) {
                super.onError(code, errorMsg);
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(@Nullable String s) {
                // Flips the local flag instead of refetching: 0 becomes |1-0| = 1 and 1 becomes
                // |1-1| = 0. The toast then reads followed successfully for the new value 1 and
                // unfollowed successfully otherwise.
                teamData.isFollow = Math.abs(1 - teamData.isFollow);
                ToastUtils.show(teamData.isFollow == 1 ? "关注成功" : "取消关注成功");
                // Uses the same icon mapping as bindTeamData: exy for not followed, exf for
                // followed.
                followButton.setImageResource(teamData.isFollow == 0 ? R.drawable.exy : R.drawable.exf);
            }
        });
    }

    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView backButton, logoImage, smallLogoImage, followButton;
    private TextView titleText, worldRankText, tournamentRankText, countryText, establishDateText;
    private AppBarLayout appBarLayout;
    /**
     * The left and right banners carry sport-specific artwork, and titleBar is the strip recolored
     * when the header collapses.
     */
    private FrameLayout leftBanner, titleBar, rightBanner;

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.e32);
        tabLayout = findViewById(R.id.e3v);
        backButton = findViewById(R.id.e3p);
        logoImage = findViewById(R.id.kp);
        smallLogoImage = findViewById(R.id.eh1);
        titleText = findViewById(R.id.ezm);
        worldRankText = findViewById(R.id.ehv);
        tournamentRankText = findViewById(R.id.etk);
        countryText = findViewById(R.id.eh2);
        establishDateText = findViewById(R.id.eh6);
        followButton = findViewById(R.id.e38);
        leftBanner = findViewById(R.id.e3r);
        titleBar = findViewById(R.id.b7);
        rightBanner = findViewById(R.id.e31);
        appBarLayout = findViewById(R.id.e3z);
        // Fragments are created here, so leagueId and sportId must already have been read from the
        // intent.
        setupViewPager();
    }

    private void setupViewPager() {
        // The titles are data, matches and info, in the same order as the fragments added below.
        String[] titles = new String[]{"数据", "比赛", "资料"};
        List<Fragment> list = new ArrayList<>();
        list.add(CompetetionTeamDataFragment.newInstance(leagueId, sportId));
        list.add(CompetetionTeamMatchFragment.newInstance(leagueId, sportId));
        // The info fragment receives the teamInfoList object while it is still empty. bindTeamData
        // later clears and refills that same list rather than assigning a new one.
        list.add(CompetetionTeamInfoFragment.newInstance(leagueId, sportId, teamInfoList));
        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), list));
        // The limit equals the page count (3), so no tab page is torn down when moving between
        // them.
        viewPager.setOffscreenPageLimit(list.size());
        tabLayout.setViewPager(viewPager, titles);

        // Swiping is switched off on the custom pager, and tab clicks snap straight to their page.
        viewPager.setScroll(false);
        tabLayout.setSnapOnTabClick(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Gives haptic feedback on every page selection, including those caused by tab
                // clicks.
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    @Override
    protected void initData() {
        // Banner artwork depends only on sportId, so it is set before any team data arrives.
        updateBannerByMatch();
        // The result comes back through teamData, which is observed in afterInitView.
        teamViewModel.loadTeamData(sportId, leagueId, -1, 1);
    }

    @Override
    protected void initImmersionBar() {
        // The two branches differ only in status bar font: light text on the night skin and dark
        // text on the day skin, both over a transparent bar.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }


    @Override
    protected void initVM() {
        // Both view models must exist before afterInitView registers observers on them and before
        // initData loads data.
        teamViewModel = getViewModel(CompetitionTeamVM.class);
        matchViewModel = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void observeEvent() {
        // Any login success schedules followAfterLogin 800 ms later on the pager's handler. It
        // does nothing unless a follow was tapped while logged out.
        LiveEventBus.get("USER_LOGIN_SUCCESS", Boolean.class).observe(this, aBoolean -> {
            viewPager.postDelayed(() -> followAfterLogin(), 800);
        });
    }

    private CompetitionTeamVM teamViewModel;
    private CommonMatchVM matchViewModel;
    private CompetetionDataBean teamData;
    private int leagueId, sportId;
    /**
     * Filled by bindTeamData and shared with the info fragment created in setupViewPager.
     */
    private List<CompetetionTeamInfoBean> teamInfoList = new ArrayList<>();
    /**
     * Set when the follow button is tapped while logged out, and cleared once the deferred request
     * has been sent.
     */
    private boolean pendingFollow = false;

    // 登录成功后补做登录前点击的关注操作
    private void followAfterLogin() {
        // Both conditions are needed. Without pendingFollow, a login started elsewhere would
        // toggle the follow state, and the request needs teamData's id. If teamData is still null,
        // the flag stays set for a later login.
        if (pendingFollow && teamData != null) {
            // Passes true to follow when the team is currently unfollowed (isFollow 0), and false
            // to unfollow otherwise.
            matchViewModel.setTeamFollow(StringParser.toInt(teamData.id), sportId, teamData.isFollow == 0);
            // Cleared so that a second login event cannot resend the request.
            pendingFollow = false;
        }
    }

    /**
     * These extras are read back in getIntentData, which falls back to 0 for either id if it is
     * absent.
     */
    public static void start(Activity activity, int leagueId, int sportId) {
        Intent intent = new Intent(activity, CreateShortVideoActivity.class);
        intent.putExtra("leagueId", leagueId);
        intent.putExtra("sportId", sportId);
        activity.startActivity(intent);
    }

    private void bindTeamData(CompetetionDataBean competetionDataBean) {
        titleText.setText(competetionDataBean.getCompetetionTeamName());
        ImgLoadUtil.loadImageWithPlaceholderEr1(this, competetionDataBean.logoUrl, logoImage);
        ImgLoadUtil.loadImageWithPlaceholderEr1(this, competetionDataBean.logoUrl, smallLogoImage);
        // A rank of 0 is shown as a dash; for example, worldRank 12 becomes "12".
        worldRankText.setText(competetionDataBean.worldRank == 0 ? "-" : competetionDataBean.worldRank + "");
        tournamentRankText.setText(competetionDataBean.tournamentRank == 0 ? "-" : competetionDataBean.tournamentRank + "");
        countryText.setText(TextUtils.isEmpty(competetionDataBean.countryName) ? "-" : competetionDataBean.countryName);
        // A non-empty founding date is parsed and then re-rendered as yyyy-MM-dd. An empty one
        // shows a dash.
        establishDateText.setText(TextUtils.isEmpty(competetionDataBean.establishDate) ? "-" : TimeUtil.formatDate(TimeUtil.parseDate(competetionDataBean.establishDate), "yyyy-MM-dd"));
        followButton.setImageResource(competetionDataBean.isFollow == 0 ? R.drawable.exy : R.drawable.exf);


        // Cleared first so that a repeated load does not append a second set of rows. Four rows
        // follow: full name, region, player age and total earnings.
        teamInfoList.clear();
        CompetetionTeamInfoBean competetionTeamInfoBean = new CompetetionTeamInfoBean();
        competetionTeamInfoBean.leftText = "全称";
        competetionTeamInfoBean.leftDrawable = R.drawable.e5a;
        // The full-name row also carries the logo URL in middleText.
        competetionTeamInfoBean.middleText = competetionDataBean.logoUrl;
        competetionTeamInfoBean.rightText = competetionDataBean.getCompetetionTeamName();
        teamInfoList.add(competetionTeamInfoBean);
        competetionTeamInfoBean = new CompetetionTeamInfoBean();
        competetionTeamInfoBean.leftText = "赛区";
        competetionTeamInfoBean.leftDrawable = R.drawable.e01;
        // Empty region, age and earnings values become a dash, as the header fields do.
        competetionTeamInfoBean.rightText = TextUtils.isEmpty(competetionDataBean.region) ? "-" : competetionDataBean.region;
        teamInfoList.add(competetionTeamInfoBean);
        competetionTeamInfoBean = new CompetetionTeamInfoBean();
        competetionTeamInfoBean.leftText = "选手年龄";
        competetionTeamInfoBean.leftDrawable = R.drawable.eab;
        competetionTeamInfoBean.rightText = TextUtils.isEmpty(competetionDataBean.playerAge) ? "-" : competetionDataBean.playerAge;
        teamInfoList.add(competetionTeamInfoBean);
        competetionTeamInfoBean = new CompetetionTeamInfoBean();
        competetionTeamInfoBean.leftText = "总" + StringChartConstant.EARNINGS;
        competetionTeamInfoBean.leftDrawable = R.drawable.exw;
        competetionTeamInfoBean.rightText = TextUtils.isEmpty(competetionDataBean.totalEarnings) ? "-" : competetionDataBean.totalEarnings;
        teamInfoList.add(competetionTeamInfoBean);
    }

    private void updateBannerByMatch() {
        // Only these four sports have banner art. Any other sportId, including the default 0,
        // leaves the banners unchanged.
        if (sportId == MatchEnum.DOTA.code) {
            leftBanner.setBackgroundResource(R.drawable.ezs);
            rightBanner.setBackgroundResource(R.drawable.ezq);
        } else if (sportId == MatchEnum.CS.code) {
            leftBanner.setBackgroundResource(R.drawable.ezk);
            rightBanner.setBackgroundResource(R.drawable.ezp);
        } else if (sportId == MatchEnum.LOL.code) {
            leftBanner.setBackgroundResource(R.drawable.ezg);
            rightBanner.setBackgroundResource(R.drawable.ez4);
        } else if (sportId == MatchEnum.KOG.code) {
            leftBanner.setBackgroundResource(R.drawable.ezw);
            rightBanner.setBackgroundResource(R.drawable.ezl);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onFollowClick(View view) {
        // Ignored until team data has loaded, since the request needs its id and follow state.
        if (teamData == null) return;
        // A logged-out tap opens login and marks the follow as pending instead of sending it.
        if (!LoginManager.isLogin()) {
            RouterIntent.openLoginRegister(getSelf());
            pendingFollow = true;
            return;
        }
        matchViewModel.setTeamFollow(StringParser.toInt(teamData.id), sportId, teamData.isFollow == 0);
    }


    @Override
    protected void getIntentData() {
        // 0 is used when an extra is missing.
        leagueId = getIntent().getIntExtra("leagueId", 0);
        sportId = getIntent().getIntExtra("sportId", 0);
    }


    @Override
    protected void registerListeners() {
        backButton.setOnClickListener(this::onBackClick);
        followButton.setOnClickListener(this::onFollowClick);
        // Recolors the header for the collapsed state and for every other state the listener
        // reports.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    //折叠状态
                    smallLogoImage.setVisibility(View.VISIBLE);
                    // When collapsed, the small logo shows and the title, bar and tabs switch to
                    // skin colors so they read on a solid background.
                    titleText.setTextColor(SkinCompatResources.getInstance().getColor(R.color.skin_505B71_CCFFFFFF));
                    // enf is the day icon. Night mode replaces it with e6w, the same icon used on
                    // the expanded header.
                    backButton.setImageResource(R.drawable.enf);
                    if (SkinUpdateManager.getInstance().isNightMode()) {
                        backButton.setImageResource(R.drawable.e6w);
                    }
                    titleBar.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
                    // setBackgroundColor replaces the right banner's artwork, which is why the
                    // other branch calls updateBannerByMatch.
                    rightBanner.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));

                    // Passing 0 clears the tab strip background.
                    tabLayout.setBackgroundResource(0);
                    tabLayout.setTextSelectColor(SkinCompatResources.getColor(getContext(), R.color.color_67B6FF));
                    tabLayout.setTextUnSelectColor(SkinCompatResources.getColor(getContext(), R.color.skin_505b71_696E82_ecup));
                    tabLayout.setGradientIndicatorDrawable(R.drawable.rq);
                } else {
                    // Any non-collapsed state restores the transparent bar, the white title and
                    // tab text, the yr tab background and the sport banners.
                    smallLogoImage.setVisibility(View.GONE);
                    titleText.setTextColor(AppUtils.getColor(R.color.color_white));
                    titleBar.setBackgroundColor(Color.TRANSPARENT);
                    backButton.setImageResource(R.drawable.e6w);
                    tabLayout.setBackgroundResource(R.drawable.yr);
                    updateBannerByMatch();
                    tabLayout.setTextSelectColor(Color.parseColor("#ffffff"));
                    tabLayout.setTextUnSelectColor(Color.parseColor("#99FFFFFF"));
                    tabLayout.setGradientIndicatorDrawable(R.drawable.lb);
                }
            }
        });
    }
}
