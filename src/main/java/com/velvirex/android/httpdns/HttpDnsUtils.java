/*
 * Caches host lookups from the system resolver in memory for ten minutes per host. init turns
 * caching on for a non-null application and empties the cache. lookup serves an unexpired entry or
 * else resolves again and stores the result. invalidate drops one host so that its next lookup
 * resolves fresh. The static map is shared by all callers; lookup does not check enabled itself,
 * because OkHttpDns checks isEnabled before calling it.
 */
package com.velvirex.android.httpdns;

import android.app.Application;
import android.os.SystemClock;

import com.velvirex.android7.loglib.Logan;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 域名解析缓存：初始化后，接口域名的解析结果按 TTL 缓存在内存里，避免每个请求都重新解析。
 * 本工程不接入外部 HttpDNS 服务，解析由系统解析器完成。
 */
public final class HttpDnsUtils {

    private static final String TAG = "HttpDnsUtils";
    /** 缓存有效期 */
    private static final long TTL_MILLIS = 10 * 60 * 1000L;

    private static volatile boolean enabled;
    private static final Map<String, Entry> CACHE = new ConcurrentHashMap<>();

    private HttpDnsUtils() {
    }

    public static void init(Application application) {
        enabled = application != null;
        CACHE.clear();
        Logan.debug(TAG, "init enabled=" + enabled);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 解析域名，优先取未过期的缓存
     *
     * @throws UnknownHostException 解析失败
     */
    public static List<InetAddress> lookup(String host) throws UnknownHostException {
        long now = SystemClock.elapsedRealtime();
        Entry entry = CACHE.get(host);
        // An entry expires once now reaches expireAt; elapsedRealtime is monotonic, so changing
        // the wall clock neither extends nor cuts the ten minutes.
        if (entry != null && entry.expireAt > now) {
            return entry.addresses;
        }
        // A failed resolution throws before put, so failures are never cached; two threads missing
        // together both resolve and the later put wins.
        List<InetAddress> addresses = Collections.unmodifiableList(Arrays.asList(InetAddress.getAllByName(host)));
        CACHE.put(host, new Entry(addresses, now + TTL_MILLIS));
        return addresses;
    }

    /**
     * 清除某个域名的缓存（连接失败后重新解析）
     */
    public static void invalidate(String host) {
        CACHE.remove(host);
    }

    private static final class Entry {
        final List<InetAddress> addresses;
        final long expireAt;

        Entry(List<InetAddress> addresses, long expireAt) {
            this.addresses = addresses;
            this.expireAt = expireAt;
        }
    }
}
