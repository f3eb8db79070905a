package com.velvirex.android.ltty2.view.ui.home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.user.ui.login.UserLoginPresenter;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The expert picks tab (资料): its list of picks from the server, each with its author and match, and the hot matches;
 * the picks of the play type picked in its filter, labelled with it. The screen is tall because the generated layouts leave lists little room (layout-requests.md).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MaterialHomeFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    public static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The picks tab of the main screen, with the user of PHONE logged in as the login screen does (none when null). */
    public static View picksTab(String phone, String password) throws Exception {
        View root = App.mainScreen().getWindow().getDecorView();
        if (phone != null) {
            UserLoginPresenter login = new UserLoginPresenter(RuntimeEnvironment.getApplication());
            login.loginByPassword(phone, password, "86");
            LiveDataWrap<UserInfo> result = login.usernameLoginResult;
            MainLooper.idleUntil(() -> result.getValue() != null, 100);
            LoginManager.saveUserInfo(result.getValue().getData());
        }
        tap(App.withText(root, "资料"));
        MainLooper.idleUntil(() -> App.withText(root, "英超焦点：红队主场稳胜") != null, 100);
        return root;
    }

    @Test
    public void thePicksTabListsPicks() throws Exception {
        View root = picksTab(null, null);
        MainLooper.idleUntil(() -> App.texts(root).containsAll(List.of("老炮说球", "NBA免费看：东队不败", "篮坛观察")), 100);
        List<String> texts = App.texts(root);
        assertTrue(texts.toString(), texts.contains("老炮说球") && texts.contains("NBA免费看：东队不败") && texts.contains("篮坛观察"));
        View hot = root.findViewById(com.velvirex.android.ltty1.R.id.rsk);
        MainLooper.idleUntil(() -> App.texts(hot).contains("老炮说球"), 40);
        assertTrue("the hot matches with their authors: " + App.texts(hot), App.texts(hot).containsAll(List.of("西甲", "白队", "黑队", "老炮说球")));
    }

    @Test
    public void thePlayTypePickedInTheFilterListsItsPicks() throws Exception {
        View root = picksTab(null, null);
        root.findViewById(com.velvirex.android.ltty1.R.id.rvt).performClick();
        View plays = root.findViewById(com.velvirex.android.ltty1.R.id.rv_play_type);
        MainLooper.idleUntil(() -> App.withText(plays, "让球") != null, 20);
        tap(App.withText(plays, "让球"));
        root.findViewById(com.velvirex.android.ltty1.R.id.btn_confirm).performClick();
        MainLooper.idleUntil(() -> App.withText(root, "英超焦点：红队主场稳胜") == null, 100);
        List<String> texts = App.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("西甲让球：白队让半球", "让球")) && !texts.contains("英超焦点：红队主场稳胜"));
    }
}
