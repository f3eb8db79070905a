/*
 * An ARouter service interface for match data: start polling, refresh, clear, and three lookups
 * (all, by id, by start type) that return PreloaderResult.
 */
package com.velvirex.android.baselib.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.velvirex.android.ltty5.entity.PreloaderResult;

public interface IMatchProvider extends IProvider {

    void startMatchPolling();

    void refreshMatches();

    void clearMatches();

    PreloaderResult getMatchList();

    PreloaderResult getMatchById(long id);

    PreloaderResult getMatchByType(int startType);
}
