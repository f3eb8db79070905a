/*
 * Loads the live notice and polls the anchor's hot numbers on a fixed interval, publishing each
 * into its own LiveData. Polling runs on a Handler bound to the looper of the thread that builds
 * the VM. timerTask is the single polling Runnable, and the VM is polling exactly while it is
 * non-null. stopTimer ends polling, and onCleared calls stopTimer so no run is left queued once
 * the VM is gone.
 */
package com.velvirex.android.main.liveroom.vm;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.data.live.NoticeBean;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotNum;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android7.loglib.Logan;

public class MobileLiveInfoVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi;
    public MutableLiveData<LiveDataResult<NoticeBean>> noticeResult;
    private Handler handler;
    /**
     * Non-null only while polling is active. startTimer and stopTimer both check it.
     */
    private Runnable timerTask;
    public MutableLiveData<LiveDataResult<AnchorHotNum>> hotNumResult;

    public MobileLiveInfoVM(@NonNull Application application) {
        super(application);
        liveHttpApi = new LiveHttpApi();
        noticeResult = new MutableLiveData<>();
        // The no-argument Handler uses the current thread's Looper, so the VM must be built on a
        // thread that has one.
        handler = new Handler();
        hotNumResult = new MutableLiveData<>();
    }

    /**
     * Only success reaches hotNumResult. Failures and null replies are just logged, so observers
     * keep the last good value.
     */
    public void loadAnchorHot(final String recordId) {
        liveHttpApi.getAnchorRecord(recordId, new ScopeCallback<AnchorHotNum>(this) {
            @Override
            public void onFailed(int code, String msg) {
                Logan.log("0x直播热度", "失败/errMsg=" + DefaultV.orDefault(msg));
            }

            @Override
            public void onSuccess(AnchorHotNum data) {
                if (data != null) {
                    LiveDataResult<AnchorHotNum> result = new LiveDataResult<>();
                    result.setSuccessData(data);
                    hotNumResult.setValue(result);
                    Logan.log("0x直播热度", "hot=" + data.getAnchorHot() + "/qz=" + data.getAnchorQz());
                } else {
                    onFailed(-1, "");
                }
            }
        });
    }

    public void getLiveNotice() {
        liveHttpApi.getNotice(new ScopeCallback<NoticeBean>(this) {
            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<NoticeBean> result = new LiveDataResult<>();
                result.setError(code, msg);
                noticeResult.setValue(result);
            }

            @Override
            public void onSuccess(NoticeBean data) {
                // A missing notice or an empty notice text becomes error -1 with an empty message.
                if (data == null || TextUtils.isEmpty(data.getValue())) {
                    onFailed(-1, "");
                    return;
                }
                LiveDataResult<NoticeBean> result = new LiveDataResult<>();
                result.setSuccessData(data);
                noticeResult.setValue(result);
            }
        });
    }

    /**
     * A second call while polling is ignored, even with a different recordId, so the first room keeps
     * being polled until stopTimer. The first request fires at once, then each run re-posts itself
     * 15 000 ms later.
     */
    public void startTimer(final String recordId) {
        if (timerTask == null) {
            timerTask = new Runnable() {
                @Override
                public void run() {
                    loadAnchorHot(recordId);
                    // The next run is scheduled right after the request is sent, without waiting
                    // for its reply.
                    handler.postDelayed(this, 15 * 1000);
                }
            };
            handler.post(timerTask);
        }
    }

    public void stopTimer() {
        if (timerTask != null) {
            // Removing the callbacks drops the pending run. Clearing the field lets a later
            // startTimer begin again, possibly for another recordId.
            handler.removeCallbacks(timerTask);
            timerTask = null;
        }
    }

    @Override
    protected void onCleared() {
        // Stops polling before the VM is cleared, so no queued run keeps firing requests for a
        // dead VM.
        stopTimer();
        super.onCleared();
    }
}
