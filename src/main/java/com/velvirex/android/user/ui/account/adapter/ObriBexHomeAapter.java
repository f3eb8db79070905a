/*
 * Binds short-video cards with a title and formatted like and view counts. Each card's cover
 * height follows the cover's aspect ratio at a fixed width. While the cover loads, a local
 * placeholder picked at random is shown.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.user.entity.ObriBexList;

import java.util.Random;

public class ObriBexHomeAapter extends BaseQuickAdapter<ObriBexList, BaseViewHolder> {


    /**
     * The fixed cover width the height is derived from, and the width the image loader resizes to.
     */
    private int imageRatioWidth;

    /**
     * 视频列表封面占位图
     */
    private int[] placeholderResIds;

    /**
     * 随机获取一张本地占位图资源 id
     *
     * @return drawable 资源 id
     */
    private int randomPlaceholderRes() {
        try {
            // A new Random on each call picks from placeholderResIds with equal chance. Any
            // exception, such as nextInt on an empty array, returns the baselib uw drawable.
            int index = new Random().nextInt(placeholderResIds.length);
            return placeholderResIds[index];
        } catch (Exception e) {
            e.printStackTrace();
            return R.drawable.uw;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ObriBexList item, int position) {
        ImageView imageView = (ImageView) helper.getView(com.velvirex.android.user.R.id.r4q);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        int coverPictureWidth = item.getWidth();
        int coverPictureHeight = item.getHigh();
        // With width 720 and height 1280 the ratio is about 1.778, so an imageRatioWidth of 500
        // gives (int)(500 × 1.778) = 888. If either size is zero or negative, the height falls
        // back to dp_217.
        if (coverPictureWidth > 0 && coverPictureHeight > 0) {
            // 计算比例
            float ratio = (coverPictureHeight * 1f) / (coverPictureWidth * 1f);

            // 根据固定宽度，计算高度
            int imageHeight = (int) (imageRatioWidth * ratio);

            layoutParams.height = imageHeight;

        } else {
            // 给定默认高度
            layoutParams.height = (int) (helper.itemView.getResources().getDimension(com.velvirex.android.user.R.dimen.dp_217));
        }

        // 重新设置控件布局
        imageView.setLayoutParams(layoutParams);

        // 标题
        helper.setText(com.velvirex.android.user.R.id.g, item.getTitle());

        // 设置点赞数量
        helper.setText(com.velvirex.android.user.R.id.r4l, NumberFormat.formatCount(StringParser.parseNumber(item.getLikeCount())));

        // 设置观看数量
        helper.setText(com.velvirex.android.user.R.id.r4w, NumberFormat.formatCount(StringParser.parseNumber(item.getPageViews())));

        // The image is requested at imageRatioWidth by the height just set on the view, so the
        // request matches the laid-out slot.
        ImgLoadUtil.loadResizedImageWithPlaceholder(mContext, item.getCoverPicture(), imageView, randomPlaceholderRes(), imageRatioWidth, layoutParams.height);

    }

    protected ObriBexHomeAapter() {
        super(0);
    }
}
