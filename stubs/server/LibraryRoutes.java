/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * match library, expert picks and topic chat screens. Answers come from the data files and the request; see Routes.
 * Data: library-leagues.json (tournaments, each with its seasons, and the most one may follow), library-seasons.json, library-teams.json and
 * library-players.json (objects by id, each holding the sections the data bank's pages ask for by name; a record
 * with "minutesFromNow" gets its "matchTime", in ms, from the server's clock), library-tables.json (points tables by league id).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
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
        registerPicks();

        // A topic chat room's state (UnRegActivity; platform answers the busiest rooms and the rooms by group).
        get("/ry/chatRooms/{id}/status", r -> {
            String id = r.path.split("/")[r.path.split("/").length - 2];
            return room(r, id).get("status");
        });

        // Pick-author review (LiveSeResActivity, MaterialAuthVM): its SMS code, the caller's review, and the photo
        // upload, which posts to the server root (DomainCacheManager.getUpBaseUrl).
        post("/sms/send/code", Routes::authCode);
        post("/special_review/get", LibraryRoutes::review);
        post("/special_review/save", LibraryRoutes::saveReview);
        post("/special_review/update", LibraryRoutes::saveReview);
        post("/", LibraryRoutes::upload);
        post("/add/follow/hot/tournament", r -> followLeague(r, true));
        post("/remove/follow/hot/tournament", r -> followLeague(r, false));

        // World rankings (MAuActivity): regions, then club (an object with its list) and country ranks by region and gender.
        get("/data/bank/soccer/worldRank/clubRank/select", r -> r.store.part("library-ranks", "regions"));
        get("/data/bank/soccer/worldRank/clubRank", r -> {
            JsonObject out = new JsonObject();
            out.add("list", Routes.filter(r.store.part("library-ranks", "club").getAsJsonArray(), r, "confederation", "confederation"));
            return out;
        });
        get("/data/bank/soccer/worldRank/countryRank", r -> Routes.filter(r.store.part("library-ranks", "soccerCountry").getAsJsonArray(),
                r, "confederation", "confederation", "gender", "gender"));
        get("/data/bank/basketball/worldRank/countryRank", r -> Routes.filter(r.store.part("library-ranks", "basketballCountry").getAsJsonArray(),
                r, "confederation", "confederation", "gender", "gender"));

        // E-sports tournaments of one game (the data page's e-sports tab): library-leagues.json "esports" by game id.
        get("/data/api/v1/game/tournament/data/list", r -> Routes.filter(r.store.part("library-leagues", "esports").getAsJsonArray(), r, "sportId", "sportId"));

        // Tournament search (GroupChatActivity): hot words, then tournaments whose name or short name holds the keyword.
        get("/v1/app/match/hotTag", r -> r.store.part("library-leagues", "hotTags"));
        get("/v1/app/searchMatch", LibraryRoutes::searchLeagues);

        // A league (LiveSeActivity and its tabs).
        get("/v9/league/info", r -> Routes.find(leagues(r), "tournamentId", r.param("leagueId")));
        get("/v4/league/seasons", r -> Routes.find(leagues(r), "tournamentId", r.param("leagueId")));
        get("/v4/league/teamRank", r -> section(r, "library-seasons", "seasonId", "teamRank"));
        // The data tab's kinds of statistics of a sport ("sportType"; library-leagues.json "dataTypes").
        get("/data/bank/soccer/data/type", r -> {
            JsonElement types = r.store.part("library-leagues", "dataTypes").getAsJsonObject().get(r.param("sportType") == null ? "1" : r.param("sportType"));
            return types == null ? new JsonArray() : types;
        });
        // The best tab's statistics of football teams ("type" 1) or players (2; library-leagues.json "bestTypes"), and of
        // basketball's ("basketballBestTypes").
        for (String[] kind : new String[][]{{"soccer/best/type/new", "bestTypes"}, {"basketball/best/type", "basketballBestTypes"}}) {
            get("/data/bank/" + kind[0], r -> {
                JsonElement types = r.store.part("library-leagues", kind[1]).getAsJsonObject().get(String.valueOf(r.param("type")));
                return types == null ? new JsonArray() : types;
            });
        }
        // The league's season tabs: each call names its section of the season by the path after "/data/bank/<sport>/";
        // the schedule's round detail is the round's matches ("roundDetail" by round number); a season's extra
        // ("season/extend") tells when its data changed, "updatedMinutesAgo" before now, in ms.
        for (String sport : new String[]{"soccer", "basketball"}) {
            get("/data/bank/" + sport + "/season/extend", r -> {
                JsonElement extend = section(r, "library-seasons", "seasonId", "season/extend");
                if (extend.isJsonObject() && extend.getAsJsonObject().has("updatedMinutesAgo")) {
                    extend.getAsJsonObject().addProperty("dataUpdateTime",
                            System.currentTimeMillis() - extend.getAsJsonObject().get("updatedMinutesAgo").getAsLong() * 60_000);
                }
                return extend;
            });
            for (String part : new String[]{"schedule/round/select", "rank/seasonStage", "team/rank", "rank/promotionChart",
                    "integral/seasonStage", "integral/integralRank", "integral/promotionChart", "survey/schedule", "survey/digital",
                    "survey/info", "info/fifaRank", "info/valueRank"}) {
                get("/data/bank/" + sport + "/" + part, r -> section(r, "library-seasons", "seasonId", part));
            }
            // The data tab's rows of a statistic ("statType") over all, home or away matches ("hostGuestType" 1, 2, 3), and
            // the best tab's teams or players ("type" 1, 2) by statistic: the season's rows of the kinds the request names.
            for (String part : new String[]{"data/stat", "best/stat", "best/stat/new"}) {
                get("/data/bank/" + sport + "/" + part, r -> Routes.filter(DetailRoutes.list(section(r, "library-seasons", "seasonId", part)),
                        r, "type", "type", "statType", "statType", "hostGuestType", "hostGuestType"));
            }
            get("/data/bank/" + sport + "/schedule/round/detail", r -> {
                JsonElement rounds = section(r, "library-seasons", "seasonId", "roundDetail");
                JsonElement round = rounds.isJsonObject() ? rounds.getAsJsonObject().get(String.valueOf(r.param("round"))) : null;
                return round == null ? JsonNull.INSTANCE : round;
            });
        }
        // The points tables of the data page's 足球/篮球 entries (MSpeSeActivity), by the app's own league ids:
        // library-tables.json; a league with no table there has an empty list.
        for (String sport : new String[]{"soccer", "basketball"}) {
            get("/web/index/" + sport + "/integralRank", r -> {
                JsonElement table = r.store.obj("library-tables").get(String.valueOf(r.param("leagueId")));
                JsonObject none = new JsonObject();
                none.add("list", new JsonArray());
                return table == null ? none : table.deepCopy();
            });
        }
        get("/V10/survey/info", r -> section(r, "library-seasons", "seasonId", "surveyInfo"));
        get("/V10/survey/stat", r -> section(r, "library-seasons", "seasonId", "surveyStat"));
        get("/V10/survey/best", r -> section(r, "library-seasons", "seasonId", "surveyBest"));
        // The older club and player pages (ExploreActivity, CirDetailActivity): a club's current season (its default
        // season of "timeSelect"), its name with its row in that season's points table, its squad ("players") and its
        // matches of the season (of "schedule/detail"), a player's profile and his seasons' totals (of "career/stat").
        get("/app/team/season", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("teamId", r.param("teamId"));
            out.add("seasonId", currentSeason(r));
            return out;
        });
        get("/app/team/basics", LibraryRoutes::clubBasics);
        get("/app/team/players", r -> section(r, "library-teams", "teamId", "players"));
        get("/app/team/agenda", LibraryRoutes::clubAgenda);
        get("/app/player/info", LibraryRoutes::playerInfo);
        get("/app/player/subtotal", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : DetailRoutes.list(section(r, "library-players", "playerId", "career/stat"))) {
                JsonObject row = new JsonObject();
                for (String[] name : new String[][]{{"year", "seasonName"}, {"leaugeName", "tournamentName"}, {"presence", "playerCount"},
                        {"startingNum", "firstCount"}, {"playTime", "playerTime"}, {"goals", "goals"}, {"assist", "assists"},
                        {"yellow", "yellowCards"}, {"red", "redCards"}}) {
                    row.add(name[0], e.getAsJsonObject().get(name[1]));
                }
                out.add(row);
            }
            return out;
        });

        // A team (MatchLibTeamDetailActivity and its tabs) and a player (ArNLActivity): each call names its section by
        // the path after "/team/" or "/player/".
        for (String sport : new String[]{"soccer", "basketball"}) {
            for (String part : new String[]{"baseInfo", "timeSelect", "tabSelect", "survey/info", "survey/schedule", "survey/digital",
                    "survey/playerTransfer", "survey/playerLineup", "survey/playerLineupSize", "schedule/detail", "data/stat",
                    "lineup/coach", "lineup/player", "lineupSelect", "player/data/stat", "addendum/playerTransfer",
                    "addendum/playerTransfer/select"}) {
                post("/data/bank/" + sport + "/team/" + part, r -> teamPart(r, part));
            }
            for (String part : new String[]{"detail", "career/stat", "recent/match", "recent/match/timeSelect", "ability", "transfer"}) {
                get("/app/data/bank/" + sport + "/player/" + part, r -> section(r, "library-players", "playerId", part));
            }
            post("/data/bank/" + sport + "/team/teamFollow", r -> followTeam(r, true));
            post("/data/bank/" + sport + "/team/teamUnFollow", r -> followTeam(r, false));
        }
    }

    /** Expert picks (MaterialApi, "/app-news/app/prophecy/..."): picks-list.json, picks-experts.json, picks-config.json. */
    static void registerPicks() {
        get("/app/prophecy/2c1/home/list", r -> Routes.page(pickList(r, picks(r)), r));
        get("/app/prophecy/2c1/leagueList", r -> bySport(r, "leagueFilters", "sportType"));
        get("/app/prophecy/2c1/match/filter", r -> bySport(r, "matchFilters", "sportType"));
        get("/app/prophecy/bullet/list", r -> Routes.page(bullets(r), r).get("list"));
        get("/app/prophecy/rank/chosen/page", r -> Routes.page(experts(r), r));
        get("/app/prophecy/rank/hot", r -> Routes.limit(experts(r), 10));
        get("/app/prophecy/rank/search", LibraryRoutes::searchExperts);
        get("/app/prophecy/2c1/leaderboard/rule", r -> r.store.part("picks-config", "rankRule"));
        get("/app/prophecy/2c1/rule", r -> r.store.part("picks-config", "priceRule"));
        get("/app/prophecy/focus", r -> Routes.page(Routes.followedOf(r, "user:", experts(r)), r));
        get("/app/prophecy/2c1/subscription/count", LibraryRoutes::newPicksOfFollowed);
        get("/app/prophecy/2c1/info", r -> pickDetail(r, r.param("id")));
        post("/app/prophecy/like/{id}", LibraryRoutes::likePick);
        post("/app/prophecy/2c1/buy", LibraryRoutes::buyPick);
        get("/app/prophecy/buyList", r -> Routes.page(new JsonArray(), r));
        get("/app/prophecy/2c1/author/other/prophecy/list", r -> Routes.page(pickList(r,
                Routes.filter(picks(r), r, "userId", "focusUserId")), r));
        get("/app/prophecy/2c1/match/prophecy/list", r -> Routes.page(pickList(r, picksOfMatch(r)), r));
        get("/app/prophecy/match/list", r -> Routes.page(openMatches(r), r));
        get("/app/prophecy/2c1/match/detail", LibraryRoutes::publishMatch);
        post("/app/prophecy/2c1/publish", LibraryRoutes::publishPick);
        // A user's picks space (MaterialZoneFragment and its tabs): published picks, their results, the analysis of an
        // expert (picks-experts.json "analysis"), picks bought (none: no payment completes) and those of followed experts.
        get("/app/prophecy/2c1/space/list", r -> Routes.page(pickList(r, Routes.filter(picks(r), r, "userId", "userId")), r));
        get("/app/prophecy/space/trend", r -> Routes.filter(picks(r), r, "userId", "focusUserId"));
        get("/app/prophecy/2c1/space/analysis", r -> {
            JsonElement a = expert(r, r.param("userId") == null ? "" : r.param("userId")).get("analysis");
            return a == null ? JsonNull.INSTANCE : a;
        });
        get("/app/prophecy/2c1/space/consumption/list", r -> Routes.page(new JsonArray(), r));
        get("/app/prophecy/2c1/space/subscription/list", r -> {
            Set<String> mine = r.store.followsOf(r.owner());
            JsonArray out = new JsonArray();
            for (JsonElement e : picks(r)) {
                if (mine.contains("user:" + e.getAsJsonObject().get("userId").getAsString())) {
                    out.add(e);
                }
            }
            return Routes.page(pickList(r, out), r);
        });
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
        // the first requests come side by side (the grid and the groups): one fills, the others wait for it
        synchronized (mine) {
            if (mine.add("leagues:chosen")) {
                for (JsonElement e : r.store.part("library-leagues", "list").getAsJsonArray()) {
                    JsonObject l = e.getAsJsonObject();
                    if (l.has("hot") && l.get("hot").getAsBoolean()) {
                        mine.add("league:" + l.get("tournamentId").getAsString());
                    }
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

    /** The request's team's season marked defaultActive in its "timeSelect" (null when none is). */
    static JsonElement currentSeason(Routes.Req r) throws Routes.Fail {
        for (JsonElement e : DetailRoutes.list(section(r, "library-teams", "teamId", "timeSelect"))) {
            if (e.getAsJsonObject().get("defaultActive").getAsBoolean()) {
                return e.getAsJsonObject().get("seasonIdArray");
            }
        }
        return JsonNull.INSTANCE;
    }

    /** A club's names ("baseInfo"), recent results and its row (rank, wins, draws, losses) in its current season's points table. */
    static JsonElement clubBasics(Routes.Req r) throws Routes.Fail {
        JsonObject base = section(r, "library-teams", "teamId", "baseInfo").getAsJsonObject();
        JsonObject team = new JsonObject();
        team.add("cnName", base.get("cnName"));
        team.add("cnAlias", base.get("cnAlias"));
        JsonObject out = new JsonObject();
        out.add("team", team);
        out.add("recentRecords", base.get("recentRecords"));
        JsonElement season = currentSeason(r);
        JsonElement rec = season.isJsonNull() ? null : r.store.obj("library-seasons").get(season.getAsString());
        JsonElement table = rec == null ? null : rec.getAsJsonObject().get("teamRank");
        for (JsonElement group : DetailRoutes.list(table)) {
            for (JsonElement e : DetailRoutes.list(group.getAsJsonObject().get("stat"))) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("teamId").getAsString().equals(r.param("teamId"))) {
                    JsonObject rank = new JsonObject();
                    rank.add("logo", row.get("teamLogo"));
                    rank.add("teamRank", row.get("rank"));
                    rank.add("win", row.get("winNum"));
                    rank.add("draw", row.get("drawNum"));
                    rank.add("lost", row.get("loseNum"));
                    out.add("teamRank", rank);
                }
            }
        }
        return out;
    }

    /**
     * A club's matches of the season "seasonId" (its "schedule/detail" rows of that season, in their order) as the club page
     * lists them: status 1 for one to come (shown "VS"), else 3; the day of the week of its time.
     */
    static JsonElement clubAgenda(Routes.Req r) throws Routes.Fail {
        JsonArray out = new JsonArray();
        // a request that names no season (the page built its tabs before the season came) is of the current one
        String season = r.param("seasonId") != null ? r.param("seasonId") : currentSeason(r).getAsString();
        for (JsonElement e : teamPart(r, "schedule/detail").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("seasonId").getAsString().equals(season)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String f : new String[]{"leagueName", "round", "hostTeamName", "guestTeamName", "hostTeamScore", "guestTeamScore"}) {
                row.add(f, m.get(f));
            }
            long at = m.get("matchTime").getAsLong();
            row.addProperty("matchTime", at);
            row.addProperty("status", at > System.currentTimeMillis() ? 1 : 3);
            row.addProperty("zhDayName", new java.text.SimpleDateFormat("EEE", java.util.Locale.CHINA).format(new java.util.Date(at)));
            out.add(row);
        }
        return out;
    }

    /**
     * Section NAME of the request's team: of a list, the rows of the seasons the request names ("seasonIdArray"), a row
     * without "seasonId" of the team's current season, and, but for 1 (all), of its side ("hostGuestType" 2 home,
     * 3 away), rows without it kept; of an object (the data tab's), its lists so; a match row marked with whether the
     * caller follows the match.
     */
    static JsonElement teamPart(Routes.Req r, String name) throws Routes.Fail {
        JsonElement current = currentSeason(r);
        return rows(r, section(r, "library-teams", "teamId", name), current.isJsonNull() ? "" : current.getAsString());
    }

    /** PART answered as teamPart tells, CURRENT the team's current season. */
    static JsonElement rows(Routes.Req r, JsonElement part, String current) {
        if (part.isJsonObject()) {
            part.getAsJsonObject().entrySet().forEach(e -> e.setValue(rows(r, e.getValue(), current)));
        }
        if (!part.isJsonArray()) {
            return part;
        }
        Set<String> seasons = Routes.idSet(r.param("seasonIdArray"));
        String side = r.param("hostGuestType");
        Set<String> mine = r.store.followsOf(r.owner());
        JsonArray out = new JsonArray();
        for (JsonElement e : part.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if ((seasons.isEmpty() || seasons.contains(row.has("seasonId") ? row.get("seasonId").getAsString() : current))
                    && (side == null || side.equals("1") || !row.has("hostGuestType") || side.equals(row.get("hostGuestType").getAsString()))) {
                if (row.has("matchId")) {
                    row.addProperty("userIsAppointment", mine.contains("match:" + row.get("matchId").getAsString()));
                }
                out.add(row);
            }
        }
        return out;
    }

    /** A player's profile from its "detail": names, picture, height and weight (of "bodyHeightOrBodyWeight"), nationality. */
    static JsonElement playerInfo(Routes.Req r) throws Routes.Fail {
        JsonObject detail = section(r, "library-players", "playerId", "detail").getAsJsonObject();
        String[] body = detail.get("bodyHeightOrBodyWeight").getAsString().split("/");
        JsonObject out = new JsonObject();
        out.addProperty("playerId", r.param("playerId"));
        out.add("cnName", detail.get("cnPlayerName"));
        out.add("cnAlias", detail.get("cnAlias"));
        out.add("picUrl", detail.get("playerLogo"));
        out.addProperty("height", body[0].replaceAll("\\D", ""));
        out.addProperty("weight", body.length > 1 ? body[1].replaceAll("\\D", "") : "");
        out.add("nationality", detail.get("nationality"));
        return out;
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

    // ---- topic chat ----------------------------------------------------------------------------

    /** The room ID of the rooms by group that the platform lists (platform-config.json "chatRooms"). */
    static JsonObject room(Routes.Req r, String id) throws Routes.Fail {
        for (JsonElement room : PlatformRoutes.rooms(r)) {
            if (room.getAsJsonObject().get("id").getAsString().equals(id)) {
                return room.getAsJsonObject();
            }
        }
        throw new Routes.Fail(404, "no room " + id);
    }

    // ---- author review and uploads ------------------------------------------------------------

    /** The caller's review (null before the first). */
    static JsonElement review(Routes.Req r) throws Routes.Fail {
        String uid = String.valueOf(r.user().get("uid").getAsLong());
        JsonElement mine = JsonNull.INSTANCE;
        for (JsonObject rec : r.store.posted("reviews")) {
            mine = rec.get("userId").getAsString().equals(uid) ? rec : mine;
        }
        return mine;
    }

    /** Keeps the caller's review (pending: status 0) when its SMS code is the one handed out for its phone. */
    static JsonElement saveReview(Routes.Req r) throws Routes.Fail {
        String uid = String.valueOf(r.user().get("uid").getAsLong());
        String phone = r.param("phoneNum");
        if (phone == null || r.param("code") == null || !r.param("code").equals(r.store.codes.get(phone))) {
            throw new Routes.Fail(1002, "验证码错误");
        }
        r.store.codes.remove(phone);
        JsonObject rec = new JsonObject();
        rec.addProperty("id", uid);
        rec.addProperty("userId", uid);
        for (String f : new String[]{"name", "idCard", "idUrl", "imgUrl", "phoneNum", "bankCard", "bankName", "type"}) {
            rec.add(f, r.params.get(f));
        }
        rec.addProperty("status", 0);
        List<JsonObject> all = r.store.posted("reviews");
        all.removeIf(old -> old.get("userId").getAsString().equals(uid));
        all.add(rec);
        return JsonNull.INSTANCE;
    }

    /** A multipart upload ("file" part): kept with its name, type, uploader and bytes; answers its address. */
    static JsonElement upload(Routes.Req r) throws Routes.Fail {
        String text = new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int head = text.indexOf("name=\"file\"");
        int start = text.indexOf("\r\n\r\n", head);
        if (head < 0 || start < 0) {
            throw new Routes.Fail(400, "no file part");
        }
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int end = text.indexOf("\r\n" + boundary, start);
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(head, start));
        JsonObject out = new JsonObject();
        out.addProperty("imgUrl", Routes.keepUpload(r, name.find() ? name.group(1) : "file",
                java.util.Arrays.copyOfRange(r.body, start + 4, end), r.owner()));
        return out;
    }

    // ---- expert picks ---------------------------------------------------------------------------

    /** The picks of picks-list.json, then those published since the server started, newest first. */
    static JsonArray picks(Routes.Req r) {
        JsonArray out = new JsonArray();
        List<JsonObject> posted = r.store.posted("picks");
        synchronized (posted) {
            for (int i = posted.size() - 1; i >= 0; i--) {
                out.add(posted.get(i));
            }
        }
        out.addAll(r.store.arr("picks-list"));
        return out;
    }

    /** Member MEMBER of picks-config.json, by the sport the request's PARAM names ("1" when absent). */
    static JsonElement bySport(Routes.Req r, String member, String param) {
        JsonElement all = r.store.part("picks-config", member);
        String sport = r.param(param) == null ? "1" : r.param(param);
        JsonElement e = all.isJsonObject() ? all.getAsJsonObject().get(sport) : null;
        return e == null ? JsonNull.INSTANCE : e;
    }

    /** The experts of picks-experts.json, each marked with whether the caller follows them. */
    static JsonArray experts(Routes.Req r) {
        Set<String> mine = r.store.followsOf(r.owner());
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.arr("picks-experts")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("isAttention", mine.contains("user:" + x.get("userId").getAsString()));
            out.add(x);
        }
        return out;
    }

    static JsonObject expert(Routes.Req r, String userId) {
        for (JsonElement e : experts(r)) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject u = new JsonObject();
        u.addProperty("userId", userId);
        JsonObject user = null;
        try {
            user = r.store.users.get(Long.parseLong(userId));
        } catch (NumberFormatException ignored) {
            // not a user id: the author keeps only its id
        }
        if (user != null) {
            u.add("nickname", user.get("nickName"));
        }
        return u;
    }

    static JsonArray searchExperts(Routes.Req r) throws Routes.Fail {
        String name = r.param("nickname");
        if (name == null || name.trim().isEmpty()) {
            throw new Routes.Fail(400, "nickname missing");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : experts(r)) {
            if (e.getAsJsonObject().get("nickname").getAsString().contains(name.trim())) {
                out.add(e);
            }
        }
        return out;
    }

    /** How many picks the caller's followed experts have (the subscription count the home badge shows). */
    static JsonElement newPicksOfFollowed(Routes.Req r) {
        Set<String> mine = r.store.followsOf(r.owner());
        int n = 0;
        for (JsonElement e : picks(r)) {
            n += mine.contains("user:" + e.getAsJsonObject().get("userId").getAsString()) ? 1 : 0;
        }
        return new com.google.gson.JsonPrimitive(String.valueOf(n));
    }

    /** The home list's filters: payType, playType, sportId and leagueIds (the leagues of a pick's matches). */
    static JsonArray pickList(Routes.Req r, JsonArray all) throws Routes.Fail {
        JsonArray out = new JsonArray();
        Set<String> leagues = Routes.idSet(r.param("leagueIds"));
        for (JsonElement e : Routes.filter(all, r, "payType", "payType", "playType", "playType", "sportId", "sportId")) {
            JsonObject pick = e.getAsJsonObject();
            JsonObject row = listed(r, pick);
            boolean inLeagues = leagues.isEmpty();
            for (JsonElement m : row.getAsJsonArray("matchList")) {
                inLeagues |= leagues.contains(m.getAsJsonObject().get("leagueId").getAsString());
            }
            if (inLeagues) {
                out.add(row);
            }
        }
        return out;
    }

    /** A pick as the lists show it (MaterialData): its author and its matches from matches.json. */
    static JsonObject listed(Routes.Req r, JsonObject pick) throws Routes.Fail {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "userId", "title", "sportId", "playType", "payType", "price", "soldCount", "views", "prophecyResult", "likeCount"}) {
            row.add(f, pick.get(f));
        }
        row.addProperty("createdDate", created(pick));
        row.add("authorVo", expert(r, pick.get("userId").getAsString()));
        JsonArray matches = new JsonArray();
        for (JsonElement m : pick.getAsJsonArray("matches")) {
            JsonObject match = Routes.find(r.store.arr("matches"), "matchId", m.getAsJsonObject().get("matchId").getAsString()).getAsJsonObject();
            JsonObject shown = new JsonObject();
            for (String f : new String[]{"matchId", "leagueId", "leagueName", "matchTime", "hostTeamName", "guestTeamName", "hostTeamScore", "guestTeamScore", "sportId"}) {
                shown.add(f, match.get(f));
            }
            shown.add("matchStatus", match.get("status"));
            shown.add("odds", m);
            matches.add(shown);
        }
        row.add("matchList", matches);
        return row;
    }

    /** "yyyy-MM-dd HH:mm:ss" of the pick's "minutesAgo" before now (its stored date for a published one). */
    static String created(JsonObject pick) {
        if (pick.has("createdDate")) {
            return pick.get("createdDate").getAsString();
        }
        long at = System.currentTimeMillis() - (pick.has("minutesAgo") ? pick.get("minutesAgo").getAsLong() : 0) * 60_000;
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(at));
    }

    /**
     * A pick's detail (MaterialDetail) for the caller: like, follow and purchase state, the wallet (the user's
     * integral and balance); the reason only for its author or a free pick (no purchase is ever paid here).
     */
    static JsonElement pickDetail(Routes.Req r, String id) throws Routes.Fail {
        JsonObject pick = Routes.find(picks(r), "id", id).getAsJsonObject();
        JsonObject row = listed(r, pick);
        Set<String> mine = r.store.followsOf(r.owner());
        String author = pick.get("userId").getAsString();
        boolean own = r.uid != null && author.equals(String.valueOf(r.uid));
        boolean free = pick.get("price").getAsString().equals("0");
        row.addProperty("reason", own || free ? pick.get("reason").getAsString() : "");
        row.addProperty("like", mine.contains("pickLike:" + id));
        row.addProperty("likeCount", String.valueOf(pick.get("likeCount").getAsInt() + r.store.likes.getOrDefault("pick:" + id, 0)));
        row.addProperty("attention", mine.contains("user:" + author));
        row.addProperty("purchase", false);
        JsonArray matches = new JsonArray();
        for (JsonElement m : row.getAsJsonArray("matchList")) {
            JsonObject match = new JsonObject();
            match.add("sportId", m.getAsJsonObject().get("sportId"));
            match.addProperty("matchTime", m.getAsJsonObject().get("matchTime").getAsString());
            JsonObject ods = m.getAsJsonObject().getAsJsonObject("odds").deepCopy();
            ods.addProperty("prophecyId", id);
            match.add("matchOds", ods);
            matches.add(match);
        }
        row.add("matchList", matches);
        JsonObject user = r.uid == null ? null : r.store.users.get(r.uid);
        JsonObject wallet = new JsonObject();
        wallet.add("payType", pick.get("payType"));
        wallet.add("price", pick.get("price"));
        wallet.add("actualPrice", pick.get("price"));
        wallet.addProperty("integral", user != null && user.has("integralAmount") ? user.get("integralAmount").getAsString() : "0");
        wallet.addProperty("balance", user != null && user.has("balance") ? user.get("balance").getAsString() : "0");
        wallet.add("topUpBalance", wallet.get("balance"));
        wallet.addProperty("unTopUpBalance", "0");
        wallet.addProperty("userId", user == null ? "" : String.valueOf(r.uid));
        row.add("resultProphecyWalletVO", wallet);
        return row;
    }

    /** Likes a pick once per caller. */
    static JsonElement likePick(Routes.Req r) throws Routes.Fail {
        String id = r.lastSegment();
        Routes.find(picks(r), "id", id);
        if (r.store.followsOf(r.owner()).add("pickLike:" + id)) {
            r.store.likes.merge("pick:" + id, 1, Integer::sum);
        }
        return JsonNull.INSTANCE;
    }

    /** A purchase goes to the payment stand-in, which never pays: the pick stays unpaid and the answer says so. */
    static JsonElement buyPick(Routes.Req r) throws Routes.Fail {
        r.user();
        Routes.find(picks(r), "id", r.param("prophecyId"));
        throw new Routes.Fail(402, "支付未完成");
    }

    /** The picks whose matches include the request's matchId. */
    static JsonArray picksOfMatch(Routes.Req r) {
        return picksOfMatch(r, r.param("matchId"));
    }

    /** The picks whose matches include match ID. */
    static JsonArray picksOfMatch(Routes.Req r, String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : picks(r)) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("matches")) {
                if (m.getAsJsonObject().get("matchId").getAsString().equals(id)) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    /** Hot matches with picks (the home's bullet list): the matches of picks-config.json "bulletMatches", each with the authors of its picks. */
    static JsonArray bullets(Routes.Req r) throws Routes.Fail {
        JsonArray out = new JsonArray();
        for (JsonElement id : r.store.part("picks-config", "bulletMatches").getAsJsonArray()) {
            JsonObject match = Routes.find(r.store.arr("matches"), "matchId", id.getAsString()).getAsJsonObject().deepCopy();
            JsonArray authors = new JsonArray();
            Set<String> seen = new java.util.HashSet<>();
            for (JsonElement pick : picksOfMatch(r, id.getAsString())) {
                String author = pick.getAsJsonObject().get("userId").getAsString();
                if (seen.add(author)) {
                    authors.add(expert(r, author));
                }
            }
            match.add("authors", authors);
            out.add(match);
        }
        return out;
    }

    /** Matches a pick can be published for: those not finished (status 1 upcoming, 2 going), by sport. */
    static JsonArray openMatches(Routes.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Routes.filter(r.store.arr("matches"), r, "sportType", "sportType")) {
            if (e.getAsJsonObject().get("status").getAsInt() < 3) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * The match a pick is being written for (its fields, and again as "match" with its time as the form shows it), with
     * the odds of picks-config.json "publishOdds" (the first is the one played, of "publishPlayType").
     */
    static JsonElement publishMatch(Routes.Req r) throws Routes.Fail {
        JsonObject m = Routes.find(r.store.arr("matches"), "matchId", r.param("matchId")).getAsJsonObject().deepCopy();
        JsonObject match = m.deepCopy();
        match.addProperty("matchTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(m.get("matchTime").getAsLong())));
        m.add("match", match);
        JsonArray odds = r.store.part("picks-config", "publishOdds").getAsJsonArray();
        m.add("ods", odds);
        m.add("playOdd", odds.get(0));
        m.add("playType", r.store.part("picks-config", "publishPlayType"));
        return m;
    }

    /** A logged-in user's pick: one request per match of it ("prophecyRequestList"), kept as one pick. */
    static JsonElement publishPick(Routes.Req r) throws Routes.Fail {
        JsonObject user = r.user();
        JsonElement list = r.params.get("prophecyRequestList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new Routes.Fail(400, "prophecyRequestList missing");
        }
        JsonObject first = list.getAsJsonArray().get(0).getAsJsonObject();
        JsonObject pick = new JsonObject();
        List<JsonObject> posted = r.store.posted("picks");
        pick.addProperty("id", String.valueOf(80000 + posted.size() + 1));
        pick.addProperty("userId", String.valueOf(user.get("uid").getAsLong()));
        for (String f : new String[]{"title", "reason", "price", "payType", "playType", "sportId"}) {
            pick.add(f, first.get(f));
        }
        pick.addProperty("soldCount", "0");
        pick.addProperty("views", "0");
        pick.addProperty("likeCount", 0);
        pick.addProperty("prophecyResult", "0");
        pick.addProperty("createdDate", created(new JsonObject()));
        JsonArray matches = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject req = e.getAsJsonObject();
            Routes.find(r.store.arr("matches"), "matchId", req.get("matchId").getAsString());
            JsonObject m = req.has("prophecyOdsRequest") && req.get("prophecyOdsRequest").isJsonObject()
                    ? req.getAsJsonObject("prophecyOdsRequest").deepCopy() : new JsonObject();
            m.add("matchId", req.get("matchId"));
            matches.add(m);
        }
        pick.add("matches", matches);
        posted.add(pick);
        return new com.google.gson.JsonPrimitive(pick.get("id").getAsString());
    }
}
