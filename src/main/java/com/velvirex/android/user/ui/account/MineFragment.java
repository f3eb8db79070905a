/*
 * Builds the account tab. initView finds the views and wires the shortcut grid, bindEvent attaches
 * click handlers, LiveData observers and event-bus subscriptions, and initData, loadOnResume and
 * onResume refresh the header. Header text, balance and badges come from the UserInfo cached in
 * LoginManager, and server callbacks store fresh data there and then redraw. Most actions check
 * LoginManager.isLogin first and otherwise open AboutAppActivity or the login route. Changing the
 * avatar runs from the picker dialog through camera or album, crop, onActivityResult and upload to
 * updateAvatarUrl, which posts the new URL. bindEvent uses views and objects assigned in initView,
 * so it must run after it.
 */
package com.velvirex.android.user.ui.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.base.recycler.header.CommonRefreshHeader;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.UserAnchor;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.UserWealth;
import com.velvirex.android.baselib.data.event.PhotoCameraUserIconBean;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.baselib.utils.FileProvider7;
import com.velvirex.android.baselib.utils.PhotoUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.baselib.widget.ScrollListenerView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.dialog.RecyclerViewDialog;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.widget.DialogInterface;
import com.velvirex.android.config.BaseConfig;
import com.velvirex.android.config.ConfigId;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.manager.CallbackWithStatus;
import com.velvirex.android.manager.ChannelInfoManager;
import com.velvirex.android.manager.RouteManager;
import com.velvirex.android.routerApi.IAnchorApplyProvider;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.Amount;
import com.velvirex.android.ltty.data.FileDataBean;
import com.velvirex.android.user.data.UpdateUserInfo;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.activity.AccInRecActivity;
import com.velvirex.android.user.ui.account.activity.AccInfoActivity;
import com.velvirex.android.user.ui.account.activity.AccSetNActivity;
import com.velvirex.android.user.ui.account.activity.ActivityCenterActivity;
import com.velvirex.android.user.ui.account.activity.ComCActivity;
import com.velvirex.android.user.ui.account.activity.FollowingListActivity;
import com.velvirex.android.user.ui.account.activity.LivePlaybackActivity;
import com.velvirex.android.user.ui.account.activity.MaintenanceActivity;
import com.velvirex.android.user.ui.account.activity.MessageListActivity;
import com.velvirex.android.user.ui.account.activity.QrCResActivity;
import com.velvirex.android.user.ui.account.activity.RegisterActivity;
import com.velvirex.android.user.ui.account.adapter.MineApplicationAdapter;
import com.velvirex.android.user.ui.login.AboutAppActivity;
import com.velvirex.android.user.ui.member.bean.MemberApplicationBean;
import com.velvirex.android.user.ui.member.bean.MemberLevelBean;
import com.velvirex.android.user.ui.member.vm.MemberVM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path, so other modules can build the fragment by route
 * instead of by class.
 */
@Route(path = "/USER$USER/AccountFragment")
public class MineFragment extends BaseFragment {
    /**
     * The two low codes go to requestPermissions. The 2000-range codes go to the camera, album and
     * crop starts and are matched again in onActivityResult. REQUEST_LOGIN_TYPE is used when the
     * login route is opened from the grid.
     */
    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_CODE_STORAGE = 1002;
    private static final int PHOTO_TAKE_CODE = 2000;
    private static final int REQUEST_SELECT_IMAGE = 2001;
    private static final int REQUEST_CODE_UPLOAD = 2002;
    private static final int REQUEST_LOGIN_TYPE = 3000;

    /**
     * Package-private so AvatarPickerCallback can re-enable it and read it through its fragment
     * field.
     */
    ImageView avatarView;
    private TextView nicknameView;
    private TextView signatureView;
    private TextView infoLayout;
    private LinearLayout serviceLayout;
    private LinearLayout balanceLayout;
    private TextView balanceView;
    private TextView integralView;
    private TextView followingCountView;
    private TextView fansCountView;
    private TextView fansCountClickView;
    private TextView unreadCountView;
    /**
     * Set from UserInfo.getUid in refreshUserInfoView, or to -1 when no user is cached.
     * loadUnreadCount treats any value of 0 or below as signed out and skips its request.
     */
    private long userId;
    /**
     * Output path returned by cropImage in steps 1 and 2 of handlePhotoResult. Step 3 reads it
     * back to find the file to upload, so it must keep its value between the crop start and the
     * crop result.
     */
    private String photoPath = "";
    /**
     * Camera target created in openCameraForAvatar and read back in handlePhotoResult step 2. Step
     * 3 replaces it with the cropped file before uploading.
     */
    private File photoFile = null;
    private View unreadBadgeView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created in initView. loadWalletAmount posts into it, and the observer in bindEvent copies
     * successful data into amount and the balance text.
     */
    public MutableLiveData<LiveDataResult<Amount>> amountLiveData = null;
    private RecyclerViewDialog recyclerViewDialog = null;
    private ImageView wealthLevelIcon;
    private ImageView memberLevelIcon;
    private ImageView settingsIcon;
    private FrameLayout overlayLayout;
    private IAnchorApplyProvider anchorApplyProvider;
    private MemberVM memberVM;
    private ScrollListenerView scrollListenerView;
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Balance source for MaintenanceActivity. refreshUserInfoView writes the cached balance times
     * 100 into it, and the amountLiveData observer replaces the whole object with the server
     * result.
     */
    private Amount amount = new Amount();
    private double currentBalance = 0;
    /**
     * Snapshot of ChannelInfoManager.isChannelEnabled, taken in initView and on each onResume. The
     * balance click handlers need both this snapshot and the live value to be true.
     */
    private boolean maintenanceEnabled = true;

    /**
     * Shows both fan-count views only when the stored anchor_fans_count_show flag is true, and an
     * unset flag counts as false. The null check skips the work if the views have not been found
     * yet.
     */
    private void refreshFansCountVisibility() {
        boolean isVisible = SpUtil.getBoolean("anchor_fans_count_show", false);
        if (fansCountView != null) {
            fansCountView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            fansCountClickView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The five data-model buttons bound in bindEvent each pass their own number, 1 to 5, to
     * openDataModelPage.
     */
    private void onDataModel1Click(View v) {
        openDataModelPage(1);
    }

    private void onDataModel2Click(View v) {
        openDataModelPage(2);
    }

    private void onDataModel3Click(View v) {
        openDataModelPage(3);
    }

    private void onDataModel4Click(View v) {
        openDataModelPage(4);
    }

    private void onDataModel5Click(View v) {
        openDataModelPage(5);
    }


    /**
     * Signed-out users are sent to the login route and no page opens. Otherwise a URL is chosen
     * from type and opened in WebActivity with the dynamic-title key.
     */
    private void openDataModelPage(int type) {
        if (!LoginManager.isLogin()) {
            ARouter.getInstance()
                   .build("/USER/LoginRegisterActivity")
                   .navigation();
            return;
        }
        // The starting URL depends on the debug flag. Types 1 to 5 all replace it with a page on
        // the H5_HOST domain, so it is kept only for a type outside that range.
        String url = !DebugUtils.isDebug()
                ? "https://h5.example/module/hdH5/h5/index.html#/pages/dataModel/dataModel?sid=36001800057"
                : "https://" + StringChartConstant.H5_HOST + ".com/module/hdH5/h5/index.html#/pages/dataModel/dataModel?sid=36001800057";
        // For example, type 3 builds the unusualModel page URL and type 5 the basketballData page
        // URL.
        switch (type) {
            case 1:
                url = "https://" + StringChartConstant.H5_HOST + ".com/module/hdH5/h5/index.html#/pages/dataModel/poisson";
                break;
            case 2:
                url = "https://" + StringChartConstant.H5_HOST + ".com/module/hdH5/h5/index.html#/pages/dataModel/bigData";
                break;
            case 3:
                url = "https://" + StringChartConstant.H5_HOST + ".com/module/hdH5/h5/index.html#/pages/dataModel/unusualModel";
                break;
            case 4:
                url = "https://" + StringChartConstant.H5_HOST + ".com/module/hdH5/h5/index.html#/pages/dataModel/diversityData";
                break;
            case 5:
                url = "https://" + StringChartConstant.H5_HOST + ".com/module/hdH5/h5/index.html#/pages/dataModel/basketballData";
                break;
        }
        WebActivity.launch(mContext, url, "key_dynaic_web_title", true, 0, "");
    }

    /**
     * Requests banners for client APP/H5 at position 26. It loads the first image into view uc7
     * with 24-pixel rounded corners, then gives uc7 an empty click listener and sets it to GONE.
     */
    private void loadBanner() {
        Map<String, String> params = new HashMap<>();
        params.put("client", "APP/H5");
        params.put("position", "26");
        userHttpApi.getBannerList(params, new ApiCallback<List<CommonBannerInfo>>() {
            @Override
            public void onSuccess(List<CommonBannerInfo> banners) {
                // A null or empty list leaves uc7 as it was. When there are several banners, only
                // the first one is used.
                if (banners != null && banners.size() > 0) {
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(24));
                    ImgLoadUtil.loadWithOptions(getContext(), banners.get(0).getImgUrl(), (ImageView) findViewById(R.id.uc7), 0, options, true);
                    findViewById(R.id.uc7).setOnClickListener(v -> {
                    });
                    findViewById(R.id.uc7).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Asks ChannelInfoManager for a channel URL and status. A status of 1 with a non-empty URL
     * opens that URL in WebActivity, and any other reply or a failure opens ComCActivity.
     */
    private void checkChannelStatus() {
        ChannelInfoManager.INSTANCE.requestChannelStatus(new CallbackWithStatus() {
            @Override
            public void onFailure(@Nullable Integer code, @Nullable String message) {
                // Toasts the server message, or the w1 string when the message is empty, before
                // opening ComCActivity.
                showToast(TextUtils.isEmpty(message)? AppUtils.getString(R.string.w1) : message);
                ComCActivity.Companion.start(getActivity());
            }

            @Override
            public void onSuccess(@Nullable String url, @Nullable Integer statuses) {
                // statuses is a nullable Integer, so it is null-checked before the unboxed
                // compare. For example, status 0, status 2 or a missing URL all fall to
                // ComCActivity.
                if (!StringUtils.isEmpty(url) && statuses != null && statuses == 1) {
                    WebActivity.launchWithOptions(getContext(),
                            url,
                            AppUtils.getString(R.string.ow),
                            true,
                            false, 1,
                            "");

                } else {
                    ComCActivity.Companion.start(getActivity());
                }
            }
        });
    }

    /**
     * Fetches the profile for LoginManager.getUid2 and fills the fan and following counts. If the
     * call fails, or no UserInfo is cached when it returns, both counts show 0.
     */
    private void loadFansAndFollowCount() {
        userHttpApi.getPersonalInfoByName(String.valueOf(LoginManager.getUid2()), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo personalInfo) {
                if (LoginManager.getUserInfo() != null) {
                    fansCountView.setText(String.valueOf(personalInfo.getFansCount()));
                    followingCountView.setText(String.valueOf(personalInfo.getFocusCount()));
                } else {
                    fansCountView.setText("0");
                    followingCountView.setText("0");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                fansCountView.setText("0");
                followingCountView.setText("0");
            }
        });
    }

    /**
     * Registers an empty result callback with anchorApplyProvider, which is assigned in initView.
     * It then fetches anchor data tied to the view lifecycle and stores it in LoginManager. A
     * failure leaves the stored anchor unchanged.
     */
    private void loadAnchorInfo() {
        anchorApplyProvider.registerCallback(new IAnchorApplyProvider.OnCallback() {
            @Override
            public void onResult(boolean isAnchor) {
            }
        });
        userHttpApi.getAnchorInfo(new LifecycleCallback<UserAnchor>(getViewLifecycleOwner()) {
            @Override
            public void onSuccess(UserAnchor anchor) {
                LoginManager.setUserAnchor(anchor);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Does nothing when signed out. Both outcomes redraw the wealth icon, and a null response
     * keeps whatever wealth was stored before.
     */
    private void loadUserWealth() {
        if (!LoginManager.isLogin()) return;
        userHttpApi.getUserWealth(new LifecycleCallback<UserWealth>(getViewLifecycleOwner()) {
            @Override
            public void onSuccess(UserWealth wealth) {
                if (wealth != null) {
                    LoginManager.setUserWealth(wealth);
                }
                refreshWealthLevelIcon();
            }

            @Override
            public void onFailed(int code, String msg) {
                refreshWealthLevelIcon();
            }
        });
    }

    /**
     * Redraws the header, avatar included, on a skin change. The event value is ignored.
     */
    private void onSkinChanged(String eventValue) {
        refreshUserInfoView(true);
    }

    /**
     * On the login event, starts the wealth, anchor and member-level requests, then redraws at
     * once from the cached UserInfo. The event payload itself is not read.
     */
    private void onUserLoggedIn(UserInfo userInfo) {
        loadUserWealth();
        loadAnchorInfo();
        memberVM.loadLevel();
        refreshUserInfoView(true);
    }

    private void onUserInfoUpdated(UpdateUserInfo userInfo) {
        refreshUserInfoView(true);
    }

    /**
     * Clears the cached wealth and anchor data before redrawing, so refreshWealthLevelIcon finds
     * no wealth and hides the wealth icon. The member icon is hidden directly.
     */
    private void onUserLoggedOut(LogoutEvent logoutEvent) {
        LoginManager.setUserWealth(null);
        LoginManager.setUserAnchor(null);
        refreshUserInfoView(true);
        memberLevelIcon.setVisibility(View.GONE);
    }

    /**
     * Called for each KEY_WALLET_COUNT event. A non-null Amount is wrapped as a successful
     * LiveDataResult and set on amountLiveData, and the bindEvent observer then updates amount and
     * the balance text. A null result or a failure changes nothing.
     */
    public void loadWalletAmount() {
        userHttpApi.getAmount(new LifecycleCallback<Amount>(this) {
            @Override
            public void onSuccess(Amount amount) {
                if (amount != null) {
                    LiveDataResult<Amount> liveData = new LiveDataResult<>();
                    liveData.setSuccessData(amount);
                    amountLiveData.setValue(liveData);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.eqx;
    }

    /**
     * Returning true means onResume redraws the header only after isLazyLoadFinish reports that
     * the lazy load has finished.
     */
    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * Runs from loadOnResume. When signed in with a cached UserInfo, it refetches that user and
     * starts the wealth, anchor, count, level and unread requests without waiting for each other.
     * Otherwise it only redraws from the cache.
     */
    private void refreshUserData() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (LoginManager.isLogin() && userInfo != null) {
            userHttpApi.getUserInfoById(userInfo.getUid(), new LifecycleCallback<UserInfo>(getViewLifecycleOwner()) {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // Stores the fresh user first, then redraws only while the fragment is active.
                    // Passing false keeps the current avatar image instead of reloading it. The
                    // try logs any exception instead of throwing it.
                    try {
                        LoginManager.setUserInfo(userInfo);
                        if (isActive()) {
                            refreshUserInfoView(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
            loadUserWealth();
            loadAnchorInfo();
            loadFansAndFollowCount();
            memberVM.loadLevel();
            loadUnreadCount();
        } else {
            refreshUserInfoView(false);
        }
    }

    /**
     * Returns early if the badge view was not found. userId comes from the last
     * refreshUserInfoView, and when it is -1 the counter shows 0 and the badge is hidden without a
     * request.
     */
    private void loadUnreadCount() {
        if (unreadBadgeView == null) return;
        if (userId <= 0) {
            unreadCountView.setText("0");
            ViewUtils.setVisibility(unreadBadgeView, View.GONE);
            return;
        }
        userHttpApi.getUnreadCount(new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // For example, a count of 3 shows 3 and the badge, and a count of 0 shows 0 and
                // hides the badge.
                unreadCountView.setText(count+"");
                unreadBadgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
                unreadCountView.setText("0");
                unreadBadgeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Appends a unit to a formatted holding. When the text contains 万, the last character is
     * dropped and the unit becomes 万张. For example, 1.5万 becomes 1.5万张 and 20 becomes 20张.
     */
    private void setHoldingText(String holding) {
        String unit = "张";
        if (holding.contains("万")) {
            holding = holding.substring(0, holding.length() - 1);
            unit = "万张";
        }
        integralView.setText(holding + unit);
    }

    /**
     * Looks up the views, sets up the shortcut grid and gets the anchor provider. memberVM is
     * fetched first because the grid adapter is built from its application list.
     */
    @Override
    protected void initView() {
        memberVM = getViewModel(MemberVM.class);
        refreshChannelEnabled();
        settingsIcon = (ImageView) findView(R.id.wf);
        memberLevelIcon = (ImageView) findView(R.id.uck);
        refreshLayout = (SmartRefreshLayout) findView(R.id.uc6);
        // Pull-to-refresh and load-more are both turned off, so the layout ignores pulls even
        // though a refresh header is attached below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        amountLiveData = new MutableLiveData<>();
        balanceLayout = (LinearLayout) findView(R.id.uc8);
        serviceLayout = (LinearLayout) findView(R.id.uc5);
        balanceView = (TextView) findView(R.id.ucx);
        integralView = (TextView) findView(R.id.uc9);
        // Placeholder text that refreshUserInfoView later replaces with values carrying a unit.
        balanceView.setText("0.0");
        integralView.setText("0.0");
        scrollListenerView = (ScrollListenerView) findView(R.id.uco);
        refreshLayout.setRefreshHeader(new CommonRefreshHeader(getActivity()));
        wealthLevelIcon = (ImageView) findView(R.id.ucw);
        avatarView = (ImageView) findView(R.id.r2k);
        infoLayout = (TextView) findView(R.id.xw);
        nicknameView = (TextView) findView(R.id.ucq);
        nicknameView.getPaint().setFakeBoldText(true);
        signatureView = (TextView) findView(R.id.r23);
        unreadBadgeView = findView(R.id.ucg);
        // View et2 is shown only when the stored riskFlag is false. An unset flag counts as true
        // and hides it.
        if (!SpUtil.getBoolean("riskFlag", true)) {
            findView(R.id.et2).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.et2).setVisibility(View.GONE);
        }
        // The settings icon wf is shown only when the registerEntry config is enabled.
        if (!BaseConfig.isEnabled(ConfigId.registerEntry())) {
            findView(R.id.wf).setVisibility(View.GONE);
        } else {
            findView(R.id.wf).setVisibility(View.VISIBLE);
        }
        RecyclerView applicationRV = (RecyclerView) findView(R.id.ucu);
        // A four-column grid, so items wrap every four entries, for example nine items fill three
        // rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        BaseQuickAdapter<MemberApplicationBean, BaseViewHolder> adapter = new MineApplicationAdapter(memberVM.getMemberApplications());
        applicationRV.setLayoutManager(layoutManager);
        applicationRV.setAdapter(adapter);
        // Dispatches on each item's id, not its position, so reordering the list does not change
        // what an item opens. Ids outside 0 to 12 do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object data;
                data = adapter.getItem(position);
                if (data instanceof MemberApplicationBean) {
                    switch (((MemberApplicationBean) data).getId()) {
                        // Most ids open AboutAppActivity when no one is signed in. Ids 3 and 5
                        // open the login route for a result instead, and ids 8 and 12 run without
                        // any login check.
                        case 0:
                            if (!LoginManager.isLogin()) {
                                openAboutApp();
                                return;
                            }
                            RouteManager.navigate(getActivity(), "/USER/MyMemberActivity");
                            break;
                        case 1:
                            if (!LoginManager.isLogin()) {
                                openAboutApp();
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setClass(getContext(), AccInfoActivity.class);
                            startActivity(intent);
                            break;
                        // When signed in, id 2 only detaches the anchor provider from the view
                        // lifecycle and opens no screen.
                        case 2:
                            if (LoginManager.isLogin()) {
                                anchorApplyProvider.detachLifecycle(getViewLifecycleOwner());
                            } else {
                                openAboutApp();
                            }
                            break;
                        // Ids 3 and 5 open the same collection list for the signed-in uid, with
                        // type 1 and type 2 respectively.
                        case 3:
                            if (!LoginManager.isLogin())
                                ARouter.getInstance()
                                       .build("/USER/LoginRegisterActivity")
                                       .navigation(getActivity(),REQUEST_LOGIN_TYPE);
                           else
                                ARouter.getInstance()
                                       .build("/USER/UserCollectionList")
                                       .withInt("type",1)
                                       .withLong("userId",LoginManager.getUid2())
                                       .navigation(getActivity());
                            break;
                        case 4:
                            if (!LoginManager.isLogin()) {
                                openAboutApp();
                                return;
                            }
                            Intent i = new Intent();
                            i.setClass(mContext, AccSetNActivity.class);
                            startActivity(i);
                            break;
                        case 5:
                            if (!LoginManager.isLogin())
                                ARouter.getInstance()
                                       .build("/USER/LoginRegisterActivity")
                                       .navigation(getActivity(),REQUEST_LOGIN_TYPE);
                           else
                                ARouter.getInstance()
                                .build("/USER/UserCollectionList")
                                       .withInt("type",2)
                                       .withLong("userId",LoginManager.getUid2())
                                       .navigation(getActivity());
                            break;
                        case 6:
                            if (!LoginManager.isLogin()) {
                                openAboutApp();
                                return;
                            }
                            ARouter.getInstance()
                                   .build("/LIVE/ArCSActivity")
                                   .navigation(getActivity());
                            break;
                        case 7:
                            if (!LoginManager.isLogin()) {
                                openAboutApp();
                                return;
                            }
                            Intent intent1 = new Intent();
                            intent1.setClass(getContext(), MessageListActivity.class);
                            startActivity(intent1);
                            break;
                        case 8:
                            LivePlaybackActivity.start(getActivity(), 1);
                            break;
                        case 9:
                            if (!LoginManager.isLogin()) {
                                openAboutApp();
                                return;
                            }
                            RouteManager.navigate(getActivity(), "/USER/PriMesActivity");
                            break;
                        case 10:
                            if (!LoginManager.isLogin()) {
                                openAboutApp();
                                return;
                            }
                            ARouter.getInstance()
                                   .build("/LIVE/MyBadgesActivity")
                                   .withInt("showType", 1)
                                   .navigation();
                            break;
                        case 11:
                            if (!LoginManager.isLogin()) {
                                openAboutApp();
                                return;
                            }
                            Intent intent2 = new Intent();
                            intent2.setClass(mContext, ActivityCenterActivity.class);
                            // Passes the userId last set by refreshUserInfoView.
                            intent2.putExtra("user_id", userId);
                            startActivity(intent2);
                            break;
                        case 12:
                            // Id 12 runs the channel check whatever the login state.
                            checkChannelStatus();
                            break;
                    }
                }
            }
        });
        // The null check skips attaching when ARouter returns no provider for the route.
        anchorApplyProvider = (IAnchorApplyProvider) ARouter.getInstance()
                                                              .build("/LIVE/AnchorApplyProvider")
                                                              .navigation();
        if (anchorApplyProvider != null) {
            anchorApplyProvider.attachLifecycle(this);
        }
        // These views are found here because bindEvent attaches handlers to them and would fail on
        // unassigned fields.
        followingCountView = (TextView) findViewById(R.id.e1b);
        fansCountView = (TextView) findViewById(R.id.tew);
        fansCountClickView = (TextView) findViewById(R.id.ucm);
        overlayLayout = (FrameLayout) findViewById(R.id.ov);
        fansCountView.setText("0");
        unreadCountView = (TextView) findViewById(R.id.ucl);
    }

    private void refreshChannelEnabled() {
        maintenanceEnabled = ChannelInfoManager.INSTANCE.isChannelEnabled();
    }

    /**
     * Every observer and event-bus subscription here uses this fragment as its lifecycle owner, so
     * they stop with it.
     */
    @Override
    protected void bindEvent() {
        findViewById(R.id.rxi).setOnClickListener(v -> onDataModel1Click(v));
        findViewById(R.id.rxy).setOnClickListener(v -> onDataModel2Click(v));
        findViewById(R.id.rxf).setOnClickListener(v -> onDataModel3Click(v));
        findViewById(R.id.rxd).setOnClickListener(v -> onDataModel4Click(v));
        findViewById(R.id.rxj).setOnClickListener(v -> onDataModel5Click(v));
        memberLevelIcon.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                if (!LoginManager.isLogin()) {
                    openAboutApp();
                    return;
                }
                RouteManager.navigate(getActivity(), "/USER/MyMemberActivity");
            }
        });
        // A successful result shows the member icon only when the memberLevel config is enabled,
        // then picks the level drawable. The try logs any exception thrown while reading the
        // result.
        memberVM.level.observe(this, new Observer<LiveDataResult<MemberLevelBean>>() {

            @Override
            public void onChanged(LiveDataResult<MemberLevelBean> levelBeanLiveDataResult) {
                try {
                    if (levelBeanLiveDataResult != null && levelBeanLiveDataResult.isSuccessed()) {
                        if (BaseConfig.isEnabled(ConfigId.memberLevel())) {
                            memberLevelIcon.setVisibility(View.VISIBLE);
                        } else {
                            memberLevelIcon.setVisibility(View.GONE);
                        }
                        // Levels 0 to 8 each have their own drawable, for example level 3 uses
                        // efu, while level 9 or -1 uses eff. The lookup by id uck finds the same
                        // view as memberLevelIcon.
                        switch (levelBeanLiveDataResult.getData().getCurrentLevel()) {
                            case 1:
                                ((ImageView) findView(R.id.uck)).setImageResource(R.drawable.ef0);
                                break;
                            case 2:
                                ((ImageView) findView(R.id.uck)).setImageResource(R.drawable.efa);
                                break;
                            case 3:
                                ((ImageView) findView(R.id.uck)).setImageResource(R.drawable.efu);
                                break;
                            case 4:
                                ((ImageView) findView(R.id.uck)).setImageResource(R.drawable.ef7);
                                break;
                            case 5:
                                ((ImageView) findView(R.id.uck)).setImageResource(R.drawable.efh);
                                break;
                            case 6:
                                ((ImageView) findView(R.id.uck)).setImageResource(R.drawable.efe);
                                break;
                            case 7:
                                ((ImageView) findView(R.id.uck)).setImageResource(R.drawable.efi);
                                break;
                            case 8:
                                ((ImageView) findView(R.id.uck)).setImageResource(R.drawable.efy);
                                break;
                            case 0:
                                ((ImageView) findView(R.id.uck)).setImageResource(R.drawable.ef9);
                                break;
                            default:
                                ((ImageView) findView(R.id.uck)).setImageResource(R.drawable.eff);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, s -> onSkinChanged(s));
        // A signed-in tap on the wealth icon opens the message list, the same screen as grid id 7.
        wealthLevelIcon.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (!LoginManager.isLogin()) {
                    openAboutApp();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(v.getContext(), MessageListActivity.class);
                startActivity(intent);
            }
        });
        // The nickname, the avatar and view ucs all open FollowingListActivity for the current
        // userId. The avatar tap does not open the picker dialog.
        nicknameView.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (!LoginManager.isLogin()) {
                    openAboutApp();
                    return;
                }
                FollowingListActivity.launch(getActivity(), String.valueOf(userId));
            }
        });
        avatarView.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (!LoginManager.isLogin()) {
                    openAboutApp();
                    return;
                }
                FollowingListActivity.launch(getActivity(), String.valueOf(userId));
            }
        });
        // Opens RegisterActivity with no login check, unlike most other handlers.
        settingsIcon.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, RegisterActivity.class);
                startActivity(intent);
            }
        });
        findView(R.id.ucs).setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (!LoginManager.isLogin()) {
                    openAboutApp();
                    return;
                }
                FollowingListActivity.launch(getActivity(), String.valueOf(userId));
            }
        });
        // The following count opens QrCResActivity in mode 1 and the fan count in mode 2, both for
        // getUid2.
        followingCountView.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (!LoginManager.isLogin()) {
                    openAboutApp();
                    return;
                }
                QrCResActivity.start(mContext, 1, 0, String.valueOf(LoginManager.getUid2()));
            }
        });
        // Label uc4 forwards its tap with performClick, so it shares the following count's login
        // check. Label ucm does the same for the fan count.
        findViewById(R.id.uc4).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                followingCountView.performClick();
            }
        });
        fansCountView.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (!LoginManager.isLogin()) {
                    openAboutApp();
                    return;
                }
                QrCResActivity.start(mContext, 2, 0, String.valueOf(LoginManager.getUid2()));
            }
        });
        findViewById(R.id.ucm).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                fansCountView.performClick();
            }
        });
        // A signed-in tap starts clearUnreadCount and opens AccInRecActivity at once, without
        // waiting for the clear to finish.
        unreadCountView.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (!LoginManager.isLogin()) {
                    openAboutApp();
                    return;
                }
                clearUnreadCount();
                Intent intent = new Intent();
                intent.setClass(mContext, AccInRecActivity.class);
                startActivity(intent);
            }
        });
        // ucl is unreadCountView, so this forwards to the handler above.
        findViewById(R.id.uc3).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                findView(R.id.ucl).performClick();
            }
        });
        // Checks the login first and the channel second. Signed-out users get AboutAppActivity,
        // and a disabled channel then ends the tap silently.
        balanceLayout.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (!LoginManager.isLogin()) {
                    openAboutApp();
                    return;
                }
                if (!ChannelInfoManager.INSTANCE.isChannelEnabled()) {
                    return;
                }
                if (maintenanceEnabled) {
                    // Before any wallet result arrives, amount holds the cached balance times 100.
                    // For example, a cached 12.5 is passed as 1250.0.
                    MaintenanceActivity.start(getActivity(), userId, amount == null ? 0.0 : amount.balance);
                }
            }
        });
        serviceLayout.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (!LoginManager.isLogin()) {
                    openAboutApp();
                    return;
                }
                RouterIntent.emptyAction(getActivity());
            }
        });
        findView(R.id.ucp).setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                checkChannelStatus();
            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, userInfo -> onUserLoggedIn(userInfo));
        LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class).observe(this, userInfo -> onUserInfoUpdated(userInfo));
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, onUserLoggedOut -> onUserLoggedOut(onUserLoggedOut));
        // Checks the channel before the login, so with the channel disabled even a signed-out tap
        // does nothing.
        findViewById(R.id.uca).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                if (!ChannelInfoManager.INSTANCE.isChannelEnabled()) {
                    return;
                }
                if (!LoginManager.isLogin()) {
                    openAboutApp();
                    return;
                }
                if (maintenanceEnabled) {
                    MaintenanceActivity.start(getActivity(), userId, amount == null ? 0.0 : amount.balance);
                }
            }
        });
        // Copies a successful wallet result into amount and shows its formatted balance. A failed
        // result leaves both unchanged, and the try logs any exception.
        amountLiveData.observe(this, new Observer<LiveDataResult<Amount>>() {

            @Override
            public void onChanged(LiveDataResult<Amount> result) {
                try {
                    if (result.isSuccessed()) {
                        amount = result.getData();
                        setBalanceText(StringUtils.formatNumber(String.valueOf(amount.getBalance())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only redraws the header. Unlike KEY_LogoutEvent, it does not clear the cached wealth or
        // anchor data.
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__SUB", String.class).observe(this, new Observer<String>() {

            @Override
            public void onChanged(String string) {
                refreshUserInfoView(true);
            }
        });
        LiveEventBus.get("KEY_WALLET_COUNT", String.class).observe(this, new Observer<String>() {

            @Override
            public void onChanged(String string) {
                loadWalletAmount();
            }
        });
    }

    /**
     * First data load. It redraws from the cache, avatar included, before starting the requests,
     * so loadUnreadCount sees the current userId.
     */
    @Override
    protected void initData() {
        refreshUserInfoView(true);
        loadUserWealth();
        loadAnchorInfo();
        loadBanner();
        loadFansAndFollowCount();
        loadUnreadCount();
        memberVM.loadLevel();
    }

    /**
     * refreshUserData already loads the member level when signed in. This call loads it whatever
     * the login state.
     */
    @Override
    protected void loadOnResume() {
        refreshUserData();
        memberVM.loadLevel();
    }

    private void applyWindowStyle(int balance) {
        ((Activity) mContext).getWindow();
    }

    /**
     * Redraws the header from LoginManager's cached UserInfo and sets userId and the amount
     * balance that the balance clicks pass on. updateAvatar matters only when a user is cached,
     * because the signed-out branch always resets the avatar to the default drawable.
     */
    private void refreshUserInfoView(boolean updateAvatar) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo!= null) {
            infoLayout.setVisibility(View.VISIBLE);
            userId = userInfo.getUid();
            nicknameView.setText(userInfo.getNickName());
            // The signature line is cleared for a signed-in user and shows the ecz text only when
            // signed out.
            signatureView.setText("");
            if (updateAvatar) {
                ImgLoadUtil.loadAvatar(getContext(), userInfo.getImg(), avatarView, R.drawable.ewk);
            }
            setHoldingText(StringUtils.formatNumber(String.valueOf(userInfo.getIntegralAmount())));
            setBalanceText(StringUtils.formatNumber(String.valueOf(userInfo.getBalance())));
            // The balance string is parsed and multiplied by 100. For example, 12.5 stores 1250.0
            // and an empty string stores 0.0. Text that is not a number makes parseDouble throw.
            amount.setBalance(!TextUtils.isEmpty(userInfo.getBalance()) ? Double
                    .parseDouble(userInfo.getBalance()) * 100: 0.0);
        } else {
            infoLayout.setVisibility(View.GONE);
            // -1 marks that no user is cached, so loadUnreadCount skips its request.
            userId = -1;
            setHoldingText("0.00");
            setBalanceText("0.00");
            amount.setBalance(0);
            memberLevelIcon.setVisibility(View.GONE);
            nicknameView.setText(AppUtils.getString(R.string.ecc));
            signatureView.setText(AppUtils.getString(R.string.ecz));
            avatarView.setImageResource(R.drawable.ewk);
            fansCountView.setText("0");
            followingCountView.setText("0");
            unreadCountView.setText("0");
            unreadBadgeView.setVisibility(View.GONE);
        }
        // Runs in both branches so the wealth icon always matches LoginManager's cached wealth.
        refreshWealthLevelIcon();
    }

    /**
     * Hides the icon when no wealth is cached, its level is 0 or its image URL is empty. Otherwise
     * it loads the image and shows the icon.
     */
    private void refreshWealthLevelIcon() {
        UserWealth wealth = LoginManager.getUserWealth();
        if (wealth == null || wealth.getWealthLevel()==0 || TextUtils.isEmpty(wealth
                .getWealthLevelImg())) {
            wealthLevelIcon.setVisibility(View.GONE);
        } else {
            ImgLoadUtil.loadImage(getContext(), wealth.getWealthLevelImg(), wealthLevelIcon);
            wealthLevelIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same 万 handling as setHoldingText with the 个 unit. For example, 3.2万 becomes 3.2万个
     * and 800 becomes 800个.
     */
    private void setBalanceText(String balance) {
        String unit = "个";
        if (balance.contains("万")) {
            balance = balance.substring(0, balance.length() - 1);
            unit = "万个";
        }
        balanceView.setText(balance + unit);
    }

    /**
     * Called by AvatarPickerCallback on a true reply. Position 0 starts the camera path and
     * position 1 the album. The dialog is kept in a field so the item listener can dismiss it
     * first.
     */
    final void showAvatarPickerDialog() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.mx));
        items.add(getString(R.string.m5));
        recyclerViewDialog = new RecyclerViewDialog(mContext, items);
        recyclerViewDialog.setOnItemClickListener(new DialogInterface<String>() {

            @Override
            public void onItemClick(String item, int position) {
                recyclerViewDialog.dismiss();
                switch (position) {
                    case 0:
                        openCameraForAvatar();
                        break;
                    case 1:
                        // The album needs write-storage permission. If it is missing, both storage
                        // permissions are requested under REQUEST_CODE_STORAGE and this tap ends
                        // without opening the album.
                        if (android.content.pm.PackageManager.PERMISSION_GRANTED != ContextCompat
                                .checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
                            return;
                        }
                        PhotoUtils.INSTANCE.openAlbum(MineFragment.this, REQUEST_SELECT_IMAGE);
                        break;
                }
            }
        });
        recyclerViewDialog.show();
    }

    /**
     * Checks the camera permission and then the storage permissions. Each call requests at most
     * one missing group and returns without taking a photo, so the photo starts only once both are
     * granted.
     */
    private void openCameraForAvatar() {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity
                (), Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            return;
        }
        if (PackageManager.PERMISSION_GRANTED != ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
            return;
        }
        PhotoUtils photoUtils = PhotoUtils.INSTANCE;
        // Returns silently when PhotoUtils reports no usable SD card.
        if(!photoUtils.isSdCardAvailable()){
            return;
        }
        File file = new File(photoUtils.getPhotoDir());
        if (!file.exists()) {
            // mkdir creates only the last level of the path, not any missing parent directories.
            file.mkdir();
        }
        // The file is named by System.currentTimeMillis plus .png, so photos taken in different
        // milliseconds get different names.
        photoFile = new File(file, System.currentTimeMillis() + ".png");
        // The camera gets a FileProvider URI, while photoFile keeps the real path for
        // handlePhotoResult step 2.
        Uri uri = FileProvider7.INSTANCE.getUriForFile(getActivity(), photoFile);
        photoUtils.takePhotoFromFragment(this, getActivity(), uri, PHOTO_TAKE_CODE);
    }

    /**
     * Opens AboutAppActivity. Most handlers call it in place of their action when no one is signed
     * in.
     */
    private void openAboutApp() {
        Intent intent = new Intent(getContext(), AboutAppActivity.class);
        startActivity(intent);
    }

    /**
     * Hides the unread badge and resets the counter once the server call succeeds.
     */
    private void clearUnreadCount() {
        // The response body is ignored. A failure leaves the badge and counter as they were.
        userHttpApi.getServiceInfo(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                unreadBadgeView.setVisibility(View.GONE);
                unreadCountView.setText("0");
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Advances the avatar flow by bean.photo_or_camera. Step 1 crops the album file at
     * bean.pathStr and step 2 crops the camera file, and both store the crop output in photoPath.
     * Step 3 uploads that output only if it exists, and other values do nothing.
     */
    void handlePhotoResult(PhotoCameraUserIconBean bean) {
        switch (bean.photo_or_camera) {
            case 1:
                photoPath = PhotoUtils.INSTANCE.cropImage(MineFragment.this, getActivity(), bean.pathStr, REQUEST_CODE_UPLOAD);
                break;
            case 2:
                String path = photoFile.getAbsolutePath();
                photoPath = PhotoUtils.INSTANCE.cropImage(MineFragment.this, getActivity(), path, REQUEST_CODE_UPLOAD);
                break;
            case 3:
                photoFile = new File(photoPath);
                if (photoFile.exists()) {
                    uploadAvatarFile(photoFile);
                }
                break;
        }
    }

    /**
     * Offline, it toasts eo. Signed out, it returns silently. Otherwise it uploads with type
     * argument 1 behind a loading dialog.
     */
    private void uploadAvatarFile(File file) {
        if (!NetWorkUtils.isConnected()) {
            ToastUtils.showShort(R.string.eo);
            return;
        }
        if (!LoginManager.isLogin()) return;
        showDialogLoading("上传中…");
        userHttpApi.uploadFile(file, "1", new LifecycleCallback<FileDataBean>(MineFragment.this) {
            @Override
            public void onSuccess(FileDataBean result) {
                // Both callbacks return early once the activity is gone or finishing, so no dialog
                // or view is touched after that.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The loading dialog is hidden before updateAvatarUrl starts its own request.
                hideDialogLoading();
                updateAvatarUrl(result.getImgUrl());
            }

            @Override
            public void onFailed(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideDialogLoading();
                showToastMsgShort(msg);
            }
        });
    }

    /**
     * Saves the URL as headImg. On success it shows the new image, writes it into the cached
     * UserInfo, toasts, and posts two events so other screens redraw.
     */
    void updateAvatarUrl(String avatarUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("headImg", avatarUrl);
        userHttpApi.getUserStringQuery(params, new LifecycleCallback<String>(MineFragment.this) {
            @Override
            public void onSuccess(String result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideDialogLoading();
                ImgLoadUtil.loadImageWithPlaceholder(mContext, avatarUrl, avatarView, R.drawable.ewk);
                UserInfo currentInfo = LoginManager.getUserInfo();
                if (currentInfo!= null) {
                    currentInfo.setImg(avatarUrl);
                    LoginManager.setUserInfo(currentInfo);
                }
                showToastMsgShort(getString(R.string.my));
                // This post also reaches this fragment's own KEY_UpdateUserInfo observer, which
                // redraws the header with the avatar.
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(4, "", "", "", avatarUrl, ""));
                LiveEventBus.get("KEY_UserUpdateAvatar").post(avatarUrl);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideDialogLoading();
                showToastMsgShort(msg);
            }
        });
    }

    /**
     * Refreshes the channel snapshot and fan-count visibility on every resume. The header redraw
     * waits for the lazy load because enableLazyData returns true, and any exception from it is
     * logged instead of thrown.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyWindowStyle((int) currentBalance);
        refreshChannelEnabled();
        refreshFansCountVisibility();
        try {
            if (enableLazyData()) {
                if (isLazyLoadFinish()) {
                    refreshUserInfoView(true);
                }
            } else {
                refreshUserInfoView(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * resultCode is checked for the camera only. An album result with null data is dropped, and
     * every other exception is logged and shown as a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album URI is resolved to a file path and handled as step 1.
        if (requestCode == REQUEST_SELECT_IMAGE) {
            if (data == null) {
                return;
            }
            try {
                Uri uri = data.getData();
                String path = PhotoUtils.INSTANCE.getPathFromUri(getActivity(), uri);
                handlePhotoResult(new PhotoCameraUserIconBean(1, uri, path));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            // The camera result becomes step 2, which reads photoFile. The crop result becomes
            // step 3, which uploads only when a file exists at photoPath, so a crop that produced
            // no file uploads nothing.
            if (requestCode == PHOTO_TAKE_CODE && resultCode == Activity.RESULT_OK) {
                handlePhotoResult(new PhotoCameraUserIconBean(2, null, ""));
                return;
            }
            if (requestCode == REQUEST_CODE_UPLOAD) {
                handlePhotoResult(new PhotoCameraUserIconBean(3, null, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToastMsgShort(AppUtils.getString(R.string.h3));
        }
    }
}
