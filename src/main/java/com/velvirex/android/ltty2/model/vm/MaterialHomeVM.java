/*
 * Loads the data behind a materials home screen: banners, a short list of pushed matches, expert
 * rankings, football and basketball filter groups, top chat rooms and a news count for followed
 * experts. Each public loader sends one request through MaterialApi or CommonApi, wraps the
 * outcome in a LiveDataResult and posts it to its own LiveData field, which the screen observes.
 * The push-match loader records the earliest match time in startTime. init wires bus events so
 * that a timer refreshes the push matches only after such a time has been recorded, and can also
 * refresh the top rooms on a second event.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.config.anchor.AnchorDetailConfig;
import com.velvirex.android.config.api.CommonApi;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.MatchItemWholeBean;
import com.velvirex.android.ltty2.model.entity.MaterialFilter;
import com.velvirex.android.ltty2.model.entity.MaterialFilterGroup;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;
import com.velvirex.android.ltty2.model.entity.TopicChatConversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialHomeVM extends BaseViewModel {
    /**
     * Each of these fields carries either success data or an error code and message for one
     * loader, and observers tell the two apart through LiveDataResult.
     */
    public MutableLiveData<LiveDataResult<List<CommonBannerInfo>>> bannerData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchItemWholeBean>>> matchPushData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<ProphecyListBean.RankingBean>>> rankProData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<MaterialFilterGroup>> footballFilterData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<MaterialFilterGroup>> basketballFilterData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<TopicChatConversation>>> roomViewData = new MutableLiveData<>();


    /**
     * Filled by getExpertAttentionNewsCount; a failed request posts an empty string as success
     * data, not an error.
     */
    public LiveDataWrap<String> attentionCount = new LiveDataWrap<>();

    private MaterialApi httpApi = new MaterialApi();
    private CommonApi commonApi = new CommonApi();
    private int requestChatRoomCount = 0;
    /**
     * Earliest nonzero match time from the last push-match response; Long.MAX_VALUE means none was
     * found or the last load failed, and while it holds that value the timer observer in init does
     * not re-request.
     */
    private long startTime = Long.MAX_VALUE;

    public MaterialHomeVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Marks every non-null filter in the list as both selected and last selected, so a freshly
     * loaded group starts with all options chosen; null or empty lists are left alone.
     */
    private void setStatus(List<MaterialFilter> filter) {
        if (filter != null && !filter.isEmpty()) {
            for (MaterialFilter obj : filter) {
                if (obj != null) {
                    obj.setLastSelected(true);
                    obj.setSelected(true);
                }
            }
        }
    }

    /**
     * Requests filter group type 2 and posts it to basketballFilterData after selecting all
     * options in the all, jc, hot and five lists.
     */
    public void getBasketballFilter() {
        onScopeStart(httpApi.getMaterialHomeFilter(2, new ApiCallback<MaterialFilterGroup>() {
            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<MaterialFilterGroup> liveData = new LiveDataResult<>();
                // The error code is always -1 here, whatever the server sent.
                liveData.setError(-1, message);
                basketballFilterData.setValue(liveData);
            }

            @Override
            public void onSuccess(MaterialFilterGroup data) {
                if (data != null) {
                    setStatus(data.getAll());
                    setStatus(data.getJc());
                    setStatus(data.getHot());
                    setStatus(data.getFive());
                    LiveDataResult<MaterialFilterGroup> liveData = new LiveDataResult<>();
                    liveData.setSuccessData(data);
                    basketballFilterData.setValue(liveData);
                } else {
                    // A null body is reported as a failure with code -1 and an empty message.
                    onFailed(-1, "");
                }
            }
        }));
    }

    public void getExpertAttentionNewsCount() {
        // Logged-out users get no request, so attentionCount keeps whatever value it last held.
        if (!LoginManager.isLogin()) {
            return;
        }
        onScopeStart(httpApi.getExpertAttentionNewsCount(new ApiCallback<String>() {
            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<String> liveData = new LiveDataResult<>();
                liveData.setSuccessData("");
                attentionCount.setValue(liveData);
            }

            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> liveData = new LiveDataResult<>();
                liveData.setSuccessData(data);
                attentionCount.setValue(liveData);
            }
        }));
    }

    /**
     * Same flow as getBasketballFilter but with filter type 1 and footballFilterData as the
     * target, including the fixed -1 error code and the null-body failure.
     */
    public void getFootballFilter() {
        onScopeStart(httpApi.getMaterialHomeFilter(1, new ApiCallback<MaterialFilterGroup>() {
            @Override
            public void onFailed(int errorCode, String message) {
                LiveDataResult<MaterialFilterGroup> liveData = new LiveDataResult<>();
                liveData.setError(-1, message);
                footballFilterData.setValue(liveData);
            }

            @Override
            public void onSuccess(MaterialFilterGroup data) {
                if (data != null) {
                    setStatus(data.getAll());
                    setStatus(data.getJc());
                    setStatus(data.getHot());
                    setStatus(data.getFive());
                    LiveDataResult<MaterialFilterGroup> liveData = new LiveDataResult<>();
                    liveData.setSuccessData(data);
                    footballFilterData.setValue(liveData);
                } else {
                    onFailed(-1, "");
                }
            }
        }));
    }

    /**
     * Loads the first page of five pushed matches and updates startTime from them; isNew is passed
     * through unchanged, and the timer observer in init passes 1.
     */
    public void getPushMatch(int isNew) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "5");
        map.put("isNew", isNew);
        onScopeStart(httpApi.getPushMatch(map, new ApiCallback<List<MatchItemWholeBean>>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<List<MatchItemWholeBean>> liveData = new LiveDataResult<>();
                liveData.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常" : errorMsg);
                // A failed load resets startTime, which pauses timer refreshes until a later load
                // finds a match time.
                startTime = Long.MAX_VALUE;
                matchPushData.setValue(liveData);
            }

            @Override
            public void onSuccess(List<MatchItemWholeBean> data) {
                LiveDataResult<List<MatchItemWholeBean>> liveData = new LiveDataResult<>();
                try {
                    if (data != null && !data.isEmpty()) {
                        liveData.setSuccessData(data);
                        // Takes the smallest nonzero match time: for times 0, 1800 and 1500 the
                        // result is 1500. If every time is zero, current stays Long.MAX_VALUE even
                        // though the data is still posted as success.
                        long current = Long.MAX_VALUE;
                        for (MatchItemWholeBean obj : data) {
                            if (obj != null && obj.getMatchTime() != 0) {
                                current = Math.min(current, obj.getMatchTime());
                            }
                        }
                        startTime = current;
                    } else {
                        // Integer.MIN_VALUE marks an empty result, kept apart from request
                        // failures, which carry the server's error code.
                        liveData.setError(Integer.MIN_VALUE, "暂无数据");
                        startTime = Long.MAX_VALUE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while scanning the list is reported as the same empty result.
                    liveData.setError(Integer.MIN_VALUE, "暂无数据");
                    startTime = Long.MAX_VALUE;
                }
                matchPushData.setValue(liveData);
            }
        }));
    }

    /**
     * Loads the first 15 weekly rankings and rewrites each item's responseRate into the label
     * shown for the chosen rankType.
     */
    public void getRanks(int rankType) {
        Map<String, String> map = new HashMap<>();
        map.put("dateRange", "WEEK");
        map.put("pageNum", "1");
        map.put("pageSize", "15");
        // rankType 0 sends labelType 1 and no rankTypeEnum; any other value sends rankTypeEnum
        // from getRankType instead, so 2 sends RESPONSE.
        if (rankType == 0) {
            map.put("labelType", "1");
        }
        map.put("playType", "DEFAULT");
        if (rankType != 0) {
            map.put("rankTypeEnum", getRankType(rankType));
        }

        onScopeStart(httpApi.getRanks(map, new ApiCallback<List<ProphecyListBean.RankingBean>>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<List<ProphecyListBean.RankingBean>> liveData = new LiveDataResult<>();
                liveData.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常" : errorMsg);
                rankProData.setValue(liveData);
            }

            @Override
            public void onSuccess(List<ProphecyListBean.RankingBean> data) {
                LiveDataResult<List<ProphecyListBean.RankingBean>> liveData = new LiveDataResult<>();
                try {
                    if (data != null && !data.isEmpty()) {
                        // Type 2 appends a percent sign to a non-empty rate and leaves null or
                        // empty rates as they are.
                        if (rankType ==2) {
                            for (ProphecyListBean.RankingBean obj : data) {
                                String responseRate = obj.getResponseRate();
                                if (!TextUtils.isEmpty(responseRate)) {
                                    responseRate = responseRate + "%";
                                }
                                obj.setResponseRate(responseRate);
                            }
                        } else if (rankType ==3) {
                            for (ProphecyListBean.RankingBean obj : data) {
                                // Type 3 replaces the rate with the continuous-red value followed
                                // by StringChartConstant.CONTINUOUS_RED_SUFFIX.
                                obj.setResponseRate(obj.getContinuousRed() + StringChartConstant.CONTINUOUS_RED_SUFFIX);
                            }
                        } else if (rankType ==1){
                            for (ProphecyListBean.RankingBean item : data) {
                                // Type 1 builds the label from the formatted total count, then 中,
                                // then the formatted win count.
                                item.setResponseRate(StringParser.formatCount(item.getSumCount()) + "中" + StringParser.formatCount(item.getWinCount() + ""));
                            }
                        }else {
                            // Type 0 and any unknown type show the fixed label 名家.
                            for (ProphecyListBean.RankingBean obj : data) {
                                obj.setResponseRate("名家");
                            }
                        }

                        liveData.setSuccessData(data);
                    } else {
                        liveData.setError(Integer.MIN_VALUE, "暂无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while relabelling, such as from a null item, turns the whole
                    // page into the empty result instead of posting a partial list.
                    liveData.setError(Integer.MIN_VALUE, "暂无数据");
                }
                rankProData.setValue(liveData);
            }
        }));
    }

    //获取顶部直播间
    public void getTopRoomData() {

        // Posts the top chat rooms to roomViewData; an empty list is reported with
        // Integer.MIN_VALUE and 暂无数据, a failed request with the server's code or 网络异常 when the
        // message is empty.
        onScopeStart(httpApi.getTopChatRooms(new ApiCallback<List<TopicChatConversation>>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<List<TopicChatConversation>> liveData = new LiveDataResult<>();
                liveData.setError(errorCode, TextUtils.isEmpty(errorMsg) ? "网络异常" : errorMsg);
                roomViewData.setValue(liveData);
            }

            @Override
            public void onSuccess(List<TopicChatConversation> data) {
                LiveDataResult<List<TopicChatConversation>> liveData = new LiveDataResult<>();
                try {
                    if (data != null && !data.isEmpty()) {
                        liveData.setSuccessData(data);
                    } else {
                        liveData.setError(Integer.MIN_VALUE, "暂无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    liveData.setError(Integer.MIN_VALUE, "暂无数据");
                }
                roomViewData.setValue(liveData);
            }
        }));
    }

    /**
     * Registers bus observers with the fragment as lifecycle owner, so they stop receiving events
     * once the fragment is destroyed; each call registers new observers.
     */
    public void init(Fragment fragment) {
        // 推送刷事件定时器
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(fragment, new Observer<TimeToRefreshScoreDataEvent>() {
            @Override
            public void onChanged(TimeToRefreshScoreDataEvent event) {
                // 未采集到数据
                if (startTime == Long.MAX_VALUE) {
                    return;
                }

                // Refreshing with isNew 1 also recomputes startTime from the new data.
                getPushMatch(1);

            }
        });
        // The 10-second top-room refresh is registered only when
        // AnchorDetailConfig.isDetailOptionFour() is true at the moment init runs.
        if (AnchorDetailConfig.isDetailOptionFour()) {
            LiveEventBus.get("KEY_REFRESH_RATE_10S", TimeToRefreshScoreDataEvent.class).observe(fragment, event -> {
                getTopRoomData();
            });
        }

    }

    //加载轮播图
    public void loadBanner() {
        // Passes 3 to loadBanners and posts the returned banners to bannerData.
        onScopeStart(commonApi.loadBanners(3,
                new ApiCallback<List<CommonBannerInfo>>() {
                    @Override
                    public void onSuccess(List<CommonBannerInfo> data) {
                        try {
                            if (data != null && !data.isEmpty()) {
                                LiveDataResult<List<CommonBannerInfo>> liveData = new LiveDataResult<>();
                                liveData.setSuccessData(data);
                                bannerData.setValue(liveData);
                            } else {
                                // A null or empty list is routed to onFailed, so observers get
                                // error -1 with an empty message.
                                onFailed(-1, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        try {
                            LiveDataResult<List<CommonBannerInfo>> liveData = new LiveDataResult<>();
                            // The server's error code is dropped; errors here always carry -1.
                            liveData.setError(-1, message);
                            bannerData.setValue(liveData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Maps a rankType to the rankTypeEnum value: 1 to WIN, 2 to RESPONSE, 3 to STREAK, and any
     * other value to an empty string.
     */
    private String getRankType(int type) {
        if (type == 1) {
            return "WIN";
        } else if (type == 2) {
            return "RESPONSE";
        } else if (type == 3) {
            return "STREAK";
        }
        return "";

    }


}
