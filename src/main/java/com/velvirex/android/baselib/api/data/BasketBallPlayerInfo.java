/*
 * A basketball player's profile. The fields are public except two private ones read through
 * getters: body height and weight, kept together as one string, and salary. Only draftPick is
 * numeric.
 */
package com.velvirex.android.baselib.api.data;

public class BasketBallPlayerInfo {

    public String birthdate;
    private String bodyHeightOrBodyWeight;
    public String cnPlayerName;
    public String countryLogo;
    public int draftPick;
    public String enPlayerName;
    public String playerLogo;
    public String position;
    private String salary;
    public String shirtNumber;
    public String teamId;
    public String teamLogo;

    public String getBodyHeightOrBodyWeight() {
        return bodyHeightOrBodyWeight;
    }

    public String getSalary() {
        return salary;
    }
}
