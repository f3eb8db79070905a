/*
 * Tests the article detail screen and provides helpers that other tests call: logIn, open and
 * showsComment. logIn gathers the server's word strings from the sample menu and words files,
 * loads them into the app, and then logs the sample user in. The test opens article 301 and checks
 * its title, body and a comment. It then sends a flagged comment and a clean one, and reopens the
 * article to check that the clean one was stored, that the count includes it and that the flagged
 * one is absent.
 */
package com.velvirex.android.ltty1.ui.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.common.utils.dpt.WordsRepository;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommitBean;
import com.velvirex.android.user.ui.login.UserLoginPresenterTest;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import host.App;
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
 * An article, opened as its list opens it: its title and text and its comments; a comment written
 * on it by a logged-in user passes the content check (a flagged one is not posted) and shows when the
 * article is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemNotificationActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The sample user logged in, with the server's words (paths) the menu answer brings at a start (menu.json's and words-*.json's). */
    public static void logIn() throws Exception {
        JsonObject words = new JsonObject();
        // The glob matches menu.json and every words-*.json in the sample folder; a directory
        // stream has no fixed order, so a key found in two files keeps the value read last.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(StandInServer.SAMPLE), "{menu,words-*}.json")) {
            for (Path f : files) {
                // Files are decoded as UTF-8 so the Chinese word strings keep their text.
                JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f), "UTF-8")).getAsJsonObject();
                // A file with a words object adds that object's entries; a file without one adds
                // its top-level entries.
                for (Map.Entry<String, JsonElement> e : (o.has("words") ? o.getAsJsonObject("words") : o).entrySet()) {
                    words.add(e.getKey(), e.getValue());
                }
            }
        }
        // The merged words go to the repository first, and both reload calls run after it so the
        // loaded strings are in place before the login.
        WordsRepository.setWords(words.toString());
        StringChartConstant.reloadStrings();
        UserHttpApi.reloadWordStrings();
        UserLoginPresenterTest.logIn();
    }

    /** The article of NEWS_ID as NavigateToDetailUtil opens it. */
    public static SystemNotificationActivity open(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemNotificationActivity.class)
                .putExtra("NEWS_ID", newsId).putExtra("IS_REVIEW", "2");
        // setup() runs create through resume, so the detail request is sent before the caller
        // starts waiting.
        return Robolectric.buildActivity(SystemNotificationActivity.class, intent).setup().get();
    }

    /** Whether the comment shows once the user scrolls down to it. */
    public static boolean showsComment(SystemNotificationActivity detail, String comment) throws InterruptedException {
        // The comment is searched for in the data as well as in the views, because only bound rows
        // have views.
        RecyclerView list = detail.findViewById(R.id.xc);
        MainLooper.idleUntil(() -> {
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            List<?> rows = adapter.getData();
            for (int i = 0; i < rows.size(); i++) {
                // A matching CommitBean at data index i sits at adapter position headerCount + i;
                // e.g. index 0 under one header is position 1, and that is where the list scrolls.
                if (rows.get(i) instanceof CommitBean && comment.equals(((CommitBean) rows.get(i)).getContent())) {
                    list.scrollToPosition(adapter.getHeaderLayoutCount() + i);
                }
            }
            // The wait ends only once a view with the text is bound; the final check repeats it,
            // so the result is false if the wait ran out.
            return App.withText(list, comment) != null;
        }, 100);
        return App.withText(list, comment) != null;
    }

    @After
    public void logOut() {
        LoginManager.logout();
    }

    @Test
    public void anArticleShowsItsTextAndTakesAComment() throws Exception {
        logIn();
        SystemNotificationActivity detail = open("301");
        View root = detail.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "红队主场取胜") != null, 100);
        assertNotNull(App.withText(root, "红队主场取胜"));
        WebView text = detail.findViewById(R.id.rwk);
        // The body is put into the WebView through loadDataWithBaseURL, so the shadow's last data
        // holds the article HTML to search.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("红队在主场二比一取胜"));
        assertTrue(showsComment(detail, "精彩"));

        // 写评论... opens the input row, and the first child of that row is the text field.
        MainInformationFragmentTest.tap(App.withText(root, "写评论..."));
        View input = detail.findViewById(R.id.rr3);
        EditText field = (EditText) ((ViewGroup) input).getChildAt(0);
        int toasts = ShadowToast.shownToastCount();
        field.setText("加群看直播");
        MainInformationFragmentTest.tap(App.withText(input, "发送"));
        // The flagged text gets a toast and is not added, so a new toast is the only thing to wait
        // for.
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 100);
        field.setText("好球");
        MainInformationFragmentTest.tap(App.withText(input, "发送"));
        assertTrue(showsComment(detail, "好球"));
        // A new activity for 301 reloads from the server, so the comment must have been stored and
        // not only shown.
        SystemNotificationActivity again = open("301");
        assertTrue(showsComment(again, "好球"));
        // The count view must show 2, which includes the comment just posted.
        assertNotNull("the comment count counts the comment posted", App.withText(again.findViewById(R.id.r56), "2"));
        // The flagged text must be absent from every loaded row, not only the visible ones.
        for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.xc)).getAdapter()).getData()) {
            assertFalse(row instanceof CommitBean && "加群看直播".equals(((CommitBean) row).getContent()));
        }
    }
}
