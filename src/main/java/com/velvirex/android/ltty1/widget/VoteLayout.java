/*
 * Shows one Vote as a vertical stack built in code: a title, one centered text per option, and a
 * status line when the vote is closed. setVote and updateVote both store the vote and rebuild
 * every child from it. A tapped option goes, with the layout and the vote, to the listener from
 * setOnItemClickListener, but only while the vote is still open.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.common.data.bean.Vote;
import com.velvirex.android.common.data.bean.VoteItem;

import java.util.List;

/**
 * 帖子里的投票：标题和各选项，点选项交给 OnVoteItemClickListener。
 * 已投过或已过期的投票只展示，不再响应点击。
 */
public class VoteLayout extends LinearLayout {

    /**
     * The vote bound last; option click handlers read this field at tap time, not a copy taken at
     * binding.
     */
    private Vote vote;
    private OnVoteItemClickListener<Vote> onItemClickListener;

    public VoteLayout(Context context) {
        this(context, null);
    }

    public VoteLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnVoteItemClickListener<Vote> listener) {
        this.onItemClickListener = listener;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
        bindVote();
    }

    /**
     * 投票后用服务端返回的投票刷新
     */
    public void updateVote(Vote vote) {
        setVote(vote);
    }

    private void bindVote() {
        // Children are removed first so a rebuild never stacks options from an earlier vote; a
        // null vote leaves the layout empty.
        removeAllViews();
        if (vote == null) {
            return;
        }
        addView(newText(vote.getVoteTitle(), 15));
        boolean closed = vote.isVote() || vote.isExpire();
        List<VoteItem> options = vote.getOptionList();
        if (options != null) {
            for (final VoteItem item : options) {
                TextView optionView = newText(item.getVoteOption(), 14);
                optionView.setGravity(Gravity.CENTER);
                optionView.setEnabled(!closed);
                optionView.setOnClickListener(v -> {
                    // Disabled views deliver no clicks, but the state is checked again here
                    // against the current vote, so a closed vote never reaches the listener.
                    if (onItemClickListener != null && !vote.isVote() && !vote.isExpire()) {
                        onItemClickListener.onVoteItemClick(this, vote, item);
                    }
                });
                addView(optionView);
            }
        }
        if (closed) {
            // When the user has voted and the vote has also expired, 已投票 is shown rather than
            // 投票已结束.
            addView(newText(vote.isVote() ? "已投票" : "投票已结束", 12));
        }
    }

    /**
     * Null text shows as empty, and every text gets 6 dp of padding on all sides.
     */
    private TextView newText(String text, float sp) {
        TextView view = new TextView(getContext());
        view.setText(text == null ? "" : text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
