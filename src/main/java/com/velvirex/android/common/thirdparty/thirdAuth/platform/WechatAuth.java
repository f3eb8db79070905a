/*
 * Runs a WeChat OpenSDK authorization-code login and reports the outcome to an AuthListener. The
 * constructor creates the SDK API and registers it with the app id from ShareManager. login then
 * sends a SendAuth request. The result reaches the caller only when the host passes the callback
 * intent to handleIntent, which parses the response and calls one listener method per response.
 * Every error reported here uses code 100.
 */
package com.velvirex.android.common.thirdparty.thirdAuth.platform;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.sharesdk.ShareManager;
import com.velvirex.android.common.thirdparty.thirdAuth.AuthInfo;
import com.velvirex.android.common.thirdparty.thirdAuth.AuthListener;
import com.velvirex.android7.loglib.Logan;

public class WechatAuth implements IAuth {

    private IWXAPI api;
    private AuthListener listener;

    public WechatAuth(Activity activity, AuthListener listener) {
        this.listener = listener;
        api = WXAPIFactory.createWXAPI(activity, ShareManager.INSTANCE.getWechatAppId(), false);
        api.registerApp(ShareManager.INSTANCE.getWechatAppId());
    }

    @Override
    public void handleIntent(Intent intent) {
        // With no listener there is nowhere to deliver a result, so the intent is not parsed at
        // all.
        if (null == this.listener) return;

        if (null == intent) {
            this.listener.onError(this.getPlatform(), 100, "授权失败");
        } else {
            // The SDK decodes the intent and calls back onReq for requests, which are only logged,
            // or onResp for responses.
            api.handleIntent(intent, new IWXAPIEventHandler() {
                @Override
                public void onReq(BaseReq req) {
                    if (null == req) return;
                    if (req instanceof SendAuth.Req) {
                        Logan.log("0xAuth/wechat", "type=" + req.getType());
                    }
                }

                @Override
                public void onResp(BaseResp resp) {
                    if (null == resp || !(resp instanceof SendAuth.Resp)) {
                        WechatAuth.this.listener.onError(WechatAuth.this.getPlatform(), 100, "授权失败");
                    } else {
                        // Outcome: type 1 with ERR_OK and a non-empty code is a success. Otherwise
                        // errCode -2 is a cancel and anything else is an error. For example,
                        // errCode ERR_OK with a type other than 1 falls through to the final error
                        // branch.
                        int type = resp.getType();
                        int errCode = resp.errCode;
                        String errMsg = DefaultV.string(resp.errStr);
                        SendAuth.Resp res = (SendAuth.Resp) resp;
                        Logan.log("0xAuth/wechat", "type=" + type + "errcode=" + errCode + "/msg=" + errMsg + "/state=" + DefaultV.string(res.state) + "/code=" + DefaultV.string(res.code));
                        // 类型 1 为授权登录的回应
                        if (resp.getType() == 1 && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                            String code = res.code;
                            // An OK response with a null or empty code is reported as an error,
                            // not a success.
                            if (TextUtils.isEmpty(code)) {
                                WechatAuth.this.listener.onError(WechatAuth.this.getPlatform(), 100, "授权失败");
                            } else {
                                final AuthInfo authInfo = new AuthInfo();
                                authInfo.setPlatform(WechatAuth.this.getPlatform());
                                // The same code is stored as both code and token, so a caller can
                                // read either.
                                authInfo.setCode(code);
                                authInfo.setToken(code);

                                WechatAuth.this.listener.onSuccess(WechatAuth.this.getPlatform(), authInfo);
                            }
                        } else if (resp.errCode == -2) {
                            WechatAuth.this.listener.onCancel(WechatAuth.this.getPlatform());
                        } else {
                            WechatAuth.this.listener.onError(WechatAuth.this.getPlatform(), 100, "授权失败");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void login() {
        if (null == this.api) {
            if (null != this.listener) {
                this.listener.onError(this.getPlatform(), 100, "授权失败");
            }
        } else {
            // Reports a separate not-installed message instead of sending a request when the
            // WeChat app is absent.
            if (!api.isWXAppInstalled()) {
                if (null != this.listener) {
                    this.listener.onError(this.getPlatform(), 100, "微信未安装");
                }
            } else {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // This fixed state comes back in the response and is only written to the log in
                // onResp; it is never compared.
                req.state = "wx_login";
                // Returns at once; the result arrives later through handleIntent.
                this.api.sendReq(req);
            }
        }
    }

    @Override
    public int getPlatform() {
        return 7;
    }
}
