package com.velvirex.android.main.liveroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.iminterface.IMUtils;
import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat of a live room joins the room's IM chat (the IM the start-up service logged in to), so that a
 * message another viewer sends to the room shows in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LiveChatJoinTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void anotherViewersMessageShowsInTheRoomsChat() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        MainLooper.idleUntil(() -> IMUtils.getInstance().getImClient().isConnected(), 100);
        LiveTab.row(home, "主播丁").performClick();
        View root = App.nextScreen().getWindow().getDecorView();
        // the room has joined its chat room (chat9004) before another viewer writes to it
        MainLooper.idleUntil(() -> App.withText(root, "发送") != null && ThirdImClient.enterTimeMap.containsKey("chat9004"), 100);

        HttpURLConnection c = (HttpURLConnection) new URL(server.get().domain() + "/app-news/app/chat/commonFilter/send").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"content\":\"好球\",\"chatRoomId\":\"chat9004\",\"userId\":\"77\",\"type\":2,"
                    + "\"clientSendContent\":{\"content\":\"好球\",\"type\":2,\"nickname\":\"球迷\"}}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        MainLooper.idleUntil(() -> App.texts(root).contains("球迷：好球"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("球迷：好球"));
    }
}
