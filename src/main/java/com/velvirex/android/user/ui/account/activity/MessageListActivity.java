/*
 * Builds a tabbed pager whose tabs depend on whether the logged-in user has an anchor profile.
 * getIntentData reads that profile, and initView then decides the tab set from it. With an anchor,
 * an anchor tab comes before the wallet tab; without one, only the wallet tab is shown. The top
 * spacer is sized to the status bar, because initImmersionBar makes the status bar transparent.
 */
package com.velvirex.android.user.ui.account.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.data.UserAnchor;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.fragment.AnchorFragment;
import com.velvirex.android.user.ui.account.fragment.WalletFragment;

import java.util.ArrayList;

public class MessageListActivity extends SystemBarActivity {

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ImageView backButton;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private UserAnchor anchor;

    @Override
    protected void bindEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // This value is read in initView, so it has to be loaded before the views are built.
        anchor = LoginManager.getUserAnchor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.epx;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor()).statusBarDarkFont(false).init();
    }

    @Override
    protected void initView() {
        // Setting the spacer's height to the status-bar height pushes the content below the
        // transparent status bar.
        View statusBarView = findView(R.id.m);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = statusBarHeight;
        statusBarView.setLayoutParams(params);
        backButton = findViewById(R.id.tc);
        tabLayout = findViewById(R.id.ti0);
        viewPager = findViewById(R.id.tia);
        // A null anchor gives a single wallet tab, and indicator colour 0 makes the tab indicator
        // transparent.
        if (anchor != null) {
            titles.add(AppUtils.getString(R.string.od));
            fragments.add(AnchorFragment.newInstance());
        } else {
            tabLayout.setIndicatorColor(0);
        }
        titles.add(AppUtils.getString(R.string.oj));
        // The flag passed to the wallet fragment is true only when the user has no anchor.
        fragments.add(WalletFragment.newInstance(anchor == null));
        BaseFragmentStateAdapter pagerAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, titles);
        // Tab 0 is the anchor tab when there is one, and otherwise the wallet tab.
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // Selecting a different tab vibrates; reselecting the current tab does nothing.
                VibratorManager.INSTANCE.vibrate();
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }
}
