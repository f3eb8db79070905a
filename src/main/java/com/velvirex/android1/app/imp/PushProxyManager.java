/*
 * Delegates push setup, registration-ID posting and push-bundle forwarding to an IPushProxy. Each
 * call is guarded, so it does nothing when no delegate exists. The shared instance from
 * getInstance() loads its delegate by reflection from a class name, so this code holds no
 * compile-time reference to that class. A public constructor lets callers supply their own
 * delegate instead, outside the shared instance.
 */
package com.velvirex.android1.app.imp;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.velvirex.android.wrap.IPushProxy;

public class PushProxyManager implements IPushProxy {

    public static final String TAG = "PushProxyManager";

    /**
     * mPushProxy has no initializer, so it is always null here and the reflective lookup always
     * runs. If the lookup fails, the field stays null and every delegating method becomes a no-op.
     */
    private PushProxyManager() {
        if (mPushProxy == null) {
            mPushProxy = (IPushProxy) getPushProxyImpl();
        }
    }

    private IPushProxy mPushProxy;

    public PushProxyManager(IPushProxy pushProxy) {
        this.mPushProxy = pushProxy;
    }

    /**
     * Both a missing class and a failed no-arg construction are printed and turned into null
     * rather than thrown.
     */
    private Object getPushProxyImpl() {
        try {
            Class<?> cls = Class.forName("com.yb.jpush.push.impl.PushProxyImpl");
            try {
                return cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The nested holder class is initialized only on the first getInstance() call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class Holder {
        static final PushProxyManager INSTANCE = new PushProxyManager();
    }

    public static PushProxyManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void forwardBiz(Context context, Bundle bundle) {
        if (mPushProxy != null) {
            mPushProxy.forwardBiz(context, bundle);
        }
    }

    @Override
    public void init(Application application) {
        if (mPushProxy != null) {
            mPushProxy.init(application);
        }
    }

    @Override
    public void postJPRegistrationID() {
        if (mPushProxy != null) {
            mPushProxy.postJPRegistrationID();
        }
    }
}
