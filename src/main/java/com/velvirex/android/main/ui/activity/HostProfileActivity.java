/*
 * Shows a ranking screen with a tab strip over a ViewPager. There are always two fixed tabs, and a
 * third web tab is added when ServiceSettingManager returns a non-empty URL. initView builds the
 * titles and fragments lists in matching order, offsets the top view below the status bar and
 * starts an endless swinging animation on a header image.
 */
package com.velvirex.android.main.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.base.H5WebFragment;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.fragment.LiveRankAnchorFragment;
import com.velvirex.android.main.liveroom.fragment.LiveRankFansFragment;
import com.velvirex.android.skin.ServiceSettingManager;

import java.util.ArrayList;

/**
 * 主播榜入口页
 */
public class HostProfileActivity extends SystemBarActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RelativeLayout headerContainer;

    @Override
    protected void processClick(View v) {

    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Rotates between 0 and 20 degrees around the view's top centre. CycleInterpolator(1) runs one
     * sine cycle per 2000 ms, so the image swings 0 → 20 → 0 → -20 → 0 degrees. A repeat count of
     * -1 repeats it indefinitely.
     */
    private static Animation createRotateAnimation() {
        RotateAnimation animation = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0f);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(1);
        animation.setInterpolator(cycleInterpolator);
        animation.setRepeatCount(-1);
        animation.setDuration(2000);
        return animation;
    }

    @Override
    protected void bindEvent() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.xb;
    }

    @Override
    protected void initView() {
        // Pushes the view down by the status bar height through its top margin.
        View statusView = findView(R.id.ezf);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
        lp.topMargin = statusBarHeight;
        statusView.setLayoutParams(lp);
        findViewById(R.id.tc).setOnClickListener(v -> onBackClick(v));
        tabLayout = findViewById(R.id.tr);
        viewPager = findViewById(R.id.zd);
        tabLayout.setGradientIndicatorDrawable(R.drawable.qu);
        titles.add("人气主播榜");
        titles.add("壕气达人榜");
        fragments.add(LiveRankAnchorFragment.newInstance());
        fragments.add(LiveRankFansFragment.newInstance());
        // Titles and fragments are appended in the same order, so tab index i shows fragment i;
        // the third tab exists only when the URL is non-empty.
        if (!TextUtils.isEmpty(ServiceSettingManager.getInstance().getWorldCupRankUrl())) {
            titles.add("世界杯大V主播榜");
            fragments.add(H5WebFragment.newInstance(ServiceSettingManager.getInstance().getWorldCupRankUrl()));
        }
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        // Always opens on the first tab.
        tabLayout.setCurrentTab(0);

        ImageView headerLight = (ImageView) findView(R.id.enj);
        Animation rotateAnimation = createRotateAnimation();
        headerLight.startAnimation(rotateAnimation);

        headerContainer = findViewById(R.id.end);
        headerContainer.setBackgroundResource(R.drawable.ees);
    }

    @Override
    protected void initData() {

    }
}
