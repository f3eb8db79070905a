/*
 * Opens the live tab, logs the sample user in and enters 主播丁's room. There it finds the chat input
 * by its hint, types a message and taps 发送. It then waits for the message to show in the chat
 * under the sender's name, and checks that the input has been emptied.
 */
package com.velvirex.android.main.liveroom.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat of a live room: a logged-in viewer's message is sent and shows in the room's chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LiveChatFragmentTest {

    /**
     * A new server for each test.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Searches depth-first for the EditText whose hint is 说点什么吧~ and returns the first one found.
     * It returns null while the room has not yet built it.
     */
    private static EditText input(View view) {
        if (view instanceof EditText && "说点什么吧~".equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMessageIsSentAndShows() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        // The login comes before the room opens, so the room is entered as a logged-in viewer who
        // can send.
        LiveTab.logIn();
        LiveTab.row(home, "主播丁").performClick();
        Activity room = App.nextScreen();
        View root = room.getWindow().getDecorView();
        // The chat input is created after the room opens, so the test waits for it.
        MainLooper.idleUntil(() -> input(root) != null, 100);
        EditText input = input(root);
        input.setText("红队加油");
        // The send button is found by its text, 发送.
        App.withText(root, "发送").performClick();
        // The chat shows the sender's name, 测试用户, then a full-width colon, then the message.
        MainLooper.idleUntil(() -> App.texts(root).contains("测试用户：红队加油"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("测试用户：红队加油"));
        // After a successful send the input is empty again.
        assertTrue(input.getText().toString().isEmpty());
    }
}
