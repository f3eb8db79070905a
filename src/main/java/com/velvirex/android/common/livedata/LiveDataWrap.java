/*
 * Wraps a MutableLiveData of LiveDataResult and adds success and error emitters in two forms: post
 * variants, which can be called from any thread, and set variants, which must run on the main
 * thread. Each emitter takes the current LiveDataResult, or makes one if none exists yet, changes
 * it, and emits that same object again.
 */
package com.velvirex.android.common.livedata;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

public class LiveDataWrap<T> extends MutableLiveData<LiveDataResult<T>> {

    @Nullable
    public T getData() {
        LiveDataResult<T> result = getValue();
        // Returns null both when nothing has been emitted and when the last emission was an error.
        if (result != null && result.isSuccessed()) {
            return result.getData();
        }
        return null;
    }

    /**
     * 后台线程发送成功数据
     *
     * @param data 成功数据内容
     */
    public void postData(T data) {
        // The current result object is reused, so a tag from an earlier tagged call stays on
        // results sent without a tag.
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        result.setSuccessData(data);
        // As with any LiveData.postValue, several posts made before the main thread runs are
        // delivered as only the last one.
        postValue(result);
    }

    /**
     * 后台线程发送成功数据
     *
     * @param data 成功数据内容
     * @param tag  用于标识业务
     */
    public void postDataWithTag(T data, Object tag) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        // The tag is set first; setSuccessData does not touch it, so the order does not matter,
        // but both happen before the single emission.
        result.setTag(tag);
        result.setSuccessData(data);
        postValue(result);
    }

    /**
     * 后台线程发送错误信息
     *
     * @param errorCode 错误code
     * @param errorMsg  错误信息
     */
    public void postError(int errorCode, String errorMsg) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        // setError nulls the data, so getData on this wrapper returns null afterwards.
        result.setError(errorCode, errorMsg);
        postValue(result);
    }

    /**
     * 前台线程发送成功数据
     *
     * @param data 成功数据内容
     */
    public void setData(T data) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        result.setSuccessData(data);
        // setValue delivers at once and throws if not called on the main thread.
        setValue(result);
    }

    /**
     * 前台线程发送成功数据
     *
     * @param data 成功数据内容
     * @param tag  用于标识业务
     */
    public void setDataWithTag(T data, Object tag) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        result.setTag(tag);
        result.setSuccessData(data);
        setValue(result);
    }

    /**
     * 前台线程发送错误信息
     *
     * @param errorCode 错误code
     * @param errorMsg  错误信息
     */
    public void setError(int errorCode, String errorMsg) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        result.setError(errorCode, errorMsg);
        setValue(result);
    }

    /**
     * 前台线程发送错误信息
     *
     * @param errorCode 错误code
     * @param errorMsg  错误信息
     * @param tag       用于标识业务
     */
    public void setErrorWithTag(int errorCode, String errorMsg, Object tag) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        // As with setDataWithTag, the tag and error go out in one emission.
        result.setTag(tag);
        result.setError(errorCode, errorMsg);
        setValue(result);
    }
}
