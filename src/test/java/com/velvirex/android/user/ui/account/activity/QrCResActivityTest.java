package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Follows and fans, opened from the 我的 tab's follow count: an anchor the user follows shows in
 * the follow list.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCResActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aFollowedAnchorShowsInTheFollowList() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        AtomicBoolean followed = new AtomicBoolean();
        new UserHttpApi().getAttentionResult("501", new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult result) {
                followed.set(true);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        MainLooper.idleUntil(followed::get, 100);

        MineScreens.forgetStartedScreens();
        // the tab's own count: another tab of the merged main screen also holds an e1b
        MineScreens.click(MineScreens.mine(main).getView().findViewById(R.id.e1b));
        Activity lists = App.nextScreen();
        View root = lists.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).contains("主播甲"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("主播甲"));
    }
}
