package com.velvirex.android.common.data.bean;

/**
 * A list item that carries a poll (a community post): its id, which a poll's postId names, and
 * the poll itself, replaced when a vote result or a vote event arrives.
 */
public interface VoteContainer {

    String getId();

    Vote getVote();

    void setVote(Vote vote);
}
