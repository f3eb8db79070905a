package com.velvirex.android.common.im.entity;

/**
 * <p>网球技术统计</p>
 * The statistics push of one tennis match ("tennisStat"); match and sport come from PsBean.
 */
public class TennisStat extends PsBean {
}
