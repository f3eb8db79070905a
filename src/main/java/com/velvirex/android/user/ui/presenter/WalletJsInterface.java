/*
 * JavaScript bridge for a wallet web page. It registers under the JS name that getName returns. It
 * keeps the hosting Activity from init or attach, and showTitle updates that Activity's title on
 * the UI thread.
 */
package com.velvirex.android.user.ui.presenter;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvirex.android.baselib.web.provider.WalletJsProvider;
import com.velvirex.android.user.ui.account.activity.BaskBMatchActivity;

@Route(path = "/USER/WalletJsInterface")
public class WalletJsInterface implements WalletJsProvider {
    private BaskBMatchActivity activity;
    @Override
    public void init(Context context){
        try {
            // If the context is not a BaskBMatchActivity, the cast fails and is caught, leaving
            // activity unchanged. On the first call it stays null, so showTitle does nothing.
            activity = (BaskBMatchActivity) context;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void attach(Context context, WebView webView) {
        init(context);
    }

    @JavascriptInterface
    @Override
    public void showTitle(String title) {
        // JavascriptInterface methods are called off the main thread, so the title is set through
        // runOnUiThread. This is skipped once the Activity is finishing.
        if(activity!=null&& !activity.isFinishing()){
            activity.runOnUiThread(() -> activity.setTitleText(title));
        }
    }

    @Override
    public String getName() {
        // Pages call this bridge's methods under this name.
        return "KJPaymentJs";
    }
}
