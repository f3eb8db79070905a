package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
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
import org.robolectric.annotation.Config;

/**
 * The wallet's records, from the wallet's title bar: the recharges (each with its channel and
 * whether it went through, its order id copied with a tap) and, on the next tab, what the balance
 * was spent on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AliBActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theRecordsListTheRechargesAndTheSpending() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MineScreens.forgetStartedScreens();
        MineScreens.click(main.findViewById(R.id.uc8));
        Activity wallet = App.nextScreen();
        // the title bar's right text (its records button)
        MineScreens.click(App.withText(wallet.getWindow().getDecorView(), "明细"));
        Activity records = App.nextScreen();
        View root = records.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).contains("R20260001"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("R20260001"));
        assertTrue(App.texts(root).contains("+30"));
        assertTrue(App.texts(root).contains("失败"));
        // a row's copy button puts its order id on the clipboard
        View row = App.withText(root, "R20260002");
        while (row.findViewById(R.id.tf8) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tf8).performClick();
        ClipboardManager clipboard = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("R20260002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((SlidingTabLayout) records.findViewById(R.id.tef)).setCurrentTab(1);
        MainLooper.idleUntil(() -> App.texts(root).contains("购买方案"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("购买方案"));
        assertTrue(App.texts(root).contains("-18"));
    }
}
