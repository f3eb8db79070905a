/*
 * Fetches three values from the support service: the domain config, the server time and the
 * signing key. It keeps the config in a static cache and preferences, the time as a server-time
 * and elapsed-clock pair, and the signing data in SignKeyHelper. On failure, the private config
 * and sign-key error methods reschedule the same fetch on the main looper after 10 and 2 minutes.
 * Being private, those methods are reached from outside only through the static handle* methods.
 * getResourceConfig can serve callers before any fetch succeeds by reading stored JSON or building
 * defaults.
 */
package com.velvirex.android.common.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.im.ImHttpApi;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.disposables.Disposable;

import java.util.List;

import rxhttp.RxHttp;

public class ResourceConfigApi extends BaseHttpApi {
    //获取域名配置接口
    private static final String configPath = StringChartConstant.servicePrefix + "-support/domain/config";
    // 获取服务器时间
    private static final String timePath = StringChartConstant.servicePrefix + "-support/current/time";
    private static final String signKeyPath = StringChartConstant.servicePrefix + "-support/get/sign/public/config/key";

    /**
     * Process-wide cache shared by cacheResourceConfig and getResourceConfig. Both are static
     * synchronized, so it is read and written under the class lock.
     */
    private static ResourceConfig cachedConfig = null;

    // 服务器上的时间（ms）
    private static long serverTimeMillis = 0;
    //记录 拿到服务器时间时的本地 ELAPSED 时间
    private static long localElapsedBase = 0;
    private ImHttpApi imHttpApi = new ImHttpApi();
    /**
     * A handler bound to the main looper runs the retry runnables on the main thread, whichever
     * thread delivered the error.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private static volatile ResourceConfigApi instance;

    /**
     * Double-checked locking on a volatile field, so only one instance is created even when the
     * first calls race.
     */
    public static ResourceConfigApi getInstance() {
        if (instance == null) {
            synchronized (ResourceConfigApi.class) {
                if (instance == null) {
                    instance = new ResourceConfigApi();
                }
            }
        }
        return instance;
    }

    /**
     * H5 首页地址 (HttpApiConstant.getH5BaseUrl); DomainProviderInterceptor never switches its host.
     */
    public String getBaseHomeUrl() {
        return HttpApiConstant.getH5BaseUrl();
    }

    /**
     * H5 资源地址 (HttpApiConstant.getH5StaticDomain); its host is not switched either.
     */
    public String getBaseWebUrl() {
        return HttpApiConstant.getH5StaticDomain();
    }

    /**
     * Logs the config and then caches it. A null response reaches cacheResourceConfig and is
     * ignored there.
     */
    private static void onResourceConfigLoaded(ResourceConfig resourceConfig) throws Exception {
        Logan.debug("ResourceConfigApi", "resourceConfig:" + resourceConfig);
        cacheResourceConfig(resourceConfig);
    }

    private void onResourceConfigError(final ErrorInfo error) throws Exception {
        // Each failure posts one new fetch after 10 * 60 * 1000 = 600000 ms. That fetch subscribes
        // with a fresh error handler, so the retries continue every 10 minutes for as long as the
        // request keeps failing.
        Logan.debug("ResourceConfigApi", "ErrorCode:" + error.getErrorCode() + ", ErrorMsg:" + error.getErrorMsg());
        //错误重试策略，每10分钟重试1次
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchResourceConfig();
            }
        }, 10 * 60 * 1000);
    }

    private static void onServerTimeLoaded(String serverTime) throws Exception {
        saveServerTime(serverTime);
    }

    private static void onSignKeyLoaded(SignKeyData signKeyData) throws Exception {
        Logan.debug("getSignKey", "getSignKey:" + signKeyData);
        // A null response changes nothing. Otherwise the whole object and three of its fields are
        // each passed to SignKeyHelper, which saves every one of them to preferences.
        if (signKeyData != null) {
            //保存签名
            SignKeyHelper.getInstance().setSignKeyData(signKeyData);
            //保存app id
            SignKeyHelper.getInstance().setSignKeyAppId(signKeyData.getAppId());
            // 保存 im 类型
            SignKeyHelper.getInstance().setImType(signKeyData.getImType());
            // juggle 的appId
            SignKeyHelper.getInstance().setJuggleAppId(signKeyData.getJuggleAppId());
        }
    }

    private void onSignKeyError(final ErrorInfo error) throws Exception {
        // Follows the same pattern as the config retry, with a delay of 2 * 60 * 1000 = 120000 ms.
        Logan.debug("getSignKey", "ErrorCode:" + error.getErrorCode() + ", ErrorMsg:" + error.getErrorMsg());
        //错误重试策略，每2分钟重试1次
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchSignKey();
            }
        }, 2 * 60 * 1000);
    }

    private static void noopErrorHandler(ErrorInfo error) throws Exception {
        // do not anything
    }

    /**
     * A null config leaves both the cache and preferences untouched. The referer is written first,
     * then the JSON. If either write throws, cachedConfig keeps its old value even though the
     * referer may already have changed.
     */
    private static synchronized void cacheResourceConfig(ResourceConfig config) {
        if (config != null) {
            try {
                SpUtil.putString("KEY_VIDEO_LIVE_REFERER_", config.getVideoDomain());

                SpUtil.putString("DOMAIN_CONFIG", new Gson().toJson(config));
                cachedConfig = config;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void saveServerTime(String time) {
        try {
            // The response text must be a decimal count of milliseconds. Non-numeric or null text
            // throws NumberFormatException, which is caught below and leaves the earlier time pair
            // in memory and preferences.
            serverTimeMillis = Long.parseLong(time);
            //这里记录 本地和自动系统时间的对比，还是采用 ELAPSED，这样不怕系统 重置
            if (serverTimeMillis < System.currentTimeMillis()){
                serverTimeMillis = System.currentTimeMillis();
            }
            // The elapsed base is taken right after the time is fixed. Both values are saved so
            // getServerTimeOffset can continue the estimate after a restart.
            localElapsedBase = SystemClock.elapsedRealtime();
            SpUtil.putLong("SERVER_TIME", serverTimeMillis);
            SpUtil.putLong("LOCAL_CURRENT_TIME", localElapsedBase);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the estimated current server time in milliseconds, not a difference. Example: a
     * server time of 100000 saved at elapsed 2000, read now at elapsed 5000, gives 103000. On the
     * first call of a process with nothing stored, both defaults are taken now, so the result is
     * the wall clock.
     */
    public static long getServerTimeOffset() {
        long rTime;
        if (serverTimeMillis > 0) {
            //服务器时间 + 系统 ELAPSED 累计时间 - 记录时的 ELAPSED 时间 = 服务器当前时间
            rTime = serverTimeMillis + SystemClock.elapsedRealtime() - localElapsedBase;
        } else {
            //系统时间为默认值
            serverTimeMillis = SpUtil.getLong("SERVER_TIME", System.currentTimeMillis());
            localElapsedBase = SpUtil.getLong("LOCAL_CURRENT_TIME", SystemClock.elapsedRealtime());
            rTime = serverTimeMillis + SystemClock.elapsedRealtime() - localElapsedBase;
            if (rTime < System.currentTimeMillis()) {
                // A saved elapsed base from an earlier boot gives a value behind the wall clock;
                // as in saveServerTime, the estimate is raised to the wall clock and rebased.
                serverTimeMillis = System.currentTimeMillis();
                localElapsedBase = SystemClock.elapsedRealtime();
                rTime = serverTimeMillis;
            }
        }
        return rTime;
    }

    /**
     * Looks first at the memory cache, then at the stored "DOMAIN_CONFIG" JSON, then at built
     * defaults. Whichever is found is cached, so stored JSON is parsed at most once per process.
     * Defaults are cached in memory but not written to preferences.
     */
    public synchronized static ResourceConfig getResourceConfig() {
        if (cachedConfig != null) {
            return cachedConfig;
        }
        ResourceConfig config = null;
        String configText = SpUtil.getString("DOMAIN_CONFIG", "");
        if (!TextUtils.isEmpty(configText)) {
            try {
                config = new Gson().fromJson(configText, ResourceConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (config == null) {
            config = new ResourceConfig();
            config.setNo2VideoAppkey("");
            config.setNo2VideoRequestAddress("");
            config.setNewsShareDomain(getShareAnchorRoomUrl());
            // Building the defaults needs AppContext.getContext() to return a context. A first
            // call with no stored config must therefore come after the app context is set up.
            config.setLiveContractQq(AppContext.getContext().getString(R.string.rf));
            config.setOnlineCustomerServiceQq(AppContext.getContext().getString(R.string.ry));
        }
        cachedConfig = config;
        return config;
    }

    /**
     * 获取服务器时间并保存至本地
     */
    public Disposable fetchServerTime() {
        // The response body is read as a String and passed to saveServerTime, which parses it.
        // Errors go to a ResourceConfigErrorLogger, and this class does not retry them.
        return getApi(RxHttp.get(getBaseUrl() + timePath))
                .asResponse(String.class)
                .subscribe(time -> onServerTimeLoaded(time), new ResourceConfigErrorLogger());
    }

    public Disposable fetchSignKey() {
        return getApi(RxHttp.get(getBaseUrl() + signKeyPath))
                .asResponse(SignKeyData.class)
                .subscribe(signKeyData -> onSignKeyLoaded(signKeyData), new ResourceConfigErrorReporter(this));
    }

    public void refreshImDomains() {
        // A failure is ignored. SignKeyHelper keeps its current domains, and getJuggleDomains
        // falls back to the stored or default ones.
        imHttpApi.fetchJuggleDomains(new OnUICallback<List<String>>() {
            @Override
            public void onUISuccess(List<String> jlDomainList) {
                Logan.debug("JuggleClient", "changeServerUrlsAndReconnect onUISuccess=" + jlDomainList);
                // 更新im域名
                SignKeyHelper.getInstance().setJuggleDomains(jlDomainList);
            }

            @Override
            public void onUIFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 获取域名配置
     */
    public Disposable fetchResourceConfig() {
        // Uses the same path as HttpApiConstant.getRequestDomainApi, but against this class's
        // getBaseUrl() rather than DomainCacheManager's base URL.
        return getApi(RxHttp.get(getBaseUrl() + configPath))
                .asResponse(ResourceConfig.class)
                .subscribe(resConf -> onResourceConfigLoaded(resConf),
                        new ResourceConfigErrorHandler(this));
    }

    // 以下为错误回调类调用的入口
    public static void ignoreError(ErrorInfo error) {
        try {
            noopErrorHandler(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the instance explicitly, so an error handler object holding a ResourceConfigApi can
     * reach the private retry method.
     */
    public static void handleSignKeyError(ResourceConfigApi api, ErrorInfo error) {
        try {
            api.onSignKeyError(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleResourceConfigError(ResourceConfigApi api, ErrorInfo error) {
        try {
            api.onResourceConfigError(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so the original throwable, checked
        // or not, propagates unchanged. The declared RuntimeException return lets callers write
        // "throw sneakyThrow(...)" so the compiler sees the method end.
        throw (T) thrown;
    }
}
