/*
 * Shows one match's index data as tabbed pages, with one IndexSubFragment per index type, all fed
 * by a single IndexVM request. newInstance stores the match item and parameters. initVM reads the
 * parameters before initView uses the match type to build the tabs and pages. Every refresh path
 * calls refresh(), which asks IndexVM for data using the match id, the live flag and the half
 * flag. The LiveData result is then split by key and passed to each sub-fragment. Pull-to-refresh,
 * event-bus events, login, the error-retry button and the full/half radio group all lead back to
 * refresh().
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.api.entity.RefreshIndexListEvent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.adapter.IndexPagerAdapter;
import com.velvirex.android.ltty.ui.detail.vm.IndexVM;
import com.velvirex.android.manager.VibratorManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexFragment extends BaseRefreshFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set only by newInstance and not stored in the arguments Bundle, so createParams and refresh
     * both allow it to be null.
     */
    private MatchItemBean matchItem;
    private IndexSubFragment firstFragment;
    private IndexSubFragment secondFragment;
    private IndexSubFragment thirdFragment;
    /**
     * Created only when the match type is 1 and null otherwise, so every use of it is guarded by
     * the same type check.
     */
    private IndexSubFragment cornerFragment;
    /**
     * The period filter, false for the full match and true for half. The radio group changes it,
     * each request sends it, and it goes to every sub-fragment along with its data.
     */
    private boolean half = false;

    private IndexParams indexParams;
    private IndexVM indexVM;

    public static IndexFragment newInstance(IndexParams params, MatchItemBean matchItem) {
        IndexFragment fragment = new IndexFragment();
        fragment.matchItem = matchItem;
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.enl;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        refresh(false);
    }

    @Override
    protected void initVM() {
        super.initVM();
        indexVM = getViewModel(IndexVM.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("params");
            // The instanceof check already rejects null, so a missing or wrongly typed "params"
            // entry leaves indexParams null here.
            if (serializable != null && serializable instanceof IndexParams) {
                indexParams = (IndexParams) serializable;
            }
        }
        // Falls back to a default IndexParams so that the getMatchType and getMatchId calls later
        // on never meet a null.
        if (indexParams == null) {
            indexParams = new IndexParams();
        }
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.rpv);
        viewPager = (ViewPager) findView(R.id.ry);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findView(R.id.evq);
        initRefreshLayout();
        setLoadMoreEnabled(false);
        setRefreshEnabled(true);
        List<String> tabList = new ArrayList<>();
        // Types 2, 3 and any other value all get the same three tabs; only type 1 gets a different
        // set of four.
        if (indexParams.getMatchType() == 2) {
            tabList.add(StringChartConstant.INDEX_TAB_FIRST);
            tabList.add("胜负");
            tabList.add("总分");
        } else if (indexParams.getMatchType() == 3) {
            tabList.add(StringChartConstant.INDEX_TAB_FIRST);
            tabList.add("胜负");
            tabList.add("总分");
        } else if (indexParams.getMatchType() == 1) {//足球
            tabList.add(StringChartConstant.FOOTBALL_INDEX_TAB_FIRST);
            tabList.add(StringChartConstant.FOOTBALL_INDEX_TAB_SECOND);
            tabList.add(StringChartConstant.FOOTBALL_INDEX_TAB_THIRD);
            tabList.add("角球");
        } else {
            tabList.add(StringChartConstant.INDEX_TAB_FIRST);
            tabList.add("胜负");
            tabList.add("总分");
        }
        // Index types 1, 2 and 3 match the result keys "001", "002" and "003" read in bindEvent,
        // and type 9 matches "009".
        firstFragment = IndexSubFragment.newInstance(createParams(1));
        secondFragment = IndexSubFragment.newInstance(createParams(2));
        thirdFragment = IndexSubFragment.newInstance(createParams(3));
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(firstFragment);
        fragmentList.add(secondFragment);
        fragmentList.add(thirdFragment);
        if (indexParams.getMatchType() == 1) {//足球
            cornerFragment = IndexSubFragment.newInstance(createParams(9));
            fragmentList.add(cornerFragment);
        }
        IndexPagerAdapter adapter = new IndexPagerAdapter(getChildFragmentManager(), fragmentList, tabList);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (3, or 4 for type 1), so every sub-fragment is kept
        // rather than destroyed. setIndexData can then reach every page, not just the visible one.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // tabList and fragmentList must have the same length and order. Type 1 has four of each
        // and every other type has three.
        tabLayout.setViewPager(viewPager, tabList);
        viewPager.setCurrentItem(0);
        //加载失败之后的点击逻辑
        placeholderView.setPageErrorRetryListener(v -> refresh(true));
    }

    @Override
    protected void bindEvent() {
        // The periodic event refreshes quietly, without showing page loading.
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).observe(this, timeToRefreshScoreDataEvent -> refresh(false));
        LiveEventBus.get("KEY_INDEX_REFRESH_INDEX_LIST", RefreshIndexListEvent.class).observe(this, refreshIndexListEvent -> {
            //延迟300ms后刷新
            if (viewPager != null) viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh(true);
                }
            }, 300);
        });
        //用户登录成功后重新刷新一次
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(IndexFragment.this, userInfo -> refresh(true));
        //网络请求回调处理
        indexVM.indexResult.observe(this, new Observer<LiveDataResult<Map<String, List<MatchIndex>>>>() {
            @Override
            public void onChanged(LiveDataResult<Map<String, List<MatchIndex>>> mapLiveDataResult) {
                // All loading indicators are cleared, and the pull refresh is finished, on both
                // success and failure before the result is checked.
                hideDialogLoading();
                hidePageLoading();
                refreshLayout.finishRefresh();
                if (mapLiveDataResult.isSuccessed()) {
                    Map<String, List<MatchIndex>> data = mapLiveDataResult.getData();
                    //开始处理数据与刷新
                    List<MatchIndex> firstList = DefaultV.nonNull(data.get("001"));
                    firstFragment.setIndexData(firstList, half);
                    List<MatchIndex> secondList = DefaultV.nonNull(data.get("002"));
                    secondFragment.setIndexData(secondList, half);
                    List<MatchIndex> thirdList = DefaultV.nonNull(data.get("003"));
                    thirdFragment.setIndexData(thirdList, half);
                    //足球有角球
                    if (indexParams.getMatchType() == 1) {
                        List<MatchIndex> cornerList = DefaultV.nonNull(data.get("009"));
                        cornerFragment.setIndexData(cornerList, half);
                    }
                } else {
                    showPageError(mapLiveDataResult.getErrorMsg());
                }
            }
        });
        ((RadioGroup) findView(R.id.w4)).setOnCheckedChangeListener(
                (group, checkedId) -> {
                    // An unknown id leaves half unchanged but still triggers a refresh with page
                    // loading.
                    if (checkedId == R.id.tc9) {
                        half = false;
                    } else if (checkedId == R.id.tc0) {
                        half = true;
                    }
                    refresh(true);
                });
        // Binds VibratorManager to both the radio group and the tab layout.
        VibratorManager.INSTANCE.bindVibrate(findView(R.id.w4), tabLayout);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initData() {
        // The first load is a quiet refresh; this call does not show page loading.
        refresh(false);
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Passing true shows page loading before the request; false relies on the pull indicator or
     * shows nothing. The live flag is false whenever matchItem is null.
     */
    protected void refresh(boolean showDialogOrMain) {
        if (showDialogOrMain) showPageLoading();
        indexVM.loadIndexData(indexParams.getMatchId(), matchItem != null && matchItem.isMatchLiving(), half);
    }

    /**
     * Builds a sub-fragment's parameters from this fragment's match type, time and id. Team names
     * come from matchItem, or "" if it is null. half is copied at creation time, which is false
     * during initView.
     */
    private IndexParams createParams(int type) {
        IndexParams params = new IndexParams();
        params.setMatchType(indexParams.getMatchType());
        params.setHalf(half);
        params.setGuestName(matchItem == null ? "" : matchItem.getGuestTeamName());
        params.setHostName(matchItem == null ? "" : matchItem.getHostTeamName());
        params.setMatchTime(indexParams.getMatchTime());
        params.setMatchId(indexParams.getMatchId());
        params.setIndexType(type);
        return params;
    }

}
