package com.velvirex.android.ltty3.model.cs;

import java.util.List;

/**
 * CS半场: the half's number (3 is overtime), each team's camp and score in it, and its rounds.
 */
public class CsOutsHalf {
    private int half;
    private int hostCamp;
    private int awayCamp;
    private int hostScore;
    private int awayScore;
    private List<CsOutsRound> rounds;

    public int getHalf() {
        return half;
    }

    public int getHostCamp() {
        return hostCamp;
    }

    public int getAwayCamp() {
        return awayCamp;
    }

    public int getHostScore() {
        return hostScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public List<CsOutsRound> getRounds() {
        return rounds;
    }

    public void setRounds(List<CsOutsRound> rounds) {
        this.rounds = rounds;
    }
}
