/*
 * Shows a VIP home screen: a header with the user's membership name and expiry, and a sliding tab
 * strip with one VipDataFragment page per entry of the VIP list loaded through VipHomeVM. initData
 * reads an optional VipHomeParam from the intent, shows a loading state and requests the list. The
 * list observer builds the tabs and pages, then pushes the user's VIP info to each page and
 * selects a tab. refreshData reloads only the user info, and its observer updates the header, the
 * pages and the selected tab again. Leaving through the back control or a back press sets
 * RESULT_OK.
 */
package com.velvirex.android.common.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.live.UserVipInfo;
import com.velvirex.android.baselib.data.live.data.entity.VipData;
import com.velvirex.android.baselib.data.live.data.entity.VipHomeParam;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.fragment.VipDataFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.vm.VipHomeVM;
import com.velvirex.android.manager.VibratorManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountSecurityActivity extends SystemBarActivity {

    private RelativeLayout backLayout;
    private TextView vipIdentityText;//VIP身份信息
    private TextView expireDateText;//VIP到期信息
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private PlaceholderView placeholderView;

    private VipHomeVM vipHomeVM;

    /**
     * tabNames and fragments are parallel lists: index i of each comes from the same VipData and
     * equals the pager position. Entries are only ever appended.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.er;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initVM() {
        super.initVM();
        vipHomeVM = getViewModel(VipHomeVM.class);
        vipHomeVM.setOwner(this);
    }

    @Override
    protected void initView() {

        // initImmersionBar makes the status bar transparent. Sizing this spacer to the status bar
        // height keeps the views below it clear of the status bar.
        View statusBarView = findView(R.id.m);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);

        backLayout = findViewById(R.id.rb);

        vipIdentityText = findView(R.id.tz);
        expireDateText = findView(R.id.tn);
        tabLayout = findView(R.id.tr);
        viewPager = findView(R.id.ry);
        placeholderView = findView(R.id.r5);
    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("param");
            // The instanceof test also rejects a missing extra. In that case no param is set, and
            // selectCurrentTab falls back to the user's membership name or the last tab.
            if (serializable instanceof VipHomeParam) {
                vipHomeVM.setVipHomeParam((VipHomeParam) serializable);
            }
        }
        // The loading state is hidden by the list observer whatever the result.
        showPageLoading();
        vipHomeVM.loadVipList();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {
        backLayout.setOnClickListener(this::onBackClicked);
        placeholderView.setPageErrorRetryListener(v -> {
            // A retry reruns initData, which reads the intent again and reloads the list.
            initData();
        });
        vipHomeVM.vipListResult.observe(this, result -> {
            hidePageLoading();
            // There are three outcomes: a null or failed result shows the error page, a successful
            // but null or empty list shows the empty page, and anything else builds the pages.
            if (result != null && result.isSuccessed()) {
                if (result.getData() != null && !result.getData().isEmpty()) {
                    // If the view model holds no user info yet, the header shows the non-member
                    // text until userVipInfoResult arrives.
                    showVipInfo();
                    for (VipData vipData : result.getData()) {
                        tabNames.add(vipData.getName());
                        fragments.add(VipDataFragment.newInstance(vipData));
                    }
                    if(!tabNames.isEmpty() && !fragments.isEmpty()){
                        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
                        viewPager.setAdapter(adapter);
                        // Retaining as many offscreen pages as there are pages keeps every page in
                        // the pager at once.
                        viewPager.setOffscreenPageLimit(fragments.size());
                        // The 1.0f forces float division so the width is split evenly. For
                        // example, 1080 wide with 7 tabs gives about 154.3 per tab rather than
                        // 154.
                        float tabWidth = DisplayUtil.getScreenWidth(getContext()) * 1.0f / tabNames.size();
                        tabLayout.setTabWidth(tabWidth);
                        tabLayout.setViewPager(viewPager, tabNames);
                        VibratorManager.INSTANCE.bindVibrate(tabLayout);

                        // The pages must exist and the tab layout must be bound to the pager
                        // before the user info is pushed and a tab is chosen by name.
                        refreshVipFragments();
                        selectCurrentTab();
                    }else{
                        showPageEmpty("");
                    }
                } else {
                    showPageEmpty("");
                }
            } else {
                showPageError("");
            }
        });
        vipHomeVM.userVipInfoResult.observe(this, new Observer<LiveDataResult<UserVipInfo>>() {
            @Override
            public void onChanged(LiveDataResult<UserVipInfo> userVipInfoLiveDataResult) {
                // A failed or null user-info result is ignored, so the header, pages and tab stay
                // as they were.
                if(userVipInfoLiveDataResult != null && userVipInfoLiveDataResult.isSuccessed()){
                    showVipInfo();
                    refreshVipFragments();
                    selectCurrentTab();
                }
            }
        });
    }

    /**
     * Reloads only the user's VIP info. The result reaches the userVipInfoResult observer
     * registered in bindEvent.
     */
    public void refreshData() {
        vipHomeVM.loadUserVipInfo();
    }

    @SuppressWarnings("unchecked")
    private void refreshVipFragments() {
        //刷新VIP身份信息
        try {
            UserVipInfo userVipInfo = this.vipHomeVM.getUserVipInfo();
            if (userVipInfo != null && fragments != null && !fragments.isEmpty()) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof VipDataFragment) {
                        VipDataFragment vipDataFragment = (VipDataFragment) fragment;
                        vipDataFragment.setVipInfo(userVipInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the expiry in yyyy-MM-dd HH:mm:ss format. The comparison is strict, so an expiry
     * equal to the current time counts as expired.
     */
    private boolean isVipValid(UserVipInfo userVipInfo) {
        long expireTime = TimeUtil.parseTime("yyyy-MM-dd HH:mm:ss", userVipInfo.getExpireDate());
        return expireTime > System.currentTimeMillis();
    }

    private void showVipInfo() {
        UserVipInfo userVipInfo = vipHomeVM.getUserVipInfo();
        // The membership header appears only when the user is a VIP and the expiry is still in the
        // future. Otherwise the header shows the fallback text and the date line is hidden.
        if (userVipInfo != null && userVipInfo.isVip() && isVipValid(userVipInfo)) {
            String identity = "您的贵族身份为：" + userVipInfo.getName();
            vipIdentityText.setText(identity);
            String date = "截止日期：";
            String expireDate = userVipInfo.getExpireDate();
            // The date is reformatted to drop the time and use slashes instead of dashes. If
            // parsing fails or formatting gives an empty string, the raw expiry text is shown.
            Date expireDateObj = TimeUtil.parseDate(expireDate, "yyyy-MM-dd HH:mm:ss");
            if (expireDateObj != null) {
                String expireDate2 = TimeUtil.formatDate(expireDateObj, "yyyy/MM/dd");
                if (!TextUtils.isEmpty(expireDate2)) {
                    expireDate = expireDate2;
                }
            }
            date += expireDate;
            expireDateText.setText(date);
            expireDateText.setVisibility(View.VISIBLE);
        } else {
            vipIdentityText.setText("成为贵族，万众瞩目");
            expireDateText.setVisibility(View.GONE);
        }
    }

    /**
     * The tab name comes from the param's tabName, or from the user's membership name when that is
     * empty. It is looked up in tabNames, and a missing or unmatched name selects the last tab.
     * For example, with three tabs and no match, position 2 is selected.
     */
    private void selectCurrentTab() {
        String tabName;
        if (vipHomeVM.getVipHomeParam() != null) {
            tabName = vipHomeVM.getVipHomeParam().getTabName();
        } else {
            tabName = "";
        }
        if (TextUtils.isEmpty(tabName)) {
            UserVipInfo userVipInfo = vipHomeVM.getUserVipInfo();
            if (userVipInfo != null) {
                tabName = userVipInfo.getName();
            }
        }

        int position = -1;
        if (!TextUtils.isEmpty(tabName)) {
            position = tabNames.indexOf(tabName);
        }
        if (position == -1) {
            position = tabNames.size() - 1;
        }
        tabLayout.setCurrentTab(position);
    }

    private void onBackClicked(View view) {
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the back press finishes the activity, so the caller receives
        // RESULT_OK.
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * 进入VIP主页
     */
    public static void start(LifecycleOwner owner, int requestCode, VipHomeParam param) {
        // Only a Fragment owner launches the screen. Any other LifecycleOwner does nothing. The
        // result returns to that fragment with requestCode, and the "param" key must match the one
        // read in initData.
        if (owner == null) {
            return;
        }
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            Intent intent = new Intent(fragment.getActivity(), AccountSecurityActivity.class);
            intent.putExtra("param", param);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
