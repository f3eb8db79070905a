/*
 * Drives a gift activity. loadGifts fetches the gift list for the banner link into giftsData,
 * tagged with the caller's RegisterTag. register redeems a reward into registerData, tagged with
 * the voucher type so an observer can tell which request answered. hasOpenableGift and
 * preloadGiftImages warm Glide's cache with gift images. setBannerInfo should come before
 * loadGifts; otherwise the link of an empty CommonBannerInfo is sent.
 */
package com.velvirex.android.main.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.itemdata.LoginGift;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;

import java.util.List;

public class LiveActivitesRegisterVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    public MutableLiveData<LiveDataResult<List<LoginGift>>> giftsData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> registerData = new MutableLiveData<>();
    /**
     * Default instance, replaced by setBannerInfo.
     */
    private CommonBannerInfo bannerInfo = new CommonBannerInfo();

    public LiveActivitesRegisterVM(@NonNull Application application) {
        super(application);
    }

    public void register(String id, String vouchersType) {
        api.getRedeemReward(id, vouchersType, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> rv = new LiveDataResult<>();
                rv.setSuccessData(data);
                // The tag is set on both success and failure, so the observer can always match the
                // reply.
                rv.setTag(vouchersType);
                registerData.setValue(rv);
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                LiveDataResult<String> rv = new LiveDataResult<>();
                rv.setTag(vouchersType);
                // An empty error message is replaced with a generic text meaning "network error,
                // please try again later".
                rv.setError(errCode, TextUtils.isEmpty(errMessage) ? "网络异常,请稍后再试" : errMessage);
                registerData.setValue(rv);
            }
        });
    }

    public void loadGifts(RegisterTag registerTag) {
        api.getLoginGiftList(bannerInfo.getLink(), new ScopeCallback<List<LoginGift>>(this) {
            @Override
            public void onSuccess(List<LoginGift> data) {
                // A null or empty list is reported as a failure with code -1 and an empty message.
                if (data != null && !data.isEmpty()) {
                    LiveDataResult<List<LoginGift>> rv = new LiveDataResult<>();
                    rv.setSuccessData(data);
                    rv.setTag(registerTag);
                    giftsData.setValue(rv);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                LiveDataResult<List<LoginGift>> lr = new LiveDataResult<>();
                lr.setError(errCode, errMessage);
                lr.setTag(registerTag);
                giftsData.setValue(lr);
            }
        });
    }

    /**
     * Walks the gifts in order, preloading images, and returns true at the first gift with status
     * 0; for example, statuses 1, 0, 1 preload the first two and return true. The endsWith("svg")
     * check also excludes ".svg" addresses. An exception from one gift is printed, and the loop
     * goes on.
     */
    public boolean hasOpenableGift(List<LoginGift> giftList) {
        boolean ifDialogShow = false;
        if (giftList != null && !giftList.isEmpty()) {//不为空才显示
            for (LoginGift g : giftList) {
                try {
                    String url = g.getAppOpenImg();
                    if (!TextUtils.isEmpty(url) && !url.endsWith(".svga") && !url.endsWith("svg")) {
                        if (getApplication() != null) {
                            // submit loads the bitmap without a target, only to fill the cache.
                            Glide.with(getApplication()).asBitmap().load(url).submit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (g.getStatus() == 0) {
                    ifDialogShow = true;
                    break;
                }
            }
        }
        return ifDialogShow;
    }

    /**
     * Unlike hasOpenableGift, this preloads only gifts with status 0, across the whole list.
     */
    public void preloadGiftImages(List<LoginGift> giftList) {
        if (giftList != null && !giftList.isEmpty()) {
            for (LoginGift g : giftList) {
                try {
                    String url = g.getAppOpenImg();
                    if (g.getStatus() == 0 && !TextUtils.isEmpty(url) && !url.endsWith(".svga") && !url.endsWith("svg")) {
                        if (getApplication() != null) {
                            Glide.with(getApplication()).asBitmap().load(url).submit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isLogin() {
        return LoginManager.getUserInfo() != null;
    }

    public void setBannerInfo(CommonBannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    /**
     * Travels with the gift result as its tag; enabled comes from the constructor, and pending is
     * not set anywhere in this code.
     */
    public static class RegisterTag {
        public boolean pending;
        public boolean enabled;

        public RegisterTag(boolean registerEnabled) {
            enabled = registerEnabled;
        }
    }
}
