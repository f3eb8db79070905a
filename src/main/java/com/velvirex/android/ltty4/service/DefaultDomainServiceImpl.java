/*
 * Fetches, filters and caches CDN domain lists, and also pings hosts and reports domain health.
 * requestDomains first asks the host named by the current token. On failure, or when there is no
 * token, it falls back to the query API URL and then to the configured OSS URLs held in urlSet.
 * requestUrl and tryNextUrl try those URLs one by one: type 1 means Base64 content, and any other
 * type means an npm package manifest. Every successful path ends in handleDomainResponse, which
 * filters the list, caches it and calls back. urlSet and the throttle fields are instance state
 * shared across calls.
 */
package com.velvirex.android.ltty4.service;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.bean.OOSDomainUrl;
import com.velvirex.android.ltty4.cache.CacheUtils;
import com.velvirex.android.ltty4.callback.Callback;
import com.velvirex.android.ltty4.config.Config;
import com.velvirex.android.ltty4.customapi.CustomApi;
import com.velvirex.android.ltty4.entity.DomainEntity;
import com.velvirex.android.ltty4.http.ApiService;
import com.velvirex.android.ltty4.http.CompressUtil;
import com.velvirex.android.ltty4.http.HttpUtils;
import com.velvirex.android.ltty4.http.StringHttpCallback;
import com.velvirex.android.ltty4.http.ZipUtils;
import com.velvirex.android.ltty4.http.resp.BaseResult;
import com.velvirex.android.ltty4.http.resp.HttpResponse;
import com.velvirex.android.ltty4.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultDomainServiceImpl extends DomainService {
    // 开关
    private  boolean requesting = false;
    /**
     * Time in milliseconds of the last requestDomains call that got past the throttle.
     */
    private long lastRequestTime = 0;
    // 需要从默认地址请求出来的域名对象
    private Set<OOSDomainUrl> urlSet = new HashSet<>();


    public DefaultDomainServiceImpl(Config config) {
        super(config);
    }

    /**
     * Targets formatBaseUrl(host) plus the upload API's path, defaulting to "ping", and asks
     * HttpUtils.isOriginHit with the filtered default parameters and the API's own parameters. For
     * example, host "a.com" with no API path checks formatBaseUrl("a.com") + "ping". The API
     * parameters stay null when no upload API is configured.
     */
    @Override
    public boolean pingDomain(String host, String errorUrl) {
        CustomApi pingApi = null;
        if (null != getConfig()) {
            pingApi = getConfig().getUploadApi();
        }
        String pingUrl = "ping";
        Map<String, String> params = null;
        if (pingApi != null) {
            if (!TextUtils.isEmpty(pingApi.getApi())) {
                pingUrl = pingApi.getApi();
            }
            params = pingApi.getParams();
        }

        LogUtils.debug("--------pingDomain=" + host + ", api=" + pingUrl);
        boolean b = HttpUtils.isOriginHit(getConfig().getContext(), HttpUtils.formatBaseUrl(host) + pingUrl, errorUrl, filterParams(getDefaultParams()), params);
        return b;
    }


    /**
     * Posts the signed report asynchronously to the download API's host, or to currHost when the
     * API has no host. Nothing is sent when neither gives a host. The path defaults to
     * ApiService.reportDomainUrl. API parameters are merged after the body, h1 and h2 entries, so
     * an API parameter with one of those keys replaces that entry.
     */
    @Override
    public void reportInvalidDomain(String currHost, List<DomainEntity> validList, List<DomainEntity> invalidList) {
        // 获取对应的api参数
        CustomApi reportApi = null;
        if(null != getConfig()) {
            reportApi = getConfig().getDownloadApi();
        }
        String reportHost = currHost;
        if(null != reportApi && !TextUtils.isEmpty(reportApi.getHost())) {
            reportHost = reportApi.getHost();
        }
        if (reportHost == null || reportHost.isEmpty()) {
            return;
        }
        if (!reportHost.endsWith("/")) {
            reportHost += "/";
        }

        String reportUrl = ApiService.reportDomainUrl;
        if(null != reportApi && !TextUtils.isEmpty(reportApi.getApi())) {
            reportUrl = reportApi.getApi();
        }

        // 构造头部参数
        Map<String, String> reqParameter = buildReportParams(validList, invalidList);
        if(null != reportApi && reportApi.getParams() != null) {
            reqParameter.putAll(reportApi.getParams());
        }

        LogUtils.debug("--------currHost=" + currHost + ", reportInvalidDomain, reportHost=" + reportHost + ",api=" + reportUrl);
        // A reply is only logged, and an error is logged without a retry.
        HttpUtils.postAsync(reportHost + reportUrl, filterParams(getDefaultParams()),
                reqParameter, new StringHttpCallback() {
                    @Override
                    public void onResult(String result) {
                        LogUtils.debug("reportDomain:" + result);
                        if (result != null && !TextUtils.isEmpty(result)) {
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        LogUtils.error(e.toString());
                    }
                });
    }

    /**
     * Throttled entry point. It returns without any callback when the requesting flag is set or
     * the last accepted call was under 4000 ms ago; a call at 10500 ms after one at 8000 ms is
     * dropped. With a token, the token's host plus the pull-domains path is fetched
     * asynchronously, and any error falls back to requestDefaultUrl.
     */
    @Override
    public synchronized void requestDomains(final String currToken, final String query,
        final Callback<List<DomainBean>> callback) {
        if(requesting || System.currentTimeMillis() - lastRequestTime < 4000) {
            return;
        }
        requesting = true;
        lastRequestTime = System.currentTimeMillis();
        LogUtils.debug("--------requestDomains, currToken=" + currToken + ", currToken=" + query);

        // urlSet is refilled from the configured OSS URLs only when it is empty, so URLs that
        // tryNextUrl removed stay removed until the set runs out.
        if(getConfig().getOssDomainUrls() != null && urlSet.size() == 0) {
            urlSet.clear();
            urlSet.addAll(getConfig().getOssDomainUrls());
        }

        // 如果对应的token则从默认域名中或默认的托管地址，在获取CDN域名列表
        if (TextUtils.isEmpty(currToken))  {
            requestDefaultUrl(callback);
        } else {
            String url = ApiService.pullDomainsUrl;
            Map<String,String> reqParameter = new HashMap<>();
            String host = HttpUtils.formatBaseUrl(currToken);
            url = host + url;
            LogUtils.debug("requestDomains, url:"+url);
            HttpUtils.getAsync(getConfig(), getConfig().getContext(), url, query, filterParams(getDefaultParams()), reqParameter, new StringHttpCallback() {
                @Override
                public void onResult(String result) {
                    handleDomainResponse(result, gson, callback);
                }

                @Override
                public void onError(Exception e) {
                    requestDefaultUrl(callback);
                }
            });
        }
        // The flag is cleared when this method returns, which may be before the asynchronous
        // request finishes, so only the 4000 ms window spaces out later calls.
        requesting = false;
    }

    /**
     * True only when the config has an ignore-URL list that contains this exact string. A null
     * config or list gives false.
     */
    private boolean isInDomainList(String domainUrl) {
        if(getConfig() != null && getConfig().getIgnoreUrls() != null) {
            return getConfig().getIgnoreUrls().contains(domainUrl);
        }
        return false;
    }

    /**
     * Copies the entries into a new HashMap, dropping empty or null keys and turning null values
     * into "". The caller's map is not changed, and null input gives an empty map.
     */
    private Map<String, String> filterParams(Map<String, String> originalMap) {
        Map<String, String> decodeMap = new HashMap<>();
        try {
            if(originalMap != null) {
                for (String key : originalMap.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    String value = originalMap.get(key);
                    if (value == null) {
                        value = "";
                    }
                    decodeMap.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeMap;
    }

    /**
     * Keeps an item when its CDN is in the ignore-URL list, trying the Base64-decoded text first
     * and then the raw value, and stores whichever form matched. For example, a CDN whose decoded
     * text is listed is replaced by that text, while one that matches in neither form returns
     * false. Items with no CDN, and items whose decoding throws, are kept unchanged.
     */
    private boolean resolveCdn(DomainBean item) {
        if(item != null && !TextUtils.isEmpty(item.getCdn())) {
            try {
                String cdn = new String(Base64.decode(item.getCdn(), Base64.DEFAULT));
                if(isInDomainList(cdn)) {
                    item.setCdn(cdn);
                }  else {
                    if(isInDomainList(item.getCdn())) {
                        cdn = item.getCdn();
                        item.setCdn(cdn);
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Removals are collected first and applied after the loop, because removing while iterating
     * would throw ConcurrentModificationException. The list is changed in place.
     */
    private void filterInvalidDomains(List<DomainBean> domainBeanList) {
        if(domainBeanList == null || domainBeanList.isEmpty()) {
            return;
        }
        List<DomainBean> removeList = new ArrayList<>();
        for(DomainBean item:domainBeanList) {
            if(!resolveCdn(item)) {
                removeList.add(item);
            }
        }
        domainBeanList.removeAll(removeList);
    }

    /**
     * Parses the JSON as a BaseResult that holds a DomainBean list. On success it filters the list
     * in place, caches it only when it is non-empty, and passes it to the callback even if it is
     * empty or null. A failed status or a parse error calls nothing back.
     */
    private void handleDomainResponse(String response, Gson gson, Callback<List<DomainBean>> callback) {
        LogUtils.debug("requestDomains, response:"+response);
        if (response != null && !TextUtils.isEmpty(response)) {
            try {
                // The TypeToken keeps the generic element type, so Gson builds DomainBean objects
                // rather than maps.
                Type type = new TypeToken<BaseResult<List<DomainBean>>>() {}.getType();
                BaseResult<List<DomainBean>> result = gson.fromJson(response, type);
                if (result.isSuccess()) {
                    List<DomainBean> domainBeanList = result.getData();
                    filterInvalidDomains(domainBeanList);
                    if(domainBeanList != null && domainBeanList.size() > 0) {
                        CacheUtils.saveCachedBeans(domainBeanList);
                    }
                    if(callback != null) {
                        callback.onCallback(domainBeanList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads an npm registry document. The dist-tags latest version selects an entry under
     * versions, and that entry's dist tarball is downloaded into the app files directory and
     * extracted. package/index.js is then read as UTF-8 and handled as Base64 content. A null
     * download or a missing JSON key throws, which makes requestUrl move to the next URL. Errors
     * during extraction or parsing are only printed, and nothing is called back then.
     */
    private void parseNpmPackage(String response, Callback<List<DomainBean>> callback) throws Exception {
        if(!TextUtils.isEmpty(response)) {
            JSONObject resultJSON = new JSONObject(response);
            String latest = "";
            if(resultJSON.has("dist-tags")) {
                JSONObject distTagsJSON = resultJSON.getJSONObject("dist-tags");
                if(distTagsJSON.has("latest")) {
                    latest = distTagsJSON.getString("latest");
                }
            }
            if(resultJSON.has("versions")) {
                JSONObject versionsJSON = resultJSON.getJSONObject("versions");
                JSONObject latestJSON = versionsJSON.getJSONObject(latest);
                if(latestJSON.has("dist")) {
                    JSONObject distJSON = latestJSON.getJSONObject("dist");
                    String filePath = distJSON.getString("tarball");
                    if(!TextUtils.isEmpty(filePath)) {
                        File targzFile = HttpUtils.download(filePath, getConfig().getContext().getFilesDir());
                        // 下载文件解压后，
                        if(targzFile == null) {
                            throw new Exception();
                        }
                        String targzPath = targzFile.getAbsolutePath();
                        // The files directory path is followed directly by "cdns", so
                        // "/data/files" gives "/data/filescdns/cnpm".
                        String outPutFolder = getConfig().getContext().getFilesDir()+"cdns"+File.separator+"cnpm";
                        try {
                            CompressUtil.extractTarGz(new File(targzPath), outPutFolder);
                            String indexJSPath = outPutFolder+File.separator+"package/index.js";
                            String cdnsEncode = ZipUtils.readFile(new File(indexJSPath), "utf-8");
                            if(!TextUtils.isEmpty(cdnsEncode)) {
                                parseBase64Response(cdnsEncode, callback);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes Base64 text into JSON. A bare array such as [{...}] is wrapped as
     * {"data":[...],"code":200} so it passes BaseResult.isSuccess, while an object is passed on as
     * it is. Invalid Base64 or JSON throws to the caller.
     */
    private void parseBase64Response(String cdnsEncode, Callback<List<DomainBean>> callback) throws Exception {
        String cdnsStr = new String(Base64.decode(cdnsEncode, Base64.DEFAULT));
        if (!TextUtils.isEmpty(cdnsStr)) {
            String jsonStr;
            if(cdnsStr.trim().startsWith("[") && cdnsStr.trim().endsWith("]")) {
                JSONArray cdnArray = new JSONArray(cdnsStr);
                JSONObject json = new JSONObject();
                json.put("data", cdnArray);
                json.put("code", 200);
                jsonStr = json.toString();
            } else {
                JSONObject resultJSON = new JSONObject(cdnsStr);
                jsonStr = resultJSON.toString();
            }
            // With no callback, the list is neither parsed nor cached.
            if (callback != null) {
                handleDomainResponse(jsonStr, gson, callback);
            }
        }
    }

    /**
     * Treats the query API's path as a full URL of type 1, meaning Base64 content. Does nothing
     * when the config, the query API or the path is missing.
     */
    private void requestDefaultUrl(Callback<List<DomainBean>> callback) {
        if(getConfig() != null && getConfig().getQueryApi() != null) {
            String url = getConfig().getQueryApi().getApi();
            if(TextUtils.isEmpty(url)) {
                return;
            }
            OOSDomainUrl defaultUrl = new OOSDomainUrl(url, 1);
            requestUrl(defaultUrl, callback);
        }
    }

    /**
     * Fetches the URL with HttpUtils.get2 and parses the body according to the URL's type. A null
     * response, an empty body or a thrown parse error moves on to tryNextUrl.
     */
    private void requestUrl(final OOSDomainUrl urlBean, final Callback<List<DomainBean>> callback) {
        LogUtils.debug("requestDomains, urlBean:"+urlBean);
        HttpResponse response = HttpUtils.get2(urlBean.getUrl(), null, null);
        if (null != response) {
            String responseData = response.getBody();
            if (!TextUtils.isEmpty(responseData)) {
                try {
                    if(urlBean.getType() == 1) {
                        parseBase64Response(responseData, callback);
                    } else {
                        parseNpmPackage(responseData, callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tryNextUrl(urlBean, callback);
                }
            } else {
                tryNextUrl(urlBean, callback);
            }
        } else {
            tryNextUrl(urlBean, callback);
        }
    }

    /**
     * Removes the failed URL from urlSet, matching by URL text ignoring case, or by equals when no
     * text matches, and then requests the first remaining entry. The chain stops when the set is
     * empty, and no callback is made in that case.
     */
    private void tryNextUrl(OOSDomainUrl urlBean, Callback<List<DomainBean>> callback) {
        if (null != urlSet && urlSet.size() > 0) {
            // 移除对应的同样的
            OOSDomainUrl findUrl = null;
            for (OOSDomainUrl url : urlSet) {
                try {
                    // A null URL on either bean throws NullPointerException, which is caught so
                    // the scan goes on.
                    if (url.getUrl().equalsIgnoreCase(urlBean.getUrl())) {
                        findUrl = url;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 移除相同的地址
            if (findUrl != null) {
                urlSet.remove(findUrl);
            } else {
                urlSet.remove(urlBean);
            }

            if (urlSet.size() > 0) {
                // Copying to a list gives an index to pick from; the order follows HashSet
                // iteration, not configuration order.
                List<OOSDomainUrl> list = new ArrayList<>(urlSet);
                if (list.size() > 0) {
                    // 请求后续地址
                    requestUrl(list.get(0), callback);
                } else {
                    // 回调为空值
                    if (null != callback) {
                        callback.onCallback(null);
                    }
                }
            }
        }
    }
}
