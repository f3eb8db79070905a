/*
 * Stand-in for the app's backend (local test server, not the real service): the data a run supplies
 * (JSON files in one folder, read once) and what the app has posted since the server started
 * (users, sessions, follows, settings, reports), kept in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    private final Path dir;
    private final Map<String, JsonElement> files = new ConcurrentHashMap<>();

    /** Users by uid: those of users.json, then those who register. */
    final Map<Long, JsonObject> users = new ConcurrentHashMap<>();
    /** Session token to uid, set by a login. */
    final Map<String, Long> sessions = new ConcurrentHashMap<>();
    /** Owner (uid or device id) to followed keys ("match:12", "user:7") and marks ("like:3", "checkin:2026-12-17"). */
    final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** Owner to the settings it has posted. */
    final Map<String, JsonObject> settings = new ConcurrentHashMap<>();
    /** Comments posted on news items. */
    final List<JsonObject> comments = Collections.synchronizedList(new ArrayList<>());
    /** Likes added by the app to the data's like count, by news id. */
    final Map<String, Integer> likes = new ConcurrentHashMap<>();
    /** Verification codes handed out, by phone number. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Reports and events the app has posted, in order (route key plus the request's params). */
    final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    /** Records the app has published, by kind ("picks", ...), in order. */
    final Map<String, List<JsonObject>> posted = new ConcurrentHashMap<>();
    /** Answers forced by route key ({code, msg}): faults.json, then {@link LocalServer#fail}. */
    final Map<String, JsonObject> faults = new ConcurrentHashMap<>();

    Store(Path dir) {
        this.dir = dir;
        for (JsonElement u : arr("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            users.put(user.get("uid").getAsLong(), user);
        }
        for (Map.Entry<String, JsonElement> e : obj("faults").entrySet()) {
            faults.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        // the follows the data starts with (user-center.json "follows": userId follows focusUserId)
        JsonElement seeded = part("user-center", "follows");
        for (JsonElement f : seeded.isJsonArray() ? seeded.getAsJsonArray() : new JsonArray()) {
            followsOf(f.getAsJsonObject().get("userId").getAsString()).add("user:" + f.getAsJsonObject().get("focusUserId").getAsString());
        }
    }

    /** The content of NAME.json in the data folder, or JSON null when there is no such file. */
    JsonElement file(String name) {
        return files.computeIfAbsent(name, n -> {
            Path p = dir.resolve(n + ".json");
            if (!Files.isRegularFile(p)) {
                return JsonNull.INSTANCE;
            }
            try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                return timesFromNow(JsonParser.parseReader(r));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + p, e);
            }
        });
    }

    /**
     * Each record of a list file with "minutesFromNow" gets its "matchTime" (ms): that far from the
     * server's start, kept within the day "dayOffset" days from today (0 when absent).
     */
    static JsonElement timesFromNow(JsonElement data) {
        long now = System.currentTimeMillis();
        for (JsonElement e : data.isJsonArray() ? data.getAsJsonArray() : new JsonArray()) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
            if (o != null && o.has("minutesFromNow")) {
                LocalDate day = LocalDate.now().plusDays(o.has("dayOffset") ? o.get("dayOffset").getAsLong() : 0);
                long start = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                long time = now + o.get("minutesFromNow").getAsLong() * 60_000L;
                o.addProperty("matchTime", Math.max(start, Math.min(start + 86_340_000L, time)));
            }
        }
        return data;
    }

    /** The names (without ".json") of the data files whose names start with PREFIX, in order. */
    List<String> names(String prefix) {
        List<String> out = new ArrayList<>();
        try (java.util.stream.Stream<Path> s = Files.list(dir)) {
            s.map(p -> p.getFileName().toString())
                    .filter(n -> n.startsWith(prefix) && n.endsWith(".json"))
                    .sorted()
                    .forEach(n -> out.add(n.substring(0, n.length() - 5)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot list " + dir, e);
        }
        return out;
    }

    JsonObject obj(String name) {
        JsonElement e = file(name);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    JsonArray arr(String name) {
        JsonElement e = file(name);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** One member of NAME.json (an object), JSON null when absent. */
    JsonElement part(String name, String member) {
        JsonElement e = obj(name).get(member);
        return e == null ? JsonNull.INSTANCE : e;
    }

    synchronized JsonObject userByName(String userName) {
        for (JsonObject u : users.values()) {
            if (u.has("userName") && u.get("userName").getAsString().equals(userName)) {
                return u;
            }
        }
        return null;
    }

    synchronized JsonObject addUser(String userName, String password, String areaNo) {
        long uid = 1;
        for (long id : users.keySet()) {
            uid = Math.max(uid, id + 1);
        }
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid);
        u.addProperty("userName", userName);
        u.addProperty("mobile", userName);
        u.addProperty("nickName", userName);
        u.addProperty("areaNo", areaNo == null ? "" : areaNo);
        u.addProperty("passWord", password == null ? "" : password);
        u.addProperty("isNewUser", 1);
        u.addProperty("balance", "0");
        users.put(uid, u);
        return u;
    }

    /** Opens a session for the user: a fresh token, returned in the user record shown to the app. */
    JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.get("uid").getAsLong());
        JsonObject shown = shown(user);
        shown.addProperty("token", token);
        return shown;
    }

    /** A user record as the app sees it: without the password; what the guess panel reads as validBalance is the balance. */
    static JsonObject shown(JsonObject user) {
        JsonObject copy;
        // a request of the same user may add to the record meanwhile: its kept lists are made and filled under this lock (UserRoutes.kept, taskReport)
        synchronized (user) {
            copy = user.deepCopy();
        }
        copy.remove("passWord");
        copy.addProperty("validBalance", LiveRoutes.number(user, "balance").toPlainString());
        return copy;
    }

    List<JsonObject> posted(String kind) {
        return posted.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    Set<String> followsOf(String owner) {
        return follows.computeIfAbsent(owner, o -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }
}
