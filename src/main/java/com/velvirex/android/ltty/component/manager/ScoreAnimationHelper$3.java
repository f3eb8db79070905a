package com.velvirex.android.ltty.component.manager;

import android.view.View;

import com.velvirex.android.common.im.entity.EventBean;
import com.velvirex.android.common.utils.OnSingleClickListener;

/**
 * Click handler for an event overlay.
 */
class ScoreAnimationHelper$3 extends OnSingleClickListener {
    View view;
    EventBean eventBean;
    ScoreAnimationHelper helper;

    @Override // com.velvirex.android.common.utils.OnSingleClickListener
    public void onSingleClick(View v) {
        this.helper.dismissView(this.view);
        // Boxed to match the Integer keys. Afterwards, isScoreBelow and compareScore for this
        // match use the no-cache defaults.
        this.helper.eventBeans.remove(Integer.valueOf(this.eventBean.matchId));
    }
}
