/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * match library, expert picks and topic chat jobs (46-54, 67-72). Answers come from the data files and the request; see Routes.
 */
package server;

final class LibraryRoutes {

    private LibraryRoutes() {
    }

    static void register() {
    }
}
