/*
 * Binds a user's community posts. convert wires the content view's click, image, vote and
 * child-click handling, then shows the review status for the logged-in user's own posts.
 * Subclasses may swap the layout through the three-argument constructor and override bindContent
 * or bindReviewStatus. Expand taps and simple-mode taps are funnelled into the row's item-click
 * handling, and vote taps reach the listener set through setOnVoteItemClickListener with the post
 * attached. setEditable only affects rows bound after it is called, since nothing here refreshes
 * rows.
 */
package com.velvirex.android.ltty1.ui.personal.adapter.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.data.bean.Vote;
import com.velvirex.android.common.data.bean.VoteItem;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.widget.textview.ExpandableTextView;
import com.velvirex.android.common.widget.textview.StatusType;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.listener.OnFaceClickListener;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.CommunityContentView;
import com.velvirex.android.ltty1.widget.OnVoteItemClickListener;
import com.velvirex.android.ltty1.widget.VoteLayout;

import java.util.List;

/**
 * 已发表
 */
public class PostReleaseAdapter extends BaseQuickAdapter<CommunityPost, BaseViewHolder> {
    private Context context;
    private OnVoteItemClickListener<CommunityPost> voteItemClickListener;
    /**
     * This flag only matters for other users' posts; own posts always hide the wr view.
     */
    private boolean editable = false; //是否展示编辑按钮

    /**
     * Any layout passed here must hold a CommunityContentView ept containing an ExpandableTextView
     * ly, plus a TextView rs3, because bindContentView and bindReviewStatus look these up
     * directly.
     */
    public PostReleaseAdapter(Context context, int layoutResId, @Nullable List<CommunityPost> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public PostReleaseAdapter(Context context, List<CommunityPost> data) {
        super(R.layout.mj, data);
        this.context = context;
    }

    /**
     * 绑定内容的数据，默认使用{@link CommunityContentView#bindPost(CommunityPost)}
     */
    protected void bindContent(CommunityContentView contentView, CommunityPost post) {
        if (contentView != null && post != null) {
            contentView.bindPost(post);
        }
    }

    /**
     * 绑定内容的视图点击事件
     */
    protected void bindContentView(final BaseViewHolder holder, final CommunityPost post, final int position) {
        final CommunityContentView communityContentView = holder.getView(R.id.ept);
        ((ExpandableTextView) communityContentView.findViewById(R.id.ly)).setOnExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {

            @Override
            public void onClick(StatusType statusType) {
                // An expand or collapse tap is reported as an item click, using the row view and
                // the position captured at bind time. Any exception the listener throws is caught
                // and printed.
                if (post != null) {
                    try {
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(PostReleaseAdapter.this, holder.itemView, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
        communityContentView.setOnFaceClickListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(int index) {
                // Opens the image viewer at the tapped index, reusing the post text and share URL;
                // posts with no images ignore the tap.
                List<String> postImgLists = post.getPostImgLists();
                if (postImgLists == null || postImgLists.isEmpty()) {
                    return;
                }
                NavigateToDetailUtil.toImageDetail(mContext, postImgLists,
                        index, ShareTextUitl.truncateTitle(post.getContent()), post.getWebShareUrl(), post.getContent(),
                        post.getWebShareUrl(), post.id, "2");
            }
        });
        communityContentView.getPlayerContainer();
        bindContent(communityContentView, post);

        // Lets code that only holds the row view get its holder back through getTag().
        holder.itemView.setTag(holder);

        if (communityContentView.getNewsPrepareView() != null) {
            communityContentView.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击转交给条目视图
                    holder.itemView.performClick();
                }
            });
        }
        if (communityContentView.getVoteView() != null) {
            // Re-emits vote taps with the owning post in place of the Vote; taps are dropped while
            // no listener is set.
            communityContentView.getVoteView().setOnItemClickListener(new OnVoteItemClickListener<Vote>() {
                @Override
                public void onVoteItemClick(VoteLayout view, Vote data, VoteItem item) {
                    if (voteItemClickListener != null) {
                        voteItemClickListener.onVoteItemClick(view, post, item);
                    }
                }
            });
        }

        if (isOwnPost(post.getUserId())) {
            holder.setVisible(R.id.wr, false);
        } else {
            holder.setVisible(R.id.wr, editable);
        }

        // Taps on these child views go to the adapter's OnItemChildClickListener, which can tell
        // them apart by view id.
        holder.addOnClickListener(R.id.pj, R.id.wz, R.id.wn, R.id.wr, R.id.pz, R.id.my, R.id.mv, R.id.mj);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item, int position) {
        bindContentView(helper, item, position);
        bindReviewStatus(helper, item, position);
    }

    /**
     * 是否是自己的帖子
     */
    protected boolean isOwnPost(String userId) {
        // Compares the logged-in uid as a decimal string, so uid 1024 matches "1024" but not
        // "01024". An empty userId or a uid of 0 gives false.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        long uId = LoginManager.getUid2();
        if (uId == 0) {
            return false;
        }
        return String.valueOf(uId).equals(userId);
    }

    protected void bindReviewStatus(BaseViewHolder helper, CommunityPost item, int position) {
        TextView tvReviewStatus = helper.getView(R.id.rs3);
        // VISIBLE is set explicitly because a recycled row may have been hidden earlier. An
        // unknown or null status hides the view, as do other users' posts.
        if (isOwnPost(item.getUserId())) {
            tvReviewStatus.setVisibility(View.VISIBLE);
            String reviewStatus = item.getReviewStatus();
            if ("0".equals(reviewStatus)) {
                //待审核
                tvReviewStatus.setBackgroundResource(R.drawable.eje);
            } else if ("2".equals(reviewStatus)) {
                //审核未通过
                tvReviewStatus.setBackgroundResource(R.drawable.eja);
            } else if ("1".equals(reviewStatus)) {
                //审核已通过
                tvReviewStatus.setBackgroundResource(R.drawable.ej7);
            } else {
                tvReviewStatus.setVisibility(View.GONE);
            }
        } else {
            tvReviewStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示编辑按钮
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnVoteItemClickListener(OnVoteItemClickListener<CommunityPost> voteItemListener) {
        this.voteItemClickListener = voteItemListener;
    }
}
