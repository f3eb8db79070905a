/*
 * ApiCallback that reposts results to the main looper and forwards them to onUISuccess or
 * onUIFailed. Implementations can therefore update the UI even when the result is raised on
 * another thread.
 */
package com.velvirex.android.common.callback;

import android.os.Handler;
import android.os.Looper;

public abstract class OnUICallback<T> implements ApiCallback<T> {


    /**
     * Each instance creates its own Handler bound to the main looper, so the callback can be
     * constructed on any thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailed(int code, String msg) {
        //code 为 200 或 100200 时视为成功
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Failure codes 200 and 100200 become onSuccess(null), which posts again. For
                // example, onFailed(200, msg) runs onUISuccess(null) one message later, and msg is
                // dropped.
                if (code == 200 || code == 100200) {
                    onSuccess(null);
                } else {
                    onUIFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void onSuccess(T result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUISuccess(result);
            }
        });
    }

    public abstract void onUIFailed(int code, String msg);


    public abstract void onUISuccess(T result);

}
