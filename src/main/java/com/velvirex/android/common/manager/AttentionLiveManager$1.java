package com.velvirex.android.common.manager;

import com.velvirex.android.common.impl.CustomCountDownTimer;

class AttentionLiveManager$1 extends CustomCountDownTimer {
    AttentionLiveManager manager;

    protected AttentionLiveManager$1() {
        super(0L, 0L);
    }

    @Override
    protected void onTick(long l) {
        if(!manager.isLive){
            // Only the tick reporting exactly 300000 can show the dialog. It shows only when not
            // live, the dialog is not showing, and progress is not 100.
            if (l == 300000L && !manager.dialog.isShowing() && manager.progress != 100) {
                manager.dialog.show(manager.fragmentManager);
                manager.showTypeListener.onShowTypeChanged(true);
            }
        }
    }

    @Override
    protected void onFinish() {
        // On finish the dialog is shown unless live and already showing. When not live, it is
        // shown even if already visible.
        if(manager.isLive){
            if(manager.dialog.isShowing()){
                return;
            }
        }
        manager.dialog.show(manager.fragmentManager);
        manager.showTypeListener.onShowTypeChanged(true);
    }
}
