/*
 * Declares a single strategy contract: given a context, a key and a domain entity, produce a ping
 * result bean.
 */
package com.velvirex.android.ltty4.strategy;

import android.content.Context;

import com.velvirex.android.ltty4.bean.PingResultBean;
import com.velvirex.android.ltty4.entity.DomainEntity;

public interface DetectionStrategy {
    PingResultBean ping(Context context, String key, DomainEntity domain);
}
