/*
 * Router-registered user service, reached through IUserProvider. It wraps UserHttpApi calls and
 * handles logout. It also sends logged-out users to AboutAppActivity for a result. logout depends
 * on a LifecycleOwner given earlier through setLifecycleOwner, so that call must come first.
 */
package com.velvirex.android.user.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.routerApi.IUserProvider;
import com.velvirex.android.user.data.DeviceEntity;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.login.AboutAppActivity;

import java.util.HashMap;
import java.util.List;

@Route(path = "/USER/info_http_api_provider")
public class UserProvider implements IUserProvider{

    private UserHttpApi api = new UserHttpApi();
    private Context context;
    /**
     * Scopes the request started in logout. It stays null until setLifecycleOwner is called.
     */
    private LifecycleOwner lifecycleOwner;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void updateUsers(List<HashMap<String, Object>> deviceInfoList) {
        // Converts the device list to a DeviceEntity and only logs it.
        Log.e("tung", "sendDeviceReport:" + DeviceEntity.toEntity(deviceInfoList).toString());
    }

    @Override
    public void logout() {
        // Nothing happens unless the user is logged in and a lifecycle owner was set.
        if (LoginManager.isLogin()&&lifecycleOwner!=null) {
            // This starts a user-info request tied to the lifecycle owner. Both callbacks are
            // empty, so the result is ignored.
            api.getUserInfo(new LifecycleCallback<UserInfo>(lifecycleOwner) {
                @Override
                public void onSuccess(UserInfo data) {

                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            });
            // The followed-user cache is keyed by the uid as a string. It is cleared while
            // LoginManager still holds the uid, before logout runs.
            if(LoginManager.getUid2()!=0) {
                FollowedRepository.clear(LoginManager.getUid2() + "");
            }
            LoginManager.logout();
            // Logout is announced on the LiveEventBus key KEY_LogoutEvent.
            LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
        }
    }

    @Override
    public void fetchUserInfo(String userId, LifecycleCallback<String> callback) {
        // Delegates to getFormattedString. The result goes straight to the caller's callback.
        api.getFormattedString(userId,callback);
    }

    @Override
    public void launchForResult(Fragment fragment, Intent intent, int requestCode) {
        // This only acts for logged-out users with a non-null fragment. A null intent is replaced
        // by an empty one, and setClass replaces any target the intent already had.
        if(LoginManager.isLogin()){
            return;
        }
        if (null == fragment) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(fragment.getActivity(), AboutAppActivity.class);
        fragment.startActivityForResult(intent, requestCode);

    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    @Override
    public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if(LoginManager.isLogin()){
            return;
        }
        if (null == activity) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, AboutAppActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void fetchUser(String userId, LifecycleCallback<String> callback) {
        // Delegates to getAttentionStatus. The result goes straight to the caller's callback.
        this.api.getAttentionStatus(userId,callback);
    }
}
