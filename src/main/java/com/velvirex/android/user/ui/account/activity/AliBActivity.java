/*
 * A record screen with recharge and spend tabs, plus a third record tab when the channel enables
 * it, under a custom header with back and action buttons. A spacer at the top is sized to the
 * status bar height. The intent extras choose the first tab shown ("indexType") and what the
 * action button does ("chargeBack"). The action button is visible only when the wallet entry is
 * enabled and the first tab is selected, and this is checked again on every tab change.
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
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager;
import com.velvirex.android.manager.ChannelInfoManager;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.widget.QzWdRecordFragment;
import com.velvirex.android.user.widget.RechargeFragment;
import com.velvirex.android.user.widget.SpendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter route path, so the screen can be opened by route as well as through start.
 */
@Route(path = "/USER/AliBActivity")
public class AliBActivity extends SystemBarActivity {

    private ImageView backButton;
    private ImageView actionButton;
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;

    /**
     * The tab selected at startup, read from "indexType" and defaulting to 0.
     */
    private int selectedIndex;

    /**
     * Read from "chargeBack" (default false); it decides whether the action button opens the
     * wallet or closes this screen.
     */
    private boolean chargeBack;

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context, boolean chargeBack, int indexType) {
        Intent intent = new Intent();
        intent.setClass(context, AliBActivity.class);
        intent.putExtra("indexType", indexType);
        intent.putExtra("chargeBack", chargeBack);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.eqj;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor()).statusBarDarkFont(true).init();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        if (getIntent() != null) {
            selectedIndex = getIntent().getIntExtra("indexType", 0);
            chargeBack = getIntent().getBooleanExtra("chargeBack", false);
        }
    }

    @Override
    protected void initView() {
        // The spacer's height is set to the status bar height so that the header sits below the
        // transparent status bar.
        final View statusBar = findView(R.id.m);
        final int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);

        backButton = findViewById(R.id.tba);
        actionButton = findViewById(R.id.uzu);

        tabLayout = findViewById(R.id.tef);
        viewPager = findViewById(R.id.tbu);

        // The button is hidden here when the wallet flag is off, and initData adjusts it again
        // once the current tab is known.
        actionButton.setVisibility(ChannelInfoManager.INSTANCE.isWalletEntryEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        titles.add("充值");
        titles.add("消费");
        fragments.add(new RechargeFragment());
        fragments.add(SpendFragment.newInstance(1));

        // The third tab is added only when the channel flag allows it, and its title and fragment
        // are added together so the indexes stay aligned.
        if (ChannelInfoManager.INSTANCE.isQzWdRecordEnabled()) {
            titles.add(StringChartConstant.QZ_WD_RECORD_TITLE);
            fragments.add(new QzWdRecordFragment());
        }

        // Titles are not passed to the adapter; the tab strip gets them on the next line.
        final CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);

        // Example: indexType 1 opens the spend tab, and the action button is hidden because the
        // current tab is not 0.
        tabLayout.setCurrentTab(selectedIndex);
        actionButton.setVisibility(ChannelInfoManager.INSTANCE.isWalletEntryEnabled() && tabLayout.getCurrentTab() == 0 ? View.VISIBLE : View.GONE);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                VibratorManager.INSTANCE.vibrate();
                // Example: with the wallet entry enabled, selecting tab 0 shows the button and
                // selecting tab 1 hides it.
                actionButton.setVisibility(ChannelInfoManager.INSTANCE.isWalletEntryEnabled() && i == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    protected void bindEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chargeBack) {      //充值后，没有显示我的钱包界面，需要跳到到我的钱包界面
                    RouterIntent.openWalletOrLogin(AliBActivity.this);
                } else {                    //充值后，已经显示了我的钱包界面，需要退出
                    finish();
                }
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }
}
