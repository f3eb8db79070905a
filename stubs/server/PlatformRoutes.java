/*
 * Stand-in for the app's backend (local test server, not the real service): the routes of the
 * start, shell and platform jobs (1-12, 107-111): IM tokens, captcha, push, notice bells, domains. Answers come from the data files and the request; see Routes.
 */
package server;

final class PlatformRoutes {

    private PlatformRoutes() {
    }

    static void register() {
    }
}
