package com.velvirex.android.common.data.bean;

import java.util.List;

/**
 * <p>作者任务</p>
 * One mission of an author: its name, progress (value of totalNumberOfGoals), whether the
 * viewer is the author, and its content lines.
 */
public class MissionAuthorBean {
    private String name;
    private boolean author;
    private int value;
    private int totalNumberOfGoals;
    private List<String> content;

    public String getName() {
        return name;
    }

    public boolean getAuthor() {
        return author;
    }

    public int getValue() {
        return value;
    }

    public int getTotalNumberOfGoals() {
        return totalNumberOfGoals;
    }

    public List<String> getContent() {
        return content;
    }
}
