package com.velvirex.android.baselib.utils.utils;

import com.velvirex.android.baselib.R;

/**
 * 贵族等级
 * Levels 1 to 5: 骑士, 子爵, 侯爵, 公爵, 皇帝 (the five names and badges of VipHomeVM).
 */
public class VipConfigUtils {

    private static final String[] NAMES = {"骑士", "子爵", "侯爵", "公爵", "皇帝"};
    private static final int[] ICONS = {R.drawable.ic_noble_knight, R.drawable.ic_noble_viscount,
            R.drawable.ic_noble_marquis, R.drawable.ic_noble_duke, R.drawable.ic_noble_emperor};

    private static boolean isLevel(int level) {
        return level >= 1 && level <= NAMES.length;
    }

    /**
     * The level itself when it is a noble level, else 0.
     */
    public static int getVipLevel(int level) {
        return isLevel(level) ? level : 0;
    }

    /**
     * The badge of the level, 0 for no noble level.
     */
    public static int getNobleIconRes(int level) {
        return isLevel(level) ? ICONS[level - 1] : 0;
    }

    /**
     * The badge of the level, -1 for no noble level.
     */
    public static int getNobilityIcon(int level) {
        return isLevel(level) ? ICONS[level - 1] : -1;
    }

    public static String getNobilityName(int level) {
        return isLevel(level) ? NAMES[level - 1] : "";
    }
}
