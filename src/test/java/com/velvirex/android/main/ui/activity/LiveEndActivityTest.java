/*
 * Opens 主播甲's room from the live tab after logging in, waits for R.id.e61 to be shown, clicks it,
 * then checks the LiveEndActivity that opens. The page's WebView is found by searching the view
 * tree. Its shadow gives both the URL it loaded and the JavaScript bridge object, whose method the
 * test then calls directly in place of the page.
 */
package com.velvirex.android.main.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velvirex.android.baselib.web.provider.RegisterActivitiesJsProvider;
import com.velvirex.android.main.R;
import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;
import com.velvirex.android.main.liveroom.activity.UserProfileActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A live room's reward button opens the cash activity's web page (the server's cashAdds) for the
 * viewer and the room's anchor, with the activity bridge the page calls back through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LiveEndActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Depth-first search in child order; returns the first WebView met, or null when the tree has
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theRewardButtonOpensTheActivityPage() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.logIn();
        LiveTab.row(home, "主播甲").performClick();
        Activity room = App.nextScreen();
        // findViewById returns null until a view with that id is attached, so null is tested
        // before visibility.
        MainLooper.idleUntil(() -> room.findViewById(R.id.e61) != null && room.findViewById(R.id.e61).getVisibility() == View.VISIBLE, 100);
        room.findViewById(R.id.e61).performClick();

        LiveEndActivity page = LiveTab.screen(LiveEndActivity.class);
        // The shadow's last loaded URL stays null until something is loaded into the WebView, so
        // the test waits on both.
        MainLooper.idleUntil(() -> webView(page.getWindow().getDecorView()) != null
                && shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl() != null, 100);
        WebView web = webView(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix and the adjacent userId and anchorId pair are checked, so other
        // parameters may come between them.
        assertTrue(url, url.startsWith("http://127.0.0.1/h5/activity/register?from=app") && url.contains("&userId=1&anchorId=501"));

        // The page asks to watch the anchor live: the room opens again.
        ((RegisterActivitiesJsProvider) shadowOf(web).getJavascriptInterface("android_Js")).toLiveDetailsActivityOnLive("");
        LiveTab.screen(UserProfileActivity.class);
    }
}
