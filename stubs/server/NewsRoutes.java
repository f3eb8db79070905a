/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * news, community and personal-space jobs (55-66). Answers come from the data files and the request; see Routes.
 */
package server;

final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register() {
    }
}
