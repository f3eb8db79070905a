/*
 * Marks JavaScript bridge objects as ARouter providers, initialised through init(Context).
 */
package com.velvirex.android.baselib.web.interact;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BaseJsInterfaceProvider extends IProvider {
}
