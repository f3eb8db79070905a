package com.velvirex.android.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.Scope;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.dialog.LoadingNewDialog;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android7.loglib.Logan;

import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;
import rxhttp.RxHttp;

/**
 * Base of the screens' view models. It is the rxlife Scope of its requests: every Disposable
 * handed to onScopeStart is disposed when the view model is cleared, so no answer reaches a
 * screen that is gone. The LifecycleOwner set by the screen is kept for observers and
 * lifecycle-bound callbacks.
 */
public class BaseViewModel extends AndroidViewModel implements Scope {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final BaseHttpApi httpApi = new BaseHttpApi();
    private LifecycleOwner owner;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onScopeStart(Disposable d) {
        if (d != null) {
            disposables.add(d);
        }
    }

    /**
     * A chain that ends by itself leaves its Disposable in the set until the view model is cleared;
     * disposing a finished chain again does nothing.
     */
    @Override
    public void onScopeEnd() {
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    public void setOwner(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * The request with the app's common headers, as BaseHttpApi.getApi gives it.
     */
    public RxHttp getRxHttp(RxHttp rxHttp) {
        return httpApi.getApi(rxHttp);
    }

    /**
     * Posts map as JSON to url (after the base url) and hands the parsed object to liveData, or
     * its error.
     */
    public <T> void getEntity(Map<String, Object> map, String url, LiveDataWrap<T> liveData, Class<T> cls) {
        onScopeStart(httpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + url))
                .addAll(map)
                .asResponse(cls)
                .subscribeOn(Schedulers.io())
                .subscribe(liveData::postData, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    liveData.postError(info.getErrorCode(), info.getErrorMsg());
                }));
    }

    /**
     * Posts an action as JSON to url (after the base url); the answer is not needed, and a failure
     * is only logged.
     */
    public void post(Map<String, Object> map, String url) {
        onScopeStart(httpApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + url))
                .addAll(map)
                .asResponse(String.class)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> Logan.log("post " + url + ": " + result),
                        throwable -> Logan.log("post " + url + " failed: " + throwable)));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
        owner = null;
    }

    /**
     * A failed request that showed a loading dialog: the dialog is closed and the callback, when
     * given, gets the error.
     */
    public static void onDialogRequestError(LoadingNewDialog dialog, Function1 callback, LiveDataWrap liveData, ErrorInfo error) {
        if (dialog != null) {
            dialog.dismissDialog();
        }
        if (callback != null) {
            callback.invoke(error);
        }
    }

    /**
     * A failed request whose result goes to a LiveDataWrap: the error is posted there, the dialog
     * (if any) is closed and the callback (if any) gets the error.
     */
    public static void onLiveDataRequestError(LoadingNewDialog dialog, Function1 callback, LiveDataWrap liveData, ErrorInfo error) {
        if (dialog != null) {
            dialog.dismissDialog();
        }
        if (liveData != null) {
            liveData.postError(error.getErrorCode(), error.getErrorMsg());
        }
        if (callback != null) {
            callback.invoke(error);
        }
    }
}
