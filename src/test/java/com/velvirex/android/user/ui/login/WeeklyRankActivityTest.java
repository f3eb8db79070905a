package com.velvirex.android.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.user.data.ThirdLoginData;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A third-party sign-in with no phone bound yet: the login screen hands its result to the bind screen
 * (the sign-in itself is a vendor service); the phone bound there with its SMS code logs the user in,
 * and the 我的 tab shows the account of that phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyRankActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aPhoneBoundAfterAThirdPartySignInLogsTheUserIn() throws Exception {
        BBCaActivity main = MineScreens.mineTab();
        Activity login = MineScreens.loginScreen(main);
        ThirdLoginData signIn = new ThirdLoginData();
        signIn.setNickName("微信用户");
        signIn.setThirdType("wx");
        // as the login screen's thirdLoginResult observer does for an account with no phone bound
        WeeklyRankActivity.start(login, signIn);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity bind = App.nextScreen();
        assertTrue(App.texts(bind.getWindow().getDecorView()).contains("绑定手机号"));
        assertEquals("请输入手机号 请输入验证码 获取验证码 绑定", MineScreens.labels(bind, R.id.r18, R.id.r15, R.id.tud, R.id.tik));

        MineScreens.type(bind, R.id.r18, "13800000001");
        MineScreens.click(bind.findViewById(R.id.tud));
        MineScreens.passCaptcha(bind);
        MainLooper.idleUntil(() -> server.get().issuedCode("13800000001") != null, 100);
        MineScreens.type(bind, R.id.r15, server.get().issuedCode("13800000001"));
        MineScreens.click(bind.findViewById(R.id.tik));
        MainLooper.idleUntil(bind::isFinishing, 100);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // the bind screen's result, back to the login screen that started it
        shadowOf(login).receiveResult(started, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        MainLooper.idleUntil(login::isFinishing, 100);
        assertTrue(login.isFinishing());
        assertTrue(LoginManager.isLogin());
        MineScreens.backToMain();
        MainLooper.idleUntil(() -> App.texts(MineScreens.mine(main).getView()).contains("测试用户"), 100);
        assertTrue(App.texts(MineScreens.mine(main).getView()).toString(), App.texts(MineScreens.mine(main).getView()).contains("测试用户"));
    }

    @Test
    public void theAreaRowOpensTheCountryPickerAndTheChosenAreaIsShown() throws Exception {
        Activity login = MineScreens.loginScreen(MineScreens.mineTab());
        WeeklyRankActivity.start(login, new ThirdLoginData());
        Activity bind = App.nextScreen();
        MineScreens.click(bind.findViewById(R.id.r1m));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the area row opens no picker", picker != null && picker.isShowing());

        // the wheel under the picker's cancel / confirm bar: turn it to 中国香港
        ViewGroup content = (ViewGroup) picker.getContentView();
        NumberPicker wheel = (NumberPicker) content.getChildAt(content.getChildCount() - 1);
        for (int i = 0; i < wheel.getDisplayedValues().length; i++) {
            if (wheel.getDisplayedValues()[i].equals("中国香港 +852")) {
                wheel.setValue(i);
            }
        }
        MineScreens.click(App.withText(picker.getContentView(), "确定"));
        assertEquals("中国香港", ((TextView) bind.findViewById(R.id.e8q)).getText().toString());
    }
}
