/*
 * Holds one league tab list per sport in four independent fields, each stored and read through its
 * own setter and getter with no checks or copying.
 */
package com.velvirex.android.common.api.bean;

import java.util.List;

/**
 * The score screens' secondary navigation: the league tabs of football, basketball, e-sports and
 * the other sports.
 */
public class MatchTabBean {

    /**
     * Each list stays null until its setter runs, and a getter returns the stored list itself, so
     * a caller's later changes to that list show here.
     */
    private List<ScoreLeagueTabBean> football;
    private List<ScoreLeagueTabBean> basketball;
    private List<ScoreLeagueTabBean> esport;
    private List<ScoreLeagueTabBean> other;

    public List<ScoreLeagueTabBean> getFootball() {
        return football;
    }

    public void setFootball(List<ScoreLeagueTabBean> football) {
        this.football = football;
    }

    public List<ScoreLeagueTabBean> getBasketball() {
        return basketball;
    }

    public void setBasketball(List<ScoreLeagueTabBean> basketball) {
        this.basketball = basketball;
    }

    public List<ScoreLeagueTabBean> getEsport() {
        return esport;
    }

    public void setEsport(List<ScoreLeagueTabBean> esport) {
        this.esport = esport;
    }

    public List<ScoreLeagueTabBean> getOther() {
        return other;
    }

    public void setOther(List<ScoreLeagueTabBean> other) {
        this.other = other;
    }
}
