/*
 * Calls InfoHttpApi against a LocalServer that is started from sample data before each test and
 * stopped after it. setUp stores the server's domain under NEW_DOMAIN so that the api's requests
 * reach that server. Each call reports to an Answer, whose await polls the main looper until
 * onSuccess or onFailed has set a value. The hot-list test then makes the server fail the list
 * path, and compares a fresh call, which fails, with a cache read, which still returns the first
 * page.
 */
package com.velvirex.android.ltty1.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.rxjava.rxlife.Scope;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.ui.home.bean.hot.InfoHotList;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoNewsList;

import io.reactivex.disposables.Disposable;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * The news tab's lists: the hot list (whose first page is kept and shown again from the cache, even
 * while the server fails) and a label's news list; a failed list call reports the server's code and
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoHttpApiTest {

    private LocalServer server;
    private final InfoHttpApi api = new InfoHttpApi();
    /**
     * The scope does nothing at start and end. It exists only because ScopeCallback's constructor
     * takes one.
     */
    private final Scope scope = new Scope() {
        @Override
        public void onScopeStart(Disposable d) {
        }

        @Override
        public void onScopeEnd() {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(Paths.get("src/test/resources/server-data/sample"), LocalServer.DEFAULT_PORT);
        // The stored value is a JSON object whose domain key holds the server's domain, with its
        // quotes escaped inside the Java string.
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The answer a callback gets: its data, or "code msg" when it failed. */
    private final class Answer<T> extends ScopeCallback<T> {
        /**
         * volatile makes a write from whichever thread runs the callback visible to the lambda
         * that await polls.
         */
        volatile Object value;

        Answer() {
            super(scope);
        }

        @Override
        public void onSuccess(T data) {
            value = data;
        }

        @Override
        public void onFailed(int code, String msg) {
            // A failure is also a non-null value, so await returns for both outcomes. A 500 with
            // message "down" becomes the string "500 down".
            value = code + " " + msg;
        }

        Object await() throws InterruptedException {
            // With no answer after the limit of 60, assertNotNull fails with "no answer" and does
            // not hang.
            MainLooper.idleUntil(() -> value != null, 60);
            assertNotNull("no answer", value);
            return value;
        }
    }

    private static List<String> titles(List<InfoNews> news) {
        List<String> out = new ArrayList<>();
        for (InfoNews n : news) {
            out.add(n.getTitle());
        }
        return out;
    }

    /**
     * Asks for page 1 with 15 rows and four empty strings, so only readCache differs between the
     * calls.
     */
    private Object hotList(boolean readCache) throws InterruptedException {
        Map<String, String> page = new HashMap<>();
        page.put("pageNum", "1");
        page.put("pageSize", "15");
        Answer<InfoHotList> answer = new Answer<>();
        api.loadHotList(readCache, "", "", "", "", page, answer);
        return answer.await();
    }

    @Test
    public void theHotListsFirstPageIsShownAgainFromTheCache() throws Exception {
        Object fresh = hotList(false);
        assertEquals(List.of("红队主场取胜", "本周进球集锦"), titles(((InfoHotList) fresh).getNews().getList()));

        // The server's failure applies to this one path. The following non-cache call must then
        // report 500 down instead of data.
        server.fail("/app/news/hot/list", 500, "down");
        assertEquals("500 down", hotList(false));
        // The cache read returns the titles stored by the first successful call, although the
        // server is still failing.
        Object cached = hotList(true);
        assertEquals(List.of("红队主场取胜", "本周进球集锦"), titles(((InfoHotList) cached).getNews().getList()));
    }

    @Test
    public void aLabelsNewsListHoldsItsArticles() throws Exception {
        Map<String, String> page = new HashMap<>();
        page.put("pageNum", "1");
        Answer<InfoNewsList> answer = new Answer<>();
        api.loadNewsList(false, "1", "", "", "", "0", page, answer);
        Object list = answer.await();
        assertEquals(List.of("红队主场取胜", "东队加时惜败"), titles(((InfoNewsList) list).getList()));
    }
}
