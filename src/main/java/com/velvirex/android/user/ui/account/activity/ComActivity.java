/*
 * Shows one user's lists as swipeable tabs, one fragment per tab, with the layout chosen by the
 * intent extra "type". Type 1 builds three tabs using fragment kinds 1 to 3 and one title; any
 * other type builds two tabs using kinds 4 and 5 and a different title. The userId extra is passed
 * to every fragment. The titles and fragments lists must have the same length and order, because
 * the tab layout pairs them by index.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.fragment.UserCollectionFrament;

import java.util.ArrayList;

@Route(path = "/USER/UserCollectionList")
public class ComActivity extends SystemBarActivity {

    /**
     * type and userId come from the intent and must be set before initView builds the tabs.
     */
    int type;
    long userId;
    CommonTitleBar titleBar;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public ComActivity() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }


    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {
        titleBar.getLeftImageButton().setOnClickListener(view -> onBackClicked(view));
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Both extras default to 1 when missing, so an intent without extras opens the three-tab
        // layout for user id 1.
        type = intent.getIntExtra("type", 1);
        userId = intent.getLongExtra("userId", 1);
    }

    private void onBackClicked(final View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.epm;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tip);
        viewPager = findViewById(R.id.tis);
        titleBar = findView(R.id.rm);
        if (type == 1) {
            titles.add("头条");
            fragments.add(UserCollectionFrament.newInstance(1, userId));
            titles.add("贴子");
            fragments.add(UserCollectionFrament.newInstance(2, userId));
            titles.add("微视频");
            fragments.add(UserCollectionFrament.newInstance(3, userId));
            titleBar.setCenterTitle("我的收藏");
        } else {
            titles.add("头条");
            fragments.add(UserCollectionFrament.newInstance(4, userId));
            titles.add("贴子");
            fragments.add(UserCollectionFrament.newInstance(5, userId));
            titleBar.setCenterTitle("我的浏览");
        }
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        // ViewPager raises a limit below 1 to 1, so the neighbouring page is still kept in memory.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);
        // Selecting a tab triggers a vibration; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                VibratorManager.INSTANCE.vibrate();
            }
        });
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        // Hands the base class the same title bar that initView found.
        return titleBar;
    }
}
