package com.velvirex.android.ltty4;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.bean.PingResultBean;
import com.velvirex.android.ltty4.cache.CacheUtils;
import com.velvirex.android.ltty4.callback.Callback;
import com.velvirex.android.ltty4.callback.WarningCallback;
import com.velvirex.android.ltty4.config.Config;
import com.velvirex.android.ltty4.customapi.CustomApi;
import com.velvirex.android.ltty4.entity.DomainEntity;
import com.velvirex.android.ltty4.http.resp.GetDomainResult;
import com.velvirex.android.ltty4.http.signature.IParamsSignature;
import com.velvirex.android.ltty4.service.DefaultDomainServiceImpl;
import com.velvirex.android.ltty4.service.DomainService;
import com.velvirex.android.ltty4.threadtask.ThreadPoolWrapper;
import com.velvirex.android.ltty4.utils.LogUtils;
import com.velvirex.android.ltty4.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 域名SDK入口
 * <p>
 * Keeps the list of API domains and which of them answered. It never probes a host by itself:
 * no ping, no test request. A domain counts as available only after the app reported it through
 * updateAvailableDomain (a request to it answered 200) or the server's domain list named it.
 * Its requests go through its DomainService: init and requestDomains pull the domain list
 * (-support/domains/v2/pull), markDomainUnavailable reports the domain (-support/reportDomain).
 */
public class TYDomainProviderSDK {

    private static volatile Options options;
    private static volatile TYDomainProviderWrapper provider;
    private static volatile DomainService service;
    private static final Gson gson = new Gson();

    /**
     * What the Builder collects: the Config the provider runs on, plus the SDK's own switches.
     */
    public static class Options {
        private final Config config;
        private final String configUrl;
        private final String salt;
        private final boolean logEnabled;

        Options(Config config, String configUrl, String salt, boolean logEnabled) {
            this.config = config;
            this.configUrl = configUrl;
            this.salt = salt;
            this.logEnabled = logEnabled;
        }
    }

    public static class Builder {
        private final Config config = new Config();
        private boolean signEnabled;
        private boolean logEnabled;
        private IParamsSignature paramsSignature;
        private String salt;
        private String configUrl;

        public Builder context(Context context) {
            config.setContext(context);
            return this;
        }

        /**
         * With signing off, the params signature is kept out of the Config, so requests go unsigned.
         */
        public Builder signEnabled(boolean signEnabled) {
            this.signEnabled = signEnabled;
            return this;
        }

        public Builder logEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder domainList(List<DomainBean> domainList) {
            config.setDomainBeans(domainList);
            return this;
        }

        /**
         * Sent with every domain request, in place of the default client headers.
         */
        public Builder headers(Map<String, String> headers) {
            config.setExtraParams(headers);
            return this;
        }

        public Builder salt(String salt) {
            this.salt = salt;
            return this;
        }

        public Builder debugMode(boolean debugMode) {
            config.setDebugMode(debugMode);
            return this;
        }

        public Builder paramsSignature(IParamsSignature paramsSignature) {
            this.paramsSignature = paramsSignature;
            return this;
        }

        public Builder warningCallback(WarningCallback warningCallback) {
            config.setWarningCallback(warningCallback);
            return this;
        }

        /**
         * 重新请求域名的接口
         */
        public Builder customApi(CustomApi customApi) {
            config.setQueryApi(customApi);
            return this;
        }

        public Builder configUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public Options build() {
            if (signEnabled) {
                config.setParamsSignature(paramsSignature);
            }
            return new Options(config, configUrl, salt, logEnabled);
        }
    }

    /**
     * 初始化SDK: opens the domain cache and starts loading the configured domains. A second call
     * replaces the first one's settings.
     */
    public static synchronized void init(Options opts) {
        if (opts == null || opts.config.getContext() == null) {
            throw new IllegalArgumentException("TYDomainProviderSDK needs a context");
        }
        LogUtils.setEnabled(opts.logEnabled);
        CacheUtils.init(opts.config.getContext());
        options = opts;
        provider = new TYDomainProviderWrapper(opts.config) {
        };
        service = new DefaultDomainServiceImpl(opts.config);
        requestDomains(null);
    }

    private static boolean isInitialized() {
        return options != null && provider != null;
    }

    /**
     * 当前可用域名: the first domain, in load order, that is open and was found reachable; null when
     * none is known yet (requests then keep their own host).
     */
    public static DomainBean getCurrentDomain() {
        DomainEntity e = findAvailableEntity();
        return e == null ? null : e.toDomainBean();
    }

    private static DomainEntity findAvailableEntity() {
        if (!isInitialized()) {
            return null;
        }
        DomainDataManager dm = DomainDataManager.getInstance();
        for (int i = 0; i < dm.getCount(); i++) {
            DomainEntity e = dm.getEntity(i);
            if (e != null && e.isOpenFlag() && e.isState() && e.isNetState()) {
                return e;
            }
        }
        return null;
    }

    /**
     * 缓存的域名列表: the last list the server sent, as persisted; null before init or when nothing
     * was received. The caller gets its own copy.
     */
    public static List<DomainBean> getCachedDomainList() {
        if (options == null) {
            return null;
        }
        List<DomainBean> beans = CacheUtils.loadCachedBeans();
        return beans == null ? null : new ArrayList<>(beans);
    }

    /**
     * 标记域名可用: a request to it succeeded.
     */
    public static void updateAvailableDomain(DomainBean bean) {
        if (!isInitialized() || bean == null || TextUtils.isEmpty(bean.getDomain())) {
            return;
        }
        provider.markDomainValid(bean);
        DomainEntity e = DomainDataManager.getInstance().findEntity(bean);
        if (e != null) {
            e.setLastTestTime(System.currentTimeMillis());
            saveValidDomains();
        }
    }

    /**
     * 标记域名不可用: a request to it failed. When no available domain is left, the warning
     * callback is told.
     */
    public static void markDomainUnavailable(DomainBean bean) {
        if (!isInitialized() || bean == null) {
            return;
        }
        DomainEntity e = DomainDataManager.getInstance().findEntity(bean);
        if (e != null) {
            e.setState(false);
            e.setTested(true);
            e.setLastTestTime(System.currentTimeMillis());
            saveValidDomains();
            reportDomains(bean.getDomain());
        }
        WarningCallback warning = options.config.getWarningCallback();
        if (warning != null && findAvailableEntity() == null) {
            warning.onCallback();
        }
    }

    /**
     * 上报域名状态, on the SDK's pool: the domains in use, split into available and not.
     */
    private static void reportDomains(final String host) {
        final List<DomainEntity> valid = new ArrayList<>();
        final List<DomainEntity> invalid = new ArrayList<>();
        DomainDataManager dm = DomainDataManager.getInstance();
        for (int i = 0; i < dm.getCount(); i++) {
            DomainEntity e = dm.getEntity(i);
            if (e != null) {
                (e.isState() ? valid : invalid).add(e);
            }
        }
        ThreadPoolWrapper.getInstance().executeSecondary(new Runnable() {
            @Override
            public void run() {
                service.reportInvalidDomain(host, valid, invalid);
            }
        });
    }

    private static void saveValidDomains() {
        List<DomainEntity> valid = new ArrayList<>();
        DomainDataManager dm = DomainDataManager.getInstance();
        for (int i = 0; i < dm.getCount(); i++) {
            DomainEntity e = dm.getEntity(i);
            if (e != null && e.isState()) {
                valid.add(e);
            }
        }
        CacheUtils.saveValidDomains(valid);
    }

    /**
     * 获取可用域名的检测结果, from what is already known (nothing is probed): the available domain
     * with state and netState true, or null when there is none.
     */
    public static PingResultBean getPingResult() {
        DomainEntity e = findAvailableEntity();
        if (e == null) {
            return null;
        }
        PingResultBean result = new PingResultBean();
        result.setDomainBean(e.toDomainBean());
        result.setNetState(e.isNetState());
        result.setState(e.isState());
        result.setEndTime(e.getLastTestTime());
        result.setStartTime(e.getLastTestTime() - e.getDelayTime());
        return result;
    }

    /**
     * 检测域名, on the SDK's pool: resultCallback gets the available domain's result, or one with
     * state false (and the device's network state) when none is available; doneCallback follows.
     */
    public static void checkDomains(final Callback<PingResultBean> resultCallback, final Callback<Void> doneCallback) {
        if (!isInitialized()) {
            return;
        }
        ThreadPoolWrapper.getInstance().executeSecondary(new Runnable() {
            @Override
            public void run() {
                PingResultBean result = getPingResult();
                if (result == null) {
                    result = new PingResultBean();
                    result.setNetState(NetworkUtils.isNetworkAvailable(options.config.getContext()));
                    result.setState(false);
                }
                if (resultCallback != null) {
                    resultCallback.onCallback(result);
                }
                if (doneCallback != null) {
                    doneCallback.onCallback(null);
                }
            }
        });
    }

    /**
     * 重新请求域名: pulls the domain list from the current domain (before any is known, from the
     * host of configUrl) through the DomainService and adds the domains it answers, untested; the
     * callback runs once they are in. Without a host nothing is sent and the callback runs at once.
     */
    public static void requestDomains(final Callback<Void> callback) {
        if (!isInitialized()) {
            return;
        }
        final Options opts = options;
        DomainBean current = getCurrentDomain();
        String host = current != null ? current.getDomain() : opts.configUrl;
        int path = TextUtils.isEmpty(host) || !host.contains("://") ? -1 : host.indexOf('/', host.indexOf("://") + 3);
        if (path > 0) {
            host = host.substring(0, path);
        }
        if (TextUtils.isEmpty(host) || !host.contains("://") || host.endsWith("://")) {
            if (callback != null) {
                callback.onCallback(null);
            }
            return;
        }
        final String pullHost = host;
        ThreadPoolWrapper.getInstance().executeSecondary(new Runnable() {
            @Override
            public void run() {
                service.requestDomains(pullHost, opts.salt, new Callback<List<DomainBean>>() {
                    @Override
                    public void onCallback(List<DomainBean> beans) {
                        addDomains(beans);
                        if (callback != null) {
                            callback.onCallback(null);
                        }
                    }
                });
            }
        });
    }

    private static void addDomains(List<DomainBean> beans) {
        DomainDataManager dm = DomainDataManager.getInstance();
        for (DomainBean b : beans == null ? new ArrayList<DomainBean>() : beans) {
            DomainEntity e = dm.findEntity(b);
            if (e == null) {
                e = new DomainEntity(b);
                dm.addEntity(e);
            }
            e.setOpenFlag(b.isOpenFlag());
        }
    }

    /**
     * 解析域名下发: a {@link GetDomainResult}, bare or as the data of a {code,data} answer. Each
     * item becomes a domain with the item's cdn and token; the list is persisted and added to the
     * domains in use, untested: one becomes available only once a request to it succeeds.
     */
    public static void parseDomainResponse(String content) {
        if (!isInitialized() || TextUtils.isEmpty(content)) {
            return;
        }
        GetDomainResult result;
        try {
            com.google.gson.JsonObject root = com.google.gson.JsonParser.parseString(content).getAsJsonObject();
            if (root.has("data") && root.get("data").isJsonObject()) {
                root = root.getAsJsonObject("data");
            }
            result = gson.fromJson(root, GetDomainResult.class);
        } catch (Exception e) {
            LogUtils.error("parseDomainResponse: " + e);
            return;
        }
        if (result == null || TextUtils.isEmpty(result.getDomain())) {
            return;
        }
        List<DomainBean> beans = new ArrayList<>();
        List<GetDomainResult.ItemListBean> items = result.getItemList();
        if (items == null || items.isEmpty()) {
            beans.add(new DomainBean(result.getDomain(), "A", "", ""));
        } else {
            for (GetDomainResult.ItemListBean item : items) {
                DomainBean b = new DomainBean(result.getDomain(), "A", item.getCdn(), item.getToken());
                b.setOpenFlag(item.isOpenFlag());
                beans.add(b);
            }
        }
        CacheUtils.saveCachedBeans(beans);
        addDomains(beans);
    }

    /**
     * 清理缓存: the persisted domain lists and the domains in use.
     */
    public static void clearCache() {
        if (options == null) {
            return;
        }
        CacheUtils.clearCache();
        DomainDataManager.getInstance().clear();
    }
}
