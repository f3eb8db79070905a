/*
 * A web page screen whose layout holds a refresh layout, a progress bar, a WebView and a
 * placeholder view, all looked up by id from the base fragment's view. Navigation URLs are sorted
 * in onOverrideUrl: some are handed to other apps and the rest load in the same WebView. Page
 * file-chooser requests start a system image picker, and onActivityResult passes the chosen URIs
 * back through the stored callback. A login observer is registered in bindEvent and removed in
 * onDestroyView; while registered, each login event reloads the page.
 */
package com.velvirex.android.baselib.newWeb;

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

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.sharesdk.system.SystemShareUtil;

/**
 * 原生导航架子 Fragment (带 SmartRefresh + ProgressBar)
 */
public class WebNewNavFragment extends BaseNewWebFragment {
    /**
     * Created once in the constructor so the same instance reaches observeForever and
     * removeObserver; a fresh lambda at removal would not match, and the observer would stay
     * registered.
     */
    private Observer<UserInfo> userLoginObserver;
    /**
     * Set in initView and dereferenced in bindEvent, so initView must run first or bindEvent
     * throws.
     */
    private PlaceholderView placeholderView2;

    public WebNewNavFragment() {
        userLoginObserver = this::onUserLoginSuccess;
    }

    /**
     * Clears the loading overlay before initData starts the load again.
     */
    private void onRetryClick(View v) {
        hidePageLoading();
        initData();
    }

    /**
     * A null user is ignored; the reload also needs the WebView to be found in the layout.
     */
    private void onUserLoginSuccess(UserInfo userInfo) {
        if (userInfo != null && getWebView() != null) {
            getWebView().reload();
        }
    }

    // ==================== 布局配置 ====================

    @Override
    protected int getContentLayoutId() {
        return R.layout.et; // 包含 SmartRefresh 和 ProgressBar 的布局
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return findView(R.id.r8);
    }

    @Override
    public WebView getWebView() {
        return findView(R.id.ts);
    }

    @Override
    public ProgressBar getProgressBar() {
        return findView(R.id.tp);
    }

    // ==================== 事件绑定 ====================

    @Override
    protected void bindEvent() {
        super.bindEvent();
        placeholderView2.setPageErrorRetryListener(this::onRetryClick);
        // 监听用户登录事件，登录后刷新页面
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .observeForever(userLoginObserver);
    }

    @Override
    protected void finishHostActivity() {
        // Back handling: if there is history, step back one page; if this is the start page, close
        // the host activity; with no WebView, do nothing.
        if (getWebView() == null) return;
        if (!isAtStartPage()) {
            getWebView().goBack();
        } else {
            getHostActivity().finish();
        }
    }

    @Override
    protected void onTitleBarClick() {
        if (getWebView() != null) {
            // Closes the host no matter how much history the WebView has.
            getHostActivity().finish();
        }
    }

    // ==================== 子类初始化 ====================

    @Override
    protected void initView() {
        super.initView();
        placeholderView2 = findView(R.id.tq);
    }

    // ==================== WebView 业务 ====================

    @Override
    protected void onFileChooser(WebView webView, ValueCallback<Uri[]> callback) {
        // Kept until the picker returns; handleFileChooserResult answers it and clears it.
        this.filesCallback = callback;
        launchImageChooser();
    }

    @Override
    protected boolean onOverrideUrl(WebView webView, String url) {
        // Returning true means the app handled the URL and the WebView must not load it; false
        // leaves it to the WebView.
        if (webView == null || TextUtils.isEmpty(url)) return false;
        if (url.startsWith("weixin://wap/pay?")) {
            Intent ie = new Intent();
            ie.setAction("android.intent.action.VIEW");
            ie.setData(Uri.parse(url));
            try {
                startActivity(ie);
            } catch (ActivityNotFoundException e) {
                // 未安装对应应用，忽略跳转
            }
            // True even when no app took the intent, so the WebView never tries to load this
            // scheme itself.
            return true;
        } else if (url.endsWith(".apk")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            startActivity(intent);
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            webView.loadUrl(url);
            return true;
        }
        return false;
    }

    // ==================== 图片选择 ====================

    private ValueCallback<Uri> fileCallback = null;
    /**
     * Holds the pending chooser callback and is cleared after each answer, so each request is
     * answered once.
     */
    private ValueCallback<Uri[]> filesCallback = null;

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Only results from the image picker's request code, and only while a callback is waiting.
        if (requestCode != 1001 || filesCallback == null) {
            return;
        }
        // Stays null when the picker is canceled or returns no intent, and null is passed on as
        // "nothing chosen".
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // A multi-select result comes as ClipData, one URI per item.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // Checked after the clip data, so a single data URI replaces the whole list: three
            // clip items plus a data string give an array of one.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filesCallback.onReceiveValue(results);
        filesCallback = null;
    }

    private void launchImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // 1001 is the request code that onActivityResult and handleFileChooserResult match.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (fileCallback != null || filesCallback != null) {
                // Used only on the single-URI fileCallback branch.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                // The array callback wins when both callbacks are set.
                if (filesCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                } else if (fileCallback != null) {
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                }
            }
        }
    }

    // ==================== 生命周期 ====================

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the observeForever in bindEvent; an observeForever observer is not removed by
        // the lifecycle, so removal is needed here.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .removeObserver(userLoginObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bound again on each resume with whatever WebView the layout holds now.
        SystemShareUtil.bindWebView(getWebView());
    }
}
