/*
 * Football list that requests matches with sport type 2.
 */
package com.velvirex.android.main.home.fragment;

public class BasketballListFragment extends FootballListFragment {
    @Override
    public int getSportType() {
        return 2;
    }
}
