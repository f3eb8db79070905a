/*
 * Builds the configuration for TYDomainProviderSDK and starts it. init picks a starting domain
 * list by build flag, checking dev, then test web, then beta, else release. It hands that same
 * list to CDNSignature's config and to the SDK builder, together with headers holding client type,
 * version and device id. The release list prefers domains the SDK already has cached and otherwise
 * uses fixed beans from StringConstant. The custom API supplies the path for fetching domains
 * again, and the signature callback forwards the salt it receives to ParamsSignature.sign.
 */
package com.velvirex.android1.app;

import android.content.Context;
import android.util.Base64;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.HttpApiConstant;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.api.encrypt.StringConstant;
import com.velvirex.android.ltty4.TYDomainProviderSDK;
import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.callback.WarningCallback;
import com.velvirex.android.ltty4.cdn.CDNSignature;
import com.velvirex.android.ltty4.customapi.CustomApi;
import com.velvirex.android.ltty4.http.signature.IParamsSignature;
import com.velvirex.android7.loglib.Logan;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rxhttp.wrapper.interceptor.ParamsSignature;

/**
 * SDK配置类
 */
public class TYDomainProviderConfig {

    /**
     * The returned object has an empty host, takes its path from HttpApiConstant and gives null
     * params; init passes it to the builder as customApi.
     */
    private static CustomApi createRequestDomainmApi() {
        return new CustomApi() {
            @Override
            public String getHost() {
                return "";
            }

            @Override
            public String getApi() {
                return HttpApiConstant.getRequestDomainApi();
            }

            @Override
            public Map<String, String> getParams() {
                // The SDK receives null here rather than an empty map.
                return null;
            }
        };
    }

    /**
     * 解码
     */
    private static String decode(int resultId) {
        String r = "";
        try {
            String a = AppUtils.getString(resultId);
            r = new String(Base64.decode(a, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logan.record("0xdecode1", "r=" + DefaultV.value(r));
        return DefaultV.value(r);
    }

    /**
     * 若调内测先的，就请add域名
     */
    private static List<DomainBean> getBetaDomainList() {
        // Arrays.asList gives a fixed-size list, so adding to it later throws
        // UnsupportedOperationException.
        return Arrays.asList(
                StringConstant.createMainDomainBean(),
                StringConstant.createImageDomainBean()
        );
    }

    //若调开发版的，就请add域名
    private static List<DomainBean> getDevDomainList() {
        // singletonList is immutable and holds exactly one bean.
        return Collections.singletonList(
                StringConstant.createStatsDomainBean()
        );
    }

    //若调正式的，就请add域名
    private static List<DomainBean> getReleaseDomainList() {
        // Cached domains win whenever the SDK returns a non-empty list; the three fixed beans are
        // used only on null or an empty list.
        List<DomainBean> d = TYDomainProviderSDK.getCachedDomainList();
        if (d != null && d.size() > 0) {
            return d;
        }
        return Arrays.asList(
                StringConstant.createLiveDomainBean(),
                StringConstant.createLiveBackupDomainBean(),
                StringConstant.createCdnDomainBean()
        );
    }

    //若调测试的，就请add域名
    private static List<DomainBean> getTestDomainList() {
        return Arrays.asList(
                StringConstant.createStatsDomainAltBean(),
                StringConstant.createBackupDomainBean()
        );
    }

    /**
     * 初始化SDK
     */
    public static void init(Context context) {
        List<DomainBean> domainBeans = null;
        // Flags are checked in this order, so a build with several flags set takes the first
        // match; with dev and beta both true, the dev list is used.
        if (DebugUtils.isDev()) {//开关如果是开发版，
            domainBeans = getDevDomainList();//就初始开发版
        } else if (DebugUtils.isTestWeb()) {//开关如果是测试web服，
            domainBeans = getTestDomainList();//就初始测试版
        } else if (DebugUtils.isBeta()) {//开关如果是测试版，
            domainBeans = getBetaDomainList();//就初始内测版
        } else {
            domainBeans = getReleaseDomainList();//否则初始正式版
        }
        Map<String, String> headers = new HashMap<>();
        JSONObject module = new JSONObject();
        try {
            // This client-type value inside the JSON differs from the plain client-type header set
            // below; both are sent.
            module.put("client-type", "andorid-" + StringChartConstant.CLIENT_TYPE_SUFFIX);
            module.put("version", AppUtils.getVersionName());
            module.put("deviceId", AppUtils.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON is serialized into one header value; if a put above throws, the keys after it
        // are missing from that value.
        headers.put("http-header", module.toString());
        headers.put("version", AppUtils.getVersionName());
        headers.put("client-type", "android");
        // The CDN signer gets the list before the SDK is built, so both hold the same list
        // instance.
        CDNSignature.getInstance().getConfig().setDomainList(domainBeans);
        TYDomainProviderSDK.init(
                new TYDomainProviderSDK.Builder()
                        .context(context)//传全应用context
                        .signEnabled(false)
                        .logEnabled(DebugUtils.isDebug() || DebugUtils.isBeta())//本开关是告诉SDK的日志开关
                        .domainList(domainBeans)
                        .headers(headers)
                        .salt(StringConstant.getSalt())
                        .debugMode(DebugUtils.isDebug())
                        .paramsSignature(new IParamsSignature() {
                            // Called with a salt and returns whatever map ParamsSignature.sign
                            // builds for it.
                            @Override
                            public Map<String, String> getSign(String salt) {
                                return ParamsSignature.sign(salt);
                            }
                        })
                        .warningCallback(new WarningCallback() {
                            @Override
                            public void onCallback() {
                            }
                        })
                        .customApi(createRequestDomainmApi())//提供重新请求域名的接口
                        .configUrl(HttpApiConstant.getConfigUrl())
                        .build());
    }

}
