package com.velvirex.android.ltty.ui.detail.activity;

import host.StandInServer;

import org.junit.After;
import org.junit.Rule;

/**
 * The shared start of the detail tests: the stand-in server with the sample data for each test,
 * and the screen opened through MatchRow left after it.
 */
public abstract class MatchRowCase {

    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void leave() {
        MatchRow.close();
    }
}
