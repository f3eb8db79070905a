/*
 * Wallet screen, routed as /USER/WalletActivity, showing a balance and one or two pages in a
 * ViewPager2. Page 0 is always a WalletTabFragment built from the uid and mount extras. Page 1, a
 * WalletTabExchangeFragment, exists only when ChannelInfoManager reports exchange enabled;
 * otherwise its tab and panel are hidden. Tab clicks, swipes and the initial performClick all
 * reach showLeftTabState or showRightTabState, which set the pay label, tab colours and visible
 * panel. The pay button acts on the current page through WalletVM, and observers update the
 * balance and close the loading dialog.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.ListUtil;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.base.ViewPager2FragmentStateAdapter;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.manager.ChannelInfoManager;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.Amount;
import com.velvirex.android.user.ui.account.activity.vm.WalletVM;
import com.velvirex.android.user.ui.account.fragment.WalletTabExchangeFragment;
import com.velvirex.android.user.ui.account.fragment.WalletTabFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/USER/WalletActivity")
public class MaintenanceActivity extends SystemBarActivity {

    private long uid;
    /**
     * Amount from the "mount" extra; initView shows it divided by 100 and passes it unchanged to
     * the first fragment.
     */
    private double mount;
    private CommonTitleBar titleBar;
    private ViewPager2 pager;
    private TextView balanceView;
    private TextView leftTabView, rightTabView, thirdTabView;
    private View leftPanel, rightPanel;
    private Button payButton;

    private List<Fragment> fragments;

    /**
     * Time of the last accepted pay tap, used for the 1.5-second debounce.
     */
    private long lastClickTime = 0;
    private WalletVM viewModel;
    /**
     * Read once when the activity object is built, so later night-mode switches are not seen by
     * updateTabColors in this instance.
     */
    private boolean isDarkSkin = SkinUpdateManager.getInstance().isNightMode();

    private void selectLeftTab(View view) {
        // The state is applied here directly as well, since onPageSelected fires only when the
        // page actually changes, for example not when page 0 is already current.
        pager.setCurrentItem(0, false);

        showLeftTabState();
    }

    private void selectRightTab(View view) {
        pager.setCurrentItem(1, false);

        showRightTabState();
    }

    /**
     * The selected tab gets the theme text colour; the other gets color_ccffffff in dark skin or
     * color_505B71 otherwise.
     */
    private void updateTabColors(boolean isLeft) {
        if (isLeft) {
            leftTabView.setTextColor(SkinCompatResources.getColor(this, R.color.color_theme_text_color));
            rightTabView.setTextColor(SkinCompatResources.getColor(this, isDarkSkin ? R.color.color_ccffffff : R.color.color_505B71));
        } else {
            rightTabView.setTextColor(SkinCompatResources.getColor(this, R.color.color_theme_text_color));
            leftTabView.setTextColor(SkinCompatResources.getColor(this, isDarkSkin ? R.color.color_ccffffff : R.color.color_505B71));
        }
    }

    private void showLeftTabState() {
        payButton.setText("立即支付");
        updateTabColors(true);

        leftPanel.setVisibility(View.VISIBLE);
        rightPanel.setVisibility(View.GONE);
    }

    private void showRightTabState() {
        payButton.setText("立即" + StringChartConstant.EXCHANGE_LABEL);
        updateTabColors(false);

        leftPanel.setVisibility(View.GONE);
        rightPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Both extras are read in initView, each defaulting to 0 when absent.
     */
    public static void start(Context context, long uid, double mount) {
        Intent intent = new Intent(context, MaintenanceActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("mount", mount);
        context.startActivity(intent);
    }

    // 获取余额文本
    public String getBalanceText() {
        // Returns an empty string before initView has found the view.
        if (balanceView == null) {
            return "";
        }
        return balanceView.getText().toString();
    }

    //绑定事件，监听器、事件回调
    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int direction, String extra) {
                // Direction 2 closes the screen, direction 3 opens AliBActivity with true and 0,
                // and other directions are ignored.
                if (direction == 2) {
                    finish();
                } else if (direction == 3) {
                    AliBActivity.start(MaintenanceActivity.this, true, 0);
                }
            }
        });


        viewModel.amountResult.observe(this, new Observer<LiveDataResult<Amount>>() {
            @Override
            public void onChanged(LiveDataResult<Amount> result) {
                // Only a success updates the balance; failures leave it as is. Any exception
                // during the update, such as a null result or data, is caught, and the old text
                // remains.
                try {
                    if (result.isSuccess()) {
                        balanceView.setText(StringUtils.formatAmount(String.valueOf(result.getData().getBalance())));

                    }
                } catch (Exception e) {
                }

            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Vibration runs before the debounce check, so every tap vibrates even when the
                // tap is then ignored.
                VibratorManager.INSTANCE.vibrate();

                // 防止重复点击
                if (System.currentTimeMillis() - lastClickTime < 1500) return;
                // Only accepted taps reset the timer: taps at 0 ms and 1600 ms both act, while one
                // at 1000 ms is dropped and does not extend the window.
                lastClickTime = System.currentTimeMillis();
                // Page 0 asks WalletVM for recharge visibility; any other page uses the fragment
                // at index 1.
                if (pager.getCurrentItem() == 0) {
                    viewModel.loadRechargeVisible();
                } else {
                    // Null when the list has no index 1, which is the case when exchange is
                    // disabled.
                    Fragment fragment = ListUtil.getSafely(fragments, 1);
                    if (fragment == null) {
                        return;
                    }
                    if (fragment instanceof WalletTabExchangeFragment) {
                        showDialogLoading();
                        String amountText = ((WalletTabExchangeFragment) fragment).getAmountText();

                        // The typed amount goes to StringParser.parseOrDefault with "100" as the
                        // default value.
                        viewModel.queryByNickname(StringParser.parseOrDefault(amountText, "100"));
                    }
                }

            }
        });

        viewModel.stringResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                // Any stringResult, success or not, closes the loading dialog shown before
                // queryByNickname.
                hideDialogLoading();
            }
        });
    }

    //获取标题栏
    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    //获取布局资源
    @Override
    public int getLayoutId() {
        return R.layout.ep5;
    }


    //初始化VM、数据层
    @Override
    public void initVM() {
        viewModel = getViewModel(WalletVM.class);
    }

    //初始化控件、布局
    @Override
    protected void initView() {
        // Extras are read here rather than in initData because the first fragment needs them when
        // the list is built below.
        uid = getIntent().getLongExtra("uid", 0);
        mount = getIntent().getDoubleExtra("mount", 0);

        titleBar = findViewById(R.id.rm);
        pager = findViewById(R.id.tij);
        leftTabView = findViewById(R.id.tie);
        rightTabView = findViewById(R.id.tiy);
        thirdTabView = findViewById(R.id.tif);
        leftPanel = findViewById(R.id.tii);
        rightPanel = findViewById(R.id.tid);
        payButton = findViewById(R.id.tyc);

        balanceView = findViewById(R.id.ti7);
        // The extra is divided by 100 for display: mount 12345 becomes "123.45" before
        // formatAmount.
        balanceView.setText(StringUtils.formatAmount(String.valueOf(mount / 100d)));
        rightTabView.setText(StringChartConstant.EXCHANGE_LABEL);

        fragments = new ArrayList<>();

        fragments.add(WalletTabFragment.newInstance(uid, mount));
        // The list holds 1 or 2 pages from here on; the pay button's index-1 lookup depends on
        // this layout.
        if (ChannelInfoManager.INSTANCE.isExchangeEnabled()) {
            fragments.add(WalletTabExchangeFragment.newInstance());
            rightPanel.setVisibility(View.VISIBLE);
            rightTabView.setVisibility(View.VISIBLE);
            thirdTabView.setVisibility(View.VISIBLE);
        } else {
            rightPanel.setVisibility(View.GONE);
            rightTabView.setVisibility(View.GONE);
            thirdTabView.setVisibility(View.GONE);
        }

        ViewPager2FragmentStateAdapter adapter = new ViewPager2FragmentStateAdapter(this, fragments);
        pager.setAdapter(adapter);
        // The limit equals the page count, so every page stays created while the user switches
        // tabs.
        pager.setOffscreenPageLimit(fragments.size());

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Any position other than 0 is treated as the right tab.
                if (position == 0) {
                    showLeftTabState();
                } else {
                    showRightTabState();
                }
            }
        });

        leftTabView.setOnClickListener(this::selectLeftTab);
        rightTabView.setOnClickListener(this::selectRightTab);

        // Runs selectLeftTab, so the screen opens on page 0 with the pay label, colours and left
        // panel already set.
        leftTabView.performClick();

        updateTabColors(true);

    }

    //初始化数据
    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

}
