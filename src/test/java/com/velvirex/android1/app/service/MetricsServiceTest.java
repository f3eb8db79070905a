package com.velvirex.android1.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.common.im.ThirdImClient;
import com.velvirex.android.common.im.iminterface.IMUtils;
import com.velvirex.android.common.im.iminterface.PushUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The real-time connection: the service the splash starts logs in to the IM with the token the
 * server hands out, the push service joins its switch and domain-update rooms, the app joins a chat
 * room, and a message another user sends to that room through the server's message check reaches the
 * app's chat observers.
 */
@RunWith(RobolectricTestRunner.class)
public class MetricsServiceTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theImLoginJoinsARoomAndHearsWhatOthersSendToIt() throws Exception {
        App.mainScreen();
        MainLooper.idleUntil(() -> IMUtils.getInstance().getImClient().isConnected(), 100);
        assertTrue("IM connected", IMUtils.getInstance().getImClient().isConnected());
        String switchRoom = PushUtils.getInstance().getImGraySwitchRoomId2(), domainRoom = PushUtils.getInstance().getDomainUpdateRoomId2();
        MainLooper.idleUntil(() -> ThirdImClient.enterTimeMap.containsKey(switchRoom) && ThirdImClient.enterTimeMap.containsKey(domainRoom), 100);
        assertTrue("LiveAnchorService joined its switch and domain-update rooms", ThirdImClient.enterTimeMap.containsKey(switchRoom) && ThirdImClient.enterTimeMap.containsKey(domainRoom));

        List<ChatMsgBody> heard = new ArrayList<>();
        LiveEventBus.get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class).observeForever(heard::add);
        IMUtils.getInstance().joinChatRoom("9101", 0, null);
        MainLooper.idleUntil(() -> IMUtils.getInstance().isInRoom("9101"), 100);

        send("{\"content\":\"好球\",\"chatRoomId\":\"9101\",\"userId\":\"77\",\"type\":2,"
                + "\"clientSendContent\":{\"content\":\"好球\",\"type\":2,\"nickname\":\"球迷\"}}");
        MainLooper.idleUntil(() -> !heard.isEmpty(), 100);
        assertEquals(1, heard.size());
        assertEquals("好球", heard.get(0).getContent());
        assertEquals("球迷", heard.get(0).getNickName());
        assertEquals("9101", heard.get(0).getSessionId());
    }

    /** Another user's message, posted to the server's message check as the app posts its own. */
    private void send(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.get().domain() + "/app-news/app/chat/commonFilter/send").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
