package com.velvirex.android.ltty1.ui.home.view;

class DKVedioTestActivity$1 implements Runnable {
    DKVedioTestActivity activity;

    @Override
    public void run() {
        // Reposts itself every 100 ms until removed from the handler.
        this.activity.handler.postDelayed(this, 100L);
    }
}
