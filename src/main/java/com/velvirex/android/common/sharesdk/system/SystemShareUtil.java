package com.velvirex.android.common.sharesdk.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.velvirex.android.baselib.utils.FileProvider7;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * <p>系统分享</p>
 * Shares through Android's own share sheet. A web page that shares (bindWebView) is told through
 * notifyShareSuccess once the sheet returns: the sheet is then started for REQUEST_CODE, which
 * the web screen's onActivityResult answers.
 */
public class SystemShareUtil {

    /**
     * 网页发起分享的请求码
     */
    public static final int REQUEST_CODE = 100;

    /**
     * 分享成功后网页的回调函数
     */
    private static final String JS_SHARE_SUCCESS = "shareSuccess";

    private static WeakReference<WebView> boundWebView = new WeakReference<>(null);

    /**
     * 记录当前可发起分享的网页
     */
    public static void bindWebView(WebView webView) {
        boundWebView = new WeakReference<>(webView);
    }

    /**
     * 通知网页分享完成
     */
    public static void notifyShareSuccess(WebView webView) {
        if (webView != null) {
            webView.loadUrl("javascript:" + JS_SHARE_SUCCESS + "()");
        }
    }

    /**
     * 分享文字
     *
     * @param title   分享面板标题
     * @param subject 分享主题
     * @param text    分享内容
     */
    public static void share(Context context, String title, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        send.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(send, title));
    }

    /**
     * 分享图片文件
     */
    public static void shareImageFile(Activity activity, String title, File file) {
        if (activity == null || file == null || !file.exists()) {
            return;
        }
        Uri uri = FileProvider7.getUriForFile(activity, file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, Intent.createChooser(send, title));
    }

    /**
     * A share started from the bound web page's activity comes back through onActivityResult.
     */
    private static void start(Context context, Intent chooser) {
        if (context == null) {
            return;
        }
        WebView webView = boundWebView.get();
        if (context instanceof Activity) {
            if (webView != null && webView.getContext() == context) {
                ((Activity) context).startActivityForResult(chooser, REQUEST_CODE);
            } else {
                context.startActivity(chooser);
            }
        } else {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}
