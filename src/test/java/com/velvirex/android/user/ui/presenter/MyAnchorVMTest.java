/*
 * Tests the anchor view model against a local server: a follow must show up in the user's followed
 * list and an unfollow must clear it. A refused follow must carry the server's status as its error
 * code, with a fixed message when the body is empty. Each test starts its own server before a
 * fresh view model and stops it afterwards. The followed helper reloads the list and reduces it to
 * user ids.
 */
package com.velvirex.android.user.ui.presenter;

import static com.velvirex.android.user.ui.login.UserLoginPresenterTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.AttentionEntity;
import com.velvirex.android.user.ui.login.UserLoginPresenterTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * Following anchors: a followed anchor is in the user's followed list until unfollowed; a refused
 * follow reports the server's code, with a fixed text when the server gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAnchorVMTest {

    private LocalServer server;
    /**
     * A new instance per test, so one test's stored results are never seen by the next.
     */
    private MyAnchorVM vm;

    @Before
    public void setUp() throws Exception {
        server = UserLoginPresenterTest.startServer();
        vm = new MyAnchorVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reloads the attention list for the given uid and returns the user id of each entry, in the
     * order the view model holds them.
     */
    private List<String> followed(long uid) throws InterruptedException {
        // Clears the previous answer first, so the value read after the await belongs to this load
        // and not to an earlier one.
        vm.getAttentionList().setValue(null);
        vm.loadAttentionList(uid);
        List<String> ids = new ArrayList<>();
        await(vm.getAttentionList());
        // The message is the whole answer's string, so a failed load shows its error when the data
        // is missing.
        assertNotNull(vm.getAttentionList().getValue().toString(), vm.getAttentionList().getData());
        for (AttentionEntity e : vm.getAttentionList().getData()) {
            ids.add(e.getUserId());
        }
        return ids;
    }

    @Test
    public void aFollowedAnchorIsListedUntilUnfollowed() throws Exception {
        UserInfo user = UserLoginPresenterTest.logIn();
        vm.follow(9001, "501");
        await(vm.getFollowResult());
        assertEquals(vm.getFollowResult().getValue().toString(), "关注成功", vm.getFollowResult().getData());
        // Anchor "501" must be the only followed entry.
        assertEquals(List.of("501"), followed(user.getUid()));

        // Cleared so the unfollow's result is not mistaken for the follow's.
        vm.getFollowResult().setValue(null);
        vm.unfollow(9001, "501");
        // Here the awaited result is compared directly with the expected text.
        assertEquals("取消关注成功", await(vm.getFollowResult()));
        assertTrue(followed(user.getUid()).isEmpty());
    }

    @Test
    public void aRefusedFollowReportsTheServersCodeOrAFixedText() throws Exception {
        UserLoginPresenterTest.logIn();
        // The follow path ends in the anchor id given as the second argument to follow, so only
        // anchor 502's follow is refused, with status 500 and an empty body.
        server.fail("/app/post/attention/502", 500, "");
        vm.follow(9002, "502");
        await(vm.getFollowResult());
        // The HTTP status becomes the error code, and the empty body gives way to the fixed text
        // checked next.
        assertEquals(500, vm.getFollowResult().getValue().getErrorCode());
        assertEquals("关注失败", vm.getFollowResult().getValue().getErrorMsg());
    }
}
