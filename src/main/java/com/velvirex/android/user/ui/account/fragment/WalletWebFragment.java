package com.velvirex.android.user.ui.account.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.velvirex.android.baselib.newWeb.BaseScrollWebFragment;

/**
 * Web page for wallet flows, shown without a loading indicator.
 */
public class WalletWebFragment extends BaseScrollWebFragment {

    @Override
    protected boolean isLoadingIndicatorEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();

        // Removes any key listener the base class put on the web view.
        getWebView().setOnKeyListener(null);
    }

    /**
     * Payment schemes go to the external app. If no app handles the scheme, a toast is shown and
     * false is returned. Every other URL loads in this view.
     */
    @Override
    protected boolean onOverrideUrl(WebView view, String url) {
        if (url == null) {
            return false;
        }
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
        }catch (Exception e){
            if (url.startsWith("weixin://")){
                showToastMsgLong("未安装微信");
            }
            if (url.startsWith("alipays://")) {
                showToastMsgLong("未安装支付宝");
            }
            return false;

        }
        view.loadUrl(url);
        return true;
    }
}
