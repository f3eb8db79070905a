package com.velvirex.android.ltty.ui.p.ui.anima;

import com.velvirex.android.common.im.entity.EventBean;
import com.velvirex.android.common.im.entity.PsScore;

/**
 * One queued football popup of ScoreAnimationHelperFoot: a goal (PsScore, with the side that
 * scored) or an event such as a red card (EventBean), and the time it was queued.
 */
public class PopAnimationBean {
    public final Object data;
    public final long time;
    public final boolean isHostScore;

    public PopAnimationBean(PsScore score, long time, boolean isHostScore) {
        this.data = score;
        this.time = time;
        this.isHostScore = isHostScore;
    }

    public PopAnimationBean(EventBean event, long time) {
        this.data = event;
        this.time = time;
        this.isHostScore = false;
    }
}
