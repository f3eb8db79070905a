/*
 * Adds a promotion layer below the live room's player: rotating ad banners and a lucky box, run by
 * LiveRoomAdvertisingManager and LuckyBoxManager, plus a reward button for a cash activity. initVM
 * reads the room parameters, initView builds both managers (the lucky box manager first, because
 * the ad manager receives it), and initData requests the activities. bindEvent forwards per-room
 * bus events to the managers: tab changes, login and logout, orientation, activity finish and live
 * status. The reward button appears only when the activity result has a non-empty cashAdds value
 * and the user has not closed it.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.RegisterMoneyActivities;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveActivitiesParam;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.activity.BaseLiveActivity;
import com.velvirex.android.main.liveroom.activity.ILiveProvider;
import com.velvirex.android.main.manager.LiveRoomAdvertisingManager;
import com.velvirex.android.main.manager.LuckyBoxManager;
import com.velvirex.android.main.manager.LucyBoxEventListener;
import com.velvirex.android.main.ui.activity.LiveEndActivity;
import com.velvirex.android.main.vm.AdvertisingVM;
import com.velvirex.android.main.vm.LivePromotionVM;

import java.lang.ref.WeakReference;

public class LivePromotionFragment extends BaseRefreshFragment {
    private LiveRoomParams roomParams;
    private LivePromotionVM promotionVM;
    private ViewGroup contentContainer;
    private RelativeLayout advertisingLayout;
    private FrameLayout rewardButton;
    private ImageView closeImage;
    /**
     * Once set by the close icon, updateRewardVisibility hides the button on every call; nothing
     * in this class clears it.
     */
    private boolean hiddenByUser = false;
    private LiveRoomAdvertisingManager advertisingManager;
    private LuckyBoxManager luckyBoxManager;
    /**
     * Comes from the latest successful activities result and is passed to LiveEndActivity when the
     * reward button is tapped.
     */
    private String cashAdds;

    @Override
    public void initVM() {
        promotionVM = getViewModel(LivePromotionVM.class);
        roomParams = ParamsUtil.getParams(getArguments(), LiveRoomParams.class);
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }
    }

    public static LivePromotionFragment newInstance(LiveRoomParams liveRoomParams) {
        LivePromotionFragment fragment = new LivePromotionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", liveRoomParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c1;
    }

    @Override
    protected void initView() {
        contentContainer = (ViewGroup) findViewById(R.id.e29);
        // The top padding equals the video height, so the promotion content starts below the
        // player.
        contentContainer.setPadding(contentContainer.getPaddingLeft(), roomParams.getVideoHeight(), contentContainer.getPaddingRight(), contentContainer.getPaddingBottom());
        advertisingLayout = (RelativeLayout) findViewById(R.id.er2);
        rewardButton = (FrameLayout) findViewById(R.id.e61);
        closeImage = (ImageView) findViewById(R.id.e6v);

        LiveActivitiesParam param = new LiveActivitiesParam();
        param.setAnchorId(roomParams.getAnchorId());
        AdvertisingVM advertisingVM = getViewModel(AdvertisingVM.class);

        // Built before advertisingManager because the ad manager takes it as a constructor
        // argument.
        luckyBoxManager = new LuckyBoxManager(getActivity(), this, luckyBoxListener);
        advertisingManager = new LiveRoomAdvertisingManager(getActivity(), advertisingVM, advertisingLayout, param, luckyBoxManager);
        if (luckyBoxManager != null) {
            // Gives the lucky box the current live state from the provider. After this, the status
            // bus only forwards changes to offline.
            luckyBoxManager.setLiveStatus(isLiveRunning());
        }
    }

    @Override
    protected void initData() {
        // The result arrives through promotionVM.activities, observed in bindEvent. The H5
        // activities result event also triggers this load.
        promotionVM.loadActivities();
    }

    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }

    @Override
    protected void bindEvent() {
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + roomParams.getLiveUUID(), String.class).observeSticky(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Empty tab names are ignored before setTab. On the chat tab ("聊天") the lucky-box
                // banner is added, and on the anchor tab ("主播") it is removed. In both cases the
                // banners show and refresh only if that tab's clicked flag is not set. Every other
                // tab hides the ad layout.
                if (TextUtils.isEmpty(s)) return;
                advertisingManager.setTab(s);
                if ("聊天".equals(s)) {
                    if (!advertisingManager.isChatClicked()) {
                        advertisingManager.addLuckyBoxBanner();
                        advertisingLayout.setVisibility(View.VISIBLE);
                        advertisingManager.refreshBanners();
                    } else {
                        advertisingLayout.setVisibility(View.GONE);
                    }
                } else if ("主播".equals(s)) {
                    if (!advertisingManager.isAnchorClicked()){
                        advertisingManager.removeLuckyBoxBanner();
                        advertisingLayout.setVisibility(View.VISIBLE);
                        advertisingManager.refreshBanners();
                    } else {
                        advertisingLayout.setVisibility(View.GONE);
                    }
                } else {
                    advertisingLayout.setVisibility(View.GONE);
                }
            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // After a login the ad manager resumes, and the lucky box learns the new login
                // state; logout below updates only the lucky box.
                advertisingManager.onResume(true);
                if (luckyBoxManager != null){
                    luckyBoxManager.onLoginStateChanged(true);
                }
            }
        });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                if (luckyBoxManager != null){
                    luckyBoxManager.onLoginStateChanged(false);
                }
            }
        });
        // The landscape flag goes to both managers on each orientation change of this room's
        // player.
        LiveEventBus.get("KEY_LIVE_PLAYER_ORIENTATION_CHANGE__" + roomParams.getLiveUUID(), Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLand) {
                if (advertisingManager != null){
                    advertisingManager.onPause(isLand);
                }
                if (luckyBoxManager != null){
                    luckyBoxManager.onOrientationChanged(isLand);
                }
            }
        });
        LiveEventBus.get("KEY_LIVE_ACTIVITY_FINISH__" + roomParams.getLiveUUID(), String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (luckyBoxManager != null){
                    luckyBoxManager.release();
                }
            }
        });
        LiveEventBus.get("KEY__LIVE_STATUS__" + roomParams.getLiveUUID(), Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLive) {
                // Only a change to offline is forwarded. A status of true is ignored, so live
                // state is otherwise set from the provider in initView.
                if (!isLive && luckyBoxManager != null){
                    luckyBoxManager.setLiveStatus(false);
                }
            }
        });

        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open LiveEndActivity with the anchor id and cashAdds. Others are
                // routed to the login screen with channel 1 and request code 3000.
                if (LoginManager.isLogin()) {
                    LiveEndActivity.launch(getActivity(), roomParams.getAnchorId(), cashAdds, true);
                } else {
                    ARouter.getInstance()
                            .build("/USER/LoginRegisterActivity")
                            .withInt("GO_USER_LOGIN_CHANNEL", 1)
                            .navigation(getActivity(), 3000);
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At this point hiddenByUser is still false, but passing true hides the button for
                // either cashAdds case. Setting the flag then keeps every later call hidden.
                updateRewardVisibility(true);
                hiddenByUser = true;
            }
        });

        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                promotionVM.loadActivities();
            }
        });

        promotionVM.activities.observe(this, new Observer<LiveDataResult<RegisterMoneyActivities>>() {
            @Override
            public void onChanged(LiveDataResult<RegisterMoneyActivities> result) {
                if (result.isSuccess() && result.getData() != null) {
                    cashAdds = result.getData().getCashAdds();
                    // Passing false shows the button when cashAdds is non-empty, unless the user
                    // has already closed it.
                    updateRewardVisibility(false);
                } else {
                    rewardButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private boolean isLiveRunning() {
        WeakReference<ILiveProvider> liveProviderRef = BaseLiveActivity.providers.get(roomParams.getLiveUUID());
        if (liveProviderRef != null && liveProviderRef.get() != null) {
            return liveProviderRef.get().isLive();
        }
        return false;
    }

    /**
     * The user's close overrides everything. Otherwise the button shows only when cashAdds is
     * non-empty and the argument is false.
     */
    private void updateRewardVisibility(Boolean isLive) {
        if (rewardButton != null) {
            if (hiddenByUser) {
                rewardButton.setVisibility(View.GONE);
                return;
            }
            if (!TextUtils.isEmpty(cashAdds)) {
                rewardButton.setVisibility(isLive ? View.GONE : View.VISIBLE);
            } else {
                rewardButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Failed lucky-box openings show errorMsg as a toast. Every outcome is posted as true or false
     * on the per-room lucky-box result event.
     */
    private final LucyBoxEventListener luckyBoxListener = new LucyBoxEventListener() {

        @Override
        public boolean isAnchorLive() {
            return isLiveRunning();
        }

        @Override
        public void onOpenResult(boolean result, String errorMsg) {
            if (result) {
                LiveEventBus.get("KEY_LIVE_OPEN_LUCKY_BOX_RESULT_" + roomParams.getLiveUUID(), Boolean.class).post(true);
            } else {
                showToastMsgShort(errorMsg);
                LiveEventBus.get("KEY_LIVE_OPEN_LUCKY_BOX_RESULT_" + roomParams.getLiveUUID(), Boolean.class).post(false);
            }
        }

        @Override
        public void onRunningChanged(boolean isRunning) {
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (advertisingManager != null) {
            // The managers are released together with the view. The lucky box may already have
            // been released by the activity-finish event.
            advertisingManager.destroyManagers();
        }
        if (luckyBoxManager != null) {
            luckyBoxManager.release();
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
