/*
 * Sends two messages through ImMessageHelper.sendMessage, the first as a visitor and the second
 * after LoginManager is given a user, and collects each LiveDataResult in order. send waits until
 * the newest result carries the sent body as its tag. The results therefore stay in send order,
 * and the second send starts only after the first has been answered.
 */
package com.velvirex.android.common.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rxjava.rxlife.Scope;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.ChatMsgBody;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat message check the match, live and topic chats send through: a visitor's message passes
 * with the visitor's name from the server; a signed-in user's message holding a filtered word is
 * refused with the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessageHelperTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Does nothing on start or end; every send is given this same Scope.
     */
    private final Scope scope = new Scope() {
        @Override
        public void onScopeStart(Disposable d) {
        }

        @Override
        public void onScopeEnd() {
        }
    };

    @Test
    public void aMessagePassesTheCheckAndAFilteredOneIsRefused() throws Exception {
        List<LiveDataResult<ChatMsgBody>> results = new ArrayList<>();
        send("好球", results);
        UserInfo user = new UserInfo();
        user.uid = 1L;
        user.setNickName("测试用户");
        // The user is set only for the second send and is logged out in finally, so a failing send
        // does not leave LoginManager signed in.
        LoginManager.setUserInfo(user);
        try {
            send("加我代理", results);
        } finally {
            LoginManager.logout();
        }
        // send has already waited for each result, so this checks that exactly two arrived.
        MainLooper.idleUntil(() -> results.size() == 2, 100);
        assertEquals(2, results.size());

        assertTrue(results.get(0).isSuccessed());
        assertEquals("好球", results.get(0).getData().getContent());
        // The body had no nickname set, so 游客 can only come from the server's answer.
        assertEquals("游客", results.get(0).getData().getNickName());
        assertFalse(results.get(1).isSuccessed());
        // The error text is the server's reason for refusing the message 加我代理.
        assertEquals("消息含有违规内容", results.get(1).getErrorMsg());
    }

    private void send(String text, List<LiveDataResult<ChatMsgBody>> results) throws InterruptedException {
        ChatMsgBody body = new ChatMsgBody();
        body.setContent(text);
        // The arguments 2, LIVE_CHAT_ROOM and 9101 (given twice) are passed as they stand; each
        // result is added to the list.
        new ImMessageHelper().sendMessage(body, 2, "LIVE_CHAT_ROOM", "9101", "9101", scope, results::add);
        // The tag is compared by identity, so the wait ends only on the result for this very body.
        MainLooper.idleUntil(() -> results.size() > 0 && results.get(results.size() - 1).getTag() == body, 100);
    }
}
