/*
 * Fetches line settings from the server and keeps four of them in SpUtil. The getters read SpUtil
 * directly, so they return what the last successful request stored, or their defaults before any.
 * requestLineService posts a form through BaseHttpApi, receives the body as a string and hands it
 * to saveSettings; a failure is only logged. The single instance is created through a holder
 * class.
 */
package com.velvirex.android.skin;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.utils.SpUtil;

import org.json.JSONObject;

import rxhttp.RxHttp;

/**
 * 服务端下发的线路设置：H5 域名、主播申请页地址、聊天室历史消息开关、世界杯大V主播榜地址。
 * Kept in SpUtil, so the values of the last start serve until requestLineService answers.
 */
public class ServiceSettingManager {

    private static final String TAG = "ServiceSetting";

    private static final String KEY_H5_URL = "h5Url";
    private static final String KEY_ANCHOR_APPLY_URL = "anchorApplyUrl";
    private static final String KEY_RANKING_ENABLED = "rankingEnabled";
    private static final String KEY_WORLD_CUP_RANK_URL = "worldCupRankUrl";

    /**
     * Prepended to each key below, so the H5 domain is stored under SP_SERVICE_SETTING_h5Url.
     */
    private static final String SP_PREFIX = "SP_SERVICE_SETTING_";

    public static ServiceSettingManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ServiceSettingManager() {
    }

    /**
     * Asks the server for the line (channel) settings of this build and keeps the ones it sends;
     * the request ends with {@code owner}.
     */
    public void requestLineService(LifecycleOwner owner) {
        BaseHttpApi api = new BaseHttpApi();
        // RxLife.asOnMain delivers the response on the main thread, so saveSettings writes to
        // SpUtil from there.
        api.getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + BaseHttpApi.USER_E_CHAT_URL2))
                .asString()
                .as(RxLife.asOnMain(owner))
                .subscribe(this::saveSettings,
                        throwable -> Log.w(TAG, "requestLineService: " + throwable.getMessage()));
    }

    /**
     * Keeps each setting the response's "data" object carries; absent ones keep their value.
     */
    private void saveSettings(String response) throws Exception {
        // optJSONObject gives null when "data" is missing or not an object, and new JSONObject
        // throws on a body that is not a JSON object. In both cases nothing is stored.
        JSONObject data = new JSONObject(response).optJSONObject("data");
        if (data == null) {
            return;
        }
        // has() is checked first, so a key the server leaves out keeps its stored value instead of
        // being overwritten with an empty default.
        if (data.has(KEY_H5_URL)) {
            SpUtil.putString(SP_PREFIX + KEY_H5_URL, data.optString(KEY_H5_URL));
        }
        if (data.has(KEY_ANCHOR_APPLY_URL)) {
            SpUtil.putString(SP_PREFIX + KEY_ANCHOR_APPLY_URL, data.optString(KEY_ANCHOR_APPLY_URL));
        }
        if (data.has(KEY_RANKING_ENABLED)) {
            // optBoolean accepts a boolean or the strings true/false; any other value is stored as
            // false.
            SpUtil.putBoolean(SP_PREFIX + KEY_RANKING_ENABLED, data.optBoolean(KEY_RANKING_ENABLED));
        }
        if (data.has(KEY_WORLD_CUP_RANK_URL)) {
            SpUtil.putString(SP_PREFIX + KEY_WORLD_CUP_RANK_URL, data.optString(KEY_WORLD_CUP_RANK_URL));
        }
    }

    /**
     * H5 域名（不带协议），空则用各环境默认值。
     */
    public String getH5Url() {
        // Empty until the server has sent a value.
        return SpUtil.getString(SP_PREFIX + KEY_H5_URL, "");
    }

    /**
     * 主播申请相关页面的基础地址。
     */
    public String getAnchorApplyUrl() {
        return SpUtil.getString(SP_PREFIX + KEY_ANCHOR_APPLY_URL, "");
    }

    /**
     * 进入聊天室时是否拉取历史消息。
     */
    public boolean isRankingEnabled() {
        // Defaults to true until the server sends the flag.
        return SpUtil.getBoolean(SP_PREFIX + KEY_RANKING_ENABLED, true);
    }

    /**
     * 世界杯大V主播榜页面地址，空则不显示该榜。
     */
    public String getWorldCupRankUrl() {
        return SpUtil.getString(SP_PREFIX + KEY_WORLD_CUP_RANK_URL, "");
    }

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * makes that creation happen only once.
     */
    private static class SingletonHolder {
        private static final ServiceSettingManager INSTANCE = new ServiceSettingManager();
    }
}
