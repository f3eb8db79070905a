/*
 * Binds one live record per cell of a day's horizontal list: start time as HH:mm, title, cover
 * image with a placeholder, two counts passed through NumberFormat.formatCount, and duration as
 * hh:mm:ss. Missing or unparsable start times fall back to "00:00".
 */
package com.velvirex.android.ltty1.ui.personal.adapter.anchor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.anchor.AnchorRecordBean;
import com.velvirex.android.baselib.utils.DateUtil;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.ltty1.R;

import java.util.List;

/**
 * 直播记录每天的记录
 *
 */
public class AnchorRecordSubAdapter extends BaseQuickAdapter<AnchorRecordBean, BaseViewHolder> {

    private Context context;

    public AnchorRecordSubAdapter(Context context, List<AnchorRecordBean> list) {
        super(R.layout.wg, list);
        this.context = context;
    }

    /**
     * 格式化直播时长
     * 单位毫秒，格式=> xx:xx:xx
     *
     * @param totalTime 总时长
     * @return 格式化的时间
     */
    private String formatTotalTime(String totalTime) {
        // Splits milliseconds into hours, minutes and seconds by subtracting each whole unit. For
        // example, 3,725,000 gives 1 h, the remaining 125,000 gives 2 min, and the remaining 5,000
        // gives 5 s, so the result is "01:02:05". Hours are not wrapped, so 100 hours shows as
        // "100:00:00", and leftover milliseconds are dropped.
        long totalTimes = StringParser.parseLong(totalTime);
        long hour = totalTimes / (60 * 60 * 1000);
        totalTimes = totalTimes - hour * 60 * 60 * 1000;
        long min = totalTimes / (60 * 1000);
        totalTimes = totalTimes - min * 60 * 1000;
        long seconds = totalTimes / 1000;
        StringBuilder totalTimeBuilder = new StringBuilder();
        totalTimeBuilder.append((hour < 10 ? "0" : "") + hour)
                .append(":")
                .append((min < 10 ? "0" : "") + min)
                .append(":")
                .append((seconds < 10 ? "0" : "") + seconds);
        return totalTimeBuilder.toString();
    }

    /**
     * 格式化开始直播的时间
     *
     * @param openDate 直播开始时间，格式yyyy-MM-dd HH:mm:ss
     * @return 直播开始时间，格式HH:mm
     */
    private String formatOpenTime(String openDate) {
        // Each step falls back to "00:00": empty input, a parse result of 0, or an empty formatted
        // string.
        if (TextUtils.isEmpty(openDate)) {
            return "00:00";
        }
        long milliseconds = DateUtil.parseToMillis(openDate, "yyyy-MM-dd HH:mm:ss");
        if (milliseconds == 0) {
            return "00:00";
        }
        String formatStr = DateUtil.formatMillis(milliseconds, "HH:mm");
        if (TextUtils.isEmpty(formatStr)) {
            return "00:00";
        }
        return formatStr;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorRecordBean item, int position) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.s, formatOpenTime(item.getOpenDate()));
        helper.setText(R.id.g, item.getLiveTitle());
        ImageView imageView = (ImageView) helper.getView(R.id.r4q);
        ImgLoadUtil.loadImageWithPlaceholder(context, item.getRecordImg(), imageView, R.mipmap.ly);
        // Counts arrive as strings and are parsed to numbers before formatting.
        helper.setText(R.id.rmk, NumberFormat.formatCount(StringParser.parseNumber(item.getBrowseNum())));
        helper.setText(R.id.wg, NumberFormat.formatCount(StringParser.parseNumber(item.getBarrageCount())));
        helper.setText(R.id.e48, formatTotalTime(item.getTotalTime()));
    }
}
