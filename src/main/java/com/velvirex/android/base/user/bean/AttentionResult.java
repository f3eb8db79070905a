package com.velvirex.android.base.user.bean;

/**
 * The answer to a follow / unfollow request: whether the user now follows the target.
 */
public class AttentionResult {

    private boolean isAttention;

    public boolean isIsAttention() {
        return isAttention;
    }
}
