/*
 * Football list that requests matches with sport type 3.
 */
package com.velvirex.android.main.home.fragment;

public class BaseballListFragment extends FootballListFragment {
    @Override
    public int getSportType() {
        return 3;
    }
}
