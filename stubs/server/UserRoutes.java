/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * user-account screens. Answers come from the data files and the request; see Routes. Paths
 * are those of words-user.json (the UserHttpApi words) and the member/wallet constants; the data is
 * user-center.json, by "userId" where a record belongs to one user. What the app posts (profile
 * edits, withdraw accounts, recharge orders, withdrawals) is kept in the caller's user record.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Set;
import java.util.UUID;

final class UserRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private UserRoutes() {
    }

    static void register() {
        // Account and profile.
        Routes.get("/user/info", r -> Store.shown(Routes.userById(r, r.param("userId"))));
        Routes.get("/user/update/{id}", UserRoutes::updateUser);
        Routes.get("/user/auth/code/check", UserRoutes::checkCode);
        Routes.post("/user/mobile/verify", UserRoutes::changeMobile);
        Routes.get("/user/wealth", r -> mine(r, "wealth"));
        Routes.get("/user/anchor/level", r -> mine(r, "anchorLevels"));
        Routes.get("/user/flag", r -> new JsonPrimitive(r.user().has("flag") ? r.user().get("flag").getAsString() : "0"));
        Routes.get("/user/avatar/list", r -> part(r, "avatars"));
        Routes.get("/user/banner/list", r -> Routes.filter(part(r, "banners").getAsJsonArray(), r, "position", "position"));
        Routes.get("/user/personal", r -> personal(r, r.uid == null ? null : String.valueOf(r.uid)));
        Routes.get("/user/personal/{id}", r -> personal(r, r.lastSegment()));
        Routes.get("/user/attention/page", UserRoutes::attentionPage);
        Routes.post("/user/third/login", Routes::login);
        Routes.get("/user/third/data/{id}", r -> {
            throw new Routes.Fail(1005, "no account bound to this " + r.lastSegment() + " sign-in");
        });
        Routes.get("/user/record/page", r -> Routes.page(recordsOf(r, r.param("userId") == null ? r.owner() : r.param("userId")), r));
        Routes.get("/config/list", r -> Routes.filter(part(r, "configs").getAsJsonArray(), r, "type", "type"));
        for (String k : new String[]{"/device/emulator/report", "/device/agent", "/channel/install", "/message/spare",
                "/wallet/reserve", "/purse/extra"}) {
            Routes.any(k, Routes::report);
        }
        // Experience level and privileges (MemberConstant), the cash activity (LiveHttpApi).
        Routes.get("/experience/level", r -> mine(r, "levels"));
        Routes.get("/experience/privilege", r -> mine(r, "levels"));
        Routes.get("/experience/privilege/description", r -> part(r, "privilegeRules"));
        Routes.get("/experience/unfinished/task", r -> part(r, "tasks"));
        Routes.get("/experience/app/finished/task", r -> kept(r.user(), "finishedTasks"));
        Routes.post("/userExpTask/report", UserRoutes::taskReport);
        Routes.get("/v1/query/cash/activity", r -> part(r, "cashActivity"));

        // Messages.
        Routes.get("/message/like/list", r -> Routes.page(messages(r, "like"), r));
        Routes.get("/message/reply/list", r -> Routes.page(messages(r, "reply"), r));
        Routes.get("/message/list", r -> Routes.page(Routes.filter(messages(r, "typed"), r, "type", "type"), r));
        Routes.get("/message/user/list", r -> {
            JsonObject out = new JsonObject();
            out.add("records", messageGroups(r));
            return out;
        });
        // a group's type marked read (InGalActivity.markAsRead reads a string): kept for the caller, its group then counts none unread
        Routes.get("/message/type/list", r -> {
            kept(r.user(), "readTypes").add(r.param("messageType"));
            return new JsonPrimitive(r.param("messageType"));
        });
        Routes.get("/message/system/list", r -> dated(part(r, "systemMessages").getAsJsonArray(), "createdDate"));
        // a group row's 删除 (InGalActivity.deleteMessage): one of the caller's rows, kept as deleted for it and left out of its groups, its type as read out of the unread count
        Routes.get("/message/notice/content", r -> {
            kept(r.user(), "readTypes").add(Routes.find(messageGroups(r), "id", r.param("id")).getAsJsonObject().get("type").getAsString());
            kept(r.user(), "deletedGroups").add(r.param("id"));
            return JsonNull.INSTANCE;
        });
        Routes.get("/message/user/text", UserRoutes::messageGroups);
        Routes.get("/message/user/status", UserRoutes::messagesOfType);
        Routes.get("/message/unread/count", r -> new JsonPrimitive(unread(r)));
        Routes.get("/message/read/all", UserRoutes::readAll);
        Routes.post("/message/read", UserRoutes::readAll);

        // Reports.
        Routes.get("/report/catalog/list", r -> {
            JsonObject out = new JsonObject();
            out.add("records", part(r, "reportCatalogs"));
            return out;
        });
        Routes.post("/report/send", Routes::report);

        // Invites.
        Routes.get("/invite/info", UserRoutes::inviteInfo);
        Routes.get("/invite/records", r -> records(r, Routes.filter(dated(part(r, "inviteRecords").getAsJsonArray(), "createTsStr"), r, "inviterId", "userId")));

        // Wallet and recharge (orders stay unpaid: the payment stand-ins never pay).
        Routes.get("/wallet/amount", UserRoutes::amount);
        Routes.post("/wallet/amount/nickname", r -> {
            r.user().addProperty("amountNickname", r.param("nickname"));
            return JsonNull.INSTANCE;
        });
        Routes.get("/recharge/channels", r -> part(r, "rechargeChannels"));
        Routes.post("/get/user/recharge/open", r -> part(r, "rechargeOpen"));
        whole("POST", "/recharge/order/create", UserRoutes::createOrder);
        whole("POST", "/recharge/order/query", UserRoutes::queryOrder);
        whole("GET", "/recharge/order/pay", UserRoutes::orderState);
        whole("PUT", "/recharge/order/close", UserRoutes::closeOrder);
        Routes.get("/wallet/recharge/list", UserRoutes::rechargeList);
        Routes.get("/wallet/spend/list", r -> Routes.page(dated(mine(r, "spends").getAsJsonArray(), "createTime"), r));

        // Withdrawals.
        Routes.get("/purse/data", UserRoutes::purse);
        Routes.post("/purse/password/reset", UserRoutes::resetPursePassword);
        Routes.post("/withdraw/info", r -> part(r, "withdrawInfo"));
        Routes.get("/withdraw/amounts", r -> part(r, "bankNames"));
        Routes.get("/withdraw/accounts", r -> Routes.filter(kept(r.user(), "withdrawAccounts"), r, "bankType", "bankType"));
        Routes.post("/withdraw/account/bind", r -> bindAccount(r, false));
        Routes.post("/withdraw/account/update", r -> bindAccount(r, true));
        Routes.post("/withdraw/apply", UserRoutes::withdraw);
        Routes.get("/withdraw/list", r -> {
            JsonObject page = Routes.page(kept(r.user(), "withdrawals"), r);
            page.add("records", page.remove("list"));
            return page;
        });
        Routes.post("/withdraw/record/add", r -> {
            kept(r.user(), "remittances").add(r.params.deepCopy());
            return JsonNull.INSTANCE;
        });
        Routes.post("/withdraw/remittance/records", r -> records(r, kept(r.user(), "remittances")));
        // The cash ledger of the wallet records (TaskHttpApi.walletRecordUrl): the user's withdrawals.
        Routes.get("/cash/wallet/v1/record", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : kept(r.user(), "withdrawals")) {
                JsonObject w = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("actualAmount", w.get("amount"));
                row.add("createTime", w.get("createTime"));
                row.add("status", w.get("status"));
                rows.add(row);
            }
            return Routes.page(rows, r);
        });

        // Room notice and live detail under the live base ("/live-product" is the first segment).
        Routes.get("/usercenter/room/desc", r -> {
            r.user().addProperty("roomDesc", r.param("roomDesc"));
            return JsonNull.INSTANCE;
        });
        Routes.get("/usercenter/live/detail", r -> Routes.find(r.store.arr("anchors"), "userId", r.param("anchorId")));
    }

    static void whole(String method, String key, Routes.Handler h) {
        Routes.ROUTES.add(new Routes.Route(method, key, h, true));
    }

    /** A member of user-center.json. */
    static JsonElement part(Routes.Req r, String member) {
        return r.store.part("user-center", member);
    }

    /** The caller's record of user-center.json MEMBER (an object by uid), else the member's "default". */
    static JsonElement mine(Routes.Req r, String member) throws Routes.Fail {
        JsonObject byUser = part(r, member).getAsJsonObject();
        JsonElement e = byUser.get(String.valueOf(r.user().get("uid").getAsLong()));
        return e != null ? e : byUser.get("default");
    }

    /** The array NAME kept in a user record (made on first use). */
    static JsonArray kept(JsonObject user, String name) {
        synchronized (user) {
            if (!user.has(name)) {
                user.add(name, new JsonArray());
            }
            return user.getAsJsonArray(name);
        }
    }

    /** Copies of RECORDS with their minutesAgo turned into a time text in FIELD. */
    static JsonArray dated(JsonArray records, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.has("minutesAgo")) {
                o.addProperty(field, LocalDateTime.now().minusMinutes(o.remove("minutesAgo").getAsLong()).format(TIME));
            }
            out.add(o);
        }
        return out;
    }

    /** A page as {records, pages} (the invite and remittance lists). */
    static JsonObject records(Routes.Req r, JsonArray all) {
        JsonObject page = Routes.page(all, r);
        JsonObject out = new JsonObject();
        out.add("records", page.get("list"));
        out.addProperty("pages", String.valueOf(page.get("totalPage").getAsInt()));
        return out;
    }

    /** Updates the caller's profile fields the request names (nickName, personalDesc, img, password). */
    static JsonElement updateUser(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        for (String field : new String[]{"nickName", "personalDesc", "img"}) {
            if (r.param(field) != null) {
                user.addProperty(field, r.param(field));
            }
        }
        if (r.param("password") != null) {
            user.addProperty("passWord", r.param("password"));
        }
        return JsonNull.INSTANCE;
    }

    /**
     * The code last handed out to the caller's phone, else refused. The app checks a code so only to
     * cancel its account (scene "6", UnregisterVM): the account is then closed, its logins refused.
     */
    static JsonElement checkCode(Routes.Req r) throws Routes.Fail {
        String code = r.param("code");
        String phone = r.user().get("mobile").getAsString();
        if (code == null || !code.equals(r.store.codes.get(phone))) {
            throw new Routes.Fail(1002, "wrong verification code");
        }
        r.store.codes.remove(phone);
        if ("6".equals(r.param("type"))) {
            r.store.users.remove(r.user().get("uid").getAsLong());
        }
        return JsonNull.INSTANCE;
    }

    static JsonElement changeMobile(Routes.Req r) throws Routes.Fail {
        String mobile = r.param("mobile");
        String code = r.param("code");
        if (mobile == null || code == null || !code.equals(r.store.codes.get(mobile))) {
            throw new Routes.Fail(1002, "wrong verification code");
        }
        r.store.codes.remove(mobile);
        r.user().addProperty("mobile", mobile);
        r.user().addProperty("userName", mobile);
        return JsonNull.INSTANCE;
    }

    /** The personal page of user ID (a user, an author or an anchor, see NewsRoutes.authorSpace), with its follow, fan, favourite and footprint counts from the follows kept and its news comments' count. */
    static JsonElement personal(Routes.Req r, String id) throws Routes.Fail {
        JsonObject out = NewsRoutes.authorSpace(r, id);
        int focus = 0;
        int favourites = 0;
        int footprints = 0;
        Set<String> follows = r.store.followsOf(id);
        // the user's own requests may add to the set meanwhile (the check-in sent beside the 我的 tab's counts at login)
        synchronized (follows) {
            for (String f : follows) {
                focus += f.startsWith("user:") ? 1 : 0;
                favourites += f.startsWith("favnews:") ? 1 : 0;
                footprints += f.startsWith("readnews:") ? 1 : 0;
            }
        }
        out.addProperty("focusCount", focus);
        out.addProperty("newsFavoriteCount", favourites);
        out.addProperty("newsFootprintCount", footprints);
        out.addProperty("newsCommentCount", NewsRoutes.newsComments(r, id).size());
        out.add("commentAndReplyCount", out.get("newsCommentCount"));
        out.addProperty("videoCount", java.util.stream.StreamSupport.stream(NewsRoutes.byUser(Routes.articles(r), id).spliterator(), false).filter(a -> "1".equals(a.getAsJsonObject().get("mediaType").getAsString())).count());
        out.addProperty("fansCount", fansOf(r, id).size());
        return out;
    }

    /**
     * The follow list or the fans list (type 0) of focusUserId (else the caller), one page of rows
     * as the list reads them: by the tab's type the followed anchors (4), experts of
     * picks-experts.json (3), users (1) or all of them (2), or the users who follow.
     */
    static JsonElement attentionPage(Routes.Req r) throws Routes.Fail {
        String focus = r.param("focusUserId") == null ? r.owner() : r.param("focusUserId");
        Set<String> mine = r.store.followsOf(r.owner());
        JsonArray articles = Routes.articles(r);
        JsonArray posts = NewsRoutes.posts(r);
        JsonArray rows = new JsonArray();
        if ("0".equals(r.param("type"))) {
            for (JsonElement fan : fansOf(r, focus)) {
                try {
                    rows.add(row(r, Routes.userById(r, fan.getAsString()), "nickName", "img", mine, articles, posts));
                } catch (Routes.Fail notAUser) {
                    // a device id (a follow made logged out) is no user
                }
            }
        } else {
            Set<String> followed = r.store.followsOf(focus);
            String type = r.param("type");
            boolean all = !java.util.Arrays.asList("1", "3", "4").contains(type);
            for (JsonElement e : all || "4".equals(type) ? r.store.arr("anchors") : new JsonArray()) {
                if (followed.contains("user:" + e.getAsJsonObject().get("userId").getAsString())) {
                    JsonObject row = row(r, e.getAsJsonObject(), "nickName", "headImg", mine, articles, posts);
                    row.add("anchorId", e.getAsJsonObject().get("userId"));
                    row.addProperty("liveStatus", e.getAsJsonObject().get("liveStatus").getAsString());
                    rows.add(row);
                }
            }
            for (JsonElement e : all || "3".equals(type) ? r.store.arr("picks-experts") : new JsonArray()) {
                JsonObject x = e.getAsJsonObject();
                if (followed.contains("user:" + x.get("userId").getAsString())) {
                    JsonObject row = row(r, x, "nickname", "headImgUrl", mine, articles, posts);
                    for (String k : new String[]{"continuousRed", "newCount", "weekWinCount", "levelLabel", "platformLabel"}) {
                        row.add(k, x.get(k));
                    }
                    row.add("weekCount", x.get("weekNum"));
                    rows.add(row);
                }
            }
            for (JsonObject u : all || "1".equals(type) ? r.store.users.values() : new java.util.ArrayList<JsonObject>()) {
                if (followed.contains("user:" + u.get("uid").getAsString())) {
                    rows.add(row(r, u, "nickName", "img", mine, articles, posts));
                }
            }
        }
        return Routes.page(rows, r);
    }

    /**
     * One row of a follow or fans list from a user, anchor or expert record (its uid or userId, nickname, avatar, counts
     * of fans and of its ARTICLES and POSTS, the lists of the page).
     */
    static JsonObject row(Routes.Req r, JsonObject who, String nickField, String imgField, Set<String> mine, JsonArray articles, JsonArray posts) {
        String id = (who.has("uid") ? who.get("uid") : who.get("userId")).getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("userId", id);
        row.add("nickname", who.get(nickField));
        row.add("headImgUrl", who.get(imgField));
        row.addProperty("fansCount", String.valueOf(fansOf(r, id).size()));
        row.addProperty("articleCount", String.valueOf(NewsRoutes.byUser(articles, id).size()));
        row.addProperty("postCount", String.valueOf(NewsRoutes.byUser(posts, id).size()));
        row.addProperty("isAttention", mine.contains("user:" + id));
        return row;
    }

    /** The users who follow ID. */
    static JsonArray fansOf(Routes.Req r, String id) {
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, Set<String>> e : r.store.follows.entrySet()) {
            if (e.getValue().contains("user:" + id)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    /** The caller's messages of one kind (like, reply, typed), each with its time. */
    static JsonArray messages(Routes.Req r, String kind) throws Routes.Fail {
        String uid = String.valueOf(r.user().get("uid").getAsLong());
        JsonArray out = new JsonArray();
        for (JsonElement e : dated(part(r, "messages").getAsJsonArray(), "createTime")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("to").getAsString().equals(uid) && m.get("kind").getAsString().equals(kind)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The caller's messages of the request's type as the message list (PCLActivity) reads them: sender, text, day and time. */
    static JsonElement messagesOfType(Routes.Req r) throws Routes.Fail {
        JsonArray out = new JsonArray();
        for (JsonElement e : Routes.filter(messages(r, "typed"), r, "type", "type")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("type", m.get("type"));
            row.add("title", m.get("nickName"));
            row.add("content", m.get("title"));
            row.addProperty("headImage", "");
            row.addProperty("differText", m.get("createTime").getAsString().substring(0, 10));
            // the like rows (types 2 and 6, DianZaiAdapter) show the time and open the sender
            row.addProperty("differDianZan", m.get("createTime").getAsString().substring(0, 16));
            row.add("senderUserId", m.get("userId"));
            out.add(row);
        }
        return out;
    }

    /** What user ID did, as the app reported it (the route and its params), latest first. */
    static JsonArray recordsOf(Routes.Req r, String id) {
        JsonArray out = new JsonArray();
        synchronized (r.store.reports) {
            for (int i = r.store.reports.size() - 1; i >= 0; i--) {
                if (r.store.reports.get(i).get("owner").getAsString().equals(id)) {
                    out.add(r.store.reports.get(i));
                }
            }
        }
        return out;
    }

    /** A task the app reports the user finished (its type in user-center.json "taskTypes"), kept with its time; a task marked "once" counts once. */
    static JsonElement taskReport(Routes.Req r) throws Routes.Fail {
        String type = r.param("type");
        JsonElement task = part(r, "taskTypes").getAsJsonObject().get(type == null ? "" : type);
        if (task == null) {
            throw new Routes.Fail(404, "no task type " + type);
        }
        JsonArray done = kept(r.user(), "finishedTasks");
        synchronized (r.user()) {
            for (JsonElement e : done) {
                if (task.getAsJsonObject().has("once") && e.getAsJsonObject().get("type").getAsString().equals(type)) {
                    return JsonNull.INSTANCE;
                }
            }
            JsonObject rec = task.getAsJsonObject().deepCopy();
            rec.remove("once");
            rec.addProperty("type", type);
            rec.addProperty("finishTime", LocalDateTime.now().format(TIME));
            done.add(rec);
        }
        return JsonNull.INSTANCE;
    }

    /** The caller's unread count: its messages but those of the types it read (as the groups count), none after it read them all. */
    static int unread(Routes.Req r) throws Routes.Fail {
        if (r.user().has("readAll")) {
            return 0;
        }
        int count = messages(r, "like").size() + messages(r, "reply").size();
        for (JsonElement m : messages(r, "typed")) {
            count += read(r, m.getAsJsonObject().get("type")) ? 0 : 1;
        }
        return count;
    }

    /** Whether the caller read all its messages or those of TYPE (its group opened). */
    static boolean read(Routes.Req r, JsonElement type) throws Routes.Fail {
        return r.user().has("readAll") || kept(r.user(), "readTypes").contains(new JsonPrimitive(type.getAsString()));
    }

    static JsonElement readAll(Routes.Req r) throws Routes.Fail {
        r.user().addProperty("readAll", true);
        return JsonNull.INSTANCE;
    }

    /** The message groups of the caller but those it deleted or holding none of its messages: one row per type with its latest title, day and sender and the unread count (none once it read all or that type). */
    static JsonArray messageGroups(Routes.Req r) throws Routes.Fail {
        JsonArray groups = new JsonArray();
        for (JsonElement e : part(r, "messageGroups").getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (kept(r.user(), "deletedGroups").contains(new JsonPrimitive(g.get("id").getAsString()))) {
                continue;
            }
            JsonArray typed = Routes.filter(messages(r, "typed"), r);
            int count = 0;
            for (JsonElement m : typed) {
                if (m.getAsJsonObject().get("type").getAsInt() == g.get("type").getAsInt()) {
                    count++;
                    g.add("content", m.getAsJsonObject().get("title"));
                    g.add("senderUserId", m.getAsJsonObject().get("userId"));
                    g.addProperty("differText", m.getAsJsonObject().get("createTime").getAsString().substring(0, 10));
                }
            }
            g.addProperty("unreadCount", read(r, g.get("type")) ? 0 : count);
            g.addProperty("unReadNumText", String.valueOf(g.get("unreadCount").getAsInt()));
            if (count > 0) {
                groups.add(g);
            }
        }
        return groups;
    }

    static JsonElement inviteInfo(Routes.Req r) throws Routes.Fail {
        JsonObject out = mine(r, "invite").getAsJsonObject().deepCopy();
        JsonArray invited = Routes.filter(part(r, "inviteRecords").getAsJsonArray(), r, "inviterId", "userId");
        long commiss = 0;
        for (JsonElement e : invited) {
            commiss += e.getAsJsonObject().get("commiss").getAsLong();
        }
        out.addProperty("totalCount", invited.size());
        out.addProperty("totalCommiss", commiss);
        return out;
    }

    /** The user's balance (in the unit the 我的 tab shows, as users.json keeps it). */
    static JsonElement amount(Routes.Req r) throws Routes.Fail {
        JsonObject out = new JsonObject();
        out.addProperty("balance", balance(r.user()));
        out.add("description", part(r, "balanceDescription"));
        return out;
    }

    static double balance(JsonObject user) {
        String b = user.has("balance") ? user.get("balance").getAsString() : "0";
        return Double.parseDouble(b.isEmpty() ? "0" : b);
    }

    static JsonElement purse(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        JsonObject out = mine(r, "purses").getAsJsonObject().deepCopy();
        out.addProperty("balance", String.valueOf(balance(user)));
        out.addProperty("password", user.has("pursePassword") ? "1" : "");
        return out;
    }

    static JsonElement resetPursePassword(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        String code = r.param("code");
        if (code == null || !code.equals(r.store.codes.get(user.get("mobile").getAsString()))) {
            throw new Routes.Fail(1002, "wrong verification code");
        }
        user.addProperty("pursePassword", r.param("password"));
        return JsonNull.INSTANCE;
    }

    /** Binds (or, with UPDATE, replaces by id) a withdraw account, after the code sent to the user's phone. */
    static JsonElement bindAccount(Routes.Req r, boolean update) throws Routes.Fail {
        JsonObject user = r.user();
        String code = r.param("code");
        if (code == null || !code.equals(r.store.codes.get(user.get("mobile").getAsString()))) {
            throw new Routes.Fail(1002, "wrong verification code");
        }
        JsonObject account = r.params.deepCopy();
        account.remove("code");
        JsonArray accounts = kept(user, "withdrawAccounts");
        synchronized (user) {
            if (update) {
                for (int i = 0; i < accounts.size(); i++) {
                    if (accounts.get(i).getAsJsonObject().get("id").getAsString().equals(r.param("id"))) {
                        accounts.set(i, account);
                        return JsonNull.INSTANCE;
                    }
                }
                throw new Routes.Fail(404, "no account " + r.param("id"));
            }
            account.addProperty("id", String.valueOf(accounts.size() + 1));
            accounts.add(account);
        }
        return JsonNull.INSTANCE;
    }

    /** A withdrawal of AMOUNT (in fen) to one of the user's accounts, with the wallet password; answers what is left (in fen). */
    static JsonElement withdraw(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        double amount = Double.parseDouble(r.param("amount") == null ? "0" : r.param("amount")) / 100;
        if (!user.has("pursePassword") || !user.get("pursePassword").getAsString().equals(r.param("password"))) {
            throw new Routes.Fail(1006, "wrong wallet password");
        }
        if (amount <= 0 || amount > balance(user)) {
            throw new Routes.Fail(1007, "amount over the balance");
        }
        double left = balance(user) - amount;
        user.addProperty("balance", String.valueOf(left));
        JsonObject rec = new JsonObject();
        rec.addProperty("orderNo", "W" + (kept(user, "withdrawals").size() + 1));
        rec.addProperty("createTime", LocalDateTime.now().format(TIME));
        rec.addProperty("amount", String.valueOf(amount));
        rec.addProperty("status", "0");
        rec.add("remark", r.params.get("account"));
        kept(user, "withdrawals").add(rec);
        JsonObject out = new JsonObject();
        out.addProperty("leftAmount", String.valueOf(Math.round(left * 100)));
        return out;
    }

    /** A new order of the user (unpaid); the whole answer as the pay parser reads it. */
    static JsonElement createOrder(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        String channel = r.param("channelId");
        Routes.find(part(r, "rechargeChannels").getAsJsonArray(), "channelId", channel);
        JsonObject order = new JsonObject();
        order.addProperty("payOrderId", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        order.addProperty("channelId", channel);
        order.add("amount", r.params.get("amount"));
        order.add("body", r.params.get("body"));
        order.addProperty("status", "0");
        order.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        kept(user, "orders").add(order);
        JsonObject out = payAnswer();
        out.add("payOrderId", order.get("payOrderId"));
        out.addProperty("payParams", "{}");
        JsonObject data = new JsonObject();
        data.addProperty("payUrl", "");
        out.add("data", data);
        return out;
    }

    static JsonObject payAnswer() {
        JsonObject out = new JsonObject();
        out.addProperty("code", 200);
        out.addProperty("msg", "");
        out.addProperty("retCode", "SUCCESS");
        out.addProperty("retMsg", "");
        return out;
    }

    static JsonObject order(Routes.Req r) throws Routes.Fail {
        return Routes.find(kept(r.user(), "orders"), "payOrderId", r.param("payOrderId")).getAsJsonObject();
    }

    static JsonElement queryOrder(Routes.Req r) throws Routes.Fail {
        JsonObject out = payAnswer();
        out.add("result", order(r).deepCopy());
        return out;
    }

    /** The order's state: never paid (retCode FAIL while it is open). */
    static JsonElement orderState(Routes.Req r) throws Routes.Fail {
        JsonObject o = order(r);
        JsonObject out = payAnswer();
        out.addProperty("retCode", "FAIL");
        out.addProperty("retMsg", "2".equals(o.get("status").getAsString()) ? "closed" : "unpaid");
        return out;
    }

    static JsonElement closeOrder(Routes.Req r) throws Routes.Fail {
        order(r).addProperty("status", "2");
        return payAnswer();
    }

    /** The user's recharge orders, newest first, then the data's earlier recharges, in the recharge-record page shape. */
    static JsonElement rechargeList(Routes.Req r) throws Routes.Fail {
        JsonArray records = new JsonArray();
        JsonArray orders = kept(r.user(), "orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            JsonObject rec = new JsonObject();
            rec.addProperty("businessName", "充值");
            rec.add("payOrderId", o.get("payOrderId"));
            rec.add("createTime", o.get("createTime"));
            rec.add("payType", o.get("channelId"));
            rec.addProperty("amount", String.valueOf(o.get("amount").getAsLong() / 100.0));
            rec.add("status", o.get("status"));
            records.add(rec);
        }
        for (JsonElement e : mine(r, "recharges").getAsJsonArray()) {
            JsonObject rec = e.getAsJsonObject().deepCopy();
            rec.addProperty("createTime", String.valueOf(System.currentTimeMillis() - rec.remove("minutesAgo").getAsLong() * 60000));
            records.add(rec);
        }
        JsonObject page = Routes.page(records, r);
        JsonObject flow = new JsonObject();
        flow.addProperty("total", records.size());
        flow.add("records", page.get("list"));
        JsonObject out = new JsonObject();
        out.add("walletFlowVOIPage", flow);
        return out;
    }
}
