/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * live tab and live-room jobs (73-87). Answers come from the data files and the request; see Routes.
 */
package server;

import static server.Routes.filter;
import static server.Routes.find;
import static server.Routes.get;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register() {
        // Live home (LiveHttpApi: popular searches, gifts; the register-money activity).
        get("/popular/search/list", r -> r.store.part("live-home", "popularSearch"));
        get("/v1/gift/getGiftList", r -> filter(r.store.arr("live-gifts"), r, "sportId", "sportId"));

        // The caller's followed anchors, each marked followed and whether live (LiveHttpApi attentionListUrl; moved from Routes).
        get("/attentions/v2.0/list", LiveRoutes::followed);
        // The followed anchors who are live now, one page {list} (LiveHttpApi attentionLivingListUrl; moved from Routes).
        get("/new/app/live/attentionList", LiveRoutes::followedLiving);

        // Live search (LiveHttpApi.searchLive: searchType 1 all, 2 anchors, 3 live rooms); also score's.
        Routes.post("/v1/search", LiveRoutes::search);

        // Becoming an anchor: the caller's application (LiveHttpApi applyResultUrl; news answers the author space).
        get("/v1/apply/result", LiveRoutes::applyResult);

        // Reservations: an anchor's coming broadcasts (live-orders.json) and the caller's booked matches (booked by the core appointment routes).
        get("/v1/anchor/order/list", LiveRoutes::anchorOrders);
        get("/v2/app/appointment/page", LiveRoutes::myAppointments);

        // The caller's wealth level (users.json "wealthLevel", 0 when absent).
        get("/v1/wealth/level", LiveRoutes::wealthLevel);

        // The caller's horns (喇叭历史), newest first (live-horns.json, dated minutesAgo).
        get("/horn/my/page", LiveRoutes::myHorns);

        // A room's fan rankings (排行榜: day and week contributions, live-ranks.json), highest first.
        get("/day/rank", r -> contributions(r, "day"));
        get("/week/rank", r -> contributions(r, "week"));


        // A room (LiveHttpApi.getLiveDetail: basic, pull and recommend parts; the private chat switch).
        get("/v1/room/basic/info", LiveRoutes::roomBasic);
        get("/v1/room/pull/info", LiveRoutes::roomPull);
        get("/v2/room/recommend/info", LiveRoutes::roomRecommend);
        get("/getAnchorChatByChannel", r -> r.store.part("live-home", "privateChat"));
        // An anchor's replays (PersonalHttpApi.getAnchorRecords: one text per day, {date: [records]}).
        get("/v1/app/anchor/record/page", LiveRoutes::records);
    }

    /** The anchor's replays (live-records.json, dated dayOffset days from today), newest day first, one JSON text per day. */
    static JsonElement records(Routes.Req r) {
        java.util.TreeMap<String, JsonArray> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonElement e : filter(r.store.arr("live-records"), r, "anchorId", "anchorId")) {
            JsonObject rec = e.getAsJsonObject().deepCopy();
            String day = java.time.LocalDate.now().plusDays(rec.get("dayOffset").getAsInt()).toString();
            rec.addProperty("openDate", day + " " + rec.get("time").getAsString());
            days.computeIfAbsent(day, d -> new JsonArray()).add(rec);
        }
        JsonArray texts = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> d : days.entrySet()) {
            JsonObject one = new JsonObject();
            one.add(d.getKey(), d.getValue());
            texts.add(one.toString());
        }
        return Routes.page(texts, r);
    }

    /** The anchors whose name holds the keyword, and the live rooms whose anchor or title holds it; other kinds of result are score's. */
    static JsonElement search(Routes.Req r) throws Routes.Fail {
        String keyword = r.param("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new Routes.Fail(400, "keyword missing");
        }
        String type = r.param("searchType") == null ? "1" : r.param("searchType");
        JsonArray anchors = new JsonArray();
        JsonArray rooms = new JsonArray();
        java.util.Set<String> followed = r.store.followsOf(r.owner());
        for (JsonElement e : r.store.arr("anchors")) {
            JsonObject a = e.getAsJsonObject();
            String name = a.get("nickName").getAsString();
            boolean live = a.get("liveStatus").getAsInt() == 1;
            if (name.contains(keyword) && (type.equals("1") || type.equals("2"))) {
                JsonObject one = new JsonObject();
                for (String k : new String[]{"anchorId", "userId", "nickname"}) {
                    one.add(k, a.get(k));
                }
                one.add("headImageUrl", a.get("headImg"));
                one.addProperty("isLive", live ? "1" : "0");
                one.addProperty("isAttention", followed.contains("user:" + a.get("userId").getAsString()) ? "1" : "0");
                anchors.add(one);
            }
            if (live && (name.contains(keyword) || a.get("liveTitle").getAsString().contains(keyword)) && (type.equals("1") || type.equals("3"))) {
                JsonObject one = new JsonObject();
                one.add("anchorId", a.get("anchorId"));
                one.add("nickname", a.get("nickname"));
                one.add("title", a.get("liveTitle"));
                one.addProperty("anchorHot", a.get("hotValue").getAsString());
                rooms.add(one);
            }
        }
        JsonObject out = new JsonObject();
        out.add("anchors", anchors);
        out.add("liveRooms", rooms);
        for (String k : new String[]{"matchList", "newsList", "postList", "teamList"}) {
            out.add(k, new JsonArray());
        }
        return out;
    }

    /** The logged-in caller's anchor application (live-apply.json: type 1 passed, 2 refused, 3 in review) as the JSON text the app parses, "" when there is none. */
    static JsonElement applyResult(Routes.Req r) throws Routes.Fail {
        String uid = r.user().get("uid").getAsString();
        for (JsonElement e : r.store.arr("live-apply")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (uid.equals(a.remove("userId").getAsString())) {
                return new com.google.gson.JsonPrimitive(a.toString());
            }
        }
        return new com.google.gson.JsonPrimitive("");
    }

    /** A coming broadcast's match: matches.json's teams and league, the time from the order's minutesFromNow, whether the caller booked it. */
    static JsonObject orderedMatch(Routes.Req r, JsonObject order) throws Routes.Fail {
        JsonObject m = find(r.store.arr("matches"), "matchId", order.get("matchId").getAsString()).getAsJsonObject();
        JsonObject out = new JsonObject();
        for (String k : new String[]{"matchId", "sportId", "sportType", "hostTeamName", "guestTeamName", "leagueName"}) {
            out.add(k, m.get(k));
        }
        out.add("tournamentName", m.get("leagueName"));
        out.addProperty("matchTime", String.valueOf(System.currentTimeMillis() + order.get("minutesFromNow").getAsLong() * 60000));
        out.addProperty("status", "0");
        out.addProperty("userIsAppointment", r.store.followsOf(r.owner()).contains("appoint:" + m.get("matchId").getAsString()));
        return out;
    }

    static JsonElement anchorOrders(Routes.Req r) throws Routes.Fail {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(r.store.arr("live-orders"), r, "anchorId", "anchorId")) {
            out.add(orderedMatch(r, e.getAsJsonObject()));
        }
        return out;
    }

    /** The caller's booked matches (of live-orders.json), one page, each with the anchors the caller booked it with. */
    static JsonElement myAppointments(Routes.Req r) throws Routes.Fail {
        java.util.Set<String> mine = r.store.followsOf(r.owner());
        java.util.Map<String, JsonObject> booked = new java.util.LinkedHashMap<>();
        for (JsonElement e : r.store.arr("live-orders")) {
            JsonObject order = e.getAsJsonObject();
            String id = order.get("matchId").getAsString();
            if (!mine.contains("appoint:" + id)) {
                continue;
            }
            JsonObject m = booked.get(id);
            if (m == null) {
                m = orderedMatch(r, order);
                m.add("anchors", new JsonArray());
                booked.put(id, m);
            }
            if (mine.contains("appoint:" + id + ":" + order.get("anchorId").getAsString())) {
                JsonObject a = find(r.store.arr("anchors"), "anchorId", order.get("anchorId").getAsString()).getAsJsonObject();
                JsonObject one = new JsonObject();
                one.add("anchorId", a.get("anchorId"));
                one.add("nickname", a.get("nickname"));
                one.addProperty("anchorHot", a.get("hotValue").getAsString());
                one.addProperty("roomStatus", a.get("liveStatus").getAsString());
                m.getAsJsonArray("anchors").add(one);
            }
        }
        JsonArray list = new JsonArray();
        booked.values().forEach(list::add);
        return Routes.page(list, r);
    }

    static JsonElement wealthLevel(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        JsonObject out = new JsonObject();
        out.addProperty("wealthLevel", user.has("wealthLevel") ? user.get("wealthLevel").getAsInt() : 0);
        out.addProperty("wealthLevelImg", "");
        return out;
    }

    static JsonElement followed(Routes.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Routes.followedOf(r, "user:", r.store.arr("anchors"))) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("follow", true);
            a.addProperty("isLive", a.get("liveStatus").getAsString());
            out.add(a);
        }
        return out;
    }

    static JsonElement myHorns(Routes.Req r) throws Routes.Fail {
        String uid = r.user().get("uid").getAsString();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : r.store.arr("live-horns")) {
            JsonObject h = e.getAsJsonObject();
            if (uid.equals(h.get("userId").getAsString())) {
                mine.add(h);
            }
        }
        mine.sort(java.util.Comparator.comparingInt(h -> h.get("minutesAgo").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject h : mine) {
            JsonObject one = new JsonObject();
            one.add("content", h.get("content"));
            one.add("type", h.get("type"));
            one.addProperty("createdDate", format.format(new java.util.Date(System.currentTimeMillis() - h.get("minutesAgo").getAsLong() * 60000)));
            out.add(one);
        }
        return Routes.page(out, r);
    }

    static JsonElement contributions(Routes.Req r, String period) {
        java.util.List<JsonObject> fans = new java.util.ArrayList<>();
        java.util.Set<String> followed = r.store.followsOf(r.owner());
        for (JsonElement e : filter(r.store.arr("live-ranks"), r, "anchorId", "anchorId")) {
            JsonObject f = e.getAsJsonObject();
            if (period.equals(f.get("period").getAsString())) {
                JsonObject one = f.deepCopy();
                one.remove("period");
                one.addProperty("focusStatus", followed.contains("user:" + f.get("userId").getAsString()) ? 1 : 0);
                fans.add(one);
            }
        }
        fans.sort((a, b) -> Long.compare(b.get("anchorContribution").getAsLong(), a.get("anchorContribution").getAsLong()));
        JsonArray out = new JsonArray();
        fans.forEach(out::add);
        return out;
    }

    static JsonElement followedLiving(Routes.Req r) {
        JsonArray living = new JsonArray();
        for (JsonElement e : Routes.followedOf(r, "user:", r.store.arr("anchors"))) {
            if (e.getAsJsonObject().get("liveStatus").getAsInt() == 1) {
                living.add(e);
            }
        }
        return Routes.page(living, r);
    }

    /** The anchor of the request's anchorId (anchors.json). */
    static JsonObject anchor(Routes.Req r) throws Routes.Fail {
        return find(r.store.arr("anchors"), "anchorId", r.param("anchorId")).getAsJsonObject();
    }

    /** The room of the anchor (live-rooms.json), an empty one when the data has none. */
    static JsonObject room(Routes.Req r, String anchorId) {
        for (JsonElement e : r.store.arr("live-rooms")) {
            if (anchorId.equals(e.getAsJsonObject().get("anchorId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** A room's anchor and titles, its anchor card with whether the caller follows the anchor (fansType 1, else 2). */
    static JsonElement roomBasic(Routes.Req r) throws Routes.Fail {
        JsonObject a = anchor(r);
        String id = a.get("anchorId").getAsString();
        JsonObject room = room(r, id);
        JsonObject out = new JsonObject();
        for (String k : new String[]{"anchorId", "roomId", "liveTitle", "liveType", "matchId", "liveGroupId"}) {
            out.add(k, a.get(k));
        }
        out.addProperty("sportId", a.get("liveType").getAsString());
        out.addProperty("anchorHot", a.get("hotValue").getAsString());
        out.addProperty("hotCount", a.get("hotValue").getAsString());
        for (String k : new String[]{"chatId", "roomDesc", "openingMessage", "stb"}) {
            out.add(k, room.get(k));
        }
        JsonObject card = new JsonObject();
        card.add("anchorId", a.get("anchorId"));
        card.add("userId", a.get("userId"));
        card.add("roomId", a.get("roomId"));
        card.add("nickname", a.get("nickName"));
        card.add("headImageUrl", a.get("headImg"));
        card.addProperty("isRobot", "0");
        card.addProperty("fansType", r.store.followsOf(r.owner()).contains("user:" + a.get("userId").getAsString()) ? "1" : "2");
        int fans = 0;
        for (java.util.Set<String> f : r.store.follows.values()) {
            fans += f.contains("user:" + a.get("userId").getAsString()) ? 1 : 0;
        }
        card.addProperty("fans", String.valueOf(fans));
        out.add("anchorDetail", card);
        return out;
    }

    /** Where a live room plays: its play addresses as the JSON text the player reads; none when the anchor is not live. */
    static JsonElement roomPull(Routes.Req r) throws Routes.Fail {
        JsonObject a = anchor(r);
        JsonObject room = room(r, a.get("anchorId").getAsString());
        JsonObject out = new JsonObject();
        out.add("anchorId", a.get("anchorId"));
        out.add("chatId", room.get("chatId"));
        out.addProperty("isHide", "0");
        if (a.get("liveStatus").getAsInt() == 1 && room.has("playAddr")) {
            out.addProperty("playAddr", room.get("playAddr").toString());
        }
        return out;
    }

    /** The other anchors who are live, as the room's recommendations. */
    static JsonElement roomRecommend(Routes.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.arr("anchors")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("liveStatus").getAsInt() == 1 && !a.get("anchorId").getAsString().equals(r.param("anchorId"))) {
                JsonObject rec = new JsonObject();
                rec.add("anchorId", a.get("anchorId"));
                rec.add("nickname", a.get("nickName"));
                rec.addProperty("anchorHot", a.get("hotValue").getAsString());
                rec.add("liveHeadImage", a.get("headImg"));
                out.add(rec);
            }
        }
        return out;
    }
}
