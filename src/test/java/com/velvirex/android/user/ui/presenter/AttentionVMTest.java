/*
 * Tests AttentionVM.toggleFocus against the LocalServer from UserLoginPresenterTest.startServer,
 * with the sample user logged in first. The helper toggle turns the callback into one returned
 * value: the AttentionResult on success, or a "code message" string on failure. A single assertion
 * message therefore shows either outcome. The test follows user 502 and then passes true as the
 * current state to unfollow the same user.
 */
package com.velvirex.android.user.ui.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.user.ui.login.UserLoginPresenterTest;

import java.util.concurrent.atomic.AtomicReference;

import host.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * Following a user from the follows list: the button's current state picks the call, so a user
 * not yet followed is followed and a followed one unfollowed, as the server's answer says.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionVMTest {

    private LocalServer server;
    private AttentionVM vm;

    @Before
    public void setUp() throws Exception {
        server = UserLoginPresenterTest.startServer();
        vm = new AttentionVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The answer to toggleFocus with the row's current follow state. */
    private Object toggle(String userId, boolean followed) throws InterruptedException {
        // The callback is an anonymous class, so it can write only to an effectively final holder;
        // the AtomicReference serves as that holder and is polled by the wait below.
        AtomicReference<Object> answer = new AtomicReference<>();
        vm.toggleFocus(userId, followed, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult result) {
                answer.set(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        // The limit here is 60 rather than the 100 used elsewhere. The assertion turns a callback
        // that never ran into a "no answer" failure instead of a null return.
        MainLooper.idleUntil(() -> answer.get() != null, 60);
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    @Test
    public void aUserIsFollowedThenUnfollowed() throws Exception {
        UserLoginPresenterTest.logIn();
        Object followed = toggle("502", false);
        assertTrue(String.valueOf(followed), followed instanceof AttentionResult && ((AttentionResult) followed).isIsAttention());
        Object unfollowed = toggle("502", true);
        assertTrue(String.valueOf(unfollowed), unfollowed instanceof AttentionResult);
        assertFalse(((AttentionResult) unfollowed).isIsAttention());
    }
}
