/*
 * Base for index table strategies. Subclasses supply header cells, the main and default row cells,
 * a second set of cells, and two rate strings per MatchIndex. This class wraps cells into lists
 * and colors a value by its change. Its static dp_90, dp_11 and dark_color are shared;
 * IndexHistoryTotalAdapter uses the first two for header width and text size.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class IndexStrategy {
    protected Context context;
    public static int dp_90 = (int) AppUtils.getDimension(R.dimen.dp_90);
    public static int dp_11 = (int) AppUtils.getDimension(R.dimen.dp_11);
    public static int dark_color = 0xFF333333;

    abstract public List<StyleString> getHeadTitle();

    // 获取主数据
    abstract public List<StyleString> getJiPanValue(MatchIndex item);

    abstract public List<StyleString> getJiPanDefaultValue(MatchIndex item);

    abstract public List<StyleString> getChPValue(MatchIndex item);

    abstract public String calculateRate0(MatchIndex item);

    abstract public String calculateRate(MatchIndex item);

    protected List<StyleString> add(StyleString... s) {
        if (s == null || s.length == 0) {
            return new ArrayList<>();
        } else {
            return Arrays.asList(s);
        }
    }

    /**
     * Arguments come as (hms, aws), the reverse order of IndexDetailStrategy.getColor, and a
     * greater aws gives the rise color. "" and "-" both become "", so Float.valueOf throws and the
     * catch falls back to the default color. Equal values and any other unparseable text also get
     * the default color. Example: ("1.0","1.25") gives the color_ff6060 resource.
     */
    protected int getColor(String hms, String aws) {
        try {
            if ("".equals(hms) || "-".equals(hms)) {
                hms = "";
            }
            if ("".equals(aws) || "-".equals(aws)) {
                aws = "";
            }
            float hmsValue = Float.valueOf(hms);
            float awsValue = Float.valueOf(aws);
            if (awsValue > hmsValue) {// up red

                return context.getResources().getColor(R.color.color_ff6060);

            } else if (awsValue < hmsValue) {// down green
                return context.getResources().getColor(R.color.color_fff16a854);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return getDefaultColor();
    }

    /**
     * Uses the application context, so this fallback does not depend on the context field.
     */
    protected int getDefaultColor() {
        return SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_4a4a4a_e6ffffff);
    }
}
