package com.velvirex.android.baselib.data.live.data.itemdata;

import com.velvirex.android.common.data.bean.ResponseListBean;

/**
 * 功能描述：喇叭列表数据
 */
public class HornData extends ResponseListBean<TheHornItem> {
}
