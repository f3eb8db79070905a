/*
 * Maps an int type from 0 to 3 to one of four levels, each with a name and a drawable icon; unlike
 * ExpertLabel it has no color and no setters.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.ltty1.R;

public enum LevelLabel {
    PRIMARY(0, "初级专家", R.drawable.eey),
    INTERMEDIATE(1, "中级专家", R.drawable.eef),
    ADVANCED(2, "高级专家", R.drawable.eed),
    SENIOR(3, "资深专家", R.drawable.eej);

    private int type;
    private String name;
    private int icon;

    LevelLabel(int type, String name, int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    public static LevelLabel getLevel(int type) {
        for (LevelLabel e : LevelLabel.values()) {
            if (e.getType() == type) {
                return e;
            }
        }
        return PRIMARY;
    }

    /**
     * Delegates to getLevel, so an unknown type such as 9 yields PRIMARY's icon rather than
     * failing.
     */
    public static int getLevelIcon(int type) {
        LevelLabel level = getLevel(type);
        return level.getIcon();
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
