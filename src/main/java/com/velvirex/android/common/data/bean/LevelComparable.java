package com.velvirex.android.common.data.bean;

/**
 * A section of the anchor home list that is ordered by its level.
 */
public interface LevelComparable {

    int getLevel();
}
