/*
 * Binds ObriBex items to rows showing the like count and the cover with a random placeholder, with
 * the cover height chosen from the item's shape. A marker view is made visible only for deleted
 * items. Wide items also get a rounded copy of the cover in a second image view, which is cleared
 * on other rows.
 */
package com.velvirex.android.micro_video.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.micro_video.bean.ObriBex;

import java.util.List;
import java.util.Random;

public class ObriBexReleaseAdapter extends BaseQuickAdapter<ObriBex, BaseViewHolder> {
    private final int[] placeholderDrawables = new int[]{
            R.drawable.uq, R.drawable.ut,
            R.drawable.uw, R.drawable.us, R.drawable.uk,
    };

    /**
     * 随机选择占位图
     */
    private int getRandomPlaceholder() {
        try {
            Random random = new Random();
            return placeholderDrawables[random.nextInt(placeholderDrawables.length)];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com.velvirex.android.baselib.R.drawable.uw;
    }

    public ObriBexReleaseAdapter(@Nullable List<ObriBex> data) {
        super(R.layout.w2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ObriBex item, int position) {
        helper.setText(R.id.r4l, NumberFormat.formatLongCount(StringParser.parseNumber(item.getLikeCount())));
        ImageView itemImage = helper.getView(R.id.r4q);
        ViewGroup.LayoutParams layoutParams = itemImage.getLayoutParams();
        boolean isVertical;
        // isVertical is true only when width is strictly greater than height, e.g. 1920x1080;
        // equal sizes, including 0x0, make it false.
        if (item.getWidth() > item.getHigh()) {
            isVertical = true;
        } else {
            isVertical = false;
        }
        // Wide items get a fixed dp_82 height; all others fill the parent's height.
        if (isVertical) {
            layoutParams.height = (int) helper.itemView.getResources().getDimension(R.dimen.dp_82);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        itemImage.setLayoutParams(layoutParams);
        String coverPicture = item.getCoverPicture();

        ImgLoadUtil.loadImageWithPlaceholder(mContext, coverPicture, itemImage, getRandomPlaceholder());
        // BaseQuickAdapter's setGone shows the view when the flag is true and sets it GONE
        // otherwise.
        helper.setGone(R.id.r44, item.isDeleted());
        // The second image gets the same cover with radius 20, and only for wide videos. On other
        // rows it is cleared.
        ImageView blurImage = helper.getView(R.id.r4g);
        if (isVertical) {
            ImgLoadUtil.loadImageWithRadius(mContext, coverPicture, blurImage, 20);
        } else {
            // Without this clear, a view recycled from a wide row would keep showing that row's
            // rounded cover.
            Glide.with(mContext).clear(blurImage);
        }
    }
}
