/*
 * Shows an author's space as a row of tabs over a ViewPager, one child list per tab, with each tab
 * title carrying a count in parentheses. initVM settles the zone key and the profile from the
 * arguments. initView builds matching title and fragment lists in the same order and hands them to
 * the pager adapter. bindEvent then listens on the zone-keyed count event, and rewrites the title
 * at the position the child reports.
 */
package com.velvirex.android.ltty1.ui.personal.view.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.micro_video.bean.Count;

import java.util.Arrays;
import java.util.List;

/**
 * Author space that shows one tab per list: five tabs for the logged-in user's own page, three for
 * anyone else's. Each child posts its count on an event key that ends with this fragment's
 * zone key, kept in the arguments so it survives recreation.
 */
public class InfoZoneFragment extends BaseFragment {

    /**
     * Stays null if initView returns before building the pager; setUserVisibleHint checks for
     * that.
     */
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private PersonalInfo personalInfo;
    private CommonFragmentStateAdapter pagerAdapter;
    /**
     * Fixed-size list from Arrays.asList: titles.set works, add or remove would throw.
     */
    private List<String> titles;
    /**
     * Set once in initVM and passed to every child, so child posts and this fragment's observer
     * use the same event key.
     */
    private int zoneKey;

    /**
     * Arrays.asList keeps the given order, so list positions line up with the index each child is
     * given.
     */
    private <T> List<T> asList(T... ts) {
        return Arrays.asList(ts);
    }

    /**
     * 判断是否是当前登录用户
     */
    private boolean isCurrentUser(String userId) {
        // An empty id or a uid of 0 never counts as the current user, so both cases get the
        // three-tab layout.
        if (TextUtils.isEmpty(userId)) return false;
        long newLoginUID = LoginManager.getUid2();
        if (newLoginUID == 0) return false;
        return String.valueOf(newLoginUID).equals(userId);
    }

    public static InfoZoneFragment newInstance(PersonalInfo info) {
        InfoZoneFragment fragment = new InfoZoneFragment();
        Bundle bundle = new Bundle();
        // No zoneKey is put here; initVM adds it the first time it runs.
        bundle.putSerializable("personalInfo", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zx;
    }

    @Override
    protected void initVM() {
        Bundle bundle = getArguments();
        if (bundle == null) bundle = new Bundle();
        // The key is only generated when absent, so a recreated fragment reads back the value its
        // existing children were built with, not its new hashCode.
        if (!bundle.containsKey("zoneKey")) bundle.putInt("zoneKey", hashCode());
        zoneKey = bundle.getInt("zoneKey");
        personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        // A missing profile falls back to an empty PersonalInfo, so later getters are not called
        // on null.
        if (personalInfo == null) personalInfo = new PersonalInfo();
    }

    @Override
    protected void initView() {
        tabLayout = findView(R.id.r28);
        viewPager = findView(R.id.ry);
        tabLayout.setSnapOnTabClick(true);

        if (personalInfo == null) {
            showPageEmpty(AppUtils.getString(R.string.k6));
            return;
        }
        titles = createTitles();
        List<Fragment> fragments = createFragments();
        // Only a pair of non-empty lists of equal length gets an adapter, since a title is looked
        // up by the same position as its page.
        if (!isNotEmpty(titles) || !isNotEmpty(fragments) || titles.size() != fragments.size()) {
            return;
        }
        tabLayout.setGradientIndicatorDrawable(R.drawable.ki);
        pagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every child alive, so each one loads and posts its
        // count without being visited first.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setViewPager(viewPager, titles);
    }

    /**
     * 获取viewpage的fragments的list
     */
    protected List<Fragment> createFragments() {
        // The order here must match createTitles. The index given to each child (0 to 4) comes
        // back as Count.type and picks the title to rewrite. zoneKey ties the child's events to
        // this container only.
        if (isCurrentUser(personalInfo.getId())) {
            List<Fragment> fragments = asList(
                    InfoZonePublishFragment.newInstance(personalInfo.getId(), -1, 0, zoneKey),
                    InfoZoneCommentFragment.newInstance(personalInfo.getId(), personalInfo.getNickname(),
                            personalInfo.getHeadImgUrl(), 1, zoneKey),
                    InfoZonePublishFragment.newInstance(personalInfo.getId(), 100, 2, zoneKey),
                    InfoZoneCollectionFragment.newInstance(personalInfo.getId(), false, 3,
                            zoneKey),
                    InfoZoneFootprintFragment.newInstance(personalInfo.getId(), 4, zoneKey));
            return fragments;
        }
        List<Fragment> fragments = asList(
                InfoZonePublishFragment.newInstance(personalInfo.getId(), -1, 0, zoneKey),
                InfoZoneCommentFragment.newInstance(personalInfo.getId(), personalInfo.getNickname(),
                        personalInfo.getHeadImgUrl(), 1, zoneKey),
                InfoZonePublishFragment.newInstance(personalInfo.getId(), 100, 2, zoneKey));
        return fragments;
    }

    /**
     * 获取viewpage的标题的list
     */
    protected List<String> createTitles() {
        // Must choose the same branch as createFragments; both call isCurrentUser with the same
        // id.
        if (isCurrentUser(personalInfo.getId())) {
            // Counts start from the profile and are replaced when a child posts its own total.
            List<String> titles = asList("发表(" + personalInfo.getArticleCount() + ")",
                    "评论(" + personalInfo.getNewsCommentCount() + ")",
                    "视频(" + personalInfo.getVideoCount() + ")",
                    "收藏(" + personalInfo.getNewsFavoriteCount() + ")",
                    "足迹(" + personalInfo.getNewsFootprintCount() + ")");

            return titles;
        }

        List<String> titles = asList("发表(" + personalInfo.getArticleCount() + ")",
                "评论(" + personalInfo.getNewsCommentCount() + ")",
                "视频(" + personalInfo.getVideoCount() + ")"
        );
        return titles;
    }


    /**
     * 判断list是否为空
     */
    protected boolean isNotEmpty(List<?> list) {
        // Null and empty lists both count as empty.
        return list != null && !list.isEmpty();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
        // Keying on zoneKey keeps two open author spaces from updating each other's tabs.
        LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + zoneKey, Count.class)
                .observe(this, new Observer<Count>() {
                    @Override
                    public void onChanged(Count count) {
                        try {
                            if (count != null) {
                                // A type outside the titles range, or titles still null because
                                // initView returned early, throws, and the catch below swallows
                                // it.
                                String countTitle = titles.get(count.getType());
                                // The text is cut at the first "(" with SubStringUtil and the new
                                // count is appended in parentheses. For example, Count(12, 2)
                                // rewrites the third title with 12 as its count. A title with no
                                // "(" just gets the count added to its end.
                                if (countTitle.contains("(")) {
                                    int index1 = countTitle.indexOf("(");
                                    countTitle = SubStringUtil.subString(countTitle, index1);
                                    countTitle += "(" + count.getCount() + ")";
                                } else {
                                    countTitle += "(" + count.getCount() + ")";
                                }
                                titles.set(count.getType(), countTitle);
                            }
                            // Runs even for a null Count, redrawing the tabs with the current
                            // titles.
                            tabLayout.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 用于观察当前fragment是否可见的改变，从而通知子fragment刷新ui
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing to forward before initView has built the adapter.
        if (pagerAdapter == null || viewPager == null) return;
        int currentItem = viewPager.getCurrentItem();
        if (pagerAdapter.getCount() <= currentItem) return;
        // Only the page on screen gets the hint, so only that child reacts to this fragment being
        // shown or hidden.
        if (currentItem > -1) {
            Fragment fragment = pagerAdapter.getItem(currentItem);
            if (fragment != null) fragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
