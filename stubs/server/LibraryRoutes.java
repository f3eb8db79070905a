/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * match library, expert picks and topic chat jobs (46-54, 67-72). Answers come from the data files and the request; see Routes.
 * Data: library-leagues.json (tournaments, each with its seasons, and the most one may follow), library-seasons.json, library-teams.json and
 * library-players.json (objects by id, each holding the sections the data bank's pages ask for by name; a record
 * with "minutesFromNow" gets its "matchTime", in ms, from the server's clock).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Set;

final class LibraryRoutes {

    private LibraryRoutes() {
    }

    static void register() {
        // Match library home (MatchLibVM): followed tournaments, tournaments by region, recent ones.
        get("/v10/followTournament/list", LibraryRoutes::followedLeagues);
        get("/v10/followTournament/all", LibraryRoutes::leagueGroups);
        get("/recentTournament/list", r -> Routes.filter(leagues(r), r, "sportId", "sportId"));
        post("/v10/followTournament/set", LibraryRoutes::setFollowedLeagues);
        post("/add/follow/hot/tournament", r -> followLeague(r, true));
        post("/remove/follow/hot/tournament", r -> followLeague(r, false));

        // Tournament search (GroupChatActivity): hot words, then tournaments whose name or short name holds the keyword.
        get("/v1/app/match/hotTag", r -> r.store.part("library-leagues", "hotTags"));
        get("/v1/app/searchMatch", LibraryRoutes::searchLeagues);

        // A league (LiveSeActivity and its tabs).
        get("/v9/league/info", r -> Routes.find(leagues(r), "tournamentId", r.param("leagueId")));
        get("/v4/league/seasons", r -> Routes.find(leagues(r), "tournamentId", r.param("leagueId")));
        get("/v4/league/teamRank", r -> section(r, "library-seasons", "seasonId", "teamRank"));
        get("/V10/survey/info", r -> section(r, "library-seasons", "seasonId", "surveyInfo"));
        get("/V10/survey/stat", r -> section(r, "library-seasons", "seasonId", "surveyStat"));
        get("/V10/survey/best", r -> section(r, "library-seasons", "seasonId", "surveyBest"));

        // A team (MatchLibTeamDetailActivity and its tabs) and a player (ArNLActivity): each call names its section by
        // the path after "/team/" or "/player/".
        for (String sport : new String[]{"soccer", "basketball"}) {
            for (String part : new String[]{"baseInfo", "timeSelect", "tabSelect", "survey/info", "survey/schedule", "survey/digital",
                    "survey/playerTransfer", "survey/playerLineup", "survey/playerLineupSize", "schedule/detail", "data/stat",
                    "lineup/coach", "lineup/player", "lineupSelect", "player/data/stat", "addendum/playerTransfer",
                    "addendum/playerTransfer/select"}) {
                post("/data/bank/" + sport + "/team/" + part, r -> section(r, "library-teams", "teamId", part));
            }
            for (String part : new String[]{"detail", "career/stat", "recent/match", "recent/match/timeSelect", "ability", "transfer"}) {
                get("/app/data/bank/" + sport + "/player/" + part, r -> section(r, "library-players", "playerId", part));
            }
            post("/data/bank/" + sport + "/team/teamFollow", r -> followTeam(r, true));
            post("/data/bank/" + sport + "/team/teamUnFollow", r -> followTeam(r, false));
        }
    }

    static void get(String key, Routes.Handler h) {
        Routes.get(key, h);
    }

    static void post(String key, Routes.Handler h) {
        Routes.post(key, h);
    }

    /** The tournaments of library-leagues.json, each marked with whether the caller follows it (followFlag, isFollow). */
    static JsonArray leagues(Routes.Req r) {
        Set<String> followed = followed(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.part("library-leagues", "list").getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            boolean on = followed.contains("league:" + l.get("tournamentId").getAsString());
            l.addProperty("followFlag", on ? 1 : 0);
            l.addProperty("isFollow", on ? 1 : 0);
            out.add(l);
        }
        return out;
    }

    /** The caller's follows; a caller who never chose any follows the tournaments the data marks "hot". */
    static Set<String> followed(Routes.Req r) {
        Set<String> mine = r.store.followsOf(r.owner());
        if (mine.add("leagues:chosen")) {
            for (JsonElement e : r.store.part("library-leagues", "list").getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                if (l.has("hot") && l.get("hot").getAsBoolean()) {
                    mine.add("league:" + l.get("tournamentId").getAsString());
                }
            }
        }
        return mine;
    }

    /** The caller's followed tournaments, in the order last saved (isEdit 1: they can be edited). */
    static JsonElement followedLeagues(Routes.Req r) {
        JsonArray out = new JsonArray();
        Set<String> mine = followed(r);
        synchronized (mine) {
            for (String f : mine) {
                if (f.startsWith("league:")) {
                    for (JsonElement e : leagues(r)) {
                        JsonObject l = e.getAsJsonObject();
                        if (f.equals("league:" + l.get("tournamentId").getAsString())) {
                            l.addProperty("isEdit", 1);
                            l.addProperty("seasonId", l.get("currentSeasonId").getAsString());
                            out.add(l);
                        }
                    }
                }
            }
        }
        return out;
    }

    /** The tournaments of one sport ("sportId") and region ("continent"), grouped by country. */
    static JsonElement leagueGroups(Routes.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Routes.filter(leagues(r), r, "sportId", "sportId", "continent", "continent")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject group = null;
            for (JsonElement g : out) {
                if (g.getAsJsonObject().get("cnName").equals(l.get("country"))) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.add("cnName", l.get("country"));
                group.addProperty("id", out.size() + 1);
                group.add("sportId", l.get("sportId"));
                group.add("list", new JsonArray());
                out.add(group);
            }
            group.getAsJsonArray("list").add(l);
        }
        return out;
    }

    /** Tournaments whose cnName or cnAlias holds the keyword, as the search lists them (seasonId: the current one). */
    static JsonElement searchLeagues(Routes.Req r) throws Routes.Fail {
        String keyword = r.param("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new Routes.Fail(400, "keyword missing");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : leagues(r)) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("cnName").getAsString().contains(keyword.trim()) || l.get("cnAlias").getAsString().contains(keyword.trim())) {
                JsonObject hit = new JsonObject();
                hit.add("cnName", l.get("cnName"));
                hit.addProperty("tournamentId", l.get("tournamentId").getAsString());
                hit.add("seasonId", l.get("currentSeasonId"));
                hit.addProperty("sportId", l.get("sportId").getAsString());
                out.add(hit);
            }
        }
        return out;
    }

    /** Replaces the caller's followed tournaments by the posted list, in its order. */
    static JsonElement setFollowedLeagues(Routes.Req r) {
        Set<String> mine = followed(r);
        synchronized (mine) {
            mine.removeIf(f -> f.startsWith("league:"));
            JsonElement list = r.params.get("list");
            for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                mine.add("league:" + e.getAsJsonObject().get("tournamentId").getAsString());
            }
        }
        return JsonNull.INSTANCE;
    }

    /** Adds or removes one followed tournament; answers how many the caller follows and the most allowed (the data's "maxFollowed"). */
    static JsonElement followLeague(Routes.Req r, boolean add) throws Routes.Fail {
        String id = r.param("tournamentId");
        Routes.find(r.store.part("library-leagues", "list").getAsJsonArray(), "tournamentId", id);
        Set<String> mine = followed(r);
        if (add) {
            mine.add("league:" + id);
        } else {
            mine.remove("league:" + id);
        }
        int n = 0;
        synchronized (mine) {
            for (String f : mine) {
                n += f.startsWith("league:") ? 1 : 0;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("num", String.valueOf(n));
        out.add("maxNum", r.store.part("library-leagues", "maxFollowed"));
        return out;
    }

    /** Follows or unfollows the team of the body's teamId; no data. */
    static JsonElement followTeam(Routes.Req r, boolean add) throws Routes.Fail {
        String id = r.param("teamId");
        if (id == null || !r.store.obj("library-teams").has(id)) {
            throw new Routes.Fail(404, "no team " + id);
        }
        Set<String> mine = r.store.followsOf(r.owner());
        if (add) {
            mine.add("team:" + id);
        } else {
            mine.remove("team:" + id);
        }
        return JsonNull.INSTANCE;
    }

    /** Section NAME of the record of FILE (an object by id) named by the request's PARAM; null data when the record has none. */
    static JsonElement section(Routes.Req r, String file, String param, String name) throws Routes.Fail {
        String id = r.param(param);
        JsonElement rec = id == null ? null : r.store.obj(file).get(id);
        if (rec == null) {
            throw new Routes.Fail(404, "no record " + param + "=" + id);
        }
        JsonElement part = rec.getAsJsonObject().get(name);
        if (part != null && part.isJsonObject() && file.equals("library-teams") && name.equals("baseInfo")) {
            part = part.deepCopy();
            part.getAsJsonObject().addProperty("followFlag", r.store.followsOf(r.owner()).contains("team:" + id));
        }
        return part == null ? JsonNull.INSTANCE : dated(part.deepCopy());
    }

    /** E with each object that has "minutesFromNow" given its "matchTime" (ms) that many minutes from now. */
    static JsonElement dated(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(LibraryRoutes::dated);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("minutesFromNow")) {
                o.addProperty("matchTime", String.valueOf(System.currentTimeMillis() + o.get("minutesFromNow").getAsLong() * 60_000));
            }
            o.entrySet().forEach(m -> dated(m.getValue()));
        }
        return e;
    }
}
