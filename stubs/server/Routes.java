/*
 * Stand-in for the app's backend (local test server, not the real service): the route table and its
 * handlers. A route is keyed by the request path after its first segment ("/app-support/current/time"
 * and "/-support/current/time" are both "/current/time"), so it does not depend on the app's path
 * prefixes; "{id}" in a key matches one path segment. Every answer comes from the data files and the
 * request (see Store); posts are kept in memory for later calls.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Routes {

    /** A handler's answer: the envelope's data. */
    interface Handler {
        JsonElement handle(Req r) throws Fail;
    }

    /** An answer with a code other than 200. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;
        /** The handler's answer is the whole envelope (for callers that read code and data themselves). */
        final boolean whole;

        Route(String method, String key, Handler handler, boolean whole) {
            this.method = method;
            this.parts = key.substring(1).split("/");
            this.handler = handler;
            this.whole = whole;
        }

        boolean matches(Req r, String key) {
            if (method != null && !method.equals(r.method)) {
                return false;
            }
            String[] p = key.isEmpty() ? new String[]{""} : key.substring(1).split("/");
            if (p.length != parts.length) {
                return false;
            }
            for (int i = 0; i < p.length; i++) {
                if (!parts[i].equals("{id}") && !parts[i].equals(p[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    /** One request: method, route key, params (query, form and JSON body), caller. */
    static final class Req {
        final Store store;
        final String method;
        final String path;
        final String key;
        final JsonObject params;
        /** The uid of the session named by the Authorization header, or null. */
        final Long uid;
        final String deviceId;
        /** The raw body (a multipart upload's file is read from it). */
        byte[] body = new byte[0];

        Req(Store store, String method, String path, JsonObject params, Long uid, String deviceId) {
            this.store = store;
            this.method = method;
            this.path = path;
            int second = path.indexOf('/', 1);
            this.key = second < 0 ? "" : path.substring(second);
            this.params = params;
            this.uid = uid;
            this.deviceId = deviceId;
        }

        /** The first of NAMES that the request carries with a non-empty value, else null. */
        String param(String... names) {
            for (String n : names) {
                JsonElement e = params.get(n);
                if (e != null && !e.isJsonNull()) {
                    String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                    if (!v.isEmpty()) {
                        return v;
                    }
                }
            }
            return null;
        }

        int intParam(int def, String... names) {
            String v = param(names);
            try {
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The last path segment (the id of "…/attention/{id}" routes). */
        String lastSegment() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        /** Who the request is for: the session's uid, else the userId param (a device id when logged out), else the deviceId header. */
        String owner() {
            if (uid != null) {
                return String.valueOf(uid);
            }
            String p = param("userId", "uuId", "deviceId");
            return p != null ? p : (deviceId == null ? "" : deviceId);
        }

        JsonObject user() throws Fail {
            JsonObject u = uid == null ? null : store.users.get(uid);
            if (u == null) {
                throw new Fail(401, "not logged in");
            }
            return u;
        }
    }

    static final List<Route> ROUTES = new ArrayList<>();

    static void get(String key, Handler h) {
        ROUTES.add(new Route("GET", key, h, false));
    }

    static void post(String key, Handler h) {
        ROUTES.add(new Route("POST", key, h, false));
    }

    static void any(String key, Handler h) {
        ROUTES.add(new Route(null, key, h, false));
    }

    static {
        // Start: menu, config, time (MenuConfigApi, ResourceConfigApi, ImHttpApi, GreenAnchorFillerUtil, MainHttpApi).
        get("/v2/support/menu/list", Routes::menu);
        get("/version/get/isToast", r -> byChannel(r, "isToast"));
        get("/current/time", r -> new JsonPrimitive(System.currentTimeMillis() + clockOffset(r)));
        get("/domain/config", r -> r.store.part("config", "domainConfig"));
        get("/get/sign/public/config/key", r -> r.store.part("config", "signKey"));
        get("/get/juggle/domains", r -> r.store.part("config", "juggleDomains"));
        get("/active/user/notGreenLiveQuery/v2", r -> r.store.part("config", "greenLive"));
        any("/anonymous/v1/get/channel/info", r -> byChannel(r, "channelInfo"));
        get("/get/echat/url", r -> r.store.part("config", "echatUrl"));
        get("/support/config/query", r -> r.store.part("config", "flowConfig"));
        get("/user/resources", r -> r.store.part("config", "userResources"));
        get("/v1/app/secondary/navigation", r -> byChannel(r, "navigation"));
        get("/v1/skin/info", r -> r.store.part("config", "skins"));
        get("/v2/skin/info", r -> r.store.part("config", "skins"));
        get("/v1/app/check/upgrade", Routes::upgrade);
        get("/v1/sq/app/check/upgrade", Routes::upgrade);
        // Reports and events: kept, answered with no data.
        for (String k : Arrays.asList("/client/active/user/report", "/app/time", "/v1/support/app/install", "/app/open",
                "/v1/add/agent/access/log", "/v1/activation/agent/access/log", "/android/abnormal/device/report",
                "/client/live/source/bandwidth/report", "/integral/app/look", "/share/add")) {
            any(k, Routes::report);
        }

        // News and community (CommonApi, LiveHttpApi, BaseHttpApi, CommunityHttpApi).
        get("/v2/banner/find/position", r -> filter(r.store.arr("banners"), r, "position", "position"));
        get("/banner/find/position", r -> filter(r.store.arr("banners"), r, "position", "position"));
        get("/app/new/news/newLableList", r -> r.store.part("labels", "news"));
        get("/lable/matchLableList", r -> filter(r.store.part("labels", "match").getAsJsonArray(), r, "sportType", "type"));
        any("/app/post/index", Routes::recommend);
        any("/app/post/index/list/v2", r -> page(filter(NewsRoutes.posts(r), r, "type", "type"), r));
        any("/app/post/getFollowContent", Routes::followContent);
        post("/app/post/attention/{id}", r -> followToggle(r, "user:", true));
        post("/app/post/attention/{id}/cancel", r -> followToggle(r, "user:", false));

        get("/app/news/custom/lables", r -> r.store.part("news", "tabs"));
        get("/app/news/act/rule", r -> r.store.part("news", "actRule"));
        get("/app/news/hot/list", Routes::hotNews);
        get("/app/news/list", r -> newsPage(r, filter(articles(r), r, "lableId", "lableId", "sportType", "sportType", "mediaType", "mediaType")));
        get("/app/news/video/list", r -> newsPage(r, filter(articles(r), r, "mediaType", "mediaType", "lableId", "lableId")));
        get("/app/news/comments", Routes::comments);
        post("/app/news/comment", Routes::addComment);
        ROUTES.add(new Route("POST", "/app/news/like/{id}", r -> NewsRoutes.isMicro(r) ? NewsRoutes.likeMicro(r, true) : likeNews(r), true));
        any("/usercheckin/checkInAndGetInfo170", Routes::checkIn);

        // Scores (MatchHttpApi, FollowedHttpApi, ScoreListVM, MatchProviderImpl).
        any("/v10/queryAllByStatus", Routes::schedule);
        any("/v1/app/match/list/info", r -> matchStrings(r, "staticInfo"));
        any("/v1/app/match/list/extends", r -> matchStrings(r, "extendsInfo"));
        any("/v1/app/match/list/o", r -> matchStrings(r, "odsInfo"));
        any("/v5/match/match", r -> match(r, r.param("id", "matchId")));
        any("/v10/queryMatchByIds", Routes::matchesByIds);
        get("/v9/company/list", r -> r.store.part("config", "companies"));
        any("/v2/app/getLeagueList", r -> r.param("leagueId") != null ? DetailRoutes.leagueMatches(r)
                : filter(r.store.arr("leagues"), r, "sportId", "sportId", "sportId", "sportType"));
        any("/v9/match/att", Routes::followedMatches);
        get("/data/api/v1/match/follows", Routes::followedByStatus);
        ROUTES.add(new Route("POST", "/user/match/followed/add", r -> followMatch(r, true), true));
        ROUTES.add(new Route("POST", "/user/match/followed/cancel", r -> followMatch(r, false), true));
        post("/v1/set/match/push", Routes::saveSetting);
        any("/v1/match/push/set/list", Routes::readSetting);

        // Live anchors (LiveHttpApi; its paths have no service segment, so "anonymous" is the first).
        get("/v6/app/live/list", r -> filter(r.store.arr("anchors"), r, "liveType", "liveType", "liveType", "sportId"));
        get("/new/app/live/list", r -> page(filter(r.store.arr("anchors"), r, "liveType", "liveType", "liveGroupId", "liveGroupId"), r));
        get("/new/app/live/list/v2", r -> page(filter(r.store.arr("anchors"), r, "liveType", "liveType", "liveGroupId", "liveGroupId"), r));
        get("/v2.0/live/multi/group", r -> r.store.part("config", "anchorGroups"));
        get("/v1/anchor/all/type/list", r -> r.store.part("config", "anchorHome"));
        get("/v1/find/match/pool", Routes::matchPool);
        post("/anonymous/v1/app/appointment/add", r -> appoint(r, true));
        post("/anonymous/v1/app/appointment/cancel", r -> appoint(r, false));
        get("/anchors/anchorDetailById", r -> find(r.store.arr("anchors"), "userId", r.param("userId", "anchorId")));

        // Users (UserHttpApi; its paths are words of the menu answer, see menu.json "words").
        post("/user/login", Routes::login);
        get("/user/login/password", Routes::login);
        get("/user/login/sms", Routes::login);
        post("/user/register", Routes::register);
        get("/user/register/code", Routes::register);
        post("/user/register/verify", Routes::registerToken);
        post("/user/register/mobile", Routes::registerByMobile);
        post("/user/auth/code", Routes::authCode);
        get("/user/info/{id}", r -> Store.shown(userById(r, r.lastSegment())));
        get("/user/current", r -> Store.shown(r.user()));
        get("/v1/user/info/{id}", r -> Store.shown(userById(r, r.lastSegment())));
        post("/user/attention/{id}", r -> followToggle(r, "user:", true));
        post("/user/attention/{id}/cancel", r -> followToggle(r, "user:", false));
        get("/user/attention/list", r -> page(followedOf(r, "user:", r.store.arr("anchors")), r));

        // The routes of each part of the app, one file each.
        PlatformRoutes.register();
        ScoreRoutes.register();
        DetailRoutes.register();
        LibraryRoutes.register();
        NewsRoutes.register();
        LiveRoutes.register();
        UserRoutes.register();
    }

    /** The route of the request's key; for a key under the anonymous area ("/anonymous/..."), else that of the rest. */
    static Route find(Req r) {
        Route route = routeFor(r, r.key);
        return route == null && r.key.startsWith("/anonymous/") ? routeFor(r, r.key.substring("/anonymous".length())) : route;
    }

    static Route routeFor(Req r, String key) {
        for (Route route : ROUTES) {
            if (route.matches(r, key)) {
                return route;
            }
        }
        return null;
    }

    // ---- handlers -------------------------------------------------------------------------------

    /** The menu for the request's channel and version: items without a channel/version or with the request's; words (menu.json's, then each words-*.json's) as one JSON text. */
    static JsonElement menu(Req r) {
        JsonObject menu = r.store.obj("menu");
        JsonObject data = new JsonObject();
        if (menu.has("isViewPicture")) {
            data.add("isViewPicture", menu.get("isViewPicture"));
        }
        JsonArray list = new JsonArray();
        JsonElement items = menu.get("list");
        for (JsonElement e : items == null ? new JsonArray() : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (fits(item, "channelCode", r.param("channelCode")) && fits(item, "version", r.param("version"))) {
                JsonObject shown = new JsonObject();
                shown.add("id", item.get("id"));
                shown.add("isView", item.get("isView"));
                list.add(shown);
            }
        }
        data.add("list", list);
        JsonObject words = menu.has("words") ? menu.getAsJsonObject("words").deepCopy() : new JsonObject();
        for (String name : r.store.names("words-")) {
            for (java.util.Map.Entry<String, JsonElement> e : r.store.obj(name).entrySet()) {
                words.add(e.getKey(), e.getValue());
            }
        }
        if (words.size() > 0) {
            data.addProperty("str", words.toString());
        }
        return data;
    }

    /** config.json "clockOffsetMs": how far the server's clock is ahead of this machine's (0 when absent). */
    static long clockOffset(Req r) {
        JsonElement e = r.store.obj("config").get("clockOffsetMs");
        return e == null ? 0 : e.getAsLong();
    }

    static boolean fits(JsonObject item, String field, String value) {
        return !item.has(field) || item.get(field).getAsString().equals(value);
    }

    /** A config member that may differ by channel: config[name] is either the value or {"byChannel": {ch: value}, "default": value}. */
    static JsonElement byChannel(Req r, String name) {
        JsonElement e = r.store.part("config", name);
        if (e.isJsonObject() && e.getAsJsonObject().has("byChannel")) {
            JsonObject o = e.getAsJsonObject();
            String ch = r.param("channelCode", "channel");
            JsonElement v = ch == null ? null : o.getAsJsonObject("byChannel").get(ch);
            return v != null ? v : (o.has("default") ? o.get("default") : JsonNull.INSTANCE);
        }
        return e;
    }

    /**
     * The app's CheckInfo: "info" is the release of config.json "upgrade.releases" with the request's
     * version, "latest" the highest release of the request's channel (releases without a channel
     * count for all); the app compares them itself. No releases: no data.
     */
    static JsonElement upgrade(Req r) {
        JsonElement up = r.store.part("config", "upgrade");
        if (!up.isJsonObject() || !up.getAsJsonObject().has("releases")) {
            return JsonNull.INSTANCE;
        }
        String have = r.param("version");
        String channel = r.param("channel");
        JsonObject info = null;
        JsonObject latest = null;
        for (JsonElement e : up.getAsJsonObject().getAsJsonArray("releases")) {
            JsonObject rel = e.getAsJsonObject();
            if (!fits(rel, "channel", channel)) {
                continue;
            }
            String v = rel.get("version").getAsString();
            if (v.equals(have)) {
                info = rel;
            }
            if (latest == null || compareVersions(v, latest.get("version").getAsString()) > 0) {
                latest = rel;
            }
        }
        JsonObject out = new JsonObject();
        out.add("info", info);
        out.add("latest", latest);
        out.add("officialUrl", up.getAsJsonObject().get("officialUrl"));
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOr0(x[i]) : 0;
            int q = i < y.length ? parseOr0(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static int parseOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonElement report(Req r) {
        JsonObject rec = new JsonObject();
        rec.addProperty("key", r.key);
        rec.addProperty("owner", r.owner());
        rec.add("params", r.params.deepCopy());
        r.store.reports.add(rec);
        return JsonNull.INSTANCE;
    }

    /** Records whose FIELD equals the request's PARAM, for each (field, param) pair the request carries. */
    static JsonArray filter(JsonArray all, Req r, String... fieldParamPairs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            boolean keep = true;
            for (int i = 0; i + 1 < fieldParamPairs.length && keep; i += 2) {
                String want = r.param(fieldParamPairs[i + 1]);
                JsonElement have = e.getAsJsonObject().get(fieldParamPairs[i]);
                keep = want == null || (have != null && have.isJsonPrimitive() && have.getAsString().equals(want));
            }
            if (keep) {
                out.add(e);
            }
        }
        return out;
    }

    /** One page in the app's paging fields: pageNum/current/page (from 1) and pageSize/size/limit (15). */
    static JsonObject page(JsonArray all, Req r) {
        int num = Math.max(1, r.intParam(1, "pageNum", "current", "page"));
        int size = Math.max(1, r.intParam(15, "pageSize", "size", "limit"));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageNum", num);
        page.addProperty("pageSize", size);
        page.addProperty("totalCount", all.size());
        page.addProperty("totalPage", (all.size() + size - 1) / size);
        return page;
    }

    /**
     * The parts of a multipart form body by name: its files (FILES true) or its other fields, each
     * part's bytes as sent.
     */
    static java.util.Map<String, byte[]> formParts(byte[] body, boolean files) {
        java.util.Map<String, byte[]> out = new java.util.LinkedHashMap<>();
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int first = text.indexOf("\r\n");
        if (!text.startsWith("--") || first < 0) {
            return out;
        }
        String boundary = "\r\n" + text.substring(0, first);
        int head = first + 2;
        int start;
        while ((start = text.indexOf("\r\n\r\n", head)) >= 0) {
            int end = text.indexOf(boundary, start);
            if (end < 0) {
                break;
            }
            String headers = text.substring(head, start);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("; name=\"([^\"]*)\"").matcher(headers);
            if (name.find() && headers.contains("filename=") == files) {
                out.put(name.group(1), Arrays.copyOfRange(body, start + 4, end));
            }
            head = end + boundary.length() + 2;
        }
        return out;
    }

    /** Keeps BYTES as an upload of OWNER named FILE_NAME (with its id, size and content); answers its address. */
    static String keepUpload(Req r, String fileName, byte[] bytes, String owner) {
        List<JsonObject> uploads = r.store.posted("uploads");
        JsonObject rec = new JsonObject();
        synchronized (uploads) {
            rec.addProperty("id", uploads.size() + 1);
            rec.addProperty("fileName", fileName);
            rec.addProperty("size", bytes.length);
            rec.addProperty("owner", owner);
            rec.addProperty("content", java.util.Base64.getEncoder().encodeToString(bytes));
            uploads.add(rec);
        }
        return "/uploads/" + rec.get("id").getAsInt() + "/" + fileName;
    }

    static JsonArray limit(JsonArray all, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, all.size()); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JsonElement find(JsonArray all, String field, String value) throws Fail {
        for (JsonElement e : all) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && value != null && v.getAsString().equals(value)) {
                return e;
            }
        }
        throw new Fail(404, "no record " + field + "=" + value);
    }

    static JsonElement recommend(Req r) {
        JsonObject rec = new JsonObject();
        JsonArray posts = r.store.arr("posts");
        JsonArray best = new JsonArray();
        Set<String> authors = new HashSet<>();
        JsonArray authorList = new JsonArray();
        for (JsonElement e : posts) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("recommend") && p.get("recommend").getAsBoolean()) {
                best.add(p);
            }
            if (p.has("userId") && authors.add(p.get("userId").getAsString())) {
                JsonObject a = new JsonObject();
                a.add("userId", p.get("userId"));
                a.add("nickName", p.get("nickName"));
                authorList.add(a);
            }
        }
        rec.add("postRecommends", best);
        rec.add("postAuthorRecommends", authorList);
        return rec;
    }

    static JsonElement followContent(Req r) {
        Set<String> followed = r.store.followsOf(r.owner());
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.arr("posts")) {
            JsonElement author = e.getAsJsonObject().get("userId");
            if (author != null && followed.contains("user:" + author.getAsString())) {
                out.add(e);
            }
        }
        return page(out, r);
    }

    /** The articles of news.json, each with its like count, whether the caller likes it, its author (user) and date. */
    static JsonArray articles(Req r) {
        JsonArray out = new JsonArray();
        Set<String> mine = r.store.followsOf(r.owner());
        Map<String, Integer> comments = NewsRoutes.commentCounts(r);
        for (JsonElement e : r.store.part("news", "articles").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            String id = a.get("id").getAsString();
            int likes = a.has("likeCount") ? a.get("likeCount").getAsInt() : 0;
            a.addProperty("likeCount", likes + r.store.likes.getOrDefault(id, 0));
            a.addProperty("isLike", mine.contains("like:" + id));
            a.addProperty("commentCount", comments.getOrDefault(id, 0));
            JsonObject author = new JsonObject();
            author.add("id", a.get("userId"));
            author.add("nickName", a.get("nickName"));
            author.addProperty("isEditor", 0);
            a.add("user", author);
            if (a.has("minutesAgo")) {
                a.addProperty("createdDate", minutesAgo(a.get("minutesAgo").getAsLong()));
            }
            out.add(a);
        }
        return out;
    }

    /** The time MINUTES before now, as the app's dates read ("yyyy-MM-dd HH:mm:ss"). */
    static String minutesAgo(long minutes) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - minutes * 60_000L));
    }

    static JsonObject newsPage(Req r, JsonArray list) {
        JsonObject page = page(list, r);
        page.addProperty("updateNum", list.size());
        return page;
    }

    /** Hot news: the articles marked hot, paged, with the top blocks of news.json. */
    static JsonElement hotNews(Req r) {
        JsonArray hot = new JsonArray();
        for (JsonElement e : filter(articles(r), r, "sportType", "sportType", "mediaType", "mediaType")) {
            if (e.getAsJsonObject().has("hot") && e.getAsJsonObject().get("hot").getAsBoolean()) {
                hot.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.add("news", newsPage(r, hot));
        out.addProperty("updateNum", hot.size());
        out.add("newsTopBlocks", r.store.part("news", "topBlocks"));
        return out;
    }

    /** Comments of a news item (replies of commentId when given): news.json's, then those posted. */
    static JsonElement comments(Req r) {
        String newsId = r.param("newsId");
        String parent = r.param("commentId");
        JsonArray all = new JsonArray();
        for (JsonElement e : NewsRoutes.allComments(r)) {
            JsonObject c = e.getAsJsonObject();
            String cParent = c.has("replyId") && !c.get("replyId").isJsonNull() ? c.get("replyId").getAsString() : null;
            if (c.get("newsId").getAsString().equals(newsId) && (parent == null ? cParent == null : parent.equals(cParent))) {
                all.add(c);
            }
        }
        return page(all, r);
    }

    /** A logged-in user's comment (a reply when replyId, the app's name, or commentId names a comment), kept for later comment lists. */
    static JsonElement addComment(Req r) throws Fail {
        JsonObject user = r.user();
        String content = r.param("content");
        if (r.param("newsId") == null || content == null) {
            throw new Fail(400, "newsId and content needed");
        }
        JsonObject c = new JsonObject();
        synchronized (r.store.comments) {
            c.addProperty("id", 100000 + r.store.comments.size() + 1);
            c.addProperty("newsId", r.param("newsId"));
            String reply = r.param("replyId", "commentId");
            c.addProperty("replyId", "0".equals(reply) ? null : reply);
            c.addProperty("toUserId", r.param("toUserId"));
            c.add("userId", user.get("uid"));
            c.add("nickName", user.get("nickName"));
            c.addProperty("headImgUrl", user.has("img") ? user.get("img").getAsString() : "");
            c.addProperty("content", content);
            c.addProperty("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            r.store.comments.add(c);
        }
        return c;
    }

    /** Toggles the caller's like of the news item of the path; the whole envelope, data = the like count. */
    static JsonElement likeNews(Req r) throws Fail {
        String id = r.lastSegment();
        find(r.store.part("news", "articles").getAsJsonArray(), "id", id);
        Set<String> mine = r.store.followsOf(r.owner());
        boolean liked = mine.remove("like:" + id);
        if (!liked) {
            mine.add("like:" + id);
        }
        r.store.likes.merge(id, liked ? -1 : 1, Integer::sum);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 200);
        envelope.addProperty("msg", "");
        envelope.add("data", find(articles(r), "id", id).getAsJsonObject().get("likeCount"));
        return envelope;
    }

    /** Checks the user in for today (once a day) and answers the tasks with the check-in state; isShow is "1" only on the day's first call. */
    static JsonElement checkIn(Req r) {
        String today = java.time.LocalDate.now().toString();
        boolean first = r.store.followsOf(r.owner()).add("checkin:" + today);
        JsonObject vo = new JsonObject();
        vo.add("checkIn", r.store.part("config", "checkInText"));
        vo.addProperty("isShow", first ? "1" : "0");
        JsonObject out = new JsonObject();
        out.add("taskList", r.store.part("config", "missions"));
        out.add("userCheckInVO", vo);
        return out;
    }

    /** The schedule grouped by status (1 upcoming, 2 going, 3 finished, else unknown), filtered by sport, date and leagueIds. */
    static JsonElement schedule(Req r) {
        JsonArray matches = filter(r.store.arr("matches"), r, "sportType", "sportType", "sportType", "sportId", "status", "status");
        Set<String> followed = r.store.followsOf(r.owner());
        JsonObject out = new JsonObject();
        String[] groups = {"uncoming", "going", "finished", "unknown"};
        JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray()};
        JsonArray ids = new JsonArray();
        Set<String> leagues = idSet(r.param("leagueIds"));
        for (JsonElement e : matches) {
            if (!onDay(e.getAsJsonObject(), r.param("date")) || !leagues.isEmpty() && !leagues.contains(e.getAsJsonObject().get("leagueId").getAsString())) {
                continue;
            }
            JsonObject m = e.getAsJsonObject().deepCopy();
            int status = m.has("status") ? m.get("status").getAsInt() : 0;
            m.addProperty("focus", followed.contains("match:" + m.get("matchId").getAsString()) ? 1 : 0);
            lists[status >= 1 && status <= 3 ? status - 1 : 3].add(m);
            ids.add(m.get("matchId"));
        }
        for (int i = 0; i < groups.length; i++) {
            JsonObject g = new JsonObject();
            g.addProperty("count", lists[i].size());
            g.add("matches", lists[i]);
            out.add(groups[i], g);
        }
        out.add("matchIds", ids);
        return out;
    }

    /** FIELD (a text the app parses itself) of each match the request names or filters, as a list of texts. */
    static JsonElement matchStrings(Req r, String field) {
        JsonArray out = new JsonArray();
        Set<String> wanted = idSet(r.param("matchIds", "ids"));
        for (JsonElement e : filter(r.store.arr("matches"), r, "sportType", "sportType", "sportType", "sportId")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has(field) && (wanted.isEmpty() || wanted.contains(m.get("matchId").getAsString()))) {
                out.add(m.get(field).getAsString());
            }
        }
        return out;
    }

    static Set<String> idSet(String csv) {
        Set<String> s = new HashSet<>();
        if (csv != null) {
            for (String id : csv.replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (!id.isEmpty()) {
                    s.add(id);
                }
            }
        }
        return s;
    }

    static JsonElement match(Req r, String id) throws Fail {
        JsonObject m = find(r.store.arr("matches"), "matchId", id).getAsJsonObject().deepCopy();
        m.addProperty("focus", r.store.followsOf(r.owner()).contains("match:" + id) ? 1 : 0);
        return m;
    }

    static JsonElement matchesByIds(Req r) {
        Set<String> wanted = idSet(r.param("matchIds"));
        wanted.addAll(idSet(r.param("eMatchIds")));
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.arr("matches")) {
            if (wanted.contains(e.getAsJsonObject().get("matchId").getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    /** Whether the match starts on DATE ("yyyy-MM-dd", a time after it ignored; this machine's zone); any match when DATE is null. */
    static boolean onDay(JsonObject m, String date) {
        return date == null || m.has("matchTime") && java.time.Instant.ofEpochMilli(m.get("matchTime").getAsLong())
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString().equals(date.trim().split(" ")[0]);
    }

    /** The caller's followed matches, of the request's sport and date when it names them. */
    static JsonElement followedMatches(Req r) {
        Set<String> followed = r.store.followsOf(r.owner());
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(r.store.arr("matches"), r, "sportType", "sportType")) {
            JsonObject m = e.getAsJsonObject();
            if (followed.contains("match:" + m.get("matchId").getAsString()) && onDay(m, r.param("date"))) {
                JsonObject copy = m.deepCopy();
                copy.addProperty("focus", 1);
                out.add(copy);
            }
        }
        return out;
    }

    /** The matches of the pool (up to "limit"), each marked with whether the caller (uuId) booked it. */
    static JsonElement matchPool(Req r) {
        Set<String> mine = r.store.followsOf(r.owner());
        JsonArray out = new JsonArray();
        for (JsonElement e : limit(r.store.arr("matches"), r.intParam(Integer.MAX_VALUE, "limit"))) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("userIsAppointment", mine.contains("appoint:" + m.get("matchId").getAsString()));
            out.add(m);
        }
        return out;
    }

    /** Books or cancels the caller's reminder of a match (per anchor when anchorId is given); no data. */
    static JsonElement appoint(Req r, boolean add) throws Fail {
        String id = r.param("matchId");
        find(r.store.arr("matches"), "matchId", id);
        Set<String> mine = r.store.followsOf(r.owner());
        String anchor = r.param("anchorId");
        for (String key : anchor == null ? new String[]{"appoint:" + id} : new String[]{"appoint:" + id, "appoint:" + id + ":" + anchor}) {
            if (add) {
                mine.add(key);
            } else {
                mine.remove(key);
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The caller's followed matches of one game ("game" param; all without one) as {going, uncoming, finish}. */
    static JsonElement followedByStatus(Req r) {
        JsonArray going = new JsonArray();
        JsonArray upcoming = new JsonArray();
        JsonArray finished = new JsonArray();
        for (JsonElement e : filter(followedMatches(r).getAsJsonArray(), r, "game", "game")) {
            int status = e.getAsJsonObject().has("status") ? e.getAsJsonObject().get("status").getAsInt() : 0;
            (status == 2 ? going : status == 3 ? finished : upcoming).add(e);
        }
        JsonObject out = new JsonObject();
        out.add("going", going);
        out.add("uncoming", upcoming);
        out.add("finish", finished);
        return out;
    }

    /** Adds or removes a match follow of the body's userId (a uid or device id); the whole envelope, data = the owner's followed match ids. */
    static JsonElement followMatch(Req r, boolean add) throws Fail {
        String id = r.param("matchId");
        if (id == null) {
            throw new Fail(400, "matchId missing");
        }
        find(r.store.arr("matches"), "matchId", id);
        Set<String> followed = r.store.followsOf(r.owner());
        if (add) {
            followed.add("match:" + id);
        } else {
            followed.remove("match:" + id);
        }
        JsonArray ids = new JsonArray();
        synchronized (followed) {
            for (String f : followed) {
                if (f.startsWith("match:")) {
                    ids.add(f.substring(6));
                }
            }
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 200);
        envelope.addProperty("msg", "");
        envelope.add("data", ids);
        return envelope;
    }

    /** Follows or unfollows the user named by the path's id (KIND "user:"); answers the follow state. */
    static JsonElement followToggle(Req r, String kind, boolean add) {
        String id = r.path.endsWith("/cancel") ? r.path.substring(0, r.path.length() - 7) : r.path;
        id = id.substring(id.lastIndexOf('/') + 1);
        Set<String> followed = r.store.followsOf(r.owner());
        if (add) {
            followed.add(kind + id);
        } else {
            followed.remove(kind + id);
        }
        JsonObject res = new JsonObject();
        res.addProperty("userId", id);
        res.addProperty("isAttention", followed.contains(kind + id));
        return res;
    }

    /** Records of ALL whose userId the caller follows (KIND "user:"). */
    static JsonArray followedOf(Req r, String kind, JsonArray all) {
        Set<String> followed = r.store.followsOf(r.owner());
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonElement id = e.getAsJsonObject().get("userId");
            if (id != null && followed.contains(kind + id.getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    /** Keeps the posted push settings of the body's owner, by sport; answers no data. */
    static JsonElement saveSetting(Req r) {
        JsonObject s = r.store.settings.computeIfAbsent(r.owner(), o -> new JsonObject());
        synchronized (s) {
            s.add(r.param("sportId") == null ? "0" : r.param("sportId"), r.params.deepCopy());
        }
        return JsonNull.INSTANCE;
    }

    /** The owner's push settings ("sets") for the requested sport: the last posted, else config.json "pushDefaults"[sportId], else none. */
    static JsonElement readSetting(Req r) {
        String sport = r.param("sportId") == null ? "0" : r.param("sportId");
        JsonObject s = r.store.settings.get(r.owner());
        if (s != null) {
            synchronized (s) {
                JsonElement posted = s.get(sport);
                if (posted != null && posted.getAsJsonObject().has("sets")) {
                    return posted.getAsJsonObject().get("sets").deepCopy();
                }
            }
        }
        JsonElement defaults = r.store.part("config", "pushDefaults");
        JsonElement e = defaults.isJsonObject() ? defaults.getAsJsonObject().get(sport) : null;
        return e == null ? new JsonArray() : e;
    }

    // ---- users ----------------------------------------------------------------------------------

    /** Login by userName with passWord or with the last code handed out to that number; registers a new number that logs in by code (isRes "1"). */
    static JsonElement login(Req r) throws Fail {
        String name = r.param("userName", "mobile");
        if (name == null) {
            throw new Fail(400, "userName missing");
        }
        JsonObject user = r.store.userByName(name);
        String password = r.param("passWord", "password");
        String code = r.param("code");
        if (password != null) {
            if (user == null || !password.equals(user.get("passWord").getAsString())) {
                throw new Fail(1001, "wrong user name or password");
            }
        } else if (code != null && code.equals(r.store.codes.get(name))) {
            r.store.codes.remove(name);
            boolean created = user == null;
            if (created) {
                user = r.store.addUser(name, "", r.param("areaNo"));
            }
            // a code login also hands out a ticket ("tk") that lets register set this number's new password
            String tk = java.util.UUID.randomUUID().toString().replace("-", "");
            r.store.codes.put("tk:" + name, tk);
            JsonObject out = r.store.login(user);
            out.addProperty("tk", tk);
            out.addProperty("isRes", created ? "1" : "0");
            return out;
        } else {
            throw new Fail(1002, "wrong verification code");
        }
        return r.store.login(user);
    }

    static JsonElement register(Req r) throws Fail {
        String name = r.param("userName", "mobile");
        String password = r.param("passWord", "password");
        if (name == null || password == null) {
            throw new Fail(400, "userName and passWord needed");
        }
        JsonObject existing = r.store.userByName(name);
        String tk = r.store.codes.get("tk:" + name);
        if (existing != null && tk != null && r.params.toString().contains("\"" + tk + "\"")) {
            // a password reset: the ticket of the number's code login (sent under any name) sets its new password
            r.store.codes.remove("tk:" + name);
            existing.addProperty("passWord", password);
            return r.store.login(existing);
        }
        if (existing != null) {
            throw new Fail(1003, "user exists");
        }
        String code = r.param("code");
        if (code != null && !code.equals(r.store.codes.get(name))) {
            throw new Fail(1002, "wrong verification code");
        }
        return r.store.login(r.store.addUser(name, password, r.param("areaNo")));
    }

    /** Step one of a registration by mobile: the code handed out to a new number buys a registration ticket ({registTk}). */
    static JsonElement registerToken(Req r) throws Fail {
        String mobile = r.param("mobile", "userName");
        String code = r.param("verifyCode", "code");
        if (mobile == null || code == null || !code.equals(r.store.codes.get(mobile))) {
            throw new Fail(1002, "wrong verification code");
        }
        if (r.store.userByName(mobile) != null) {
            throw new Fail(1003, "user exists");
        }
        r.store.codes.remove(mobile);
        String tk = java.util.UUID.randomUUID().toString().replace("-", "");
        r.store.codes.put("registTk:" + mobile, tk);
        JsonObject out = new JsonObject();
        out.addProperty("registTk", tk);
        return out;
    }

    /** Step two: the ticket of step one (sent under any name) with password and nickname registers the number and logs it in. */
    static JsonElement registerByMobile(Req r) throws Fail {
        String mobile = r.param("mobile");
        String password = r.param("password", "passWord");
        String tk = mobile == null ? null : r.store.codes.get("registTk:" + mobile);
        if (tk == null || password == null || !r.params.toString().contains("\"" + tk + "\"")) {
            throw new Fail(1004, "registration ticket missing or wrong");
        }
        r.store.codes.remove("registTk:" + mobile);
        JsonObject user = r.store.addUser(mobile, password, r.param("areaNo"));
        if (r.param("nickname", "nickName") != null) {
            user.addProperty("nickName", r.param("nickname", "nickName"));
        }
        return r.store.login(user);
    }

    /** Hands out a verification code for the phone (kept for the login that follows, readable through LocalServer.issuedCode). */
    static JsonElement authCode(Req r) throws Fail {
        String phone = r.param("phone", "mobile", "userName");
        if (phone == null) {
            throw new Fail(400, "phone missing");
        }
        String code = String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1_000_000));
        r.store.codes.put(phone, code);
        // The stand-in's SMS: the code goes to the server's log instead of a phone.
        System.out.println("local server: verification code for " + phone + " is " + code);
        return JsonNull.INSTANCE;
    }

    static JsonObject userById(Req r, String id) throws Fail {
        try {
            JsonObject u = id == null ? null : r.store.users.get(Long.parseLong(id));
            if (u != null) {
                return u;
            }
        } catch (NumberFormatException ignored) {
            // falls through to the failure below
        }
        throw new Fail(404, "no user " + id);
    }
}
