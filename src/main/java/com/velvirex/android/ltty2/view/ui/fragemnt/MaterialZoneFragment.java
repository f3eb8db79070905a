/*
 * Builds a tabbed pager of one user's material pages from the PersonalInfo passed in the
 * arguments. createTitles and createFragments apply the same two conditions in the same order, so
 * title i always labels fragment i. There is a publish tab when getIsProphecyAuthor() is 1, a
 * subscribe tab always, and a consume tab only when the profile id matches the signed-in uid.
 * initView relies on initVM having filled personalInfo, which falls back to an empty PersonalInfo
 * when the argument is missing.
 */
package com.velvirex.android.ltty2.view.ui.fragemnt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty2.view.ui.home.MaterialConsumeFragment;
import com.velvirex.android.ltty2.view.ui.home.MaterialSubscribeFragment;

import java.util.ArrayList;
import java.util.List;

public class MaterialZoneFragment extends BaseFragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private PersonalInfo personalInfo;

    public static MaterialZoneFragment newInstance(PersonalInfo personalInfo) {
        MaterialZoneFragment materialZoneFragment = new MaterialZoneFragment();
        Bundle args = new Bundle();
        // The key "personalInfo" must match the one read back in initVM.
        args.putSerializable("personalInfo", personalInfo);
        materialZoneFragment.setArguments(args);
        return materialZoneFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zp;
    }

    @Override
    public void initVM() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        personalInfo = (PersonalInfo) args.getSerializable("personalInfo");
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.r28);
        viewPager = (ViewPager) findView(R.id.ry);
        if (personalInfo == null) {
            showPageEmpty(getString(R.string.k6));
            return;
        }
        List<String> titles = createTitles();
        List<Fragment> fragments = createFragments();
        // An empty list or a length mismatch leaves the pager without an adapter. For example, an
        // author viewing their own profile gets three tabs, and a non-author viewing another user
        // gets only the subscribe tab.
        if (!isNonEmpty(titles) || !isNonEmpty(fragments) || titles.size() != fragments.size()) {
            return;
        }
        tabLayout.setSnapOnTabClick(true);
        CommonFragmentStateAdapter stateAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(stateAdapter);
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setCurrentItem(0);
        // This second limit, the adapter's page count, is the one in effect, so every tab's
        // fragment is kept once it has been created.
        viewPager.setOffscreenPageLimit(stateAdapter.getCount());
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setGradientIndicatorDrawable(R.drawable.ki);
    }

    protected List<String> createTitles() {
        List<String> titles = new ArrayList<>();

        // 添加“我的发布”选项卡，如果用户是预言解析师
        if (1 == personalInfo.getIsProphecyAuthor()) {
            titles.add(getString(R.string.ks));
        }

        // 添加“我的订阅”选项卡
        titles.add(getString(R.string.kq));

        // 添加“我的消费”选项卡，如果是当前用户
        if (isCurrentUser(personalInfo.getId())) {
            titles.add(getString(R.string.kw));
        }

        return titles;
    }

    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();

        // One params object, carrying the profile id, is shared by the subscribe and consume
        // fragments.
        MaterialParams params = new MaterialParams();
        params.setUserId(personalInfo.getId());

        // 添加“我的发布”Fragment，如果用户是预言解析师
        if (1 == personalInfo.getIsProphecyAuthor()) {
            fragments.add(MaterialPublishFragment.newInstance(personalInfo));
        }

        // 添加“我的订阅”Fragment
        fragments.add(MaterialSubscribeFragment.newInstance(params));

        // 添加“我的消费”Fragment，如果是当前用户
        if (isCurrentUser(personalInfo.getId())) {
            fragments.add(MaterialConsumeFragment.newInstance(params));
        }

        return fragments;
    }

    /**
     * Compares the signed-in uid, written as a decimal string, with the profile id. An empty id or
     * a uid of 0 never matches. For example, uid 1024 matches "1024" but not "01024".
     */
    private boolean isCurrentUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        // 根据 userId 判断是否为当前用户
        long currentUserId = LoginManager.getUid2();
        if (currentUserId == 0L) {
            return false;
        }
        return String.valueOf(currentUserId).equals(userId);
    }

    protected boolean isNonEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
