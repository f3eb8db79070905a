/*
 * Binds a mixed detail-page list into one RecyclerView: rows of item type 0, 1, 2, 5 and 6 each
 * get their own layout, and convert casts each item to its bean class and sends it to the matching
 * bind method. Comment rows (type 1) show avatar, nickname, time, like state and count, reply
 * count, and then a video cover, an image grid or nothing, as chosen by getContentType. The
 * adapter keeps state shared across binds: the selected comment, the header selector's sort state,
 * the article highlight position, and the ProgressBar taken from the last bound header row. The
 * partial updates updateSonNum and updateLikeState first change the bean, then patch the visible
 * row found by getViewByPosition. They add the header count to the data position, so callers pass
 * data indexes.
 */
package com.velvirex.android.ltty1.ui.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.webview.HtmlParseData;
import com.velvirex.android.common.webview.OnElementClickListener;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.ArticleBean;
import com.velvirex.android.ltty1.data.CommentRootBean;
import com.velvirex.android.ltty1.data.CommitBean;
import com.velvirex.android.ltty1.data.RootBean;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.widget.FlowTagLayout;
import com.velvirex.android.ltty1.widget.TimerTextView;

import java.util.ArrayList;
import java.util.List;

public class NewsVideoDetailQuickAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private boolean bottomMarginFlag = false;
    private OnElementClickListener elementClickListener;
    private OnShareOrLikeClickListener shareOrLikeClickListener;
    private FlowTagLayout.OnTagClickListener tagClickListener;
    /**
     * True maps to header args 0 and selector index 1, false to args 1 and index 0. A header click
     * flips it, and every later header bind reads it.
     */
    private boolean selectionState = true;
    /**
     * Assigned only when a header row with its selector shown is bound. Until then showProgress
     * and hideProgress do nothing and isProgressVisible returns false.
     */
    private ProgressBar progressBar;
    /**
     * 0 leaves every article separator shown. Any positive value hides the separator of the
     * article row just before that position.
     */
    private int highlightPosition = 0;
    /**
     * Compared by reference in bindCommentItem, so only this exact bean instance is drawn as
     * selected.
     */
    private CommitBean selectedComment;
    private Context context;
    /**
     * One listener shared by every image-grid adapter that bindCommentImages creates. Taps go to
     * dispatchElementClick with that grid's own adapter and position.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener =
            (adapter, view, position) -> dispatchElementClick(adapter, view, position);

    /**
     * Registers the layout for each of the five item types that convert handles; each item's
     * getItemType must return one of them.
     */
    public NewsVideoDetailQuickAdapter(List data, Context context) {
        super(data);
        this.context = context;
        addItemType(2, R.layout.mb);
        addItemType(0, R.layout.ws);
        addItemType(6, R.layout.pr);
        addItemType(1, R.layout.m5);
        addItemType(5, R.layout.mk);
    }

    /**
     * Comment media share container rqd with bindVideo. Every child except the image RecyclerView
     * is removed first, so a recycled holder that last showed a video drops it. The grid layout is
     * inflated only when missing, then given a new CommentImgQuickAdapter with this comment's one
     * to three URLs.
     */
    private void bindCommentImages(BaseViewHolder helper, final CommitBean item) {
        ViewGroup container = helper.getView(R.id.rqd);
        container.setVisibility(View.VISIBLE);
        if (container.getChildCount() > 0) {
            // Walks backwards so that removing a child does not shift the indexes of children
            // still to be checked.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                View child = container.getChildAt(i);
                if (child.getId() != R.id.rqq) {
                    container.removeView(child);
                }
            }
        }
        if (container.findViewById(R.id.rqq) == null) {
            // Inflates with attachToRoot true, so the grid layout is added straight into the
            // container and findViewById below can find rqq.
            LayoutInflater.from(context).inflate(R.layout.ml, (ViewGroup) helper.getView(R.id.rqd), true);
        }
        RecyclerView recyclerView = container.findViewById(R.id.rqq);
        CommentImgQuickAdapter imgAdapter = new CommentImgQuickAdapter(null);
        recyclerView.setAdapter(imgAdapter);
        imgAdapter.setImages(recyclerView, getImageUrls(item));
        imgAdapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Mirrors bindCommentImages for video. It keeps only the rql child, inflates layout m3 when
     * that child is missing, loads the cover and wires the tap to open the video.
     */
    private void bindVideo(BaseViewHolder helper, final CommitBean item) {
        ViewGroup container = helper.getView(R.id.rqd);
        container.setVisibility(View.VISIBLE);
        if (container.getChildCount() > 0) {
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                View child = container.getChildAt(i);
                if (child.getId() != R.id.rql) {
                    container.removeView(child);
                }
            }
        }
        if (container.findViewById(R.id.rql) == null) {
            LayoutInflater.from(context).inflate(R.layout.m3, (ViewGroup) helper.getView(R.id.rqd), true);
        }
        ImageView cover = container.findViewById(R.id.rqg);
        if (!TextUtils.isEmpty(item.getVideoCoverUrl())) {
            ImgLoadUtil.loadImage(context, item.getVideoCoverUrl(), cover);
        }
        if (cover != null) {
            // The listener is set again on each bind, so a recycled cover opens the video of the
            // comment bound now. A tap does nothing when that comment has no video URL.
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getVideoUrl())) {
                        NavigateToDetailUtil.openVideo(context, item.getVideoUrl(), "");
                    }
                }
            });
        }
    }

    private void bindVideoArticle(BaseViewHolder helper, ArticleBean item, int position) {
    }

    /**
     * True when at least one of the three image slots holds a non-empty URL.
     */
    private boolean hasImages(CommitBean item) {
        return !TextUtils.isEmpty(item.getImgUrl1()) || !TextUtils.isEmpty(item.getImgUrl2()) || !TextUtils.isEmpty(item.getImgUrl3());
    }

    /**
     * The grid adapter's items are URL strings. The tapped URL, its index and the grid's whole URL
     * list go to the element listener as an image element, and nothing happens when no listener is
     * set.
     */
    private void dispatchElementClick(BaseQuickAdapter adapter, View view, int postion) {
        if (elementClickListener != null) {
            String url = (String) adapter.getItem(postion);
            elementClickListener.onElementClick(url, HtmlParseData.TYPE_IMAGE, postion, adapter.getData());
        }
    }

    private void bindCommentItem(final BaseViewHolder helper, final CommitBean item, int position) {
        // selectComment triggers a full rebind, so the previously selected row is cleared here as
        // well.
        helper.itemView.setSelected(item == selectedComment);
        ImgLoadUtil.loadImageWithDefault(mContext, item.getHeadImgUrl(), (ImageView) helper.getView(R.id.rqu));
        helper.setText(R.id.rq7, item.getNickName());
        ((TimerTextView) helper.getView(R.id.rqe)).setDefiniteTime(item.getCreatedTime());
        helper.setImageResource(R.id.rqy, item.isLike() ? R.drawable.e9p : R.drawable.e9t);
        TextView likeCountTv = helper.getView(R.id.rqi);
        int likeCount = item.getLikeCount();
        // Zero or negative counts show empty text rather than "0", and the text is marked selected
        // when liked.
        likeCountTv.setText(likeCount > 0 ? CommondUtil.formatCountPlain(likeCount, context) : "");
        likeCountTv.setSelected(item.isLike());

        String content = CommondUtil.nullToEmpty(item.getContent());
        boolean hasContent = content.length() > 0;
        if (hasContent) {
            helper.setText(R.id.rqf, content);
        }
        // setGone with true makes the view visible, so the content view is hidden only when the
        // content is null or empty.
        helper.setGone(R.id.rqf, hasContent);

        // The reply summary is string dw, then the formatted count, then string dl. The whole
        // reply area rqj is hidden when the count is 0 or less.
        boolean hasSon = item.getSonNum() > 0;
        if (hasSon) {
            helper.setText(R.id.rqb, AppUtils.getString(R.string.dw)
                    + CommondUtil.formatCountWithSuffix(item.getSonNum(), context)
                    + AppUtils.getString(R.string.dl));
        }
        helper.setGone(R.id.rqj, hasSon);

        // Hidden for the signed-in user's own comments, shown for everyone else's.
        helper.getView(R.id.rwc).setVisibility(NavigateToDetailUtil.isCurrentUser(item.getUserId()) ? View.GONE : View.VISIBLE);
        // These child clicks reach the child-click listener; getClickType turns each view id into
        // an action code.
        helper.addOnClickListener(R.id.rqy, R.id.rqj, R.id.rqu, R.id.rq7, R.id.rwc);

        // Video takes priority over images. A comment with a video URL and imgUrl1 is bound as
        // video, and one with neither hides container rqd.
        int type = getContentType(item);
        if (type == 2) {
            bindVideo(helper, item);
        } else if (type == 1) {
            bindCommentImages(helper, item);
        } else {
            helper.getView(R.id.rqd).setVisibility(View.GONE);
        }

        View divider = helper.getView(R.id.rqp);
        View divider2 = helper.getView(R.id.rwz);
        // Only the row at position itemCount minus 2, minus the header and footer counts, swaps
        // divider for divider2. For example, with 10 items, 1 header and no footers, only position
        // 7 shows divider2.
        if (position == getItemCount() - 2 - getHeaderLayoutCount() - getFooterLayoutCount()) {
            divider.setVisibility(View.GONE);
            divider2.setVisibility(View.VISIBLE);
        } else {
            divider2.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the comment-list header. When its selector is hidden, it returns before setting the
     * count text, capturing the ProgressBar or wiring the selector.
     */
    private void bindCommentHeader(BaseViewHolder helper, final CommentRootBean root, final int position) {
        final Selector selector = helper.getView(R.id.r21);
        selector.setVisibility(root.isSelectionShow() ? View.VISIBLE : View.GONE);
        if (!root.isSelectionShow()) {
            return;
        }

        // The count text is set only for a positive comment count; it is string c7 followed by the
        // formatted number.
        if (root.getCommentCount() > 0) {
            TextView sumTv = helper.getView(R.id.r2r);
            sumTv.setText(AppUtils.getString(R.string.c7) + CommondUtil.formatCount(root.getCommentCount(), context));
        }

        progressBar = helper.getView(R.id.dr);
        // Brings the header bean back in line with the adapter's selectionState. Setting the index
        // through setSelectItemNoAction after reset updates the selector without firing its click
        // listener.
        root.setArgs(selectionState ? 0 : 1);
        selector.reset();
        selector.setSelectItemNoAction(selectionState ? 1 : 0);

        selector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Flips args and selectionState together so they stay consistent for the next
                // bind. The click is then reported as a child click on the selector view, which
                // getClickType maps to 5.
                root.setArgs(root.getArgs() == 0 ? 1 : 0);
                setSelectionState(root.getArgs() == 0);
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(NewsVideoDetailQuickAdapter.this, selector, position);
                }
            }
        });
    }

    /**
     * Args 0 shows only rqt, args 1 shows only rqo, and any other value hides both.
     */
    private void bindSortState(BaseViewHolder helper, RootBean entity, int position) {
        TextView hotView = helper.getView(R.id.rqo);
        TextView lowView = helper.getView(R.id.rqt);
        if (entity.getArgs() == 0) {
            hotView.setVisibility(View.GONE);
            lowView.setVisibility(View.VISIBLE);
        } else if (entity.getArgs() == 1) {
            hotView.setVisibility(View.VISIBLE);
            lowView.setVisibility(View.GONE);
        } else {
            hotView.setVisibility(View.GONE);
            lowView.setVisibility(View.GONE);
        }
    }

    private void bindArticle(BaseViewHolder helper, ArticleBean item, int position) {
        TextView titleView = helper.getView(R.id.rmz);
        titleView.setText(item.getTitle());
        ImageView coverView = helper.getView(R.id.rmn);
        ImgLoadUtil.loadThemeImage(mContext, item.getImgUrl(), coverView);
        // rmr is shown only when the media type is above 0.
        helper.getView(R.id.rmr).setVisibility(item.getMediaType() > 0 ? View.VISIBLE : View.GONE);
        View sep = helper.getView(R.id.rpp);
        // Example: with highlightPosition 3, only the article at position 2 hides its separator.
        if (highlightPosition > 0 && position == highlightPosition - 1) {
            sep.setVisibility(View.GONE);
        } else {
            sep.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 长按选中的评论，它的行显示为选中状态
     */
    public void selectComment(CommitBean comment) {
        this.selectedComment = comment;
        notifyDataSetChanged();
    }

    /**
     * 评论详情页回复过这条评论：回复数至少为 1
     */
    public void updateHasReply(int position, Boolean hasReply) {
        MultiItemEntity item = getItem(position);
        if (hasReply != null && hasReply && item instanceof CommitBean && ((CommitBean) item).getSonNum() <= 0) {
            updateSonNum(position, 1);
        }
    }

    /**
     * Stored only; it takes effect on the next article bind, as there is no rebind here.
     */
    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isProgressVisible() {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the bean's reply count, then patches the on-screen row at the data position plus the
     * header count. An off-screen row has no view, so only the bean changes and the next bind
     * shows it. The text here starts with a literal prefix instead of string dw.
     */
    public void updateSonNum(int position, int sonNum) {
        MultiItemEntity item = getItem(position);
        if (item != null && item instanceof CommitBean) {
            ((CommitBean) item).setSonNum(sonNum);
        }
        View groupView = getViewByPosition(position + getHeaderLayoutCount(), R.id.rqj);
        if (groupView != null) {
            boolean hasSon = sonNum > 0;
            if (hasSon) {
                TextView tv = groupView.findViewById(R.id.rqb);
                tv.setText("共" + CommondUtil.formatCountWithSuffix(sonNum, context) + AppUtils.getString(R.string.dl));
            }
            groupView.setVisibility(hasSon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles only the change from not liked to liked: it sets the flag, adds one to the count and
     * refreshes the icon and count text. Calls for an unlike, or for a comment already liked,
     * change nothing. Any exception, such as one from the icon view being null for an off-screen
     * row, is caught and printed after the bean has already changed.
     */
    public void updateLikeState(int position, boolean isLike) {
        try {
            MultiItemEntity entity = getItem(position);
            if (entity != null && entity instanceof CommitBean) {
                if (isLike && !((CommitBean) entity).isLike()) {
                    ((CommitBean) entity).setLike(isLike);
                    int likeCount = ((CommitBean) entity).getLikeCount();
                    ((CommitBean) entity).setLikeCount(likeCount + 1);
                    ImageView likeIv = (ImageView) getViewByPosition(getHeaderLayoutCount() + position, R.id.rqy);
                    TextView likeCountTv = (TextView) getViewByPosition(position + getHeaderLayoutCount(), R.id.rqi);
                    likeIv.setImageResource(isLike ? R.drawable.e9p : R.drawable.e9t);
                    if (likeCountTv != null) {
                        int count = ((CommitBean) entity).getLikeCount();
                        likeCountTv.setText(count > 0 ? CommondUtil.formatCountPlain(count, context) : "");
                        likeCountTv.setSelected(isLike);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws like icon and count on a given holder from the bean's current values, and plays the
     * like animation on the icon when the comment is liked.
     */
    public void bindLikeState(CommitBean item, BaseViewHolder viewHolder) {
        ImageView likeIv = (ImageView) viewHolder.getView(R.id.rqy);
        if (likeIv != null) {
            likeIv.setImageResource(item.isLike() ? R.drawable.e9p : R.drawable.e9t);
            if (item.isLike()) {
                NavigateToDetailUtil.playLikeAnimation(likeIv.getContext(), likeIv);
            }
        }
        TextView likeCountTv = viewHolder.getView(R.id.rqi);
        if (likeCountTv != null) {
            int count = item.getLikeCount();
            likeCountTv.setText(count > 0 ? CommondUtil.formatCountPlain(count, context) : "");
            likeCountTv.setSelected(item.isLike());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        int type = item.getItemType();
        if (type == 0) {
            bindArticle(helper, (ArticleBean) item, position);
        } else if (type == 1) {
            bindCommentItem(helper, (CommitBean) item, position);
        } else if (type == 2) {
            bindVideoArticle(helper, (ArticleBean) item, position);
        } else if (type == 5) {
            bindSortState(helper, (RootBean) item, position);
        } else if (type == 6) {
            bindCommentHeader(helper, (CommentRootBean) item, position);
        }

        if (isBottomMarginFlag()) {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).bottomMargin = 0;
        } else {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).bottomMargin = 0;
        }
    }

    /**
     * Maps a clicked child id to an action code: avatar or nickname 6, reply area 7, like icon 3,
     * header selector 5, rwc 8, anything else 0.
     */
    public int getClickType(View view) {
        int id = view.getId();
        if (id == R.id.rqu || id == R.id.rq7) {
            return 6;
        } else if (id == R.id.rqj) {
            return 7;
        } else if (id == R.id.rqy) {
            return 3;
        } else if (id == R.id.r21) {
            return 5;
        } else if (id == R.id.rwc) {
            return 8;
        }

        return 0;
    }

    /**
     * Keeps slot order and skips empty slots. A comment with only imgUrl1 and imgUrl3 gives a
     * two-element list.
     */
    public List<String> getImageUrls(CommitBean item) {
        List<String> items = new ArrayList<>();
        String url = item.getImgUrl1();
        if (!TextUtils.isEmpty(url)) {
            items.add(url);
        }
        url = item.getImgUrl2();
        if (!TextUtils.isEmpty(url)) {
            items.add(url);
        }
        url = item.getImgUrl3();
        if (!TextUtils.isEmpty(url)) {
            items.add(url);
        }
        return items;
    }

    /**
     * Returns 2 for video, 1 for images only and 0 for neither, as used by bindCommentItem.
     */
    public int getContentType(CommitBean item) {
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            return 2;
        } else if (hasImages(item)) {
            return 1;
        }
        return 0;
    }

    public boolean isBottomMarginFlag() {
        return bottomMarginFlag;
    }

    public void setBottomMarginFlag(boolean bottomMarginFlag) {
        this.bottomMarginFlag = bottomMarginFlag;
    }

    public boolean isSelectionState() {
        return selectionState;
    }

    /**
     * Only stored; the header picks it up on its next bind.
     */
    public void setSelectionState(boolean selectionState) {
        this.selectionState = selectionState;
    }

    public void setOnElementClickListener(OnElementClickListener elementClickListener) {
        this.elementClickListener = elementClickListener;
    }

    public void setOnShareOrLikeClickListener(OnShareOrLikeClickListener listener) {
        this.shareOrLikeClickListener = listener;
    }

    public void setOnTagClickListener(FlowTagLayout.OnTagClickListener listener) {
        this.tagClickListener = listener;
    }
}
