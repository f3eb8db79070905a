package com.velvirex.android.main.home.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.RegisterMoneyActivities;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.UserWealth;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.entity.AnchorGroup;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchPopular;
import com.velvirex.android.baselib.data.live.data.entity.Notification;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.activity.FullApkDialogActivity;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.manager.levitation.FloatWindowManager;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.common.thirdparty.umeng.UmengUtil;
import com.velvirex.android.common.utils.BannerClickManager;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager;
import com.velvirex.android.config.anchor.AnchorConfig;
import com.velvirex.android.config.api.ChannelApkManager;
import com.velvirex.android.config.api.SwitchOpenEvent;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.home.vm.AnchorHomeVM;
import com.velvirex.android.main.manager.LivePushManager;
import com.velvirex.android.main.search.activity.AbUsActivity;
import com.velvirex.android.main.ui.activity.LiveEndActivity;
import com.velvirex.android.main.ui.activity.MyBadgesActivity;
import com.velvirex.android.main.ui.activity.UserMomentsActivity;
import com.velvirex.android.main.ui.adapter.AdvertisingAdapter;
import com.velvirex.android.main.ui.dialog.NotificationDialog;
import com.velvirex.android.main.ui.dialog.RegisterMoneyDialog;
import com.velvirex.android.main.ui.dialog.RegisterMoneyDialog1;
import com.velvirex.android.main.ui.fragment.AnchorMatchFrament;
import com.velvirex.android.main.ui.fragment.BaseAnchorFragment;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.mission.LineServiceData2;
import com.velvirex.android.routerApi.IAnchorApplyProvider;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description: 首页-主播
 */
@Route(path = "/LIVE/NewLiveMainFragment")
public class AnchorHomeFragment extends BaseRefreshFragment {
    public static final String TAG = Class.class.getSimpleName();
    private ConstraintLayout rootLayout;
    private AnchorHomeVM viewModel;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private HomePlaceholderView placeholderView;
    private RelativeLayout badgeLayout;
    private ImageView leftShadow;
    private ImageView rightShadow;
    private GifImageView anchorApplyView;
    private LinearLayout bottomLayout;
    private ImageView liveEndButton;
    private ImageView promoImage;
    private ImageView scanButton;
    private LinearLayout searchLayout;
    private ViewFlipper searchFlipper;
    LiveHttpApi liveApi = new LiveHttpApi();
    private CommonFragmentStateAdapter pagerAdapter;
    private LiveHttpApi httpApi = new LiveHttpApi();
    private IAnchorApplyProvider anchorApplyProvider;
    private TextView appointmentBadge;
    private RecyclerView bannerRecycler;
    private AdvertisingAdapter advertisingAdapter;
    private FrameLayout tabOverlay;
    private int tabBottomMargin = 0;
    private int defaultBottomMargin = 0;
    private GifImageView gifBackground;
    private int badgeRequestCode = 10000;
    private final int liveRequestCode = 15;
    private List<LiveSearchPopular> searchPopulars = new ArrayList<>();
    private View slideOverlay;
    private RegisterMoneyDialog registerMoneyDialog;
    private RegisterMoneyDialog1 registerMoneyDialog1;
    private NotificationDialog notificationDialog;
    private String pendingTabTitle;
    private String matchHotsAnchor = "";
    private boolean registerMoneyShown = false;
    // 标签页主播
    private List<AnchorGroup> groups;
    private Handler handler = new Handler();
    private Disposable timerDisposable;

    private boolean guideShowing = true;

    @Override
    public int getLayoutId() {
        return R.layout.i5;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {
        // 加载礼物列表
        liveApi.loadGifts();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorHomeVM.class);
        if (titles == null) {
            titles = new ArrayList<>();
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // These are the two bottom margins for the button row, 90 dp and 24 dp, converted to
        // pixels.
        tabBottomMargin = (int) getResources().getDimension(R.dimen.dp_90);
        defaultBottomMargin = (int) getResources().getDimension(R.dimen.dp_24);
    }

    @Override
    public void initView() {
        rootLayout = (ConstraintLayout) findViewById(R.id.egz);
        tabLayout = (SlidingTabLayout) findView(R.id.egq);
        viewPager = (NoScrollViewPager) findView(R.id.egw);
        placeholderView = (HomePlaceholderView) findView(R.id.r5);
        badgeLayout = (RelativeLayout) findView(R.id.egr);
        leftShadow = (ImageView) findView(R.id.en3);
        rightShadow = (ImageView) findView(R.id.en8);
        anchorApplyView = (GifImageView) findView(R.id.eg8);
        bottomLayout = (LinearLayout) findView(R.id.egl);
        liveEndButton = (ImageView) findView(R.id.elf);
        promoImage = (ImageView) findView(R.id.eg4);
        scanButton = (ImageView) findView(R.id.ego);
        searchLayout = (LinearLayout) findView(R.id.egv);
        searchFlipper = (ViewFlipper) findView(R.id.eg6);
        slideOverlay = findView(R.id.egx);
        // This placeholder is the only flipper text until hot words load. The prompt it shows
        // stays in place if they never arrive.
        LiveSearchPopular popular = new LiveSearchPopular();
        popular.setContent("搜索主播/直播");
        searchPopulars.add(popular);
        refreshSearchFlipper();
        viewPager.setScroll(true);
        // The top padding equals the status bar height, so content starts below the bar.
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        // The height is read in a posted runnable because the root has no height until it has been
        // laid out. The overlay is then sized to cover the whole root.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = rootLayout.getHeight();
                ViewGroup.LayoutParams layoutParams = slideOverlay.getLayoutParams();
                layoutParams.height = height;
                slideOverlay.setLayoutParams(layoutParams);
            }
        });
        anchorApplyProvider = (IAnchorApplyProvider) ARouter.getInstance().build("/LIVE/AnchorApplyProvider").navigation();
        if (anchorApplyProvider != null) {
            anchorApplyProvider.attachLifecycle(this);
        }
        // 预约提示
        appointmentBadge = (TextView) findView(R.id.eg1);
        String badge = SpUtil.getString("key_appointment_not_red_" + LoginManager.getUid2());
        if (!TextUtils.isEmpty(badge)) {
            appointmentBadge.setText(badge);
            appointmentBadge.setVisibility(View.VISIBLE);
        }
        LivePushManager.getInstance().start();
        bannerRecycler = (RecyclerView) findViewById(R.id.egg);
        advertisingAdapter = new AdvertisingAdapter(new ArrayList<CommonBannerInfo>());
        bannerRecycler.setAdapter(advertisingAdapter);
        tabOverlay = (FrameLayout) findView(R.id.egm);
        gifBackground = (GifImageView) findView(R.id.eg3);
        refreshBackgrounds();
        LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, AnchorHomeFragment::onSkinChanged);
    }

    @Override
    protected void bindEvent() {
        advertisingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object o = adapter.getItem(position);
                if (o instanceof CommonBannerInfo) {
                    CommonBannerInfo bannerInfo = (CommonBannerInfo) o;
                    bannerInfo.setShowWebViewRightView(true);
                    BannerClickManager.handleBannerClick(getActivity(), bannerInfo);
                }
            }
        });
        LiveEventBus.get("key_channel_info", LineServiceData2.class).observe(this, AnchorHomeFragment::onChannelInfo);
        LiveEventBus.get("KEY_IMLoginCompleteObserver", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                // After each IM login the push manager is stopped and started again. Its start in
                // initView and stop in onDestroy bound its life to this fragment.
                LivePushManager.getInstance().stop();
                LivePushManager.getInstance().start();
            }
        });
        // 直播间-热门主播ID
        LiveEventBus.get("KEY_MATCH_HOTS_ANCHOR", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String id) {
                matchHotsAnchor = id;
            }
        });
        // 下滑
        LiveEventBus.get("key_slide_up", Float.class).observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                // Any positive value covers the pager with the overlay and stops swiping between
                // tabs. A value of zero or less hides the overlay and allows swiping again. The
                // alpha follows the same value.
                if (aFloat > 0) {
                    slideOverlay.setVisibility(View.VISIBLE);
                    viewPager.setScroll(false);//设置禁止滑动
                } else {
                    slideOverlay.setVisibility(View.GONE);
                    //设置可以滑动
                    viewPager.setScroll(true);

                }
                slideOverlay.setAlpha(aFloat);
            }
        });
        // 点击
        slideOverlay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LiveEventBus.get("key_slide_view_close", Integer.class).post(0);
            }
        });
        // 成为主播
        anchorApplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.isLogin()) {
                    anchorApplyProvider.detachLifecycle(AnchorHomeFragment.this);
                } else {
                    gotoLogin();
                }
            }
        });
        // 刷新按钮
        gifBackground.setOnClickListener(AnchorHomeFragment.this::onRefreshClick);
        // 直播结束啦
        liveEndButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (LoginManager.isLogin()) {
                    // Opens with the cashAdds value and the last hot-anchor id received. A
                    // logged-out user is sent to login with channel 1 and request code 3000.
                    LiveEndActivity.launch(getActivity(), matchHotsAnchor, cashAdds, false);
                } else {
                    // 未登录
                    ARouter.getInstance()
                            .build("/USER/LoginRegisterActivity")
                            .withInt("GO_USER_LOGIN_CHANNEL", 1)
                            .navigation(getActivity(), 3000);
                }
            }
        });
        // 历史记录
        badgeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.isLogin()) {
                    MyBadgesActivity.startForResult(AnchorHomeFragment.this, badgeRequestCode);
                } else {
                    gotoLogin();
                }
                // The badge entry is disabled on every tap, including taps that go to login, and
                // onResume enables it again. This blocks a second launch while the first is
                // opening.
                badgeLayout.setEnabled(false);
            }
        });
        // 暂无数据（重试）
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        tabLayout.setOnScrollListener(new SlidingTabLayout.OnScrollListener() {
            @Override
            public void onScrolledToStart(View view, int i) {
                leftShadow.setVisibility(View.GONE);
            }

            @Override
            public void onNotScrollable(View view, int i) {
                leftShadow.setVisibility(View.GONE);
                rightShadow.setVisibility(View.GONE);
            }

            @Override
            public void onScrolledToEnd(View view, int i) {
                rightShadow.setVisibility(View.GONE);
            }
        });
        // 切换tab
        LiveEventBus.get("switch_tab_event", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                try {
                    if (TextUtils.isEmpty(value)) {
                        return;
                    }
                    if (titles != null && titles.contains(value)) {
                        int index = titles.indexOf(value);
                        if (index > -1) {
                            // Both the tab strip and the pager are moved, so the highlight and the
                            // page stay in step. Titles that are not tabs are ignored.
                            tabLayout.onPageSelected(index);
                            viewPager.setCurrentItem(index);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 指定切换到一个tab
        LiveEventBus.get("switch_tab_event_rookie", String.class).observe(this, this::switchTabByName);
        // 标签页监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    UmengUtil.onEvent(getContext(), "首页-直播-" + titles.get(position));
                    // groups.get(position) throws if groups is null or shorter than the position.
                    // The catch below only prints the error, and every later step for this page is
                    // skipped.
                    if (!TextUtils.isEmpty(groups.get(position).getTournamentId())) {
                        LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean.class).post(false);
                        // 显示引导页
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTabGuide(position);
                            }
                        }, 500);
                    } else {
                        LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean.class).post(true);
                    }
                    LiveEventBus.get("tab_select", String.class).post(titles.get(position));
                    // tab布局
                    boolean classification = false;
                    boolean all = false;
                    if (titles != null) {
                        if (titles.contains("分类") && position == titles.indexOf("分类")) {
                            classification = true;
                        }
                        if (titles.contains("全部") && position == titles.indexOf("全部")) {
                            all = true;
                        }
                    }
                    // 调整按钮布局
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    if (classification) {
                        // 隐藏“成为主播”按钮
                        anchorApplyView.setVisibility(View.GONE);
                        layoutParams.bottomMargin = tabBottomMargin;
                    } else {
                        anchorApplyView.setVisibility(View.GONE);
                        layoutParams.bottomMargin = defaultBottomMargin;
                    }
                    // This overrides the margin chosen just above. It is 70 dp for a tab with a
                    // tournament id other than "全部", and 24 dp otherwise.
                    if (!titles.get(position).equals("全部") && groups != null && !TextUtils.isEmpty(groups.get(position).getTournamentId())) {
                        layoutParams.bottomMargin = CommondUtil.dpToPxInt(70);
                    } else {
                        layoutParams.bottomMargin = CommondUtil.dpToPxInt(24);
                    }
                    bottomLayout.setLayoutParams(layoutParams);
                    bottomLayout.requestLayout();
                    // tab layout遮蔽
                    if (all) {
                        tabOverlay.setVisibility(View.VISIBLE);
                    } else {
                        tabOverlay.setVisibility(View.GONE);
                    }
                    // updateTabVisibility runs only once the register-money amount has arrived.
                    // Until then, the live-end button and banner keep whatever visibility they
                    // had.
                    if (!TextUtils.isEmpty(cashAdds)) {
                        updateTabVisibility(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 切换到预约tab告知刷新
        LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class).observe(this, this::refreshAppointmentState);
        // 扫码
        scanButton.setOnClickListener(AnchorHomeFragment.this::onScanClick);
        searchLayout.setOnClickListener(AnchorHomeFragment.this::onSearchClick);
        // 用户登录
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // 显示预约提醒
                String uid = SpUtil.getString("key_appointment_not_red_" + LoginManager.getUid2());
                if (!TextUtils.isEmpty(uid)) {
                    appointmentBadge.setText(uid);
                    appointmentBadge.setVisibility(View.VISIBLE);
                }
                // 加载注册领钱
                if (viewModel != null) {
                    viewModel.loadRegisterMoneyActivities(false);
                }
            }
        });
        LiveEventBus.get("KEY_INTENT_H5_ACTIVITIES", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                LiveEndActivity.launch(getActivity(), matchHotsAnchor, cashAdds, false);
            }
        });
        // 登出
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent loginOutEvent) {
                // 保存提示
                SpUtil.putString("key_appointment_not_red_" + LoginManager.getUid2(), appointmentBadge.getText().toString());
                // 清除提示
                appointmentBadge.setText("");
                appointmentBadge.setVisibility(View.GONE);
                // 可展示注册领钱
                registerMoneyShown = false;
            }
        });
        // 注册领钱
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                viewModel.loadRegisterMoneyActivities(false);
            }
        });
        // 分类数据
        viewModel.anchorGroupsResult.observe(this, new Observer<LiveDataResult<List<AnchorGroup>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AnchorGroup>> result) {
                // Loading is hidden for every result. A null result shows neither the tabs nor the
                // error page.
                hidePageLoading();
                if (result != null) {
                    if (result.isSuccessed()) {
                        showGroups(result.getData());
                    } else {
                        showPageError("网络出了小差，连接失败~");
                    }
                }
            }
        });
        // 搜索热词
        viewModel.searchPopularResult.observe(this, this::showSearchPopulars);
        // 用户注册领钱
        viewModel.registerActivitiesData.observe(this, new Observer<LiveDataResult<RegisterMoneyActivities>>() {
            @Override
            public void onChanged(LiveDataResult<RegisterMoneyActivities> result) {
                // Once registerMoneyShown is true, every later result is ignored, including the
                // cashAdds value, until the logout event resets the flag.
                if (registerMoneyShown) return;
                if (result.isSuccessed() && result.getData() != null) {
                    cashAdds = result.getData().getCashAdds();
                    // 未登录时标记注册领钱已展示
                    if (!LoginManager.isLogin() && result.getData().isShow()) {
                        registerMoneyShown = true;
                    }
                    updateTabVisibility(viewPager.getCurrentItem());
                } else {
                    // On failure only the live-end button is hidden. The banner keeps its current
                    // visibility.
                    liveEndButton.setVisibility(View.GONE);
                }
            }
        });
        viewModel.bannerData.observe(this, new Observer<LiveDataResult<List<CommonBannerInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommonBannerInfo>> result) {
                if (result.isSuccessed()) {
                    // The data is copied into a new list before it is handed to the adapter. It
                    // must be non-null on success, or the ArrayList constructor throws.
                    List<CommonBannerInfo> data = new ArrayList<>(result.getData());
                    advertisingAdapter.setNewData(data);
                    // The banner list opens at its last item.
                    bannerRecycler.scrollToPosition(data.size() - 1);
                }
            }
        });
        // 开关打开
        LiveEventBus.get("KEY_SwitchOpenEvent", SwitchOpenEvent.class).observe(this, new Observer<SwitchOpenEvent>() {
            @Override
            public void onChanged(SwitchOpenEvent switchOpenEvent) {
                showPromoGif();
            }
        });
        if (ChannelApkManager.getInstance().isSwitchOpenShown()) {
            showPromoGif();
        }
        LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof BaseAnchorFragment) {
                    // The key carries the current page's hashCode, so only the fragment showing
                    // now receives the event.
                    LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____" + fragment.hashCode(), Boolean.class).post(true);
                }
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof BaseAnchorFragment) {
                    LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____" + fragment.hashCode(), Boolean.class).post(true);
                }
            }

            @Override
            public void onTabSelect(int position) {

            }
        });
        // 未读数
        viewModel.unreadCountData.observe(this, new Observer<LiveDataResult<Integer>>() {
            @Override
            public void onChanged(LiveDataResult<Integer> result) {
                if (result.isSuccessed()) {
                    // The refresh GIF is visible only while the latest unread-count request
                    // succeeded.
                    gifBackground.setVisibility(View.VISIBLE);
                } else {
                    gifBackground.setVisibility(View.GONE);
                }
            }
        });
        // 通告
        viewModel.notificationData.observe(this, new Observer<LiveDataResult<List<Notification>>>() {
            @Override
            public void onChanged(LiveDataResult<List<Notification>> result) {
                if (result.isSuccessed()) {
                    if (notificationDialog == null || !notificationDialog.isShowing()) {//已有弹窗在显示时不再弹
                        notificationDialog = new NotificationDialog(result.getData());
                        notificationDialog.show(getFragmentManager());
                        notificationDialog.setListener(new NotificationDialog.OnReadFinishListener() {
                            @Override
                            public void onReadFinish(List<String> list) {
                                viewModel.markNotificationsRead(list);
                            }
                        });
                    }
                } else {
                    showToastMsgShort(result.getErrorMsg());
                }
            }
        });
        loadData();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (badgeRequestCode == requestCode) {
                // The text is cleared before it is stored, so the value saved under the current
                // uid is the empty string.
                appointmentBadge.setText("");
                appointmentBadge.setVisibility(View.GONE);
                SpUtil.putString("key_appointment_not_red_" + LoginManager.getUid2(), appointmentBadge.getText().toString());
            }
            // A resultCode of -1 is Activity.RESULT_OK. A null data intent throws here, and the
            // catch below only prints it.
            if (resultCode == -1 && requestCode == liveRequestCode) {
                String anchorId = data.getStringExtra("result_string");
                LiveParams params = new LiveParams();
                params.setAnchorId(anchorId);
                params.setFlag(131072);
                LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).post(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        LivePushManager.getInstance().stop();
        // Dialogs are dismissed before super.onDestroy. The unread timer is disposed after it and
        // set to null.
        Dialog dialog = registerMoneyDialog;
        if (dialog != null && dialog.isShowing()) {
            registerMoneyDialog.dismiss();
        }
        Dialog dialog1 = registerMoneyDialog1;
        if (dialog1 != null && dialog1.isShowing()) {
            registerMoneyDialog1.dismiss();
        }
        super.onDestroy();
        Disposable disposable = timerDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    public void onNetworkChanger(boolean connected) {
        LivePushManager.getInstance().setPushEnabled(connected);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This re-enables the buttons that onScanClick and the badge click disable when they leave
        // the page.
        scanButton.setEnabled(true);
        badgeLayout.setEnabled(true);
    }

    // 当前tab对应的fragment
    public Fragment getCurrentFragment() {
        // Returns null before the views exist or when the current item is outside the fragment
        // list.
        if (viewPager == null || fragments == null) return null;
        int currentTabIndex = viewPager.getCurrentItem();
        if (fragments.size() > currentTabIndex && currentTabIndex >= 0) {
            return fragments.get(currentTabIndex);
        }
        return null;
    }

    // 显示渠道gif
    private void showPromoGif() {
        boolean show = ChannelApkManager.getInstance().isShowAllowed();
        promoImage.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            Glide.with(this)
                    .asGif()
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // 自定义循环
                            resource.startFromFirstFrame();
                            // The GIF plays twice and is then left stopped.
                            resource.setLoopCount(2);//自定义循环次数
                            resource.stop();
                            // Returning false lets Glide still put the drawable into promoImage.
                            return false;
                        }
                    })
                    .load(R.drawable.e0l).into(promoImage);
        }
        // The click listener is set even when the image is hidden.
        promoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullApkDialogActivity.start(getActivity());
            }
        });
    }

    // 添加tab标签页面
    private void initTabs(List<AnchorGroup> groups) {
        if (groups == null)
            return;
        if (AnchorConfig.isAnchorFlagSeventh()) {
            // The "全部" tab is always added first, so it sits at index 0 whenever this flag is on.
            // Every titles.add here is paired with one fragments.add, because the pager shows
            // fragments[i] under the tab titled titles[i].
            titles.add("全部");
            fragments.add(AnchorRecommendFragment.newInstance());
        }
        Arrays.asList("14", "4", "67", "66", "68", "69", "58");
        // This keeps a reference to the caller's list itself, not a copy, so the blank group added
        // below also lands in the list passed to showGroups.
        this.groups = groups;
        for (AnchorGroup group : groups) {

            String groupId = group.getLiveGroupId();
            String groupName = group.getLiveGroupName();
            // A group with children always gets a PopularFragment, whatever its id. The id checks
            // below only apply to groups without children.
            if (group.getChildren() != null && !group.getChildren().isEmpty()) {
                titles.add(groupName);
                ArrayList<AnchorGroup> groups1 = new ArrayList<>();
                if (group.getChildren() != null) {
                    // This assumes getChildren() returns an ArrayList. Any other List type fails
                    // the cast with a ClassCastException.
                    groups1 = group.getChildren();
                }
                Fragment fragment = PopularFragment.newInstance(groups1);
                fragments.add(fragment);
            } else if ("1".equals(groupId)) {
                if (AnchorConfig.isAnchorFlagSixth()) {
                    titles.add(groupName);
                    fragments.add(AnchorMatchFrament.newInstance(groupId, groupName));
                }
            } else if ("2".equals(groupId)) {
                if (AnchorConfig.isAnchorFlagFourth()) {
                    titles.add(groupName);
                    fragments.add(AnchorMatchFrament.newInstance(groupId, groupName));
                }
            } else if ("7".equals(groupId)) {
                if (AnchorConfig.isAnchorFlagFifth()) {
                    titles.add(groupName);
                    fragments.add(AnchorMatchFrament.newInstance(groupId, groupName));
                }
            } else if ("5".equals(groupId)) {
                if (AnchorConfig.isAnchorFlagEighth()) {
                    titles.add(groupName);
                    fragments.add(AnchorMatchFrament.newInstance(groupId, groupName));
                }
            } else if ("3".equals(groupId)) {
                if (AnchorConfig.isAnchorFlagThird()) {
                    titles.add(groupName);
                    fragments.add(AnchorMatchFrament.newInstance(groupId, groupName));
                }
            } else {
                // Any group id not listed above always gets a tab. A non-empty tournament id
                // selects AnchorLiveFragment, and an empty one selects AnchorMatchFrament.
                titles.add(groupName);
                if (TextUtils.isEmpty(group.getTournamentId())) {
                    fragments.add(AnchorMatchFrament.newInstance(groupId, groupName));
                } else {
                    fragments.add(AnchorLiveFragment.newInstance(group.getTournamentId(), false, groupName));
                }
            }
        }
        if (AnchorConfig.isAnchorFlagSeventh()) {
            // Puts a blank group at the front of groups so that groups, titles and fragments all
            // begin with the "全部" entry when that tab is enabled. Without it, groups.get(position)
            // on page change would read the group one place ahead of the selected tab. It has to
            // run after the loop, because the loop walks the groups from the server.
            this.groups.add(0, new AnchorGroup());
        }
    }

    // 显示分类标签
    private void showGroups(List<AnchorGroup> list) {
        if (list != null) {
            initTabs(list);
            // doInThread does no work and returns an empty string. All tab setup happens in
            // doInUIThread, after initTabs has already filled titles and fragments.
            RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<AnchorGroup>, String>(list) {
                @Override
                public void doInUIThread(String s) {
                    int index;
                    // The first page shown is the "全部" tab when it exists, otherwise index 0.
                    if (titles != null && titles.contains("全部")) {
                        index = titles.indexOf("全部");
                    } else {
                        index = 0;
                    }
                    // titles and fragments must both be non-empty. With no groups and the "全部"
                    // flag off, the page shows "暂无数据" instead of an empty pager.
                    if (titles != null && titles.size() != 0 && fragments.size() != 0) {
                        pagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setCurrentItem(index);
                        tabLayout.setViewPager(viewPager, titles);
                        tabLayout.onPageSelected(index);
                        VibratorManager.INSTANCE.bindVibrate(tabLayout);
                        // Half a second after the adapter is set, the off-screen limit is raised
                        // to the page count, so every tab page then stays attached. For example, 8
                        // tabs gives a limit of 8.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setOffscreenPageLimit(fragments.size());
                            }
                        }, 500L);
                    } else {
                        showPageError("暂无数据");
                    }
                }

                @Override
                public String doInThread(List<AnchorGroup> groups) {
                    return "";
                }
            });
        } else {
            showPageError("暂无数据");
        }
    }

    // 初始加载
    private void loadData() {
        showPageLoading();
        viewModel.loadAnchorGroups();
        // 加载用户钱包
        if (LoginManager.isLogin()) {
            loadUserWealth();
        } else {
            // When logged out, this dialog is only created here. onDestroy dismisses it if it is
            // showing.
            registerMoneyDialog1 = new RegisterMoneyDialog1(mContext);
        }
        viewModel.loadSearchPopular();
        viewModel.loadRegisterMoneyActivities(true);
        viewModel.loadBanners();
        // The null check keeps repeated loadData calls, for example from the retry button, from
        // starting a second timer. The interval fires at once and then every 60 seconds until
        // onDestroy disposes it.
        if (timerDisposable == null) {
            timerDisposable = Observable.interval(0, 60
                    , TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            viewModel.loadUnreadCount();
                        }
                    });
        }
    }

    // 加载用户钱包
    private void loadUserWealth() {
        httpApi.getUserWealth(new LifecycleCallback<UserWealth>(getViewLifecycleOwner()) {
            @Override
            public void onSuccess(UserWealth data) {
                if (data != null) {
                    LoginManager.setUserWealth(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                showToastMsgLong(errorMsg);
            }
        });
    }

    private static void onSkinChanged(String event) {
    }

    //线路信息
    private static void onChannelInfo(LineServiceData2 info) {
        info.getEnabled().booleanValue();
    }

    // 刷新
    private void onRefreshClick(View view) {
        viewModel.loadNotifications();
    }

    // 切换到指定tab
    private void switchTabByName(String name) {
        if (TextUtils.isEmpty(pendingTabTitle)) return;
        if (titles != null && titles.contains(pendingTabTitle)) {
            int index = titles.indexOf(pendingTabTitle);
            if (index > -1) {
                tabLayout.onPageSelected(index);
                viewPager.setCurrentItem(index);
            }
        }
    }

    // 刷新预约提醒状态
    private void refreshAppointmentState(Intent data) {
        try {
            boolean state = data.getBooleanExtra("key_appointment_match_state", false);
            // The badge text is read back as the current count. A matching appointment adds one,
            // and anything else removes one. At zero or below, the badge is hidden and stored
            // empty, so 1 then a removal gives "", and 2 then an addition gives "3".
            int count = StringParser.parseInt(appointmentBadge.getText().toString());
            if (state) count++;
            else count--;
            if (count > 0) {
                appointmentBadge.setText(String.valueOf(count));
                appointmentBadge.setVisibility(View.VISIBLE);
            } else {
                appointmentBadge.setText("");
                appointmentBadge.setVisibility(View.GONE);
            }
            SpUtil.putString("key_appointment_not_red_" + LoginManager.getUid2(), appointmentBadge.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 扫码
    private void onScanClick(View view) {
        if (getActivity() == null) return;
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            if (FloatWindowManager.getInstance().isShowing()) {
                // A floating window that is showing is dismissed before the scan page opens.
                FloatWindowManager.getInstance().dismiss();
            }
            Intent intent = new Intent(getActivity(), UserMomentsActivity.class);
            startActivityForResult(intent, liveRequestCode);
            // Disabled until onResume, so a double tap does not start the scan activity twice.
            scanButton.setEnabled(false);
        } else {
            // Without camera permission, the scan page is not opened and a permission request with
            // code 1120 is made instead.
            EasyPermissions.requestPermissions(this, "扫码需要相机权限", 1120
                    , Manifest.permission.CAMERA);
        }
    }

    // 搜索
    private void onSearchClick(View view) {
        AbUsActivity.start(this);
    }

    // 搜索热词
    private void showSearchPopulars(LiveDataResult result) {
        if (result != null && result.isSuccessed()) {
            List data = (List) result.getData();
            // A failed or empty result keeps the previous words in the flipper.
            if (data != null && !data.isEmpty()) {
                searchPopulars = data;
                refreshSearchFlipper();
            }
        }
    }

    // 未登录
    private void gotoLogin() {
        ARouter.getInstance()
                .build("/USER/LoginRegisterActivity")
                .navigation(getActivity(), 3000);
    }

    private void refreshSearchFlipper() {
        if (searchPopulars == null || searchPopulars.size() <= 0) return;
        searchFlipper.removeAllViews();
        for (LiveSearchPopular popular : searchPopulars) {
            String word = popular.getContent();
            TextView tv = new TextView(getContext());
            tv.setHeight(-1);
            // The value 16 is Gravity.CENTER_VERTICAL.
            tv.setGravity(16);
            tv.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_668C98B4));
            tv.setText(word);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            searchFlipper.addView(tv);
        }
        // Only more than one word flips. A single word is shown still.
        if (searchPopulars.size() > 1) {
            searchFlipper.startFlipping();
        } else {
            searchFlipper.stopFlipping();
        }
    }

    // 背景
    private void refreshBackgrounds() {
        if (anchorApplyView != null) {
            anchorApplyView.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.e2f));
        }
        if (gifBackground != null) {
            gifBackground.setBackgroundResource(R.drawable.eq1);
        }
    }

    // 染色更新
    public void resetFlipperColors() {
        refreshBackgrounds();
        if (searchFlipper == null) return;
        int childCount = searchFlipper.getChildCount();
        if (childCount <= 0) return;
        for (int i = 0; i < childCount; i++) {
            View child = searchFlipper.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                tv.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_668C98B4));
            }
        }
    }

    // 标签引导页
    private void showTabGuide(int position) {
        guideShowing = true;
        View targetTabView = tabLayout.getTitleView(position);
        int[] location = new int[2];
        targetTabView.getLocationInWindow(location);
        // The highlight extends 15 dp left of the tab, 10 dp past its right edge, 8 dp above its
        // top and 24 dp below its top. If dpToPxInt(15) is 30, dpToPxInt(8) is 16, dpToPxInt(10)
        // is 20 and dpToPxInt(24) is 48, a 60 px wide tab at (100, 200) gives the rect (70, 184,
        // 180, 248).
        RectF highRectF = new RectF(location[0] - CommondUtil.dpToPxInt(15),
                location[1] - CommondUtil.dpToPxInt(8), location[0] + targetTabView.getWidth() + CommondUtil.dpToPxInt(10), location[1] + CommondUtil.dpToPxInt(24));
        NewbieGuide.with(this)
                .setLabel("anchor_guide1")
                .setShowCounts(0)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(highRectF, HighLight.Shape.ROUND_RECTANGLE, CommondUtil.dpToPxInt(5))
                        .setLayoutRes(R.layout.d6)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            layoutGuideView(location, view, controller);
                        }))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller controller) {
                        // guideShowing is set in showTabGuide and cleared on the first callback.
                        // The removal event is therefore posted at most once per guide shown.
                        if (!guideShowing) {
                            return;
                        }
                        guideShowing = false;
                        // 移除引导页
                        LiveEventBus.get("guide1_remove", String.class).post("欧冠");
                    }

                    @Override
                    public void onShowed(Controller controller) {
                    }
                })
                .show();
    }

    // 布局引导页
    private static void layoutGuideView(int[] location, View view, Controller controller) {
        ImageView arrowView = (ImageView) view.findViewById(R.id.erg);
        LinearLayout cjLayout = (LinearLayout) view.findViewById(R.id.er4);
        TextView closeView = (TextView) view.findViewById(R.id.erm);
        // The arrow sits at the tab's x, 20 dp below its top. The content block and the close text
        // are stacked under it using the heights of the views above them.
        arrowView.setX(location[0]);
        arrowView.setY(location[1] + CommondUtil.dpToPxInt(20));
        cjLayout.setY(location[1] + arrowView.getHeight() + CommondUtil.dpToPxInt(20));
        closeView.setY(location[1] + arrowView.getHeight() + cjLayout.getHeight() + CommondUtil.dpToPxInt(20));
    }

    // 注册领钱活动金额
    private String cashAdds;

    // 仅在“全部”标签显示按钮和广告
    private void updateTabVisibility(int position) {
        boolean showLiveEnd = false;
        // The live-end button and the banner are shown only on the "全部" tab, and both are hidden
        // when no such tab exists.
        if (titles != null && titles.contains("全部") && position == titles.indexOf("全部")) {
            showLiveEnd = true;
        }
        liveEndButton.setVisibility(showLiveEnd ? View.VISIBLE : View.GONE);
        bannerRecycler.setVisibility(showLiveEnd ? View.VISIBLE : View.GONE);
    }
}
