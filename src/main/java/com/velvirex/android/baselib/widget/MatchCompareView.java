package com.velvirex.android.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvirex.android.ltty.ui.detail.widget.LeftRightProgressView;

/**
 * 比赛技术统计对比条（篮球文字直播的统计行）。
 * The row's data is one text "title,host,guest", e.g. "篮板,42,38"; the two values are drawn as
 * the host/guest bars of LeftRightProgressView, across the view's own width.
 */
public class MatchCompareView extends LeftRightProgressView {

    public MatchCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text that is not three comma-separated parts shows as the title with empty values.
     */
    public void setData(String data) {
        String[] parts = data == null ? new String[0] : data.split(",");
        if (parts.length < 3) {
            setValuesWithText(0, data, 0, 0, "", "");
            return;
        }
        String host = parts[1].trim();
        String guest = parts[2].trim();
        setValuesWithText(0, parts[0].trim(), toInt(host), toInt(guest), host, guest);
    }

    private static int toInt(String value) {
        try {
            return (int) Math.round(Double.parseDouble(value.replace("%", "")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
