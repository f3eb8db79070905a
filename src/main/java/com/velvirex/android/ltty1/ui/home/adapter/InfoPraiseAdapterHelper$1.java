package com.velvirex.android.ltty1.ui.home.adapter;

import com.velvirex.android.ltty1.ui.home.listener.PraiseResultListener;

/**
 * Both callbacks do nothing, so praise results are ignored here.
 */
class InfoPraiseAdapterHelper$1 implements PraiseResultListener {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed() {

    }
}
