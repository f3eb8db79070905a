/*
 * Process-wide record of the selected item at each of four nested levels, kept in one lazily
 * created instance. Every setter alias passes its arguments to updateTagIndex, which stores or
 * removes the level's value and, on a user change, drops every deeper level. The getter aliases
 * all read the same map.
 */
package com.velvirex.android.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 比分页各级选中项的记录：1 首页顶部 tab，2 联赛 tab，3 指数 tab，4 日期条的位置。
 * 用户切换某一级（refresh 为 false）时，更深的各级属于旧的选择，一并清除；
 * 页面恢复时重报当前选中项（refresh 为 true）不清除。主页退出时 {@link #clear()}。
 */
public class TagIndexManager {

    private static final int MAX_LEVEL = 4;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile TagIndexManager instance;

    /**
     * Keyed by level. It is a concurrent map, so threads can read and write it without an outer
     * lock.
     */
    private final Map<Integer, String> tags = new ConcurrentHashMap<>();

    private TagIndexManager() {
    }

    public static TagIndexManager getInstance() {
        if (instance == null) {
            synchronized (TagIndexManager.class) {
                if (instance == null) {
                    instance = new TagIndexManager();
                }
            }
        }
        return instance;
    }

    /**
     * 记录某一级的选中项
     *
     * @param level   1..4
     * @param tag     选中项，null 时清除该级
     * @param refresh true 表示重报当前选中项（不清除更深的级别）
     */
    public void updateTagIndex(int level, String tag, boolean refresh) {
        // put and remove both return the previous value, so old is the level's item before this
        // call. Example: with {1:a, 2:b, 3:c}, setting level 2 to x with refresh false gives old
        // b, which differs, so levels 3 and 4 are removed. Setting b again keeps them.
        String old = tag == null ? tags.remove(level) : tags.put(level, tag);
        if (!refresh && (old == null || !old.equals(tag))) {
            // For level 4 or higher the loop does not run.
            for (int deeper = level + 1; deeper <= MAX_LEVEL; deeper++) {
                tags.remove(deeper);
            }
        }
    }

    public void updateTag(int level, String tag, boolean refresh) {
        updateTagIndex(level, tag, refresh);
    }

    public void putIndex(int level, String index, boolean refresh) {
        updateTagIndex(level, index, refresh);
    }

    public void setIndex(int level, String index, boolean refresh) {
        updateTagIndex(level, index, refresh);
    }

    public void saveIndex(int level, String index, boolean refresh) {
        updateTagIndex(level, index, refresh);
    }

    public void saveSelectedTab(int level, String tab, boolean refresh) {
        updateTagIndex(level, tab, refresh);
    }

    /**
     * @return 该级的选中项，没有时为 null
     */
    public String getIndex(int level) {
        return tags.get(level);
    }

    public String loadIndex(int level) {
        return getIndex(level);
    }

    public String getSelectedTab(int level) {
        return getIndex(level);
    }

    public void clear() {
        tags.clear();
    }
}
