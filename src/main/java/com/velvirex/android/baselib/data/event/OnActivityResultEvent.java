package com.velvirex.android.baselib.data.event;

import android.content.Intent;

/**
 * An onActivityResult of the main screen, forwarded to the fragments that started the request.
 */
public class OnActivityResultEvent {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public OnActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
