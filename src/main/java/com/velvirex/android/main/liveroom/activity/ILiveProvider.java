package com.velvirex.android.main.liveroom.activity;

import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;

import java.util.List;

/**
 * 子类页面提供者接口
 */
public interface ILiveProvider {

    // 页面是否正在直播中
    boolean isLive();

    // 返回页面的推荐列表
    List<LiveDetailEntityV4.RecommendAnchorBean> getRecommendAnchors();
}
