/*
 * Concrete web page fragment that inflates fragment_web_nav, supplies the WebView, progress bar
 * and refresh layout to BaseWebFragment2, and fills in its hooks. Navigation requests for a
 * payment scheme URL and for .apk files leave the WebView through view intents, while http links
 * load in place. JS interfaces are registered by numeric type codes taken from the launch
 * arguments. File chooser requests open a system image picker, whose result comes back through
 * onActivityResult to the stored WebView callback.
 */
package com.velvirex.android.baselib.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.StatusBarUtils;
import com.velvirex.android.baselib.web.interact.CommonJsInterface;
import com.velvirex.android.baselib.web.interact.MainInteract;
import com.velvirex.android.baselib.web.provider.AnchorApplyJsProvider;
import com.velvirex.android.baselib.web.provider.RegisterActivitiesJsProvider;
import com.velvirex.android.baselib.web.provider.WalletJsProvider;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;

import org.jetbrains.annotations.Nullable;

/**
 * @Description:外部页面通用界面
 * Web界面
 */
public class WebNavFragment2 extends BaseWebFragment2 {
    private WebView webView;
    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView webPlaceholderView;
    private View statusBarView;
    /**
     * Request code shared by openImageChooser and both result handlers; results with other codes
     * are ignored.
     */
    private final int requestCode = 1001;
    /**
     * Single-URI callback, used by onActivityResult only when no array callback is pending.
     */
    private ValueCallback<Uri> fileChooserCallback = null;
    /**
     * Array callback stored by onShowFileChooser2; it is cleared after one result, so each request
     * is answered once.
     */
    private ValueCallback<Uri[]> filePathCallbacks = null;

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != this.requestCode || filePathCallbacks == null) {
            return;
        }
        Uri[] uriRet = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                uriRet = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uriRet[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null) {
                uriRet = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallbacks.onReceiveValue(uriRet);
        filePathCallbacks = null;
    }


    private void openImageChooser() {
        // Asks for openable content limited to image MIME types and wraps it in a chooser; the
        // result returns to onActivityResult under requestCode.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), requestCode);
    }

    @Override
    protected void onShowFileChooser2(WebView view, ValueCallback<Uri[]> filePathCallback) {
        // Stores the callback before launching the picker, so onActivityResult can answer it.
        filePathCallbacks = filePathCallback;
        openImageChooser();
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        // Null views and empty URLs fall through to the WebView's own handling.
        if (view == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // The payment scheme and .apk checks run before the http check, so an http URL ending in
        // .apk goes to another app instead of loading here.
        if (url.startsWith("weixin://wap/pay?")) {
            //微信支付
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        if (url.endsWith(".apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            return true;
        }
        // Http and https URLs are loaded into this WebView explicitly and reported as handled; any
        // other scheme returns false and is left to the WebView.
        if (url.startsWith("http") || url.startsWith("https")) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }


    @SuppressLint("JavascriptInterface")
    void registerJsInterface(int jsType, WebView webView, Intent intent) {
        switch (jsType) {
            case 201:
                CommonJsInterface commonJsInterface = new CommonJsInterface();
                commonJsInterface.attachFragment(mContext, webView, this);
                webView.addJavascriptInterface(commonJsInterface, commonJsInterface.getName());
                break;
            case 204:
                AnchorApplyJsProvider man = (AnchorApplyJsProvider) ARouter.getInstance().build("/LIVE/AnchorApplyJsInterface").navigation();
                man.attach(mContext, webView);
                webView.addJavascriptInterface(man, man.getName());
                break;
            case 205:
                MainInteract mainInteract = new MainInteract();
                mainInteract.attach(mContext, webView);
                webView.addJavascriptInterface(mainInteract, mainInteract.getName());
                break;
            case 206:
                WalletJsProvider walletMan = (WalletJsProvider) ARouter.getInstance().build("/USER/WalletJsInterface").navigation();
                walletMan.attach(mContext, webView);
                webView.addJavascriptInterface(walletMan, walletMan.getName());
                break;
            case 207:
                RegisterActivitiesJsProvider registerClient = (RegisterActivitiesJsProvider) ARouter.getInstance().build("/LIVE/RegisterActivitiesJsInterface").navigation();
                registerClient.attach(mContext, webView);
                webView.addJavascriptInterface(registerClient, registerClient.getName());
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_web_nav;
    }


    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Retry clears the loading state and reruns initData, which checks the network and the url
        // again before reloading.
        webPlaceholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePageLoading();
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        progressBar = (ProgressBar) findView(R.id.web_progress_bar);
        this.webView = (WebView) this.findView(R.id.web_view);
        webPlaceholderView = (PlaceholderView) findView(R.id.web_placeholder);
        statusBarView = (View) findView(R.id.status_bar_view);
        refreshLayout = (SmartRefreshLayout) this.findView(R.id.refresh_layout);
        // The status bar view is made transparent, with light mode, only when it exists, the app
        // bar is visible and the base class reports a status bar view.
        if (statusBarView != null && isAppBarVisible()) {
            if (hasStatusBarView()) {
                statusBarView.setBackgroundColor(0x00000000);
                StatusBarUtils.INSTANCE.setStatusBarLightMode(getHostActivity(), true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (fileChooserCallback == null && filePathCallbacks == null) {
                return;
            }
            // Null when the pick was cancelled or returned no data; this value is only used for
            // the single-URI callback.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            // The array callback takes precedence; handleFileChooserResult clears it after
            // replying.
            if (filePathCallbacks != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(result);
                fileChooserCallback = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the status bar setup from initView on every resume.
        if (statusBarView != null && isAppBarVisible()) {
            if (hasStatusBarView()) {
                statusBarView.setBackgroundColor(0x00000000);
                StatusBarUtils.INSTANCE.setStatusBarLightMode(getHostActivity(), true);
            }
        }
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void injectJsInterfaces(Intent intent, WebView webView) {
        try {
            // A non-empty jsTypes array wins, and the single jsType is then skipped; -1 means no
            // single type was passed.
            if (jsTypes != null && jsTypes.length > 0) {
                for (int type : jsTypes) {
                    registerJsInterface(type, webView, intent);
                }
                return;
            }
            if (jsType != -1) {
                registerJsInterface(jsType, webView, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Nullable
    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public WebView getWebView() {
        return this.webView;
    }
}
