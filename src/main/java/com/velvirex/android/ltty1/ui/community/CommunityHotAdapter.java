/*
 * Binds a mixed community feed with three row types: a horizontal strip of hot circles (0), a
 * block of best posts (1) and single posts (2). convert dispatches on getItemType and checks the
 * item's class before binding. Taps on circles and best posts open their pages directly. Post
 * child taps, player taps and vote taps go to listeners registered from outside. The flag and
 * listeners are read during binding or at click time, so a change to the flag shows only on rows
 * bound afterwards.
 */
package com.velvirex.android.ltty1.ui.community;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.circle.model.entity.CircleHotItemBean;
import com.velvirex.android.circle.ui.activity.UColActivity;
import com.velvirex.android.circle.ui.adapter.CircleHotAdapter;
import com.velvirex.android.common.data.bean.Vote;
import com.velvirex.android.common.data.bean.VoteItem;
import com.velvirex.android.common.utils.RecyclerViewLayoutManagerUtil;
import com.velvirex.android.common.widget.textview.ExpandableTextView;
import com.velvirex.android.common.widget.textview.StatusType;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.listener.OnFaceClickListener;
import com.velvirex.android.ltty1.ui.community.data.CommunityBestPostList;
import com.velvirex.android.ltty1.ui.community.data.CommunityHotCircle;
import com.velvirex.android.ltty1.ui.community.view.FriendRequestActivity;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.BestPostsItemView;
import com.velvirex.android.ltty1.widget.CommunityContentView;
import com.velvirex.android.ltty1.widget.OnVoteItemClickListener;
import com.velvirex.android.ltty1.widget.VoteLayout;

import java.util.List;

/**
 * 最热/关注
 */

public class CommunityHotAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Read in bindPost to show or hide the view with id wr on every post row.
     */
    private boolean showExtraView = false;

    /**
     * Both listeners are optional: each is checked for null when its click happens, so a click
     * with no listener does nothing.
     */
    private OnPlayItemChildClickListener playItemClickListener;
    private OnVoteItemClickListener<CommunityPost> voteItemClickListener;

    private final int headerItemType = 1;


    /**
     * The type keys must match the cases in convert, or a row gets a layout that its binding code
     * does not expect.
     */
    public CommunityHotAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.mc);
        addItemType(1, R.layout.ma);
        addItemType(2, R.layout.mh);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item, int position) {
        // A type with no case, or an item whose class does not fit its type, is not bound, and the
        // row keeps the views it had.
        switch (item.getItemType()) {
            case 0:
                if (!(item instanceof CommunityHotCircle)) return;
                bindHotCircles(holder , ((CommunityHotCircle) item).getHotCircleList());
                break;

            case 1:
                if (!(item instanceof CommunityBestPostList)) return;
                bindBestPosts(holder , (CommunityBestPostList) item);
                break;

            case 2:
                if (!(item instanceof CommunityPost)) return;
                bindPost(holder , (CommunityPost) item , position);
                break;
        }
    }

    /**
     * A new layout manager and CircleHotAdapter are made on every bind, so a recycled row always
     * shows the current list.
     */
    private void bindHotCircles(BaseViewHolder holder , List<CircleHotItemBean> hotCircleList) {
        RecyclerView recyclerView = holder.getView(R.id.rsh);

        RecyclerView.LayoutManager layoutManager = RecyclerViewLayoutManagerUtil.createSmoothHorizontalLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        CircleHotAdapter circleHotAdapter = new CircleHotAdapter(hotCircleList);
        recyclerView.setAdapter(circleHotAdapter);
        circleHotAdapter.setOnItemClickListener((adapter, view, position) -> onHotCircleClick(circleHotAdapter, adapter, view, position));


        View iv_left = holder.getView(R.id.sk);
        View iv_right = holder.getView(R.id.ss);
        // Clearing first stops listeners from earlier binds of this recycled row from piling up on
        // the same RecyclerView.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the arrows change only when scrolling
                // stops. The left arrow hides when the first visible child is position 0, and the
                // right arrow hides when the last visible child is the final item. For example,
                // with 8 circles and positions 5 to 7 visible, only the left arrow shows.
                if (newState == 0) {
                    int firstVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                    int lastVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

                    if (firstVisibleItemPosition == 0) {
                        iv_left.setVisibility(View.GONE);
                    } else {
                        iv_left.setVisibility(View.VISIBLE);
                    }

                    if (lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                        iv_right.setVisibility(View.GONE);
                    } else {
                        iv_right.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Position i indexes the inner adapter's own data, and that circle's id opens its page.
     */
    private void onHotCircleClick(CircleHotAdapter adapter, BaseQuickAdapter it, View view, int i) {
        CircleHotItemBean item = adapter.getData().get(i);
        UColActivity.start(mContext, item.id);
    }

    private void bindBestPosts(BaseViewHolder holder , CommunityBestPostList data) {
        final BestPostsItemView bestPostsItemView = holder.getView(R.id.rw1);
        bestPostsItemView.setData(data.getBestPosts());
        bestPostsItemView.setOnItemClickListener((t, i) -> onBestPostClick(t, i));

    }

    /**
     * A null post is ignored; the int id is turned into a string for startTopic.
     */
    private void onBestPostClick(CommunityBestPost communityBestPost, int i) {
        if (communityBestPost != null) {
            FriendRequestActivity.startTopic(mContext, communityBestPost.id + "");
        }
    }

    /**
     * Attaches a listener to each interactive part of a post row, then fills the row through
     * communityContentView.bindPost. Subclasses call this first and then adjust views. The
     * position is captured at bind time.
     */
    protected void bindPost(BaseViewHolder holder, final CommunityPost post, final int position) {
        CommunityContentView communityContentView = holder.getView(R.id.ept);
        final ExpandableTextView textView =  communityContentView.findViewById(R.id.ly);
        // Tapping expand or collapse opens the post's topic page, and the status type is ignored.
        textView.setOnExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener(){
            @Override
            public void onClick(StatusType statusType) {
                FriendRequestActivity.startTopic(mContext, post.id);
            }
        },false);

        communityContentView.setOnFaceClickListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(int selectedIndex) {
                // Does nothing when the post has no images; otherwise it opens the image browser
                // at the tapped index with a title cut from the content, the share URL and the
                // post id.
                List<String> imageLists = post.getPostImgLists();
                if(imageLists==null || imageLists.isEmpty()){
                    return;
                }
                NavigateToDetailUtil.toImageBrowser(mContext,
                        imageLists,
                        selectedIndex,
                        ShareTextUitl.truncateTitle(post.content),
                        post.webShareUrl,
                        post.content,
                        post.webShareUrl,
                        post.id,
                        "2");
            }
        });
        // These ids report through the base adapter's item-child click callback, which is set on
        // the adapter from outside.
        holder.addOnClickListener(R.id.pj, R.id.wz, R.id.wr, R.id.mq, R.id.mw, R.id.bn, R.id.mj, R.id.pz, R.id.my, R.id.mt);
        // The player container, preview view and vote view may be absent, so each is checked
        // before a listener is attached.
        if (communityContentView.getPlayerContainer() != null) {
            communityContentView.getPlayerContainer().setOnClickListener(new OnMultiClickListener() {

                @Override
                public void onMultiClick(View view) {
                    if (playItemClickListener != null) {
                        playItemClickListener.onItemChildClick(position);
                    }
                }
            });
        }
        communityContentView.bindPost(post);
        final BaseViewHolder finalHolder = holder;
        // Storing the holder on its item view lets code that has only the view find the holder.
        holder.itemView.setTag(finalHolder);

        if (communityContentView.getNewsPrepareView() != null) {
            communityContentView.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A simple-mode tap on the preview is passed on as a click on the whole row.
                    finalHolder.itemView.performClick();
                }
            });
        }
        if (communityContentView.getVoteView() != null) {
            communityContentView.getVoteView().setOnItemClickListener(new OnVoteItemClickListener<Vote>() {

                @Override
                public void onVoteItemClick(VoteLayout voteLayout, Vote vote, VoteItem voteItem) {
                    // Forwards the post instead of the Vote, so the listener knows which post the
                    // chosen item belongs to.
                    if (voteItemClickListener != null) {
                        voteItemClickListener.onVoteItemClick(voteLayout, post, voteItem);
                    }
                }
            });
        }
        // Set on every bind because a recycled row keeps the visibility from its last bind.
        holder.setVisible(R.id.wr , showExtraView);
    }


    public void setShowExtraView(boolean showExtraView) {
        this.showExtraView = showExtraView;
    }

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener playItemClickListener) {
        this.playItemClickListener = playItemClickListener;
    }

    public void setOnVoteItemClickListener(OnVoteItemClickListener<CommunityPost> voteItemClickListener) {
        this.voteItemClickListener = voteItemClickListener;
    }

    /**
     * Receives the adapter position captured when the row was bound, each time its player
     * container is tapped.
     */
    public interface OnPlayItemChildClickListener {
        void onItemChildClick(int position);
    }
}
