/*
 * Renders a detail page's comment list as three row kinds: a header with the comment count and a
 * sort selector, comment rows, and a footer. convert dispatches each row by item type. Comment
 * rows show the author, like state and text, then either an image grid or a video cover, plus an
 * optional quoted parent comment. Sort order is kept in the ascending flag and in a RootBean args
 * value, which the header binding writes and the footer binding reads. Clicks reach the host
 * through the item-child listener, whose views getClickType turns into codes, or through the
 * listener set by setOnElementClickListener.
 */
package com.velvirex.android.ltty1.ui.detail;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.webview.HtmlParseData;
import com.velvirex.android.common.webview.OnElementClickListener;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.common.widget.bubbleview.BubbleLinearLayout;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommitBean;
import com.velvirex.android.ltty1.data.RootBean;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.widget.ExpandTextView;
import com.velvirex.android.ltty1.widget.TimerTextView;

import java.util.ArrayList;
import java.util.List;

public class InforCommentQuickAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private boolean expanded = false;
    /**
     * True means args 0 and selector index 1 in the header; the header selector flips it through
     * setAscending.
     */
    private boolean ascending = true;

    /**
     * Comments whose parent has this id get no quoted-parent bubble; it stays -1 until setParentId
     * is called.
     */
    private int parentId = -1;
    private OnElementClickListener elementClickListener;
    private Context context;

    /**
     * A layout is registered only for types 6, 1 and 5, so convert can only bind rows of those
     * types.
     */
    public InforCommentQuickAdapter(List data, Context context) {
        super(data);
        this.context = context;
        //6: 头部, 1: 评论, 5: 底部
        this.addItemType(6, R.layout.mp);
        this.addItemType(1, R.layout.wq);
        this.addItemType(5, R.layout.mk);
    }

    /**
     * Builds the label for a quoted parent's media: type 2 gives a single string, and type 1 gives
     * R.string.ht formatted with the count when there are two or three URLs, else R.string.ho. For
     * example, three image URLs give R.string.ht with 3, and any other type yields an empty
     * string.
     */
    private String getReplyCountText(CommitBean bean, int mediaType) {
        String text = "";
        if (mediaType == 2)
            text = context.getString(R.string.hk);
        else if (mediaType == 1) {
            int size = getImageUrls(bean).size();
            text = size > 1 ? context.getString(R.string.ht, size) : context.getString(R.string.ho);
        }
        return text;
    }

    /**
     * Reuses the rqd container across rebinds: every child except the rqq grid is removed, and the
     * grid layout is inflated only when it is absent. A fresh CommentImgQuickAdapter is attached
     * on each bind and given this comment's URLs.
     */
    private void bindImageList(BaseViewHolder holder, final CommitBean bean) {
        //清除评论组件中非头部的其他内容
        ViewGroup parent = holder.getView(R.id.rqd);
        parent.setVisibility(View.VISIBLE);
        if (parent.getChildCount() > 0) {
            // Walks from the last child down so that removing a view does not shift the indices
            // still to be visited.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View view = parent.getChildAt(i);
                if (view.getId() != R.id.rqq)
                    parent.removeView(view);
            }
        }

        if (parent.findViewById(R.id.rqq) == null)
            LayoutInflater.from(context).inflate(R.layout.ml, holder.getView(R.id.rqd), true);

        RecyclerView recyclerView = (RecyclerView) parent.findViewById(R.id.rqq);
        CommentImgQuickAdapter adapter = new CommentImgQuickAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.bindData(recyclerView, getImageUrls(bean));
        // Grid taps go to onImageItemClick, which forwards them to the element click listener.
        adapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Uses the same reuse scheme as bindImageList but keeps only the rql view. It then loads the
     * cover and wires a tap that opens the video URL.
     */
    private void bindVideo(BaseViewHolder holder, final CommitBean bean) {
        //清除评论组件中非头部的其他内容
        ViewGroup parent = holder.getView(R.id.rqd);
        parent.setVisibility(View.VISIBLE);
        if (parent.getChildCount() > 0) {
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View view = parent.getChildAt(i);
                if (view.getId() != R.id.rql)
                    parent.removeView(view);
            }
        }

        if (parent.findViewById(R.id.rql) == null)
            LayoutInflater.from(context).inflate(R.layout.m3, holder.getView(R.id.rqd), true);
        ImageView ivImg = (ImageView) parent.findViewById(R.id.rqg);
        // The cover load is skipped for an empty URL.
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            ImgLoadUtil.loadVideoCover(context, bean.getVideoUrl(), ivImg);
        }
        if (ivImg != null) {
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null && !TextUtils.isEmpty(bean.getVideoUrl()))
                        NavigateToDetailUtil.navigateToVideo(context, bean.getVideoUrl(), "");
                }
            });
        }

    }

    private boolean hasImages(CommitBean bean) {
        return
                !TextUtils.isEmpty(bean.getImgUrl1()) ||
                        !TextUtils.isEmpty(bean.getImgUrl2()) ||
                        !TextUtils.isEmpty(bean.getImgUrl3());
    }

    /**
     * Shared by every image grid adapter created in bindImageList.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> onImageItemClick(adapter, view, position);

    /**
     * Passes the tapped URL with HtmlParseData.IMAGE, its index in the grid, and the grid's full
     * URL list.
     */
    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (elementClickListener != null) {
            elementClickListener.onElementClick((String) adapter.getItem(position),
                    HtmlParseData.IMAGE,
                    position,
                    adapter.getData());
        }
    }

    /**
     * Opens a quoted parent's media: for images it sends the first URL at index 0 with the full
     * list, otherwise the video URL with no list. It is only called after getMediaType returned 1
     * or 2, so for 1 the list holds at least one URL and get(0) succeeds.
     */
    private void onReplyClick(int mediaType, CommitBean bean, View view) {
        if (elementClickListener != null) {
            if (mediaType == 1) {
                List<String> images = getImageUrls(bean);
                String imageUrl = images.get(0);
                elementClickListener.onElementClick(imageUrl,
                        2,
                        0,
                        images);
            } else {
                elementClickListener.onElementClick(bean.getVideoUrl(),
                        3,
                        0,
                        null);
            }
        }
    }

    private void bindComment(BaseViewHolder helper, final CommitBean item, int position) {
        // Keeps the row position for the separator choice at the end of this method.
        final int topMargin = position;
        ImgLoadUtil.loadAvatar(mContext, item.getHeadImgUrl(), helper.getView(R.id.rqu));
        helper.setText(R.id.rq7, item.getNickName());
        ((TimerTextView) helper.getView(R.id.rqe)).setDefiniteTime(item.getCreatedTime());

        //评论点赞按钮技术样式
        helper.setImageResource(R.id.rqy, item.isLike() ? R.drawable.e9p : R.drawable.e9t);
        TextView tvLike = helper.getView(R.id.rqi);
        CharSequence text = item.getLikeCount() > 0 ? CommondUtil.formatCount(item.getLikeCount(), context) : "";
        tvLike.setText(text);
        tvLike.setSelected(item.isLike());

        String content = CommondUtil.formatText(item.getContent());
        boolean hasText = content.length() > 0;
        if (hasText)
            helper.setText(R.id.rqf, content);
        helper.setGone(R.id.rqf, hasText);

        //注册子控件点击事件
        helper.addOnClickListener(R.id.rqy,
                R.id.rqj,
                R.id.rqu,
                R.id.rq7,
                R.id.rwc); //关注


        // setGone shows rwc only when position is not 0; for those rows the follow state below
        // then decides again.
        helper.setGone(R.id.rwc, position != 0);

        if (position > 0) {
            //判断是否关注了
            boolean followed = NavigateToDetailUtil.isFollowed(item.getUserId());
            View flwBtn = helper.getView(R.id.rwc);
            flwBtn.setVisibility(followed ? View.GONE : View.VISIBLE);
        }

        // rm1 is visible only at position 0, the reverse of rwc.
        helper.setGone(R.id.rm1, position == 0);

        // handle multimedia
        int mediaType = getMediaType(item);

        if (mediaType == 2)
            bindVideo(helper, item);
        else if (mediaType == 1)
            bindImageList(helper, item);
        else
            helper.getView(R.id.rqd).setVisibility(View.GONE);


        // A quote bubble appears only when the comment has a parent, that parent's id differs from
        // the one set by setParentId, and the row is not at position 0. With parentId 10, a reply
        // to comment 10 shows no bubble and a reply to comment 11 does.
        CommitBean parent = item.getParent();
        boolean hasParent = parent != null
                && parent.getId() != getParentId()
                && position > 0;

        helper.setGone(R.id.rqj, hasParent);

        if (hasParent) {
            BubbleLinearLayout bubbleLayout = helper.getView(R.id.rqj);
            bubbleLayout.setVisibility(View.VISIBLE);

            boolean hasParentBody = !TextUtils.isEmpty(parent.getContent());
            helper.setGone(R.id.rmv, hasParentBody);
            ExpandTextView tvBody = helper.getView(R.id.rmv);
            if (hasParentBody) {
                String replyLabel = context.getString(R.string.hp,
                        "", CommondUtil.formatText(parent.getNickName()));

                //回复标签上色
                Spannable spannable = new SpannableString(replyLabel);
                spannable.setSpan(new ForegroundColorSpan(SkinCompatResources.getColor(tvBody.getContext(), R.color.color_ff333333)),
                        0,
                        replyLabel.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                //根评部分内容的宽度
                tvBody.initWidth(ViewUtils.dp2px(259));
                //最多显示三行
                tvBody.setMaxLines(3);
                tvBody.setCloseText(replyLabel + parent.getContent());
            }
            // The media label shows when the parent has video or images, and tapping it calls
            // onReplyClick with that parent's media type.
            int parentMediaType = getMediaType(parent);
            boolean hasParentImgs = parentMediaType != 0;
            helper.setGone(R.id.rm2, hasParentImgs);

            if (hasParentImgs) {
                helper.setText(R.id.rm2,
                        getReplyCountText(parent, parentMediaType));

                helper.getView(R.id.rm2).setOnClickListener(view -> onReplyClick(parentMediaType, parent, view));
            }
        }

        View line = helper.getView(R.id.rqp);
        View line2 = helper.getView(R.id.rwz);

        // Position 0, and the position equal to item count minus 2 minus the header and footer
        // layout counts, show line2; every other row shows line. For example, with 7 items and no
        // header or footer layouts, position 5 uses line2.
        if (topMargin == 0) {
            line.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        } else if (topMargin == getItemCount() - 2 - getHeaderLayoutCount() - getFooterLayoutCount()) {
            line.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Taken from the most recently bound header; until a header is bound, showProgress and
     * hideProgress do nothing and isProgressHidden returns false.
     */
    private ProgressBar progressBar;

    /**
     * Writes the current sort into the RootBean, 0 when ascending, and preselects selector index 1
     * when ascending, 0 otherwise. A selector tap toggles args between 0 and 1 and syncs ascending
     * to it. It then reports the selector view to the item-child listener, which getClickType maps
     * to 5.
     */
    private void bindHeader(BaseViewHolder holder, RootBean rootBean, final int position) {

        //显示评论数
        final TextView tvZln = holder.getView(R.id.r2r);
        tvZln.setText(rootBean.getCommentSize() + AppUtils.getString(R.string.yg));

        //设置默认排序方法
        rootBean.setArgs(ascending ? 0 : 1);

        progressBar = holder.getView(R.id.dr);

        final Selector selector = holder.getView(R.id.r21);
        selector.reset();
        selector.setSelectItemNoAction(ascending ? 1 : 0);

        selector.setOnItemClickListener((int selectIndex) -> {
            rootBean.setArgs(rootBean.getArgs() == 0 ? 1 : 0);
            setAscending(rootBean.getArgs() == 0);
            if (getOnItemChildClickListener() != null)
                getOnItemChildClickListener().onItemChildClick(InforCommentQuickAdapter.this, selector, position);
        });

        // The selector is hidden but keeps its space when the adapter holds two items or fewer.
        selector.setVisibility(getItemCount() <= 2 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Chooses the footer text from args: 0 shows rqt, 1 shows rqo, and any other value hides both.
     * The rq6 line is hidden in every case.
     */
    private void bindFooter(BaseViewHolder holder, RootBean item, final int position) {
        View line = holder.getView(R.id.rq6);
        TextView showAll = holder.getView(R.id.rqo);
        TextView colour = holder.getView(R.id.rqt);

        if (item.getArgs() == 0) {
            showAll.setVisibility(View.GONE);
            colour.setVisibility(View.VISIBLE);
        } else if (item.getArgs() == 1) {
            showAll.setVisibility(View.VISIBLE);
            colour.setVisibility(View.GONE);
        } else {
            showAll.setVisibility(View.GONE);
            colour.setVisibility(View.GONE);
        }
        line.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = line.getLayoutParams();
        params.height = 0;//设置之前的分割线高度为0

    }

    /***
     * 通知列表展开
     * @param isExpanded 是否展开
     */
    public void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;
    }

    /**
     * Takes effect on the next header bind, which writes it into the RootBean args.
     */
    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * After this, isProgressHidden returns true. showProgress sets VISIBLE instead, so it
     * returns false after that call.
     */
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 更新评论按钮的点赞状态
     */
    public void updateLikeState(CommitBean comment, BaseViewHolder holder) {
        // Refreshes one row's like icon and count in place; each view is null-checked, so a holder
        // lacking it is skipped. The animation plays only when the comment is now liked.
        ImageView ivLike = holder.getView(R.id.rqy);
        if (ivLike != null) {
            ivLike.setImageResource(comment.isLike()
                    ? R.drawable.e9p
                    : R.drawable.e9t);
            if (comment.isLike())
                NavigateToDetailUtil.playLikeAnimation(ivLike.getContext(), ivLike);
        }

        TextView tvLike = holder.getView(R.id.rqi);
        if (tvLike != null) {
            // A zero count shows empty text rather than 0, matching bindComment.
            CharSequence text = comment.getLikeCount() > 0 ? CommondUtil.formatCount(comment.getLikeCount(), context) : "";
            tvLike.setText(text);
            tvLike.setSelected(comment.isLike());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity entity, int position) {
        // Rows whose type is not 1, 6 or 5 are left unbound.
        switch (entity.getItemType()) {
            case 1:
                bindComment(helper, (CommitBean) entity, position);
                break;
            case 6:
                bindHeader(helper, (RootBean) entity, position);
                break;
            case 5:
                bindFooter(helper, (RootBean) entity, position);
                break;
        }
    }

    /**
     * Maps a clicked child view to an event code: avatar or nickname gives 6, quote bubble 7, like
     * icon 3, header selector 5 and follow button 8. Any other view gives 0.
     */
    public int getClickType(View view) {
        int clickType = 0;
        int id = view.getId();
        if (id == R.id.rqu || id == R.id.rq7) {
            clickType = 6;
        } else if (id == R.id.rqj) {
            clickType = 7;
        } else if (id == R.id.rqy) {
            clickType = 3;
        } else if (id == R.id.r21) {
            clickType = 5;
        } else if (view.getId() == R.id.rwc) {
            clickType = 8;
        }

        return clickType;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Collects the three image fields in order and skips empty ones, so only url1 and url3 set
     * gives a two-element list. The result is never null but may be empty.
     */
    public List<String> getImageUrls(CommitBean bean) {
        List<String> images = new ArrayList<>();

        String img1 = bean.getImgUrl1();
        if (!TextUtils.isEmpty(img1)) {
            images.add(img1);
        }
        String img2 = bean.getImgUrl2();
        if (!TextUtils.isEmpty(img2)) {
            images.add(img2);
        }
        String img3 = bean.getImgUrl3();
        if (!TextUtils.isEmpty(img3)) {
            images.add(img3);
        }

        return images;
    }

    //0: 无, 1: 图片, 2: 视频
    public int getMediaType(CommitBean comment) {
        // A non-empty video URL takes precedence, so a comment with both a video and images
        // reports 2.
        int mediaType = 0;
        if (!TextUtils.isEmpty(comment.getVideoUrl()))
            mediaType = 2;
        else if (hasImages(comment))
            mediaType = 1;
        return mediaType;
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public boolean getAscending() {
        return this.ascending;
    }

    public void setOnElementClickListener(OnElementClickListener inforPageActivity) {
        this.elementClickListener = inforPageActivity;
    }

    public boolean isProgressHidden() {
        return progressBar != null && progressBar.getVisibility() == View.GONE;
    }

    public void setParentId(int id) {
        this.parentId = id;
    }
}
