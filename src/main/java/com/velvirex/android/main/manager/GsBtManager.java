/*
 * Keeps a process-wide, time-limited cache of DetailsIndexItem lists keyed by name, along with
 * shared index-name labels and one shared two-decimal number format. Entries go in through
 * putWithDuration, or through put with a 2-second default, and come out through getCachedList.
 * getCachedList evicts an entry once its expiry has passed or once its weakly held list has been
 * collected. Because the lists are only weakly referenced, a cached list lasts only while some
 * caller still holds it strongly. All state is static, and the private constructor blocks
 * instantiation.
 */
package com.velvirex.android.main.manager;

import android.os.Looper;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirex.android.baselib.data.live.data.entity.DetailsIndexItem;
import com.velvirex.android.common.api.StringChartConstant;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

public class GsBtManager {

    public static String secondIndexName = StringChartConstant.SECOND_INDEX_NAME;
    /**
     * The full names put a fixed literal in front of the same constants that the plain names use.
     */
    public static final String fullSecondIndexName = "全场" + StringChartConstant.SECOND_INDEX_NAME;
    public static String mainIndexName = StringChartConstant.MAIN_INDEX_NAME;
    public static String thirdIndexName = StringChartConstant.THIRD_INDEX_NAME;
    public static String fullMainIndexName = "全场" + StringChartConstant.MAIN_INDEX_NAME;
    /**
     * One shared instance that prints at most two fraction digits and no trailing zeros, so
     * 3.14159 formats as "3.14" and 2.0 as "2".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public static class Item {
        public WeakReference<List<DetailsIndexItem>> listRef;
        public long expireTime;

        public Item(List<DetailsIndexItem> listRef, long expireTime) {
            this.listRef = new WeakReference<>(listRef);
            this.expireTime = expireTime;
        }
    }

    public static class Key {
        private final String name;

        public Key(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Key key = (Key) o;

            return name.equals(key.name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    /**
     * No sizeOf override is shown, so the limit counts entries: at most 49152 keys are held before
     * the least recently used ones are evicted.
     */
    private static final LruCache<Key, Item> cache = new LruCache<>(49152);

    private GsBtManager() {
    }

    @Nullable
    public static List<DetailsIndexItem> getCachedList(@NonNull Key key) {
        Item item = cache.get(key);
        if (item == null) {
            return null;
        }
        // Expiry is strict: an item put at 10,000 ms with put's 2,000 ms lifetime is still
        // returned at 12,000 and is dropped from 12,001 on.
        if (System.currentTimeMillis() > item.expireTime) {
            cache.remove(key);
            return null;
        }
        if (item.listRef.get() == null) {
            remove(key);
            return null;
        }
        return item.listRef.get();
    }

    public static DecimalFormat getDecimalFormat() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("DecimalFormat非线程安全的类，所以这里只限定主线程跳用");
        }
        return decimalFormat;
    }

    public static void put(@NonNull Key key, @NonNull List<DetailsIndexItem> listRef) {
        putWithDuration(key, listRef, 1000 * 2);
    }

    public static void putWithDuration(@NonNull Key key, @NonNull List<DetailsIndexItem> listRef, long duration) {
        Item item = new Item(listRef, System.currentTimeMillis() + duration);
        cache.put(key, item);
    }

    public static void remove(@NonNull Key key) {
        cache.remove(key);
    }
}
