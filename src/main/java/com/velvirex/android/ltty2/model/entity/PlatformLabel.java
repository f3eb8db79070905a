package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.api.StringChartConstant;

/**
 * 平台标签 of an expert, by its code: 1 媒体大咖, 2 职业球员, 3 专业 (the same labels
 * MaterialLabelCreator.platform gives, with their icon).
 */
public enum PlatformLabel {
    MEDIA(1, "媒体大咖", R.drawable.tb),
    PLAYER(2, "职业球员", R.drawable.tb),
    PROFESSIONAL(3, "专业" + StringChartConstant.D1, R.drawable.tb);

    private final int platform;
    private final String name;
    private final int icon;

    PlatformLabel(int platform, String name, int icon) {
        this.platform = platform;
        this.name = name;
        this.icon = icon;
    }

    /**
     * An unknown code falls back to MEDIA, so the result is never null.
     */
    public static PlatformLabel getPlatform(int platform) {
        for (PlatformLabel e : values()) {
            if (e.platform == platform) {
                return e;
            }
        }
        return MEDIA;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
