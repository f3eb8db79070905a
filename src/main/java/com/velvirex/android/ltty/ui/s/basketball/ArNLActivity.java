/*
 * Shows a player's profile page, for basketball or football according to the intent flag, with a
 * collapsing header and a two-page pager. The player id from the intent drives two view-model
 * loads: player info and team seasons. The pager and its fragments are built only once player info
 * arrives, because the overview fragment needs the team id from that result. Seasons can arrive
 * before or after player info, so both observers hand the selected season to the match fragment
 * whenever it exists. The header fades out and the title bar fades in as the app bar collapses.
 */
package com.velvirex.android.ltty.ui.s.basketball;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.velvirex.android.baselib.api.data.BasketBallPlayerInfo;
import com.velvirex.android.baselib.api.data.MatchLibTeamSeason;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.fragment.BasketballPlayerGernalFragment;
import com.velvirex.android.ltty.ui.detail.fragment.BasketballPlayerMatchFragment;
import com.velvirex.android.ltty.ui.detail.fragment.FootballPlayerGernalFragment;
import com.velvirex.android.ltty.ui.match.dialog.TeamSeasonSelectDialog;
import com.velvirex.android.ltty.ui.s.presenter.BasketBallPlayerDetailVM;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class ArNLActivity extends SystemBarActivity
{
    /**
     * Read from the intent extra "playerId" and passed to both view-model loads and to each
     * fragment.
     */
    private String playerId;
    private TextView cnNameText;
    private TextView cnNameTitleText;
    private TextView enNameText;
    private TextView shirtNumberText;
    private TextView seasonText;
    private TextView positionText;
    private ImageView logoImage;
    private ImageView blurLogoImage;
    private ImageView backgroundImage;
    private ImageView backButton;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout titleLayout;
    private ConstraintLayout headerLayout;
    private AppBarLayout appBarLayout;
    private BasketBallPlayerDetailVM viewModel;

    /**
     * Null until the seasons observer gets a non-empty list; the season dialog does nothing while
     * it is null or empty.
     */
    private List<MatchLibTeamSeason> teamSeasons;
    private MatchLibTeamSeason selectedSeason = null;
    private BasketballPlayerMatchFragment matchFragment;

    /**
     * Set from player info as a string; the team link in bindEvent does nothing while it is empty.
     */
    private String teamId;
    private boolean isBasketball = true;
    /**
     * Holds the overview page, and its concrete type follows isBasketball, which bindPlayerInfo
     * relies on when it casts.
     */
    private Fragment currentFragment;

    /**
     * 创建 Fragment 列表
     */
    private List<Fragment> createFragments() {
        // Builds the two pages in tab order: index 0 is the overview for the chosen sport and
        // index 1 is the match list, matching createTabTitles.
        List<Fragment> fragments = new ArrayList<>();
        if (isBasketball) {
            currentFragment = BasketballPlayerGernalFragment.newInstance(playerId , teamId);
        } else {
            currentFragment = FootballPlayerGernalFragment.newInstance(playerId , teamId);
        }
        fragments.add(currentFragment);
        matchFragment = BasketballPlayerMatchFragment.newInstance(playerId , isBasketball);
        fragments.add(matchFragment);
        return fragments;
    }

    /**
     * 创建标签标题列表
     */
    private List<String> createTabTitles() {
        // The title order must match the fragment order from createFragments, since the tab layout
        // pairs them by index.
        List<String> tabTitles = new ArrayList<>(2);
        tabTitles.add("概况");
        tabTitles.add("比赛");
        return tabTitles;
    }

       /**
     * 设置 ViewPager 和 TabLayout
     */
    private void setupViewPager() {
        // Runs from bindPlayerInfo, after teamId is set, so the overview fragment is created with
        // the team id.
        List<Fragment> fragmentList = createFragments();
        List<String> tabTitles = createTabTitles();
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager() , fragmentList);
        viewPager.setAdapter(adapter);
        // Keeps every page (two here) alive instead of rebuilding the off-screen one, so
        // matchFragment stays bound to its season.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager , tabTitles);
        viewPager.setCurrentItem(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabReselect(int position)
            {

            }

            @Override
            public void onTabSelect(int position)
            {
                VibratorManager.INSTANCE.vibrate();
                // The season picker is shown only on the match tab at index 1 and hidden on the
                // overview tab.
                seasonText.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * Receives the season picked in the dialog; a null pick leaves the current season and the
     * match list as they are.
     */
    private void updateSeason(MatchLibTeamSeason matchLibTeamSeason)
    {
        if(matchLibTeamSeason == null)
            return;
        selectedSeason = matchLibTeamSeason;
        seasonText.setText(selectedSeason.getYear());
        if (matchFragment != null) {
            matchFragment.bindSeasons(selectedSeason);
        }
    }

    private void bindPlayerInfo(BasketBallPlayerInfo playerInfo)
    {
        if(playerInfo == null)
            return;
        ImgLoadUtil.loadImageWithPlaceholderEnb(this , playerInfo.playerLogo , logoImage);
        ImgLoadUtil.loadImageWithPlaceholderEnb(this , playerInfo.playerLogo , blurLogoImage);
        cnNameText.setText(playerInfo.cnPlayerName);
        cnNameTitleText.setText(playerInfo.cnPlayerName);
        enNameText.setText(playerInfo.enPlayerName);
        shirtNumberText.setText("" + playerInfo.shirtNumber);
        positionText.setText(playerInfo.position);
        // Must be set before setupViewPager, which passes teamId into the overview fragment.
        teamId = playerInfo.teamId + "";
        setupViewPager();
        // The cast matches the branch that createFragments took for the same isBasketball value.
        if(isBasketball)
            ((BasketballPlayerGernalFragment) currentFragment).bindPlayerInfo(playerInfo);
        else
            ((FootballPlayerGernalFragment) currentFragment).showPlayerInfo(playerInfo);
        // Covers the case where seasons arrived first: the seasons observer found no matchFragment
        // then, so the chosen season is passed on here.
        if(matchFragment != null && teamSeasons != null)
            matchFragment.bindSeasons(selectedSeason);
    }

    private void showSeasonDialog()
    {
        if(teamSeasons == null || teamSeasons.isEmpty())
            return;
        new TeamSeasonSelectDialog()
                .setSeasonList(teamSeasons)
                .setSelectedSeason(selectedSeason)
                .setListener((this::updateSeason))
                .showDialog(getSupportFragmentManager());
    }

    /**
     * The extra keys must match the ones getIntentData reads; gkey becomes the player id.
     */
    public static void start(Context context , String gkey , boolean isBasketball)
    {
        Intent intent = new Intent(context , ArNLActivity.class);
        intent.putExtra("playerId" , gkey);
        intent.putExtra("isBasketball" , isBasketball);
        context.startActivity(intent);
    }

    @Override
    protected void bindEvent()
    {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout , int verticalOffset)
            {
                // Collapse fraction from 0 (expanded) to 1 (fully collapsed); e.g. offset -150
                // with a scroll range of 300 gives 0.5, so title and header are both at half
                // opacity.
                float alpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                titleLayout.setAlpha(alpha);
                headerLayout.setAlpha(1 - alpha);
            }
        });
        viewModel.playerInfo.observe(this , new LiveDataObserver<BasketBallPlayerInfo>()
        {
            @Override
            public void onSuccess(BasketBallPlayerInfo basketBallPlayerInfo)
            {
                bindPlayerInfo(basketBallPlayerInfo);
            }
        });

        viewModel.teamSeasons.observe(this , new LiveDataObserver<List<MatchLibTeamSeason>>()
        {
            @Override
            public void onSuccess(List<MatchLibTeamSeason> seasons)
            {
                // An empty or null list is ignored, so the season label and the match list keep
                // whatever they showed before.
                if(seasons != null && seasons.size() > 0)
                {
                    teamSeasons = seasons;
                    // The first season in the list is selected by default.
                    selectedSeason = seasons.get(0);
                    seasonText.setText(seasons.get(0).getYear());
                    if(matchFragment != null)
                        matchFragment.bindSeasons(selectedSeason);
                }
            }
        });
        seasonText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                VibratorManager.INSTANCE.vibrate();
                showSeasonDialog();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        findViewById(R.id.rap).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!TextUtils.isEmpty(teamId))
                {
                    // Opens the team page with sport id 2 for basketball and 1 otherwise, parsing
                    // the stored teamId back to an int.
                    ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                            .withSerializable("sportId" , isBasketball ? 2 : 1)
                            .withSerializable("teamId" , Integer.parseInt(teamId))
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(mContext);
                }
            }
        });

    }

    @Override
    protected void getIntentData()
    {
        super.getIntentData();
        Intent intent = getIntent();
        if(intent == null)
            return;
        playerId = intent.getStringExtra("playerId");
        // Defaults to basketball when the extra is absent.
        isBasketball = intent.getBooleanExtra("isBasketball" , true);
    }
    @Override
    protected boolean hasImmersionBar()
    {
        return false;
    }
    @Override
    public int getLayoutId()
    {
        return R.layout.ny;
    }

    @Override
    protected void initData()
    {
        // Both loads use the same player id; their results reach the observers registered in
        // bindEvent.
        viewModel.loadPlayerInfo(playerId , isBasketball);
        viewModel.loadTeamSeasons(playerId , isBasketball);
    }

    @Override
    protected void initVM()
    {
        super.initVM();
        viewModel = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    protected void initView()
    {
        tabLayout = findView(R.id.rpv);
        viewPager = findView(R.id.ry);
        logoImage = findViewById(R.id.er0);
        blurLogoImage = findViewById(R.id.ral);
        seasonText = findViewById(R.id.ra4);
        cnNameText = findViewById(R.id.rc3);
        enNameText = findViewById(R.id.rak);
        cnNameTitleText = findViewById(R.id.rag);
        shirtNumberText = findViewById(R.id.ras);
        positionText = findViewById(R.id.raq);
        backButton = findViewById(R.id.e3p);
        backgroundImage = findViewById(R.id.efk);
        appBarLayout = findView(R.id.e3z);
        titleLayout = findView(R.id.raw);
        headerLayout = findView(R.id.rat);
        // The background picture depends on isBasketball, so it reflects the intent only if
        // getIntentData ran first.
        backgroundImage.setBackgroundResource(isBasketball ? R.drawable.eh2 : R.drawable.ee1);

    }
}
