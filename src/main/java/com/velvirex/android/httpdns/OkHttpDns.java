/*
 * Resolves hosts for OkHttp through one lazily created shared instance. lookup first asks
 * isIpLiteral; a literal, with any brackets removed, is parsed into a single address. Other names
 * go to the HttpDnsUtils cache once it is initialized, and otherwise to OkHttp's system resolver.
 */
package com.velvirex.android.httpdns;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Dns;

/**
 * OkHttp 的域名解析：IP 字面量在本地直接转换，不做任何查询；域名在 HttpDnsUtils
 * 初始化后走它的缓存，否则用系统解析。
 */
public class OkHttpDns implements Dns {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private static volatile OkHttpDns instance;

    private OkHttpDns() {
    }

    public static OkHttpDns getInstance() {
        if (instance == null) {
            synchronized (OkHttpDns.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance; volatile makes the stored instance visible to other threads.
                if (instance == null) {
                    instance = new OkHttpDns();
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        if (isIpLiteral(hostname)) {
            String literal = hostname.startsWith("[") && hostname.endsWith("]")
                    ? hostname.substring(1, hostname.length() - 1) : hostname;
            // A literal needs no lookup: getByName only parses it.
            return Collections.singletonList(InetAddress.getByName(literal));
        }
        if (HttpDnsUtils.isEnabled()) {
            return HttpDnsUtils.lookup(hostname);
        }
        return Dns.SYSTEM.lookup(hostname);
    }

    static boolean isIpLiteral(String host) {
        if (IPV4.matcher(host).matches()) {
            return true;
        }
        // IPv6: hex groups, colons and an optional embedded IPv4 or zone id (optionally bracketed)
        String h = host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
        // A colon is required, so plain names never count as literals; the character check is
        // loose, so a string such as ":::" passes here and getByName decides its result.
        return h.indexOf(':') >= 0 && h.matches("[0-9a-fA-F:.]+(%[0-9a-zA-Z]+)?");
    }
}
