package com.velvirex.android.ltty.ui.match.manager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of bounded size that forgets its oldest entries first: once more than capacity keys are
 * held, the key inserted earliest is dropped (re-putting a key does not make it younger). Every
 * operation is synchronized, as the push caches are written from push and list threads.
 * <p>
 * For example, with capacity 2: put(1), put(2), put(3) leaves keys 2 and 3.
 */
public class FIFOCache<K, V> {

    private final int capacity;

    private final LinkedHashMap<K, V> map;

    public FIFOCache(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity must be positive: " + capacity);
        }
        this.capacity = capacity;
        // Insertion order (accessOrder false), so reads do not change which entry goes first.
        this.map = new LinkedHashMap<K, V>(16, 0.75f, false) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > FIFOCache.this.capacity;
            }
        };
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    /** Null when the key is absent or was dropped. */
    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public synchronized int size() {
        return map.size();
    }

    public synchronized void clear() {
        map.clear();
    }

    public int getCapacity() {
        return capacity;
    }
}
