/*
 * Read-only anchor level data: the current level and its image, progress toward the next level,
 * and the next level's image.
 */
package com.velvirex.android.baselib.data;

public class UserAnchor {

    private int anchorLevel;
    private String anchorLevelImg;
    /**
     * Progress is an int percentage, while the experience still needed for the next level is a
     * string; neither value is range-checked here.
     */
    private int experiencePercentage;
    private String nextAnchorLevelDifferExperience;
    private String nextAnchorLevelImg;

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public String getAnchorLevelImg() {
        return anchorLevelImg;
    }

    public int getExperiencePercentage() {
        return experiencePercentage;
    }

    public String getNextAnchorLevelDifferExperience() {
        return nextAnchorLevelDifferExperience;
    }

    public String getNextAnchorLevelImg() {
        return nextAnchorLevelImg;
    }
}
