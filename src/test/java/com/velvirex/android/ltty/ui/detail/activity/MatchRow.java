package com.velvirex.android.ltty.ui.detail.activity;

import android.app.Activity;
import android.view.View;

import com.velvirex.android.baselib.constant.RouterIntent;

import host.App;
import host.MainLooper;

/**
 * A match opened as a list row opens it: the program started to its main screen (the server's words
 * loaded), then RouterIntent.startMatchActivity with the row's match and sport, and the screen it
 * starts built from that intent.
 */
final class MatchRow {

    private MatchRow() {
    }

    static Activity open(int matchId, int sportType) throws InterruptedException {
        Activity main = App.mainScreen();
        RouterIntent.startMatchActivity(main, matchId, sportType);
        return App.nextScreen();
    }

    /** The screen's content view once TEXT shows in it (waiting for the app's answers). */
    static View waitFor(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, text) != null, 60);
        return root;
    }
}
