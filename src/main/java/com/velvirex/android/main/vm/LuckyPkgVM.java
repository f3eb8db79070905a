/*
 * Backs the lucky-package screen. loadLuckyPkgs and sendLuckyPkg wrap each server response or
 * failure in a LiveDataResult posted to pkgListResult or sendResult. grabLuckyPkg sends a detail
 * request guarded by the requesting flag. formatCountdown and getBalance give display values from
 * a millisecond count and from the logged-in user's balance.
 */
package com.velvirex.android.main.vm;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.LuckyPkg;
import com.velvirex.android.baselib.data.live.data.entity.LuckyPkgParams;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LuckyPkgVM extends BaseViewModel {
    private LiveHttpApi liveApi;
    public MutableLiveData<LiveDataResult<List<LuckyPkg>>> pkgListResult;
    public MutableLiveData<LiveDataResult<String>> sendResult;
    /**
     * True while a grabLuckyPkg request is in flight and cleared by either callback; while it is
     * true, further grabs are dropped.
     */
    private boolean requesting;

    public LuckyPkgVM(@NonNull Application application) {
        super(application);
        liveApi = new LiveHttpApi();
        pkgListResult = new MutableLiveData<>();
        sendResult = new MutableLiveData<>();
    }

    public static String formatCountdown(long time) {
        if (time <= 0) {
            return "0秒";
        }
        long minuteTime = time / (1000 * 60);
        // Seconds are what remains after whole minutes: 125000 ms gives 2 minutes and 5 seconds,
        // shown as "2分5秒", while 45000 ms has no whole minute and gives "45秒". Any leftover below
        // one second is truncated, so 999 gives "0秒".
        long secondTime = (time - minuteTime * 1000 * 60) / (1000);

        String result = "";
        if (minuteTime > 0) {
            result = result + minuteTime + "分";
        }

        result = result + secondTime + "秒";
        return result;
    }

    public long getBalance() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            // The raw balance string is parsed and cast to long, which drops any fractional part;
            // with no user info the balance is 0.
            return (long) StringParser.parseNumber(userInfo.getRawBalance());
        } else {
            return 0;
        }
    }


    public void loadLuckyPkgs(String roomId) {
        liveApi.getLuckyPackages(roomId, new ScopeCallback<List<LuckyPkg>>(this) {
            @Override
            public void onSuccess(List<LuckyPkg> luckyPkgList) {
                if (luckyPkgList == null) {
                    // A null body is treated as an empty list, so observers still get a success
                    // result.
                    luckyPkgList = new ArrayList<>();
                }
                // One elapsedRealtime base is taken for the whole list, so every package's target
                // shares the same reference. This clock counts from boot and does not move when
                // the wall clock changes.
                long base = SystemClock.elapsedRealtime();
                Iterator<LuckyPkg> iterator = luckyPkgList.iterator();
                while (iterator.hasNext()) {
                    LuckyPkg pkg = iterator.next();
                    // Null packages, and those whose parsed time is zero or negative, are removed
                    // through the iterator, which avoids a ConcurrentModificationException during
                    // the loop.
                    if (pkg == null || StringParser.parseLong(pkg.getTime()) <= 0) {
                        iterator.remove();
                        continue;
                    }
                    // The target is the base plus the remaining time: a base of 100000 and a time
                    // of "30000" give 130000.
                    pkg.setTargetTime(base + StringParser.parseLong(pkg.getTime()));
                }

                LiveDataResult<List<LuckyPkg>> result = new LiveDataResult<>();
                result.setSuccessData(luckyPkgList);
                pkgListResult.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String error) {
                LiveDataResult<List<LuckyPkg>> result = new LiveDataResult<>();
                // An empty error message is replaced by a fixed network-error text before posting.
                result.setError(errorCode, TextUtils.isEmpty(error) ? "网络异常，请稍后再试" : error);
                pkgListResult.setValue(result);
            }
        });
    }

    public void grabLuckyPkg(LuckyPkgParams params) {
        if (params == null) {
            return;
        }
        // The call is dropped while an earlier grab is pending, so repeated taps cannot overlap
        // requests.
        if (requesting) {
            return;
        }
        requesting = true;
        liveApi.getEnvelopeDetail(params.getRoomId(), params.getLuckyPkgId(), new ScopeCallback<String>(this) {

            @Override
            public void onSuccess(String s) {
                requesting = false;
            }

            @Override
            public void onFailed(int errorCode, String error) {
                requesting = false;
            }
        });
    }

    public void sendLuckyPkg(LuckyPkgParams params) {
        if (params == null) {
            return;
        }
        // The amount from params is multiplied by 100 before sending, so a getMount() of 5 is sent
        // as 500.
        liveApi.giveEnvelope(params.getRoomId(), params.getChatId(), params.getAnchorId(), params.getMount() * 100, params.getNum(),
                params.getSubType(), params.getType(), new ScopeCallback<String>(this) {
                    @Override
                    public void onSuccess(String s) {
                        LiveDataResult<String> result = new LiveDataResult<>();
                        result.setSuccessData(s);
                        sendResult.setValue(result);
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        LiveDataResult<String> result = new LiveDataResult<>();
                        result.setError(errorCode, TextUtils.isEmpty(error) ? "网络异常，请稍后再试" : error);
                        sendResult.setValue(result);
                    }
                });
    }
}
