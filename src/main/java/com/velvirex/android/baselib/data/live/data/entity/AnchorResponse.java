package com.velvirex.android.baselib.data.live.data.entity;

/**
 * One page of the live anchor list.
 */
public class AnchorResponse extends com.velvirex.android.common.data.bean.ResponseListBean<com.velvirex.android.anchor.AnchorInfo> {
}
