/*
 * Binds video news cards from a single layout: title styled by the item's gray flag, comment
 * count, share button, like count and state, a NewsPrepareView thumbnail, and per-position
 * margins. Taps on the rsy view go to the adapter's item click listener, the like view to its
 * child-click listener, and the play button to the play listener with the bound position. Holders
 * whose item view is a MyTempView, and items with an empty id, are left unbound.
 */
package com.velvirex.android.ltty1.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter2;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MyTempView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.ltty1.ui.home.utils.CommentHotUtil;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;

import java.util.List;

/**
 * 资讯列表适配器
 */
public class InfoVideoListAdapter extends BaseQuickAdapter2<InfoNews, BaseViewHolder> {


    /**
     * The local prepareView in convert shadows this field, and the play listener uses the local
     * one.
     */
    private NewsPrepareView prepareView = null;

    /**
     * Receives play-button taps; null until setOnPlayItemChildClickListener is called, and each
     * tap checks for null.
     */
    private InfoVideoListAdapter.OnPlayItemChildClickListener playItemClickListener;


    /**
     * Every row uses the px layout.
     */
    public InfoVideoListAdapter(List<InfoNews> data) {
        super(R.layout.px, data);

    }

    /**
     * 点赞状态改变
     */
    public void updateLikeState(BaseViewHolder holder, InfoNews infoNews) {
        // Refreshes only the like icon and count on an already bound holder; unlike convert, it
        // writes the raw count, so a count of 0 shows as 0 rather than the yi text.
        ImageView likeImg = holder.getView(R.id.ror);
        TextView likeTv = holder.getView(R.id.rl7);
        if (likeImg != null) {
            likeImg.setSelected(infoNews.isIsLike());
        }
        if (likeTv != null) {
            likeTv.setText(String.valueOf(infoNews.getLikeCount()));
            likeTv.setSelected(infoNews.isIsLike());
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, InfoNews item, final int position) {
        // Skipped before any getView lookup, since these holders are not bound.
        if (holder.itemView instanceof MyTempView) {
            return;
        }
        // TextUtils.isEmpty also covers a null id, so such items get no text, listeners or margins
        // from this bind.
        if (TextUtils.isEmpty(item.getId())) {
            return;
        }
        //评论数量
        CommentHotUtil.showCommentCount(mContext, holder.getView(R.id.ep1)
                , holder.getView(R.id.rlu), item.getCommentCount());
        //分享
        NavigateToDetailUtil.bindShareClick(holder.getView(R.id.roc)
                , mContext, new ShareSdkParamBean(item.getTitle(), item.getWebShareUrl()
                        , item.getPreview(), item.getImgUrl()
                        , item.getWebShareUrl(), item.getId(), "1"));

        // rsy acts as the row's tap target: taps pass the bound position to the adapter's item
        // click listener, if one is set.
        View clickView = holder.getView(R.id.rsy);
        clickView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(InfoVideoListAdapter.this, clickView, position);
                }
            }
        });
        final TextView tv = (TextView) holder.getView(R.id.g);
        String title = item.getTitle();
        // An empty or null title shows the literal text title.
        tv.setText(TextUtils.isEmpty(title) ? "title" : title);
        // Gray items get a different skin style and color, so read and unread items look different
        // and follow the skin.
        if (item.isGray()) {
            //为了显示不同色值的字体，使用的是两种不同的颜色。
            SkinCompatResources.setTextAppearance(tv
                    , R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextAppearance(tv
                    , R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        }
        final String imgUrl = item.getImgUrl();
        TextView tvLike = (TextView) holder.getView(R.id.rl7);
        int likeCount = item.getLikeCount();
        // A count of 12 shows 12; a count of 0 or below shows the yi text instead of a number.
        tvLike.setText(likeCount > 0 ? "" + likeCount : AppUtils.getString(R.string.yi));
        tvLike.setSelected(item.isIsLike());
        // The thumbnail image o8 is found inside the prepare view, so it must be a child of m2.
        NewsPrepareView prepareView = (NewsPrepareView) holder.getView(R.id.m2);
        ImageView thumb = prepareView.findViewById(R.id.o8);
        prepareView.setThumbURL(imgUrl);
        // Later thumbnail loads requested by the prepare view use the same image loader as the
        // first one.
        prepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
            @Override
            public void onLoadThumb(ImageView imageView, final String thumbUrl) {
                ImgLoadUtil.loadImage(mContext, thumbUrl, imageView);
            }
        });

        // The callback captures the local prepare view, which is never null here, so a play tap
        // always sets its thumbnail to the given URL.
        prepareView.setOnClickPlayListener(new NewsPrepareView.OnClickPlayListener() {
            @Override
            public void onClickPlay(ImageView imageView, String thumbURL) {
                if (prepareView != null) {
                    prepareView.setThumbURL(thumbURL);
                }
            }
        });
        prepareView.setOnSimpleModeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A simple-mode tap is replayed as a click on the whole item view.
                holder.itemView.performClick();
            }
        });
        // The thumbnail is loaded at once as well, so it shows before the prepare view asks for
        // it.
        ImgLoadUtil.loadImage(mContext, imgUrl, thumb);
        //点赞
        holder.addOnClickListener(R.id.ron);
        //播放
        View playIv = holder.getView(R.id.mv);
        // OnMultiClickListener handles play taps, which pass the bound position to the play
        // listener.
        playIv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (playItemClickListener != null) {
                    playItemClickListener.onPlay(position);
                }
            }
        });
        boolean isLike = item.isIsLike();
        // The like icon's selected state is set from the same isIsLike value as the like count
        // text.
        holder.getView(R.id.ror).setSelected(isLike);
        // Tagging the item view with its holder lets a caller with only the view reach the holder,
        // for example to pass it to updateLikeState.
        holder.itemView.setTag(holder);
        View v = holder.itemView;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
        // Every row gets 7dp side margins and a 2px bottom margin in raw pixels; only position 0
        // gets a 6dp top margin, and every other row gets 0.
        if (position == 0) {
            layoutParams.setMargins(DisplayUtil.dpToPxCompat(7f), DisplayUtil.dpToPxCompat(6f), DisplayUtil.dpToPxCompat(7f), 2);
        } else if (position == getItemCount() - 1) {
            layoutParams.setMargins(DisplayUtil.dpToPxCompat(7f), DisplayUtil.dpToPxCompat(0), DisplayUtil.dpToPxCompat(7f), 2);
        } else {
            layoutParams.setMargins(DisplayUtil.dpToPxCompat(7f), DisplayUtil.dpToPxCompat(0), DisplayUtil.dpToPxCompat(7f), 2);
        }
        // Setting the layout params again applies the new margins to the view.
        v.setLayoutParams(layoutParams);

    }

    /**
     * Needed for play-button taps to reach any caller.
     */
    public void setOnPlayItemChildClickListener(InfoVideoListAdapter.OnPlayItemChildClickListener onPlayItemChildClickListener) {
        this.playItemClickListener = onPlayItemChildClickListener;
    }

    /**
     * Receives the adapter position of the row whose play button was tapped.
     */
    public interface OnPlayItemChildClickListener {
        void onPlay(int position);
    }


}
