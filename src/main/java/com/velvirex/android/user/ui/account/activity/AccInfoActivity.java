/*
 * Loads the logged-in user's personal info through MyPublishVM and, once it arrives, builds tabs
 * of publish-list fragments that it looks up by ARouter path. Which tabs appear depends on the
 * anchor, editor and prophecy-author flags in that info. Loading starts in initData and again from
 * the error retry listener, and both do so only when a user is logged in. The result comes back
 * through the personalInfo LiveData observed in bindEvent, which hides the loading state and then
 * shows the empty page, the error page or the tabs. setupPersonalTabs fills the shared fragment
 * and title lists, and the pager and tab strip then read those two lists.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.ltty1.data.AnchorZoneParams;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.data.ZoneParams;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.activity.vm.MyPublishVM;

import java.util.ArrayList;

public class AccInfoActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;

    private PlaceholderView placeholderView;

    private RelativeLayout tabContainer;
    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * These two lists are filled in step by setupPersonalTabs, so the title at index i labels the
     * fragment at index i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private CommonFragmentStateAdapter pagerAdapter;

    private MyPublishVM viewModel;

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.esx;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initVM() {
        // The view model has to exist before initData starts a load and before bindEvent observes
        // its result.
        viewModel = getViewModel(MyPublishVM.class);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);
        placeholderView = findViewById(R.id.teb);

        tabContainer = findViewById(R.id.tds);
        tabLayout = findViewById(R.id.egq);

        viewPager = findViewById(R.id.zd);
    }

    @Override
    protected void initData() {
        // When no user is logged in, nothing is requested and no loading, empty or error state is
        // shown.
        UserInfo login = LoginManager.getUserInfo();
        if (login != null) {
            showPageLoading();

            viewModel.loadPersonalInfo(login.getUid());
        }
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((view, action, titleSrt) -> {
            if (action == 2 || action == 1) {
                finish();
            }
        });

        viewModel.personalInfo.observe(this, new Observer<LiveDataResult<PersonalInfo>>() {
            @Override
            public void onChanged(LiveDataResult<PersonalInfo> personalInfoLiveDataResult) {
                // Loading is hidden first, so every outcome below starts from a page that is no
                // longer loading.
                hidePageLoading();

                // A success with data builds the tabs, a success without data shows the empty
                // page, and a failure shows the error page with an empty message.
                if (personalInfoLiveDataResult.isSuccessed()) {
                    if (personalInfoLiveDataResult.getData() != null) {
                        final PersonalInfo info = personalInfoLiveDataResult.getData();

                        setupPersonalTabs(info);
                    } else {
                        showPageEmpty();
                    }
                } else {
                    showPageError("");
                }
            }
        });

        setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The user is read again at the moment of the tap, so a retry does nothing if the
                // user logged out in the meantime.
                final UserInfo login = LoginManager.getUserInfo();
                if (login != null) {
                    showPageLoading();

                    viewModel.loadPersonalInfo(login.getUid());
                }
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

    private void setupPersonalTabs(PersonalInfo info) {
        // Ordinary user: not an anchor and both the editor and prophecy-author flags are 0. Such a
        // user gets only the posts page and the tab strip is hidden; for example, postCount 5
        // gives the single title "帖子(5)".
        if (!info.isAnchor() && info.getIsEditor() == 0 && info.getIsProphecyAuthor() == 0) {  //普通用户
            tabContainer.setVisibility(View.GONE);

            titles.add("帖子" + "(" + info.getPostCount() + ")");

            // The route returns an Object, which is cast to Fragment, and its arguments are
            // attached afterwards through a Bundle.
            Fragment fragment = (Fragment) ARouter.getInstance().build("/INFORMATION/PersonalPostReleaseFragment").navigation();

            Bundle bundle = new Bundle();

            // The user id is passed as a string, and this activity's hashCode is passed as the
            // parent marker.
            bundle.putSerializable("params", new ZoneParams()
                    .setUserId("" + info.getUserId())
                    .setParentHashCode(hashCode()));

            fragment.setArguments(bundle);
            fragments.add(fragment);
        } else {
            // The tab strip is shown here. The posts tab always comes first, followed by the
            // optional anchor, prophecy-author and editor tabs in that order. For example, an
            // anchor who is also an editor gets three tabs: 帖子, 动态 and 头条.
            tabContainer.setVisibility(View.VISIBLE);

            titles.add("帖子" + "(" + info.getPostCount() + ")");

            Fragment fragment = (Fragment) ARouter.getInstance().build("/INFORMATION/PersonalPostReleaseFragment").navigation();

            Bundle bundle = new Bundle();

            bundle.putSerializable("params", new ZoneParams()
                    .setUserId("" + info.getUserId())
                    .setParentHashCode(hashCode()));

            fragment.setArguments(bundle);
            fragments.add(fragment);

            if (info.isAnchor()) {
                titles.add("动态" + "(" + info.getDynamicCount() + ")");

                // Unlike the posts page, these params are attached through the route's
                // withSerializable instead of a hand-built Bundle.
                AnchorZoneParams zoneParams = (AnchorZoneParams) new AnchorZoneParams()
                        .setAnchorId(info.getAnchorId())
                        .setUserId("" + info.getUserId())
                        .setIndex(0)
                        .setParentHashCode(hashCode());

                Fragment f = (Fragment) ARouter.getInstance().build("/LIVEzone/AnchorDynamicFragment").withSerializable("params", zoneParams).navigation();
                fragments.add(f);
            }

            if (info.getIsProphecyAuthor() == 1) {
                titles.add("有料" + "(" + info.getInformationCount() + ")");

                // Only the user id is copied into a fresh PersonalInfo before it is handed to the
                // page, so none of the other fields of info are passed on.
                PersonalInfo authorInfo = new PersonalInfo();
                authorInfo.setUserId(info.getUserId());

                Fragment fm = (Fragment) ARouter.getInstance().build("/INFORMATION/MaterialPublishFragment").withSerializable("personalInfo", authorInfo).navigation();
                fragments.add(fm);
            }

            if (info.getIsEditor() == 1) {
                titles.add("头条" + "(" + info.getArticleCount() + ")");

                // The editor page gets the user id as a string, type -1, index 0 and this
                // activity's hashCode, each as a separate route extra.
                Fragment fm = (Fragment) ARouter.getInstance().build("/INFORMATION/InfoZonePublishFragment")
                        .withString("personal_user_id", "" + info.getUserId())
                        .withInt("type", -1)
                        .withInt("index", 0)
                        .withInt("parentHashCode", hashCode())
                        .navigation();

                fragments.add(fm);
            }
        }

        // This adapter gets no titles; the tab strip receives the titles list directly below.
        pagerAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Up to four pages can exist, and all of them are kept alive.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
