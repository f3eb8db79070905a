/*
 * Observes a LiveDataResult and sends it to one of two callbacks: onSuccess with the data, or
 * onError with the code and message.
 */
package com.velvirex.android.common.livedata;

import androidx.lifecycle.Observer;

public abstract class LiveDataObserver<T> implements Observer<LiveDataResult<T>> {

    private Object tag;

    public Object getTag() {
        return tag;
    }

    public abstract void onSuccess(T data);

    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onChanged(LiveDataResult<T> result) {
        if (result != null) {
            // The tag is stored before either callback runs, so onSuccess and onError can read it
            // through getTag.
            tag = result.getTag();
            if (result.isSuccessed()) {
                onSuccess(result.getData());
            } else {
                onError(result.getErrorCode(), result.getErrorMsg());
            }
        } else {
            // A null emission counts as an error with code -1.
            onError(-1, "response == null");
        }
    }
}
