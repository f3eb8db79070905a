/*
 * Builds signed CDN URLs in two forms chosen by signUrl from authExpire. "A" appends
 * auth_key=timestamp-nonce-0-md5 as a query parameter, and "B" prefixes the path with a minute
 * timestamp and an MD5 digest. Digests are lowercase MD5 over the path combined with the token,
 * and results are moved from http to https. Other codes return an empty string, so the caller
 * falls back to the unsigned URL.
 */
package com.velvirex.android.ltty4.cdn;

import android.text.TextUtils;

import com.velvirex.android.ltty4.utils.MD5Utils;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.UUID;

/**
 * 华为云 CDN 方案
 */
public class HuaWeiCdnAuth implements CdnAuth {

    private String signWithAuthKey(String url, String key2, Map<String, String> params, String params2) {

        URI uri = URI.create(url);

        // 获取url中的path
        String path = uri.getPath();

        // 当前时间（秒）
        String timestamp = String.valueOf(getExpireTime());

        // The nonce is a random UUID with its dashes removed, 32 hex characters, so two signings
        // of one URL differ; the timestamp before it is the current epoch second with no added
        // lifetime.
        String randNum = generateNonce();// randomly generated uuid

        // 拼装要计算的字段，格式：path-timestamp-rand-0-key
        String rawStr = new StringBuffer().append(path).append("-").append(timestamp).append("-").append(randNum).append("-").append("0").append("-").append(key2).toString();

        // 根据拼装后的字符串计算md5的值
        String md5sum = MD5Utils.md5(rawStr).toLowerCase();

        // 拼装最终的鉴权信息字段
        String authKey = timestamp + "-" + randNum + "-" + "0" + "-" + md5sum;

        String authParamStr = "auth_key=" + authKey;

        // Appends with ? or & depending on whether a query is already present.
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

        // The B form uses a yyyyMMddHHmm time in the device's default zone, so the digest input is
        // the token, then those 12 digits, then the decoded path.
        String authkey = timestamp + "/" + md5sum;

        String r1 = uri.getScheme() + "://" + uri.getRawAuthority();

        // The raw authority keeps any user info and port, and a path /v/a.mp4 becomes
        // /TS/md5/v/a.mp4.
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

    private String generateNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private long getExpireTime() {
        return System.currentTimeMillis() / 1000;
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
