/*
 * Hosts four list pages behind sliding tabs and opens on the tab index passed in the launch
 * intent. getIntentData reads that index, with 0 as the default. initView sizes the status-bar
 * spacer, builds the titles and pages in matching order, and selects the tab. processClick handles
 * back, a login-gated entry and a web page. A back press posts a refresh event before the screen
 * closes.
 */
package com.velvirex.android.ltty2.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty2.view.ui.fragemnt.CelebrityFragment;
import com.velvirex.android.ltty2.view.ui.fragemnt.ExpertCelebrityFragment;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;

public class MaterialExpertListActivity extends SystemBarActivity {
    private int tabIndex;

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * A null context is ignored. The index is stored under "tabIndex", which getIntentData reads
     * back before initView selects the tab.
     */
    public static void launchWithTab(Activity context, int tabIndex) {
        if (context == null) {
            return;
        }
        Intent newIntent = new Intent(context, MaterialExpertListActivity.class);
        newIntent.putExtra("tabIndex", tabIndex);
        context.startActivity(newIntent);
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        tabIndex = intent.getIntExtra("tabIndex", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.oh;
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar
                .with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initVM() {

    }

    @Override
    protected void initView() {
        // The spacer takes the status bar height, because the status bar is transparent and
        // content would otherwise sit underneath it.
        View viewStatus = findView(R.id.m);
        int newStatusHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = viewStatus.getLayoutParams();
        layoutParams.height = newStatusHeight;
        viewStatus.setLayoutParams(layoutParams);
        findViewById(R.id.tc).setOnClickListener(this);
        findViewById(R.id.vk).setOnClickListener(this);
        findViewById(R.id.rpk).setOnClickListener(this);
        SlidingTabLayout tabLayout = findViewById(R.id.tr);
        ViewPager viewPager = findViewById(R.id.zd);
        // Titles and fragments line up by index: 0 is CelebrityFragment, and 1 to 3 are
        // ExpertCelebrityFragment with arguments 1, 2 and 3.
        titles.add(AppUtils.getString(R.string.vw));
        titles.add(StringChartConstant.FIRST_RANK_TITLE + "榜");
        titles.add(StringChartConstant.SECOND_RANK_TITLE + "榜");
        titles.add(StringChartConstant.THIRD_RANK_TITLE + "榜");

        fragments.add(CelebrityFragment.newInstance());
        fragments.add(ExpertCelebrityFragment.newInstance(1));
        fragments.add(ExpertCelebrityFragment.newInstance(2));
        fragments.add(ExpertCelebrityFragment.newInstance(3));

        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        // A limit equal to the page count (4) keeps all pages alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        // Called after setViewPager so the pager and titles exist when the starting tab is
        // applied.
        tabLayout.setCurrentTab(tabIndex);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Vibrates only on a new selection; reselecting the current tab does nothing.
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void processClick(View v) {
        int i = v.getId();
        if (R.id.tc == i) {
            onBackPressed();
        } else if (R.id.vk == i) {
            // A logged-in user opens AppVersionActivity with code 103, and anyone else is sent to
            // login first.
            if (NavigateToDetailUtil.isLogin()) {
                AppVersionActivity.launch(mContext, 103);
            } else {
                NavigateToDetailUtil.toLogin(this);
            }
        } else if (R.id.rpk == i) {
            WWebActivity.start(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Posts an empty payload so observers of the refresh key can reload. This runs on any back
        // press, including the back view click handled above.
        LiveEventBus.get("KEY_REFRESH_SUBSCRIBE_ACTIVITY").post("");
        super.onBackPressed();
    }
}
