/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * score tab screens: lists, follow, filter, search, settings. Answers come from the data files and the request; see Routes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class ScoreRoutes {

    private ScoreRoutes() {
    }

    static void register() {
        // Score lists (BaseScoreVM): period and stats texts of the listed matches.
        Routes.any("/v1/app/match/list/period", r -> Routes.matchStrings(r, "periodInfo"));
        // Filter (MatchFilterVM, MatchFilterSubVM, MatchFilterCountryVM, MatchOds*FilterVM).
        Routes.get("/v9/filter", r -> Routes.filter(r.store.arr("score-filters"), r, "type", "type"));
        Routes.get("/v9/tournamentMatch/getAll", ScoreRoutes::leagueFilter);
        Routes.get("/v2/queryCountryLeft", ScoreRoutes::countryFilter);
        Routes.get("/v2/odds/filter/search", ScoreRoutes::oddsFilter);
        // Search (MatchHotVM): hot tournaments, and the search of matches, anchors, rooms and teams.
        Routes.get("/v10/followTournament/hot", ScoreRoutes::hotTournaments);
        Routes.post("/anonymous/v1/search", ScoreRoutes::search);
        // E-sports lists (ltty3 MatchListVM): a league's matches, the tournaments of a game's day.
        Routes.get("/data/api/v1/worldCupmatches", ScoreRoutes::esportMatches);
        Routes.get("/data/api/v1/tournament/list", ScoreRoutes::esportTournaments);
        // Data tracking (MatchHomeFragment's bar, FootballMatchOutsVM): the teams' streaks.
        Routes.post("/app/teams/continuous/statics/group", ScoreRoutes::teamStreaks);
    }

    /** The day's matches of the request's sport ("type") and date, not yet finished when "status" asks for one. */
    static JsonArray dayMatches(Routes.Req r) {
        JsonArray out = new JsonArray();
        String status = r.param("status");
        for (JsonElement e : Routes.filter(r.store.arr("matches"), r, "sportType", "type")) {
            JsonObject m = e.getAsJsonObject();
            if (Routes.onDay(m, r.param("date")) && (status == null || status.equals(m.get("status").getAsString()))) {
                out.add(m);
            }
        }
        return out;
    }

    /** The leagues of the day's matches ({id, cnAlias, country, categoryId, matchCount}), in leagues.json order. */
    static Map<String, JsonObject> dayLeagues(Routes.Req r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : dayMatches(r)) {
            counts.merge(e.getAsJsonObject().get("leagueId").getAsString(), 1, Integer::sum);
        }
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonElement e : r.store.arr("leagues")) {
            JsonObject l = e.getAsJsonObject();
            String id = l.get("leagueId").getAsString();
            if (counts.containsKey(id)) {
                JsonObject shown = new JsonObject();
                shown.addProperty("id", id);
                shown.addProperty("cnAlias", l.get("leagueName").getAsString());
                shown.add("country", l.get("country"));
                shown.add("categoryId", l.get("countryId"));
                shown.addProperty("matchCount", counts.get(id));
                if (l.has("hot")) {
                    shown.add("hot", l.get("hot"));
                }
                out.put(id, shown);
            }
        }
        return out;
    }

    /** Groups of LEAGUES under TITLE_FIELD's value ({title, resultList}). */
    static JsonArray groups(Iterable<JsonObject> leagues, String titleField) {
        Map<String, JsonArray> byTitle = new LinkedHashMap<>();
        for (JsonObject l : leagues) {
            byTitle.computeIfAbsent(l.get(titleField).getAsString(), t -> new JsonArray()).add(l);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : byTitle.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("title", g.getKey());
            group.add("resultList", g.getValue());
            out.add(group);
        }
        return out;
    }

    /** The leagues of the day: hot ones ("hot" in leagues.json), and all by first letter of their name. */
    static JsonElement leagueFilter(Routes.Req r) {
        JsonArray hot = new JsonArray();
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonObject l : dayLeagues(r).values()) {
            if (l.has("hot") && l.get("hot").getAsBoolean()) {
                hot.add(l);
            }
            JsonObject lettered = l.deepCopy();
            lettered.addProperty("letter", l.get("cnAlias").getAsString().substring(0, 1).toUpperCase());
            all.add(lettered);
        }
        JsonObject out = new JsonObject();
        out.add("hotLeague", hot);
        out.add("leagueLetter", groups(all, "letter"));
        return out;
    }

    /** The leagues of the day grouped by country. */
    static JsonElement countryFilter(Routes.Req r) {
        JsonObject out = new JsonObject();
        out.add("countryLetter", groups(dayLeagues(r).values(), "country"));
        return out;
    }

    /** The day's football matches by their handicap ("asiaRate") and total ("dxRate") lines in matches.json. */
    static JsonElement oddsFilter(Routes.Req r) {
        JsonObject out = new JsonObject();
        for (String kind : new String[]{"asiaRate", "dxRate"}) {
            Map<String, JsonArray> byValue = new LinkedHashMap<>();
            for (JsonElement e : Routes.filter(dayMatches(r), r, "sportType", "sportType")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has(kind) && m.get("sportType").getAsInt() == 1) {
                    byValue.computeIfAbsent(m.get(kind).getAsString(), v -> new JsonArray()).add(m.get("matchId").getAsString());
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> v : byValue.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("oValue", v.getKey());
                o.addProperty("size", v.getValue().size());
                o.add("matchIds", v.getValue());
                list.add(o);
            }
            out.add(kind, list);
        }
        return out;
    }

    /** The names of the hot leagues ("hot" in leagues.json). */
    static JsonElement hotTournaments(Routes.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.arr("leagues")) {
            JsonObject l = e.getAsJsonObject();
            if (l.has("hot") && l.get("hot").getAsBoolean()) {
                out.add(l.get("leagueName"));
            }
        }
        return out;
    }

    static boolean mentions(JsonObject record, String keyword, String... fields) {
        for (String f : fields) {
            if (record.has(f) && record.get(f).isJsonPrimitive() && record.get(f).getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * What a keyword finds: ball-sport matches by team or league name (as MatchInfo, times as text),
     * anchors and rooms by nickname or title, teams by name. An empty keyword is refused.
     */
    static JsonElement search(Routes.Req r) throws Routes.Fail {
        String keyword = r.param("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new Routes.Fail(400, "keyword missing");
        }
        JsonArray matches = new JsonArray();
        JsonArray teams = new JsonArray();
        Set<String> teamNames = new java.util.HashSet<>();
        for (JsonElement e : r.store.arr("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.has("hostTeamName")) {
                continue;
            }
            if (mentions(m, keyword, "hostTeamName", "guestTeamName", "hostTeamFullName", "guestTeamFullName", "leagueName")) {
                JsonObject info = new JsonObject();
                for (String f : new String[]{"matchId", "hostTeamName", "guestTeamName", "hostTeamScore", "guestTeamScore",
                        "leagueName", "matchTime", "sportType", "status"}) {
                    info.addProperty(f, m.get(f).getAsString());
                }
                matches.add(info);
            }
            for (String side : new String[]{"host", "guest"}) {
                String name = m.get(side + "TeamName").getAsString();
                if (name.contains(keyword) && teamNames.add(name)) {
                    JsonObject team = new JsonObject();
                    team.addProperty("teamName", name);
                    team.addProperty("teamId", m.get("matchId").getAsString() + side);
                    team.add("sportId", m.get("sportType"));
                    teams.add(team);
                }
            }
        }
        JsonArray anchors = new JsonArray();
        JsonArray rooms = new JsonArray();
        for (JsonElement e : r.store.arr("anchors")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject shown = new JsonObject();
            shown.add("anchorId", a.get("userId"));
            shown.add("userId", a.get("userId"));
            shown.add("nickname", a.get("nickName"));
            shown.add("headImageUrl", a.get("headImg"));
            shown.addProperty("isLive", a.has("liveStatus") ? a.get("liveStatus").getAsString() : "0");
            shown.add("title", a.get("liveTitle"));
            if (mentions(a, keyword, "nickName")) {
                anchors.add(shown);
            }
            // a live anchor's room is found by its title or its anchor's name (the live search's 直播 tab)
            if (mentions(a, keyword, "liveTitle") || "1".equals(shown.get("isLive").getAsString()) && mentions(a, keyword, "nickName")) {
                rooms.add(shown);
            }
        }
        JsonObject out = new JsonObject();
        out.add("matchList", matches);
        out.add("teamList", teams);
        out.add("anchors", anchors);
        out.add("liveRooms", rooms);
        return out;
    }

    static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");

    /** An e-sports match as the lists show it (MatchItem): its time as "HH:mm", the caller's follow. */
    static JsonObject esportItem(Routes.Req r, JsonObject m) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"matchType", "tournamentName", "homeTeamName", "awayTeamName", "homeScore", "awayScore", "status"}) {
            item.add(f, m.get(f));
        }
        item.addProperty("matchId", m.get("matchId").getAsString());
        item.addProperty("matchTime", Instant.ofEpochMilli(m.get("matchTime").getAsLong()).atZone(ZoneId.systemDefault()).format(HOUR_MINUTE));
        item.addProperty("hasFollow", r.store.followsOf(r.owner()).contains("match:" + m.get("matchId").getAsString()) ? 1 : 0);
        item.addProperty("itemType", 1);
        return item;
    }

    /** The matches of the game ("sportId": 101 CS, 102 LOL ...) in the league ("leagueId"; 0 for all). */
    static JsonElement esportMatches(Routes.Req r) {
        String league = r.param("leagueId");
        JsonArray out = new JsonArray();
        for (JsonElement e : Routes.filter(r.store.arr("matches"), r, "matchType", "sportId")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("matchType") && (league == null || "0".equals(league) || league.equals(m.get("leagueId").getAsString()))) {
                out.add(esportItem(r, m));
            }
        }
        return out;
    }

    /** The tournaments of the game ("sportId") with matches on "date": {tournamentId, tournamentName, number}. */
    static JsonElement esportTournaments(Routes.Req r) {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonElement e : Routes.filter(r.store.arr("matches"), r, "matchType", "sportId")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("matchType") && Routes.onDay(m, r.param("date"))) {
                JsonObject t = byId.computeIfAbsent(m.get("leagueId").getAsString(), id -> new JsonObject());
                t.add("tournamentId", m.get("leagueId"));
                t.add("tournamentName", m.get("tournamentName"));
                t.addProperty("number", t.has("number") ? t.get("number").getAsInt() + 1 : 1);
            }
        }
        JsonArray out = new JsonArray();
        byId.values().forEach(out::add);
        return out;
    }

    /**
     * The streaks of score-streaks.json ({teamName, kind, typeDes, value}) by kind (win, loss, big,
     * small, adWinB, adLoseB), each split by length into teams1 (3-4), teams2 (5-6) and teams3 (7+);
     * with "favoriteMatchIds", only the teams of those matches.
     */
    static JsonElement teamStreaks(Routes.Req r) {
        Set<String> teams = null;
        if (r.params.has("favoriteMatchIds")) {
            teams = new java.util.HashSet<>();
            for (JsonElement id : r.params.getAsJsonArray("favoriteMatchIds")) {
                for (JsonElement e : r.store.arr("matches")) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("matchId").getAsString().equals(id.getAsString()) && m.has("hostTeamName")) {
                        teams.add(m.get("hostTeamName").getAsString());
                        teams.add(m.get("guestTeamName").getAsString());
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        for (JsonElement e : r.store.arr("score-streaks")) {
            JsonObject s = e.getAsJsonObject();
            if (teams != null && !teams.contains(s.get("teamName").getAsString())) {
                continue;
            }
            int value = s.get("value").getAsInt();
            String range = value >= 7 ? "teams3" : value >= 5 ? "teams2" : "teams1";
            String kind = s.get("kind").getAsString();
            if (!out.has(kind)) {
                JsonObject byRange = new JsonObject();
                for (String t : new String[]{"teams1", "teams2", "teams3"}) {
                    byRange.add(t, new JsonArray());
                }
                out.add(kind, byRange);
            }
            out.getAsJsonObject(kind).getAsJsonArray(range).add(s);
        }
        return out;
    }
}
