package com.velvirex.android.ltty1.ui.home.adapter;

import com.velvirex.android.ltty1.ui.home.listener.PraiseResultListener;

/**
 * Holds only a praise listener that ignores the result.
 */
public class InfoPraiseAdapterHelper {
    /**
     * Both callbacks do nothing, so praise results are ignored here.
     */
    private static class IgnoredPraiseResultListener implements PraiseResultListener {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed() {

        }
    }
}
