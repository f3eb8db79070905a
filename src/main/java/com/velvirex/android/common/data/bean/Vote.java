package com.velvirex.android.common.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The poll of a post: its title and options, the end date, the post it belongs to, whether the
 * user has voted (vote) and whether it has ended (expire).
 */
public class Vote implements Serializable {

    private String id;
    private String postId;
    private String voteTitle;
    private String endDate;
    private List<VoteItem> optionList;
    private boolean vote;
    private boolean expire;

    public String getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<VoteItem> getOptionList() {
        return optionList;
    }

    /** Whether the user has voted in this poll. */
    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }

    public boolean isExpire() {
        return expire;
    }
}
