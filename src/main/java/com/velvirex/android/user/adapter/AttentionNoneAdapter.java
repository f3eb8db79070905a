/*
 * Binds followed-user rows with nickname, fan count, follow state, avatar and one statistic line.
 * The type field picks which statistic appears, and formatCount shortens large counts. Taps on the
 * follow view go to the adapter's child-click listener.
 */
package com.velvirex.android.user.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.FollowLayout2;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.AttentionItemData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class AttentionNoneAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    /**
     * Defaults to 0; with 4 the row shows the article count, with any other value the post count.
     * setType must run before rows bind for the choice to apply.
     */
    private int type;

    public AttentionNoneAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.eq2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItemData item, int p) {
        helper.addOnClickListener(R.id.tb9);
        helper.setText(R.id.lq, item.getNickname())
                .setText(R.id.r2m,AppUtils.getString(R.string.ph)+ com.velvirex.android.common.utils.NumberFormat.formatLongCount(StringParser.parseLong(item.getFansCount())));
        ((FollowLayout2) helper.getView(R.id.tb9)).setSelected(item.isIsAttention());
        // The avatar is loaded at 38dp square, converted to whole pixels.
        ImgLoadUtil.loadResizedImageWithDefault(mContext, item.getHeadImgUrl(), helper.getView(R.id.za), (int) AppUtils.getDimension(R.dimen.dp_38), (int) AppUtils.getDimension(R.dimen.dp_38));
        if (type == 4) {
            helper.setText(R.id.tb0, AppUtils.getString(R.string.pi)+ formatCount(item.getArticleCount()));
        } else {
            helper.setText(R.id.tb0, AppUtils.getString(R.string.py)+ formatCount(item.getPostCount()));
        }
    }

    /**
     * 格式化统计数量
     */
    private String formatCount(String str) {
        // An empty or null count shows as "0".
        if (TextUtils.isEmpty(str)) {
            return "0";
        }

        // One decimal place: 123456 divides to 12.3456 and prints "12.3万", 250000000 prints
        // "2.5亿", and values below 10000 return the input text. A non-numeric string throws inside
        // the try and is returned unchanged.
        try {
            long l = Long.parseLong(str);
            NumberFormat numberFormat = new DecimalFormat("0.0");
            if (l >= 100000000) {
                str = numberFormat.format((double) l / 100000000d) + "亿";
            } else if (l >= 10000) {
                str = numberFormat.format((double) l / 10000d) + "万";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public void setType(int type) {
        this.type = type;
    }
}
