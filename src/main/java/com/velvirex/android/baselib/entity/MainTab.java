/*
 * Enumerates five tabs with indexes 0 to 4, each paired with a display string. getTab maps an
 * index back to its tab, and getName(int) returns that tab's string.
 */
package com.velvirex.android.baselib.entity;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.baseapp.BaseApplication;

public enum MainTab {
    /**
     * Strings are read once, when the enum is first loaded, so the application must already be
     * available then.
     */
    MATCH(0, BaseApplication.getApplication().getResources().getString(R.string.q)),
    LIVE(1, BaseApplication.getApplication().getResources().getString(R.string.w)),
    INFO(2, BaseApplication.getApplication().getResources().getString(R.string.g)),
    COMMU(3, BaseApplication.getApplication().getResources().getString(R.string.m)),
    USER(4, BaseApplication.getApplication().getResources().getString(R.string.p)),
    ;

    private int index;
    private String name;

    MainTab(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Unmatched indexes such as -1 or 7 fall back to INFO.
     */
    public static MainTab getTab(int index) {
        MainTab mainTab = INFO;
        for (MainTab tab : values()) {
            if (tab.getIndex() == index) {
                mainTab = tab;
                break;
            }
        }
        return mainTab;
    }

    /**
     * 根据index获取名称
     */
    public static String getName(int index) {
        MainTab mainTab = getTab(index);
        return mainTab.getName();
    }
}
