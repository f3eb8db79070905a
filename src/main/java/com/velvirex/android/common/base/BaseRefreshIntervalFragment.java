package com.velvirex.android.common.base;

import android.os.SystemClock;

/**
 * A BaseRefreshFragment whose pull-to-refresh is spaced out: a pull that comes within
 * getRefreshInterval ms of the last reload only ends the pull, so repeated pulls do not fire
 * repeated requests. The page reloads through the usual onRefresh hook.
 */
public abstract class BaseRefreshIntervalFragment extends BaseRefreshFragment {
    /**
     * 两次刷新的最小间隔(ms)
     */
    public static final long DEFAULT_REFRESH_INTERVAL = 2000L;

    private long lastRefreshTime;

    protected long getRefreshInterval() {
        return DEFAULT_REFRESH_INTERVAL;
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        if (getRefreshLayout() != null) {
            getRefreshLayout().setOnRefreshListener(refreshLayout -> onRefreshPulled());
        }
    }

    private void onRefreshPulled() {
        long now = SystemClock.elapsedRealtime();
        if (lastRefreshTime != 0 && now - lastRefreshTime < getRefreshInterval()) {
            finishRefresh();
            return;
        }
        lastRefreshTime = now;
        onRefresh();
    }
}
