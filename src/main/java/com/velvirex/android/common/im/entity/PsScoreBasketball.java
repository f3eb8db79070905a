package com.velvirex.android.common.im.entity;

/**
 * A basketball score push for the score list; the list finds its match by the header's match id.
 */
public class PsScoreBasketball extends PsBean {
}
