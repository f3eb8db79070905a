/*
 * Builds signed CDN URLs for two modes selected by signUrl. "B" puts an expiry second and an MD5
 * digest before the path, and "A", through signWithSignParam, appends a sign= query parameter of
 * expiry-nonce-0-md5. Expiry is an hour past now in epoch seconds, and digests are lowercase MD5
 * of the path and the token. Unknown modes return an empty string.
 */
package com.velvirex.android.ltty4.cdn;

import android.text.TextUtils;

import com.velvirex.android.ltty4.utils.MD5Utils;

import java.net.URI;
import java.util.Map;
import java.util.UUID;

/**
 * 腾讯云 CDN 方案
 */
public class TencentCdnAuth implements CdnAuth {

    /**
     * The digest input is the token, the expiry second and the decoded path; at now 1000 s the
     * segment is 4600/md5, giving /4600/md5 ahead of the raw path.
     */
    private String signWithTimestamp(String url, String key2, Map<String, String> params, String params2) {
        URI uri = URI.create(url);

        // 获取url中的path
        String path = uri.getPath();

        // 过期时间：当前时间+1小时（秒）
        String txSecond = String.valueOf(getExpireTime());

        // 拼装要计算的字段，格式：key + timestamp + path
        String rawStr = new StringBuffer().append(key2).append(txSecond).append(path).toString();

        // 根据拼装后的字符串计算md5的值
        String md5sum = MD5Utils.md5(rawStr).toLowerCase();

        String authkey = txSecond + "/" + md5sum;

        // Rebuilds scheme, host and port separately; the port appears only when the URL names one,
        // since getPort returns -1 otherwise.
        String r1 = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");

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
        return System.currentTimeMillis() / 1000 +  3600L;
    }

    public String signUrl(String url, String key2, Map<String, String> params, String params2, String authExpire) {
        if ("B".equalsIgnoreCase(authExpire)) {
            return signWithTimestamp(url, key2, params, params2);
        }
        if ("A".equalsIgnoreCase(authExpire)){
            return signWithSignParam(url, key2, params, params2);
        }
        return "";
    }

    /**
     * The random nonce makes each call produce a different URL for the same input.
     */
    public String signWithSignParam(String inputUrl, String key2, Map<String, String> params, String params2) {

        URI uri = URI.create(inputUrl);

        // 获取url中的path
        String path = uri.getPath();

        // 过期时间：当前时间+1小时（秒）
        String timestamp = String.valueOf(getExpireTime());

        String randNum = generateNonce();// randomly generated uuid

        // 拼装要计算的字段，格式：path-timestamp-rand-0-key
        String rawStr = new StringBuffer().append(path).append("-").append(timestamp).append("-").append(randNum).append("-").append("0").append("-").append(key2).toString();

        // 根据拼装后的字符串计算md5的值
        String md5sum = MD5Utils.md5(rawStr).toLowerCase();

        // 拼装最终的鉴权信息字段
        String authKey = timestamp + "-" + randNum + "-" + "0" + "-" + md5sum;

        String authParamStr = "sign=" + authKey;

        if (TextUtils.isEmpty(uri.getQuery())){
            inputUrl = inputUrl + "?" + authParamStr;
        }else {
            inputUrl = inputUrl + "&" + authParamStr;
        }

        return inputUrl;
    }
}
