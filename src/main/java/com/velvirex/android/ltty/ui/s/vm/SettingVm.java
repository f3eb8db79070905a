/*
 * Sends one sport's settings map to the server through MatchHttpApi and reports the outcome
 * through settingResult. On success it first stores the map locally through the ScoreSettingHelper
 * method for that sport and then publishes the same map. On failure it publishes the error code
 * and a message.
 */
package com.velvirex.android.ltty.ui.s.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.data.SettingData;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.utils.ScoreSettingHelper;

public class SettingVm extends BaseViewModel {

    private MatchHttpApi httpApi = new MatchHttpApi();

    public LiveDataWrap<SimpleArrayMap<String, SettingData>> settingResult = new LiveDataWrap<>();

    public SettingVm( @NonNull Application application) {
        super(application);
    }

    /**
     * The type picks the local store: 1, 2, 5 and 3 each call their own save method, and any other
     * type skips the local save but still publishes the result.
     */
    public void saveSetting(final int type, final SimpleArrayMap<String, SettingData> settings, boolean jsonFill) {
        onScopeStart(httpApi.saveSettings(type, settings, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                if (type == 1) {
                    ScoreSettingHelper.saveBasketballSettings(settings);
                } else if (type == 2) {
                    ScoreSettingHelper.saveFootballSettings(settings);
                } else if (type == 5) {
                    ScoreSettingHelper.saveTennisSettings(settings);
                } else if (type == 3) {
                    ScoreSettingHelper.saveBadmintonSettings(settings);
                }
                // Published only after the local save, so observers that read ScoreSettingHelper
                // already see the new values.
                settingResult.setData(settings);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A null or empty server message is replaced by fixed fallback text, so observers
                // always get a non-empty message.
                settingResult.setError(code, TextUtils.isEmpty(msg) ? "保存失败" : msg);
            }
        }));
    }
}
