/*
 * Shows two tabs, subscriptions and purchases, whose pages come from ARouter paths and both
 * receive one MaterialParams carrying the user id from the "user_id" intent extra. getIntentData
 * has to run before initData so that userId is set; otherwise it stays 0 and is passed on as "0".
 * bindEvent only wires the title bar so that it closes the screen.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买的资料界面
 */
public class ActivityCenterActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;

    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Read from the "user_id" extra, and defaults to 0 when that extra is absent.
     */
    private long userId;

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.epv;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);

        tabLayout = findViewById(R.id.egq);
        viewPager = findViewById(R.id.zd);

        initSubViews();
    }

    private void initSubViews() {

    }

    @Override
    protected void initData() {
        final List<String> titles = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();

        titles.add("订阅");
        titles.add("购买");

        final MaterialParams params = new MaterialParams();
        // The id is converted to a string, so a missing extra becomes "0".
        params.setUserId("" + userId);

        // The same params object is passed to both routes under the key "params".
        Fragment subscription = (Fragment) ARouter.getInstance().build("/INFORMATION/MaterialSubscribeFragment").withSerializable("params", params).navigation();
        Fragment purchase = (Fragment) ARouter.getInstance().build("/INFORMATION/MaterialConsumeFragment").withSerializable("params", params).navigation();

        fragments.add(subscription);
        fragments.add(purchase);

        final CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Both pages are kept alive.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setViewPager(viewPager, titles);
        // Vibration on tab changes is wired through VibratorManager instead of an explicit
        // listener as in the other screens here.
        VibratorManager.INSTANCE.bindVibrate(tabLayout);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        userId = getIntent().getLongExtra("user_id", 0L);
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((view, action, titleSrt) -> {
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
