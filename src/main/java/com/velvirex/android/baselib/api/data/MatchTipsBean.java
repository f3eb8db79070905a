package com.velvirex.android.baselib.api.data;

/**
 * One tip of a match (比赛提示). Only its text is read (MatchTipsFragment); the code names no
 * other key of the tips list, so "content" is the plainest reading.
 */
public class MatchTipsBean {

    private String content;

    public String getContent() {
        return content;
    }
}
