/*
 * Hosts the tennis and baseball index pages in a pager that does not swipe, chosen from a tab bar
 * or a toggle button. initView finds the views and must run before initData, which reads them.
 * initData builds the child pages from the configured tabs, picks the starting sport and posts its
 * code on KEY_MATCH_BASE_TENNIS. The tab bar and the switch button take turns on screen:
 * resetHideTimer shows the bar and hides the button, and hideRunnable reverses this after
 * autoHideDelay. currentSport, the page list and the handler are shared by the click handlers, the
 * event observers and the timer.
 */
package com.velvirex.android.ltty.ui.p.ui;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.utils.TextUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.utils.ListUtil;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.api.bean.ScoreLeagueTabBean;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.utils.AnimUtil;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager;
import com.velvirex.android.config.match.MatchConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.ui.home.ui.EditVideoActivity;
import com.velvirex.android.ltty.ui.match.widget.MatchTennisBaseBallTab;
import com.velvirex.android.ltty.ui.p.ui.baseball.BaseballIndexFragment;
import com.velvirex.android.ltty.ui.p.ui.tennis.TennisIndexFragment;
import com.velvirex.android.ltty.util.ScoreTabUtil;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class MatchOtherFragment extends BaseFragment {
    private NoScrollViewPager viewPager;
    private ImageView switchButton;
    protected MatchTennisBaseBallTab tabBar;
    private ImageView toggleButton;
    protected LifecycleHandler handler;
    /**
     * A delay in milliseconds handed to postDelayed, so the tab bar hides 5 seconds after the last
     * tab tap, switch tap or bar animation start.
     */
    private int autoHideDelay = 5000;
    /**
     * Filled in the order of ScoreTabUtil's tab list. The toggle and tab handlers show tennis at
     * index 0 and baseball at index 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int currentSport = 5;//当前选择的是哪种，5为网球，3为棒球
    private final Runnable hideRunnable = new Runnable() {// 5秒后回收隐藏
        public void run() {
            // Hides the tab bar over 400 ms, passing currentSport along to AnimUtil, then brings
            // the switch button back in.
            AnimUtil.hideView(tabBar, 400L, currentSport);
            setSwitchVisible(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.e6f;
    }

    /**
     * The name of the sport shown (网球 or 棒球), for the page path of the match home.
     */
    public String getTabText() {
        // Any currentSport other than the baseball code yields the tennis name.
        return currentSport == MatchEnum.BASE_BALL.code ? MatchEnum.BASE_BALL.desc : MatchEnum.TENNIS_BALL.desc;
    }

    @Override
    protected void initData() {
        List<ScoreLeagueTabBean> tabBeans = ScoreTabUtil.INSTANCE.getOtherTabs();
        // A tab with an empty sport id is skipped. Id "3" becomes a baseball page and every other
        // id becomes a tennis page, each only when that sport is enabled.
        if (!ListUtil.isEmpty(tabBeans)) {
            for (ScoreLeagueTabBean bean : tabBeans) {
                if (!TextUtils.isEmpty(bean.getSportId())) {
                    if ("3".equals(bean.getSportId())) {
                        if (MatchConfig.isBaseballEnabled()) {
                            fragments.add(BaseballIndexFragment.newInstance(bean));
                        }
                    } else {
                        if (MatchConfig.isTennisEnabled()) {
                            fragments.add(TennisIndexFragment.newInstance(bean));
                        }
                    }
                }
            }
        }
        // Tennis is the start when both sports are enabled, so currentSport stays 5 and 1 is
        // posted. Baseball becomes the start, with 2 posted, only when it alone is enabled. With
        // neither enabled, nothing is posted.
        if (MatchConfig.isTennisEnabled() && MatchConfig.isBaseballEnabled()){
            LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);//sport type 发消息
            showTennisIcon();
        }else if(MatchConfig.isTennisEnabled()){
            LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);//sport type 发消息
            showTennisIcon();
        }else if(MatchConfig.isBaseballEnabled()){
            currentSport = 3;
            LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(2);//sport type 发消息
            showBaseballIcon();
        }
        // With no pages the switch button has nothing to reveal, so it is hidden.
        if (fragments.size() == 0) {
            switchButton.setVisibility(View.GONE);
        }
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        viewPager = (NoScrollViewPager) findViewById(R.id.tgj);
        switchButton = (ImageView) findViewById(R.id.tgb);
        tabBar = (MatchTennisBaseBallTab) findView(R.id.t4c);
        toggleButton = (ImageView) findView(R.id.t4z);
        handler = new LifecycleHandler(this);
        // Seeds the stored sport choice with 1 for tennis; onTabSelected later overwrites it with
        // 1 or 2.
        SpUtil.putInt("KEY_MAIN_TBA_SELECTED_WB", 1);//默认选择网球
    }

    @Override
    protected void bindEvent() {

        tabBar.setOnMatchTabSelectedListener(this::onTabSelected);

        switchButton.setOnClickListener(this::onSwitchClick);

        // The hot-tennis flag decides whether the tab bar and the switch button stay in play at
        // all; see onHotTennisFlagChanged.
        LiveEventBus.get("SCORE_HOT_TENNIS_FLAG", Boolean.class)
                .observe(this, this::onHotTennisFlagChanged);
        //底部栏动画开始时，重置隐藏定时器
        LiveEventBus.get("KEY_BAR_ANIMATION_START", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean visible) {
                        // The Boolean value is ignored; any start of the bar animation restarts
                        // the countdown.
                        resetHideTimer();
                    }
                });
        toggleButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Flips between the two sports: from 3 it moves to 5 and posts 1, and from 5 it
                // moves to 3 and posts 2. The pager and the icon change only after the page check.
                if (currentSport == 3) {//上一个是棒球，显示网球
                    currentSport = 5;
                    LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);//sport type 发消息
                    if (fragments.get(0) != null) {
                        viewPager.setCurrentItem(0, false);//显示网球
                        showTennisIcon();
                    }
                } else if (currentSport == 5) {//上一个是网球，显示棒球
                    currentSport = 3;
                    LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(2);//sport type 发消息
                    if (ListUtil.getOrNull(fragments, 1) != null) {
                        viewPager.setCurrentItem(1, false);//显示棒球
                        showBaseballIcon();
                    }
                }
            }
        });
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    private void onTabSelected(String s, int type) {
        // The search tab only opens EditVideoActivity; the timer, sport, stored choice and filter
        // are left alone.
        if (type == MatchEnum.SEARCH.code) {
            startActivity(new Intent(getActivity(), EditVideoActivity.class));
        } else {
            //点击了某个Tab页面，本次操作为连续操作，刷新隐藏动画
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, autoHideDelay);
            // sportType defaults to 3 and is set to 5 for tennis and for any other tab type, so
            // only the baseball branch saves its filter under 3.
            int sportType = 3;
            if (type == MatchEnum.TENNIS_BALL.code) {
                currentSport = 5;
                LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(1);//sport type 发消息
                if (fragments.get(0) != null) {
                    viewPager.setCurrentItem(0, false);//显示网球
                    showTennisIcon();
                }
                SpUtil.putInt("KEY_MAIN_TBA_SELECTED_WB", 1);
                sportType = 5;
            } else if (type == MatchEnum.BASE_BALL.code) {
                currentSport = 3;
                LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(2);//sport type 发消息
                if (ListUtil.getOrNull(fragments, 1) != null) {
                    viewPager.setCurrentItem(1, false);//显示棒球
                    showBaseballIcon();
                }
                SpUtil.putInt("KEY_MAIN_TBA_SELECTED_WB", 2);
            } else {
                sportType = 5;
            }
            //如果Tab切换了，则对应清空筛选项
            MatchFilterConfig config = new MatchFilterConfig();
            // A fresh config with isAll set is saved under the sport type and 1 on every
            // non-search tab tap, even a tap on the page already shown.
            config.isAll = true;
            MatchFilterConstants.saveFilter(sportType, 1, config);
            // The title is read after setCurrentItem above, so it names the page just selected.
            LiveEventBus.get("MAIN_TOAST_TIP", String.class).post(getCurrentTabTitle());//显示提示
        }
    }

    /**
     * 点击了切换按钮
     */
    private void onSwitchClick(View view) {
        // Tapping the switch button only reveals the tab bar and restarts the countdown; the sport
        // does not change here.
        resetHideTimer();
    }

    private void onHotTennisFlagChanged(Boolean hotTennisExists) {
        // True keeps the bar and switch rotation going. False cancels the pending hide and hides
        // both views, with no timer left to bring either back.
        if (hotTennisExists) {
            //有热门网球，重置切换按钮动画，由切换按钮隐藏Tab
            resetHideTimer();
        } else {
            //无热门网球，下掉所有的Tab
            handler.removeCallbacks(hideRunnable);
            ViewUtils viewUtils = ViewUtils.INSTANCE;
            viewUtils.hide(switchButton);
            viewUtils.hide(tabBar);
        }
    }

    private void showBaseballIcon() {
        // Both icon helpers set selected to true; only the image resource differs between them.
        switchButton.setImageResource(R.drawable.evb);
        //切换到棒球后，设置选中状态
        switchButton.setSelected(true);
    }

    private void setSwitchVisible(boolean visible) {
        if (visible) {
            // The early returns skip the animation when the button is already in the requested
            // state, so repeated calls do not replay it.
            if (switchButton.getVisibility() == View.VISIBLE) {
                return;
            }
            switchButton.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
            switchButton.setVisibility(View.VISIBLE);
        } else {
            if (switchButton.getVisibility() == View.GONE) {
                return;
            }
            switchButton.setVisibility(View.GONE);
            switchButton.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        }
    }

    private void showTennisIcon() {
        switchButton.setImageResource(R.drawable.e26);
        //切换到网球后，设置选中状态
        switchButton.setSelected(true);
    }

    /**
     * 重置隐藏定时器
     */
    private void resetHideTimer() {
        // The switch button is hidden and the bar shown first. The old hide is then cancelled
        // before the new one is posted, so at most one hideRunnable is pending.
        setSwitchVisible(false);
        AnimUtil.showView(tabBar, 400L);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, autoHideDelay);
    }

    public String getCurrentTabTitle() {
        // Falls back to an empty title before initView has set the pager, when the current index
        // has no page, or when the page is not a BaseIndexFragment.
        if (viewPager == null) {
            return "";
        }
        int current = viewPager.getCurrentItem();
        Fragment fragment = ListUtil.getOrNull(fragments, current);
        if (fragment == null) {
            return "";
        }
        if (fragment instanceof BaseIndexFragment) {
            return ((BaseIndexFragment) fragment).getCurrentTitle();
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending hideRunnable and any other queued messages, so none of them run
        // against views after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds vibration feedback to the three controls again on every resume.
        VibratorManager.INSTANCE.bindVibrate(toggleButton, tabBar, switchButton);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
