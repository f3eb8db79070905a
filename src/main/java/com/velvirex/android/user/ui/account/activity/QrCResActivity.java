/*
 * Shows a two-page pager with swipe-disabled paging: page 0 is an AttentionFragment and page 1 a
 * FansFragment, both built for the user id passed to start. Tab titles come from one pair of
 * strings when that id matches the logged-in uid and from another pair otherwise. clickType
 * chooses the first tab shown, and it is passed to FansFragment along with indexType. initView
 * sizes a spacer to the status-bar height, because initImmersionBar makes the status bar
 * transparent.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.fragment.AttentionFragment;
import com.velvirex.android.user.ui.account.fragment.FansFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 粉丝关注列表
 */
@Route(path = "/USER/QrCResActivity")
public class QrCResActivity extends SystemBarActivity {
    private ImageView backView;
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;

    private int clickType = 1;
    private int indexType;
    private String userId;

    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The id is stored under "userId" and must not be null, because initData calls equals on it.
     */
    public static void start(Context activity, int clickType, int indexType, String puId) {
        Intent intent = new Intent();
        intent.setClass(activity, QrCResActivity.class);
        intent.putExtra("clickType", clickType);
        intent.putExtra("indexType", indexType);
        intent.putExtra("userId", puId);
        activity.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // With no extras, clickType defaults to 1, which opens the first page, and indexType
            // defaults to 0.
            clickType = getIntent().getIntExtra("clickType", 1);
            indexType = getIntent().getIntExtra("indexType", 0);
            userId = getIntent().getStringExtra("userId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.eq6;
    }

    @Override
    protected void initData() {
        // The id is compared as a string with the logged-in uid. Each title is chosen separately
        // but by the same test, so both belong to the same pair.
        tabTitles.add(AppUtils.getString(userId.equals(String.valueOf(LoginManager.getUid2())) ? R.string.oa : R.string.ou));
        tabTitles.add(AppUtils.getString(userId.equals(String.valueOf(LoginManager.getUid2())) ? R.string.o7 : R.string.oh));
        // tabTitles and fragments must be filled in the same order, since the tab layout pairs
        // titles with pages by index.
        fragments.add(AttentionFragment.newInstance(userId));


        fragments.add(FansFragment.newInstance(userId,clickType,indexType));

        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, tabTitles);
        // Only clickType 1 selects page 0; any other value, such as 2 or 0, selects the fans page.
        tabLayout.setCurrentTab(clickType == 1 ? 0 : 1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reselecting the current tab does nothing; only moving to another tab gives the
                // vibration.
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(!SkinUpdateManager.getInstance().isNightMode())
                .init();
    }

    @Override
    protected void initView() {
        View myStatus = findView(R.id.m);
        int statusHigh = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams lp = myStatus.getLayoutParams();
        // The spacer takes the real status-bar height, pushing the content below the transparent
        // status bar drawn by initImmersionBar.
        lp.height = statusHigh;
        myStatus.setLayoutParams(lp);

        backView = findViewById(R.id.tba);
        tabLayout = findViewById(R.id.tef);
        viewPager = findViewById(R.id.tbu);
    }

    @Override
    protected void processClick(View v) {

    }

}
