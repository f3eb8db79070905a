/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * match detail and e-sports screens. Answers come from the data files and the request; see Routes.
 * A match's detail data sits in detail-<file>.json as {kind: {matchId: data}}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class DetailRoutes {

    private DetailRoutes() {
    }

    static void register() {
        // Football detail: events strip, live phrases, the tips (推荐 tab) and their count, line-up (MatchHttpApi).
        get("/soccer/match/events", "events", "events");
        get("/v8/queryMatchPhrase", "events", "phrases");
        get("/v7/queryMatchPhrase", "events", "phrases");
        Routes.get("/v1/tips/list/{id}", r -> byMatch(r, "events", "tips", r.lastSegment()));
        Routes.get("/v1/tips/{id}", r -> new JsonPrimitive(list(byMatch(r, "events", "tips", r.lastSegment())).size()));
        // The phrases' fallback, asked when a match has none: its text log ({"logs": [...]}, read as text); and the
        // phrases after the last one shown ("id").
        Routes.get("/v1/match/event/prase", r -> {
            JsonObject out = new JsonObject();
            out.add("logs", list(byMatch(r, "events", "logs", r.param("matchId"))));
            return out;
        });
        Routes.get("/v1/increment/queryMatchPhrase", r -> {
            JsonArray newer = new JsonArray();
            for (JsonElement e : list(byMatch(r, "events", "phrases", r.param("matchId")))) {
                if (e.getAsJsonObject().get("id").getAsInt() > r.intParam(0, "id")) {
                    newer.add(e);
                }
            }
            return newer;
        });
        // The time lines of the day's matches of a sport (related matches of a detail): one text per match with one.
        Routes.post("/v1/app/match/follow/events", DetailRoutes::timelines);
        // A tennis match's games by set ({"1": [...], ...}); a match with none has no set.
        Routes.get("/match/tennis/event", r -> {
            JsonElement sets = byMatch(r, "events", "tennis", r.param("matchId"));
            return sets.isJsonNull() ? new JsonObject() : sets;
        });
        get("/soccer/match/lineup/new", "lineups", "soccer");
        // Football analysis (AnalysisFbVM, FBProAnaVM, FBComparatorVM); a team's recent and coming matches by "teamId".
        for (String k : new String[]{"/v8/queryMatchLeagueRank", "/v4/team/hostAndGuest", "/v4/team/recentRecords",
                "/v4/team/uncoming3", "/match/soccer/analyze/halfFull", "/v9/queryGoalStat", "/v10/queryGoalStatRate",
                "/v9/queryMatchOTrend", "/v9/queryCorrectScoreStat", "/v10/match/bestStat", "/v4/team/goalDistribute",
                "/v4/team/teamIntegralRank", "/v4/team/allRecentRecords"}) {
            analysis(k, k.substring(k.lastIndexOf('/') + 1));
        }
        // Basketball analysis (IBBBasicAnaVM, BBProAnalysisVM): the same kinds under "basketball".
        for (String k : new String[]{"/v8/queryMatchLeagueRank/basketball", "/v4/team/recentRecords/basketball",
                "/match/basketball/analyze/halfFullStat", "/v10/match/quarterStat", "/v10/match/gapStat"}) {
            String kind = k.endsWith("/basketball") ? k.substring(0, k.length() - 11) : k;
            analysis(k, kind.substring(kind.lastIndexOf('/') + 1));
        }
        // Odds of a match by kind ("001" handicap, "002" Euro, "003" totals) and one company's changes of a kind.
        get("/v5/match/index/map", "odds", "map");
        Routes.get("/v5/match/index/list", DetailRoutes::oddsList);
        // Same-odds history (IndexHistoryDetailVM): the tally of the match's odds of one company ("bookId") and kind
        // ("type") with one page of its past matches; none of them (an empty list) where it has none.
        Routes.get("/v10/historySameOdd", r -> {
            JsonArray kinds = Routes.filter(list(byMatch(r, "odds", "sameOdds", r.param("matchId"))), r, "bookId", "bookId", "type", "type");
            JsonObject history = kinds.size() == 0 ? new JsonObject() : kinds.get(0).getAsJsonObject().deepCopy();
            history.add("list", Routes.page(list(history.get("list")), r).get("list"));
            return history;
        });
        // My odds companies (CompanyVM): the catalogue by first letter, my list, saving and resetting it.
        Routes.get("/query/my/book", DetailRoutes::companyCatalogue);
        Routes.get("/query/user/book", DetailRoutes::myCompanies);
        Routes.post("/update/user/book", DetailRoutes::saveCompanies);
        Routes.post("/reset/user/book", r -> {
            r.store.settings.computeIfAbsent(r.owner(), o -> new JsonObject()).remove("books");
            return myCompanies(r);
        });
        // AI prediction (PtMatchVM, PtRecordVM; OPENAI_MATCH_PATH word "predict").
        Routes.get("/openai/matches/predict/v3/{id}", DetailRoutes::prediction);
        Routes.post("/openai/matches/predict/{id}/read",
                r -> byMatch(r, "ai", "texts", r.path.replaceAll(".*/([^/]+)/read$", "$1")));
        Routes.get("/openai/matches/predict/user/record", DetailRoutes::predictionRecord);
        // E-sports match detail (/app-esport-score/data/api/...): the match's header.
        get("/data/api/v1/match/info", "esports", "matches");
        // MOBA match tabs (DotaDetailVM): both teams' players by position (LOL and DOTA), a battle's team statistics.
        get("/data/api/v2/lol/match/team/players", "esports", "mobaPlayers");
        get("/data/api/v1/dota/match/team/players", "esports", "mobaPlayers");
        Routes.get("/data/api/v1/moba/match/team/statistics", r -> byMatch(r, "esports", "mobaStatistics", r.param("battleId")));
        // A MOBA battle's 赛况 and 阵容 (DotaDetailVM): each team's players with their K/D/A and gold, the bans and
        // picks, the gold and experience lead by minute, each team's line-up.
        battle("/data/api/v1/moba/match/players", "mobaOuts");
        battle("/data/api/v1/moba/match/team/banpick", "mobaBanPicks");
        battle("/data/api/v1/moba/match/economic/xp", "mobaEconomy");
        battle("/data/api/v1/moba/match/lineup", "mobaLineups");
        // CS match tabs (CsMatchDetailVM): maps picked, the log and the players; "matchId" carries the match or battle.
        get("/data/api/v1/csgo/match/map/bp", "esports", "csMaps");
        get("/data/api/v1/csgo/match/event", "esports", "csLog");
        get("/data/api/v1/csgo/match/team/players", "esports", "csPlayers");
        // A CS map's 赛况 (CsMatchDetailVM.loadMatch): its score, achievements and halves, then each team's players on it.
        battle("/data/api/v1/csgo/match/battles", "csBattles");
        battle("/data/api/v1/csgo/match/team/playsdata", "csBattlePlayers");
        // E-sports match 数据 tab (DotaDataHistoryVM, DotaDataRecentVM, CsData*VM): the two teams' meetings and recent form.
        get("/data/api/v1/moba/both/team/battle/total", "esports", "historyTotal");
        get("/data/api/v1/moba/both/team/match/record", "esports", "historyRecords");
        get("/data/api/v1/kog/both/team/battle", "esports", "historyRecords");
        get("/data/api/v1/moba/both/team/recent/battle", "esports", "recentTotal");
        get("/data/api/v1/moba/both/team/match/recent/record", "esports", "historyRecords");
        get("/data/api/v1/csgo/both/team/battle/total", "esports", "historyTotal");
        get("/data/api/v1/csgo/both/team/match/record", "esports", "historyRecords");
        get("/data/api/v1/csgo/both/team/recent/total", "esports", "recentTotal");
        get("/data/api/v1/csgo/both/team/match/recent/record", "esports", "historyRecords");
        // E-sports tournament standings of one game ("id": the tournament), the 联赛 tab of a match too.
        Routes.get("/data/api/v1/{id}/tournament/team/rank", r -> byMatch(r, "esports", "teamRanks", r.param("id")));
        // E-sports odds of a match by battle group, and one company's changes (MATCH_PATH_SEGMENT word "odds").
        get("/data/api/v1/match/odds", "esports", "odds");
        get("/data/api/v1/match/odds/log", "esports", "oddsLog");
        // E-sports tournament page tabs (MatchDataVM, CompetitionTeamVM.loadMembers, RankingVM; "id": the tournament):
        // its matches, its teams with their players, its players' and its heroes' ranking of the game of the path.
        Routes.get("/data/api/v1/game/tournament/match/data/list", r -> timed(byMatch(r, "esports", "tournamentMatches", r.param("id"))));
        Routes.get("/data/api/v1/game/tournament/team/data/list", r -> byMatch(r, "esports", "tournamentTeams", r.param("id")));
        Routes.get("/data/api/v1/{id}/tournament/player/rank", r -> byMatch(r, "esports", "playerRanks", r.param("id")));
        Routes.get("/data/api/v1/{id}/tournament/hero/rank", r -> byMatch(r, "esports", "heroRanks", r.param("id")));
        // An e-sports team's matches (finished, or not yet), honours and transfers ("type" 0 joined, 1 left), a page
        // each, and how many firsts, seconds and thirds its honours hold.
        Routes.get("/data/api/v1/team/finish/match", r -> teamMatches(r, true));
        Routes.get("/data/api/v1/team/uncoming/match", r -> teamMatches(r, false));
        Routes.get("/data/api/v1/team/match/honor/info", r -> Routes.page(list(byMatch(r, "esports", "teamHonors", r.param("teamId"))), r));
        Routes.get("/data/api/v1/team/match/honor/statistics", DetailRoutes::honourCounts);
        Routes.get("/data/api/v1/team/transfers/record", r -> Routes.page(Routes.filter(
                list(byMatch(r, "esports", "teamTransfers", r.param("teamId"))), r, "transfer", "type"), r));
        // E-sports team page header (CompetitionTeamVM.loadTeamData: MOBA games v2, KOG v3, CS v2).
        for (String k : new String[]{"/data/api/v2/moba/match/team/info", "/data/api/v3/kog/match/team/info",
                "/data/api/v2/csgo/match/team/info"}) {
            Routes.get(k, r -> byMatch(r, "esports", "teams", r.param("teamId")));
        }
        // E-sports player page header (CompetitionTeamVM.loadPlayerInfo).
        for (String k : new String[]{"/data/api/v2/moba/match/player/info", "/data/api/v2/csgo/match/player/info"}) {
            Routes.get(k, r -> byMatch(r, "esports", "players", r.param("playerId")));
        }
        // The tournaments an e-sports team plays in (the player page's tournament choice).
        Routes.get("/data/api/v1/team/tournament/info", r -> byMatch(r, "esports", "teamTournaments", r.param("teamId")));
        // E-sports team world ranking of a game (DiscoverActivity): its regions, and one page of one region's teams.
        Routes.get("/data/api/v1/team/world/rank/type", r -> byMatch(r, "esports", "regions", r.param("sportId")));
        Routes.get("/data/api/v1/team/world/rank", DetailRoutes::worldRanks);
        // E-sports tournament page: its header, with whether the caller follows it.
        Routes.get("/data/api/v1/game/tournament/data/info", r -> {
            JsonElement t = byMatch(r, "esports", "tournaments", r.param("id"));
            if (t.isJsonObject()) {
                boolean followed = r.store.followsOf(r.owner()).contains("tournament:" + r.param("id"));
                t = t.deepCopy();
                t.getAsJsonObject().addProperty("isFollow", followed ? 1 : 0);
            }
            return t;
        });
        // Basketball and tennis live panels and statistics, line-ups of other sports.
        get("/v6/match/contrast/basketball", "stats", "basketballScore");
        get("/v7/queryBasketballTeamStat", "stats", "basketballTeamStat");
        get("/match/contrast/tennis/statics", "stats", "tennisStatics");
        get("/v5/match/contrast/tennis", "stats", "tennisScore");
        get("/v4/matchLineup/getMatchLineup", "lineups", "other");
        // Anchors streaming a match (LIVE host: "/live-product/anonymous/app/query/match/live"; e-sports: .../esport/match/live).
        Routes.get("/app/query/match/live", DetailRoutes::matchAnchors);
        Routes.get("/app/esport/match/live", DetailRoutes::matchAnchors);
    }

    /** The request's team's matches, finished (status 3) or not, one page, times as text. */
    static JsonElement teamMatches(Routes.Req r, boolean finished) {
        JsonArray shown = new JsonArray();
        for (JsonElement e : list(byMatch(r, "esports", "teamMatches", r.param("teamId")))) {
            if (finished == (e.getAsJsonObject().get("status").getAsInt() == 3)) {
                shown.add(e);
            }
        }
        return timed(Routes.page(shown, r));
    }

    /** How many of the request's team's honours are firsts, seconds and thirds (a range such as "3-4" counts by its first place). */
    static JsonElement honourCounts(Routes.Req r) {
        int[] counts = new int[4];
        for (JsonElement e : list(byMatch(r, "esports", "teamHonors", r.param("teamId")))) {
            String place = e.getAsJsonObject().get("ranking").getAsString().replaceAll("\\D.*", "");
            if (place.matches("[1-3]")) {
                counts[Integer.parseInt(place)]++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("firstCount", String.valueOf(counts[1]));
        out.addProperty("secondCount", String.valueOf(counts[2]));
        out.addProperty("thirdCount", String.valueOf(counts[3]));
        return out;
    }

    /** Each match of the day of the request's sport that has a time line, as the text of {matchId, hostEvents, guestEvents}. */
    static JsonElement timelines(Routes.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Routes.filter(r.store.arr("matches"), r, "sportType", "sportType")) {
            JsonObject m = e.getAsJsonObject();
            JsonElement line = byMatch(r, "events", "timeline", m.get("matchId").getAsString());
            if (line.isJsonObject() && Routes.onDay(m, r.param("date"))) {
                JsonObject record = line.getAsJsonObject().deepCopy();
                record.add("matchId", m.get("matchId"));
                out.add(record.toString());
            }
        }
        return out;
    }

    /** One page of the world ranking of the request's game, of the region "regionId" when one is given. */
    static JsonElement worldRanks(Routes.Req r) {
        JsonElement all = byMatch(r, "esports", "worldRanks", r.param("sportId"));
        String region = r.param("regionId");
        JsonArray shown = new JsonArray();
        for (JsonElement e : all.isJsonArray() ? all.getAsJsonArray() : new JsonArray()) {
            if (region == null || region.equals(e.getAsJsonObject().get("regionId").getAsString())) {
                shown.add(e);
            }
        }
        return Routes.page(shown, r);
    }

    /**
     * One company's ("bookId") changes of one kind (typeId, e.g. "1" or "001") of the request's match,
     * each with its "oddTime" (ms) "minutesFromNow" from now.
     */
    static JsonElement oddsList(Routes.Req r) {
        JsonElement map = byMatch(r, "odds", "changes", r.param("matchId"));
        String kind = String.format("%03d", r.intParam(0, "typeId"));
        JsonElement rows = map.isJsonObject() ? map.getAsJsonObject().get(kind) : null;
        JsonArray out = new JsonArray();
        for (JsonElement e : rows == null ? new JsonArray() : Routes.filter(rows.getAsJsonArray(), r, "bookId", "bookId")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("oddTime", String.valueOf(System.currentTimeMillis() + row.get("minutesFromNow").getAsLong() * 60_000));
            out.add(row);
        }
        return out;
    }

    /** detail-odds.json "companies" grouped by their first letter (the members a, b, ... of the app's catalogue). */
    static JsonElement companyCatalogue(Routes.Req r) {
        JsonObject out = new JsonObject();
        for (JsonElement e : r.store.part("detail-odds", "companies").getAsJsonArray()) {
            String letter = e.getAsJsonObject().get("headLetter").getAsString().toLowerCase();
            if (!out.has(letter)) {
                out.add(letter, new JsonArray());
            }
            out.getAsJsonArray(letter).add(e);
        }
        return out;
    }

    /** The caller's companies in the order saved (marked selected, with their top flag), else the default ones. */
    static JsonElement myCompanies(Routes.Req r) {
        JsonObject mine = r.store.settings.get(r.owner());
        JsonArray saved = mine == null || !mine.has("books") ? null : mine.getAsJsonArray("books");
        JsonArray out = new JsonArray();
        JsonArray all = r.store.part("detail-odds", "companies").getAsJsonArray();
        for (JsonElement want : saved != null ? saved : all) {
            for (JsonElement e : all) {
                JsonObject c = e.getAsJsonObject();
                String bookId = c.get("bookId").getAsString();
                boolean pick = saved != null ? bookId.equals(want.getAsJsonObject().get("bookId").getAsString())
                        : c == want && c.get("isDefault").getAsInt() == 1;
                if (pick) {
                    JsonObject shown = c.deepCopy();
                    shown.addProperty("selected", true);
                    JsonElement top = saved == null ? null : want.getAsJsonObject().get("top");
                    shown.addProperty("top", top != null && top.getAsBoolean());
                    out.add(shown);
                }
            }
        }
        return out;
    }

    /** Keeps the posted list ({"list": [{bookId, top, ...}]}) as the caller's companies. */
    static JsonElement saveCompanies(Routes.Req r) {
        JsonObject mine = r.store.settings.computeIfAbsent(r.owner(), o -> new JsonObject());
        synchronized (mine) {
            mine.add("books", r.params.getAsJsonArray("list").deepCopy());
        }
        return new com.google.gson.JsonPrimitive("ok");
    }

    /**
     * The prediction of the path's match; a match the caller has not seen before uses one of the
     * month's views (detail-ai.json "monthlyViews"), and with none left the answer is code 133000.
     * "times" is the views left.
     */
    static JsonElement prediction(Routes.Req r) throws Routes.Fail {
        String id = r.lastSegment();
        JsonElement p = byMatch(r, "ai", "predictions", id);
        if (!p.isJsonObject()) {
            throw new Routes.Fail(404, "no prediction for " + id);
        }
        java.util.Set<String> seen = r.store.followsOf(r.owner());
        int left;
        synchronized (seen) {
            int used = (int) seen.stream().filter(k -> k.startsWith("ai:")).count();
            left = r.store.part("detail-ai", "monthlyViews").getAsInt() - used;
            if (!seen.contains("ai:" + id)) {
                if (left <= 0) {
                    throw new Routes.Fail(133000, "no views left this month");
                }
                seen.add("ai:" + id);
                left--;
            }
        }
        JsonObject out = p.getAsJsonObject().deepCopy();
        out.addProperty("times", String.valueOf(left));
        return out;
    }

    /** The predictions the caller has viewed, of the requested sport, one page. */
    static JsonElement predictionRecord(Routes.Req r) {
        java.util.Set<String> seen = r.store.followsOf(r.owner());
        JsonArray out = new JsonArray();
        JsonElement all = r.store.part("detail-ai", "predictions");
        if (all.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> e : all.getAsJsonObject().entrySet()) {
                JsonObject p = e.getValue().getAsJsonObject();
                String sport = r.param("sportId");
                boolean ofSport = sport == null || sport.equals(p.get("sportId").getAsString());
                if (seen.contains("ai:" + e.getKey()) && ofSport) {
                    out.add(p);
                }
            }
        }
        return Routes.page(out, r);
    }

    /** The matches of the request's league (the league popup of a match): {going, uncoming} by status. */
    static JsonElement leagueMatches(Routes.Req r) {
        JsonArray going = new JsonArray();
        JsonArray upcoming = new JsonArray();
        for (JsonElement e : Routes.filter(r.store.arr("matches"), r, "leagueId", "leagueId")) {
            int status = e.getAsJsonObject().get("status").getAsInt();
            if (status == 2 || status == 1) {
                (status == 2 ? going : upcoming).add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.add("going", going);
        out.add("uncoming", upcoming);
        return out;
    }

    /**
     * The anchors of the request's match ("matchList", each with its anchorId and whether the caller
     * booked it) and the other anchors on air ("otherMatchList"), with the match's status.
     */
    static JsonElement matchAnchors(Routes.Req r) throws Routes.Fail {
        String id = r.param("matchId");
        JsonObject match = Routes.find(r.store.arr("matches"), "matchId", id).getAsJsonObject();
        java.util.Set<String> mine = r.store.followsOf(r.owner());
        JsonArray here = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : r.store.arr("anchors")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.add("anchorId", a.get("userId"));
            if (a.has("matchId") && a.get("matchId").getAsString().equals(id)) {
                String anchor = a.get("userId").getAsString();
                a.addProperty("userIsAppointment", mine.contains("appoint:" + id + ":" + anchor));
                here.add(a);
            } else if (a.has("liveStatus") && a.get("liveStatus").getAsInt() == 1) {
                others.add(a);
            }
        }
        JsonObject out = new JsonObject();
        out.add("matchList", here);
        out.add("matchStatus", match.get("status"));
        out.add("otherMatchList", others);
        return out;
    }

    /** A GET route answering the KIND member of detail-FILE.json for the request's match. */
    private static void get(String key, String file, String kind) {
        Routes.get(key, r -> byMatch(r, file, kind, r.param("matchId", "id")));
    }

    /**
     * A GET route answering the KIND member of detail-analysis.json for the request's match, its
     * times as ms; a request that names a team ("teamId") gets that team's part of it.
     */
    private static void analysis(String key, String kind) {
        Routes.get(key, r -> {
            JsonElement e = byMatch(r, "analysis", kind, r.param("matchId"));
            String team = r.param("teamId");
            if (team != null) {
                e = e.isJsonObject() && e.getAsJsonObject().has(team) ? e.getAsJsonObject().get(team) : JsonNull.INSTANCE;
            }
            JsonElement copy = e.deepCopy();
            stamp(copy, true);
            return copy;
        });
    }

    /** A GET route answering the KIND member of detail-esports.json for the request's battle ("battleId"). */
    private static void battle(String key, String kind) {
        Routes.get(key, r -> byMatch(r, "esports", kind, r.param("battleId")));
    }

    /** E as a list (an empty one when it is none). */
    static JsonArray list(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A copy of E with each object that has "minutesFromNow" given its "matchTime" that many minutes from now, as "yyyy-MM-dd HH:mm:ss". */
    static JsonElement timed(JsonElement e) {
        JsonElement copy = e.deepCopy();
        stamp(copy, false);
        return copy;
    }

    /** Gives each object under E that has "minutesFromNow" its "matchTime": ms as text (MILLIS), else "yyyy-MM-dd HH:mm:ss". */
    private static void stamp(JsonElement e, boolean millis) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(m -> stamp(m, millis));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("minutesFromNow")) {
                long minutes = o.get("minutesFromNow").getAsLong();
                o.addProperty("matchTime", millis ? String.valueOf(System.currentTimeMillis() + minutes * 60_000)
                        : Routes.minutesAgo(-minutes));
            }
            o.entrySet().forEach(m -> stamp(m.getValue(), millis));
        }
    }

    /** detail-FILE.json's KIND for match ID; no data when the match has none. */
    static JsonElement byMatch(Routes.Req r, String file, String kind, String id) {
        JsonElement all = r.store.part("detail-" + file, kind);
        JsonElement e = all.isJsonObject() && id != null ? all.getAsJsonObject().get(id) : null;
        return e == null ? JsonNull.INSTANCE : e;
    }
}
