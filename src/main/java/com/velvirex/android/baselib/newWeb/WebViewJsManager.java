/*
 * Adds JavaScript bridge objects to a WebView, picking them by integer type codes.
 * injectInterfaces chooses which codes to use, and addInterface builds one object per code. Some
 * objects are created directly; others are fetched by ARouter path and cast to their provider
 * type. Each object is attached to the context and WebView and then registered under its own
 * getName().
 */
package com.velvirex.android.baselib.newWeb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.baselib.web.interact.CommonJsInterface;
import com.velvirex.android.baselib.web.interact.MainInteract;
import com.velvirex.android.baselib.web.provider.AnchorApplyJsProvider;
import com.velvirex.android.baselib.web.provider.RegisterActivitiesJsProvider;
import com.velvirex.android.baselib.web.provider.WalletJsProvider;

/**
 * JavaScript 接口管理
 * 负责向 WebView 注入 JS 接口（普通 Bridge 和 Provider 接口）
 */
public class WebViewJsManager {
    private final WebView webView;
    private final Context context;
    /**
     * When it has any entries, it takes priority over defaultInterfaceType; a null or empty array
     * falls back to that default.
     */
    private final int[] jsInterfaceTypes;
    /**
     * -1 means no default, which makes injectInterfaces add only the common bridge.
     */
    private final int defaultInterfaceType;

    public WebViewJsManager(WebView webView, Context context,
                            int[] jsInterfaceTypes, int defaultInterfaceType) {
        this.webView = webView;
        this.context = context;
        this.jsInterfaceTypes = jsInterfaceTypes;
        this.defaultInterfaceType = defaultInterfaceType;
    }

    /**
     * 添加普通 JS Bridge 接口（CommonJsInterface）
     */
    private void addCommonInterface() {
        CommonJsInterface webInterface = new CommonJsInterface();
        webInterface.attach(this.context, this.webView, null);
        this.webView.addJavascriptInterface(webInterface, webInterface.getName());
    }

    /**
     * 根据类型添加 JS 接口
     */
    @SuppressLint("JavascriptInterface")
    private void addInterface(int jsInterfaceType) {
        // Codes with no case here are skipped with no bridge added and no error.
        switch (jsInterfaceType) {
            case 201:
                addCommonInterface();
                return;
            case 204: {
                // The cast and attach assume the route resolves to this provider type; anything
                // else throws, and the exception is caught in injectInterfaces.
                AnchorApplyJsProvider jsProvider = (AnchorApplyJsProvider) ARouter.getInstance()
                        .build("/LIVE/AnchorApplyJsInterface").navigation();
                jsProvider.attach(this.context, this.webView);
                this.webView.addJavascriptInterface(jsProvider, jsProvider.getName());
                return;
            }
            case 205: {
                MainInteract mainInteract = new MainInteract();
                mainInteract.attach(this.context, this.webView);
                this.webView.addJavascriptInterface(mainInteract, mainInteract.getName());
                return;
            }
            case 206: {
                WalletJsProvider jsProvider = (WalletJsProvider) ARouter.getInstance()
                        .build("/USER/WalletJsInterface").navigation();
                jsProvider.attach(this.context, this.webView);
                this.webView.addJavascriptInterface(jsProvider, jsProvider.getName());
                return;
            }
            case 207: {
                RegisterActivitiesJsProvider jsProvider = (RegisterActivitiesJsProvider) ARouter.getInstance()
                        .build("/LIVE/RegisterActivitiesJsInterface").navigation();
                jsProvider.attach(this.context, this.webView);
                this.webView.addJavascriptInterface(jsProvider, jsProvider.getName());
                return;
            }
            default:
                return;
        }
    }

    /**
     * 向 WebView 注入 JS 接口
     * 如果 jsInterfaceTypes 指定了多个类型，逐一注入；
     * 否则按 defaultInterfaceType 注入，或降级为普通 Bridge
     */
    @SuppressLint("AddJavascriptInterface")
    public void injectInterfaces() {
        // The try covers the whole loop, so an exception at one type skips every later type in the
        // array; bridges added before it stay registered.
        try {
            // Example: {205, 206} adds MainInteract and then the wallet provider; an empty array
            // with a default of 204 adds only the anchor provider; an empty array with -1 adds
            // only the common bridge.
            if (this.jsInterfaceTypes != null && this.jsInterfaceTypes.length > 0) {
                for (int type : this.jsInterfaceTypes) {
                    addInterface(type);
                }
            } else if (this.defaultInterfaceType != -1) {
                addInterface(this.defaultInterfaceType);
            } else {
                addCommonInterface();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
