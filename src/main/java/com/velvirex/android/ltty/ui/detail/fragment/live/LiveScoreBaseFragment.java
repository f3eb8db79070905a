/*
 * Abstract base for the per-sport live-score detail pages. initData reads matchId, anchorId and
 * screenWidth from the arguments and calls the subclass's loadData. When the subclass receives the
 * match detail it calls setupTabs, which has addTabs fill the parallel tabTitles and tabFragments
 * lists and then binds them to the ViewPager and the SlidingTabLayout. Load failures go through
 * showLoadError, and the placeholder's retry button shows the loading state and calls loadData
 * again.
 */
package com.velvirex.android.ltty.ui.detail.fragment.live;

import android.os.BaseBundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.vm.LiveScoreBaseVM;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播比分基类
 */
public abstract class LiveScoreBaseFragment extends BaseFragment {

    /**
     * Fetched in initVM; subclasses call requestMatchDetail on it and observe its matchDetailData.
     */
    protected LiveScoreBaseVM viewModel;
    protected MatchItemBean matchItem = null;
    protected String matchId, anchorId;
    protected int screenWidth;
    /**
     * isLiveMode treats only the value 1 as live; the default 0 is not live.
     */
    protected int matchStatus = 0;
    //vp&指示器
    protected ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Kept index-aligned with tabFragments: each addTabs adds a title and its fragment together,
     * and the indicator pairs them by position.
     */
    protected List<String> tabTitles = new ArrayList<>();
    protected List<Fragment> tabFragments = new ArrayList<>();
    private PlaceholderView placeholderView;

    protected int getMatchIdInt() {
        int matchIdInt = 0;
        try {
            // A null or non-numeric id throws NumberFormatException and the method returns 0, e.g.
            // "1024" gives 1024 and "abc" gives 0.
            matchIdInt = Integer.parseInt(matchId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return matchIdInt;
    }

    protected boolean isLiveMode() {
        return 1 == matchStatus;
    }

    protected void showLoadError(int code, String msg) {
        hidePageLoading();
        // For codes 200 and 100200 the server's message is shown; any other code shows the error
        // page with empty text.
        if (code == 200
                || code == 100200) {
            showPageError(msg);
        } else {
            //获取比赛信息失败
            showPageError("");
        }
    }

    protected void setupTabs() {
        //1、配置TABs
        addTabs();
        //2、绑定TABs
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(adapter);
        // Keeps every tab's page alive: with 3 tabs the limit is 2, so no page is destroyed while
        // swiping between them.
        viewPager.setOffscreenPageLimit(tabFragments.size() - 1);
        //3、绑定指示器
        if (screenWidth <= 0) {
            screenWidth = DisplayUtil.getScreenWidth(getContext());
        }
        try {
            // Splits the width evenly, e.g. 1080 px over 3 titles gives 360 px per tab.
            float tabWidth = screenWidth * 1f / tabTitles.size();
            tabLayout.setTabWidth(tabWidth);
            tabLayout.setViewPager(viewPager, tabTitles);
            //设置震动
            VibratorManager.INSTANCE.bindVibrate(tabLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (matchItem != null) {
            // Runs after addTabs, so the tabs are built with the id from the arguments, and only
            // later code sees the id taken from the loaded match.
            this.matchId = matchItem.getMatchId() + "";
        }
        hidePageLoading();
    }

    /**
     * 添加Tabs
     */
    protected abstract void addTabs();

    @Override
    protected int getLayoutId() {
        return R.layout.eng;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        BaseBundle args = getArguments();
        if (args != null) {
            matchId = args.getString("matchId");
            anchorId = args.getString("anchorId");
            // Missing keys leave matchId and anchorId null and screenWidth 0.
            screenWidth = args.getInt("screenWidth");
        }
        //加载比赛详情数据
        loadData();
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(LiveScoreBaseVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.r5);
        tabLayout = (SlidingTabLayout) findViewById(R.id.enm);
        tabLayout.setSnapOnTabClick(true);
        viewPager = (ViewPager) findView(R.id.ry);
        // Replaced in setupTabs once the number of tabs is known.
        viewPager.setOffscreenPageLimit(2);
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新加载数据
                showPageLoading();
                // Each reload reaches the same matchDetailData observer, so a success rebuilds the
                // tabs through setupTabs.
                loadData();
            }
        });
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();


    @Override
    protected void processClick(View v) {

    }
}
