/*
 * Callback contract delivering either an rxhttp Response or a failure message.
 */
package com.velvirex.android.ltty1.ui.personal.constant;

import rxhttp.wrapper.entity.Response;

public interface CollectInfoCallbackListener {
    void onSuccess(Response response);

    void onFailure(String message);
}
