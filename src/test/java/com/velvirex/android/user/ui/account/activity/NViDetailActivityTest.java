package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragmentTest;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Withdraw: with no Alipay account yet, the withdraw screen's Alipay row opens the binding screen;
 * an account bound there with the code sent to the user's phone shows in the account list, and its
 * withdraw screen tells the tax withheld for Alipay.
 */
@RunWith(RobolectricTestRunner.class)
public class NViDetailActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void anAlipayAccountIsBoundAndListed() throws Exception {
        MineScreens.loggedIn();
        NViDetailActivity withdraw = Robolectric.buildActivity(NViDetailActivity.class).setup().get();
        MainLooper.idleUntil(() -> App.texts(withdraw.getWindow().getDecorView()).contains("88.5"), 100);
        MineScreens.forgetStartedScreens();
        MineScreens.click(withdraw.findViewById(R.id.urc));
        Activity bind = App.nextScreen();
        MineScreens.click(bind.findViewById(R.id.t77));
        MineScreens.passCaptcha(bind);
        MainLooper.idleUntil(() -> server.get().issuedCode("13800000001") != null, 100);
        MineScreens.type(bind, R.id.t7x, "13800000001");
        MineScreens.type(bind, R.id.t79, "张三");
        MineScreens.type(bind, R.id.t7a, server.get().issuedCode("13800000001"));
        MineScreens.click(bind.findViewById(R.id.t7h));
        MainLooper.idleUntil(bind::isFinishing, 100);
        Activity accounts = App.nextScreen();
        View root = accounts.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).contains("户名：张*"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("支付宝：138****0001"));
        assertTrue(App.texts(root).contains("户名：张*"));
        // the bound account's withdraw screen tells the tax the platform withholds for Alipay
        MineScreens.click(BaseScoreListFragmentTest.rowWith(accounts.findViewById(R.id.xc), "支付宝：138****0001"));
        Activity amount = App.nextScreen();
        String tip = ((TextView) amount.findViewById(R.id.una)).getText().toString();
        assertTrue(tip, tip.endsWith("到支付宝，平台代缴20%个税"));
    }
}
