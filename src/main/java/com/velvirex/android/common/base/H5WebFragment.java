/*
 * Hosts a web page through BaseScrollWebFragment with a colored placeholder, a retry action on
 * load errors, an image picker for page file inputs and custom handling of some URLs. newInstance
 * packs the URL, a JS type and the placeholder color into the arguments, and initData reads the
 * color back. A file request from the page stores its ValueCallback and opens a system chooser
 * with request code 1001. onActivityResult then passes the chosen URI to the stored callback and
 * clears it.
 */
package com.velvirex.android.common.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.velvirex.android.baselib.newWeb.BaseScrollWebFragment;

/**
 * 供H5使用的Fragment，支持选择图片上传
 */
public class H5WebFragment extends BaseScrollWebFragment {


    public static H5WebFragment newInstance(String url) {
        H5WebFragment instance = new H5WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WEB_URL", url);
                bundle.putInt("KEY_WEB_JS_TYPE", 201);
        instance.setArguments(bundle);
        //占位页背景色
        bundle.putString("WEB_FRAGMENT_COLOR", "#8A1639");
        return instance;
    }

    @Override
    public void initData() {
        super.initData();
        try {
            // If the fragment was created without arguments, or the color string is malformed for
            // Color.parseColor, the exception is caught below and the placeholder keeps its
            // default background.
            String string = getArguments().getString("WEB_FRAGMENT_COLOR");
            if (null != getPlaceholderView() && null != string && !TextUtils.isEmpty(string)) {
                getPlaceholderView().setBgColor(Color.parseColor(string));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isLoadingIndicatorEnabled() {
        return false;
    }


    /**
     * 页面加载失败时点击重试，隐藏加载页并重新加载
     */
    @Override
    protected void bindEvent() {
        super.bindEvent();
        if (null != getPlaceholderView()) {
            getPlaceholderView().setPageErrorRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePageLoading();
                    // Retry reruns the whole initData, so super.initData() and the placeholder
                    // color are applied again.
                    initData();
                }
            });
        }
    }
    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<文件上传部分>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    //文件上传用
    private ValueCallback<Uri> fileCallback = null;
    private ValueCallback<Uri[]> fileCallbacks = null;

    //文件上传
    @Override
    protected void onFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback) {
        super.onFileChooser(view, filePathCallback);
        // The callback must be stored before the chooser opens so the result can be delivered. A
        // second request before the first result arrives replaces the earlier callback.
        fileCallbacks = filePathCallback;
        openFileChooser();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1001 ties this result to openFileChooser. A null callback means the result
        // was already delivered or was never requested.
        if (requestCode != 1001 || fileCallbacks == null) {
            return;
        }
        // results stays null when the user cancels or no data comes back, and null is passed on,
        // which the WebView file chooser treats as a cancel.
        Uri[] results = null;
        // 检查结果是否返回ok
        if (resultCode == Activity.RESULT_OK) {
            // intent可以为null
            if (intent != null) {
                // 获取到用户选择的文件的URI
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // 选择的文件也可能放在clipdata中
                if (clipData != null && clipData.getItemCount() > 0) {
                    // Only the first clip item is read, so a multi-selection still yields a single
                    // URI.
                    ClipData.Item item = clipData.getItemAt(0);
                    results = new Uri[]{item.getUri()};
                }
                // This check runs after the clip data, so when both are present the intent's data
                // URI wins.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // 将结果回传给fileCallbacks,fileCallbacks会通知前面的WebChromeClient进行提交网站
        fileCallbacks.onReceiveValue(results);
        // Clearing the callback makes the guard above ignore any later result with the same
        // request code.
        fileCallbacks = null;
    }

    //打开图片选择器
    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Only image MIME types are offered, whatever the page's input asked for.
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 1001);
    }

    @Override
    protected boolean onOverrideUrl(WebView view, String url) {
        // A null view or an empty URL falls through to false, leaving the URL to the default
        // handling.
        if (view != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith(BaseCommonConstant.h2)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.endsWith(".apk")) {
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mIntent.addCategory(BaseCommonConstant.w0);
                mIntent.addCategory(BaseCommonConstant.x0);
                startActivity(mIntent);
                return true;
            } else if (url.startsWith(BaseCommonConstant.j1)
                    || url.startsWith(BaseCommonConstant.k1)) {
                // These prefixes are loaded in this same WebView, and true is returned so the view
                // does not handle the URL a second time.
                view.loadUrl(url);
                return true;
            }
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The array callback takes priority. The single-Uri result computed here is used only when
        // just fileCallback is set.
        if (requestCode == 1001) {
            if (fileCallback == null && fileCallbacks == null) {
                return;
            }
            Uri result = null;
            // 检查结果是否返回ok,且intent不能为空
            if (data != null && resultCode == Activity.RESULT_OK) {
                // 获取用户选择的文件的地址
                result = data.getData();
            }
            if (fileCallbacks != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (fileCallback != null) {
                // 分别回调给前面的WebChromeClient
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }
}
