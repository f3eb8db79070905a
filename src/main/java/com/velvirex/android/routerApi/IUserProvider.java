/*
 * Declares an ARouter IProvider user service with two lookups by user id that answer a
 * LifecycleCallback with a String. It also has a bulk update from a list of key-value maps, a
 * LifecycleOwner setter, start-for-result launchers from an Activity or a Fragment, and logout.
 */
package com.velvirex.android.routerApi;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.velvirex.android.common.callback.LifecycleCallback;

import java.util.HashMap;
import java.util.List;

public interface IUserProvider extends IProvider {
    void fetchUser(String userId, LifecycleCallback<String> callback);
    void fetchUserInfo(String userId, LifecycleCallback<String> callback);
    void updateUsers(List<HashMap<String, Object>> users);
    void setLifecycleOwner(LifecycleOwner owner);
    void startActivityForResult(Activity activity, Intent intent, int requestCode);
    void launchForResult(Fragment fragment, Intent intent, int requestCode);
    void logout();
}
