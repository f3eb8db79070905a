/*
 * Dispatches a URL to the signer for the named CDN type, matched without case as aliyun, tencent
 * or hw, passing the token and the authExpire mode through; an unknown type returns null, which
 * CDNSignature treats as unsigned.
 */
package com.velvirex.android.ltty4.cdn;

import com.velvirex.android.ltty4.utils.LogUtils;

import java.util.Map;

public class CDNSignFactory {

    public static String signByCdn(String url, Map<String, String> header, String signMode, String cdnType, String token, String authExpire) {
        LogUtils.debug("url=" + url + ", cdn=" + cdnType + ", signType=" + authExpire);
        if ("aliyun".equalsIgnoreCase(cdnType)) {
            return new AliyunCdnAuth().signUrl(url, token, header, signMode, authExpire);
        }
        if ("tencent".equalsIgnoreCase(cdnType)) {
            return new TencentCdnAuth().signUrl(url, token, header, signMode, authExpire);
        }
        if ("hw".equalsIgnoreCase(cdnType)) {
            return new HuaWeiCdnAuth().signUrl(url, token, header, signMode, authExpire);
        }
        return null;
    }
}
