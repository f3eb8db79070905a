package com.velvirex.android.ltty1.ui.home.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommitBean;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivity;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivityTest;

import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The comment composer (opened by an article's bottom bar): every text goes through the content check
 * first; a text the check flags is not posted and the composer stays, a clean one is posted and shows
 * under the article.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoLiActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void logOut() {
        LoginManager.logout();
    }

    /** Sends TEXT and waits for the composer to close or to answer with a toast. */
    private static void send(PhoLiActivity composer, String text) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        ((EditText) composer.findViewById(R.id.r6g)).setText(text);
        composer.findViewById(R.id.r64).performClick();
        MainLooper.idleUntil(() -> composer.isFinishing() || ShadowToast.shownToastCount() > toasts, 100);
    }

    @Test
    public void aFlaggedCommentIsNotPostedAndACleanOneIs() throws Exception {
        SystemNotificationActivityTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoLiActivity.class)
                .putExtra("news_id", "302").putExtra("RESOURCE_TYPE", "0").putExtra("type", 1);
        PhoLiActivity composer = Robolectric.buildActivity(PhoLiActivity.class, intent).setup().get();
        send(composer, "加群看直播");
        assertFalse(composer.isFinishing());

        PhoLiActivity again = Robolectric.buildActivity(PhoLiActivity.class, intent).setup().get();
        send(again, "加时太刺激");
        assertTrue(again.isFinishing());
        SystemNotificationActivity article = SystemNotificationActivityTest.open("302");
        assertTrue(SystemNotificationActivityTest.showsComment(article, "加时太刺激"));
        for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) article.findViewById(R.id.xc)).getAdapter()).getData()) {
            assertFalse(row instanceof CommitBean && "加群看直播".equals(((CommitBean) row).getContent()));
        }
    }
}
