/*
 * Shows one league's header details and tabbed sub-pages, and lets the user add the league to or
 * remove it from a saved list of leagues. Intent extras supply the league id, sport id, initial
 * follow flag and current list. initView builds the tabs from these ids, so getIntentData has to
 * run first. initData picks a background for the sport and asks MatchDataVM for the league item;
 * on success the page fills matchItem and matchLib and draws the header. A follow tap sends an
 * edited list to MatchLibVM.saveSortedLibs. Its stringResult arrives in onFollowResult, which
 * flips the flag, keeps the new list, stores it through HotScheduleManager and broadcasts the
 * tournament id.
 */
package com.velvirex.android.ltty3.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.api.HotScheduleManager;
import com.velvirex.android.baselib.api.MatchLibVM;
import com.velvirex.android.baselib.data.MatchDataItem;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.DefaultV;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseESportsActivity;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.ltty3.ui.fragment.CompetitionTeamFragment;
import com.velvirex.android.ltty3.ui.fragment.DataRankingFragment;
import com.velvirex.android.ltty3.ui.fragment.MatchIntegralFragment;
import com.velvirex.android.ltty3.ui.fragment.TournamentMatchListFragment;
import com.velvirex.android.ltty3.vm.MatchDataVM;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/SCORE/LiveInfoActivity")
public class LiveInfoActivity extends BaseESportsActivity {

    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private ImageView backgroundView;
    private ImageView logoView;
    private TextView nameText;
    private TextView timeText;
    private TextView prizePoolText;
    private TextView cityText;

    private LinearLayout followButton;
    private ImageView followIcon;
    private TextView followText;

    private MatchDataVM matchDataVM;
    /**
     * Null until the first successful load. toggleFollow does nothing while it is null.
     */
    private MatchDataItem matchItem;
    private MatchLibVM matchLibVM;

    private List<MatchLib> matchLibs;
    /**
     * Entry built from matchItem on load. It is the item appended to the list when the league is
     * added.
     */
    private MatchLib matchLib;
    /**
     * Holds the last list sent to saveSortedLibs, so that onFollowResult can keep exactly what was
     * saved.
     */
    private List<MatchLib> pendingLibs;

    private long leagueId;
    private int sportId;
    /**
     * Initial follow state from the intent. It overwrites matchItem.isFollow on every successful
     * load, so the loaded item's own flag is not used.
     */
    private boolean followed;

    /**
     * Does nothing until matchItem has loaded. A copy of the list is edited off the UI thread, then
     * handed to saveSortedLibs; isFollow and matchLibs change only in onFollowResult.
     */
    private void toggleFollow() {
        if (matchItem == null) {
            return;
        }
        VibratorManager.INSTANCE.vibrate();
        if (matchLibs == null) {
            matchLibs = new ArrayList<>();
        }
        showDialogLoading();
        final List<MatchLib> edited = new ArrayList<>(matchLibs);
        RxJavaUtils.executeTask(new RxAsyncTask<String, String>("") {

            @Override
            public String doInThread(String param) {
                // isFollow 1 means the league is already in the list: the first entry whose
                // tournament id equals matchItem.id parsed as a long is removed. If no entry
                // matches, the list goes to be saved unchanged. Otherwise matchLib is appended.
                if (matchItem.isFollow == 1) {
                    MatchLib target = null;
                    for (MatchLib lib : edited) {
                        if (lib.getTournamentId() == StringParser.parseLong(matchItem.id)) {
                            target = lib;
                            break;
                        }
                    }
                    if (target != null) {
                        edited.remove(target);
                    }
                } else {
                    edited.add(matchLib);
                }
                return "";
            }

            @Override
            public void doInUIThread(String result) {
                pendingLibs = edited;
                // The outcome is not handled here. It comes back through matchLibVM.stringResult,
                // which afterInitView routes to onFollowResult.
                matchLibVM.saveSortedLibs(edited);
            }
        });
    }

    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        // Fragments are added in the same order as the titles chosen below, so tab i shows
        // fragment i.
        fragments.add(MatchIntegralFragment.newInstance(sportId, leagueId + "", false));
        fragments.add(TournamentMatchListFragment.newInstance(sportId, leagueId + ""));
        String[] titles;
        // KOG leagues get three tabs and have no team tab. Every other sport gets four, with the
        // team fragment third.
        if (sportId == MatchEnum.KOG.code) {
            titles = new String[]{"赛况", "比赛", "数据榜"};
            fragments.add(DataRankingFragment.newInstance(leagueId, sportId));
        } else {
            titles = new String[]{"赛况", "比赛", "战队", "数据榜"};
            fragments.add(CompetitionTeamFragment.newInstance(leagueId, sportId));
            fragments.add(DataRankingFragment.newInstance(leagueId, sportId));
        }

        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments));
        // Using the fragment count (3 or 4) as the offscreen limit keeps every tab's page alive
        // while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setViewPager(viewPager, titles);
        viewPager.setScroll(true);
        tabLayout.setSnapOnTabClick(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page changes give only haptic feedback. Scroll callbacks are left empty.
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void onFollowResult(LiveDataResult liveDataResult) {
        hideDialogLoading();
        if (liveDataResult.isSuccessed()) {
            // Flips the flag with 1 - x: 1 becomes 0 and 0 becomes 1, the same result as removing
            // or adding in toggleFollow.
            matchItem.isFollow = Math.abs(1 - matchItem.isFollow);
            ToastUtils.showToast(matchItem.isFollow == 1 ? "关注成功" : "取消关注成功");
            refreshFollowView();
            // Adopts and persists the list edited in toggleFollow and posts the parsed tournament id.
            matchLibs = pendingLibs;
            HotScheduleManager.saveHotLibs(matchLibs);
            LiveEventBus.get("SCORE_HOT_SCHEDULE_CHANGE", Long.class).post(StringParser.parseLong(matchItem.id));
        } else {
            // On failure, isFollow, matchLibs and the follow view stay as they were, and the
            // dialog opened in toggleFollow is already hidden.
            showToastMsgLong("操作失败");
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onFollowClick(View view) {
        toggleFollow();
    }

    private void refreshFollowView() {
        // isFollow 0 selects the "not added" style: background f2, visible plus icon and the "添加"
        // label. Any other value selects the "already added" style.
        followButton.setBackgroundResource(matchItem.isFollow == 0 ? R.drawable.f2 : R.drawable.ay);
        followIcon.setVisibility(matchItem.isFollow == 0 ? View.VISIBLE : View.GONE);
        followText.setText(matchItem.isFollow == 0 ? "添加" : "已添加");
        followText.setTextColor(Color.parseColor(matchItem.isFollow == 0 ? "#ffffff" : "#80ffffff"));
    }

    private void showMatchInfo() {
        ImgLoadUtil.loadImage(this, matchItem.logoUrl, logoView);
        nameText.setText(matchItem.cnName);
        // Shows "?" in place of the end time when DefaultV.getString returns an empty value for
        // it.
        timeText.setText(matchItem.startTime + " - " + (TextUtils.isEmpty(DefaultV.getString(matchItem.endTime)) ? "?" : matchItem.endTime));
        prizePoolText.setText(matchItem.pricePool);
        cityText.setText(matchItem.cityName);

        refreshFollowView();

    }

    @Override
    protected void registerListeners() {
        findView(R.id.hi).setOnClickListener(view -> onBackClick(view));
        followButton.setOnClickListener(view -> onFollowClick(view));
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Missing extras leave the ids at 0 and the follow flag false.
        leagueId = intent.getLongExtra("leagueId", 0);
        sportId = intent.getIntExtra("sportId", 0);
        followed = intent.getBooleanExtra("isFollow", false);
        // Can be null when the caller sends no list. toggleFollow then starts from an empty list.
        matchLibs = intent.getParcelableArrayListExtra("matchLibs");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fa;
    }

    @Override
    protected void initData() {
        // Only DOTA, CS, LOL and KOG get a background. Other sport ids keep whatever the layout
        // sets.
        if (sportId == MatchEnum.DOTA.code) {
            backgroundView.setBackgroundResource(R.drawable.nj);
        } else if (sportId == MatchEnum.CS.code) {
            backgroundView.setBackgroundResource(R.drawable.ny);
        } else if (sportId == MatchEnum.LOL.code) {
            backgroundView.setBackgroundResource(R.drawable.ecx);
        } else if (sportId == MatchEnum.KOG.code) {
            backgroundView.setBackgroundResource(R.drawable.ec4);
        }
        matchDataVM.loadMatchDataItem(leagueId, sportId);
    }

    @Override
    protected void initImmersionBar() {
        // Makes the status and navigation bars transparent with dark icons, and lets the content
        // draw under the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(R.color.transparent).navigationBarColor(R.color.transparent).navigationBarDarkIcon(true).init();
    }

    @Override
    protected void initVM() {
        matchDataVM = getViewModel(MatchDataVM.class);
        matchLibVM = getViewModel(MatchLibVM.class);
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.e32);
        tabLayout = findViewById(R.id.e3v);

        logoView = findViewById(R.id.e35);
        nameText = findViewById(R.id.fs);
        timeText = findViewById(R.id.e39);
        prizePoolText = findViewById(R.id.e30);
        cityText = findViewById(R.id.e3a);
        backgroundView = findViewById(R.id.e33);

        followButton = findViewById(R.id.e3x);
        followIcon = findViewById(R.id.hb);
        followText = findViewById(R.id.hj);
        initTabs();
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void afterInitView() {
        matchDataVM.matchDataItem.observe(this, new LiveDataObserver<MatchDataItem>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(MatchDataItem itemData) {
                // A null item is ignored, so matchItem stays null and follow taps keep doing
                // nothing.
                if (itemData != null) {
                    matchItem = itemData;
                    matchItem.isFollow = followed ? 1 : 0;
                    matchLib = MatchLib.getMatchLib(matchItem);
                    showMatchInfo();
                }
            }
        });

        // Every save result, success or failure, goes through onFollowResult.
        matchLibVM.stringResult.observe(this, liveDataResult -> onFollowResult(liveDataResult));
    }
}
