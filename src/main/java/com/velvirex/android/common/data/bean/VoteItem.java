package com.velvirex.android.common.data.bean;

import java.io.Serializable;

/**
 * One option of a poll: its id and its text.
 */
public class VoteItem implements Serializable {

    private String id;
    private String voteOption;

    public String getId() {
        return id;
    }

    public String getVoteOption() {
        return voteOption;
    }
}
