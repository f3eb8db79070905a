/*
 * Shows a three-tab message screen: two MyMessageFragment pages built with types 0 and 1 for the
 * logged-in user's id, plus a system message page, all paged in a ViewPager and linked to a
 * sliding tab strip. initData uses the views that initView looks up, so initView has to run first.
 * bindEvent only wires the title bar so that it closes the screen.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.fragment.MyMessageFragment;
import com.velvirex.android.user.ui.account.fragment.MySystemMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class AccInRecActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;

    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.es8;
    }

    @Override
    protected void initView() {
        // Kept in a field because getCommonTitleBar hands it to the base class and bindEvent
        // attaches the close listener to it.
        titleBar = findViewById(R.id.rm);

        tabLayout = findViewById(R.id.egq);
        viewPager = findViewById(R.id.zd);

        initSubViews();
    }

    private void initSubViews() {

    }

    @Override
    protected void initData() {
        List<String> tabTitleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();

        // The order of these titles has to match the order of the fragments added below, because
        // the adapter and the tab strip pair them by index, for example title 2 with the system
        // message page.
        tabTitleList.add("赞我的");
        tabTitleList.add("评论/回复");
        tabTitleList.add("系统");

        // Both message pages take the same user id, which is turned into a string; only the first
        // argument, 0 or 1, makes them differ.
        fragmentList.add(MyMessageFragment.newInstance(0, String.valueOf(LoginManager.getUid2())));
        fragmentList.add(MyMessageFragment.newInstance(1, String.valueOf(LoginManager.getUid2())));
        fragmentList.add(new MySystemMessageFragment());

        final CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragmentList, tabTitleList);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, 3, so every page stays alive and none is rebuilt when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        tabLayout.setViewPager(viewPager, tabTitleList);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Every tab change vibrates, while tapping the tab that is already selected does
                // nothing.
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((view, action, titleSrt) -> {
            // Title bar actions 1 and 2 both close the screen, and any other action is ignored.
            if (action == 2 || action == 1) {
                finish();
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
