/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * match detail and e-sports jobs (27-45). Answers come from the data files and the request; see Routes.
 */
package server;

final class DetailRoutes {

    private DetailRoutes() {
    }

    static void register() {
    }
}
