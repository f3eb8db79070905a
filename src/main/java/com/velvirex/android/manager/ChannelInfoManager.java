package com.velvirex.android.manager;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.mission.LineServiceData;
import com.velvirex.android.mission.LineServiceData2;
import com.velvirex.android7.loglib.Logan;

import capture.utils.SchedulersUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.json.JSONObject;
import rxhttp.RxHttp;

/**
 * 线路（渠道）信息：本版本本渠道的开关，以及客服线路地址。
 * The switches of the last answer with status 1 are kept in SpUtil, so they hold across starts
 * until the next answer; each answer is also posted as "key_channel_info".
 */
public class ChannelInfoManager {

    public static final ChannelInfoManager INSTANCE = new ChannelInfoManager();
    public static final ChannelInfoManager Companion = INSTANCE;

    private static final String TAG = "ChannelInfoManager";
    private static final String SP_ENABLED = "SP_CHANNEL_INFO_ENABLED";
    private static final String SP_EXCHANGE = "SP_CHANNEL_INFO_GIFT_EXCHANGE";

    private final BaseHttpApi api = new BaseHttpApi();

    private ChannelInfoManager() {
    }

    /**
     * 拉取线路信息（启动时）
     */
    public void loadChannelInfo() {
        api.getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + BaseHttpApi.USER_E_CHAT_URL2))
                .asString()
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChannelInfo, new ChannelErrorHandler());
    }

    /**
     * 重新拉取线路信息（登录后）
     */
    public void refreshChannelInfo() {
        loadChannelInfo();
    }

    /**
     * Only the response's "data" object is read; switches are kept only when its status is 1.
     */
    private void onChannelInfo(String response) throws Exception {
        JSONObject data = new JSONObject(response).optJSONObject("data");
        if (data == null) {
            return;
        }
        LineServiceData2 info = JsonUtil.fromJson(data.toString(), LineServiceData2.class);
        if (info == null) {
            return;
        }
        if (info.getStatus() == 1) {
            SpUtil.putBoolean(SP_ENABLED, info.getEnabled() == null || info.getEnabled());
            SpUtil.putBoolean(SP_EXCHANGE, info.getShowGiftExchangeSwitch());
        }
        LiveEventBus.get("key_channel_info", LineServiceData2.class).post(info);
    }

    /**
     * A failed channel-info request keeps the stored switches.
     */
    public static void handleChannelError(ErrorInfo errorInfo) {
        Logan.log(TAG, "loadChannelInfo failed: " + errorInfo.getErrorCode() + " " + errorInfo.getErrorMsg());
    }

    /**
     * 客服线路：url 与类型（1 = 网页）
     */
    public void requestChannelStatus(CallbackWithStatus callback) {
        api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + BaseHttpApi.USER_E_CHAT_URL))
                .asResponse(LineServiceData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> callback.onSuccess(data.getUrl(), parseType(data.getType())),
                        new ChannelStatusErrorHandler(callback));
    }

    public void fetchServiceUrl(CallbackWithStatus callback) {
        requestChannelStatus(callback);
    }

    public void requestOnlineService(CallbackWithStatus callback) {
        requestChannelStatus(callback);
    }

    public static void handleChannelStatusError(CallbackWithStatus callback, ErrorInfo errorInfo) {
        callback.onFailure(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static Integer parseType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        try {
            return Integer.valueOf(type.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------- 开关 ----------------

    /**
     * 渠道是否开放钱包等功能；未收到线路信息前为开。
     */
    public boolean isChannelEnabled() {
        return SpUtil.getBoolean(SP_ENABLED, true);
    }

    public boolean isRechargeEnabled() {
        return isChannelEnabled();
    }

    public boolean isWalletEntryEnabled() {
        return isChannelEnabled();
    }

    public boolean isQzWdRecordEnabled() {
        return isChannelEnabled();
    }

    /**
     * 礼物兑换：渠道开放且服务端打开兑换开关
     */
    public boolean isExchangeEnabled() {
        return isChannelEnabled() && SpUtil.getBoolean(SP_EXCHANGE, false);
    }
}
