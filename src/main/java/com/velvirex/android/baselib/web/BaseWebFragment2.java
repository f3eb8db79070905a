/*
 * Hosts a configurable WebView page; the subclass supplies the WebView, progress bar and refresh
 * layout. onCreate reads the launch arguments into an Intent and fields, afterInitView turns off
 * refresh gestures and configures the WebView and its clients, and initData loads the url and sets
 * the title. The WebViewClient callbacks share the loadSucceeded, errorOccurred and pageFinished
 * flags to decide when to hide the loading state or show an error page. Subclasses change
 * behaviour through hooks for URL overriding, JS interface injection, page start and finish,
 * progress display and file chooser requests.
 */
package com.velvirex.android.baselib.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.base.fragment.BaseNavJavaFragment;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.utils.WebUtils;
import com.velvirex.android.common.utils.NetWorkUtils;

/**
 * 通用Web界面
 */

public abstract class BaseWebFragment2 extends BaseNavJavaFragment {
    private View backView;
    private String url = null;
    private String title = null;
    //当前页面Web界面是否成功加载
    private boolean loadSucceeded = false;
    /**
     * Set by every onReceivedError and cleared at each onPageFinished, so it only marks errors
     * seen since the last finish.
     */
    private boolean errorOccurred = false;
    /**
     * False from onPageStarted until onPageFinished; onReceivedError uses it to tell errors during
     * a load from errors that arrive afterwards.
     */
    private boolean pageFinished = false;
    /**
     * Arguments bundle copied into an Intent by initArguments; the back, app-bar and initData
     * checks read it, and setupWebView adds the load time to it before JS injection.
     */
    private Intent intent;
    /**
     * jsTypes and jsType are both read from the same KEY_WEB_JS_TYPE extra, so whichever type was
     * stored there, the other read yields null or -1.
     */
    protected int[] jsTypes = null;
    protected int jsType = -1;

    abstract WebView getWebView();

    abstract ProgressBar getProgressBar();

    abstract SmartRefreshLayout getRefreshLayout();

    /**
     * Checks the network first, then checks that the url field is non-empty; each failure shows
     * its own error page and returns false.
     */
    private boolean checkLoadable() {
        if (!NetWorkUtils.isNetworkAvailable()) {
            showPageError(getString(R.string.network_unavailable));
            return false;
        } else if (TextUtils.isEmpty(url)) {
            showPageError(getString(R.string.web_url_empty));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hook called for every navigation request; returning false lets the WebView load the URL
     * itself.
     */
    protected boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    protected void injectJsInterfaces(Intent intent, WebView webView) {

    }

    /**
     * Runs after onPageFinished has updated the shared flags, so loadSucceeded already reflects
     * this load; loading is hidden only on success, and failures are left to onReceivedError.
     */
    protected void onPageFinished2(WebView view, String url) {
        if (getWebView() != null) {
            getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (loadSucceeded) {
            hidePageLoading();
        }
    }

    protected boolean isProgressEnabled() {
        return true;
    }

    /**
     * When the progress bar is disabled, a loading state is shown in its place; with the bar
     * enabled, onProgressChanged gives the feedback instead.
     */
    protected void onPageStarted2(WebView view, String url, Bitmap favicon) {
        if (!isProgressEnabled()) {
            showPageLoading();
        }
    }

    /**
     * Defaults to true when the launch arguments carry no KEY_WEB_BACK extra.
     */
    protected boolean isBackEnabled() {
        return intent.getBooleanExtra(WebConstant.KEY_WEB_BACK, true);
    }

    /**
     * True when the current history entry has the same URL as the first entry, so back navigation
     * stops at the entry page even if the WebView could go back; for example, history A, B, A with
     * the current entry A returns true.
     */
    protected boolean isAtHistoryStart() {
        WebBackForwardList history = getWebView().copyBackForwardList();
        WebHistoryItem firstItem = history.getItemAtIndex(0);
        WebHistoryItem currentItem = history.getCurrentItem();
        String firstUrl = firstItem.getUrl();
        String currentUrl = currentItem.getUrl();
        return firstUrl.equals(currentUrl);
    }

    /**
     * 从 Bundle 转换到 Intent
     */
    private Intent bundleToIntent(Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    protected String getUrl() {
        return url;
    }

    private boolean isLoadedOrigin(Uri origin) {
        if (origin == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri base = Uri.parse(url);
        return equalsIgnoreCase(origin.getScheme(), base.getScheme())
                && equalsIgnoreCase(origin.getHost(), base.getHost())
                && origin.getPort() == base.getPort();
    }

    /**
     * A null first value never matches, even when the second value is also null.
     */
    private static boolean equalsIgnoreCase(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        final WebView webView = getWebView();
        // Returns quietly if the subclass has no WebView yet, which leaves the page unconfigured.
        if (webView == null) {
            return;
        }
        webView.setLongClickable(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // A page title is used only when no title was passed in the arguments.
                if (!TextUtils.isEmpty(view.getTitle()) && TextUtils.isEmpty(title)) {
                    setPageTitle(view.getTitle());
                }
                // The load counts as successful unless an error arrived since the previous finish;
                // resetting errorOccurred afterwards limits that error to one load.
                if (!errorOccurred) {
                    loadSucceeded = true;
                }
                errorOccurred = false;
                pageFinished = true;
                onPageFinished2(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                BaseWebFragment2.this.onPageStarted2(view, url, favicon);
                // Cleared after the hook runs, which marks a load in progress for onReceivedError.
                pageFinished = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors that occur during a load, or before any successful load, switch to the
                // failed state; errors after a finished, successful page leave that page shown.
                // The error page appears only when the network is also unavailable.
                errorOccurred = true;
                if (!pageFinished || !loadSucceeded) {
                    loadSucceeded = false;
                    hidePageLoading();
                    if (!NetWorkUtils.isNetworkAvailable()) {
                        showPageError(getString(R.string.web_load_failed));
                    }
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrl(view, request.getUrl().toString());
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // The requested resources are granted only to the same origin as the launch url;
                // every other origin is denied.
                if (isLoadedOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is ignored while the bar is disabled; at 100 the bar is hidden.
                if (isProgressEnabled()) {
                    getProgressBar().setProgress(newProgress);
                    if (newProgress >= 100) {
                        ViewUtils.INSTANCE.hide(getProgressBar());
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(BaseWebFragment2.this.title)) {
                    setPageTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the request is handled, so the hook must
                // later deliver a result to filePathCallback; the base hook does nothing.
                onShowFileChooser2(webView,filePathCallback);
                return true;
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes back only when the WebView can go back, the current page is not at the
                // first history URL, and back is enabled; otherwise it returns false so the host
                // handles the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        if (!isAtHistoryStart() && isBackEnabled()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        final WebSettings webSettings = webView.getSettings();
        // 启用JS
        webSettings.setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        // Stamped before injectJsInterfaces, so interfaces that receive the intent can read when
        // the load started.
        intent.putExtra(WebConstant.KEY_WEB_LOAD_URL_TIME,
                System.currentTimeMillis());
        injectJsInterfaces(intent, webView);

        webSettings.setAllowContentAccess(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(false);

        // The mixed content mode is set after the shared defaults, so this value is the one that
        // applies.
        WebUtils.applyDefaultSettings(webSettings);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        //允许cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }

    private void initArguments() {
        // Remote WebView debugging follows the app's debug flag.
        WebView.setWebContentsDebuggingEnabled(DebugUtils.isDebug());
        intent = bundleToIntent(getArguments());
        url = intent.getStringExtra(WebConstant.KEY_WEB_URL);
        title = intent.getStringExtra(WebConstant.KEY_WEB_TITLE);
        jsTypes = intent.getIntArrayExtra(WebConstant.KEY_WEB_JS_TYPE);
        jsType = intent.getIntExtra(WebConstant.KEY_WEB_JS_TYPE, -1);

    }

    @Override
    protected void finishHostActivity() {
        getHostActivity().finish();
    }

    @Override
    public boolean isAppBarVisible() {
        // Reads the same show-back extra that WebActivity writes, and defaults to visible.
        return intent.getBooleanExtra("KEY_WEB_SHOW_BACK", true);
    }

    @Override
    protected int getRightImageRes() {
        return 0;
    }


    @Override
    public void afterInitView() {
        ViewUtils.INSTANCE.setVisible(getProgressBar(), isProgressEnabled());
        // All refresh and overscroll gestures are turned off, so the refresh layout only wraps the
        // page.
        getRefreshLayout().setEnableOverScrollDrag(false);
        getRefreshLayout().setEnablePureScrollMode(false);
        getRefreshLayout().setEnableRefresh(false);
        getRefreshLayout().setEnableOverScrollBounce(false);
        getRefreshLayout().setEnableLoadMore(false);

        setupWebView();
    }

    @Override
    public void initData() {
        // The argument title is set after loading starts; page titles replace it only when it is
        // empty.
        loadUrl(url);
        setPageTitle(title);
        if (!intent.getBooleanExtra("KEY_WEB_SHOW_BACK", true) && backView != null) {
            backView = findView(R.id.back_view);
            applyStatusBarPadding(backView, true);
            setVisible(backView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are parsed before super.onCreate, so intent, url, title and JS types are ready
        // before the base class's creation steps and any view setup.
        initArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        // Detaches the WebView from its parent, stops loading and turns off JavaScript before the
        // fragment leaves its activity.
        final WebView webView = getWebView();
        final ViewParent parent = webView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            final ViewGroup parentView = (ViewGroup) parent;
            parentView.removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();
        super.onDetach();
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onPause() {

        // pauseTimers and resumeTimers act on all WebViews in the process, not only on this one.
        getWebView().pauseTimers();
        super.onPause();
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onResume() {
        super.onResume();
        getWebView().resumeTimers();
    }


    public void loadUrl(String url) {
        // checkLoadable tests the url field, not this argument, so a load also needs that field to
        // be non-empty.
        if (checkLoadable()) {
            getWebView().loadUrl(url);
        }
    }

    protected void onShowFileChooser2(WebView webView, ValueCallback<Uri[]> filePathCallback){

    }


}
