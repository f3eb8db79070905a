/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * live tab and live-room screens. Answers come from the data files and the request; see Routes.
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
        // The room's 相关视频 tab (LiveAboutVideoVM): the same other live anchors.
        get("/v2.0/live/recommend/list", LiveRoutes::roomRecommend);
        // The portrait room (MobileLiveInfoVM): the heat of the broadcast roomRecordId (live-rooms.json), the rooms' notice.
        get("/app/getAnchorRecordQz", LiveRoutes::broadcastHeat);
        get("/cms/config/system/notice", r -> r.store.part("live-home", "notice"));
        get("/getAnchorChatByChannel", r -> r.store.part("live-home", "privateChat"));
        // A room's other calls (PCLiveVM, LiveOfflineVM, LiveChatMuteVM): the anchor's next broadcast, the viewers
        // (the watch time is kept as a report), the player's text ad (live-rooms.json "interactive"), a chat user's card.
        get("/next/notice/match", LiveRoutes::nextNotice);
        get("/v1/room/online/amount", LiveRoutes::onlineCount);
        get("/v1/user/watch", Routes::report);
        get("/rooms/selectInteractive", r -> room(r, anchor(r).get("anchorId").getAsString()).get("interactive"));
        get("/v3.0/chat/chatPopup", LiveRoutes::chatUser);
        // The room's 有料 tab (MatchMaterialVM, type 1): the picks of the room's match, the anchor's own first.
        get("/app/prophecy/2c1/match/prophecy/anchor/list", LiveRoutes::anchorPicks);
        // The anchors' ranking (人气主播榜): their fans' contributions of the period (live-ranks.json), highest first.
        get("/v1/price/rank/anchor/list", LiveRoutes::anchorRanking);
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
        registerGuessing();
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
        for (String k : new String[]{"chatId", "roomDesc", "openingMessage", "stb", "roomRecordId"}) {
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

    /** The anchor's next coming broadcast (the soonest of live-orders.json), the offline room's notice; none when there is none. */
    static JsonElement nextNotice(Routes.Req r) throws Routes.Fail {
        JsonObject next = null;
        for (JsonElement e : filter(r.store.arr("live-orders"), r, "anchorId", "anchorId")) {
            long at = e.getAsJsonObject().get("minutesFromNow").getAsLong();
            if (at > 0 && (next == null || at < next.get("minutesFromNow").getAsLong())) {
                next = e.getAsJsonObject();
            }
        }
        return next == null ? com.google.gson.JsonNull.INSTANCE : orderedMatch(r, next);
    }

    /** How many viewers (users or devices) have reported watching the anchor of the room roomId. */
    static JsonElement onlineCount(Routes.Req r) throws Routes.Fail {
        String anchorId = find(r.store.arr("anchors"), "roomId", r.param("roomId")).getAsJsonObject().get("anchorId").getAsString();
        java.util.Set<String> viewers = new java.util.HashSet<>();
        synchronized (r.store.reports) {
            for (JsonObject rep : r.store.reports) {
                JsonElement watched = rep.getAsJsonObject("params").get("anchorId");
                if ("/v1/user/watch".equals(rep.get("key").getAsString()) && watched != null && anchorId.equals(watched.getAsString())) {
                    viewers.add(rep.get("owner").getAsString());
                }
            }
        }
        return new com.google.gson.JsonPrimitive(String.valueOf(viewers.size()));
    }

    /** A chat user's card in the room roomId (ChatUserInfo): the user (users.json, else anchors.json), room admin in the anchor's own room. */
    static JsonElement chatUser(Routes.Req r) throws Routes.Fail {
        String id = r.param("userId");
        JsonObject owner = find(r.store.arr("anchors"), "roomId", r.param("roomId")).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("userId", id);
        try {
            JsonObject u = Routes.userById(r, id);
            out.add("nickname", u.get("nickName"));
            out.add("headImgUrl", u.get("img"));
        } catch (Routes.Fail notAUser) {
            JsonObject a = find(r.store.arr("anchors"), "userId", id).getAsJsonObject();
            out.add("nickname", a.get("nickName"));
            out.add("headImgUrl", a.get("headImg"));
        }
        out.addProperty("roomAdmin", owner.get("userId").getAsString().equals(id));
        return out;
    }

    /** The picks of the match matchId (as the picks lists show them), those of the anchor anchorUserId first, one page. */
    static JsonElement anchorPicks(Routes.Req r) throws Routes.Fail {
        JsonArray out = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : LibraryRoutes.pickList(r, LibraryRoutes.picksOfMatch(r))) {
            (e.getAsJsonObject().get("userId").getAsString().equals(r.param("anchorUserId")) ? out : others).add(e);
        }
        out.addAll(others);
        return Routes.page(out, r);
    }

    /**
     * The anchors by the sum of their fans' contributions (live-ranks.json) in the period of rankType (1 day, 2 week,
     * 3 month, else total), highest first; each live (isShow "1") or not, followed by the caller (fansType "1") or not.
     */
    static JsonElement anchorRanking(Routes.Req r) throws Routes.Fail {
        int type = r.intParam(0, "rankType");
        String period = type >= 1 && type <= 3 ? new String[]{"day", "week", "month"}[type - 1] : "total";
        java.util.Map<String, Long> sums = new java.util.HashMap<>();
        for (JsonElement e : r.store.arr("live-ranks")) {
            JsonObject f = e.getAsJsonObject();
            if (period.equals(f.get("period").getAsString())) {
                sums.merge(f.get("anchorId").getAsString(), f.get("anchorContribution").getAsLong(), Long::sum);
            }
        }
        java.util.List<String> ids = new java.util.ArrayList<>(sums.keySet());
        ids.sort((x, y) -> Long.compare(sums.get(y), sums.get(x)));
        java.util.Set<String> followed = r.store.followsOf(r.owner());
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject a = find(r.store.arr("anchors"), "anchorId", id).getAsJsonObject();
            JsonObject one = new JsonObject();
            one.add("anchorId", a.get("anchorId"));
            one.add("userId", a.get("userId"));
            one.add("nickname", a.get("nickName"));
            one.add("headImageUrl", a.get("headImg"));
            one.addProperty("levelLogo", "");
            one.addProperty("experience", String.valueOf(sums.get(id)));
            one.addProperty("price", String.valueOf(sums.get(id)));
            one.addProperty("isShow", a.get("liveStatus").getAsInt() == 1 ? "1" : "0");
            one.addProperty("fansType", followed.contains("user:" + a.get("userId").getAsString()) ? "1" : "0");
            out.add(one);
        }
        return out;
    }

    /** The heat of the broadcast whose room has the roomRecordId recordId: its anchor's hot value. */
    static JsonElement broadcastHeat(Routes.Req r) throws Routes.Fail {
        String anchorId = find(r.store.arr("live-rooms"), "roomRecordId", r.param("recordId")).getAsJsonObject().get("anchorId").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("anchorHot", find(r.store.arr("anchors"), "anchorId", anchorId).getAsJsonObject().get("hotValue").getAsString());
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
                rec.add("liveTitle", a.get("liveTitle"));
                rec.add("liveImage", a.get("headImg"));
                out.add(rec);
            }
        }
        return out;
    }

    /**
     * Guessing on a room's match (the room's GS tab): the match and its odds (live-guess-odds.json),
     * a guess with coins or tickets taken from the caller's wallet (users.json balance, which gifts and
     * VIP take too, in the unit the app multiplies by 100 to show coins; integralAmount tickets), the
     * caller's guesses, cancelling one before its match starts, and exchanging tickets for coins
     * (live-guess-rules.json). The paths of the guess calls are words of words-live-guess.json.
     */
    static void registerGuessing() {
        get("/score/match/detail/lite", r -> Routes.match(r, r.param("id")));
        get("/v8/queryO", r -> filter(r.store.arr("live-guess-odds"), r, "matchId", "matchId", "bookId", "bookId"));
        Routes.post("/v1/bting/submit", LiveRoutes::guess);
        get("/v1/bting/list", LiveRoutes::guesses);
        get("/v1/bting/cancel/{id}", LiveRoutes::cancelGuess);
        get("/integral/exchange/privilege/detail/get", LiveRoutes::exchangeLimit);
        Routes.post("/integral/exchange", LiveRoutes::exchange);
    }

    /** A refusal of live-guess-rules.json's "refusals" (code and message). */
    static Routes.Fail refusal(Routes.Req r, String kind) {
        JsonObject f = r.store.part("live-guess-rules", "refusals").getAsJsonObject().getAsJsonObject(kind);
        return new Routes.Fail(f.get("code").getAsInt(), f.get("msg").getAsString());
    }

    static java.math.BigDecimal number(JsonObject o, String field) {
        return o.has(field) ? new java.math.BigDecimal(o.get(field).getAsString()) : java.math.BigDecimal.ZERO;
    }

    /** Takes a guess's stake from the caller: coins (bttingType 1) from the balance (the app shows it x 100), else whole tickets. */
    static void charge(Routes.Req r, JsonObject user, JsonObject guess, int sign) throws Routes.Fail {
        boolean coins = guess.get("bttingType").getAsInt() == 1;
        String field = coins ? "balance" : "integralAmount";
        java.math.BigDecimal stake = new java.math.BigDecimal(guess.get("bttingAmount").getAsString());
        java.math.BigDecimal take = (coins ? stake.movePointLeft(2) : stake).multiply(java.math.BigDecimal.valueOf(sign));
        if (number(user, field).compareTo(take) < 0) {
            throw refusal(r, coins ? "coins" : "tickets");
        }
        credit(user, field, take.negate());
    }

    /** Adds AMOUNT to the caller's WALLET: integralAmount (whole 球票) or balance (球钻). */
    static void credit(JsonObject user, String wallet, java.math.BigDecimal amount) {
        java.math.BigDecimal now = number(user, wallet).add(amount);
        if (wallet.equals("integralAmount")) {
            user.addProperty(wallet, now.longValueExact());
        } else {
            user.addProperty(wallet, now.stripTrailingZeros().toPlainString());
        }
    }

    /**
     * The European odds of the guessed item: live-guess-odds.json's odds of the type (the app's row of
     * types 1, 2, 3 guesses on 121, 128, 122), 1 added to the Hong Kong odds of all but 1X2 (128).
     */
    static String odds(Routes.Req r) throws Routes.Fail {
        String type = java.util.Map.of("1", "121", "2", "128", "3", "122").getOrDefault(String.valueOf(r.param("typeId")), r.param("typeId"));
        JsonObject o = find(filter(r.store.arr("live-guess-odds"), r, "matchId", "matchId"), "typeId", type).getAsJsonObject();
        String item = r.param("bttingItem");
        String side = "平".equals(item) ? "X" : java.util.List.of("客队", "小", "负").contains(item) ? "2" : "1";
        java.math.BigDecimal od = new java.math.BigDecimal(o.get("valueForType" + side).getAsString());
        return ("128".equals(type) ? od : od.add(java.math.BigDecimal.ONE)).toPlainString();
    }

    /** A guess (BtingRequest) on a match that has not ended, kept (and answered) with its number, the score when placed and the stake taken. */
    static JsonElement guess(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        JsonObject m = Routes.match(r, r.param("matchId")).getAsJsonObject();
        if (m.get("status").getAsInt() == 3) {
            throw refusal(r, "ended");
        }
        JsonObject g = new JsonObject();
        for (String k : new String[]{"bttingItem", "bttingType", "typeId", "sportId", "matchId", "anchorId"}) {
            g.add(k, r.params.get(k));
        }
        g.add("odsIndex", r.params.get("odIndex"));
        g.addProperty("od", odds(r));
        // coins are sent x 100
        java.math.BigDecimal stake = new java.math.BigDecimal(r.param("bttingAmount"));
        g.addProperty("bttingAmount", (g.get("bttingType").getAsInt() == 1 ? stake.movePointLeft(2) : stake).stripTrailingZeros().toPlainString());
        synchronized (user) {
            charge(r, user, g, 1);
        }
        g.add("bttingAmountString", g.get("bttingAmount"));
        g.addProperty("userId", r.owner());
        g.addProperty("bttingNo", String.valueOf(System.currentTimeMillis() * 10 + r.store.posted("bting").size() % 10));
        g.addProperty("bttingTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        g.addProperty("bttingScore", m.get("hostTeamScore").getAsString() + "-" + m.get("guestTeamScore").getAsString());
        g.addProperty("st", "1");
        g.addProperty("stAmount", 0);
        r.store.posted("bting").add(g);
        return g;
    }

    /** The caller's guesses placed between startTime and endTime (days), newest first, those whose match has started (matchStatus 2) or not (1), one page. */
    static JsonElement guesses(Routes.Req r) throws Routes.Fail {
        String owner = String.valueOf(r.user().get("uid").getAsLong());
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String from = r.param("startTime") == null ? "" : r.param("startTime");
        String to = (r.param("endTime") == null ? "9999" : r.param("endTime")) + " 99";
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonObject g : r.store.posted("bting")) {
            String placed = g.get("bttingTime").getAsString();
            if (!owner.equals(g.get("userId").getAsString()) || placed.compareTo(from) < 0 || placed.compareTo(to) > 0) {
                continue;
            }
            JsonObject m = Routes.match(r, g.get("matchId").getAsString()).getAsJsonObject();
            long start = m.get("matchTime").getAsLong();
            if (r.param("matchStatus") != null && !r.param("matchStatus").equals(start > System.currentTimeMillis() ? "1" : "2")) {
                continue;
            }
            JsonObject one = g.deepCopy();
            JsonObject match = new JsonObject();
            match.add("homeTeamName", m.get("hostTeamName"));
            match.add("awayTeamName", m.get("guestTeamName"));
            match.add("homeTeamScore", m.get("hostTeamScore"));
            match.add("awayTeamScore", m.get("guestTeamScore"));
            match.addProperty("matchTime", time.format(new java.util.Date(start)));
            JsonObject league = new JsonObject();
            league.add("cnName", m.get("leagueName"));
            match.add("tournament", league);
            one.add("match", match);
            mine.add(0, one);
        }
        JsonArray list = new JsonArray();
        mine.forEach(list::add);
        return Routes.page(list, r);
    }

    /** Takes back the caller's guess of that number while its match has not started, returning the stake. */
    static JsonElement cancelGuess(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        String owner = String.valueOf(user.get("uid").getAsLong());
        for (JsonObject g : r.store.posted("bting")) {
            if (g.get("bttingNo").getAsString().equals(r.lastSegment()) && owner.equals(g.get("userId").getAsString())) {
                JsonObject m = Routes.match(r, g.get("matchId").getAsString()).getAsJsonObject();
                if (m.get("matchTime").getAsLong() <= System.currentTimeMillis()) {
                    throw refusal(r, "started");
                }
                synchronized (user) {
                    charge(r, user, g, -1);
                }
                r.store.posted("bting").remove(g);
                return g;
            }
        }
        throw new Routes.Fail(404, "no guess " + r.lastSegment());
    }

    /** The caller's exchanges so far. */
    static java.util.List<JsonObject> exchanges(Routes.Req r, String owner) {
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonObject e : r.store.posted("exchange")) {
            if (owner.equals(e.get("userId").getAsString())) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** The exchange rate and limits (live-guess-rules.json "exchange"), what the caller has left of them, the ticket flow (ticket stakes) needed and reached. */
    static JsonElement exchangeLimit(Routes.Req r) throws Routes.Fail {
        String owner = String.valueOf(r.user().get("uid").getAsLong());
        JsonObject rule = r.store.part("live-guess-rules", "exchange").getAsJsonObject();
        java.util.List<JsonObject> done = exchanges(r, owner);
        long amount = 0;
        for (JsonObject e : done) {
            amount += e.get("exchangeAmount").getAsLong();
        }
        long flow = 0;
        for (JsonObject g : r.store.posted("bting")) {
            if (owner.equals(g.get("userId").getAsString()) && g.get("bttingType").getAsInt() == 2) {
                flow += g.get("bttingAmount").getAsLong();
            }
        }
        JsonObject out = new JsonObject();
        out.add("exchangeRate", rule.get("exchangeRate"));
        out.add("allowedTimes", rule.get("allowedTimes"));
        out.addProperty("remainTimes", String.valueOf(rule.get("allowedTimes").getAsInt() - done.size()));
        out.add("allowedAmount", rule.get("allowedAmount"));
        out.addProperty("remainAmount", String.valueOf(rule.get("allowedAmount").getAsLong() - amount));
        out.add("limitFlow", rule.get("limitFlow"));
        out.addProperty("effectFlow", String.valueOf(flow));
        return out;
    }

    /** Tickets exchanged for coins at the data's rate (refused with the current rate when the app sent another), within the caller's tickets and limits. */
    static JsonElement exchange(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        JsonObject rule = r.store.part("live-guess-rules", "exchange").getAsJsonObject();
        JsonObject limit = exchangeLimit(r).getAsJsonObject();
        int rate = rule.get("exchangeRate").getAsInt();
        if (!String.valueOf(rate).equals(r.param("exchangeRate"))) {
            Routes.Fail f = refusal(r, "rate");
            throw new Routes.Fail(f.code, f.getMessage() + ":" + rate);
        }
        long tickets = new java.math.BigDecimal(r.param("exchangeAmount")).longValueExact();
        if (limit.get("remainTimes").getAsInt() <= 0 || tickets > limit.get("remainAmount").getAsLong()
                || limit.get("effectFlow").getAsLong() < rule.get("limitFlow").getAsLong()) {
            throw refusal(r, "limit");
        }
        synchronized (user) {
            if (tickets > user.get("integralAmount").getAsLong()) {
                throw refusal(r, "tickets");
            }
            credit(user, "integralAmount", java.math.BigDecimal.valueOf(-tickets));
            credit(user, "balance", java.math.BigDecimal.valueOf(tickets).divide(java.math.BigDecimal.valueOf(rate * 100L), 4, java.math.RoundingMode.DOWN));
        }
        JsonObject e = new JsonObject();
        e.addProperty("userId", String.valueOf(user.get("uid").getAsLong()));
        e.addProperty("exchangeAmount", tickets);
        e.add("balance", user.get("balance"));
        r.store.posted("exchange").add(e);
        return e;
    }

    /** COUNT of the gift (live-gifts.json) at its price, paid from the caller's integralAmount (type 1, 球票) or balance (type 2, 球钻); refused when that does not cover it. */
    static JsonElement giveGift(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        JsonObject gift = find(r.store.arr("live-gifts"), "id", r.param("giftId")).getAsJsonObject();
        int count = r.intParam(1, "count");
        int type = gift.get("type").getAsInt();
        double cost = gift.get("price").getAsDouble() * count;
        if (count <= 0) {
            throw new Routes.Fail(1008, "balance too low");
        }
        double left = pay(user, type == 1 ? "integralAmount" : "balance", cost);
        JsonObject out = new JsonObject();
        out.add("userId", user.get("uid"));
        out.add("relatedId", gift.get("id"));
        out.addProperty("changeAmount", (long) -cost);
        out.addProperty("leftAmount", String.valueOf((long) left));
        out.addProperty("giftType", type);
        return out;
    }

    /** Takes COST from the caller's WALLET (integralAmount: whole 球票; balance: 球钻), refused when it does not cover it; answers what is left. */
    static double pay(JsonObject user, String wallet, double cost) throws Routes.Fail {
        if (cost > number(user, wallet).doubleValue()) {
            throw new Routes.Fail(1008, "balance too low");
        }
        credit(user, wallet, java.math.BigDecimal.valueOf(-cost));
        return number(user, wallet).doubleValue();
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
        pay(user, "balance", level.get("price").getAsDouble());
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

    /** Opens the caller's box at index boxId, only a ready one (openStatus 2): its 球票 (integralAmount) go to the wallet. */
    static JsonElement openBox(Routes.Req r) throws Routes.Fail {
        JsonArray mine = myBoxes(r);
        int i = r.intParam(-1, "boxId");
        if (i < 0 || i >= mine.size() || !"2".equals(mine.get(i).getAsJsonObject().get("openStatus").getAsString())) {
            throw new Routes.Fail(1009, "box not ready");
        }
        mine.get(i).getAsJsonObject().addProperty("openStatus", "1");
        credit(r.user(), "integralAmount", number(mine.get(i).getAsJsonObject(), "integralAmount"));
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

    /** The logged-in caller claims the activity's gift of rewardType; only one open to claim (status 0), once: its 球票 (integralAmount) go to the wallet. Answers "1". */
    static JsonElement claimLoginGift(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        for (JsonElement e : loginGifts(r).getAsJsonArray()) {
            JsonObject gift = e.getAsJsonObject();
            if (gift.get("prizeType").getAsString().equals(r.param("rewardType")) && gift.get("status").getAsInt() == 0) {
                r.store.followsOf(r.owner()).add("claimed:" + gift.get("activityId").getAsString() + ":" + gift.get("prizeType").getAsString());
                credit(user, "integralAmount", number(gift, "integralAmount"));
                return new com.google.gson.JsonPrimitive("1");
            }
        }
        throw new Routes.Fail(1010, "nothing to claim");
    }
}
