/*
 * Builds signed CDN URLs in two forms, picked by signUrl from the authExpire code. "A" appends an
 * auth_key query parameter holding expiry-rand-0-md5, and "B" inserts a minute timestamp and an
 * MD5 digest as leading path segments. Both digests are lowercase MD5 of the URL path mixed with
 * the token, and both results are moved from http to https. Any other code yields an empty string,
 * which CDNSignature treats as a signing failure.
 */
package com.velvirex.android.ltty4.cdn;

import android.text.TextUtils;

import com.velvirex.android.ltty4.utils.MD5Utils;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 阿里云 CDN 方案
 */
public class AliyunCdnAuth implements CdnAuth {

    /**
     * Expiry is an absolute epoch second one hour ahead: at now 1000 s it is 4600, so the
     * parameter reads 4600-0-0-md5, with the rand segment taken from getUid.
     */
    private String signWithAuthKey(String url, String key2, Map<String, String> params, String params2) {

        URI uri = URI.create(url);

        // 获取url中的path
        String path = uri.getPath();

        // 过期时间：当前时间+1小时（秒）
        String timestamp = String.valueOf(getExpireTime());

        String randNum = getUid();

        // 拼装要计算的字段，格式：path-timestamp-rand-0-key
        String rawStr = new StringBuffer().append(path).append("-").append(timestamp).append("-").append(randNum).append("-").append("0").append("-").append(key2).toString();

        // 根据拼装后的字符串计算md5的值
        String md5sum = MD5Utils.md5(rawStr).toLowerCase();

        // 拼装最终的鉴权信息字段
        String authKey = timestamp + "-" + randNum + "-" + "0" + "-" + md5sum;

        String authParamStr = "auth_key=" + authKey;

        // The separator depends on whether the URL already has a query, so an existing x=1 becomes
        // ?x=1&auth_key=..., and a bare path gets ?auth_key=....
        if (TextUtils.isEmpty(uri.getQuery())){
            url = url + "?" + authParamStr;
        }else {
            url = url + "&" + authParamStr;
        }

        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            url = url.replaceFirst("http://", "https://");
        }

        return url;
    }

    private String signWithTimestamp(String url, String key2, Map<String, String> params, String params2) {
        URI uri = URI.create(url);

        // 获取url中的path
        String path = uri.getPath();

        // 获取当前时间的时间戳，格式为：yyyyMMddHHmm
        String timestamp = new SimpleDateFormat("yyyyMMddHHmm").format(System.currentTimeMillis());

        // 拼装要计算的字段，格式：key + timestamp + path
        String rawStr = new StringBuffer().append(key2).append(timestamp).append(path).toString();

        // 根据拼装后的字符串计算md5的值
        String md5sum = MD5Utils.md5(rawStr).toLowerCase();

        String authkey = timestamp + "/" + md5sum;

        String r1 = uri.getScheme() + "://" + uri.getRawAuthority();

        // The timestamp and digest become the first path segments: path /v/a.mp4 turns into
        // /TS/md5/v/a.mp4, and any query is added back after them.
        url = r1 + "/" + authkey + uri.getRawPath();

        System.out.println("url:"+url);
        String query = uri.getQuery();
        if (!TextUtils.isEmpty(query)){
            url += "?" + query;
        }

        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            url = url.replaceFirst("http://", "https://");
        }

        return url;
    }

    private String getUid() {
        return "0";
    }

    private long getExpireTime() {
        return System.currentTimeMillis() / 1000 +  3600L;
    }

    public String signUrl(String url, String token, Map<String, String> header, String signMode, String authExpire) {
        if ("B".equalsIgnoreCase(authExpire)) {
            return signWithTimestamp(url, token, header, signMode);
        }
        if ("A".equalsIgnoreCase(authExpire)){
            return signWithAuthKey(url, token, header, signMode);
        }
        return "";
    }
}
