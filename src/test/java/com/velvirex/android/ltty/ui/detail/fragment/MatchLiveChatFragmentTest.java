package com.velvirex.android.ltty.ui.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;

import host.App;
import host.MainLooper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * In a match's chat tab a typed message goes to the chat send route with the match's room and
 * shows in the chat, on a second match too; an empty one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MatchLiveChatFragmentTest extends MatchRowCase {

    private List<JsonObject> sent() {
        return server.get().reports().stream().filter(r -> r.get("key").getAsString().endsWith("/commonFilter/send"))
                .collect(Collectors.toList());
    }

    /** The chat list of the chat page that holds INPUT. */
    private static View chatList(View input) {
        View page = input;
        while (page.findViewById(R.id.tzl) == null) {
            page = (View) page.getParent();
        }
        return page.findViewById(R.id.tzl);
    }

    @Test
    public void aTypedMessageIsSentAndShownAnEmptyOneIsNot() throws Exception {
        View tab = MatchRow.openTab(1001, 1, "聊天");
        EditText input = tab.getRootView().findViewById(R.id.match_chat_input);
        View send = tab.getRootView().findViewById(R.id.match_chat_send);

        input.setText("  ");
        send.performClick();
        input.setText("红队加油");
        send.performClick();
        MainLooper.idleUntil(() -> input.getText().length() == 0, 60);

        View list = chatList(input);
        String shown = String.join(",", App.texts(list));
        assertTrue(shown, shown.contains("游客:  红队加油"));
        assertEquals(1, sent().size());
        assertEquals("match-1001", sent().get(0).getAsJsonObject("params").get("chatRoomId").getAsString());
        assertEquals("", input.getText().toString());

        // another match's chat takes a message too, in that match's room
        MatchRow.close();
        View other = MatchRow.openTab(1002, 1, "聊天");
        EditText otherInput = other.getRootView().findViewById(R.id.match_chat_input);
        otherInput.setText("白队加油");
        other.getRootView().findViewById(R.id.match_chat_send).performClick();
        MainLooper.idleUntil(() -> otherInput.getText().length() == 0, 60);
        assertTrue(String.join(",", App.texts(chatList(otherInput))).contains("白队加油"));
        assertEquals("match-1002", sent().get(1).getAsJsonObject("params").get("chatRoomId").getAsString());
    }
}
