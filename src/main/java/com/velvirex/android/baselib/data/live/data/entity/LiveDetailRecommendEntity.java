/*
 * A recommended anchor with no fields beyond RecommendAnchorBean, so build can copy it into
 * noPlayRecommendList.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveDetailRecommendEntity extends LiveDetailEntityV4.RecommendAnchorBean {

}
