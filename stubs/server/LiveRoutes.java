/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * live tab and live-room jobs (73-87). Answers come from the data files and the request; see Routes.
 */
package server;

import static server.Routes.filter;
import static server.Routes.get;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register() {
        // Live home (LiveHttpApi: popular searches, gifts; the register-money activity).
        get("/popular/search/list", r -> r.store.part("live-home", "popularSearch"));
        get("/v1/gift/getGiftList", r -> filter(r.store.arr("live-gifts"), r, "sportId", "sportId"));
        // also user's
        get("/v1/query/cash/activity", r -> r.store.part("live-home", "cashActivity"));
    }
}
