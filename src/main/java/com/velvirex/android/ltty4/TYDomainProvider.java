/*
 * Contract a domain provider fulfils: marking a domain as usable and exposing its Config.
 */
package com.velvirex.android.ltty4;

import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.config.Config;

/**
 * 域名提供者
 */
public interface TYDomainProvider {

    /**
     * 把域名标记为可用
     */
    void markDomainValid(DomainBean b);

    Config getConfig();
}
