/*
 * Declares an ARouter IProvider service contract. Callers attach and detach a LifecycleOwner and
 * register an OnCallback that receives a boolean result. They can also have it build an
 * IChatAdminManager from an activity, a lifecycle owner, LiveRoomParams and an event listener.
 */
package com.velvirex.android.routerApi;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.velvirex.android.base.event.IChatAdminManager;
import com.velvirex.android.base.event.LiveChatAdminEventListener;
import com.velvirex.android.launcher.entity.LiveRoomParams;

public interface IAnchorApplyProvider extends IProvider {
    interface OnCallback {
        void onResult(boolean isAnchor);
    }

    void attachLifecycle(LifecycleOwner owner);
    void detachLifecycle(LifecycleOwner owner);
    void registerCallback(OnCallback callback);

    IChatAdminManager createChatAdminManager(FragmentActivity activity, LifecycleOwner lifecycleOwner,
                                             LiveRoomParams params,
                                             LiveChatAdminEventListener listener);
}
