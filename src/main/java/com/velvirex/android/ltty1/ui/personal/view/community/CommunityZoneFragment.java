/*
 * Shows a user's community zone as a tab strip over a ViewPager with four child pages, and keeps
 * each tab's count in its title. getIntentData fills zoneKey and personalInfo from the arguments,
 * and initView and bindEvent both read those fields, so it has to run before them. initView builds
 * the titles and the child pages from personalInfo. bindEvent listens for count updates on a bus
 * key tied to zoneKey and rewrites the matching title. Visibility hints received by this fragment
 * are passed on to the child page currently showing.
 */
package com.velvirex.android.ltty1.ui.personal.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.data.ZoneParams;
import com.velvirex.android.ltty1.ui.community.view.WelcomeActivity;
import com.velvirex.android.micro_video.bean.Count;

import java.util.Arrays;
import java.util.List;

public class CommunityZoneFragment extends BaseRefreshFragment {

    private List<String> tabTitles;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private PersonalInfo personalInfo;
    private CommonFragmentStateAdapter pagerAdapter;
    /**
     * Identifies this zone instance to its children and to the count event key; it defaults to
     * this fragment's hashCode when the arguments carry no value.
     */
    private int zoneKey;


    @SafeVarargs
    private static <T> List<T> toList(T... args) {
        // Arrays.asList returns a fixed-size list, so set() works on it but add() or remove()
        // would throw; bindEvent relies only on set().
        return Arrays.asList(args);
    }

    /**
     * 获取 Fragment 集合
     * 注意:返回的 fragment 集合长度需要和 getTabTitles() 集合长度一致
     */
    private List<Fragment> createFragments() {
        // The page order here must match getTabTitles; each child's index equals its tab position,
        // and each child gets this zone's zoneKey as parentHashCode.
        return toList(
                PersonalPostReleaseFragment.newInstance(new ZoneParams().setUserId("" + getUserId()).setIndex(0)
                        .setParentHashCode(zoneKey)),
                PersonalPostReplyFragment.newInstance(new ZoneParams().setUserId("" + getUserId()).setIndex(1)
                        .setParentHashCode(zoneKey)),
                PersonalPostCollectionFragment.newInstance(new ZoneParams().setUserId("" + getUserId()).setIndex(2)
                        .setParentHashCode(zoneKey)),
                PersonalPostHistoryFragment.newInstance(new ZoneParams().setUserId("" + getUserId()).setIndex(3)
                        .setParentHashCode(zoneKey)));
    }

    /**
     * 获取用户ID
     */
    private int getUserId() {
        // A missing PersonalInfo, an empty id or a non-numeric id all give -1, which the children
        // receive as the string "-1".
        if (personalInfo == null) {
            return -1;
        }
        if (!TextUtils.isEmpty(personalInfo.getId())) {
            try {
                return Integer.valueOf(personalInfo.getId());
            } catch (NumberFormatException e) {
            }
        }
        return -1;
    }

    private void setupPager() {
        tabTitles = getTabTitles();
        List<Fragment> fragments = createFragments();
        // If the list sizes differ or either list is empty, no adapter is set and pagerAdapter
        // stays null, which setUserVisibleHint checks before using it.
        if (isNotEmpty(tabTitles) && isNotEmpty(fragments) && tabTitles.size() == fragments.size()) {
            pagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // A limit equal to the page count keeps every page alive; with four pages, all four
            // stay loaded while swiping.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            tabLayout.setViewPager(viewPager, tabTitles);
            tabLayout.setGradientIndicatorDrawable(R.drawable.ki);
        }
    }

    private boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static CommunityZoneFragment newInstance(PersonalInfo personalInfo) {
        CommunityZoneFragment pagerFragment = new CommunityZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", personalInfo);
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }


    protected List<String> getTabTitles() {
        // Titles take the form label plus the count in parentheses, for example a post count of 12
        // gives "发帖(12)"; personalInfo is non-null here because getIntentData substitutes an empty
        // instance.
        return toList(
                "发帖(" + personalInfo.getPostCount() + ")", "回帖(" + personalInfo.getCommentCount() + ")",
                "收藏(" + personalInfo.getFavoriteCount() + ")", "足迹(" + personalInfo.getFootprintCount() + ")");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        // The key carries zoneKey, kept in the arguments and passed to each child as
        // parentHashCode, so counts from other zone instances are ignored.
        LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + zoneKey, Count.class)
                .observe(this, new Observer<Count>() {
                    @Override
                    public void onChanged(Count count) {
                        try {
                            if (count != null) {
                                // count.getType() is used directly as the tab position, so a type
                                // outside 0..3 or a null tabTitles throws and is caught below.
                                String tabItemTitle = tabTitles.get(count.getType());
                                // Cutting at the first '(' drops the old count, so "回帖(3)" with a
                                // count of 7 becomes "回帖(7)"; a title without '(' is used whole as
                                // the head.
                                String head = tabItemTitle.contains("(") ? SubStringUtil.subStringTo(tabItemTitle, tabItemTitle.indexOf("(")) : tabItemTitle;
                                tabItemTitle = head + "(" + count.getCount() + ")";
                                tabTitles.set(count.getType(), tabItemTitle);
                            }
                            // The tab titles are pushed to the tab layout again even when count is
                            // null.
                            tabLayout.setTitles(tabTitles);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // When the arguments already hold a key, that value is reused, so a recreated fragment
        // keeps the key its children were given; otherwise the key is written into the bundle
        // before it is read back.
        if (!bundle.containsKey("zoneKey")) bundle.putInt("zoneKey", hashCode());
        zoneKey = bundle.getInt("zoneKey");
        personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        // An empty PersonalInfo stands in for a missing one, so getTabTitles and getUserId never
        // dereference null.
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z8;
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.r28);
        viewPager = (ViewPager) findView(R.id.ry);
        tabLayout.setSnapOnTabClick(true);
        setupPager();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the page at the current position receives the hint, and nothing happens before
        // setupPager has created an adapter.
        if (pagerAdapter != null && viewPager != null) {
            int currentPosition = viewPager.getCurrentItem();
            //position 超出范围时直接 return，防止数组越界
            if (pagerAdapter.getCount() <= currentPosition || currentPosition <= -1)
                return;
            Fragment fragment = pagerAdapter.getItem(currentPosition);
            if (fragment != null) {
                fragment.setUserVisibleHint(isVisibleToUser); //当前fragment setUserVisibleHint
            }
        }
    }

    /**
     * Handles a Boolean login result: false opens WelcomeActivity using the context of the held
     * fragment, true shows a toast, and a failure is ignored.
     */
    private static class OpenWelcomeCallback extends LifecycleCallback<Boolean> {
        CommunityZoneFragment fragment;

        @Override
        public void onSuccess(Boolean isLogin) {
            // isLogin is unboxed here, so a null result would throw a NullPointerException.
            if (!isLogin.booleanValue()) {
                WelcomeActivity.start(this.fragment.getContext());
                return;
            }

            ToastUtils.show(AppUtils.getString(R.string.xp));
        }

        @Override
        public void onFailed(int code, String msg) {
        }

        protected OpenWelcomeCallback() {
            super(null);
        }
    }
}
