package com.velvirex.android.common.data.bean;

/**
 * <p>足球球员详情</p>
 * A player's profile as the player card shows it: picture, name, shirt number, position, age,
 * height and weight.
 */
public class FootballPlayerInfoDetail {
    public String urlPic;
    public String name;
    public String shirtNumber;
    public String position;
    public String age;
    public String height;
    public String weight;
}
