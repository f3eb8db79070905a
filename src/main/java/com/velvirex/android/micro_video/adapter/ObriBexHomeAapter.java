/*
 * Binds ObriBex items to cover tiles of one fixed width, computed once in the constructor as half
 * the screen width minus the dp_6 dimension. Each bind sets the cover height from the item's own
 * height-to-width ratio, or uses a fixed dp_217 when either size is missing. It then sets the
 * title, like count and page views, and loads the cover at exactly that size with a random
 * placeholder.
 */
package com.velvirex.android.micro_video.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.micro_video.bean.ObriBex;

import java.util.List;
import java.util.Random;

public class ObriBexHomeAapter extends BaseQuickAdapter<ObriBex, BaseViewHolder> {
    private int imageWidth;
    private final int[] placeholderDrawables = new int[]{
            R.drawable.uq, R.drawable.ut,
            R.drawable.uw, R.drawable.us, R.drawable.uk,
    };

    /**
     * 随机选择占位图
     */
    private int getRandomPlaceholder() {
        // nextInt(5) yields 0 to 4, always a valid index; the baselib fallback is reached only if
        // that lookup throws.
        try {
            Random random = new Random();
            return placeholderDrawables[random.nextInt(placeholderDrawables.length)];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com.velvirex.android.baselib.R.drawable.uw;
    }

    public ObriBexHomeAapter(@Nullable List<ObriBex> data, Context context) {
        super(R.layout.wv, data);
        float width = ScreenUtils.getScreenWidth(context) * 1.0f / 2 - context.getResources().getDimension(R.dimen.dp_6);
        imageWidth = (int) width;
    }

    @Override
    protected void convert(BaseViewHolder helper, ObriBex item, int position) {
        ImageView itemImage = helper.getView(R.id.r4q);
        ViewGroup.LayoutParams layoutParams = itemImage.getLayoutParams();
        int width = item.getWidth();
        int high = item.getHigh();
        // Example: a 720x1280 item with imageWidth 528 gets height 1280/720*528 = 938.67,
        // truncated to 938.
        if (width > 0 && high > 0) {
            layoutParams.height = (int) ((high * 1.0f / width) * imageWidth);
        } else {
            layoutParams.height = (int) helper.itemView.getResources().getDimension(R.dimen.dp_217);
        }
        itemImage.setLayoutParams(layoutParams);
        helper.setText(R.id.g, item.getTitle());
        helper.setText(R.id.r4l, NumberFormat.formatLongCount(StringParser.parseNumber(item.getLikeCount())));
        helper.setText(R.id.r4w, NumberFormat.formatLongCount(StringParser.parseNumber(item.getPageViews())));
        // Passing the height just set makes the loaded image match the view's size.
        ImgLoadUtil.loadImageWithSize(mContext, item.getCoverPicture(), itemImage, getRandomPlaceholder(), imageWidth, layoutParams.height);
    }
}
