package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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

/**
 * The wallet, opened from the 我的 tab's balance: it shows the user's balance, and a recharge makes
 * an order that the payment (which never pays here) leaves unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theWalletShowsTheBalanceAndARechargeEndsUnpaid() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MineScreens.click(main.findViewById(R.id.uc8));
        Activity wallet = App.nextScreen();
        View root = wallet.getWindow().getDecorView();
        // the channels and their preset amounts loaded first: picking one replaces a typed amount
        MainLooper.idleUntil(() -> App.texts(root).contains("88.5") && App.texts(root).contains("支付宝"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("88.5"));

        MineScreens.type(wallet, R.id.tyy, "30");
        MineScreens.forgetStartedScreens();
        MineScreens.click(wallet.findViewById(R.id.tyc));
        Activity order = App.nextScreen();
        View shown = order.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(shown).contains("待支付") && App.texts(shown).contains("+30"), 100);
        assertTrue(App.texts(shown).toString(), App.texts(shown).contains("待支付"));
        assertTrue(App.texts(shown).toString(), App.texts(shown).contains("+30"));
    }
}
