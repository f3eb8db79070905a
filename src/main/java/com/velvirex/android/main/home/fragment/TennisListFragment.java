/*
 * Reuses all of FootballListFragment's behaviour and overrides only the sport type it reports,
 * which is 5.
 */
package com.velvirex.android.main.home.fragment;

/**
 * Description:网球赛事列表
 */
public class TennisListFragment extends FootballListFragment {
    @Override
    public int getSportType() {
        return 5;
    }
}
