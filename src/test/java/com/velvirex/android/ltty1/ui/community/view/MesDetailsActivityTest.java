package com.velvirex.android.ltty1.ui.community.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;

import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's ban history, opened from the ban pop-up (MesDetailsActivity.start with the user's block bean):
 * each ban with its days.
 */
@RunWith(RobolectricTestRunner.class)
public class MesDetailsActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theBanHistoryListsTheUsersBans() throws Exception {
        CommunityBlockBean bean = new CommunityBlockBean();
        bean.setUserId("503");
        bean.setNickName("主播丙");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MesDetailsActivity.class).putExtra("blockBean", bean);
        View root = Robolectric.buildActivity(MesDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        RecyclerView bans = MainInformationFragmentTest.listIn(root);
        assertTrue(MainInformationFragmentTest.scrollsTo(bans, "3天"));
        assertTrue(MainInformationFragmentTest.scrollsTo(bans, "7天"));
    }
}
