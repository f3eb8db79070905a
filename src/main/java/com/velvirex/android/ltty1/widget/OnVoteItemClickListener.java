/*
 * Generic callback for a tapped vote option, receiving the VoteLayout, the owning item and the
 * chosen VoteItem.
 */
package com.velvirex.android.ltty1.widget;

import com.velvirex.android.common.data.bean.VoteItem;

/**
 * 点击投票里的一个选项；item 为投票所属的数据（投票本身或它所在的帖子）
 */
public interface OnVoteItemClickListener<T> {

    void onVoteItemClick(VoteLayout voteLayout, T item, VoteItem voteItem);
}
