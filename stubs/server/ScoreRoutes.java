/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * score tab jobs (13-26): lists, follow, filter, search, settings. Answers come from the data files and the request; see Routes.
 */
package server;

final class ScoreRoutes {

    private ScoreRoutes() {
    }

    static void register() {
    }
}
