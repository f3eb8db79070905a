/*
 * A process-wide singleton that fetches the logged-in user's profile and reports whether that user
 * is already an anchor. bindLifecycle records a page and clears it when that page is destroyed.
 * requestApplyInfo captures the page bound at call time, and a reply reaches the callback only
 * while that page is not destroyed. Logged-out users get false at once, without a request.
 */
package com.velvirex.android.ltty1.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.http.PersonalHttpApi;

/**
 * 主播申请前查询当前用户是否已是主播：结果为 true 表示已是主播。
 * 绑定的页面销毁后不再回调。
 */
public class AnchorApplyInfoHelper {

    /**
     * 查询结果
     */
    public interface OnCallback {
        void onResult(boolean result);

        void onError(String msg);
    }

    /**
     * Created eagerly, so the owner and the API object are shared by every caller in the process.
     */
    private static final AnchorApplyInfoHelper INSTANCE = new AnchorApplyInfoHelper();

    private final PersonalHttpApi personalApi = new PersonalHttpApi();
    private LifecycleOwner owner;

    private AnchorApplyInfoHelper() {
    }

    public static AnchorApplyInfoHelper getInstance() {
        return INSTANCE;
    }

    public void bindLifecycle(LifecycleOwner owner) {
        this.owner = owner;
        if (owner != null) {
            // Each bind adds a new observer. The check that this.owner == source ensures that an
            // earlier page's destruction does not clear a page bound after it.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && this.owner == source) {
                    this.owner = null;
                }
            });
        }
    }

    private boolean isOwnerAlive() {
        return isAlive(owner);
    }

    private static boolean isAlive(LifecycleOwner o) {
        // A null owner counts as alive, so requests made without a bound page always report back.
        return o == null || o.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    public void requestApplyInfo(OnCallback callback) {
        if (!LoginManager.isLogin()) {
            // Answered synchronously, before any network call.
            callback.onResult(false);
            return;
        }
        // Captured at call time. If owner were read at reply time, a destroyed page would already
        // have been reset to null, which counts as alive, and the callback would then run for a
        // dead page.
        final LifecycleOwner requestOwner = owner;
        personalApi.getAuthorInfo(String.valueOf(LoginManager.getUid2()), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                if (isAlive(requestOwner)) {
                    // A null profile is reported as not an anchor.
                    callback.onResult(data != null && data.isAnchor());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isAlive(requestOwner)) {
                    // Only the message is passed on; the error code is dropped.
                    callback.onError(msg);
                }
            }
        });
    }
}
