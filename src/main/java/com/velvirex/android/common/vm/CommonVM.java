/*
 * View model that holds LiveDataWrap channels for several result types and sends a GET to a fixed
 * app-open path. finishOpenApp runs that request on the background scheduler, observes on the main
 * thread and registers it with onScopeStart. Both the reply and any failure are only logged under
 * the commitAppStart tag. dispatchFinishOpenAppFailure exposes the private failure logger to code
 * outside the class.
 */
package com.velvirex.android.common.vm;

import android.app.Application;

import capture.utils.SchedulersUtils;

import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.data.bean.CheckAuthRes;
import com.velvirex.android.common.data.bean.CheckRoomInfo;
import com.velvirex.android.common.data.bean.CommonAdv;
import com.velvirex.android.common.data.bean.IntegralBalance;
import com.velvirex.android.common.data.bean.Marquee;
import com.velvirex.android.common.data.bean.TabConfigRes;
import com.velvirex.android.common.data.bean.ULResult;
import com.velvirex.android.common.data.bean.VersionInfo;
import com.velvirex.android.common.data.bean.WInfo;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

public class CommonVM extends BaseViewModel {

    public LiveDataWrap<List<CommonAdv>> advListLiveData = new LiveDataWrap<>();
    public LiveDataWrap<String> stringResultLiveData = new LiveDataWrap<>();
    public LiveDataWrap<WInfo> wInfoLiveData = new LiveDataWrap<>();
    public LiveDataWrap<IntegralBalance> integralBalanceLiveData = new LiveDataWrap<>();
    public LiveDataWrap<CheckAuthRes> checkAuthLiveData = new LiveDataWrap<>();
    public LiveDataWrap<String> stringValueLiveData = new LiveDataWrap<>();
    public LiveDataWrap<ULResult> ulResultLiveData = new LiveDataWrap<>();
    public LiveDataWrap<VersionInfo> versionInfoLiveData = new LiveDataWrap<>();
    public LiveDataWrap<TabConfigRes> tabConfigLiveData = new LiveDataWrap<>();
    public LiveDataWrap<List<Marquee>> marqueeListLiveData = new LiveDataWrap<>();
    public LiveDataWrap<CheckRoomInfo> checkRoomInfoLiveData = new LiveDataWrap<>();


    public CommonVM(Application application) {
        super(application);
    }

    /**
     * Static because it uses no instance state. Success and failure alike only log, so nothing is
     * published to any LiveDataWrap.
     */
    private static void onFinishOpenAppSuccess(String result) throws Exception {
        Logan.log("commitAppStart",result);
    }

    private static void onFinishOpenAppFailure(ErrorInfo errorInfo) throws Exception {
        Logan.log("commitAppStart",errorInfo);
    }

    public void finishOpenApp(){
        // The anonymous ResponseParser subclass keeps the String type argument readable at
        // runtime. CommonErrorHandler is created without a reference to this view model.
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + "/uc/api/finish/open/app")).asParser(new ResponseParser<String>() {
        }).subscribeOn(SchedulersUtils.backgroundScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onFinishOpenAppSuccess(result), new CommonErrorHandler()));
    }

    /**
     * Lets code outside the class reach the private failure logger; any checked exception is
     * rethrown through rethrow without being wrapped.
     */
    public static void dispatchFinishOpenAppFailure(ErrorInfo errorInfo) {
        try {
            onFinishOpenAppFailure(errorInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the throwable propagates as it is; the return
        // type exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
