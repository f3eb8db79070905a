package com.velvirex.android.common.im.entity;

/**
 * A basketball score push for the score list; the list finds its match by the header's match id.
 * It carries the pushed score and the period (节) it was scored in.
 */
public class PsScoreBasketball extends PsBean {
    public PsScore pushScore;
    public int basketBallChapter;
}
