/*
 * Provides logout and a user-alias request as an ARouter service at "/USER/LoginHelper". logout
 * clears the stored followed data for the current uid, logs out through LoginManager and posts two
 * bus events. fetchData starts getUserAlias with the caller's callback and keeps the returned
 * disposable in a single CompositeDisposable.
 */
package com.velvirex.android.user.ui.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.user.service.UserHttpApi;

import io.reactivex.disposables.CompositeDisposable;

@Route(path = "/USER/LoginHelper")
public class LoginHelper implements IProvider {

    private Context context;
    private CompositeDisposable disposables = new CompositeDisposable();
    private UserHttpApi userHttpApi = new UserHttpApi();
    @Override
    public void init(Context context) {
        this.context = context;
    }

    public void logout() {
        // The uid is read before LoginManager.logout() runs; a uid of 0 skips the per-user
        // clearing.
        if (LoginManager.getUid2() != 0) {
            FollowedRepository.clearUserData(LoginManager.getUid2() + "");
        }
        LoginManager.logout();
        // Both events are posted only after LoginManager.logout() has returned.
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
    }

    public void fetchData(LifecycleCallback<String> responseCallback) {
        disposables.add(userHttpApi.getUserAlias(responseCallback));
    }
}
