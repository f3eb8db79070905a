/*
 * Binds a list of InfoNews records into a RecyclerView, picking a row layout by item type: date
 * header rows, text-and-thumbnail news rows, nine-grid image posts and video posts. convert sends
 * each row to one bind method for its type. It then applies the shared deleted-item dimming and
 * delete mask, and removes the bottom margin where the next row has a different show date. Row
 * body taps open news detail, and avatar or name taps open a personal page. Like and favorite
 * buttons are registered as item-child clicks for the caller, and video and delete taps go through
 * listeners the caller sets. updateLikeState and setFavoriteSelected let the caller refresh a
 * bound row after those actions.
 */
package com.velvirex.android.ltty1.ui.personal.adapter.info;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.multiview.NineGridView;
import com.velvirex.android.common.widget.multiview.NineGridViewClickAdapter;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.data.InfoNewsImags;
import com.velvirex.android.ltty1.data.InformationItemData;
import com.velvirex.android.ltty1.listener.OnFaceClickListener;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.ltty1.ui.home.utils.CommentHotUtil;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.UserInfoView;
import com.velvirex.android.ltty1.widget.VerticalCenterSpan;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class InfoZoneCollectionAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {

    /**
     * Kept apart from the base adapter's mContext and used for image loading, the image gallery
     * and the nine-grid adapter.
     */
    private Context context;

    /**
     * Compared with the post author's id so that tapping your own avatar or name does not open a
     * personal page.
     */
    private String currentUserId;

    public interface OnPlayItemChildClickListener {
        void onItemChildClick(int position);
    }

    /**
     * Optional; while it is null, taps on a video container do nothing.
     */
    private OnPlayItemChildClickListener playItemChildClickListener;

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener clickListener) {
        this.playItemChildClickListener = clickListener;
    }

    /**
     * Optional; while it is null, the delete button on a deleted row's mask does nothing.
     */
    private OnItemDeleteListener itemDeleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.itemDeleteListener = listener;
    }

    /**
     * Maps each item type to its layout. Types 2, 3 and 4 share one layout, and types 5 and 6
     * share another. Each row's type comes from its InfoNews entry through the multi-item base
     * adapter.
     */
    public InfoZoneCollectionAdapter(Context context, List<InfoNews> data, String currentUserId) {
        super(data);
        this.context = context;
        this.currentUserId = currentUserId;
        addItemType(0, R.layout.pw);
        addItemType(1, R.layout.pg);
        addItemType(2, R.layout.mr);
        addItemType(3, R.layout.mr);
        addItemType(4, R.layout.mr);
        addItemType(6, R.layout.mv);
        addItemType(5, R.layout.mv);
    }

    /**
     * Turns null or empty text into "" so that TextViews never receive null.
     */
    private String emptyToBlank(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Builds the list of HD image URLs on a worker thread, then opens the gallery on the UI
     * thread. Here position is the tapped index inside the nine-grid, not the adapter position, so
     * it selects the image at that index in the HD list.
     */
    private void openImagePreview(final InfoNews news, final int position) {
        RxJavaUtils.executeTask(new RxAsyncTask<InfoNews, ArrayList<String>>(news) {
            @Override
            public ArrayList<String> doInThread(InfoNews arg) {
                List<InfoNewsImags> detailPictureHds = arg.getDetailPictureHds();
                ArrayList<String> strings = new ArrayList<>();
                for (InfoNewsImags infoNewsImags : detailPictureHds) {
                    strings.add(infoNewsImags.getImgUrl());
                }
                return strings;
            }

            @Override
            public void doInUIThread(ArrayList<String> data) {
                try {
                    // Any exception from opening the gallery is caught and printed, so a failed
                    // preview does not crash the list. The gallery receives both the truncated
                    // title and the full title, plus the share URL and id.
                    NavigateToDetailUtil.openImageGallery(getContext(), data, position, ShareTextUitl.truncateTitle(news.getTitle()), news.getWebShareUrl(), news.getTitle(), news.getWebShareUrl(), news.getId(), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Dispatches by view type. Grid types 2, 3 and 4 pass 0, 1 and 2 as userInfoType. Video type 5
     * passes 1, which hides the user header, and type 6 passes 0, which shows it.
     */
    @Override
    protected void convert(BaseViewHolder holder, InfoNews data, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // Header rows only show the date, with every '-' replaced by '.'.
                holder.setText(R.id.ly, data.getShowDate().replace("-", "."));
                break;
            case 1:
                // 加载文字和图片
                bindNewsItem(holder, data, position);
                break;
            case 2:
                // 加载九宫格图片
                bindUserNineGridItem(0, holder, data, position);
                break;
            case 3:
                bindUserNineGridItem(1, holder, data, position);
                break;
            case 4:
                bindUserNineGridItem(2, holder, data, position);
                break;
            case 5:
                bindVideoItem(1, holder, data, position);
                break;
            case 6:
                bindVideoItem(0, holder, data, position);
                break;
            default:
                bindNewsItem(holder, data, position);
                break;
        }
        // Not every layout has these views, hence the null checks. Both branches set alpha because
        // holders are recycled and would otherwise keep a previous row's dimming.
        View viewById1 = holder.getView(R.id.rse);
        //删除状态处理
        if (data.getIsDelete() == 1 && viewById1 != null) {
            viewById1.setAlpha(0.2f);
        } else if (viewById1 != null) {
            viewById1.setAlpha(1.0f);
        }
        //删除状态蒙层处理
        View viewById = holder.getView(R.id.epk);
        // The mask is shown only when it is a RelativeLayout. The delete listener is rebound on
        // every bind so that it reports this row's item.
        if (data.getIsDelete() == 1 && viewById != null && viewById instanceof RelativeLayout) {
            viewById.setVisibility(View.VISIBLE);
            RelativeLayout deleteBtn = holder.getView(R.id.epp);
            deleteBtn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(data);
                    }
                }
            });
        } else if (viewById != null) {
            // Hides the mask on recycled holders when the item is not deleted.
            viewById.setVisibility(View.GONE);
        }

        // This view is hidden in every row type.
        View view = holder.getView(R.id.j);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // Compares this row's show date with the next row's. Example: rows A, B and C with dates
        // X, X and Y. A keeps the dp_5 margin, and B gets 0 because C starts a new date. The last
        // row has no next row, so it keeps dp_5. Any failure, such as a null show date, is caught
        // and the margin is left unchanged.
        try {
            // 判断当前时间是否与下一时间是否同一天
            boolean isNewDate = false;
            if (getData() != null && getData().size() > (position + 1)) {
                InfoNews nextData = getData().get(position + 1);
                if (nextData != null && !nextData.getShowDate().equals(data.getShowDate())) {
                    isNewDate = true;
                }
            }

            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (isNewDate) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = (int) holder.itemView.getResources().getDimension(R.dimen.dp_5);
            }
            holder.itemView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Media type 1 shows the epn overlay and uses imgUrl as the thumbnail. Other types use the
     * first thumbnail's URL when it is non-empty and fall back to imgUrl otherwise.
     */
    protected void bindNewsItem(final BaseViewHolder holder, final InfoNews data, int position) {

        final int mediaType = data.getMediaType();
        if (mediaType == 1) {
            holder.getView(R.id.epn).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.epn).setVisibility(View.GONE);
        }
        TextView titleView = (TextView) holder.getView(R.id.ekb);
        TextView epr = (TextView) holder.getView(R.id.epr);
        ImageView thumbnailView = (ImageView) holder.getView(R.id.epz);
        // The epr label is always hidden in this row type.
        epr.setVisibility(View.GONE);

        String thumbNail = data.getImgUrl();
        titleView.setText(emptyToBlank(data.getTitle()));
        if (mediaType == 1) {
            thumbNail = data.getImgUrl();
        } else {
            List<InfoNewsImags> thumbnails = data.getThumbnails();
            if (thumbnails != null && thumbnails.size() > 0) {
                InfoNewsImags infoNewsImags = thumbnails.get(0);
                String imgUrl = infoNewsImags.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    thumbNail = imgUrl;
                }
            }
        }
        ImgLoadUtil.loadThemeImage(context, thumbNail, thumbnailView);

        // Taps on deleted items are ignored. Media type 1 opens the detail page as a video.
        holder.getView(R.id.ekj).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (data.getIsDelete() == 1) {
                    return;
                }
                String id = data.getId();
                openNewsDetail(data, data.getMediaType() == 1);
            }
        });

        int epId = R.id.ep2;
        ImageView favoriteView = (ImageView) holder.getView(epId);
        favoriteView.setVisibility(View.VISIBLE);
        favoriteView.setSelected(data.isFavorite());

        // Enlarges the favorite icon's touch area and routes its clicks to the adapter's
        // item-child click listener. The caller can then toggle the favorite and call
        // setFavoriteSelected.
        ViewUtils.Companion.expandTouchArea(holder.getView(epId));
        holder.addOnClickListener(epId);

        ImageView commentIcon = (ImageView) holder.getView(R.id.ep1);
        TextView commentCountView = (TextView) holder.getView(R.id.epv);
        // CommentHotUtil decides how the comment count and icon are shown.
        CommentHotUtil.showCommentCount(mContext, commentIcon, commentCountView, data.getCommentCount());

    }

    /**
     * Converts the news item to InformationItemData on every bind. Its showUser, isTop, gray,
     * title and newsImgs fields then drive the user header, the title prefix, the title colour and
     * the image grid.
     */
    protected void bindUserNineGridItem(final int userInfoType, final BaseViewHolder holder, final InfoNews news, final int position) {
        UserInfoView userInfoView = (UserInfoView) holder.getView(R.id.mr);
        TextView title = (TextView) holder.getView(R.id.ly);
        NineGridView nineGridView = (NineGridView) holder.getView(R.id.m6);

        final InformationItemData data = news.toInformationItemData();

        userInfoView.setData(data.userInfoData);

        if (data.showUser) {
            userInfoView.setVisibility(View.VISIBLE);
        } else {
            userInfoView.setVisibility(View.GONE);
        }

        if (data.isTop) {
            setTitleWithPrefix(title, data.title);
        } else {
            title.setText(emptyToBlank(data.title));
        }

        // Both branches set a text appearance so that a recycled title does not keep the grey
        // style from an earlier row.
        if (data.gray) {
            // 设置灰色
            SkinCompatResources.setTextAppearance(
                    title,
                    com.velvirex.android.baselib.R.style.skin_text_9BA7BD_66ffffff, com.velvirex.android.baselib.R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextAppearance(
                    title,
                    com.velvirex.android.baselib.R.style.skin_text_505B71_ccffffff, com.velvirex.android.baselib.R.color.skin_505B71_ccffffff);
        }

        // A new grid adapter is created on each bind. Its tap index is passed to openImagePreview
        // so the gallery opens at the tapped image.
        NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(getContext(), data.newsImgs);
        nineGridViewClickAdapter.setListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(int index) {
                openImagePreview(news, index);
            }
        });
        nineGridView.setAdapter(nineGridViewClickAdapter);

        // 点击事件设置
        userInfoView.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pj:
                    case R.id.wz:
                        if (news.getUser() == null) {
                            // 没有用户，不能操作
                            break;
                        }
                        String userId = news.getUser().getId();
                        if (!TextUtils.isEmpty(userId) && !userId.equals(currentUserId)) {
                            // 进入个人主页
                            NavigateToDetailUtil.toPersonalPage(mContext, news.getUser().getId());
                        }
                        break;
                }
            }
        });


        // The row body opens news detail unless the item is deleted. It opens as a video only for
        // media type 1.
        holder.getView(R.id.rsi).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (news.getIsDelete() == 1) {
                    return;
                }
                openNewsDetail(news, news.getMediaType() == 1);
            }
        });
        ImageView commentIcon = (ImageView) holder.getView(R.id.ep1);
        TextView commentCountView = (TextView) holder.getView(R.id.r6b);
        CommentHotUtil.showCommentCount(mContext, commentIcon, commentCountView, news.getCommentCount());

        TextView likeCountView = (TextView) holder.getView(R.id.ro1);
        boolean isLike = news.isIsLike();
        int likeCount = news.getLikeCount();
        // A count above zero is shown as a number, so 3 shows "3". Zero or a negative count shows
        // the R.string.yi text instead.
        likeCountView.setText(likeCount > 0 ? likeCount + "" : AppUtils.getString(R.string.yi));
        likeCountView.setSelected(isLike);
        holder.getView(R.id.ror).setSelected(isLike);
        // Like taps on ron go to the item-child click listener. The share view roc is hidden in
        // grid rows.
        holder.addOnClickListener(R.id.ron);
        holder.getView(R.id.roc).setVisibility(View.GONE);


        int epId = R.id.ep2;
        ImageView favoriteView = (ImageView) holder.getView(epId);
        favoriteView.setVisibility(View.VISIBLE);
        favoriteView.setSelected(news.isFavorite());

        ViewUtils.Companion.expandTouchArea(holder.getView(epId));
        holder.addOnClickListener(epId);


    }

    /**
     * Refreshes a row's like icon and count in place after the like state changes, and plays the
     * like effect. Unlike the bind methods, it writes the raw count even when it is 0.
     */
    public void updateLikeState(View v, InfoNews news) {
        ImageView likeIcon = v.findViewById(R.id.ror);
        TextView likeCountView = v.findViewById(R.id.ro1);
        if (likeIcon != null) {
            likeIcon.setSelected(news.isIsLike());
            NavigateToDetailUtil.showLikeEffect(likeIcon.getContext(), likeIcon);
        }
        if (likeCountView != null) {
            likeCountView.setText(String.valueOf(news.getLikeCount()));
            likeCountView.setSelected(news.isIsLike());
        }
    }

    /**
     * Binds a video row. userInfoType 0 shows the user header and any other value hides it. The
     * title prefix and grey styling follow the same rules as grid rows.
     */
    protected void bindVideoItem(int userInfoType, final BaseViewHolder holder, final InfoNews news, final int position) {
        UserInfoView userInfoView = (UserInfoView) holder.getView(R.id.mr);
        TextView title = (TextView) holder.getView(R.id.ly);
        final FrameLayout videoContainer = (FrameLayout) holder.getView(R.id.mv);
        NewsPrepareView prepareView = (NewsPrepareView) holder.getView(R.id.m2);

        final InformationItemData data = news.toInformationItemData();

        if (userInfoType == 0) {
            userInfoView.setData(data.userInfoData);
            userInfoView.setVisibility(View.VISIBLE);
        } else {
            userInfoView.setVisibility(View.GONE);
        }

        if (data.isTop) {
            setTitleWithPrefix(title, data.title);
        } else {
            title.setText(data.title);
        }

        if (data.gray) {
            // 设置灰色
            SkinCompatResources.setTextAppearance(
                    title,
                    com.velvirex.android.baselib.R.style.skin_text_9BA7BD_66ffffff, com.velvirex.android.baselib.R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextAppearance(
                    title,
                    com.velvirex.android.baselib.R.style.skin_text_505B71_ccffffff, com.velvirex.android.baselib.R.color.skin_505B71_ccffffff);
        }

        userInfoView.setOnClickListeners(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pj:
                    case R.id.wz: {
                        if (news.getUser() == null) {
                            // 没有用户，不能操作
                            break;
                        }
                        String userId = news.getUser().getId();
                        if (!TextUtils.isEmpty(userId) && !userId.equals(currentUserId)) {
                            // 进入个人主页
                            NavigateToDetailUtil.toPersonalPage(mContext, news.getUser().getId());
                        }
                        break;
                    }
                }
            }
        });

        // Forwards taps on the video container with the adapter position captured at bind time.
        videoContainer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (playItemChildClickListener != null) {
                    playItemChildClickListener.onItemChildClick(position);
                }
            }
        });
        // Stores the holder as the item view's tag, so code that only has the item view can reach
        // its holder.
        holder.itemView.setTag(holder);

        // The thumbnail is loaded both through NewsPrepareView's callback and directly into thumbView.
        final ImageView thumbView = (ImageView) prepareView.findViewById(com.velvirex.android.baselib.R.id.o8);
        prepareView.setThumbURL(data.imgUrl);
        prepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
            @Override
            public void onLoadThumb(ImageView imageView, String thumbURL) {
                ImgLoadUtil.loadImageWithAltPlaceholder(getContext(), thumbURL, imageView);
            }
        });
        ImgLoadUtil.loadImageWithAltPlaceholder(getContext(), data.imgUrl, thumbView);

        // The video row's body always opens the detail page as a video, unless the item is
        // deleted.
        holder.getView(R.id.rsy).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (news.getIsDelete() == 1) {
                    return;
                }
                openNewsDetail(news, true);
            }
        });
        //评论
        ImageView commentIcon = (ImageView) holder.getView(R.id.ep1);
        TextView commentCountView = (TextView) holder.getView(R.id.r6b);
        CommentHotUtil.showCommentCount(mContext, commentIcon, commentCountView, news.getCommentCount());
        //点赞
        TextView likeCountView = (TextView) holder.getView(R.id.ro1);
        int likeCount = news.getLikeCount();
        boolean isLike = news.isIsLike();
        likeCountView.setText(likeCount > 0 ? likeCount + "" : AppUtils.getString(R.string.yi));
        likeCountView.setSelected(isLike);
        holder.getView(R.id.ror).setSelected(isLike);
        holder.addOnClickListener(R.id.ron);
        //分享
        int roc = R.id.roc;
        // The share click is bound and the share view is then hidden, so video rows show no share
        // button.
        NavigateToDetailUtil.bindShareClick(holder.getView(roc), mContext, new ShareSdkParamBean(news.getTitle(), news.getWebShareUrl(), news.getPreview(), news.getImgUrl(), news.getWebShareUrl(), news.getId(), "1"));
        holder.getView(roc).setVisibility(View.GONE);
        //收藏
        int epId = R.id.ep2;
        ImageView favoriteView = (ImageView) holder.getView(epId);
        favoriteView.setVisibility(View.VISIBLE);
        favoriteView.setSelected(news.isFavorite());
        ViewUtils.Companion.expandTouchArea(holder.getView(epId));
        holder.addOnClickListener(epId);
    }

    /**
     * Protected, so subclasses can change how detail pages are opened.
     */
    protected void openNewsDetail(InfoNews news, boolean isVideo) {
        NavigateToDetailUtil.toNewsDetail(mContext, news.getId(), isVideo);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Puts the R.string.ig text and an ideographic space before the title. A VerticalCenterSpan is
     * applied to the first two characters of the result.
     */
    private void setTitleWithPrefix(TextView textView, String value) {
        if (textView == null) {
            return;
        }

        if (value == null) {
            value = "";
        }

        // getTextSize returns pixels. For example, 42 px gives a span size of 34 px.
        int size = (int) textView.getTextSize();

        String icon = AppUtils.getString(R.string.ig);
        String str = icon + "\u3000" + value;
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new VerticalCenterSpan(size - 8), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * Called when the delete button on a deleted row's mask is tapped, with that row's item.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(InfoNews news);
    }

    /**
     * itemView must contain favoriteView.
     */
    public void setFavoriteSelected(View itemView, boolean isSelected) {
        // Lets the caller update the favorite icon in place without rebinding the row.
        ImageView favoriteView = (ImageView) itemView.findViewById(R.id.ep2);
        favoriteView.setSelected(isSelected);
    }
}
