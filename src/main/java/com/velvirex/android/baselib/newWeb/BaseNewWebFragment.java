/*
 * Abstract fragment that hosts a WebView page whose URL, title, back behavior, right text and JS
 * interface types come from fragment arguments. onCreate parses the arguments, afterInitView wires
 * the progress bar, refresh layout and WebView clients, and initData loads the URL; subclasses
 * supply the WebView, progress bar and refresh layout. The WebViewClient callbacks drive the
 * shared loading, loaded, finished and errorOccurred flags, which decide when the loading view and
 * error pages appear. Night mode adds a theme query parameter and injects a style script once a
 * page finishes. Fullscreen custom views are added straight to the WindowManager and must be
 * removed before the host finishes.
 */
package com.velvirex.android.baselib.newWeb;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.base.fragment.BaseNavJavaFragment;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.Objects;

public abstract class BaseNewWebFragment extends BaseNavJavaFragment {

    /**
     * Window manager of the host activity, used to add and remove the fullscreen custom view
     * outside the fragment's own views.
     */
    protected WindowManager windowManager;

    protected String url;
    protected String title;
    protected Intent intent;
    protected View loadingView;
    /**
     * Non-null only while a custom view is attached to windowManager; cleared whenever that view
     * is removed.
     */
    protected View fullScreenView;

    /**
     * Page state written by the WebViewClient callbacks: loaded means the last finished load had
     * no error, errorOccurred marks an error since the last finish, and finished is true from
     * onPageFinished until the next onPageStarted.
     */
    protected boolean loaded = false;
    protected boolean errorOccurred = false;
    protected boolean finished = false;
    private boolean loading = false;
    protected int[] jsTypes;
    /**
     * Stays empty unless KEY_WEB_RIGHT_TEXT holds a non-null string; it also chooses between the
     * full and lite dark style scripts.
     */
    protected String rightText = "";
    protected int jsType = -1;

    /**
     * Created in initWebViewHelpers and left null when getWebView returned null, which the
     * lifecycle methods check.
     */
    private WebViewConfig webViewConfig;
    private WebViewLifecycleManager webViewLifecycleManager;
    private WebViewJsManager webViewJsManager;

    /**
     * Returns url after appendThemeParam, so in night mode it carries the theme parameter.
     */
    protected String getPageUrl() {
        return url;
    }

    @Override
    public String getRightText() {
        return rightText;
    }

    @Override
    public void afterInitView() {
        // setupWebView reads jsTypes and jsType, which parseArguments fills during onCreate.
        configureProgressBar();
        disableRefresh();
        setupWebView();
    }

    @Override
    public boolean isAppBarVisible() {
        // A missing extra counts as true, so the app bar shows by default; updateBackButton reads
        // the same key.
        return intent.getBooleanExtra("KEY_WEB_SHOW_BACK", true);
    }

    protected boolean isBackEnabled() {
        return intent.getBooleanExtra("KEY_WEB_BACK", true);
    }

    @Override
    protected void finishHostActivity() {

        // The custom view is not part of the fragment's views, so it is taken off the window
        // manager explicitly before finishing.
        if (fullScreenView != null) {
            windowManager.removeViewImmediate(fullScreenView);
            fullScreenView = null;
        }

        getHostActivity().finish();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * 是否已经返回到最前面
     */
    protected boolean isAtStartPage() {
        // No WebView or an empty history counts as being at the start page.
        if (getWebView() == null || getWebView().copyBackForwardList().getSize() <= 0) {
            return true;
        }
        // Compares the first history entry with the current one, so history A, B, A with A current
        // counts as the start even though canGoBack is true and back goes to the host.
        final String startUrl = getWebView().copyBackForwardList().getItemAtIndex(0).getUrl();
        final WebBackForwardList list = getWebView().copyBackForwardList();
        final String currentUrl = Objects.requireNonNull(list.getCurrentItem()).getUrl();

        return startUrl.equals(currentUrl);
    }

    public boolean isPageLoaded() {
        return loaded;
    }

    protected void onPageLoaded(WebView view, String url) {
        getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The loading view is hidden here only after an error-free load; after an error
        // showLoadError has already dealt with it.
        if (loaded) {
            hidePageLoading();
        }
        if (SkinUpdateManager.getInstance().isNightMode()) {
            // Night mode restyles each finished page with a script; see injectStyleScript.
            injectStyleScript(view);
        }
    }

    protected void onLoadingStarted(WebView view, String url, Bitmap favicon) {
        // The loading view is used only when the progress bar is disabled, so the page shows one
        // indicator or the other.
        if (!isLoadingIndicatorEnabled()) {
            showPageLoading();
        }
    }

    /**
     * Subclasses return false to hide the progress bar and use the loading view; this also gates
     * updateProgress.
     */
    protected boolean isLoadingIndicatorEnabled() {
        return true;
    }

    public abstract WebView getWebView();

    public abstract ProgressBar getProgressBar();

    public abstract SmartRefreshLayout getRefreshLayout();

    protected void setUrl(String url) {

        this.url = url;
    }

    protected void onFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback) {

    }

    /**
     * Return true to keep the WebView from loading url; called for every navigation that is not
     * tel:, sms: or mailto:.
     */
    protected boolean onOverrideUrl(WebView view, String url) {
        return false;
    }

    public void loadUrl(String url) {

        // checkLoadable tests the url field, not this argument, so a non-empty argument still
        // fails while the field is empty; a failure shows an error page instead of loading.
        if (checkLoadable() && !TextUtils.isEmpty(url)) {
            getWebView().loadUrl(url);
        }
    }

    public Intent createIntent(Bundle bundle) {
        Intent intent = new Intent();
        // Wraps the arguments so they can be read with Intent extra getters; null arguments give
        // an Intent with no extras, and every read falls back to its default.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Arguments are read before super.onCreate, so url, title and the JS types are set for all
        // later lifecycle steps.
        initFromArguments();
        super.onCreate(savedInstanceState);
    }

    private void initFromArguments() {
        findViews();
        enableDebugging();
        parseArguments();
    }

    @Override
    public void onDetach() {
        // Null when setupWebView returned early because there was no WebView.
        if (webViewLifecycleManager != null) {
            webViewLifecycleManager.destroy();
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        if (webViewLifecycleManager != null) {
            // The WebView is paused before the base class pauses, mirroring onResume, which
            // resumes it after the base class.
            webViewLifecycleManager.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewLifecycleManager != null) {
            webViewLifecycleManager.resume();
        }
    }

    public String appendThemeParam(String url) {
        // Examples in night mode: a/b becomes a/b?theme=dark and a/b?id=3 becomes
        // a/b?id=3&theme=dark; null or empty input is returned unchanged.
        if (SkinUpdateManager.getInstance().isNightMode() && !TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url = url + "&theme=dark";
            } else {
                url = url + "?theme=dark";
            }
        }
        return url;
    }

    public boolean checkLoadable() {
        // Network is checked first, so being offline wins over a missing url; each failure shows
        // its own string resource.
        if (!NetWorkUtils.isNetworkAvailable()) {
            showPageError(getString(R.string.e8));
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            showPageError(getString(R.string.ep));
            return false;
        }
        return true;
    }

    @Override
    public void initData() {
        // The argument title may be null; handleReceivedTitle and handlePageFinished then fill it
        // from the page, since they act only while title is empty.
        loadUrl(url);
        setPageTitle(title);
        updateBackButton();
    }

    /**
     * 更新返回键可见性
     */
    private void updateBackButton() {
        // Acts only when KEY_WEB_SHOW_BACK is false; the default true leaves loadingView
        // untouched.
        if (!intent.getBooleanExtra("KEY_WEB_SHOW_BACK", true)) {
            applyStatusBarPadding(loadingView, true);
            setVisible(loadingView);
        }
    }

    /**
     * 解析参数
     */
    private void parseArguments() {
        intent = createIntent(getArguments());
        // A null KEY_WEB_URL stays null because appendThemeParam returns empty input unchanged,
        // and checkLoadable later reports it.
        url = appendThemeParam(intent.getStringExtra("KEY_WEB_URL"));
        title = intent.getStringExtra("KEY_WEB_TITLE");
        readRightText();
        parseJsTypes();
    }

    /**
     * 解析JS类型
     */
    private void parseJsTypes() {
        // Both read the same key; depending on whether the caller stored an int array or an int,
        // one gets the value and the other falls back to null or -1.
        jsTypes = intent.getIntArrayExtra("KEY_WEB_JS_TYPE");
        jsType = intent.getIntExtra("KEY_WEB_JS_TYPE", -1);
    }

    /**
     * 查找视图
     */
    private void findViews() {
        // Runs from onCreate before the arguments are parsed; windowManager comes from
        // getActivity, so the fragment must already be attached.
        loadingView = findView(R.id.m);
        windowManager = getActivity().getWindowManager();
    }

    /**
     * 配置进度条
     */
    private void configureProgressBar() {
        ViewUtils.INSTANCE.setVisible(getProgressBar(), isLoadingIndicatorEnabled());
    }

    private void setChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                // Called when fullscreen content ends; undoes showCustomView.
                removeCustomView();
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                grantPermission(request);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                handleReceivedTitle(t);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view);
            }

            @Override
            public boolean onShowFileChooser(WebView view,
                                             ValueCallback<Uri[]> fileCallback,
                                             FileChooserParams params) {
                // Returning true tells the WebView the chooser is handled, so an onFileChooser
                // override delivers the picked Uris, or null, through the callback.
                onFileChooser(view, fileCallback);
                return true;
            }
        });
    }

    private void removeCustomView() {
        windowManager.removeViewImmediate(fullScreenView);
        fullScreenView = null;
    }

    private void grantPermission(PermissionRequest request) {
        Uri pageUri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        Uri origin = request.getOrigin();
        if (pageUri != null && origin != null
                && TextUtils.equals(pageUri.getScheme(), origin.getScheme())
                && TextUtils.equals(pageUri.getHost(), origin.getHost())
                && pageUri.getPort() == origin.getPort()) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    private void updateProgress(int newProgress) {
        if (isLoadingIndicatorEnabled()) {
            getProgressBar().setProgress(newProgress);
            // The bar hides at 100 and shows no further progress until something makes it visible
            // again.
            if (newProgress >= 100) {
                ViewUtils.INSTANCE.hide(getProgressBar());
            }
        }
    }

    private void handleReceivedTitle(String t) {
        // A page title is used only when the arguments gave none, so an explicit title is never
        // overwritten.
        if (!TextUtils.isEmpty(t) && TextUtils.isEmpty(title)) {
            setPageTitle(t);
        }
    }

    private void showCustomView(View view) {

        // Default layout params fill the screen, and TYPE_APPLICATION places the view in its own
        // window over the activity.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION);
        windowManager.addView(view, params);

        setFullScreenFlags(view);
        fullScreenView = view;

        // Pads the bottom by the navigation bar height so content is not hidden behind it.
        if (ImmersionBar.hasNavigationBar(getHostActivity())) {

            int navigationBarHeight = ImmersionBar.getNavigationBarHeight(getHostActivity());

            fullScreenView.setPadding(
                    -1,
                    -1,
                    -1,
                    navigationBarHeight);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebView webView = getWebView();
        // Without a WebView no helpers or clients are installed, and the helper fields stay null.
        if (webView == null) {
            return;
        }

        initWebViewHelpers(webView);
        setWebViewClient(webView);
        setChromeClient(webView);
        setKeyListener(webView);

    }

    /**
     * 设置WebView客户端
     */
    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                handlePageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                handlePageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView,
                                        WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // This callback also fires for failed subresources, so showLoadError leaves a page
                // that already finished loading alone.
                showLoadError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return handleUrlOverride(webView, request);
            }
        });
    }

    private void openExternalLink(String url) {
        // When no app can handle the link nothing happens, yet the URL is still reported as
        // handled.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private boolean handleUrlOverride(WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (isSpecialScheme(url)) {
            openExternalLink(url);
            return true;
        }
        return onOverrideUrl(webView, url);
    }

    private boolean isSpecialScheme(String url) {
        // The prefix check is case-sensitive, so TEL:123 goes to onOverrideUrl instead of an
        // external app.
        return url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:");
    }

    private void showLoadError() {
        loading = false;
        errorOccurred = true;
        // Once a page finished without error, later errors change only loading and errorOccurred;
        // otherwise loaded is cleared, the loading view hidden, and an error page shown only when
        // offline.
        if (!finished || !loaded) {
            loaded = false;
            hidePageLoading();
            if (!NetWorkUtils.isNetworkAvailable()) {
                showPageError(getString(R.string.ew));
            }
        }
    }

    /**
     * 处理页面加载完成回调
     */
    private void handlePageFinished(WebView view, String url) {
        loading = false;
        // The page title fills in only when the arguments gave none.
        if (TextUtils.isEmpty(title)) {
            setPageTitle(view.getTitle());
        }
        // An error since the last start keeps loaded false; the flag is then reset for the next
        // load.
        if (!errorOccurred) {
            loaded = true;
        }

        errorOccurred = false;
        finished = true;

        onPageLoaded(view, url);
    }

    /**
     * 处理页面开始加载回调
     */
    private void handlePageStarted(WebView view, String url, Bitmap favicon) {
        loading = true;
        // finished is cleared after onLoadingStarted, so errors from here on belong to this load.
        onLoadingStarted(view, url, favicon);
        finished = false;
    }

    /**
     * 初始化WebView相关辅助类
     */
    private void initWebViewHelpers(WebView webView) {
        // The JS manager gets jsTypes and jsType from parseArguments, so arguments must be parsed
        // before this runs.
        webViewConfig = new WebViewConfig(webView, getContext());
        webViewConfig.applySettings();

        webViewConfig.setDebuggingEnabled(DebugUtils.isDebug());

        webViewLifecycleManager = new WebViewLifecycleManager(webView);
        webViewJsManager = new WebViewJsManager(webView, getContext(), jsTypes, jsType);
        webViewJsManager.injectInterfaces();

        // 夜间模式背景颜色
        if (SkinUpdateManager.getInstance().isNightMode()) {
            // The alpha byte is 00, so the background is fully transparent.
            webView.setBackgroundColor(Color.parseColor("#002D2E30"));
        }
    }

    private void enableDebugging() {
        // Static switch that affects every WebView in the process, not just this fragment's.
        WebView.setWebContentsDebuggingEnabled(DebugUtils.isDebug());
    }


    private void setKeyListener(WebView webView) {
            webView.setOnKeyListener((view, keyCode, event) ->
                    handleKeyEvent(webView, view, keyCode, event));
    }

    /**
     * 处理返回键事件
     */
    private boolean handleKeyEvent(WebView webView, View view, int keyCode, KeyEvent event) {
        // Back goes through the page history only when the WebView can go back, is not at the
        // start page and back is enabled; returning false lets the host handle it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack() && !isAtStartPage() && isBackEnabled()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    private void injectStyleScript(WebView webView) {
        // Runs the full script when rightText is empty and the lite one otherwise; the result is
        // ignored.
        String script = TextUtils.isEmpty(rightText) ? getDarkStyleScript() : getDarkStyleScriptLite();

        webView.evaluateJavascript(script, BaseNewWebFragment::onJsResult);
    }

    private static void onJsResult(String result) {
        // 可以在这里检查是否注入成功
    }

    private void setFullScreenFlags(View view) {
        // Hides the status and navigation bars and lays the view out as if they were gone, so the
        // custom view covers the whole screen.
        view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    private void readRightText() {
        if (intent.hasExtra("KEY_WEB_RIGHT_TEXT")) {
            String text = intent.getStringExtra("KEY_WEB_RIGHT_TEXT");
            if (text != null) {
                rightText = text;
            }
        }
    }

    private void disableRefresh() {
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            // All pull, load-more and overscroll features are off, so the layout acts as a plain
            // container.
            refreshLayout.setEnableOverScrollDrag(false);
            refreshLayout.setEnablePureScrollMode(false);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableOverScrollBounce(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private String getDarkStyleScript() {
        // Sets transparent backgrounds and white text on body, span, h1 and h2, and white borders
        // on td cells; the lite variant leaves span elements unchanged.
        return "javascript:document.body.style.background='transparent';" +
                "document.body.style.color='#FFFFFF';" +
                "var spans = document.getElementsByTagName('span');" +
                "for(var i=0;i<spans.length;i++){ " +
                "spans[i].style.background='transparent';" +
                "spans[i].style.color='#FFFFFF';" +
                "}" +
                "var h1s = document.getElementsByTagName('h1');" +
                "for(var i=0;i<h1s.length;i++){ " +
                "h1s[i].style.background='transparent';" +
                "h1s[i].style.color='#FFFFFF';" +
                "}" +
                "var h2s = document.getElementsByTagName('h2');" +
                "for(var i=0;i<h2s.length;i++){ " +
                "h2s[i].style.background='transparent';" +
                "h2s[i].style.color='#FFFFFF';" +
                "}" +
                "var tds = document.getElementsByTagName('td');" +
                "for(var k=0;k<tds.length;k++){ " +
                "tds[k].style ='border:solid white 1.0pt;'; " +
                "}";

    }

    private String getDarkStyleScriptLite() {
        return "javascript:document.body.style.background='transparent';" +
                "document.body.style.color='#FFFFFF';" +
                "var h1s = document.getElementsByTagName('h1');" +
                "for(var i=0;i<h1s.length;i++){ " +
                "h1s[i].style.background='transparent';" +
                "h1s[i].style.color='#FFFFFF';" +
                "}" +
                "var h2s = document.getElementsByTagName('h2');" +
                "for(var i=0;i<h2s.length;i++){ " +
                "h2s[i].style.background='transparent';" +
                "h2s[i].style.color='#FFFFFF';" +
                "}" +
                "var tds = document.getElementsByTagName('td');" +
                "for(var k=0;k<tds.length;k++){ " +
                "tds[k].style ='border:solid white 1.0pt;'; " +
                "}";
    }
}
