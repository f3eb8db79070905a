/*
 * Opens the wallet page from the main screen and takes the JS bridge object registered on its web
 * view. It calls the bridge's title method from a separate thread, as page script would. A text
 * watcher records the thread that changed the title, and the test requires that thread to be the
 * main looper's.
 */
package com.velvirex.android.user.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.baselib.utils.SimpleTextWatcher;
import com.velvirex.android.baselib.web.WebActivityTest;
import com.velvirex.android.common.api.H5UrlConstant;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.activity.BaskBMatchActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet page (BaskBMatchActivity): the page's title call through its JS bridge, made on the bridge's own
 * thread, sets the screen's title on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJsInterfaceTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void thePagesTitleCallSetsTheTitleOnTheMainThread() throws Exception {
        // The activity is started from the main screen, and App.nextScreen gives back the screen
        // it opened.
        BaskBMatchActivity.start(App.mainScreen(), H5UrlConstant.getUserAgreementUrl(), "10", "1");
        Activity wallet = App.nextScreen();
        View root = wallet.getWindow().getDecorView();
        // The web view may not exist yet right after setup, so the main looper is run until it
        // does.
        MainLooper.idleUntil(() -> WebActivityTest.webView(root) != null, 10);
        // The bridge is looked up through Robolectric's shadow by the name it is registered under,
        // so it is the object page script would reach.
        WalletJsInterface bridge = (WalletJsInterface) shadowOf(WebActivityTest.webView(root)).getJavascriptInterface("KJPaymentJs");
        TextView title = wallet.findViewById(R.id.g);
        // A one-element array lets the watcher's callback write the thread it ran on.
        Thread[] setOn = new Thread[1];
        title.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setOn[0] = Thread.currentThread();
            }
        });
        Thread js = new Thread(() -> bridge.showTitle("充值"));
        js.start();
        // The join makes sure the bridge call has returned before waiting on the main looper.
        js.join();
        // The title changes only once the main looper runs, so the looper is idled until the
        // watcher has fired.
        MainLooper.idleUntil(() -> setOn[0] != null, 10);
        assertEquals("充值", title.getText().toString());
        assertEquals(Looper.getMainLooper().getThread(), setOn[0]);
    }
}
