package com.velvirex.android.common.im.entity;

/**
 * <p>网球比赛比分</p>
 * The score push of one tennis match ("matchScoreTennis"); match and sport come from PsBean.
 */
public class TennisMatchScore extends PsBean {
}
