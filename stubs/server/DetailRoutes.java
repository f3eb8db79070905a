/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * match detail and e-sports jobs (27-45). Answers come from the data files and the request; see Routes.
 * A match's detail data sits in detail-<file>.json as {kind: {matchId: data}}.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

final class DetailRoutes {

    private DetailRoutes() {
    }

    static void register() {
        // Football detail: events strip, live phrases, tips count, line-up (MatchHttpApi).
        get("/soccer/match/events", "events", "events");
        get("/v8/queryMatchPhrase", "events", "phrases");
        get("/v7/queryMatchPhrase", "events", "phrases");
        Routes.get("/v1/tips/{id}", r -> byMatch(r, "events", "tipsCount", r.lastSegment()));
        get("/soccer/match/lineup/new", "lineups", "soccer");
        // Football analysis (AnalysisFbVM, FBProAnaVM, FBComparatorVM).
        for (String k : new String[]{"/v8/queryMatchLeagueRank", "/v4/team/hostAndGuest", "/v4/team/recentRecords",
                "/v4/team/uncoming3", "/match/soccer/analyze/halfFull", "/v9/queryGoalStat", "/v10/queryGoalStatRate",
                "/v9/queryMatchOTrend", "/v9/queryCorrectScoreStat", "/v10/match/bestStat", "/v4/team/goalDistribute",
                "/v4/team/teamIntegralRank", "/v4/team/allRecentRecords"}) {
            get(k, "analysis", k.substring(k.lastIndexOf('/') + 1));
        }
    }

    /** A GET route answering the KIND member of detail-FILE.json for the request's match. */
    private static void get(String key, String file, String kind) {
        Routes.get(key, r -> byMatch(r, file, kind, r.param("matchId", "id")));
    }

    /** detail-FILE.json's KIND for match ID; no data when the match has none. */
    static JsonElement byMatch(Routes.Req r, String file, String kind, String id) {
        JsonElement all = r.store.part("detail-" + file, kind);
        JsonElement e = all.isJsonObject() && id != null ? all.getAsJsonObject().get(id) : null;
        return e == null ? JsonNull.INSTANCE : e;
    }
}
