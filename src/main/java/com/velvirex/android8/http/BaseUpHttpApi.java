/*
 * Base for the upload APIs. It provides an OAID cache in AndroidSpUtils filled through
 * UMConfigure, and a helper that copies a header map onto an RxHttp request. Subclasses read
 * OAID_KEY first and call fetchOaid only on a cache miss.
 */
package com.velvirex.android8.http;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.velvirex.android7.loglib.Logan;
import com.velvirex.android8.call.UpDataCall;
import com.velvirex.android8.util.AndroidSpUtils;

import java.util.Map;

import rxhttp.RxHttp;

/**
 * 上传数据统一的回传 基类
 */
public class BaseUpHttpApi {
    /**
     * Preference key under which the first non-empty OAID is stored, so later reports skip the
     * lookup.
     */
    protected static String OAID_KEY = "UPDATA_TAG_OAID";


    /**
     * 通过 UMConfigure 获取 oaid
     * 获取之后缓存到本地后面直接使用
     * 如果获取不到 不执行回调
     */
    protected void fetchOaid(Context context, UpDataCall call) {
        // The result arrives through the listener, so the caller's work runs later inside
        // onGetOaid, not before this method returns.
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                Logan.info("xiaomi  oaid", oaid);
                // An empty result is neither cached nor passed on, so the caller's callback never
                // runs in that case.
                if (!TextUtils.isEmpty(oaid)){
                    AndroidSpUtils.put(OAID_KEY, oaid);
                    call.onData(oaid);
                }

            }


        });
    }


    /**
     * Returns the same request for chaining after adding each map entry as a header. Each pair is
     * also printed to standard output. A null map would fail at entrySet.
     */
    protected RxHttp addParams(RxHttp rxHttp, Map<String, String> headMap) {
        for (Map.Entry<String, String> entry : headMap.entrySet()) {
            System.out.println("key = " + entry.getKey() + ", value = " + entry.getValue());
            rxHttp.addHeader(entry.getKey(), entry.getValue());
        }
        return rxHttp;
    }

}
