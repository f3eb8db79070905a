/*
 * Receives the hot-match response. Gson fills each public list from the JSON key of the same name:
 * one list per sport, plus a live-match list and a recommendation list. A key missing from the
 * JSON leaves its list null, so readers must check before iterating.
 */
package com.velvirex.android.baselib.data.live.data.response;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.data.live.data.entity.HotMatchEntity;
import com.velvirex.android.baselib.data.live.data.entity.MatchLiveEntity;
import com.velvirex.android.baselib.data.live.data.entity.RecommendInfo;

import java.util.List;

/**
 * 版本描述：热门赛事 数据
 */

public class HotMatchResponse {

  @SerializedName("matchLiveList")
  public List<MatchLiveEntity> matchLiveList;

  @SerializedName("baseballMatch")
  public List<HotMatchEntity> baseballMatch;

  @SerializedName("basketballMatch")
  public List<HotMatchEntity> basketballMatch;

  @SerializedName("footballMatch")
  public List<HotMatchEntity> footballMatch;

  @SerializedName("tennisMatch")
  public List<HotMatchEntity> tennisMatch;

  @SerializedName("recommendInfoList")
  public List<RecommendInfo> recommendInfoList;
}
