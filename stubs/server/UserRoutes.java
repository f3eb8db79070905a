/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * user-account jobs (88-106). Answers come from the data files and the request; see Routes.
 */
package server;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register() {
    }
}
