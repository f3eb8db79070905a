/*
 * Holds one row of a player list for the current match: shirt number, position, playing time,
 * substitution and events, or a header row that sets only currentType.
 */
package com.velvirex.android.baselib.api.data;

public class FootballLineupThisMatchData {

    /**
     * Row kind; the one-argument constructor sets only this, leaving every text field null.
     */
    public int currentType;
    public String downTimeList;
    public String events;
    public String name;
    public String playTimeTotal;
    public String position;
    public String shirtNumber;
    public String substitute;
    public String upTimeList;

    public FootballLineupThisMatchData() {
    }

    /**
     * A header row of the given kind (currentType).
     */
    public FootballLineupThisMatchData(int currentType) {
        this.currentType = currentType;
    }
}
