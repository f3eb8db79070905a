/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * news, community and personal-space screens. Answers come from the data files and the request; see Routes.
 * Data: news.json (labels, articles, comments, H5 pages, flagged words), posts.json (posts),
 * news-replies.json (replies to posts), news-circles.json (circles), news-micro.json (micro videos),
 * news-reasons.json (report reasons). What the app posts (replies, posts, articles, bans, favourites, likes, reads)
 * is kept in the Store: posts and replies in Store.posted("posts"), articles in review in Store.posted("news"),
 * bans in Store.posted("bans"), marks in the owner's follow set
 * ("favnews:301", "favpost:1", "likepost:1", "likecomment:7", "readnews:301", "readpost:1", "vote:9",
 * "likemicro:401", "favmicro:401", and in its author's set "deletedmicro:403"), the likes added in Store.likes (by the same keys).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register() {
        // Articles (InforMationHttpApi, PersonalHttpApi, CollectionVM): the specific paths before "/app/news/{id}".
        get("/app/news/soncomments", NewsRoutes::sonComments);
        post("/app/news/commentlike/{id}", r -> toggle(r, "likecomment:"));
        post("/app/news/favorites/removeConcerns/{id}", r -> mark(r, isMicro(r) ? "favmicro:" : "favnews:", false));
        post("/app/news/favorites/{id}", r -> mark(r, isMicro(r) ? "favmicro:" : "favnews:", true));
        any("/app/news/publish/category", r -> r.store.part("news", "publishCategories"));
        any("/app/news/publish/labels", r -> r.store.part("news", "publishLabels"));
        post("/app/news/publish", NewsRoutes::publishNews);
        get("/app/news/myCommentAndReply", r -> listPage(r, newsComments(r, r.param("userId"))));
        get("/app/news/{id}", NewsRoutes::article);
        get("/h5/news/{id}", r -> Routes.find(r.store.part("news", "pages").getAsJsonArray(), "id", r.lastSegment()));
        any("/app/prophecy/inspection/comment", NewsRoutes::inspection);
        any("/app/personal/favorites", r -> marked(r, "favnews:"));
        any("/app/favorites", r -> marked(r, "favnews:"));
        any("/app/personal/footprint", r -> marked(r, "readnews:"));
        post("/app/homepage/delete/foot/prints", NewsRoutes::deleteFootprints);
        // A user's articles: those published (without a reviewStatus or with 2, another's 资讯 in InfoZonePublishFragment);
        // with another reviewStatus (the audit list, InfoAuditVM) those in review that have it (inReview); of the mediaType given (1 视频).
        any("/app/homepage/news", r -> listPage(r, byUser(Routes.filter(r.param("reviewStatus") == null || "2".equals(r.param("reviewStatus")) ? Routes.articles(r)
                : Routes.filter(inReview(r), r, "reviewStatus", "reviewStatus"), r, "mediaType", "mediaType"), r.param("userId", "authorId"))));
        any("/app/homepage/comments", r -> listPage(r, newsComments(r, r.param("userId"))));

        // Reports: the reasons of news-reasons.json by kind; a report posted is kept.
        get("/app/post/report/information/comment", r -> reasons(r, "comment"));
        get("/app/post/report/information", r -> reasons(r, "information"));
        get("/app/post/report/post", r -> reasons(r, "post"));
        get("/app/post/report/author", r -> reasons(r, "author"));
        post("/app/post/report", Routes::report);
        post("/app/post/report/{id}", Routes::report);

        // Posts and replies (InforMationHttpApi, CommunityHttpApi, TopicDetailVM, PersonalHttpApi).
        any("/app/post/reply/v2", NewsRoutes::replies);
        post("/app/post/reply", NewsRoutes::addReply);
        post("/app/post/like/{id}", r -> toggle(r, "likepost:"));
        post("/app/post/favorites/removeConcerns/{id}", r -> mark(r, "favpost:", false));
        post("/app/post/favorites/{id}", r -> mark(r, "favpost:", true));
        any("/app/post/vote", NewsRoutes::vote);
        post("/app/post/posting", NewsRoutes::addPost);
        post("/app/post/posting/v2", NewsRoutes::addPost);
        any("/app/post/freezeStatus", r -> new JsonPrimitive(r.store.followsOf(r.owner()).contains("frozen")));
        any("/app/post/delete", NewsRoutes::deletePost);
        any("/app/post/delete/{id}", NewsRoutes::deletePost);
        any("/app/v1/post/delete", NewsRoutes::deletePost);
        any("/app/post/space/list", r -> listPage(r, byUser(posts(r), r.param("authorId"))));
        any("/app/post/space/reply", r -> listPage(r, byUser(replies(r, null), r.param("authorId"))));
        any("/app/post/space/favorites", r -> listPage(r, markedIn(r, posts(r), "favpost:", r.param("authorId"))));
        any("/app/post/space/record", r -> listPage(r, markedIn(r, posts(r), "readpost:", r.param("authorId"))));
        get("/app/post/author/space/background", r -> r.store.part("news", "spaceBackground"));
        get("/app/post/author/space/{id}", r -> UserRoutes.personal(r, id(r)));

        // Circles (CircleApi), bans (CommunityHttpApi), micro videos (ObriBexApi).
        get("/app/circle/hot/list", r -> r.store.arr("news-circles"));
        get("/app/circle/info", r -> Routes.find(r.store.arr("news-circles"), "id", r.param("circleId")));
        get("/app/circle/post/list", r -> Routes.page(best(r, Routes.filter(posts(r), r, "circleId", "circleId")), r));
        any("/v1/app/banned/list", NewsRoutes::bans);
        any("/v1/app/banned/popup", NewsRoutes::banPopup);
        post("/v1/app/banned", NewsRoutes::ban);
        any("/app/v2/micro/videor/page", r -> Routes.page(micro(r), r));
        // type 3 (我的收藏's 微视频, CollectionVM, and the player it opens): the caller's favourites; else the author's videos
        any("/app/query/video/personal", r -> listPage(r, "3".equals(r.param("type")) ? markedIn(r, micro(r), "favmicro:", null)
                : Routes.filter(micro(r), r, "userId", "authorId")));
        any("/app/micro/views/{id}", Routes::report);
        // A micro video's like is "/app/news/like/{id}" (Routes), its favourite the article's routes above.
        post("/app/news/unlike/{id}", r -> likeMicro(r, false));
        post("/app/news/delete/{id}", NewsRoutes::deleteMicro);
    }

    private static void get(String key, Routes.Handler h) {
        Routes.get(key, h);
    }

    private static void post(String key, Routes.Handler h) {
        Routes.post(key, h);
    }

    private static void any(String key, Routes.Handler h) {
        Routes.any(key, h);
    }

    /** A page in both list shapes the app reads: "list" (ResponseListBean) and "records" (CollectionNews). */
    static JsonObject listPage(Routes.Req r, JsonArray all) {
        JsonObject page = Routes.page(all, r);
        page.add("records", page.get("list"));
        return page;
    }

    /** The id of the path's "…/{id}" segment. */
    static String id(Routes.Req r) {
        return r.lastSegment();
    }

    /** Sets or clears the caller's mark KIND+id; answers whether it is set. */
    static JsonElement mark(Routes.Req r, String kind, boolean on) {
        Set<String> mine = r.store.followsOf(r.owner());
        if (on) {
            mine.add(kind + id(r));
        } else {
            mine.remove(kind + id(r));
        }
        return new JsonPrimitive(on);
    }

    /** Toggles the caller's mark KIND+id (a like); answers the likes of that id the app has added. */
    static JsonElement toggle(Routes.Req r, String kind) {
        String id = id(r);
        Set<String> mine = r.store.followsOf(r.owner());
        boolean had = mine.remove(kind + id);
        if (!had) {
            mine.add(kind + id);
        }
        return new JsonPrimitive(r.store.likes.merge(kind + id, had ? -1 : 1, Integer::sum));
    }

    /**
     * The micro videos (news-micro.json) their authors have not deleted, each with the likes the app has added
     * and whether the caller likes it, has it in favourites and follows its author.
     */
    static JsonArray micro(Routes.Req r) {
        Set<String> mine = r.store.followsOf(r.owner());
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.arr("news-micro")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            String id = v.get("id").getAsString();
            String author = v.get("userId").getAsString();
            if (!r.store.followsOf(author).contains("deletedmicro:" + id)) {
                v.addProperty("likeCount", String.valueOf(v.get("likeCount").getAsInt() + r.store.likes.getOrDefault("likemicro:" + id, 0)));
                v.addProperty("isLike", mine.contains("likemicro:" + id));
                v.addProperty("isFavorites", mine.contains("favmicro:" + id));
                v.getAsJsonObject("user").addProperty("attentionStatus", mine.contains("user:" + author));
                out.add(v);
            }
        }
        return out;
    }

    /** Whether the path's id is that of a micro video (news-micro.json). */
    static boolean isMicro(Routes.Req r) {
        for (JsonElement e : r.store.arr("news-micro")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id(r))) {
                return true;
            }
        }
        return false;
    }

    /** Sets (ON) or clears the caller's like of the micro video; answers its like count. */
    static JsonElement likeMicro(Routes.Req r, boolean on) throws Routes.Fail {
        String id = id(r);
        Routes.find(micro(r), "id", id);
        Set<String> mine = r.store.followsOf(r.owner());
        if (on ? mine.add("likemicro:" + id) : mine.remove("likemicro:" + id)) {
            r.store.likes.merge("likemicro:" + id, on ? 1 : -1, Integer::sum);
        }
        return Routes.find(micro(r), "id", id).getAsJsonObject().get("likeCount");
    }

    /** The author deletes a micro video of theirs: it leaves every list. */
    static JsonElement deleteMicro(Routes.Req r) throws Routes.Fail {
        JsonObject v = Routes.find(micro(r), "id", id(r)).getAsJsonObject();
        if (!v.get("userId").getAsString().equals(r.owner())) {
            throw new Routes.Fail(403, "not the author");
        }
        r.store.followsOf(r.owner()).add("deletedmicro:" + id(r));
        return JsonNull.INSTANCE;
    }

    /** A news item with the others of its label (currentNews); the read goes into the caller's footprints. */
    static JsonElement article(Routes.Req r) throws Routes.Fail {
        String id = id(r);
        JsonObject news = Routes.find(Routes.articles(r), "id", id).getAsJsonObject();
        Set<String> mine = r.store.followsOf(r.owner());
        news.addProperty("isFavorites", mine.contains("favnews:" + id));
        news.addProperty("isAttention", mine.contains("user:" + news.get("userId").getAsString()));
        if (news.has("videoUrl")) {
            news.add("playUrl", news.get("videoUrl"));
        }
        mine.remove("readnews:" + id);
        mine.add("readnews:" + id);
        JsonArray more = new JsonArray();
        for (JsonElement e : Routes.filter(Routes.articles(r), r)) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("id").getAsString().equals(id) && a.get("lableId").equals(news.get("lableId"))) {
                more.add(a);
            }
        }
        JsonObject out = new JsonObject();
        out.add("news", news);
        out.add("currentNews", more);
        return out;
    }

    /** The articles the caller marked with KIND, latest mark first. */
    static JsonElement marked(Routes.Req r, String kind) {
        List<String> ids = latestFirst(r, kind, null);
        JsonArray out = new JsonArray();
        JsonArray all = Routes.articles(r);
        for (String id : ids) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    out.add(e);
                }
            }
        }
        return listPage(r, out);
    }

    /** The ids user WHO (else the caller) marked with KIND, latest first. */
    static List<String> latestFirst(Routes.Req r, String kind, String who) {
        List<String> ids = new ArrayList<>();
        Set<String> mine = r.store.followsOf(who == null ? r.owner() : who);
        synchronized (mine) {
            for (String m : mine) {
                if (m.startsWith(kind)) {
                    ids.add(0, m.substring(kind.length()));
                }
            }
        }
        return ids;
    }

    /** Clears the caller's footprints (the ids given, else all). */
    static JsonElement deleteFootprints(Routes.Req r) {
        Set<String> ids = Routes.idSet(r.param("ids", "newsIds", "id"));
        for (String id : latestFirst(r, "readnews:", null)) {
            if (ids.isEmpty() || ids.contains(id)) {
                r.store.followsOf(r.owner()).remove("readnews:" + id);
            }
        }
        return JsonNull.INSTANCE;
    }

    /** Replies to a news comment: the comment (parent) and its replies (sonComments, a page). */
    static JsonElement sonComments(Routes.Req r) {
        String parent = r.param("commentId");
        JsonObject out = new JsonObject();
        JsonArray sons = new JsonArray();
        for (JsonElement e : allComments(r)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(parent)) {
                out.add("parent", c);
            } else if (c.has("replyId") && !c.get("replyId").isJsonNull() && c.get("replyId").getAsString().equals(parent)) {
                sons.add(c);
            }
        }
        out.add("sonComments", Routes.page(sons, r));
        return out;
    }

    /** All news comments and replies: news.json's, then those posted. */
    static JsonArray allComments(Routes.Req r) {
        JsonArray all = new JsonArray();
        r.store.part("news", "comments").getAsJsonArray().forEach(all::add);
        synchronized (r.store.comments) {
            r.store.comments.forEach(all::add);
        }
        return all;
    }

    /** The comments of each news item (by its id), not their replies: news.json's and those posted. */
    static Map<String, Integer> commentCounts(Routes.Req r) {
        Map<String, Integer> counts = new HashMap<>();
        for (JsonElement e : allComments(r)) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("replyId") || c.get("replyId").isJsonNull()) {
                counts.merge(c.get("newsId").getAsString(), 1, Integer::sum);
            }
        }
        return counts;
    }

    /** The news comments and replies of user ID (news.json's, then those posted), each with its article's title and media. */
    static JsonArray newsComments(Routes.Req r, String id) {
        JsonArray articles = Routes.articles(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : byUser(allComments(r), id)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("createdDate", c.get("createdTime"));
            for (JsonElement a : articles) {
                if (a.getAsJsonObject().get("id").getAsString().equals(c.get("newsId").getAsString())) {
                    c.add("title", a.getAsJsonObject().get("title"));
                    c.add("mediaType", a.getAsJsonObject().get("mediaType"));
                }
            }
            out.add(c);
        }
        return out;
    }

    /** The content check: the data's flagged words found in the text, comma-separated, or no data when none. */
    static JsonElement inspection(Routes.Req r) {
        String text = r.param("text", "content");
        List<String> found = new ArrayList<>();
        for (JsonElement w : r.store.part("news", "flaggedWords").getAsJsonArray()) {
            if (text != null && text.contains(w.getAsString())) {
                found.add(w.getAsString());
            }
        }
        return found.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(String.join(",", found));
    }

    static JsonElement reasons(Routes.Req r, String kind) {
        JsonElement e = r.store.obj("news-reasons").get(kind);
        return e == null ? new JsonArray() : e;
    }

    // ---- posts ------------------------------------------------------------------------------------

    /** A post or reply as the app's CommunityPost reads it: dates from minutesAgo, the caller's marks, counts. */
    static JsonObject shown(Routes.Req r, JsonObject p) {
        JsonObject s = p.deepCopy();
        String id = s.get("id").getAsString();
        Set<String> mine = r.store.followsOf(r.owner());
        if (s.has("minutesAgo")) {
            String date = Routes.minutesAgo(s.get("minutesAgo").getAsLong());
            s.addProperty("createdDate", date);
            s.addProperty("postDate", date);
        }
        if (!s.has("nickname") && s.has("nickName")) {
            s.add("nickname", s.get("nickName"));
        }
        s.add("postUserId", s.get("userId"));
        // passed review unless its record says not; the share image is "" when it has none
        if (!s.has("reviewed")) {
            s.addProperty("reviewed", true);
        }
        if (!s.has("imgUrl")) {
            s.addProperty("imgUrl", "");
        }
        int likes = s.has("likeCount") ? s.get("likeCount").getAsInt() : 0;
        s.addProperty("likeCount", likes + r.store.likes.getOrDefault("likepost:" + id, 0));
        s.addProperty("isLike", mine.contains("likepost:" + id));
        s.addProperty("isFavorites", mine.contains("favpost:" + id));
        s.addProperty("isAttention", mine.contains("user:" + s.get("userId").getAsString()));
        return s;
    }

    /** The data's posts and those posted (newest first), shown for the caller. */
    static JsonArray posts(Routes.Req r) {
        JsonArray out = new JsonArray();
        synchronized (r.store.posted("posts")) {
            for (int i = r.store.posted("posts").size() - 1; i >= 0; i--) {
                JsonObject p = r.store.posted("posts").get(i);
                if (!p.has("replyId")) {
                    out.add(shown(r, p));
                }
            }
        }
        for (JsonElement e : r.store.arr("posts")) {
            out.add(shown(r, e.getAsJsonObject()));
        }
        for (JsonElement e : out) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("sonNum", replies(r, p.get("id").getAsString()).size());
        }
        return out;
    }

    /** Replies of the post POST (all replies when null): news-replies.json's, then those posted. */
    static JsonArray replies(Routes.Req r, String post) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : r.store.arr("news-replies")) {
            all.add(e.getAsJsonObject());
        }
        synchronized (r.store.posted("posts")) {
            for (JsonObject p : r.store.posted("posts")) {
                if (p.has("replyId")) {
                    all.add(p);
                }
            }
        }
        for (JsonObject p : all) {
            if (post == null || p.get("postId").getAsString().equals(post)) {
                out.add(shown(r, p));
            }
        }
        return out;
    }

    /** A post (parent) with a page of its replies (son); reading it goes into the caller's post history. */
    static JsonElement replies(Routes.Req r) throws Routes.Fail {
        String id = r.param("postId", "id");
        JsonObject parent = Routes.find(posts(r), "id", id).getAsJsonObject();
        Set<String> mine = r.store.followsOf(r.owner());
        mine.remove("readpost:" + id);
        mine.add("readpost:" + id);
        JsonArray list = replies(r, id);
        if ("desc".equals(r.param("order"))) {
            JsonArray reversed = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                reversed.add(list.get(i));
            }
            list = reversed;
        }
        JsonObject out = new JsonObject();
        out.add("parent", parent);
        out.add("son", Routes.page(list, r));
        return out;
    }

    /** The records of ALL (posts, micro videos) user WHO (else the caller) marked with KIND, latest mark first. */
    static JsonArray markedIn(Routes.Req r, JsonArray all, String kind, String who) {
        JsonArray out = new JsonArray();
        for (String id : latestFirst(r, kind, who)) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** A logged-in user's record of CONTENT with the request's media, kept in Store.posted("posts"); one with media needs no text. */
    static JsonObject newRecord(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        String content = r.param("content");
        if (content == null && r.param("imgUrl", "videoUrl", "postImgLists") == null) {
            throw new Routes.Fail(400, "content needed");
        }
        JsonObject p = new JsonObject();
        synchronized (r.store.posted("posts")) {
            p.addProperty("id", String.valueOf(900000 + r.store.posted("posts").size() + 1));
            p.add("userId", user.get("uid"));
            p.add("nickname", user.get("nickName"));
            p.addProperty("headImgUrl", user.has("img") ? user.get("img").getAsString() : "");
            p.addProperty("content", content == null ? "" : content);
            for (String k : new String[]{"imgUrl", "videoUrl", "circleId", "voteTitle", "type"}) {
                if (r.param(k) != null) {
                    p.addProperty(k, r.param(k));
                }
            }
            JsonElement imgs = r.params.get("postImgLists");
            if (imgs != null && imgs.isJsonArray()) {
                p.add("postImgLists", imgs);
            } else if (r.param("postImgLists") != null) {
                // the moment composer (AnchorPublishVM) sends the addresses joined by commas
                p.add("postImgLists", new com.google.gson.Gson().toJsonTree(r.param("postImgLists").split(",")));
            }
            p.addProperty("minutesAgo", 0);
        }
        return p;
    }

    /** A new post (a reply when replyId names a post). */
    static JsonElement addPost(Routes.Req r) throws Routes.Fail {
        String reply = r.param("replyId");
        if (reply != null && !"0".equals(reply)) {
            return addReply(r);
        }
        JsonObject p = newRecord(r);
        p.addProperty("postId", p.get("id").getAsString());
        r.store.posted("posts").add(p);
        return shown(r, p);
    }

    /** A reply to the post of postId/replyId. */
    static JsonElement addReply(Routes.Req r) throws Routes.Fail {
        String post = r.param("postId", "replyId");
        Routes.find(posts(r), "id", post);
        JsonObject p = newRecord(r);
        p.addProperty("postId", post);
        p.addProperty("replyId", post);
        r.store.posted("posts").add(p);
        return shown(r, p);
    }

    /** Deletes a post the caller posted (and its replies). */
    static JsonElement deletePost(Routes.Req r) {
        String id = r.param("id", "postId") != null ? r.param("id", "postId") : id(r);
        String owner = r.owner();
        synchronized (r.store.posted("posts")) {
            r.store.posted("posts").removeIf(p -> p.get("userId").getAsString().equals(owner)
                    && (p.get("id").getAsString().equals(id) || p.get("postId").getAsString().equals(id)));
        }
        return JsonNull.INSTANCE;
    }

    /** The caller's vote on a post's option, once per vote; answers the vote's counts. */
    static JsonElement vote(Routes.Req r) {
        String voteId = r.param("voteId");
        String option = r.param("voteOptionId");
        Set<String> mine = r.store.followsOf(r.owner());
        if (mine.add("vote:" + voteId)) {
            r.store.likes.merge("option:" + option, 1, Integer::sum);
        }
        JsonObject out = new JsonObject();
        out.addProperty("voteId", voteId);
        out.addProperty("voteOptionId", option);
        out.addProperty("count", r.store.likes.getOrDefault("option:" + option, 0));
        return out;
    }

    /** The records of ALL by user ID. */
    static JsonArray byUser(JsonArray all, String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(id)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The bans of news.json (dates from minutesAgo), then those given in the app. */
    static JsonArray allBans(Routes.Req r) {
        JsonArray all = new JsonArray();
        for (JsonElement e : r.store.part("news", "bans").getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("bannedTime", Routes.minutesAgo(b.get("minutesAgo").getAsLong()));
            all.add(b);
        }
        synchronized (r.store.posted("bans")) {
            r.store.posted("bans").forEach(all::add);
        }
        return all;
    }

    /** A user's ban history ({page}). */
    static JsonElement bans(Routes.Req r) {
        JsonObject out = new JsonObject();
        out.add("page", Routes.page(byUser(allBans(r), r.param("userId")), r));
        return out;
    }

    /** A ban of userId for dayNum days (bannedType 1: permanent) that the caller, a news admin, gives; answers true. */
    static JsonElement ban(Routes.Req r) throws Routes.Fail {
        JsonObject admin = r.user();
        if (!admin.has("isNewsAdmin") || admin.get("isNewsAdmin").getAsInt() != 1) {
            throw new Routes.Fail(403, "not a news admin");
        }
        JsonObject banned = authorSpace(r, r.param("userId"));
        JsonObject b = new JsonObject();
        b.add("userId", banned.get("userId"));
        b.add("nickName", banned.get("nickname"));
        b.addProperty("bannedType", r.param("bannedType"));
        // a permanent ban (bannedType 1, sent as Integer.MAX_VALUE days) runs news.json's permanentBanDays
        b.addProperty("dayNum", "1".equals(r.param("bannedType")) ? r.store.part("news", "permanentBanDays").getAsString() : r.param("dayNum"));
        b.addProperty("bannedTime", Routes.minutesAgo(0));
        r.store.posted("bans").add(b);
        return new JsonPrimitive(true);
    }

    /** The ban status of userId: isBanned 1 with the end (bannedTime and removeBannedTime, as the tip reads them) and days of a ban still running, else 0. */
    static JsonElement banPopup(Routes.Req r) throws Routes.Fail {
        JsonObject out = authorSpace(r, r.param("userId"));
        out.addProperty("isBanned", 0);
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : byUser(allBans(r), r.param("userId"))) {
            JsonObject b = e.getAsJsonObject();
            LocalDateTime until = LocalDateTime.parse(b.get("bannedTime").getAsString(), time).plusDays(b.get("dayNum").getAsLong());
            if (until.isAfter(LocalDateTime.now())) {
                out.addProperty("isBanned", 1);
                out.addProperty("bannedTime", until.format(time));
                out.addProperty("removeBannedTime", until.format(time));
                out.add("dayNum", b.get("dayNum"));
            }
        }
        return out;
    }

    /** The circle's posts, only those recommended for the 精华 tab (recommendStatus 1). */
    static JsonArray best(Routes.Req r, JsonArray posts) {
        JsonArray out = new JsonArray();
        for (JsonElement e : posts) {
            JsonElement rec = e.getAsJsonObject().get("recommend");
            if (!"1".equals(r.param("recommendStatus")) || rec != null && rec.getAsBoolean()) {
                out.add(e);
            }
        }
        return out;
    }

    /** An article the caller publishes, kept in review (reviewStatus 0) where the audit list shows it; answers its id. */
    static JsonElement publishNews(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        String title = r.param("title");
        String content = r.param("content");
        if (title == null || content == null) {
            throw new Routes.Fail(400, "title and content needed");
        }
        JsonObject a = new JsonObject();
        synchronized (r.store.posted("news")) {
            a.addProperty("id", String.valueOf(800000 + r.store.posted("news").size() + 1));
            a.addProperty("title", title);
            a.addProperty("preview", content.replaceAll("<[^>]*>", ""));
            a.add("userId", user.get("uid"));
            a.add("nickName", user.get("nickName"));
            a.addProperty("reviewStatus", "0");
            a.addProperty("itemType", 1);
            a.addProperty("mediaType", "video".equals(r.param("type")) ? "1" : "0");
            a.addProperty("imgUrl", r.param("coverUrl") == null ? "" : r.param("coverUrl"));
            a.addProperty("createdDate", Routes.minutesAgo(0));
            r.store.posted("news").add(a);
        }
        return a.get("id");
    }

    /** The articles in review: those the app published (newest first), then news.json's inReview. */
    static JsonArray inReview(Routes.Req r) {
        JsonArray out = new JsonArray();
        synchronized (r.store.posted("news")) {
            for (int i = r.store.posted("news").size() - 1; i >= 0; i--) {
                out.add(r.store.posted("news").get(i));
            }
        }
        out.addAll(r.store.part("news", "inReview").getAsJsonArray());
        return out;
    }

    /** A user's space header: the user (users.json, a post's author or an anchor of anchors.json) and the caller's follow. */
    static JsonObject authorSpace(Routes.Req r, String id) throws Routes.Fail {
        JsonObject out = new JsonObject();
        out.addProperty("userId", id);
        out.addProperty("id", id);
        JsonObject known = null;
        try {
            known = Routes.userById(r, id);
        } catch (Routes.Fail e) {
            JsonArray all = posts(r);
            all.addAll(r.store.arr("anchors"));
            known = Routes.find(all, "userId", id).getAsJsonObject();
        }
        out.add("nickname", known.has("nickName") ? known.get("nickName") : known.get("nickname"));
        out.addProperty("headImgUrl", known.has("img") ? known.get("img").getAsString() : "");
        out.addProperty("personalDesc", known.has("personalDesc") ? known.get("personalDesc").getAsString() : "");
        out.addProperty("isAttention", r.store.followsOf(r.owner()).contains("user:" + id));
        out.addProperty("isProphecyAuthor", known.has("isProphecyAuthor") ? known.get("isProphecyAuthor").getAsInt() : 0);
        out.addProperty("isNewsAdmin", known.has("isNewsAdmin") ? known.get("isNewsAdmin").getAsInt() : 0);
        out.addProperty("isAnchor", false);
        for (JsonElement e : r.store.arr("anchors")) {
            if (id.equals(e.getAsJsonObject().get("userId").getAsString())) {
                out.addProperty("isAnchor", true);
                out.add("anchorId", e.getAsJsonObject().get("anchorId"));
            }
        }
        out.addProperty("postCount", byUser(posts(r), id).size());
        out.addProperty("commentCount", byUser(replies(r, null), id).size());
        out.addProperty("articleCount", byUser(Routes.articles(r), id).size());
        return out;
    }
}
