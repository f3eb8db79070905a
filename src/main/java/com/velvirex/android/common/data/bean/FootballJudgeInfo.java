/*
 * Plain holder of a single text field, read and written through its getter and setter.
 */
package com.velvirex.android.common.data.bean;

/**
 * <p>足球裁判资料</p>
 * A referee's name.
 */
public class FootballJudgeInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
