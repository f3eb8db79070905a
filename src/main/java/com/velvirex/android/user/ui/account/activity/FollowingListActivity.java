/*
 * Shows one user's profile page with a collapsing header and tabbed content. getIntentData parses
 * the userId extra, and initData asks PersonHomePageVM to load that user's PersonalInfo. The
 * observer set up in bindEvent passes each successful result to bindPersonalInfo, which fills the
 * header, follow state and role badges, and rebuilds the tab pager through setupTabs. AppBar
 * offsets cross-fade the two title bars and are also posted on the event bus. On the viewer's own
 * profile, loadAnchorDetail and then loadRoomDesc fill fields that the basket button later
 * forwards. initData and the retry listener rely on userId from getIntentData and on the view
 * model from initVM.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.skin.support.content.res.SkinCompatResources;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.AnchorDetailEntity;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.InfoPublishPopView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.FollowLayout2;
import com.velvirex.android.common.widget.dialog.ConfirmCancleDialog;
import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;
import com.velvirex.android.hook.HookUtil;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.ltty1.data.AnchorZoneParams;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.data.ZoneParams;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.LiveDetailEntityV2;
import com.velvirex.android.user.data.UpdateUserInfo;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.activity.vm.PersonHomePageVM;
import com.velvirex.android.user.ui.login.AboutAppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter can open this activity by this route path; launch() starts it directly with the same
 * "userId" string extra.
 */
@Route(path = "/USER/FollowingListActivity")
public class FollowingListActivity extends SystemBarActivity {

    private ConstraintLayout topBar;
    private AppBarLayout appBarLayout;
    private RelativeLayout contentContainer;
    private LinearLayout collapsedTitleBar;
    private PlaceholderView placeholderView;

    private TextView chatButton;
    private ImageView backButton;
    private ImageView publishButton;
    private TextView basketButton;
    private TextView basketLabel;
    private FollowLayout2 followButton;
    private FollowLayout2 followButtonAlt;
    private TextView fansLabel;
    private TextView fansCountView;

    private TextView chatEntryView;
    private TextView anchorBadge;

    private ImageView closeButton;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tagLabel;

    private ImageView wealthLevelIcon;

    /**
     * Stays null until the first successful load; bindPersonalInfo replaces it on every load, and
     * setAttention updates its attention flag after a follow change.
     */
    private PersonalInfo personalInfo;
    /**
     * Stays null when the extra is missing or empty; Long.valueOf throws NumberFormatException if
     * the extra is not numeric.
     */
    private Long userId;

    /**
     * Rebuilt by setupTabs so that each index matches the fragment at the same pager position; tab
     * selection and publish dispatch read it by selectedTabIndex.
     */
    private ArrayList<String> tabTitles;
    /**
     * Changed only in onTabSelect; index 0 is always the posts tab.
     */
    private int selectedTabIndex = 0;

    private PersonHomePageVM personHomeViewModel;
    private InfoPublishPopView publishPopView;
    /**
     * Cross-fade progress within the current half of the AppBar scroll range, recomputed on every
     * offset change.
     */
    private float scrollFraction;

    /**
     * Set only by a successful loadAnchorDetail response with a non-zero anchor id, which is
     * requested only on the viewer's own profile.
     */
    private String anchorId;
    private boolean hasAnchor = false;
    /**
     * Filled asynchronously by loadRoomDesc; it stays null until that request succeeds with a
     * non-null body.
     */
    private String roomDesc;
    private UserHttpApi userHttpApi = new UserHttpApi();

    /**
     * Looks up every view field once; the click handlers and bindPersonalInfo all depend on these
     * references.
     */
    @Override
    protected void initView() {
        appBarLayout = findViewById(R.id.e3z);
        topBar = findViewById(R.id.te2);
        collapsedTitleBar = findViewById(R.id.teu);
        contentContainer = findViewById(R.id.tej);
        placeholderView = findViewById(R.id.teb);
        backButton = findViewById(R.id.tea);
        closeButton = findViewById(R.id.e3p);
        chatButton = findViewById(R.id.tel);
        chatEntryView = findViewById(R.id.tee);
        wealthLevelIcon = findViewById(R.id.tet);
        publishButton = findViewById(R.id.rvs);
        basketButton = findViewById(R.id.te4);
        basketLabel = findViewById(R.id.tei);
        followButtonAlt = findViewById(R.id.tey);
        tagLabel = findViewById(R.id.te8);
        anchorBadge = findViewById(R.id.tex);
        tabLayout = findViewById(R.id.tef);
        viewPager = findViewById(R.id.ted);
        followButton = findViewById(R.id.rot);
        fansLabel = findViewById(R.id.teq);
        fansCountView = findViewById(R.id.tew);

        // Needs fansCountView and fansLabel, so it must run after the lookups above.
        updateFansCountVisibility();
    }

    @Override
    public int getLayoutId() {
        return R.layout.epo;
    }

    /**
     * With no userId, or a userId of 0, no request is made and the page keeps its layout defaults.
     */
    @Override
    protected void initData() {
        if (userId != null && userId != 0) {
            personHomeViewModel.loadPersonalInfo(userId);
        }
    }

    @Override
    public void initVM() {
        personHomeViewModel = getViewModel(PersonHomePageVM.class);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * An avatar change posted under "KEY_UpdateUserInfo" redraws both avatar images; observing
     * with this activity ties the subscription to its lifecycle.
     */
    @Override
    protected void observeEvent() {
        super.observeEvent();
        // 观察用户信息更新事件
        LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class)
                .observe(this, updateUserInfo -> refreshAvatar(updateUserInfo));
    }

    @Override
    protected boolean hasImmersionBar() {
        return true;
    }

    /**
     * A transparent status bar with light icons lets the header image show behind the status bar.
     */
    @Override
    protected void initImmersionBar() {
        // 初始化沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // 获取用户ID
        String userIdStr = getIntent().getStringExtra("userId");
        // A null or empty extra leaves userId null rather than 0.
        if (!TextUtils.isEmpty(userIdStr)) {
            userId = Long.valueOf(userIdStr);
        }
    }

    /**
     * Registers two AppBar offset listeners, one that posts offsets and one that drives the title
     * bars, and wires all click handlers.
     */
    @Override
    protected void bindEvent() {
        // AppBar偏移监听
        appBarLayout.addOnOffsetChangedListener((offsetAppBar, offset) ->
                postAppBarState(offsetAppBar, offset));

        backButton.setOnClickListener((view) -> finish());
        closeButton.setOnClickListener((view) -> onBackClick(view));

        // 监听AppBar滚动改变顶部栏透明度
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is halved with integer division, and each half maps to a 0 to 1
                // fraction. With a range of 400, an offset of -100 gives 100/200 = 0.5 in the
                // first half, where the top bar stays fully opaque. An offset of -300 gives
                // 300/200 - 1 = 0.5, so both bars show at alpha 0.5. At -400 the collapsed bar is
                // fully opaque.
                if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange() / 2) {
                    // 滚动未过半
                    scrollFraction = (float) Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() / 2);
                    topBar.setAlpha(1);
                    collapsedTitleBar.setAlpha(0);
                } else {
                    // 滚动过半
                    scrollFraction = (float) Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() / 2) - 1;
                    topBar.setAlpha(1 - scrollFraction);
                    collapsedTitleBar.setAlpha(scrollFraction);
                }

                // 完全折叠时的TabLayout样式
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    tabLayout.setBackgroundResource(R.drawable.hm);
                } else {
                    tabLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
                }
            }
        });

        // 个人信息观察
        personHomeViewModel.personalInfo.observe(this, (result) -> {
            // contentContainer is shown only while the last load has failed and is hidden again on
            // success.
            if (result.isSuccessed()) {
                contentContainer.setVisibility(View.GONE);
                bindPersonalInfo(result);
            } else {
                contentContainer.setVisibility(View.VISIBLE);
                showPageError("");
            }
        });

        // 错误重试
        setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the same id parsed from the intent.
                if (userId != 0) {
                    personHomeViewModel.loadPersonalInfo(userId);
                }
            }
        });

        // 关注按钮点击
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to the login path. Unfollowing needs confirmation in a
                // dialog, while following is sent at once. Both use the id from the loaded
                // personalInfo.
                if (!LoginManager.isLogin()) {
                    openLoginPage();
                } else if (personalInfo.isAttention()) {
                    ConfirmCancleDialog dialog = new ConfirmCancleDialog(FollowingListActivity.this,
                            personalInfo.getNickname(),
                            "是否取消对ta的关注？",
                            new ConfirmCancleDialog.OnCloseListener() {
                                @Override
                                public void onClose(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        // The dialog fires only on confirm; cancel leaves the
                                        // follow state untouched.
                                        setAttention(String.valueOf(personalInfo.getUserId()), false);
                                    }
                                }
                            });
                    dialog.show();
                } else {
                    setAttention(String.valueOf(personalInfo.getUserId()), true);
                }
            }
        });
        // Both follow buttons get vibration feedback on tap.
        VibratorManager vibrator = VibratorManager.INSTANCE;
        vibrator.bindVibrate(followButton);

        // 备用关注按钮
        followButtonAlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegating through performClick keeps the login check and confirm logic in one
                // handler, and the main button's vibration is triggered as well.
                followButton.performClick();
            }
        });
        vibrator.bindVibrate(followButtonAlt);

        // 聊天按钮点击
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only anchors open their live room, with the chat tab preselected; for any other
                // user the tap does nothing.
                if (personalInfo != null && personalInfo.isAnchor()) {
                    LiveParams params = new LiveParams(personalInfo.getAnchorId());
                    params.setTabName("聊天");
                    LiveLauncher.openLiveRoom(FollowingListActivity.this, params);
                }
            }
        });

        // 聊天入口点击
        chatEntryView.setOnClickListener((view) -> chatButton.performClick());

        // 篮子按钮点击
        basketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The basket screen is reachable only from the viewer's own profile.
                if (!isSelf()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getContext(), SBasketBSActivity.class);
                // The anchor values arrive asynchronously. If they have not arrived yet, the
                // defaults false and null are sent.
                intent.putExtra("isAnchor", hasAnchor);
                intent.putExtra("anchorId", anchorId);
                intent.putExtra("roomDesc", roomDesc);
                startActivity(intent);
            }
        });

        // 篮子标签点击
        basketLabel.setOnClickListener((view) -> onBasketLabelClick(view));

        // 关注列表点击
        findViewById(R.id.e1b).setOnClickListener((view) -> openFocusQrCode(view));

        // The focus label forwards its tap to the focus count view, so both share one handler.
        findViewById(R.id.tes).setOnClickListener((view) -> onFocusCountClick(view));

        // 粉丝列表点击
        findViewById(R.id.tew).setOnClickListener((view) -> openFansQrCode(view));

        // The fans label forwards its tap to the fans count view.
        findViewById(R.id.teq).setOnClickListener((view) -> clickFansCount(view));

        // Tab切换监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                if (isSelf()) {
                    if (tabTitles == null || tabTitles.get(position).contains("有料") || tabTitles.get(position).contains("评论")) {
                        publishButton.setVisibility(View.GONE);
                    } else {
                        publishButton.setVisibility(View.GONE);
                    }
                } else {
                    publishButton.setVisibility(View.GONE);
                }
                // Recorded for onPublishClick, which picks its action from the title at this
                // index.
                selectedTabIndex = position;
            }
        });

        // 发布按钮点击
        publishButton.setOnClickListener((view) -> onPublishClick(view));
        HookUtil.hookClick(publishButton);
    }

    /**
     * Posts every raw vertical offset, from 0 down to minus the scroll range, to listeners of this
     * event bus key. The AppBarLayout argument is not used.
     */
    private static void postAppBarState(AppBarLayout offsetAppBar, int offset) {
        LiveEventBus.get("KEY_PERSION_ACTIVITY_APP_BAR_STATE", Integer.class).post(offset);
    }

    /**
     * AboutAppActivity is the page opened for login-gated actions when no user is logged in.
     */
    private void openLoginPage() {
        startActivity(new Intent(getContext(), AboutAppActivity.class));
    }

    /**
     * The flag defaults to false. INVISIBLE rather than GONE keeps the views' space so the header
     * layout does not shift.
     */
    private void updateFansCountVisibility() {
        boolean showFansCount = SpUtil.getBoolean("anchor_fans_count_show", false);
        fansCountView.setVisibility(showFansCount ? View.VISIBLE : View.INVISIBLE);
        fansLabel.setVisibility(showFansCount ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Failures are ignored and a null body leaves roomDesc unchanged, so the basket screen may
     * receive null.
     */
    private void loadRoomDesc(String anchorId, long ucenterId) {
        userHttpApi.getLiveDetail(anchorId, ucenterId, new LifecycleCallback<LiveDetailEntityV2>(this) {
            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onSuccess(LiveDetailEntityV2 livedetail) {
                if (livedetail != null) {
                    roomDesc = livedetail.getSystemDesc();
                }
            }
        });
    }

    /**
     * Queries anchor details for the intent's userId. A failure clears hasAnchor, and a response
     * with anchor id 0 leaves both fields as they were. Only a real anchor id triggers
     * loadRoomDesc, which chains the second request.
     */
    private void loadAnchorDetail() {
        new LiveHttpApi().getAnchorDetail(String.valueOf(userId), new LifecycleCallback<AnchorDetailEntity>(this) {
            @Override
            public void onFailed(int i, String s) {
                hasAnchor = false;
            }

            @Override
            public void onSuccess(AnchorDetailEntity anchorDetailEntity) {
                if (anchorDetailEntity != null && anchorDetailEntity.getAnchorId() != 0) {
                    hasAnchor = true;
                    anchorId = String.valueOf(anchorDetailEntity.getAnchorId());
                    loadRoomDesc(anchorId, userId);
                }
            }
        });
    }

    /**
     * Ignores events with no avatar URL and otherwise redraws both avatar images with the default
     * fallback.
     */
    private void refreshAvatar(UpdateUserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar())) {
            return;
        }
        ImgLoadUtil.loadImageWithDefault(mContext, userInfo.getAvatar(), findView(R.id.teo));
        ImgLoadUtil.loadImageWithDefault(mContext, userInfo.getAvatar(), findView(R.id.te7));
    }

    // 检查冻结状态并决定跳转方式
    private void checkFrozenAndOpen(boolean needJumpWel) {
        // A false result opens WelcomeActivity when needJumpWel is set, or DoTActivity with
        // circleId -1 launched from this activity otherwise. A true result shows a toast saying
        // the user is frozen. A failed request shows nothing.
        userHttpApi.isPaySwitchOpen(new LifecycleCallback<Boolean>(this) {
            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onSuccess(Boolean frozen) {
                if (!frozen) {
                    if (needJumpWel) {
                        ARouter.getInstance().build("/INFORMATION/WelcomeActivity")
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/LIVE/DoTActivity")
                                .withLong("circleId", -1L).navigation(FollowingListActivity.this);
                    }
                } else {
                    ToastUtils.showToast("用户已冻结");
                }
            }
        });
    }

    /**
     * A loading dialog covers the request and is hidden on both outcomes. On success both follow
     * buttons and the cached personalInfo take the new state. On failure the state is left
     * unchanged and the toast text depends on the direction that was attempted.
     */
    private void setAttention(String userId, boolean isAttention) {
        showDialogLoading();
        personHomeViewModel.setFollow(userId, isAttention, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                hideDialogLoading();
                followButton.setSelected(isAttention);
                followButtonAlt.setSelected(isAttention);
                personalInfo.setAttention(isAttention);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                if (!isAttention) {
                    ToastUtils.showToast(AppUtils.getString(R.string.n7));
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.ni));
                }
            }
        });
    }

    /**
     * A userId of 0 never matches, so a missing id is treated as someone else's profile.
     */
    private boolean isSelf() {
        return userId != 0 && LoginManager.getUid2() == userId.longValue();
    }

    /**
     * Runs on every successful load and rebuilds everything, including a fresh tab adapter, so a
     * retry after a failure or a reload replaces the earlier pages.
     */
    private void bindPersonalInfo(LiveDataResult<PersonalInfo> result) {
        personalInfo = result.getData();

        // 加载头像
        ImgLoadUtil.loadImageWithDefault(mContext, personalInfo.getHeadImgUrl(), findView(R.id.teo));
        ImgLoadUtil.loadImageWithDefault(mContext, personalInfo.getHeadImgUrl(), findView(R.id.te7));

        // 显示昵称
        ((TextView) findViewById(R.id.tep)).setText(personalInfo.getNickname());
        ((TextView) findViewById(R.id.teh)).setText(personalInfo.getNickname());

        // 显示关注和粉丝数
        ((TextView) findViewById(R.id.e1b)).setText(String.valueOf(personalInfo.getFocusCount()));
        ((TextView) findViewById(R.id.tew)).setText(String.valueOf(personalInfo.getFansCount()));

        // 聊天入口均隐藏
        chatButton.setVisibility(personalInfo.isAnchor() ? View.GONE : View.GONE);
        chatEntryView.setVisibility(personalInfo.isAnchor() ? View.GONE : View.GONE);
        findViewById(R.id.tee).setVisibility(personalInfo.isAnchor() ? View.GONE : View.GONE);

        // 显示等级图标
        ImgLoadUtil.loadImage(mContext, personalInfo.getNobiliyImg(), (ImageView) findView(R.id.tek));

        // The icon is resized to 66 by 28 dp only when an image URL exists; otherwise the layout's
        // own size is kept. On a density of 3.0 that is 198 by 84 pixels.
        if (!TextUtils.isEmpty(personalInfo.getWealthLevelImg())) {
            ViewGroup.LayoutParams layoutParams = wealthLevelIcon.getLayoutParams();
            layoutParams.width = dpToPx(66);
            layoutParams.height = dpToPx(28);
        }

        ImgLoadUtil.loadImage(mContext, personalInfo.getWealthLevelImg(), wealthLevelIcon);

        // 设置标签文本
        tagLabel.setText(isSelf() ? "我的标签" : "TA的标签");

        // 确定Tab类型
        int tabType = 0;
        // tabType encodes role combinations: anchor 1, editor 2, prophecy author 3, anchor and
        // editor 4, anchor and prophecy 5, editor and prophecy 6, all three 7. For example, an
        // anchor who is also an editor and a prophecy author goes 1, then 4, then 7.
        if (personalInfo.isAnchor()) {
            anchorBadge.setVisibility(View.VISIBLE);
            tabType = 1;
        }
        // Being an editor moves an anchor from 1 to 4; without the anchor role the value becomes
        // 2.
        if (personalInfo.getIsEditor() == 1) {
            findViewById(R.id.te9).setVisibility(View.VISIBLE);
            if (tabType == 1) {
                tabType = 4;
            } else {
                tabType = 2;
            }
        }
        // The prophecy role maps 1 to 5, 2 to 6 and 4 to 7; from 0 it becomes 3.
        if (personalInfo.getIsProphecyAuthor() == 1) {
            findViewById(R.id.te5).setVisibility(View.VISIBLE);
            if (tabType == 1) {
                tabType = 5;
            } else if (tabType == 2) {
                tabType = 6;
            } else if (tabType == 4) {
                tabType = 7;
            } else {
                tabType = 3;
            }
        }

        findViewById(R.id.te3).setVisibility(View.GONE);
        // The role badge row shows when the user has at least one role.
        findViewById(R.id.tem).setVisibility(tabType != 0 ? View.VISIBLE : View.GONE);

        // 关注按钮状态
        followButtonAlt.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        // Users cannot follow themselves, so both follow buttons are hidden on the viewer's own
        // profile.
        followButton.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        followButtonAlt.setTextColorSelect(R.color.color_follow_2);
        // The selected state mirrors the server's attention flag and is later kept in step by
        // setAttention.
        followButton.setSelected(personalInfo.isAttention());
        followButtonAlt.setSelected(personalInfo.isAttention());

        // 篮子按钮
        if (BaseConfig.isOpen(ConfigId.getBasketEntryId())) {
            // The basket button needs both the remote config switch and the viewer's own profile;
            // its label below checks only the profile.
            basketButton.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        } else {
            basketButton.setVisibility(View.GONE);
        }
        basketLabel.setVisibility(isSelf() ? View.VISIBLE : View.GONE);

        // 发布按钮
        publishButton.setVisibility(isSelf() ? View.GONE : View.GONE);

        // 设置Tab
        setupTabs(tabType);

        // 如果是自己，加载主播详情
        if (isSelf()) {
            // Anchor details are requested only for the viewer's own profile, after the tabs are
            // built.
            loadAnchorDetail();
        }
    }

    /**
     * Builds all five candidate fragments through ARouter on each call, even when not all are
     * added. The list always starts with posts and ends with comments, and the middle depends on
     * tabType. Type 4 gives posts, dynamic, headline, comments. Types 0 and 3 give only posts and
     * comments.
     */
    private void setupTabs(int tabType) {
        tabTitles = new ArrayList<>();

        // 创建帖子Fragment参数
        ZoneParams zoneParams = new ZoneParams()
                .setUserId(userId + "")
                .setIndex(0)
                .setParentHashCode(hashCode());

        // 创建各个Tab的Fragment
        Fragment postFragment = (Fragment) ARouter.getInstance()
                .build("/INFORMATION/PersonalPostReleaseFragment")
                .withBoolean("isHomePageJump", true)
                .withSerializable("params", zoneParams)
                .navigation();

        Fragment commentFragment = (Fragment) ARouter.getInstance()
                .build("/INFORMATION/InfoZoneCommentFragment")
                .withString("personal_user_id", userId + "")
                .withString("personal_user_name", personalInfo.getNickname())
                .withInt("index", 1)
                .withInt("parentHashCode", hashCode())
                .withString("personal_head_url", personalInfo.getHeadImgUrl())
                .withBoolean("isHomePageCommen", true)
                .navigation();

        Fragment infoFragment = (Fragment) ARouter.getInstance()
                .build("/INFORMATION/InfoZonePublishFragment")
                .withString("personal_user_id", userId + "")
                .withInt("type", -1)
                .withInt("index", 0)
                .withBoolean("isHomePageJump", true)
                .withInt("parentHashCode", hashCode())
                .navigation();

        Fragment materialFragment = (Fragment) ARouter.getInstance()
                .build("/INFORMATION/MaterialPublishFragment")
                .withSerializable("personalInfo", personalInfo)
                .navigation();

        // 创建主播动态Fragment参数
        AnchorZoneParams anchorZoneParams = (AnchorZoneParams) new AnchorZoneParams()
                .setAnchorId(anchorId)
                .setUserId(userId + "")
                .setIndex(0)
                .setParentHashCode(hashCode());

        Fragment dynamicFragment = (Fragment) ARouter.getInstance()
                .build("/LIVEzone/AnchorDynamicFragment")
                .withBoolean("isHomePageJump", true)
                .withSerializable("params", anchorZoneParams)
                .navigation();

        List<Fragment> fragments = new ArrayList<>();

        // 添加帖子Tab
        tabTitles.add("帖子(" + personalInfo.getPostCount() + ")");
        fragments.add(postFragment);

        // 根据类型添加其他Tab
        switch (tabType) {
            // Types 5 and 6 add the same tabs as 1 and 2, since the prophecy role adds no tab of
            // its own.
            case 1: // 主播
                tabTitles.add("动态(" + personalInfo.getDynamicCount() + ")");
                fragments.add(dynamicFragment);
                break;
            case 2: // 编辑
                tabTitles.add("头条(" + personalInfo.getArticleCount() + ")");
                fragments.add(infoFragment);
                break;
            case 3: // 预言家
                // 预言家无额外Tab
                break;
            case 4: // 主播 + 编辑
                tabTitles.add("动态(" + personalInfo.getDynamicCount() + ")");
                fragments.add(dynamicFragment);
                tabTitles.add("头条(" + personalInfo.getArticleCount() + ")");
                fragments.add(infoFragment);
                break;
            case 5: // 主播 + 预言家
                tabTitles.add("动态(" + personalInfo.getDynamicCount() + ")");
                fragments.add(dynamicFragment);
                break;
            case 6: // 编辑 + 预言家
                tabTitles.add("头条(" + personalInfo.getArticleCount() + ")");
                fragments.add(infoFragment);
                break;
            case 7: // 主播 + 编辑 + 预言家
                tabTitles.add("动态(" + personalInfo.getDynamicCount() + ")");
                fragments.add(dynamicFragment);
                tabTitles.add("头条(" + personalInfo.getArticleCount() + ")");
                fragments.add(infoFragment);
                break;
            default:
                break;
        }

        // 添加评论Tab
        tabTitles.add("评论(" + personalInfo.getCommentAndReplyCount() + ")");
        fragments.add(commentFragment);

        // 设置ViewPager适配器
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Setting the limit to the fragment count keeps every page alive, so switching tabs does
        // not recreate fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The titles and fragments must have equal length, which each branch above keeps by adding
        // one of each.
        tabLayout.setViewPager(viewPager, tabTitles);

        // Tab点击震动反馈
        VibratorManager.INSTANCE.bindVibrate(tabLayout);
    }

    // 篮子标签点击
    private void onBasketLabelClick(View view) {
        // Forwards to basketButton so the own-profile check and extras are handled in one place.
        basketButton.performClick();
    }

    // 粉丝数点击
    private void openFansQrCode(View view) {
        // Login-gated. QrCResActivity is started with mode 2 for this user's id; the focus count
        // uses mode 1.
        if (!LoginManager.isLogin()) {
            openLoginPage();
        } else {
            QrCResActivity.start(mContext, 2, 0, String.valueOf(userId));
        }
    }

    // 粉丝标签点击
    private void clickFansCount(View view) {
        // The fans label reuses the fans count handler through performClick.
        findViewById(R.id.tew).performClick();
    }

    // 关注数点击
    private void openFocusQrCode(View view) {
        // Login-gated like the fans count, but starts QrCResActivity with mode 1.
        if (!LoginManager.isLogin()) {
            openLoginPage();
        } else {
            QrCResActivity.start(mContext, 1, 0, String.valueOf(userId));
        }
    }

    // 关注数量点击
    private void onFocusCountClick(View view) {
        // The focus label reuses the focus count handler through performClick.
        findViewById(R.id.e1b).performClick();
    }

    // 关闭按钮点击
    private void onBackClick(View view) {
        finish();
    }

    // 发布按钮点击
    private void onPublishClick(View view) {
        // After the login check and an empty-tab guard, the current tab title decides the action.
        // Dynamic opens the frozen check without the welcome page, posts opens it with the welcome
        // page, and headline shows the popup. The comments tab does nothing.
        if (!LoginManager.isLogin()) {
            openLoginPage();
            return;
        }
        if (tabTitles == null || tabTitles.size() <= 0) {
            return;
        }
        if (tabTitles.get(selectedTabIndex).contains("动态")) {
            checkFrozenAndOpen(false);
        } else if (tabTitles.get(selectedTabIndex).contains("帖子")) {
            checkFrozenAndOpen(true);
        } else if (tabTitles.get(selectedTabIndex).contains("头条")) {
            showPublishPopup(publishButton);
        }
    }

    // 显示发布弹窗
    private void showPublishPopup(View view) {
        // Created once with the logged-in user's uid and reused on later taps, so a later account
        // change is not reflected in the popup.
        if (publishPopView == null) {
            UserInfo userInfo = LoginManager.getUserInfo();
            publishPopView = new InfoPublishPopView(this, userInfo.getUid() + "");
        }
        publishPopView.show(view);
    }

    /**
     * The id is passed as a string and getIntentData parses it with Long.valueOf, so it must be
     * numeric.
     */
    public static void launch(Activity activity, String userId) {
        Intent intent = new Intent();
        intent.setClass(activity, FollowingListActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * applyDimension with DIP returns dp times density, and the cast truncates. For example, 28 dp
     * at density 2.0 gives 56 px.
     */
    public int dpToPx(int i) {
        // System display metrics are used rather than this activity's resources.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, Resources.getSystem().getDisplayMetrics());
    }
}
