/*
 * Rewrites and retries OkHttp requests across alternative domains. intercept splits each URL into
 * a scheme-and-host prefix and the remaining path, then asks checkNeedUpdate whether that host may
 * be switched. If it may, updateRequestURL swaps in TYDomainProviderSDK's current domain before
 * the first send. After that attempt, a 200 on a switchable request is reported to the SDK as an
 * available domain, and a response whose x-hit-server header is "origin" is returned at once.
 * Otherwise, for a slow first attempt or certain error codes, the loop marks the host unavailable
 * and resends on a domain taken from the ping result or DomainCacheManager, up to RETRY_COUNT
 * times.
 */
package com.velvirex.android1.app;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.constant.BaseAppConfig;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.api.DomainCacheManager;
import com.velvirex.android.common.api.HttpApiConstant;
import com.velvirex.android.common.api.ResourceConfigApi;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty4.TYDomainProviderSDK;
import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.bean.PingResultBean;
import com.velvirex.android7.loglib.Logan;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rxhttp.wrapper.utils.LogUtil;

/**
 * HTTP网络请求用到的拦截器
 */

public class DomainProviderInterceptor implements Interceptor {

    /**
     * Bounds the switching loop in intercept: with 2, a request is sent at most three times, once
     * before the loop and once per pass.
     */
    private static final int RETRY_COUNT = 2;//域名重试数

    private String TAG = "Interceptor";

    /**
     * Returns false when the rest of the URL contains any listed file extension or the no-switch
     * keyword, when a configured base home, web or detail URL contains the request prefix, or when
     * the prefix contains any entry of HttpApiConstant's domain list; otherwise true. All tests
     * are substring matches, so a query such as "?f=a.png" or a path ending ".jpgx" also counts as
     * a resource.
     */
    private static boolean checkNeedUpdate(String protocolAndHost, String relativeUrl) {
        //1.判断是否为.jpg,.png,.jpeg等资源文件，如果是则返回false
        if (!TextUtils.isEmpty(relativeUrl)
                && (relativeUrl.toLowerCase().contains(".jpg")
                || relativeUrl.toLowerCase().contains(".png")
                || relativeUrl.toLowerCase().contains(".jpeg")
                || relativeUrl.toLowerCase().contains(".gif")
                || relativeUrl.toLowerCase().contains(".bmp")
                || relativeUrl.toLowerCase().contains(".webp")
                || relativeUrl.toLowerCase().contains(".svg")
                || relativeUrl.toLowerCase().contains(".zip")
                || relativeUrl.toLowerCase().contains(".7z")
                || relativeUrl.toLowerCase().contains(".rar")
                || relativeUrl.toLowerCase().contains(".skin")
                || relativeUrl.toLowerCase().contains(".gzip")
                || relativeUrl.toLowerCase().contains(".apk")
                || relativeUrl.toLowerCase().contains(".mp4")
                || relativeUrl.toLowerCase().contains(".flv")
                || relativeUrl.toLowerCase().contains(".mp3")
                || relativeUrl.toLowerCase().contains(".m3u8")
                || relativeUrl.toLowerCase().contains(StringChartConstant.NO_SWITCH_KEYWORD))) {
            return false;
        }

        //2.判断是否为不需要切换的域名
        String baseHome = ResourceConfigApi.getInstance().getBaseHomeUrl();
        // Containment runs from the configured URL toward the prefix, so a base URL that carries a
        // path still matches the prefix of its own host.
        if (baseHome != null && baseHome.contains(protocolAndHost)) {
            return false;
        }
        String baseWebUrl = ResourceConfigApi.getInstance().getBaseWebUrl();
        if (baseWebUrl != null && baseWebUrl.contains(protocolAndHost)) {
            return false;
        }
        String baseDetailWf = BaseAppConfig.getBaseDetailUrl();
        if (baseDetailWf != null && baseDetailWf.contains(protocolAndHost)) {
            return false;
        }

        final List<String> staticDomain_urls = HttpApiConstant.getDomainList();
        if (staticDomain_urls != null) {
            for (String targetStr : staticDomain_urls) {
                if (targetStr == null)
                    continue;
                // The direction is reversed here: the prefix must contain the list entry, so a
                // bare host in the list matches that host under any scheme or port.
                if (protocolAndHost.contains(targetStr))
                    return false;
            }
        }
        return true;
    }

    /**
     * 根据url，得到protocolAndHost，例如：https://api.example:80/
     */
    public static String getProtocolAndHostByUrl(URL url) {
        // A null URL yields an empty prefix.
        if (url == null) return "";
        String protocol = url.getProtocol();
        String host = url.getHost();
        int port = url.getPort();
        if (port == -1) {
            return String.format("%s://%s/", protocol, host);
        } else {
            return String.format("%s://%s:%s/", protocol, host, port);
        }
    }

    /**
     * 更新接口地址中的域名，后面的地址保持不变
     */
    private Request updateRequestURL(Request request, String protocolAndHost, String relativeUrl) {
        // Keeps the scheme of the original request and takes only the host from the SDK's current
        // domain. The rebuilt URL carries no port when the SDK's domain is used.
        DomainBean d = TYDomainProviderSDK.getCurrentDomain();
        // A missing or empty current domain takes the else branch, which rebuilds the same prefix,
        // so the URL comes out unchanged.
        if (d != null && !TextUtils.isEmpty(d.getDomain())) {
            try {
                URL newURL = new URL(protocolAndHost);
                String protocol = newURL.getProtocol();
                // new URL needs a scheme in the SDK's domain string; a bare host throws
                // MalformedURLException, which is caught below, and the original request is
                // returned.
                String host = new URL(d.getDomain()).getHost();
                String urlStr = String.format("%s://%s/", protocol, host) + relativeUrl;
                Headers headers = request.headers();//Get all the headers for this request
                return request.newBuilder().url(urlStr).headers(headers).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                URL newURL = new URL(protocolAndHost);
                String urlStr = getProtocolAndHostByUrl(newURL) + relativeUrl;
                Headers headers = request.headers();//Get all the headers for this request
                return request.newBuilder().url(urlStr).headers(headers).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when building the new URL threw; the request is then sent as it came in.
        return request;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        /**
         * 得到url全路径：https://api.example:80/fieldhot?page=1&page_size=8
         */
        HttpUrl urlHead = request.url();
        String url = urlHead.toString();
        /**
         * 得到协议和域名部分：https://api.example:80/
         */
        String protocolAndHost = getProtocolAndHostByUrl(urlHead.url());
        // The prefix is built the same way as in checkNeedUpdate and the retry loop, so all three
        // compare and mark the same string.
        LogUtil.log("--------->signature protocolAndHost:" + protocolAndHost);
        /**
         * 得到域名/的后面的路径：fieldhot
         */
        String relativeUrl = url.replace(protocolAndHost, "");
        // The prefix ends with "/", so the rest has no leading slash; for the sample URL above it
        // is "fieldhot?page=1", query included.
        LogUtil.log("--------->signature relativeUrl:" + relativeUrl);
        //判断该接口地址是否需要更换域名
        boolean isCheckNeedUpdate = checkNeedUpdate(protocolAndHost, relativeUrl);
        /**
         * 原地址不换域名
         */
        if (!isCheckNeedUpdate) {
            request = chain.request();
        } else {
            // The rewritten request is kept in request, so the success report below and every loop
            // pass build on it.
            request = updateRequestURL(chain.request(), protocolAndHost, relativeUrl);
        }
        // Only the first attempt is timed; the loop condition reads this single duration.
        long startRequestTime = System.currentTimeMillis();
        Response response = null;
        IOException failure = null;
        /**
         * 执行请求
         */
        try {
            // Errors from the first attempt are kept. response stays null and is then treated as
            // 404, which enters the switching loop; with no other domain to try, the error is thrown.
            response = chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
            // Non-IO exceptions are wrapped so the method can rethrow them under its IOException
            // signature.
            failure = e instanceof IOException ? (IOException) e : new IOException(e);
        }
        long endRequestTime = System.currentTimeMillis();
        /**
         * 请求之后拿到code，请求失败时按404处理
         */
        int code = response == null ? 404 : response.code();
        /**
         * 接口收到9527验证不通过code之后，强制退出该账号
         */
        if (code == 9527) {
            // Posted for every response carrying 9527, before any domain handling, and the
            // response itself still goes on through the rest of the method.
            LiveEventBus.get("KEY_LOGOUT_CODE_9527__", Boolean.class)
                    .post(Boolean.TRUE);
        }

        Logan.record("domain/code", "code=" + code + "/");
        /**
         * 如果执行了updateRequestURL方法，且code=200就把该域名更新为可用域名
         */
        if (code == 200 && isCheckNeedUpdate) {
            // The bean holds the scheme-and-host string of the request that was sent, including any
            // host written by updateRequestURL.
            TYDomainProviderSDK.updateAvailableDomain(new DomainBean(getProtocolAndHostByUrl(request.url().url()), "", ""));
        }
        /**
         * 拿到接口请求之后的头信息
         */
        if (response != null && response.headers() != null && response.headers().names() != null) {
            // A missing header gives null, which fails the equalsIgnoreCase test below, so such a
            // response falls through to the switching logic.
            String xHitSrv = response.headers().get("x-hit-server");
            Logan.record("domain/code", "x-hit-server=" + xHitSrv);

            //请求到达来源服务器且code!=200时把该域名设为不可用
            boolean isContinue = "origin".equalsIgnoreCase(xHitSrv);
            if (isContinue && code != 200) {
                // This marks the original prefix, not a host written by updateRequestURL, and
                // returns the error response without trying another domain.
                TYDomainProviderSDK.markDomainUnavailable(new DomainBean(protocolAndHost, "", ""));
                return response;//直接返回response
            } else if (isContinue && code == 200) {
                return response; //直接返回response
            }
        }

        /**
         * 请求失败时进入域名切换流程
         */
        long time = endRequestTime - startRequestTime;//计算时间
        // The loop runs while the first attempt took 30000-59999 ms, or the code is 403, 404, 405,
        // 502, 503 or 504. Retries stop after RETRY_COUNT. time is measured only before the loop,
        // but a 200 never retries.
        int index = 0;
        /**
         * 接口错误或超时则切换域名，再次发起请求：
         */
        while ((
                time >= 30000 && time < 60000 && code != 200

                        || code == 504 || code == 503
                        || code == 502 || code == 405
                        || code == 404 || code == 403
        )
                && index < RETRY_COUNT) {
            // Each pass marks the current prefix unavailable, chooses a new one, resends and
            // replaces code; a non-200 from the new host keeps the loop going until RETRY_COUNT is
            // reached.
            Logan.record("domain/code", "code=" + code + "/进入循环" + index);
            index++;
            /**
             * 把当前域名标记为不可用
             */
            TYDomainProviderSDK.markDomainUnavailable(new DomainBean(protocolAndHost, "", ""));
            //获取可用的域名，替换原有的域名
            PingResultBean p = TYDomainProviderSDK.getPingResult();
            // A ping result is used only when both its network state and its ping state are true.
            if (p != null && p.isNetState() && p.isState()) {
                // Substring test: if the ping domain is already part of the current prefix,
                // switching to it would repeat the failed host, so the cache's next domain is used
                // instead.
                if (!protocolAndHost.contains(p.getDomainBean().getDomain())) {
                    /**
                     * 原地址不是已ping通的地址，采用已ping通的域名替换
                     */
                    protocolAndHost = p.getDomainBean().getDomain();
                    DomainCacheManager.getInstance().saveDomain(p.getDomainBean());
                } else {
                    /**
                     * 原地址就是已ping通的地址，改用缓存中的下一个域名
                     */
                    DomainBean d = DomainCacheManager.getInstance().getNextDomain();
                    // Having no further cached domain ends the loop and keeps the last response,
                    // or, after a failed first attempt, leads to the saved error being thrown.
                    if (d == null) break;
                    DomainCacheManager.getInstance().saveDomain(d);
                    protocolAndHost = d.getDomain();
                }
            } else {
                /**
                 * 没有可用的ping结果，改用缓存中的下一个域名
                 */
                DomainBean d = DomainCacheManager.getInstance().getNextDomain();
                // Same fallback as above, used when no usable ping result exists.
                if (d == null) break;
                DomainCacheManager.getInstance().saveDomain(d);
                protocolAndHost = d.getDomain();
            }

            //获得更新后的url
            if (!TextUtils.isEmpty(protocolAndHost) && !TextUtils.isEmpty(relativeUrl)) {
                // A separator is added only when neither side has one; a domain without a trailing
                // slash followed by "fieldhot" is joined as domain + "/" + "fieldhot".
                if (!protocolAndHost.endsWith("/") && !relativeUrl.startsWith("/")) {
                    protocolAndHost = protocolAndHost + "/";
                }
            }
            /**
             *重新拼url
             */
            String urlPath = protocolAndHost + relativeUrl;
            LogUtil.log("--------->signature urlPath:" + urlPath);

            if (!urlPath.startsWith("https://") && !urlPath.startsWith("http://")) {
                if (urlPath.startsWith("https//")) {
                    urlPath = urlPath.replace("https//", "https://");
                } else if (urlPath.startsWith("http//")) {
                    urlPath = urlPath.replace("http//", "http://");
                } else {
                    urlPath = "https://" + urlPath;
                }
            }
            LogUtil.log("--------->signature urlPath2:" + urlPath);
            // Built from the previous request, so method and headers carry over from pass to pass.
            request = request.newBuilder().url(urlPath).headers(request.headers()).build();

            long startRequestTime1 = System.currentTimeMillis();
            /**
             * 切换域名后再次发起请求
             */
            if (response != null) {
                // The earlier response is closed before it is replaced so its body is released.
                response.close();
            }
            // Unlike the first attempt, an exception here is not caught and leaves intercept
            // directly.
            response = chain.proceed(request);
            long endRequestTime1 = System.currentTimeMillis();
            code = response.code();
            if (code != 200) {
                DebugUtils.isDebug();
            }
        }
        // True only when the first attempt threw and the first pass found no next cached domain;
        // failure is always set in that case.
        if (response == null) {
            throw failure;
        }
        return response;
    }


}
