/*
 * Base for index-detail row strategies. Subclasses supply header cells, plus value cells built
 * from two MatchIndex records. The shared helpers here color a value by comparing two numeric
 * strings, format epoch-millisecond strings as month-day hour:minute, and wrap cells into lists.
 * getColor reads the context field, so context must be assigned before it runs. isMatchStart
 * compares against matchTime, which must be set first.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchIndex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class IndexDetailStrategy {
    protected boolean changeTime; // 是否查看变化时间

    /**
     * These static sizes are read once, when the class is first loaded, and are then shared by
     * every subclass instance.
     */
    protected static int dp_68 = (int) AppUtils.getDimension(R.dimen.dp_68);
    protected static int dp_70 = (int) AppUtils.getDimension(R.dimen.dp_90);

    protected static int rate_color = 0xFF959DB0;
    protected static int alterTimeTxtSize = DisplayUtil.spToPx(13.0F);
    /**
     * Epoch milliseconds that isMatchStart compares each item's odd time against; it stays 0 until
     * a caller assigns it.
     */
    public long matchTime;

    protected String type;// 指数类型
    protected Context context;

    abstract public List<StyleString> getHeadTitle();

    abstract public List<StyleString> getValue(MatchIndex sfc, MatchIndex twc);

    /**
     * Parses both strings as floats. It returns the rise color when aws exceeds hms and the fall
     * color when it is lower. It returns the skin's neutral color when they are equal, when either
     * equals Float.MIN_VALUE, or when parsing fails. Example: ("2.1","1.9") gives the color_ff6060
     * resource, while (null,"1.9") throws inside the try and gives the neutral color.
     */
    protected int getColor(String awsString, String hmsString) {
        try {
            float aws = Float.valueOf(awsString);
            float hms = Float.valueOf(hmsString);
            if (aws == Float.MIN_VALUE || hms == Float.MIN_VALUE) {
                return SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF);
            }
            if (aws > hms) {// up red
                return context.getResources().getColor(R.color.color_ff6060);
            } else if (aws < hms) {// down green
                return context.getResources().getColor(R.color.color_fff16a854);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF);
    }

    /**
     * Only the exact code "2" selects the blue highlight; empty, null or any other code gets the
     * same grey as rate_color.
     */
    protected int getMillisColor(String arrowCode) {
        if (!TextUtils.isEmpty(arrowCode) && "2".equals(arrowCode)) {
            return 0xFF3888FF;
        }
        return 0xFF959DB0;
    }

    /**
     * True when the item's odd time, read as epoch milliseconds, is strictly later than matchTime.
     * A null or non-numeric odd time throws NumberFormatException to the caller, since nothing
     * here catches it.
     */
    public boolean isMatchStart(MatchIndex item) {
        Date matchDate = new Date(Long.valueOf(item.getOddTime()));
        return matchDate.getTime() > matchTime;
    }

    /**
     * Formats now, read as epoch milliseconds, as month-day hour:minute in the device's default
     * time zone. A null or non-numeric now is caught and yields an empty string.
     */
    protected String millisFormat(String now, long millis) {
        try {
            Date nowDate = new Date(Long.valueOf(now));
            Date milliseconds = new Date(millis);
            return new SimpleDateFormat("MM-dd HH:mm").format(nowDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * A started match returns the fixed label without parsing now; otherwise now is formatted as
     * in millisFormat, with the same empty-string fallback.
     */
    protected String millisFormatBasketBall(String now, long millis, boolean isStart) {
        try {
            //篮球根据是否开赛进行判定
            if (isStart) {
                return "比赛开始";
            } else {
                Date nowDate = new Date(Long.valueOf(now));
                return new SimpleDateFormat("MM-dd HH:mm").format(nowDate);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    protected String millisTenisBase(String millisTenisText) {
        try {
            Date nowDate = new Date(Long.valueOf(millisTenisText));
            return new SimpleDateFormat("MM-dd HH:mm").format(nowDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Non-empty input comes back as the fixed-size list backed by the array, so callers cannot add
     * or remove cells; only null or no arguments give a growable ArrayList.
     */
    protected List<StyleString> add(StyleString... s) {
        if (s == null || s.length == 0) {
            return new ArrayList<>();
        } else {
            return Arrays.asList(s);
        }
    }

    public void setChangeTime(boolean changeTime) {
        this.changeTime = changeTime;
    }

}
