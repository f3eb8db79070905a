/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), a vendor sign-in service. The API it
 * makes talks to no WeChat app: it reports the app as not installed, sends nothing, and finds no
 * WeChat answer in the intents it is handed, so the app's sign-in takes its "not installed" and
 * "failed" branches.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new OfflineApi(appId);
    }

    private static final class OfflineApi implements IWXAPI {
        private String appId;

        OfflineApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // no WeChat app runs here, so no intent holds its answer and the handler is never called
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
