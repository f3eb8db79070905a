/*
 * Opens the comment replies screen in two ways and checks its rows by their text. One way builds
 * the ARouter route that a reply message uses, with the replied comment 2 and the reply 4 on news
 * 303. The other way passes a CommitBean through NavigateToDetailUtil. Both read the launched
 * screen through nextScreen, and neither test logs in.
 */
package com.velvirex.android.ltty1.ui.detail;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.data.CommitBean;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;

import host.App;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A news comment's replies, opened as the video detail opens them (NavigateToDetailUtil.openCommentDetail):
 * the comment, then its replies; a reply message of the account opens the replied comment so.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoCommentDetailActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aReplyMessageOpensTheRepliedComment() throws Exception {
        // the account's message row "评论回复" (UserMessageNewAdapter): the replied comment 2 and the reply 4
        ARouter.getInstance().build("/INFORMATION/MatLibTDetailActivity").withInt("MAIN_COMMENT_ID", 4).withInt("COMMENT_ID", 2)
                .withInt("COMMENT_TYPE", 1).withString("NEWS_ID", "303").withString("COMMENT_NEWS_TYPE", "1")
                .navigation(RuntimeEnvironment.getApplication());
        // ARouter starts the activity from the application context, and nextScreen picks it up so
        // its views can be searched.
        View replies = App.nextScreen().getWindow().getDecorView();
        // Both the replied comment's text and the reply's text must be reachable in the list.
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(replies), "这球漂亮"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(replies), "门将没办法"));
    }

    @Test
    public void aCommentShowsItsReplies() throws Exception {
        // Only id, nickName and content are set; Gson leaves every other field at its default. Id
        // 2 is the same comment the message test opens.
        CommitBean comment = new Gson().fromJson("{\"id\": 2, \"nickName\": \"主播乙\", \"content\": \"这球漂亮\"}", CommitBean.class);
        // News 303 with comment 2 loads its replies: the first check finds the comment itself, and
        // the next two find its replies.
        NavigateToDetailUtil.openCommentDetail(RuntimeEnvironment.getApplication(), "303", comment);
        View replies = App.nextScreen().getWindow().getDecorView();
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(replies), "这球漂亮"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(replies), "角度刁钻"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(replies), "门将没办法"));
    }
}
