/*
 * Keeps values and their deadlines in two concurrent maps. put, get, containsKey and size first
 * sweep out every entry whose deadline has passed, so expired keys disappear on the next access
 * rather than on a timer.
 */
package com.velvirex.android.utils;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Map 的每个键在放入一段时间后过期，过期后视为不存在（用于短时去重，如同一场比赛的重复推送）。
 * The default lifetime is 10 seconds; put renews it.
 */
public class ExpiryMap<K, V> {

    private static final long DEFAULT_EXPIRY_MS = 10_000;

    private final long expiryMs;
    private final Map<K, V> values = new ConcurrentHashMap<>();
    /**
     * Deadline per key in elapsedRealtime milliseconds, a clock that keeps counting through deep
     * sleep and is not affected by wall-clock changes.
     */
    private final Map<K, Long> deadlines = new ConcurrentHashMap<>();

    public ExpiryMap() {
        this(DEFAULT_EXPIRY_MS);
    }

    public ExpiryMap(long expiryMs) {
        this.expiryMs = expiryMs;
    }

    public V put(K key, V value) {
        removeExpired();
        deadlines.put(key, SystemClock.elapsedRealtime() + expiryMs);
        return values.put(key, value);
    }

    public V get(Object key) {
        removeExpired();
        return values.get(key);
    }

    public boolean containsKey(Object key) {
        removeExpired();
        return values.containsKey(key);
    }

    /**
     * No sweep here; the key's value and its deadline are both dropped.
     */
    public V remove(Object key) {
        deadlines.remove(key);
        return values.remove(key);
    }

    public int size() {
        removeExpired();
        return values.size();
    }

    private void removeExpired() {
        long now = SystemClock.elapsedRealtime();
        Iterator<Map.Entry<K, Long>> it = deadlines.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<K, Long> entry = it.next();
            // An entry expires at exactly its deadline, so with an expiry of 0 a key is gone on
            // the very next access.
            if (entry.getValue() <= now) {
                values.remove(entry.getKey());
                it.remove();
            }
        }
    }
}
