/*
 * Shows tabbed league standings for football or for basketball, depending on the injected
 * sportType. The layout comes from view binding in viewBindRootView rather than from a layout id.
 * initView injects sportType, styles the header and tab strip for the chosen sport, then setupTabs
 * creates one rank fragment per league, with a tab title for each, and attaches them to the
 * ViewPager. Each page change triggers a vibration.
 */
package com.velvirex.android.ltty.ui.s.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.ltty.databinding.ActivityLeagueRankBinding;
import com.velvirex.android.ltty.ui.s.fragment.BaseketballRankFragment;
import com.velvirex.android.ltty.ui.s.fragment.FootRankFragment;
import com.velvirex.android.manager.RouteManager;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/SCORE/MSpeSeActivity")
public class MSpeSeActivity extends BaseRefreshActivity {

    @Autowired
    public String sportType = "";

    private ActivityLeagueRankBinding binding;
    private int initialTab = 0;

    @Override
    protected boolean openAsyncLoadLayout() {
        return false;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    /**
     * Both branches end with transparent status and navigation bars; only night mode also asks for
     * light status-bar icons.
     */
    @Override
    protected void initImmersionBar() {

        //适配skin扩展
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .statusBarColor(com.velvirex.android.ltty.R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this).statusBarColor(getStatusBarColor()).statusBarColor(com.velvirex.android.ltty.R.color.transparent).navigationBarColor(R.color.transparent).init();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Must run before sportType is read. Until then it is still "", which is not "football",
        // so the basketball header and tabs would be chosen.
        RouteManager.INSTANCE.inject(this);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                VibratorManager.INSTANCE.vibrate();
            }
        });
        // The football tab strip spans the full width, while the basketball one is 100dp wide and
        // centred.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.tabLayout.getLayoutParams();
        if (sportType.equals("football")) {
            binding.textView.setText("足球积分排行榜");
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.imageView.setBackgroundColor(Color.parseColor("#242433"));
            binding.imageView.setImageResource(com.velvirex.android.ltty.R.drawable.ecj);
        } else {
            binding.imageView.setBackgroundColor(Color.parseColor("#363459"));
            binding.imageView.setImageResource(com.velvirex.android.ltty.R.drawable.ecf);
            binding.textView.setText("篮球积分排行榜");
            layoutParams.width = DisplayUtil.dpToPxCompat(100);
            layoutParams.gravity = Gravity.CENTER;
        }


        setupTabs();
        binding.secondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Football gets six tabs and basketball two. Each title is added together with its fragment,
     * and each fragment is created with a fixed league id string.
     */
    private void setupTabs() {
        List<String> titleArr = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        if (sportType.equals("football")) {
            titleArr.add("英超");
            fragments.add(FootRankFragment.newInstance("9"));
            titleArr.add("意甲");
            fragments.add(FootRankFragment.newInstance("15"));
            titleArr.add("西甲");
            fragments.add(FootRankFragment.newInstance("3"));
            titleArr.add("德甲");
            fragments.add(FootRankFragment.newInstance("21"));
            titleArr.add("法甲");
            fragments.add(FootRankFragment.newInstance("20"));
            titleArr.add("中超");
            fragments.add(FootRankFragment.newInstance("227"));
        } else {
            titleArr.add("NBA");
            fragments.add(BaseketballRankFragment.newInstance("580"));
            titleArr.add("CBA");
            fragments.add(BaseketballRankFragment.newInstance("673"));
        }
        // Because titles and fragments are added in pairs, the counts always match here (6 and 6,
        // or 2 and 2).
        if (titleArr.size() == fragments.size()) {
            binding.viewPager.setAdapter(new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments));
            // Setting the offscreen limit to the page count keeps every league page loaded while
            // the user swipes between tabs.
            binding.viewPager.setOffscreenPageLimit(fragments.size());
            binding.tabLayout.setViewPager(binding.viewPager, titleArr);
            // initialTab is only assigned at its declaration, so the pager always opens on the
            // first tab.
            binding.viewPager.setCurrentItem(initialTab);
        }

    }

    @Override
    protected void bindEvent() {
    }

    @Override
    public int getLayoutId() {
        // No layout resource id is returned, because the content view is supplied by
        // viewBindRootView.
        return 0;
    }

    @Override
    public View viewBindRootView() {
        // getPlaceholderView and initView both read binding, so they depend on this inflation
        // having run first.
        binding = ActivityLeagueRankBinding.inflate(getLayouInflater());
        return binding.getRoot();
    }
}
