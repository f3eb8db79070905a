package com.velvirex.android.ltty1.ui.detail;

import static org.junit.Assert.assertTrue;

import android.view.View;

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
 * the comment, then its replies.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoCommentDetailActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aCommentShowsItsReplies() throws Exception {
        CommitBean comment = new Gson().fromJson("{\"id\": 2, \"nickName\": \"主播乙\", \"content\": \"这球漂亮\"}", CommitBean.class);
        NavigateToDetailUtil.openCommentDetail(RuntimeEnvironment.getApplication(), "303", comment);
        View replies = App.nextScreen().getWindow().getDecorView();
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(replies), "这球漂亮"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(replies), "角度刁钻"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(replies), "门将没办法"));
    }
}
