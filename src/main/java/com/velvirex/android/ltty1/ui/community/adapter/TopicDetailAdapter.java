/*
 * Binds a topic detail list into a RecyclerView through BaseMultiItemQuickAdapter: one topic
 * header, post rows and a comment-section header. convert dispatches on item type: type 0 goes to
 * the header binder, types 1 to 3 share one post layout, and type 4 binds the comment header.
 * Header and posts both pick a media variant from TopicDetailVM.detectPostType, inflating a video
 * or single-image layout, or a nine-grid, into a placeholder container the first time a holder
 * needs it. The adapter keeps the comment expand flag and the last bound video player, which the
 * host drives through pauseVideo, resumeVideo and releaseVideo.
 */
package com.velvirex.android.ltty1.ui.community.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsGestureView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videocontroller.component.news.TopicDetailVideoTitleView;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.data.bean.Vote;
import com.velvirex.android.common.data.bean.VoteItem;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.manager.levitation.suspension.SuspensionWindow;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.webview.HtmlParseData;
import com.velvirex.android.common.widget.FollowLayout1;
import com.velvirex.android.common.widget.multiview.ImageInfo;
import com.velvirex.android.common.widget.multiview.NineGridView;
import com.velvirex.android.common.widget.multiview.NineGridViewClickAdapter;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommentRootBean;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.listener.OnFaceClickListener;
import com.velvirex.android.ltty1.ui.community.presenter.TopicDetailVM;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.widget.CircleTag;
import com.velvirex.android.ltty1.widget.OnVoteItemClickListener;
import com.velvirex.android.ltty1.widget.TimerTextView;
import com.velvirex.android.ltty1.widget.VoteLayout;
import com.velvirex.android.ltty1.widget.listener.OnElementClickListener2;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Holds the most recently bound player; it is assigned only when the header item (type 0) gets
     * video media, so the pause, resume and release methods act on that one view.
     */
    DKVideoView videoView;
    private boolean ownerMode;
    /**
     * Starts true; bindCommentHeader turns it into the comment item's args (expanded gives 0,
     * collapsed gives 1).
     */
    private boolean expanded = true;
    private OnVoteItemClickListener<CommunityPost> voteItemClickListener;
    private OnElementClickListener2<CommunityPost> elementClickListener;

    /**
     * Each addItemType call maps a view type to its layout; types 1, 2 and 3 deliberately share
     * one post layout and differ only in the data they carry.
     */
    public TopicDetailAdapter(List<MultiItemEntity> data, boolean ownerMode) {
        super(data);
        this.ownerMode = ownerMode;
        // 话题详情 Header
        addItemType(0, R.layout.wa);
        // 帖子条目
        addItemType(1, R.layout.m5);
        addItemType(2, R.layout.m5);
        addItemType(3, R.layout.m5);
        // 评论头部（"全部评论" + 展开/折叠）
        addItemType(4, R.layout.p1);
    }

    /**
     * Called by the base adapter for every bind, including for recycled holders, so every binder
     * below must reset any visibility it may have changed earlier.
     */
    @Override protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        if (item == null) return;
        switch (item.getItemType()) {
            case 0:
                bindTopicItem(helper, item);
                break;
            case 1:
            case 2:
            case 3:
                bindPostItem(helper, item, position);
                break;
            case 4:
                // The cast assumes type 4 items are always CommentRootBean; any other class with
                // that type would throw here.
                bindCommentHeader(helper, (CommentRootBean) item, position);
                break;
        }
    }

    // 话题详情顶部
    private void bindTopicItem(BaseViewHolder holder, MultiItemEntity item) {
        // Header items that are not CommunityPost are skipped, leaving whatever the recycled view
        // last showed.
        if (!(item instanceof CommunityPost)) return;
        CommunityPost entity = (CommunityPost) item;

        // 获取 header 的各个 view
        View headerView = holder.itemView;
        ImageView head = headerView.findViewById(R.id.rm8);
        TextView nickname = headerView.findViewById(R.id.eoe);
        TextView datetime = headerView.findViewById(R.id.s);
        FollowLayout1 follow = headerView.findViewById(R.id.zy);
        ImageView status = headerView.findViewById(R.id.rok);
        TextView title = headerView.findViewById(R.id.rmx);
        TextView age_vr_number = headerView.findViewById(R.id.rm5);
        CircleTag circleTag = headerView.findViewById(R.id.mt);

        // Registered ids are routed by the base adapter to its OnItemChildClickListener, so the
        // host handles avatar, nickname, follow and circle-tag taps there.
        holder.addOnClickListener(head.getId(),
                nickname.getId(),
                follow.getId(),
                R.id.mt);

        ImgLoadUtil.loadImageWithDefault(mContext, entity.getHeadImgUrl(), head);
        if (!TextUtils.isEmpty(entity.getCircleName())) {
            circleTag.setData(entity.getCircleName(), entity.getCircleIcon());
            circleTag.setVisibility(View.VISIBLE);
        } else {
            circleTag.setVisibility(View.GONE);
        }
        nickname.setText(entity.getNickname());
        datetime.setText(entity.getPostDate());
        title.setText(entity.getContent());
        // Concatenating with an empty string turns the numeric view count into text, so setText
        // does not treat it as a string resource id.
        age_vr_number.setText(entity.getPageViews() + "");

        title.setVisibility(TextUtils.isEmpty(entity.getContent()) ? View.GONE : View.VISIBLE);
        follow.setSelected(entity.isAttention());

        // The header uses R.layout.wh for media, while post rows pass R.layout.m8 for the same
        // case.
        int contentType = TopicDetailVM.detectPostType(entity);
        switch (contentType) {
            case 2: {
                bindMedia(holder, entity, R.layout.wh);
                break;
            }
            case 1:
                bindImageGrid(holder, entity, R.layout.n5);
                break;
            default: {
                holder.getView(R.id.rqd).setVisibility(View.GONE);
                break;
            }
        }

        // In owner mode the follow button is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (ownerMode) {
            follow.setVisibility(View.INVISIBLE);
            // The user id is turned into a string for comparison with the logged-in uid; see
            // isOwnPost.
            if (isOwnPost("" + entity.getUserId())) {
                status.setImageResource(R.drawable.ej7);
                status.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }
        } else {
            follow.setVisibility(View.VISIBLE);
            if (isOwnPost("" + entity.getUserId())) {
                follow.setVisibility(View.GONE);
                // For the viewer's own post, the status icon is chosen from the status string:
                // "0", "1" and "2" each map to a drawable, and any other value leaves the icon's
                // visibility unchanged.
                String statusText = entity.status;
                if ("0".equals(statusText)) {
                    status.setImageResource(R.drawable.eje);
                    status.setVisibility(View.VISIBLE);
                } else if ("1".equals(statusText)) {
                    status.setImageResource(R.drawable.ej7);
                    status.setVisibility(View.VISIBLE);
                } else if ("2".equals(statusText)) {
                    status.setImageResource(R.drawable.eja);
                    status.setVisibility(View.VISIBLE);
                }
            } else {
                follow.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
            }
        }

        // 投票
        VoteLayout voteLayout = headerView.findViewById(R.id.mo);
        Vote vote = entity.getVote();
        if (vote != null) {
            voteLayout.setVisibility(View.VISIBLE);
            voteLayout.setVote(vote);
            // Wraps the layout's Vote callback so the host receives the whole post entity together
            // with the tapped VoteItem.
            voteLayout.setOnItemClickListener(new OnVoteItemClickListener<Vote>() {
                @Override public void onVoteItemClick(VoteLayout parent, Vote item, VoteItem voteItem) {
                    if (voteItemClickListener != null) {
                        voteItemClickListener.onVoteItemClick(voteLayout, entity, voteItem);
                    }
                }
            });
        } else {
            voteLayout.setVisibility(View.GONE);
        }
    }

    // 帖子条目
    private void bindPostItem(BaseViewHolder holder, MultiItemEntity item, int position) {
        // Post rows only handle CommunityPost; other item classes with types 1 to 3 are skipped.
        if (!(item instanceof CommunityPost)) return;
        CommunityPost entity = (CommunityPost) item;

        // 头像
        ImgLoadUtil.loadImageWithDefault(mContext, entity.getHeadImgUrl(),
                (ImageView) holder.getView(R.id.rqu));
        holder.setText(R.id.rq7, entity.getNickname());

        TimerTextView tv = (TimerTextView) holder.getView(R.id.rqe);
        tv.setText(entity.getPostDate());

        // 点赞
        ImageView likeIcon = holder.getView(R.id.rqy);
        likeIcon.setImageResource(R.drawable.k6);
        likeIcon.setSelected(entity.isLike());
        TextView likeCount = holder.getView(R.id.rqi);
        // A count of zero or less shows an empty label instead of "0".
        likeCount.setText(entity.getLikeCount() > 0 ? CommondUtil.formatCountPlain(entity.getLikeCount(), mContext) : "");
        likeCount.setSelected(entity.isLike());
        // Stores the count view as the icon's tag, so code that holds only the icon can reach and
        // update the count as well.
        likeIcon.setTag(likeCount);

        // 正文为空时隐藏
        String content = CommondUtil.nullToEmpty(entity.getContent());
        boolean hasContent = content.length() > 0;
        if (hasContent) holder.setText(R.id.rqf, content);
        // setGone with true shows the view and with false hides it, so an empty or null body
        // collapses the text view.
        holder.setGone(R.id.rqf, hasContent);

        boolean hasComment = entity.getSonNum() > 0;
        // With, for example, sonNum 12 the label reads string dw, then the formatted count, then
        // string dl; with zero only dl is shown.
        if (hasComment) {
            holder.setText(R.id.rqb, AppUtils.getString(R.string.dw) + CommondUtil.formatCountWithSuffix(entity.getSonNum(), holder.itemView.getContext()) + AppUtils.getString(R.string.dl));
        } else {
            holder.setText(R.id.rqb, AppUtils.getString(R.string.dl));
        }

        // The button with id rwc is hidden on the current user's own posts.
        holder.getView(R.id.rwc).setVisibility(NavigateToDetailUtil.isCurrentUser(entity.getUserId()) ? View.GONE : View.VISIBLE);

        // 注册点击事件
        holder.addOnClickListener(R.id.rqy, R.id.rqj, R.id.rqu, R.id.rq7, R.id.rwc);

        // 根据帖子类型动态添加媒体内容到占位容器
        int type = TopicDetailVM.detectPostType(entity);
        switch (type) {
            case 2:
                // Post items have types 1 to 3, never 0, so inside bindMedia they always take the
                // single-image branch rather than the video one.
                bindMedia(holder, entity, R.layout.m8);
                break;
            case 1:
                bindImageGrid(holder, entity, R.layout.n5);
                break;
            default:
                // 无媒体时隐藏媒体区域
                holder.getView(R.id.rqd).setVisibility(View.GONE);
                break;
        }

        View line = holder.getView(R.id.rqp);
        View tLine = holder.getView(R.id.rwz);
        // Only the last adapter position swaps dividers: with 6 items, position 5 hides line and
        // shows tLine.
        if (getItemCount() - 1 == position) {
            line.setVisibility(View.GONE);
            tLine.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
            tLine.setVisibility(View.GONE);
        }
    }

    // 绑定视频或单图媒体
    private void bindMedia(BaseViewHolder holder, CommunityPost entity, int layoutId) {
        holder.getView(R.id.rqd).setVisibility(View.VISIBLE);

        // Only the header item (type 0) gets a video player; every other item shows one image.
        if (entity.getItemType() == 0) {
            videoView = holder.getView(R.id.er1);
            if (videoView == null) {
                LayoutInflater.from(holder.itemView.getContext()).inflate(layoutId, (ViewGroup) holder.getView(R.id.rqd), true);
                videoView = holder.getView(R.id.er1);
                // The controller and its components are built once per inflated player; after
                // that, rebinding only calls bindVideo.
                NewsVideoController controller = new NewsVideoController(mContext);
                CompleteView completeView = new CompleteView(mContext);
                NewsErrorView errorView = new NewsErrorView(mContext);
                NewsPrepareView prepareView = new NewsPrepareView(mContext);
                prepareView.setClickStart();
                NewsVodControlView vodControlView = new NewsVodControlView(mContext);
                vodControlView.setmMuteButtonVisible(true);
                NewsTitleView titleView = new TopicDetailVideoTitleView(mContext);
                titleView.setTitle("");
                controller.addControlComponent(completeView);
                controller.addControlComponent(errorView);
                controller.addControlComponent(prepareView);
                controller.addControlComponent(titleView);
                controller.addControlComponent(vodControlView);
                controller.addControlComponent(new NewsGestureView(mContext));
                controller.setAdaptCutout(true);
                controller.setCanChangePosition(true);
                videoView.setVideoController(controller);
                videoView.setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
                    @Override public void onPlayStateChanged(int playState) {}
                    @Override public void onPlayerStateChanged(int playerState) {
                        if (mContext != null) {
                            // Player state 11 hides the floating suspension window and any other
                            // state shows it again, each only if SuspensionWindow permits.
                            if (11 == playerState) {
                                SuspensionWindow.getInstance().hideIfPermitted(mContext);
                            } else {
                                SuspensionWindow.getInstance().showIfPermitted(mContext);
                            }
                        }
                    }
                });
            }
            bindVideo(entity, videoView);
        } else {
            ImageView imageView = holder.getView(R.id.rq4);
            if (imageView == null) {
                LayoutInflater.from(holder.itemView.getContext()).inflate(layoutId, (ViewGroup) holder.getView(R.id.rqd), true);
                imageView = holder.getView(R.id.rq4);
            }
            ImgLoadUtil.loadImageWithAltPlaceholder(holder.itemView.getContext(), entity.getImgUrl(), imageView);
            // Registers the image for child clicks so the host's OnItemChildClickListener receives
            // taps on it.
            holder.addOnClickListener(imageView.getId());
        }
    }

    // 绑定九宫格图片
    private void bindImageGrid(BaseViewHolder holder, CommunityPost entity, int layoutId) {
        holder.getView(R.id.rqd).setVisibility(View.VISIBLE);
        NineGridView gridView = holder.getView(R.id.r9i);
        if (gridView == null) {
            LayoutInflater.from(holder.itemView.getContext()).inflate(layoutId, (ViewGroup) holder.getView(R.id.rqd), true);
            gridView = holder.getView(R.id.r9i);
        }
        // Each URL is used as both the big and the thumbnail image; a null or empty list gives an
        // empty grid.
        List<String> imgs = entity.getPostImgLists();
        List<ImageInfo> info = new ArrayList<>();
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                ImageInfo e = new ImageInfo();
                e.setBigImageUrl(imgs.get(i));
                e.setThumbnailUrl(imgs.get(i));
                info.add(e);
            }
        }

        // The nine-image limit is set only for the header grid; post grids keep the NineGridView's
        // own setting.
        if (entity.getItemType() == 0) {
            gridView.setMaxSize(9);
        }

        final List<String> finalImgs = imgs;
        final List<ImageInfo> finalInfo = info;
        final CommunityPost postRef = entity;
        NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, info);
        adapter.setListener(new OnFaceClickListener() {
            // Reports the tapped thumbnail URL, its index and the original URL list, which may be
            // null, to the element listener.
            @Override public void onFaceClick(int position) {
                if (elementClickListener != null) {
                    elementClickListener.onElementClick(postRef, finalInfo.get(position).getThumbnailUrl(), HtmlParseData.TYPE_IMAGE, position, finalImgs);
                }
            }
        });
        gridView.setAdapter(adapter);
    }

    // 绑定视频播放器
    private void bindVideo(CommunityPost entity, DKVideoView videoView) {
        videoView.setVisibility(View.VISIBLE);
        // A cover image is loaded into the controller's image view and a blurred copy into the
        // player background; any exception is printed and swallowed, so the video URL below is
        // still set.
        if (!TextUtils.isEmpty(entity.getImgUrl())) {
            if (videoView.getVideoController() == null) return;
            try {
                ImageView controlImagw = videoView.getVideoController().findViewById(R.id.o8);
                ImgLoadUtil.loadImage(mContext, entity.getImgUrl(), controlImagw);
                ImageView videoBgView = videoView.getVideoBgView();
                if (videoBgView != null) {
                    ImgLoadUtil.loadBlurredBackground(mContext, entity.getImgUrl(), videoBgView);
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
        if (!TextUtils.isEmpty(entity.getVideoUrl())) {
            videoView.setUrl(entity.getVideoUrl());
            // Playback starts automatically only on Wi-Fi; otherwise the URL is set and the player
            // waits for the user.
            if (NetWorkUtils.isWifiConnected()) {
                videoView.start();
            }
        }
    }

    /**
     * Returns false for an empty id or when getUid2 returns 0; otherwise it compares text, so uid
     * 42 matches "42".
     */
    private boolean isOwnPost(String userId) {
        if (TextUtils.isEmpty(userId)) return false;
        long uid = LoginManager.getUid2();
        if (uid == 0) return false;
        return String.valueOf(uid).equals(userId);
    }

    /**
     * Flips the shared expand flag, updates the toggle's selected state and forwards the tap to
     * the child click listener with the clicked view and the bound position.
     */
    private void onToggleClick(TextView text, int position, View itemView) {
        expanded = !expanded;
        text.setSelected(expanded);
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(this, itemView, position);
        }
    }

    // 评论头部
    private void bindCommentHeader(BaseViewHolder holder, CommentRootBean entity, int position) {
        // The "全部评论" label is written only when the count is positive; a zero count leaves the
        // text already in the view.
        if (entity.getCommentCount() > 0) {
            TextView comment = holder.getView(R.id.r2r);
            comment.setText("全部评论 " + CommondUtil.formatCount(entity.getCommentCount(), mContext));
        }
        // Writes the current expand state into the item on every bind, so the item's args match
        // the adapter flag.
        entity.setArgs(expanded ? 0 : 1);
        final TextView textView = holder.getView(R.id.rw9);
        textView.setSelected(expanded);
        // The lambda captures the position from this bind, so the forwarded position is the one
        // the header had when it was last bound.
        textView.setOnClickListener(v -> onToggleClick(textView, position, v));
    }

    /**
     * Forwards image taps to the element listener with the tapped item cast to a String, its index
     * and the adapter's data.
     */
    private class OnImageItemClickListener implements OnItemClickListener {
        private CommunityPost post;
        @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            if (elementClickListener != null) {
                elementClickListener.onElementClick(post, (String) baseQuickAdapter.getItem(i), HtmlParseData.TYPE_IMAGE, i, baseQuickAdapter.getData());
            }
        }
    }

    public boolean isExpanded() { return expanded; }
    public void pauseVideo() { if (videoView != null) videoView.pause(); }
    public void releaseVideo() { if (videoView != null) videoView.release(); }
    public void resumeVideo() { if (videoView != null) videoView.resume(); }

    public void setOnVoteItemClickListener(OnVoteItemClickListener<CommunityPost> listener) { this.voteItemClickListener = listener; }
    /**
     * Sets only the flag; the header shows the new state the next time it is bound.
     */
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
    public void setOnElementClickListener(OnElementClickListener2<CommunityPost> listener) { this.elementClickListener = listener; }

    /**
     * Marks the like icon and the like count in the RecyclerView's first child view as selected,
     * skipping either view when it is not found.
     */
    public void highlightFirstItem() {
        if (getRecyclerView() != null) {
            View view = getRecyclerView().getChildAt(0);
            if (view.findViewById(R.id.rqy) != null) view.findViewById(R.id.rqy).setSelected(true);
            if (view.findViewById(R.id.rqi) != null) view.findViewById(R.id.rqi).setSelected(true);
        }
    }

    /**
     * Updates the favorite flag on data item 0; if the list is empty or item 0 is not a
     * CommunityPost, the exception is printed and nothing changes.
     */
    public void setFirstFavorite(boolean favorites) {
        try {
            CommunityPost entity = (CommunityPost) getData().get(0);
            entity.setFavorites(favorites);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
