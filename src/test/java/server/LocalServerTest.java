package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The local stand-in server's own rules that the app's start and jobs rest on, through plain HTTP
 * with the sample data.
 */
public class LocalServerTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The folder is found through the classpath resource menu.json, so it must contain that
        // file; its parent directory is used as the data root.
        Path data = Paths.get(LocalServerTest.class.getResource("/server-data/sample/menu.json").toURI()).getParent();
        // Port 0 asks for a free port; call builds its URLs from server.port().
        server = LocalServer.start(data, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void menuListKeepsTheItemsOfTheRequestsChannelAndCarriesTheWordsAsText() throws Exception {
        // channelCode selects the items: LT01 gives seven here and F0 gives eight below.
        JsonObject menu = call("GET", "/app-support/v2/support/menu/list?channelCode=LT01&version=1.0&clientType=1", null, null)
                .getAsJsonObject("data");
        JsonArray list = menu.getAsJsonArray("list");
        assertEquals(7, list.size());
        for (JsonElement item : list) {
            assertTrue(item.getAsJsonObject().has("isView"));
        }
        // str is JSON encoded inside a string field, so it is parsed a second time.
        JsonObject words = JsonParser.parseString(menu.get("str").getAsString()).getAsJsonObject();
        assertEquals("/app-usercenter/user/login", words.get("s3P").getAsString());
        // The same route answers with an empty service prefix, too.
        assertEquals(8, call("GET", "/-support/v2/support/menu/list?channelCode=F0", null, null)
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void timeIsTheServersClock() throws Exception {
        long before = System.currentTimeMillis();
        // The value must fall between two local readings taken around the call, so it is the
        // server's clock in milliseconds at request time.
        long time = call("GET", "/app-support/current/time", null, null).get("data").getAsLong();
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    public void postListIsPagedByPageNumAndPageSize() throws Exception {
        // pageNum starts at 1. Five posts in pages of two gives 2, 2 and 1, so totalPage is 3 and
        // page 3 holds only the post with id "5".
        JsonObject page = call("GET", "/app-news/app/post/index/list/v2?pageNum=3&pageSize=2", null, null).getAsJsonObject("data");
        assertEquals(1, page.getAsJsonArray("list").size());
        assertEquals("5", page.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(5, page.get("totalCount").getAsInt());
        assertEquals(3, page.get("totalPage").getAsInt());
    }

    @Test
    public void followedMatchIsListedAndFlaggedInTheScheduleUntilCancelled() throws Exception {
        call("POST", "/app-score/user/match/followed/add", "{\"matchId\":1002,\"userId\":\"dev-1\",\"matchType\":1}", null);
        JsonArray att = call("GET", "/app-score/v9/match/att?userId=dev-1", null, null).getAsJsonArray("data");
        assertEquals(1, att.size());
        assertEquals(1002, att.get(0).getAsJsonObject().get("matchId").getAsInt());
        // "uncoming" is the key as the server spells it; focus 1 marks a match the user follows.
        JsonObject upcoming = call("POST", "/app-score/v10/queryAllByStatus", "{\"userId\":\"dev-1\",\"sportType\":1}", null)
                .getAsJsonObject("data").getAsJsonObject("uncoming");
        assertEquals(1, upcoming.getAsJsonArray("matches").get(0).getAsJsonObject().get("focus").getAsInt());

        // Cancelling with the same matchId, userId and matchType removes the follow, so later
        // tests start with none.
        call("POST", "/app-score/user/match/followed/cancel", "{\"matchId\":1002,\"userId\":\"dev-1\",\"matchType\":1}", null);
        assertEquals(0, call("GET", "/app-score/v9/match/att?userId=dev-1", null, null).getAsJsonArray("data").size());
    }

    @Test
    public void registeredUserLogsInAndIsTheCurrentUserOfItsToken() throws Exception {
        JsonObject reg = call("POST", "/app-usercenter/user/register", "userName=13900000002&passWord=pw2&areaNo=86", null);
        assertEquals(200, reg.get("code").getAsInt());
        // A second register with the same userName gets 1003, even without areaNo; a wrong
        // password at login gets 1001.
        assertEquals(1003, call("POST", "/app-usercenter/user/register", "userName=13900000002&passWord=pw2", null).get("code").getAsInt());
        assertEquals(1001, call("POST", "/app-usercenter/user/login", "{\"userName\":\"13900000002\",\"passWord\":\"bad\"}", null)
                .get("code").getAsInt());

        String token = call("POST", "/app-usercenter/user/login", "{\"userName\":\"13900000002\",\"passWord\":\"pw2\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
        // call sends the token as a Bearer Authorization header.
        JsonObject me = call("GET", "/app-usercenter/user/current", null, token).getAsJsonObject("data");
        assertEquals("13900000002", me.get("userName").getAsString());
        assertTrue(!me.has("passWord"));
        // With no token the HTTP call still returns an envelope, with code 401 in it.
        assertEquals(401, call("GET", "/app-usercenter/user/current", null, null).get("code").getAsInt());
    }

    @Test
    public void forcedFaultReplacesTheAnswerUntilHealed() throws Exception {
        // The fault is registered on "/domain/config" but applies to the request under
        // "/app-support", until heal removes it.
        server.fail("/domain/config", 500, "down");
        assertEquals(500, call("GET", "/app-support/domain/config", null, null).get("code").getAsInt());
        server.heal("/domain/config");
        assertEquals(200, call("GET", "/app-support/domain/config", null, null).get("code").getAsInt());
    }

    /** One request; BODY starting with "{" goes as JSON, other text as a form. The envelope is returned. */
    private static JsonObject call(String method, String path, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            // A body starting with "{" is sent as JSON; anything else is sent as a form.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For status 400 and above getInputStream throws, so the envelope is read from the error
        // stream.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
