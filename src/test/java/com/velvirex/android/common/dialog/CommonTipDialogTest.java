/*
 * Builds a CommonTipDialog over the main screen with title, text and both button labels set
 * through its chained setters, then shows it. It clicks 退出 and then 再想想 while a listener records
 * each confirm flag in order, and checks whether the dialog is still showing after each click.
 */
package com.velvirex.android.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import host.App;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shared dialogs: the tip dialog shows its title, text and buttons; confirm reports true and
 * leaves closing to its listener, cancel reports false and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTipDialogTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void confirmAndCancelReachTheListener() throws Exception {
        Activity main = App.mainScreen();
        List<Boolean> answers = new ArrayList<>();
        // The listener only records the flag and never dismisses, which is why the dialog stays up
        // after confirm.
        CommonTipDialog dialog = new CommonTipDialog(main, "退出登录", (d, confirm) -> answers.add(confirm))
                .setContentText("确定要退出当前账号吗？").setConfirmText("退出").setCancelText("再想想");
        dialog.show();
        View box = dialog.getWindow().getDecorView();
        assertNotNull(App.withText(box, "退出登录"));
        assertNotNull(App.withText(box, "确定要退出当前账号吗？"));

        App.withText(box, "退出").performClick();
        assertTrue(dialog.isShowing());
        App.withText(box, "再想想").performClick();
        assertFalse(dialog.isShowing());
        // The order is fixed by the clicks: confirm first gives true, then cancel gives false.
        assertEquals(List.of(true, false), answers);
    }
}
