/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * start, shell and platform parts: IM tokens, chat rooms and the chat message check,
 * captcha, push registration, notice bells, domains, the download page, anchor moments, a video's
 * upload in parts. Answers come from platform-config.json, the shared data files and the request;
 * see Routes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.j.im.JIM;
import com.velvirex.android.common.im.entity.RCTextMessage;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class PlatformRoutes {

    private PlatformRoutes() {
    }

    static void register() {
        // IM (ImHttpApi, MetricsService): tokens of the JuggleIM/RongCloud/NIM stand-ins, chat rooms, the message check.
        Routes.post("/getJuggle/token", PlatformRoutes::imToken);
        Routes.post("/getRongCloud/token", PlatformRoutes::imToken);
        Routes.post("/getNim/accid", PlatformRoutes::imToken);
        Routes.get("/ry/chatRooms/top10", r -> Routes.limit(byOnline(rooms(r)), 10));
        Routes.get("/ry/chatRooms/group", r -> r.store.part("platform-config", "chatRooms"));
        Routes.post("/app/chat/commonFilter/send", PlatformRoutes::chatSend);
        // An admin's recall of chat messages (LiveHttpApi.recallMessage/recallChatMessage): kept, no data.
        Routes.get("/v2.0/chat/recallChatRoom", Routes::report);
        Routes.get("/v2.0/chat/recallChatRoom/user", Routes::report);
        // Captcha (GeeApi), push registration (the JPush stand-in through ImHttpApi), domains (ltty4).
        Routes.post("/app/v4/validate/gee/check", PlatformRoutes::geeCheck);
        Routes.any("/jpush/registration", Routes::report);
        Routes.any("/registerJg", Routes::report);
        Routes.get("/domains/v2/pull", r -> r.store.part("platform-config", "domains"));
        Routes.any("/reportDomain", Routes::report);
        // Notice bells (LiveHttpApi, AnchorHomeFragment): the notices, the caller's unread count, marking read.
        Routes.get("/api/notice/bells/v1/list", PlatformRoutes::bells);
        Routes.get("/api/notice/bells/v1/unread/count", PlatformRoutes::unreadBells);
        Routes.post("/api/notice/bells/v1/read", PlatformRoutes::readBells);
        // The deprecated-build notice's download page (UpdateApi), anchor moments (PersonalHttpApi).
        Routes.get("/get/h5/down/url", r -> r.store.part("platform-config", "h5DownUrl"));
        Routes.get("/app/post/anchor/applist", r -> Routes.page(Routes.filter(r.store.arr("posts"), r, "userId", "userId"), r));
        // A video's upload in parts (UpFileVM through CommunityHttpApi): an upload id, its parts, the end.
        Routes.post("/GetUploadId", PlatformRoutes::uploadId);
        Routes.post("/UploadPart", PlatformRoutes::uploadPart);
        Routes.post("/UploadPartEnd", PlatformRoutes::uploadPartEnd);
    }

    /** A new upload in parts of a file with the request's suffix; answers its id. */
    static JsonElement uploadId(Routes.Req r) {
        JsonObject rec = new JsonObject();
        rec.addProperty("uploadId", UUID.randomUUID().toString().replace("-", ""));
        rec.addProperty("suffix", r.param("suffix") == null ? "" : r.param("suffix"));
        rec.addProperty("owner", r.owner());
        rec.add("parts", new JsonObject());
        r.store.posted("partUploads").add(rec);
        return rec.get("uploadId");
    }

    static JsonObject partUpload(Routes.Req r) throws Routes.Fail {
        String id = r.param("uploadId");
        for (JsonObject rec : new ArrayList<>(r.store.posted("partUploads"))) {
            if (rec.get("uploadId").getAsString().equals(id)) {
                return rec;
            }
        }
        throw new Routes.Fail(404, "no upload " + id);
    }

    /** One part ("file", its "len" and "partNumber") of an upload: kept; answers its number and etag (the part's MD5). */
    static JsonElement uploadPart(Routes.Req r) throws Routes.Fail {
        JsonObject rec = partUpload(r);
        byte[] file = Routes.formParts(r.body, true).get("file");
        int number = r.intParam(0, "partNumber");
        if (file == null || number < 1 || file.length != r.intParam(-1, "len")) {
            throw new Routes.Fail(400, "part, its number and length needed");
        }
        JsonObject part = new JsonObject();
        try {
            StringBuilder etag = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(file)) {
                etag.append(String.format("%02x", b));
            }
            part.addProperty("etag", etag.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        part.addProperty("content", java.util.Base64.getEncoder().encodeToString(file));
        synchronized (rec) {
            rec.getAsJsonObject("parts").add(String.valueOf(number), part);
        }
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", 200);
        out.addProperty("partNumber", number);
        out.add("etag", part.get("etag"));
        out.addProperty("requestId", UUID.randomUUID().toString());
        return out;
    }

    /**
     * The end of an upload: its "tags" (a JSON list of each part's number and etag) must name every
     * part kept with its etag; the parts, joined in number order, are kept as one upload (as the file
     * upload keeps its files). Answers the file's address.
     */
    static JsonElement uploadPartEnd(Routes.Req r) throws Routes.Fail {
        JsonObject rec = partUpload(r);
        JsonObject parts = rec.getAsJsonObject("parts");
        JsonElement tags = r.param("tags") == null ? JsonNull.INSTANCE : com.google.gson.JsonParser.parseString(r.param("tags"));
        if (!tags.isJsonArray() || tags.getAsJsonArray().size() != parts.size()) {
            throw new Routes.Fail(400, "tags of all " + parts.size() + " parts needed");
        }
        for (JsonElement tag : tags.getAsJsonArray()) {
            JsonObject part = parts.getAsJsonObject(tag.getAsJsonObject().get("partNumber").getAsString());
            if (part == null || !part.get("etag").getAsString().equals(tag.getAsJsonObject().get("etag").getAsString())) {
                throw new Routes.Fail(400, "tag " + tag + " names no kept part");
            }
        }
        java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
        for (int i = 1; i <= parts.size(); i++) {
            if (!parts.has(String.valueOf(i))) {
                throw new Routes.Fail(400, "part " + i + " missing");
            }
            file.writeBytes(java.util.Base64.getDecoder().decode(parts.getAsJsonObject(String.valueOf(i)).get("content").getAsString()));
        }
        String address = Routes.keepUpload(r, rec.get("uploadId").getAsString() + "." + rec.get("suffix").getAsString(),
                file.toByteArray(), rec.get("owner").getAsString());
        r.store.posted("partUploads").remove(rec);
        Routes.report(r);
        return new JsonPrimitive(address);
    }

    /** The IM token of the request's user (userId/deviceId), the same on every call: "user@key", as the IM stand-ins read it. */
    static JsonElement imToken(Routes.Req r) throws Routes.Fail {
        String user = r.param("userId", "deviceId");
        if (user == null) {
            throw new Routes.Fail(400, "userId missing");
        }
        return new JsonPrimitive(r.store.codes.computeIfAbsent("im:" + user,
                k -> user + "@" + UUID.randomUUID().toString().replace("-", "")));
    }

    static JsonArray rooms(Routes.Req r) {
        JsonArray out = new JsonArray();
        JsonElement groups = r.store.part("platform-config", "chatRooms");
        for (JsonElement g : groups.isJsonArray() ? groups.getAsJsonArray() : new JsonArray()) {
            out.addAll(g.getAsJsonObject().getAsJsonArray("chatRooms"));
        }
        return out;
    }

    static JsonArray byOnline(JsonArray rooms) {
        List<JsonElement> list = new ArrayList<>();
        rooms.forEach(list::add);
        list.sort((a, b) -> Integer.compare(b.getAsJsonObject().get("onlineCount").getAsInt(),
                a.getAsJsonObject().get("onlineCount").getAsInt()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /**
     * The chat message check: a message holding a word of platform-config.json "chatFilter.words"
     * fails with its "desc"; one that passes goes, as the sender's ChatContent text, to the room
     * (chatRoomId) through the IM services, and the answer carries the sender's id and name and the
     * ids the IM services gave it.
     */
    static JsonElement chatSend(Routes.Req r) throws Routes.Fail {
        String content = r.param("content");
        String room = r.param("chatRoomId");
        if (content == null || room == null) {
            throw new Routes.Fail(400, "content and chatRoomId needed");
        }
        Routes.report(r);
        JsonObject filter = r.store.part("platform-config", "chatFilter").getAsJsonObject();
        JsonObject out = new JsonObject();
        for (JsonElement w : filter.getAsJsonArray("words")) {
            if (content.contains(w.getAsString())) {
                out.addProperty("success", false);
                out.add("desc", filter.get("desc"));
                return out;
            }
        }
        JsonObject user = r.uid == null ? null : r.store.users.get(r.uid);
        String sender = user != null ? user.get("uid").getAsString() : r.owner();
        JsonObject sent = r.params.has("clientSendContent") && r.params.get("clientSendContent").isJsonObject()
                ? r.params.getAsJsonObject("clientSendContent").deepCopy() : new JsonObject();
        String nickname = user != null && user.has("nickName") ? user.get("nickName").getAsString()
                : sent.has("nickname") && !sent.get("nickname").isJsonNull() ? sent.get("nickname").getAsString() : filter.get("visitorName").getAsString();
        String pushTime = String.valueOf(System.currentTimeMillis());
        sent.addProperty("content", content);
        sent.addProperty("userId", sender);
        sent.addProperty("nickname", nickname);
        sent.addProperty("pushTime", pushTime);
        sent.addProperty("isLink", "0");
        sent.addProperty("sign", "");
        if (!sent.has("type")) {
            sent.add("type", r.params.get("type"));
        }
        String text = sent.toString();
        out.addProperty("success", true);
        out.addProperty("desc", "");
        out.addProperty("userId", sender);
        out.addProperty("nickname", nickname);
        out.addProperty("content", content);
        out.addProperty("sign", "");
        out.addProperty("pushTime", pushTime);
        out.addProperty("isLink", "0");
        out.addProperty("rongMsgId", RongIMClient.publish(room, sender, TextMessage.obtain(text)));
        out.addProperty("juggleMsgId", JIM.publish(room, sender, new RCTextMessage(text)));
        out.addProperty("extra", "");
        return out;
    }

    /** GeeTest's second check: the four parts of a passed captcha's result; answers its lot number. */
    static JsonElement geeCheck(Routes.Req r) throws Routes.Fail {
        String lot = r.param("lotNumber");
        if (lot == null || r.param("captchaOutput") == null || r.param("passToken") == null || r.param("genTime") == null) {
            throw new Routes.Fail(400, "captcha result incomplete");
        }
        Routes.report(r);
        return new JsonPrimitive(lot);
    }

    static JsonArray notices(Routes.Req r) {
        JsonElement bells = r.store.part("platform-config", "bells");
        return bells.isJsonArray() ? bells.getAsJsonArray() : new JsonArray();
    }

    /** The notices the caller has not read. */
    static JsonElement bells(Routes.Req r) {
        Set<String> read = r.store.followsOf(r.owner());
        JsonArray unread = new JsonArray();
        for (JsonElement e : notices(r)) {
            if (!read.contains("bell:" + e.getAsJsonObject().get("id").getAsString())) {
                unread.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", unread);
        return out;
    }

    static JsonElement unreadBells(Routes.Req r) {
        Set<String> read = r.store.followsOf(r.owner());
        int unread = 0;
        for (JsonElement e : notices(r)) {
            unread += read.contains("bell:" + e.getAsJsonObject().get("id").getAsString()) ? 0 : 1;
        }
        JsonObject out = new JsonObject();
        out.addProperty("unreadCount", unread);
        return out;
    }

    /** Marks the notices of the body (a JSON array of ids) read for the caller; no data. */
    static JsonElement readBells(Routes.Req r) {
        Set<String> read = r.store.followsOf(r.owner());
        JsonElement ids = r.params.get("body");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            read.add("bell:" + id.getAsString());
        }
        return JsonNull.INSTANCE;
    }
}
