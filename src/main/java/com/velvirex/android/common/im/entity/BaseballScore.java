/*
 * Adds no fields to TennisballScore. The nine-argument constructor forwards every value unchanged
 * to the parent, and the empty one keeps the parent's defaults.
 */
package com.velvirex.android.common.im.entity;

public class BaseballScore extends TennisballScore {


    public BaseballScore(int period, int score1, int score2, int pointGame, String serving, String railWay, int type, int score21, int pointGame2) {
        super(period, score1, score2, pointGame, serving, railWay, type, score21, pointGame2);
    }

    public BaseballScore() {
    }

}
