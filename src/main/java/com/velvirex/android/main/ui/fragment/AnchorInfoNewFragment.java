/*
 * Shows an anchor's profile page. A header holds the avatar, nickname, level icon, profile text,
 * announcement and a follow toggle, above a ViewPager with a replay list and a reservation list.
 * initVM copies the user and anchor ids from the arguments into the view model, initView builds
 * the pager and tab selector, and bindEvent wires the observers; detail data from the view model
 * fills the header. Pull-to-refresh and the child pages coordinate through LiveEventBus channels
 * whose keys end in this fragment's hashCode, which is also handed to each child as its parent
 * hash code. Follow state lives in the follow button's selected flag and is kept in step through
 * FollowState events.
 */
package com.velvirex.android.main.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntity;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseFragmentAdapter;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ButtonUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.config.zone.ZoneConfig;
import com.velvirex.android.ltty1.data.AnchorZoneParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.vm.AnchorInfoNewVM;
import com.velvirex.android.manager.VibratorManager;

import java.util.Arrays;
import java.util.List;

/**
 * @描述: 主播个人主页新样式
 */
public class AnchorInfoNewFragment extends BaseRefreshFragment {
    private SmartRefreshLayout refreshLayout;
    private ViewPager viewPager;
    private AnchorInfoNewVM viewModel;

    private ImageView followingButton;

    private ViewGroup followButton;
    private TextView announcementView;
    private TextView profileView;
    private ImageView levelIcon;
    private ViewGroup headerContainer;

    private Selector tabSelector;

    private BaseFragmentAdapter pagerAdapter;

    private TextView nicknameView;
    private TextView subtitleView;
    // 子页面(按下标0/1/2)正在加载更多时不触发刷新
    private boolean recordLoading;
    private boolean reservationLoading;
    private boolean thirdLoading;
    /**
     * Read from the fragment arguments in initVM; each defaults to an empty string.
     */
    private String anchorId;
    private String userId;
    private String headImageUrl;

    /**
     * The list order matches the tab labels. The index in each params object, 0 for replays and 1
     * for reservations, matches the load-more flags recordLoading and reservationLoading.
     */
    private List<Fragment> createPageFragments() {
        AnchorZoneParams zoneParams = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(anchorId).setUserId(userId)
                .setIndex(0)
                .setParentHashCode(this.hashCode());
        // Only the replay page is tagged with the "live" source.
        zoneParams.setFrom("live");
        AnchorZoneParams reservationParams = (AnchorZoneParams) new AnchorZoneParams().setAnchorId(anchorId).setUserId(userId)
                .setIndex(1)
                .setParentHashCode(this.hashCode());
        return toList(
                (Fragment)
                        ARouter.getInstance().build("/LIVEzone/AnchorRecordFragment")
                                .withSerializable("params", zoneParams)
                                .navigation(),
                (Fragment)
                        ARouter.getInstance().build("/LIVE/AnchorReservationRcvFragment")
                                .withSerializable("params", reservationParams)
                                .navigation()
        );
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the varargs array.
     */
    private <T> List<T> toList(T... array) {
        return Arrays.asList(array);
    }

    /**
     * 展示指定的page
     */
    private void selectPage(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Packs the ids into the arguments bundle that initVM reads, so a fragment recreated by the
     * system gets them back.
     */
    public static AnchorInfoNewFragment newInstance(String userId, String anchorId) {
        AnchorInfoNewFragment fragment = new AnchorInfoNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", anchorId);
        bundle.putSerializable("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh requested while any page is loading more is ended at once instead of running
        // alongside it.
        if (recordLoading || reservationLoading || thirdLoading) {
            getRefreshLayout().finishRefresh();
            return;
        }
        // Notifies the child pages on this instance's refresh-start channel, posting -1 as the
        // value, then reloads the header detail.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + hashCode(), Integer.class).post(-1);
        //调用该页面fragment获取刷新的数据接口
        viewModel.loadAnchorDetail();
    }

    @Override
    protected void bindEvent() {
        // Within this class, the refresh indicator is stopped here, when a page reports refresh
        // end, not when the header detail arrives.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + this.hashCode(), Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer index) {
                        getRefreshLayout().finishRefresh();
                    }
                });
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_START____" + this.hashCode(), Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer index) {
                        // Null payloads are ignored, and indexes other than 0, 1 and 2 change no
                        // flag.
                        if (index == null) {
                            return;
                        }
                        if (index == 0) {
                            recordLoading = true;
                        } else if (index == 1) {
                            reservationLoading = true;
                        } else if (index == 2) {
                            thirdLoading = true;
                        }
                    }
                });
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_END____" + this.hashCode(), Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer index) {
                        if (index == null) {
                            return;
                        }
                        if (index == 0) {
                            recordLoading = false;
                        } else if (index == 1) {
                            reservationLoading = false;
                        } else if (index == 2) {
                            thirdLoading = false;
                        }
                    }
                });
        // Header detail: null success data shows the empty page, and an error shows the error
        // page.
        viewModel.getDetailV4Data().observe(this, new LiveDataObserver<LiveDetailEntityV4>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showPageError("");
            }

            @Override
            public void onSuccess(LiveDetailEntityV4 v4) {
                if (v4 != null) {
                    bindAnchorDetail(v4);
                } else {
                    showPageEmpty("");
                }
            }
        });
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick, keyed by the view id, drops rapid repeated taps.
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                VibratorManager.INSTANCE.vibrate();
                // When not logged in, opens login with request code 3000 and leaves the button
                // state untouched.
                if (!LoginManager.isLogin()) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
                    return;
                }
                long uid = LoginManager.getUid2();
                // Stays disabled until a result or error arrives through getDetailData or
                // getFollowResult below, both of which re-enable it.
                followButton.setEnabled(false);
                // When selected, it calls followAnchor, whose result on getFollowResult posts a
                // follow=false event. When unselected, it calls updateDetail, whose result on
                // getDetailData posts a follow=true event.
                if (followButton.isSelected()) {
                    viewModel.followAnchor("" + uid, userId);
                } else {
                    viewModel.updateDetail("" + uid, userId);
                }
            }
        });

        followingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                // Opens the following list (type 4) only when both zone switches are on; otherwise
                // the tap does nothing.
                if (ZoneConfig.isZoneEnabled() && ZoneConfig.isAnchorZoneEnabled()) {
                    ARouter.getInstance().build("/USER/FollowingListActivity")
                            .withString("userId", userId)
                            .withInt("type", 4)
                            .navigation(getActivity(), 0);
                }
            }
        });

        viewModel.getDetailData().observe(this, new LiveDataObserver<LiveDetailEntity>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToastMsgShort(errorMsg);
                followButton.setEnabled(true);
            }

            @Override
            public void onSuccess(LiveDetailEntity o) {
                // The selected state is not set here; it changes when the FollowState observer
                // below receives this event.
                FollowState.postFollowChangeEvent(true, userId);
                followButton.setEnabled(true);
            }
        });

        viewModel.getFollowResult().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToastMsgShort(errorMsg);
                followButton.setEnabled(true);
            }

            @Override
            public void onSuccess(String o) {
                FollowState.postFollowChangeEvent(false, userId);
                followButton.setEnabled(true);
            }
        });
        // Applies follow changes for this user from any sender, including this fragment's own
        // posts, and ignores events for other users.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (null != followState && followState.getUserId().equals(userId)) {
                    if (followState.isFollow() != followButton.isSelected()) {
                        followButton.setSelected(followState.isFollow());
                    }
                }
            }
        });
    }

    /**
     * 根据关注状态更新数据
     */
    private void updateFollowState(int followActionType) {
        // 已关注用户判断
        if (1 == followActionType) {
            followButton.setSelected(true);
        } else if (0 == followActionType) {
            // Values other than 1 and 0 fall through and keep the current selection.
            followButton.setSelected(false);
        }
    }

    /**
     * Fills the header from the anchor detail; when getAnchorDetail returns null, nothing changes,
     * not even the announcement.
     */
    private void bindAnchorDetail(LiveDetailEntityV4 v4) {
        LiveDetailEntityV4.AnchorDetailBean anchorDetail = v4.getAnchorDetail();
        if (anchorDetail != null) {

            String myId = String.valueOf(LoginManager.getUid2());
            String uId = anchorDetail.getUserId();
            // On your own page the follow button is hidden; INVISIBLE keeps its space in the
            // layout.
            if (myId.equals(uId)) {
                //不显示关注按钮
                followButton.setVisibility(View.INVISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }

            headImageUrl = anchorDetail.getHeadImageUrl();
            // The avatar is loaded into followingButton. An empty URL skips loading and leaves
            // whatever the view already shows.
            if (!TextUtils.isEmpty(headImageUrl)) {
                ImgLoadUtil.loadImageWithPlaceholder(getContext(), headImageUrl, followingButton, R.mipmap.rg);
            }
            String nickname = anchorDetail.getNickname();
            nicknameView.setText(nickname);
            String profile = anchorDetail.getProfile();
            profileView.setText(TextUtils.isEmpty(profile) ? "暂无简介" : profile);
            // fansType arrives as a string and is parsed into the 1/0 values that
            // updateFollowState acts on.
            int followState = StringParser.parseInt(anchorDetail.getFansType());
            updateFollowState(followState);
            //排位图标
            ImgLoadUtil.loadImage(getContext(), anchorDetail.getLevelImg(), levelIcon);
            if (TextUtils.isEmpty(v4.getSystemDesc())) {
                //设置系统公告
                announcementView.setText("暂无主播公告");
            } else {
                announcementView.setText(v4.getSystemDesc());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d5;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return super.getPlaceholderView();
    }

    @Override
    protected void initData() {
        viewModel.loadAnchorDetail();
    }

    @Override
    public void initVM() {
        // Missing arguments fall back to an empty bundle, which gives empty ids.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        userId = args.getString("userId", "");
        anchorId = args.getString("anchorId", "");
        viewModel = getViewModel(AnchorInfoNewVM.class);
        viewModel.setAnchorId(anchorId);
        viewModel.setAnchorUserId(userId);
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.r8);
        viewPager = findView(R.id.ry);
        followingButton = findViewById(R.id.enk);

        nicknameView = findViewById(R.id.eoe);
        subtitleView = findViewById(R.id.enq);
        followButton = findViewById(R.id.zy);
        followButton.setSelected(false);
        announcementView = findViewById(R.id.e4e);
        profileView = findViewById(R.id.e4u);
        levelIcon = findViewById(R.id.e4f);
        headerContainer = findViewById(R.id.e4d);
        initRefreshLayout();
        // Load-more is turned off for this fragment; the loading state of each page comes from the
        // child pages' events instead.
        setEnableLoadMore(false);
        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), createPageFragments());
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page stays attached while another is
        // shown.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        tabSelector = findViewById(R.id.e2x);
        tabSelector.setBackground(SkinCompatResources.getDrawable(tabSelector.getContext(), R.drawable.q9));
        tabSelector.setItems("直播回放", "直播预告");
        // Pager swipes update the tab without firing its click action, and tab clicks move the
        // pager through selectPage, so the two never trigger each other in a loop.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabSelector.setSelectItemNoAction(position);
            }
        });
        tabSelector.setOnItemClickListener(this::selectPage);
        viewPager.setCurrentItem(0);
        tabSelector.setSelectItemNoAction(0);

        VibratorManager.INSTANCE.bindVibrate(tabSelector);
    }

    @Override
    protected void onLazyLoadBefore() {
        super.onLazyLoadBefore();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
