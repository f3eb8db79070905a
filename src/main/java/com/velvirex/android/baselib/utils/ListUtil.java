package com.velvirex.android.baselib.utils;

import java.util.Collection;
import java.util.List;

/**
 * 列表工具: reads that never throw for a null list or an index out of range.
 */
public class ListUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The item at the index, or null when the list is null or shorter.
     */
    public static <T> T getOrNull(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) return null;
        return list.get(index);
    }

    public static <T> T get(List<T> list, int index) {
        return getOrNull(list, index);
    }

    public static <T> T getItem(List<T> list, int index) {
        return getOrNull(list, index);
    }

    public static <T> T getSafely(List<T> list, int index) {
        return getOrNull(list, index);
    }
}
