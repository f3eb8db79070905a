/*
 * Loads the data for an anchor home screen through LiveHttpApi and publishes each kind to its own
 * observable field: banners, anchor groups, popular searches, register-money activities,
 * notifications and the unread count. Every loader passes a ScopeCallback built with this view
 * model. Most loaders treat a null or empty success payload as a failure and call their own
 * onFailed, so observers get an error instead of an empty value. The package-private loading flag
 * is set by loadAnchorGroups and cleared by its callback and by AnchorCallback.
 * markNotificationsRead chains into loadUnreadCount.
 */
package com.velvirex.android.main.home.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.data.RegisterMoneyActivities;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.entity.Anchor;
import com.velvirex.android.baselib.data.live.data.entity.AnchorGroup;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchPopular;
import com.velvirex.android.baselib.data.live.data.entity.Notification;
import com.velvirex.android.baselib.data.live.data.entity.NotificationCount;
import com.velvirex.android.baselib.data.live.data.entity.NotificationEntity;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.config.anchor.AnchorConfig;
import com.velvirex.android7.loglib.Logan;

import java.util.List;

public class AnchorHomeVM extends BaseViewModel {
    private LiveHttpApi httpApi = new LiveHttpApi();
    public MutableLiveData<LiveDataResult<Anchor>> anchorResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<AnchorGroup>>> anchorGroupsResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<LiveSearchPopular>>> searchPopularResult = new MutableLiveData<>();
    public LiveDataWrap<RegisterMoneyActivities> registerActivitiesData = new LiveDataWrap<>();
    public LiveDataWrap<List<CommonBannerInfo>> bannerData = new LiveDataWrap<>();
    public LiveDataWrap<List<Notification>> notificationData = new LiveDataWrap<>();
    public LiveDataWrap<Integer> unreadCountData = new LiveDataWrap<>();

    public AnchorHomeVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The fixed argument "7" is passed to getBanners unchanged. The request returned by the API
     * goes to onScopeStart together with the callback.
     */
    public void loadBanners() {
        onScopeStart(httpApi.getBanners(
                "7"
                , new ScopeCallback<List<CommonBannerInfo>>(this) {
                    @Override
                    public void onSuccess(List<CommonBannerInfo> data) {
                        // An empty list is handled like a failure. It reaches onFailed(-1, ""), so
                        // bannerData gets code -1 and the fallback text instead of an empty list.
                        if (null != data && data.size() > 0) {
                            bannerData.setData(data);
                        } else {
                            onFailed(-1, "");
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // An empty errMsg is replaced with a fixed message. For example, the
                        // empty-list path arrives with "" and is published as (-1, fallback text).
                        bannerData.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络出了小差，连接失败~" : errMsg);
                    }
                }
        ));
    }

    /**
     * Package-private so the static nested AnchorCallback can reset it through its viewModel
     * reference. It stays true from a loadAnchorGroups call until one of the callbacks runs.
     */
    boolean loading;

    public void loadAnchorGroups() {
        loading = true;
        httpApi.getAnchorGroups(new ScopeCallback<List<AnchorGroup>>(this) {
            @Override
            public void onSuccess(List<AnchorGroup> data) {
                // The flag is cleared before branching so both outcomes reset it. On the null
                // branch onFailed clears it a second time, which has no further effect.
                loading = false;
                // Unlike banners, a non-null empty list counts as success here and is published as
                // success data.
                if (null != data) {
                    Logan.record("0xpre", "主播首页从网络获取成功");
                    LiveDataResult<List<AnchorGroup>> result = new LiveDataResult<>();
                    result.setSuccessData(data);
                    anchorGroupsResult.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                loading = false;
                LiveDataResult<List<AnchorGroup>> result = new LiveDataResult<>();
                // Each call builds a new LiveDataResult, so a failure replaces any earlier success
                // value held in anchorGroupsResult.
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                anchorGroupsResult.setValue(result);
            }
        });
    }

    public void loadSearchPopular(){
        onScopeStart(httpApi.getPopularSearch(
                new ScopeCallback<List<LiveSearchPopular>>(this){

                    @Override
                    public void onSuccess(List<LiveSearchPopular> data) {
                        // There is no null or empty check here, so a null payload is published as
                        // success data.
                        LiveDataResult<List<LiveSearchPopular>> result = new LiveDataResult<>();
                        result.setSuccessData(data);
                        searchPopularResult.setValue(result);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        LiveDataResult<List<LiveSearchPopular>> result = new LiveDataResult<>();
                        // errMsg is passed on as received, with no fallback text, unlike the other
                        // loaders.
                        result.setError(errCode,errMsg);
                        searchPopularResult.setValue(result);
                    }
                }
        ));
    }


    public void loadRegisterMoneyActivities(boolean show) {
        // When the flag is off the method returns without a request, and registerActivitiesData
        // receives no new value.
        if (!AnchorConfig.isAnchorFlagSecond()) {
            return;
        }
        httpApi.getRegisterMoneyActivities(new ScopeCallback<RegisterMoneyActivities>(this) {
            @Override
            public void onSuccess(RegisterMoneyActivities data) {
                if (null != data) {
                    LiveDataResult<RegisterMoneyActivities> result = new LiveDataResult<>();
                    // The caller's show argument is copied onto the returned object before
                    // publishing, so observers see it on the data.
                    data.setShow(show);
                    result.setSuccessData(data);
                    registerActivitiesData.setValue(result);
                } else {
                    // A null payload is reported with code 0 here, whereas the other loaders use
                    // -1.
                    onFailed(0, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<RegisterMoneyActivities> result = new LiveDataResult<>();
                RegisterMoneyActivities activities = new RegisterMoneyActivities();
                activities.setShow(false);
                // The published error carries the code and message exactly as they reached
                // onFailed.
                result.setError(errCode, errMsg);
                registerActivitiesData.setValue(result);
            }
        });
    }

    public void loadNotifications() {
        httpApi.getNotifications(new ScopeCallback<NotificationEntity>(this) {
            @Override
            public void onSuccess(NotificationEntity data) {
                // A null entity, a null list and an empty list all lead to the same error.
                if (null != data && null != data.getList() && !data.getList().isEmpty()) {
                    notificationData.setData(data.getList());
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // errCode and errMsg are ignored. Observers always see -1 and the fixed message,
                // whatever the cause.
                notificationData.setError(-1, "网络出了小差,连接失败~");
            }
        });
    }

    public void loadUnreadCount() {
        httpApi.getNotificationCount(new ScopeCallback<NotificationCount>(this) {
            @Override
            public void onSuccess(NotificationCount data) {
                // Only a positive count is published as data. For example, a server count of 0
                // goes through onFailed(-1, "") and is published as error (-1, ""), not as 0.
                if (null != data && data.getUnreadCount() > 0) {
                    unreadCountData.setData(data.getUnreadCount());
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The code is forced to -1, while the message passes through unchanged.
                unreadCountData.setError(-1, errMsg);
            }
        });
    }

    /**
     * Both outcomes call loadUnreadCount, so unreadCountData is refreshed whether or not marking
     * succeeds.
     */
    public void markNotificationsRead(List<String> ids) {
        httpApi.markNotificationRead(ids, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                //重新获取未读通知数量
                loadUnreadCount();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                //重新获取未读通知数量
                loadUnreadCount();
            }
        });
    }

    /**
     * A static callback that reaches the view model only through the viewModel field. That field
     * is never assigned here, so whoever creates the callback must set it before any result
     * arrives.
     */
    private static class AnchorCallback extends ScopeCallback<Anchor> {
        AnchorHomeVM viewModel;

        @Override // com.velvirex.android.common.callback.ScopeCallback
        public void onFailed(int code, String msg) {
            // Clears the flag that loadAnchorGroups sets, then publishes the error to
            // anchorResult. Empty messages get the same fallback text as the anchor-group loader.
            viewModel.loading = false;
            Logan.record("0xpre", "主播首页从网络获取失败");
            LiveDataResult<Anchor> liveDataResult = new LiveDataResult<>();
            liveDataResult.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
            viewModel.anchorResult.setValue(liveDataResult);
        }

        @Override // com.velvirex.android.common.callback.ScopeCallback
        public void onSuccess(Anchor anchor) {
            viewModel.loading = false;
            // A null anchor falls through to onFailed(-1, ""). It is published as code -1 with the
            // fallback message.
            if (anchor != null) {
                Logan.record("0xpre", "主播首页从网络获取成功");
                LiveDataResult<Anchor> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(anchor);
                viewModel.anchorResult.setValue(liveDataResult);
                return;
            }
            onFailed(-1, "");
        }

        /**
         * Passes null to the ScopeCallback constructor, whereas the anonymous callbacks in this
         * class pass the view model.
         */
        protected AnchorCallback() {
            super(null);
        }
    }
}
