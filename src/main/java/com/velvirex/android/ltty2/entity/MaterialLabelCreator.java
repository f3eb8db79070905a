/*
 * Maps code strings to MaterialLabel instances. level accepts "0" to "3" and platform accepts "1"
 * to "3". Each label gets its own fixed text, the same drawable, and the theme color that
 * SkinCompatResources reports at call time. Any other code, null included, yields null.
 */
package com.velvirex.android.ltty2.entity;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;

public class MaterialLabelCreator {

    /**
     * Because equals is called on the constant, null input falls through to the null return
     * instead of throwing. Callers must null-check the result.
     */
    public static MaterialLabel level(String level) {
        if ("0".equals(level)) {
            return new MaterialLabel("初级专家", R.drawable.tb, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.color_theme_color));
        } else if ("1".equals(level)) {
            return new MaterialLabel("中级专家", R.drawable.tb, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.color_theme_color));
        } else if ("2".equals(level)) {
            return new MaterialLabel("高级专家", R.drawable.tb, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.color_theme_color));
        } else if ("3".equals(level)) {
            return new MaterialLabel("资深专家", R.drawable.tb, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.color_theme_color));
        }

        return null;
    }

    /**
     * Codes must match exactly, so "01" or " 1" return null. Unlike level, there is no "0" case
     * here.
     */
    public static MaterialLabel platform(String platform) {
        if ("1".equals(platform)) {
            return new MaterialLabel("媒体大咖", R.drawable.tb, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.color_theme_color));
        } else if ("2".equals(platform)) {
            return new MaterialLabel("职业球员", R.drawable.tb, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.color_theme_color));
        } else if ("3".equals(platform)) {
            // This label's text is built at call time from a fixed prefix plus
            // StringChartConstant.D1.
            return new MaterialLabel("专业" + StringChartConstant.D1, R.drawable.tb, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.color_theme_color));
        }

        return null;
    }
}
