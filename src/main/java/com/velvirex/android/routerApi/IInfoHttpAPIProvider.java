/*
 * Declares an ARouter IProvider service with two requests, by position and by id, each answering
 * through a ScopeCallback.
 */
package com.velvirex.android.routerApi;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.velvirex.android.common.callback.ScopeCallback;

public interface IInfoHttpAPIProvider extends IProvider {
    void requestInfo(int position, ScopeCallback callback);
    void requestDetail(int id, ScopeCallback callback);
}
