/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * live tab and live-room jobs (73-87). Answers come from the data files and the request; see Routes.
 */
package server;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register() {
    }
}
