/*
 * Shows a tabbed pager whose first tab is always the reservations list. The second tab, the
 * followed-anchors list, appears only when showType is 2; showType comes from the launch intent
 * and defaults to 2. Each exit through back or the back icon sets RESULT_OK, and startForResult
 * delivers it to the launching fragment.
 */
package com.velvirex.android.main.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.fragment.MyAttentionRcvFragment;
import com.velvirex.android.main.ui.fragment.MyReservationRcvFragment;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;

@Route(path = "/LIVE/MyBadgesActivity")
public class MyBadgesActivity extends BaseRefreshActivity {

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The default of 2 gives both tabs; any other value leaves only the reservations tab.
     */
    private int showType = 2;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            showType = getIntent().getIntExtra("showType", 2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.io;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void initView() {
        // The placeholder is sized to the status bar height, which ImmersionBar makes transparent.
        View statusBarPlaceholder = findView(R.id.m);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusBarPlaceholder.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarPlaceholder.setLayoutParams(layoutParams);
        findViewById(R.id.tc).setOnClickListener(v -> onBackClicked(v));
        SlidingTabLayout stl = findViewById(R.id.tr);
        ViewPager vp = findViewById(R.id.zd);
        titles.add("我的预约");
        fragments.add(MyReservationRcvFragment.newInstance());
        // showType 2 gives two titles and two fragments, while showType 1 gives one of each and
        // calls setTextBold(0) on the tab strip. Both lists must stay the same length, index for
        // index, because the adapter and tab strip read them in parallel.
        if (showType == 2) {
            titles.add("我关注的主播");
            fragments.add(MyAttentionRcvFragment.newInstance());
        } else {
            stl.setTextBold(0);
        }
        vp.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments));
        stl.setViewPager(vp, titles);
        stl.setCurrentTab(0);
        VibratorManager.INSTANCE.bindVibrate(stl);
    }


    @Override
    protected void bindEvent() {

    }

    private void onBackClicked(@NonNull View v) {
        finishWithOk();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which also finishes the activity.
        finishWithOk();
        super.onBackPressed();
    }

    private void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only a Fragment owner launches anything; a null owner or any other LifecycleOwner returns
     * with no effect. The result goes to that fragment's onActivityResult with requestCode.
     */
    public static void startForResult(LifecycleOwner owner, int requestCode) {
        if (owner == null) {
            return;
        }
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment)owner;
            FragmentActivity activity = fragment.getActivity();
            fragment.startActivityForResult(new Intent(activity, MyBadgesActivity.class), requestCode);
        }
    }

}
