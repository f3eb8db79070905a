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
        // Live home (LiveHttpApi: popular searches, gifts).
        get("/popular/search/list", r -> r.store.part("live-home", "popularSearch"));
        get("/v1/gift/getGiftList", r -> filter(r.store.arr("live-gifts"), r, "sportId", "sportId"));

        // The caller's followed anchors, each marked followed and whether live (LiveHttpApi attentionListUrl; moved from Routes).
        get("/attentions/v2.0/list", LiveRoutes::followed);
        // The followed anchors who are live now, one page {list} (LiveHttpApi attentionLivingListUrl; moved from Routes).
        get("/new/app/live/attentionList", LiveRoutes::followedLiving);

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

        // A gift given in a room (LiveChatVM.sendGiftPoint), paid from the caller's 球票 or 球钻.
        Routes.post("/v1/gift/giveGift", LiveRoutes::giveGift);
        // The VIP home (VipHomeVM): the levels, the caller's balance and nobility; opening a level pays for it.
        get("/nobility/info", LiveRoutes::nobility);
        get("/nobility/open", LiveRoutes::openNobility);
        // The caller's lucky boxes of the day (LuckyBoxPresenter): list, open a ready one, a countdown watched to its end.
        get("/v1/box/list", LiveRoutes::boxes);
        get("/v1/box/open", LiveRoutes::openBox);
        get("/v1/box/live/online", LiveRoutes::boxWatched);
        // A room's login-gift activity (LiveActivitesRegisterVM: the banner's link is the activity): its gifts, one claimed.
        get("/activity/reg/rule", LiveRoutes::loginGifts);
        get("/activity/reg/receive", LiveRoutes::claimLoginGift);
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

    /** COUNT of the gift (live-gifts.json) at its price, paid from the caller's integralAmount (type 1, 球票) or balance (type 2, 球钻); refused when that does not cover it. */
    static JsonElement giveGift(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        JsonObject gift = find(r.store.arr("live-gifts"), "id", r.param("giftId")).getAsJsonObject();
        int count = r.intParam(1, "count");
        int type = gift.get("type").getAsInt();
        String wallet = type == 1 ? "integralAmount" : "balance";
        double have = user.has(wallet) ? user.get(wallet).getAsDouble() : 0;
        double cost = gift.get("price").getAsDouble() * count;
        if (count <= 0 || cost > have) {
            throw new Routes.Fail(1008, "balance too low");
        }
        double left = have - cost;
        if (type == 1) {
            user.addProperty(wallet, (long) left);
        } else {
            user.addProperty(wallet, String.valueOf(left));
        }
        JsonObject out = new JsonObject();
        out.add("userId", user.get("uid"));
        out.add("relatedId", gift.get("id"));
        out.addProperty("changeAmount", (long) -cost);
        out.addProperty("leftAmount", String.valueOf((long) left));
        out.addProperty("giftType", type);
        return out;
    }

    /** The levels (live-nobility.json), the caller's balance and, while it lasts, the caller's nobility. */
    static JsonElement nobility(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        JsonObject out = new JsonObject();
        String balance = user.has("balance") ? user.get("balance").getAsString() : "0";
        out.addProperty("balance", balance);
        out.addProperty("topUpBalance", balance);
        out.addProperty("unTopUpBalance", "0");
        out.add("list", r.store.arr("live-nobility"));
        if (user.has("nobility")) {
            out.add("nobility", user.get("nobility"));
        }
        return out;
    }

    /** Opens the level whose sorted is nobilityId for its validCount days, paid from the balance. */
    static JsonElement openNobility(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        JsonObject level = find(r.store.arr("live-nobility"), "sorted", r.param("nobilityId")).getAsJsonObject();
        double have = user.has("balance") ? user.get("balance").getAsDouble() : 0;
        double price = level.get("price").getAsDouble();
        if (price > have) {
            throw new Routes.Fail(1008, "balance too low");
        }
        user.addProperty("balance", String.valueOf(have - price));
        JsonObject mine = new JsonObject();
        mine.add("name", level.get("name"));
        mine.add("sorted", level.get("sorted"));
        mine.addProperty("badgeUrl", "");
        mine.addProperty("expireDate", java.time.LocalDateTime.now().plusDays(level.get("validCount").getAsLong())
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        user.add("nobility", mine);
        return new com.google.gson.JsonPrimitive("");
    }

    /** The caller's boxes of the day: live-boxes.json as first given, then as opened and earned (kept with the user). */
    static JsonArray myBoxes(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        if (!user.has("luckyBoxes")) {
            user.add("luckyBoxes", r.store.arr("live-boxes").deepCopy());
        }
        return user.getAsJsonArray("luckyBoxes");
    }

    static JsonElement boxes(Routes.Req r) throws Routes.Fail {
        JsonArray out = new JsonArray();
        for (JsonElement e : myBoxes(r)) {
            JsonObject box = e.getAsJsonObject().deepCopy();
            box.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
            out.add(box);
        }
        return out;
    }

    /** Opens the caller's box at index boxId; only a ready one (openStatus 2). */
    static JsonElement openBox(Routes.Req r) throws Routes.Fail {
        JsonArray mine = myBoxes(r);
        int i = r.intParam(-1, "boxId");
        if (i < 0 || i >= mine.size() || !"2".equals(mine.get(i).getAsJsonObject().get("openStatus").getAsString())) {
            throw new Routes.Fail(1009, "box not ready");
        }
        mine.get(i).getAsJsonObject().addProperty("openStatus", "1");
        return new com.google.gson.JsonPrimitive("");
    }

    /** The next box's countdown was watched to its end: that box (the first with openStatus 3) is ready. */
    static JsonElement boxWatched(Routes.Req r) throws Routes.Fail {
        for (JsonElement e : myBoxes(r)) {
            if ("3".equals(e.getAsJsonObject().get("openStatus").getAsString())) {
                e.getAsJsonObject().addProperty("openStatus", "2");
                break;
            }
        }
        return new com.google.gson.JsonPrimitive("");
    }

    /** The activity's gifts (live-activities.json "reg"): status 1 once the caller claimed it, else the data's (0 to claim, 2 not yet). */
    static JsonElement loginGifts(Routes.Req r) {
        JsonArray out = new JsonArray();
        java.util.Set<String> mine = r.store.followsOf(r.owner());
        for (JsonElement e : filter(r.store.part("live-activities", "reg").getAsJsonArray(), r, "activityId", "activityId")) {
            JsonObject gift = e.getAsJsonObject().deepCopy();
            if (mine.contains("claimed:" + gift.get("activityId").getAsString() + ":" + gift.get("prizeType").getAsString())) {
                gift.addProperty("status", 1);
            }
            out.add(gift);
        }
        return out;
    }

    /** The logged-in caller claims the activity's gift of rewardType; only one open to claim (status 0), once. Answers "1". */
    static JsonElement claimLoginGift(Routes.Req r) throws Routes.Fail {
        r.user();
        for (JsonElement e : loginGifts(r).getAsJsonArray()) {
            JsonObject gift = e.getAsJsonObject();
            if (gift.get("prizeType").getAsString().equals(r.param("rewardType")) && gift.get("status").getAsInt() == 0) {
                r.store.followsOf(r.owner()).add("claimed:" + gift.get("activityId").getAsString() + ":" + gift.get("prizeType").getAsString());
                return new com.google.gson.JsonPrimitive("1");
            }
        }
        throw new Routes.Fail(1010, "nothing to claim");
    }
}
