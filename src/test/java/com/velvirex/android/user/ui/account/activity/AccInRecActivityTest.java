package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message centre, opened from the 我的 tab's unread count: its first tab lists the likes the
 * server holds for the user, a like opening what it quotes, its 系统 tab the server's system messages. A message
 * group's row opens the list of that type's messages (PCLActivity); the rows of a like group show their times, a
 * like or follow row opens the sender's page, and the group opened counts no unread message, there and in the 我的 tab.
 * A group's title opens the page of its latest sender; a group deleted by its swipe menu stays gone, its messages
 * out of the 我的 tab's count. A user without messages has no groups.
 */
@RunWith(RobolectricTestRunner.class)
public class AccInRecActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theMessageCentreListsTheUsersMessages() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MineScreens.click(main.findViewById(R.id.ucl));
        Activity centre = App.nextScreen();
        View root = centre.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).contains("篮球老李 赞了我  "), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("球迷小王 赞了我  "));
        assertTrue(App.texts(root).contains("篮球老李 赞了我  "));
        assertTrue("the quoted line", App.texts(root).contains("周末观赛记：主场气氛火爆"));
        // a like's row opens what it quotes: the user's post
        ((View) App.withText(root, "篮球老李 赞了我  ").getParent()).findViewById(R.id.tfr).performClick();
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(App.nextScreen().getWindow().getDecorView()), "周末观赛记：主场气氛火爆"));

        MineScreens.click(App.withText(root, "系统"));
        MainLooper.idleUntil(() -> App.texts(root).contains("新版本已发布，欢迎更新"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("系统维护通知：今晚2点至4点暂停服务"));
        assertTrue(App.texts(root).contains("新版本已发布，欢迎更新"));
    }

    @Test
    public void aMessageGroupListsTheUsersMessagesOfItsType() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MineScreens.forgetStartedScreens();
        // as a row of the message groups (UserMessageNewAdapter) opens it: its title, type and sender
        PCLActivity.start(main, "系统通知", 1, 0);
        View root = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "你的昵称已审核通过") != null, 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("你的昵称已审核通过"));
        assertNull(App.withText(root, "赞了你的帖子"));

        // the type-6 messages (DianZaiAdapter's rows): a row opens its sender's page
        PCLActivity.start(main, "关注", 6, 0);
        View list = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(list, "篮球老李") != null, 100);
        MainInformationFragmentTest.tap(App.withText(list, "篮球老李"));
        View page = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(page, "篮球老李") != null, 100);
        assertTrue(App.texts(page).toString(), App.texts(page).contains("篮球老李"));
    }

    @Test
    public void theMessageGroupsOpenALikeListWithItsTimes() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MineScreens.forgetStartedScreens();
        // the message groups (InGalActivity), which no screen of this copy starts, opened by their intent
        main.startActivity(new Intent(main, InGalActivity.class));
        View groups = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(groups).contains("赞了你的帖子"), 100);
        assertTrue(App.texts(groups).toString(), App.texts(groups).contains("你的昵称已审核通过"));
        // the like group's title opens the page of its latest message's sender
        MainInformationFragmentTest.tap(App.withText(groups, "点赞消息"));
        MatchRow.waitFor(App.nextScreen(), "球迷小王");
        MainInformationFragmentTest.tap(App.withText(groups, "赞了你的帖子"));
        View likes = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(likes).contains("球迷小王") && Collections.frequency(App.texts(groups), "1") == 2, 100);
        assertTrue(App.texts(likes).toString(), App.texts(likes).stream().anyMatch(t -> t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")));
        assertEquals(App.texts(groups).toString(), 2, Collections.frequency(App.texts(groups), "1"));
        MainInformationFragmentTest.tap(App.withText(likes, "球迷小王"));
        MatchRow.waitFor(App.nextScreen(), "球迷小王");
        MineScreens.backToMain();
        MainLooper.idleUntil(() -> "6".contentEquals(((TextView) main.findViewById(R.id.ucl)).getText()), 100);
        assertEquals("the 我的 tab's count, the group read left out", "6", ((TextView) main.findViewById(R.id.ucl)).getText().toString());

        // the 系统通知 row swiped open, its 删除 tapped and confirmed: the groups opened again lack it
        RecyclerView list = groups.findViewById(R.id.xc);
        float x = list.getChildAt(0).getRight() - 10, y = list.getChildAt(0).getY() + list.getChildAt(0).getHeight() / 2f;
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 40}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}, {MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_UP, x}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], e[1], y, 0));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.lj).performClick();
        MainLooper.idleUntil(() -> App.withText(groups, "系统通知") == null, 100);
        main.startActivity(new Intent(main, InGalActivity.class));
        View again = MatchRow.waitFor(App.nextScreen(), "点赞消息");
        assertNull(App.texts(again).toString(), App.withText(again, "系统通知"));
        assertTrue("the follow group's row", App.texts(again).contains("关注了你"));
        MineScreens.backToMain();
        MainLooper.idleUntil(() -> "5".contentEquals(((TextView) main.findViewById(R.id.ucl)).getText()), 100);
        assertEquals("the 我的 tab's count, the group deleted left out", "5", ((TextView) main.findViewById(R.id.ucl)).getText().toString());
    }

    @Test
    public void aUserWithoutMessagesHasNoGroups() throws Exception {
        BBCaActivity main = MineScreens.mineTab();
        MineScreens.logInByPassword(MineScreens.loginScreen(main), "13800000008", "secret8");
        MineScreens.forgetStartedScreens();
        main.startActivity(new Intent(main, InGalActivity.class));
        MatchRow.waitFor(App.nextScreen(), "暂无内容");
    }
}
