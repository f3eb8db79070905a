/*
 * Drives LivePlaybackActivity under Robolectric in its two modes and checks what reaches the
 * rule's server or which screen opens next. The report test builds the screen directly with a type
 * extra, picks a reason, types a description, attaches a picked file and submits. It then reads
 * the server's recorded requests through sent(). The FAQ test reaches the screen through the 我的
 * tab's entry, expands the first group and clicks the link inside an answer. Both tests wait on
 * the main looper for the expected text before touching the views that show it.
 */
package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvirex.android.main.ui.activity.DoTActivityTest;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FAQ (常见问题 in the 我的 grid, type 1): the questions shipped with the app, by group; the app's name in an
 * answer is a link. Report: the report screen (type 2) shows the server's report reasons; a reason picked with a
 * description, and a photo picked from the album, is sent and kept by the server for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackActivityTest {

    /**
     * A non-static rule field, so JUnit makes a new server for each test method; sent() reads the
     * requests this instance recorded.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aReportWithAReasonIsSent() throws Exception {
        // The owner assertion near the end depends on a logged-in user existing before the screen
        // is built.
        MineScreens.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlaybackActivity.class);
        intent.putExtra("type", 2);
        LivePlaybackActivity screen = Robolectric.buildActivity(LivePlaybackActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The reasons come from the server, so withText on the next line would find nothing until
        // this wait sees the text.
        MainLooper.idleUntil(() -> App.texts(root).contains("广告骚扰"), 100);
        View reason = App.withText(root, "广告骚扰");
        // The view holding the text may be an inner label, so this climbs to the first ancestor
        // with a click listener; if none has one, the cast fails once getParent returns the
        // non-View window root.
        while (!reason.hasOnClickListeners()) {
            reason = (View) reason.getParent();
        }
        MineScreens.click(reason);
        MineScreens.type(screen, R.id.ti3, "频繁发送广告链接");
        // Granted before the add cell is tapped, so a storage permission check on that tap does
        // not stop the pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView photos = screen.findViewById(R.id.tix);
        MineScreens.click(photos.getChildAt(0));
        // A 2048-byte file named proof.jpg; the name reappears in the upload path asserted at the
        // end.
        DoTActivityTest.pick(screen, DoTActivityTest.file("proof.jpg", 2048));
        // Two items are expected once the picked photo is added beside the cell tapped above.
        MainLooper.idleUntil(() -> photos.getAdapter().getItemCount() == 2, 100);
        MineScreens.click(screen.findViewById(R.id.ti5));
        // Sending happens after the click returns, so this waits until at least one /report/send
        // request is recorded.
        MainLooper.idleUntil(() -> !sent().isEmpty(), 100);

        List<JsonObject> sent = sent();
        // Exactly one, so a double submit would fail here rather than pass.
        assertEquals(1, sent.size());
        JsonObject report = sent.get(0).getAsJsonObject("params");
        assertEquals("频繁发送广告链接", report.get("content").getAsString());
        // The single picked reason goes out as a one-element JSON array of ids; for 广告骚扰 the
        // server's id is 2, giving "[2]".
        assertEquals("[2]", report.get("catalogIds").toString());
        // owner sits at the top level of the recorded request, beside params rather than inside
        // it.
        assertEquals("1", sent.get(0).get("owner").getAsString());
        // Matches, for example, ["/uploads/17/proof.jpg"]: a server upload path, not a local one,
        // so the photo was uploaded before the report went out. The failure message shows all
        // params.
        assertTrue(report.toString(), report.get("imgUrls").toString().matches("\\[\"/uploads/\\d+/proof\\.jpg\"]"));
    }

    @Test
    public void theFaqShowsItsGroupsAndAnswers() throws Exception {
        View mine = MineScreens.mineTab().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(mine, "常见问题") != null, 100);
        View entry = App.withText(mine, "常见问题");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        MineScreens.click(entry);
        View faq = App.nextScreen(LivePlaybackActivity.class).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(faq).contains("充值与提现"), 20);
        ExpandableListView groups = faq.findViewById(R.id.problem_list);
        // The answers are children of a group and only appear once group 0 is expanded by this
        // click.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        MainLooper.idleUntil(() -> App.texts(faq).contains("如何注册账号?"), 20);
        TextView answer = faq.findViewById(R.id.uza);
        ((Spanned) answer.getText()).getSpans(0, answer.length(), ClickableSpan.class)[0].onClick(answer);
        // The first clickable span's onClick above must have started FollowerListActivity, which
        // is requested here as the next screen.
        App.nextScreen(FollowerListActivity.class);
    }

    /**
     * Keeps only recorded requests whose key is /report/send, in recorded order, so the upload
     * request is left out of the count; it returns an empty list until a send arrives.
     */
    private List<JsonObject> sent() {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject r : server.get().reports()) {
            if (r.get("key").getAsString().equals("/report/send")) {
                out.add(r);
            }
        }
        return out;
    }
}
