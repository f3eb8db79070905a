/*
 * Routes the anchor application flow through the shared AnchorApplyInfoHelper singleton.
 * registerCallback reduces the helper's outcome to one boolean; an error is toasted and reported
 * as false. detachLifecycle uses the same check to choose a screen: a download page in the
 * browser, a creator-center web page, or theme selection. The Context stored by init is passed to
 * every ARouter navigation made here. createChatAdminManager only hands its arguments to a new
 * MatchChatAdminManager.
 */
package com.velvirex.android.main.anchor.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.player.util.ToastUtils;
import com.velvirex.android.base.event.IChatAdminManager;
import com.velvirex.android.base.event.LiveChatAdminEventListener;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.baselib.utils.utils.AnchorConstant;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.ltty1.helper.AnchorApplyInfoHelper;
import com.velvirex.android.main.manager.MatchChatAdminManager;
import com.velvirex.android.routerApi.IAnchorApplyProvider;
import com.velvirex.android.skin.ServiceSettingManager;

@Route(path = "/LIVE/AnchorApplyProvider")
public class AnchorApplyProvider implements IAnchorApplyProvider {

    /**
     * One LiveHttpApi instance is reused for every getApplyResult request made from
     * detachLifecycle.
     */
    private LiveHttpApi liveApi = new LiveHttpApi();

    /**
     * Set only by init, then used as the navigation context in openThemeSelect and
     * openCreatorCenter.
     */
    private Context context;
    @Override
    public void registerCallback(OnCallback callback) {
        // Each call starts a new helper request; the caller's callback receives the helper's
        // result unchanged, or false after the error message is toasted.
        AnchorApplyInfoHelper.getInstance().requestApplyInfo(new AnchorApplyInfoHelper.OnCallback() {
            @Override
            public void onResult(boolean result) {
                callback.onResult(result);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
                callback.onResult(false);
            }
        });
    }

    @Override
    public IChatAdminManager createChatAdminManager(FragmentActivity activity, LifecycleOwner owner, LiveRoomParams params, LiveChatAdminEventListener listener) {
        return new MatchChatAdminManager(activity, owner, params, listener);
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        AnchorApplyInfoHelper.getInstance().bindLifecycle(owner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner owner) {
        // A true result opens the download page in the browser; false asks the server for the
        // apply result and routes on the returned string.
        AnchorApplyInfoHelper.getInstance().requestApplyInfo(new AnchorApplyInfoHelper.OnCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    AppUtils.openBrowser(getLiveDownloadUrl());
                }else {
                    // The LifecycleCallback is bound to owner, so this request's callbacks follow
                    // that owner's lifecycle.
                    liveApi.getApplyResult(new LifecycleCallback<String>(owner) {
                        @Override
                        public void onFailed(int code, String msg) {
                            ToastUtils.show(TextUtils.isEmpty(msg) ? "网络出了小差，连接失败~" : msg);
                        }

                        @Override
                        public void onSuccess(String info) {
                            // An empty result string leads to the creator-center verification
                            // page; any non-empty string opens theme selection with isAnchor set
                            // to false.
                            if (TextUtils.isEmpty(info)) {
                                openCreatorCenter();
                            } else {
                                openThemeSelect(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }


    /**
     * Every environment branch builds the same value: the configured anchor-apply base URL with
     * livedownload.html appended.
     */
    private String getLiveDownloadUrl() {
        if (DebugUtils.isDevEnv()) {
            return ServiceSettingManager.getInstance().getAnchorApplyUrl() + "livedownload.html";
        } else if (DebugUtils.isTestEnv()) {
            return ServiceSettingManager.getInstance().getAnchorApplyUrl() + "livedownload.html";
        } else if (DebugUtils.isPreEnv()) {
            return ServiceSettingManager.getInstance().getAnchorApplyUrl() + "livedownload.html";
        } else {
            return ServiceSettingManager.getInstance().getAnchorApplyUrl() + "livedownload.html";
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    private void openThemeSelect(boolean isFromPending) {
        // isFromPending is passed as the isAnchor extra; the only caller here passes false.
        ARouter.getInstance().build("/LIVE/ThemeSelectActivity").withBoolean("isAnchor", isFromPending).navigation(context);
    }

    private void openCreatorCenter(){
        // Opens the web screen with the H5 base URL joined to the pending-anchor path, a fixed
        // title, and JS type 204.
        ARouter.getInstance().build("/LIVE/CreatorCenterActivity")
                .withString("KEY_WEB_URL",BaseHttpApi.getH5url() + AnchorConstant.getPendingAnchorUrl())
                .withString("KEY_WEB_TITLE","认证信息")
                .withInt("KEY_WEB_JS_TYPE", 204)
                .navigation(context);
    }
}
