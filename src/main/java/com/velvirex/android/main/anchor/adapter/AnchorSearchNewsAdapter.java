/*
 * Binds InfoNews search results in a multi-type list, where each entry's item type picks a layout
 * and a binder. convert dispatches on the view type to bindNewsItem, bindInfoItem or
 * bindVideoItem, and then runs applyShadowLayout for every item. applyShadowLayout sets margins,
 * background and padding from the entry's shadow type and its list position. bindNewsItem fills
 * the plain news row itself and passes the comment count to bindCommentCount. The other two
 * binders hand the entry's converted item data to a custom view and register child click ids.
 */
package com.velvirex.android.main.anchor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.data.InfoNewsImags;
import com.velvirex.android.ltty1.data.InformationItemData;
import com.velvirex.android.ltty1.widget.InfoListItemView;
import com.velvirex.android.ltty1.widget.InfoVideoListItemView;
import com.velvirex.android.main.R;

import java.util.List;

public class AnchorSearchNewsAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {
    public AnchorSearchNewsAdapter(List<InfoNews> data) {
        super(data);
        // Types 2, 3 and 4 share one layout, and types 5 and 6 share another. Within a group,
        // convert tells them apart only by the int it passes to the binder.
        addItemType(1, R.layout.yo);
        addItemType(2, R.layout.yt);
        addItemType(3, R.layout.yt);
        addItemType(4, R.layout.yt);
        addItemType(6, R.layout.yk);
        addItemType(5, R.layout.yk);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoNews item, int position) {
        // Type 6 passes 0 to bindVideoItem, which shows the user; type 5 passes 1, which hides it.
        // Any unlisted type falls back to the news binder.
        switch (helper.getItemViewType()) {
            case 1:
                bindNewsItem(helper, item, position);
                break;
            case 2:
                bindInfoItem(0, helper, item, position);
                break;
            case 3:
                bindInfoItem(1, helper, item, position);
                break;
            case 4:
                bindInfoItem(2, helper, item, position);
                break;
            case 5:
                bindVideoItem(1, helper, item, position);
                break;
            case 6:
                bindVideoItem(0, helper, item, position);
                break;
            default:
                bindNewsItem(helper, item, position);
                break;
        }
        // Runs after whichever binder was chosen. Recycled views keep old layout params and
        // backgrounds, so every branch there must set them again.
        applyShadowLayout(helper, item, position);
    }

    private void bindNewsItem(BaseViewHolder holder, InfoNews entry, int position) {
        ImageView videoImage, imgCommentIcon;
        TextView tvNewsTitle, tvHeat;
        TextView tvZhiDing;
        videoImage = holder.getView(R.id.epn);
        tvNewsTitle = holder.getView(R.id.ekb);
        tvZhiDing = holder.getView(R.id.epr);
        ImageView imgNewsCover = holder.getView(R.id.epz);
        imgCommentIcon = holder.getView(R.id.ep1);
        tvHeat = holder.getView(R.id.epv);
        // Media type 1 shows the video marker and keeps getImgUrl as the cover. Any other type
        // prefers the first thumbnail's URL.
        int mediaType = entry.getMediaType();
        if (mediaType == 1) {
            videoImage.setVisibility(View.VISIBLE);
        } else {
            videoImage.setVisibility(View.GONE);
        }
        tvZhiDing.setVisibility(entry.isTop() ? View.VISIBLE : View.GONE);
        String url = entry.getImgUrl();
        if (mediaType == 1) {
            url = entry.getImgUrl();
        } else {
            // Example: media type 0 with thumbnails [a.jpg] uses a.jpg as the cover. A null or
            // empty list, or an empty first URL, keeps getImgUrl.
            List<InfoNewsImags> illustrationImage = entry.getThumbnails();
            if (illustrationImage != null && illustrationImage.size() > 0) {
                String coverUrl = illustrationImage.get(0).getImgUrl();
                if(!TextUtils.isEmpty(coverUrl)){
                    url = coverUrl;
                }
            }
        }
        String title = entry.getTitle();
        // A null or empty title is shown as an empty string rather than left unset.
        tvNewsTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        // Gray entries draw their title at 20% opacity, and all others at full opacity.
        tvNewsTitle.setAlpha(entry.isGray() ? 0.2f : 1);
        ImgLoadUtil.loadThemeImage(mContext, url, imgNewsCover);
        bindCommentCount(mContext, imgCommentIcon, tvHeat, entry.getCommentCount());
    }

    /**
     * Converts the entry with toInformationItemData and lets InfoListItemView render it. The
     * listed child ids are routed to the adapter's child click listener.
     */
    private void bindInfoItem(int gravity, BaseViewHolder holder, InfoNews infoNews, int position) {
        InfoListItemView infoListItemView = holder.getView(R.id.ep6);
        infoListItemView.setData(infoNews.toInformationItemData());
        holder.addOnClickListener(R.id.pj, R.id.wz, R.id.mj, R.id.pz, R.id.my);
    }

    private void bindVideoItem(int gravity, BaseViewHolder holder, InfoNews infoNews, int position) {
        InfoVideoListItemView videoListItemView = holder.getView(R.id.epo);
        InformationItemData data = infoNews.toInformationItemData();
        // Only the user block differs between the two video item types; the rest of the data comes
        // straight from the entry.
        if (gravity == 0) {
            data.showUser = true;
        } else {
            data.showUser = false;
        }
        videoListItemView.setData(data);
        // Tags the row with its own holder, so code that only has the item view can get back to
        // the holder.
        holder.itemView.setTag(holder);
        holder.addOnClickListener(R.id.pj, R.id.wz, R.id.mj, R.id.pz, R.id.my);
    }

    /**
     * 设置布局
     */
    private void applyShadowLayout(BaseViewHolder holder, InfoNews infoNews, int position) {
        // view and bgView below are both the item view. The same layout params object is changed
        // in place and set back at the end.
        View view = holder.itemView;

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // For the last item the margins are 1dp at the sides, 6dp on top and 2dp below, and shadow
        // type 3 drops the top to 0. The shadow-type else branch further down can still overwrite
        // this.
        if (position == (getItemCount() - 1)) {
            lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPxCompat(6f), DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPx(2));
            if(infoNews.getShadowType()==3) {
                lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPxCompat(0f), DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPx(2));
            }
        } else {
            // For shadow type 1, and for unknown types, rows after the first get a -10dp top
            // margin so they overlap the row above; the first row gets 4dp. Types 2 and 3 use 3dp
            // for the first row and 0 after it. The bottom margin stays 0.
            if(infoNews.getShadowType()==1){
                if (position == 0) {
                    lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPx(4), DisplayUtil.dpToPxCompat(1f), 0);
                }else{
                    lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPxCompat(-10f), DisplayUtil.dpToPxCompat(1f), 0);
                }
            } else if(infoNews.getShadowType() == 2){
                if (position == 0) {
                    lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPxCompat(3f), DisplayUtil.dpToPxCompat(1f), 0);
                }else{
                    lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPxCompat(0f), DisplayUtil.dpToPxCompat(1f), 0);
                }
            }else if(infoNews.getShadowType()==3) {
                if (position == 0) {
                    lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPxCompat(3f), DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPx(0));
                }else{
                    lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPxCompat(0f), DisplayUtil.dpToPxCompat(1f), -DisplayUtil.dpToPx(0));
                }
            }
            else{
                if (position == 0) {
                    lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPx(4), DisplayUtil.dpToPxCompat(1f), -DisplayUtil.dpToPx(0));
                }else{
                    lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPxCompat(-10f), DisplayUtil.dpToPxCompat(1f), -DisplayUtil.dpToPx(0));
                }
            }
        }

        //阴影背景
        View bgView = holder.itemView;
        // The shadow type picks the background drawable and padding. Type 1 pads the top only,
        // type 2 pads the sides only, type 3 adds 22dp at the bottom, and any other type uses 10dp
        // top and 16dp bottom.
        int shadowType = infoNews.getShadowType();
        if (null != bgView) {
            if (shadowType == 1) {
                bgView.setBackgroundResource(R.drawable.ezm);
                bgView.setPadding(DisplayUtil.dpToPxCompat(10f), DisplayUtil.dpToPxCompat(10f), DisplayUtil.dpToPxCompat(10f),0);
            } else if (shadowType == 2) {
                bgView.setBackgroundResource(R.drawable.n0);
                bgView.setPadding(DisplayUtil.dpToPxCompat(10f), 0, DisplayUtil.dpToPxCompat(10f), 0);
            }else if(shadowType == 3){
                bgView.setBackgroundResource(R.drawable.nx);
                bgView.setPadding(DisplayUtil.dpToPxCompat(10f), 0, DisplayUtil.dpToPxCompat(10f), DisplayUtil.dpToPxCompat(22f));
            }else {
                bgView.setBackgroundResource(R.drawable.nm);
                bgView.setPadding(DisplayUtil.dpToPxCompat(10f),  DisplayUtil.dpToPxCompat(10f), DisplayUtil.dpToPxCompat(10f), DisplayUtil.dpToPxCompat(16f));
                // This resets the margins even for the last item. Example: a last row at position
                // 5 with shadow type 0 ends with a -10dp top and 0 bottom, not 6dp and 2dp.
                if (position == 0) {
                    lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPx(4), DisplayUtil.dpToPxCompat(1f), -DisplayUtil.dpToPx(0));
                }else{
                    lp.setMargins(DisplayUtil.dpToPxCompat(1f), DisplayUtil.dpToPxCompat(-10f), DisplayUtil.dpToPxCompat(1f), -DisplayUtil.dpToPx(0));
                }
            }

        }
        // Reassigning the params makes the view lay out again with the new margins.
        view.setLayoutParams(lp);

        //分隔线
        View lineView = holder.getView(R.id.j);
        // The null check lets layouts without this divider pass. The divider shows only for shadow
        // types 1 and 2.
        if (lineView != null) {
            lineView.setVisibility(((shadowType == 1) ||
                    (shadowType == 2)) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 评论数目，99 及以上时高亮显示
     *
     * @param mContext        mContext
     * @param imgCommentIcon  imgCommentIcon
     * @param tvCommentNumber tvCommentNumber
     * @param size            size
     */
    private void bindCommentCount(Context mContext, ImageView imgCommentIcon, TextView tvCommentNumber, int size) {
        // Example: 120 gives the highlighted icon, red text and "120". A count of 0 or less gives
        // the plain icon, grey text and the word "评论" instead of a number.
        if (size >= 99) {
            imgCommentIcon.setImageResource(R.drawable.ege);
            tvCommentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_ef4d4d));
        } else {
            imgCommentIcon.setImageResource(R.drawable.egi);
            tvCommentNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        tvCommentNumber.setText(size > 0 ? size + "" : "评论");
    }
}
