/*
 * An ARouter service interface with one setter that takes an integer setting key.
 */
package com.velvirex.android.baselib.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISettingProvider extends IProvider {
    public void setSetting(int settingKey);
}
