package com.velvirex.android.main.manager;

import com.velvirex.android.baselib.data.live.data.entity.LuckyPkgParams;

/**
 * Lucky package flow of the live room. The package pages (home, edit, list, pay) report taps to
 * the manager through {@link OnViewClickListener}, each tap as a numbered action.
 */
public class LuckyPkgManager {

    /**
     * Actions reported by the lucky package pages: 0 back/close, 1 and 2 the home page entries,
     * 3 the list page entry, 4 submit of the edit form, 5 the pay page back, 6 pay, 7 recharge
     * (balance too low), 8 open a package.
     */
    public interface OnViewClickListener {
        void onViewClick(int action);

        void onViewClickWithParams(int action, LuckyPkgParams params);
    }
}
