package com.velvirex.android.ltty2.view.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.view.ui.fragemnt.TopicChatRoomChildFragment;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A room of the topic room list (UnRegActivity, started by its intent: nothing in this copy
 * opens it) opens over the main screen, and takes a message: the text goes through the message check
 * to the room and shows in the room's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class UnRegActivityTest {

    /**
     * Answers the screens' requests during the test and records each one, so the last assertion
     * can inspect what the send posted.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aTopicRoomOpensFromTheListAndTakesAMessage() throws Exception {
        // The main screen is logged in and built first, because the room opens inside its fragment
        // manager, not inside the list activity.
        BBCaActivity main = MineScreens.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnRegActivity.class);
        // setup() moves the activity through create, start and resume, so its room list starts
        // loading.
        UnRegActivity list = Robolectric.buildActivity(UnRegActivity.class, intent).setup().get();
        View rows = list.getWindow().getDecorView();
        // The row's text only exists once the server's answer is bound, so the click must wait for
        // it.
        MainLooper.idleUntil(() -> App.withText(rows, "英超话题") != null, 100);
        MatchHomeFragmentTest.click(App.withText(rows, "英超话题"));
        // Tapping a row finishes the list; waiting for that makes the following return to the main
        // screen act on a settled stack.
        MainLooper.idleUntil(list::isFinishing, 100);
        MineScreens.backToMain();

        // Both checks are needed: the fragment can already be added while its view is still null.
        MainLooper.idleUntil(() -> MatchHomeFragmentTest.find(main.getSupportFragmentManager(), TopicChatRoomChildFragment.class) != null
                && MatchHomeFragmentTest.find(main.getSupportFragmentManager(), TopicChatRoomChildFragment.class).getView() != null, 100);
        View room = main.getSupportFragmentManager().findFragmentByTag("tag_chat_room").getView();
        assertTrue(App.texts(room).toString(), App.texts(room).contains("英超话题"));
        Fragment chat = MatchHomeFragmentTest.find(main.getSupportFragmentManager(), TopicChatRoomChildFragment.class);
        EditText input = chat.getView().findViewById(R.id.et_topic_chat_input);
        input.setText("曼城必胜");
        MineScreens.click(chat.getView().findViewById(R.id.tv_topic_chat_send));
        // Sending is asynchronous, so the rows are polled until the message appears.
        MainLooper.idleUntil(() -> String.join(",", MatchHomeFragmentTest.rows(chat.getView())).contains("曼城必胜"), 100);
        assertTrue(MatchHomeFragmentTest.rows(chat.getView()).toString(), String.join(",", MatchHomeFragmentTest.rows(chat.getView())).contains("曼城必胜"));
        // Ties the send to this room: a report must have a key ending in /send and a chatRoomId
        // param of 9101.
        assertTrue(server.get().reports().toString(), server.get().reports().stream().anyMatch(r -> r.get("key").getAsString()
                .endsWith("/send") && "9101".equals(r.getAsJsonObject("params").get("chatRoomId").getAsString())));
    }
}
