package com.velvirex.android.baselib.data.event;

/**
 * 切换全面屏/非全面屏: posted on "KEY_MatchBGEvent1"; the event itself carries nothing, the main
 * screen re-reads the screen mode when it arrives.
 */
public class MatchBGEvent1 {

    @Override
    public String toString() {
        return "MatchBGEvent1";
    }
}
