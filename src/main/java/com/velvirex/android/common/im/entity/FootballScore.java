package com.velvirex.android.common.im.entity;

/**
 * A football score push as the score log records it: the push header of PsBean.
 */
public class FootballScore extends PsBean {
}
