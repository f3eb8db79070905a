/*
 * Read-only holder that exposes getters only; every measure, age included, is kept as text rather
 * than a number, so callers format or parse it themselves.
 */
package com.velvirex.android.common.data.bean;

/**
 * <p>足球球员资料</p>
 * A player's age, height, weight and picture.
 */
public class FootballPlayerInfo {
    private String age;
    private String height;
    private String weight;
    private String picUrl;

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
