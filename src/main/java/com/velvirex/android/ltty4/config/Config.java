/*
 * Holds SDK settings as plain fields: context, thread count with a default of 1, retry count with
 * a default of 0, extra API params, the domain list, a parameter signer, upload, download and
 * query APIs, SSL, debug and cache flags with the cache on by default, a warning callback, ignored
 * URLs and OSS domains. Setters store the given references as they are, so collections shared with
 * the caller reflect its later changes. Some setters return this for chaining and the rest return
 * void, so a chain must end at a void setter. No value is checked, so nulls and negative counts
 * are kept.
 */
package com.velvirex.android.ltty4.config;

import android.content.Context;

import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.bean.OOSDomainUrl;
import com.velvirex.android.ltty4.callback.WarningCallback;
import com.velvirex.android.ltty4.customapi.CustomApi;
import com.velvirex.android.ltty4.http.signature.IParamsSignature;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 配置类
 */
public class Config {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 线程数
     */
    private int threadCount = 1;
    /**
     * api接口参数
     */
    private Map<String, String> extraParams;
    /**
     * 域名List
     */
    private List<DomainBean> domainBeans;
    /**
     * 参数签名对象
     */
    private IParamsSignature paramsSignature;
    /**
     * 上传的api
     */
    private CustomApi uploadApi;
    /**
     * 下载的api
     */
    private CustomApi downloadApi;
    /**
     * 查询的api
     */
    private CustomApi queryApi;
    /**
     * 重试次数
     */
    private int retryTimes = 0;
    /**
     * 是否有缓存
     */
    private boolean cacheEnabled = true;
    /**
     * 是否使用SSL
     */
    private boolean sslEnabled;
    /**
     * 告警信息回调
     */
    private WarningCallback warningCallback;

    /**
     * 是否是debug模式
     */
    private boolean debugMode;
    /**
     * 忽略的URL
     */
    private Set<String> ignoreUrls;
    /**
     * oss域名
     */
    private Set<OOSDomainUrl> ossDomainUrls;

    /**
     * Null until setIgnoreUrls is called; there is no empty default.
     */
    public Set<String> getIgnoreUrls() {
        return ignoreUrls;
    }

    /**
     * Returns 1 unless set; setThreadCount accepts any int, zero and negatives included.
     */
    public int getThreadCount() {
        return threadCount;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * Returns the same list object that was passed to setDomainBeans.
     */
    public List<DomainBean> getDomainBeans() {
        return domainBeans;
    }

    public Set<OOSDomainUrl> getOssDomainUrls() {
        return ossDomainUrls;
    }

    public IParamsSignature getParamsSignature() {
        return paramsSignature;
    }

    public CustomApi getUploadApi() {
        return uploadApi;
    }

    public CustomApi getDownloadApi() {
        return downloadApi;
    }

    public CustomApi getQueryApi() {
        return queryApi;
    }

    public WarningCallback getWarningCallback() {
        return warningCallback;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * False unless set, as is the SSL flag.
     */
    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public void setIgnoreUrls(Set<String> ignoreUrls) {
        this.ignoreUrls = ignoreUrls;
    }

    /**
     * Returns this, so it can chain with setContext, setOssDomainUrls, setWarningCallback and
     * setRetryTimes.
     */
    public Config setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public Config setContext(Context context) {
        this.context = context;
        return this;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    public void setDomainBeans(List<DomainBean> domainBeans) {
        this.domainBeans = domainBeans;
    }

    public Config setOssDomainUrls(Set<OOSDomainUrl> ossDomainUrls) {
        this.ossDomainUrls = ossDomainUrls;
        return this;
    }

    public void setParamsSignature(IParamsSignature paramsSignature) {
        this.paramsSignature = paramsSignature;
    }

    public void setUploadApi(CustomApi uploadApi) {
        this.uploadApi = uploadApi;
    }

    public void setQueryApi(CustomApi queryApi) {
        this.queryApi = queryApi;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setDownloadApi(CustomApi downloadApi) {
        this.downloadApi = downloadApi;
    }

    public Config setWarningCallback(WarningCallback warningCallback) {
        this.warningCallback = warningCallback;
        return this;
    }

    /**
     * Stores the count as given, so any int, including a negative one, is kept.
     */
    public Config setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }
}
