/*
 * Runs the combined live search and splits one response into six result streams: anchors, live
 * rooms, matches, news, posts and teams. setKeyword must come before loadSearchResults. That
 * method calls searchLive with type "1" and the news handler, then posts each list to its own
 * MutableLiveData on success, or the same error to all six on failure. It then saves the keyword
 * into the history kept by SpUtil under "key_live_search_history" through RxScheduler. The class
 * also offers a hot-first anchor sort through topAnchorId and a cancelFollowProvider request
 * through followAnchor, which reports through messageData.
 */
package com.velvirex.android.main.search.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearch;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchAnchor;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchLive;
import com.velvirex.android.baselib.data.live.data.entity.Teams;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.baserx.RxScheduler;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.vm.LiveSearchNewsHandler;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.InfoNews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveSearchResultComplexVM extends BaseViewModel{

    private LiveHttpApi api = new LiveHttpApi();

    /**
     * Each of the six result fields is set only by loadSearchResults, one per section of the
     * response.
     */
    public MutableLiveData<LiveDataResult<List<LiveSearchAnchor>>> anchorResult = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<List<LiveSearchLive>>> liveResult = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<List<MatchInfo>>> matchResult = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<List<InfoNews>>> newsResult = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<List<CommunityPost>>> postResult = new MutableLiveData<>();//帖子数据

    public MutableLiveData<LiveDataResult<List<Teams>>> teamResult = new MutableLiveData<>();//球队

    public LiveSearchResultComplexVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Only the combined search passes a news handler to searchLive; the anchor, live-room and
     * match VMs pass null.
     */
    private LiveSearchNewsHandler newsHandler = new LiveSearchNewsHandler();


    /**
     * 将当前关键词放到搜索历史最前面并保存，最多保留25条
     */
    private List saveSearchHistory() throws Exception {
        // Example: with ["b","a","c"] stored and the keyword "a", the removal leaves items as
        // ["b","c"] and the saved history becomes ["a","b","c"]; a new keyword "d" would give
        // ["d","b","a","c"].
        List<String> history = new ArrayList<>();
        history.add(keyword);
        Gson gson = new Gson();
        String historyJson = SpUtil.getString("key_live_search_history", "");
        // When nothing is stored yet, only the keyword is saved.
        if (!TextUtils.isEmpty(historyJson)) {
            List<String> items = null;
            try {
                items = gson.fromJson(historyJson,
                        new TypeToken<List<String>>() {
                        }.getType());
            } catch (Exception e) {
                // Unparsable stored JSON leaves items null, so the saved history becomes just the
                // current keyword.
                e.printStackTrace();
            }
            if (items != null && items.size() > 0) {
                for (String item : items) {
                    // Only the first matching entry is removed. Breaking out right after the
                    // removal keeps the for-each loop from continuing over a list it has just
                    // changed.
                    if (keyword.equals(item)) {
                        items.remove(item);
                        break;
                    }
                }
                if (items.size() > 0) {
                    history.addAll(items);
                }
            }
        }
        // With 25 entries stored and a new keyword, the list holds 26 entries, and the last one
        // (the oldest) is dropped.
        if (history.size() > 25) {
            history = history.subList(0, 25);
        }
        SpUtil.putString("key_live_search_history",
                gson.toJson(history));
        return history;
    }

    private void saveHistory() {
        // The read, merge and write are handed to RxScheduler.executeAsync, and the resulting list
        // is passed to onHistorySaved.
        RxScheduler.executeAsync(
                () -> saveSearchHistory(),
                result -> {
                    onHistorySaved(result);
                });
    }

    private static void onHistorySaved(List result) {
    }

    /**
     * Orders anchors by their hot value, highest first. For example, hot "120" against "80" gives
     * a diff of 40 and returns -1, so the 120 anchor sorts first; equal values return 0.
     */
    private static int compareByHot(AnchorInfo2 current, AnchorInfo2 other) {
        long currentHot = StringParser.parseLong(current.getAnchorHot());
        long otherHot = StringParser.parseLong(other.getAnchorHot());
        long diff = currentHot - otherHot;
        if (diff > 0) {
            return -1;
        } else if (diff < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    private Comparator anchorComparator = new Comparator<AnchorInfo2>() {
        @Override
        public int compare(AnchorInfo2 anchorInfo, AnchorInfo2 anchorInfo1) {
            return compareByHot(anchorInfo, anchorInfo1);
        }
    };

    public String topAnchorId(List<AnchorInfo2> anchorInfo2List) {
        // Sorts the caller's list in place, so its order changes. The list must not be empty,
        // because its first element is read.
        Collections.sort(anchorInfo2List, anchorComparator);
        return anchorInfo2List.get(0).getAnchorId();
    }

    private String keyword;

    LiveDataWrap<String> messageData = new LiveDataWrap<>();
    /**
     * On success an empty string is posted to messageData. On failure the HTTP code is posted with
     * the server message, or with "关注失败" when that message is empty.
     */
    public void followAnchor(final long followTimes, String anchorId) {
        api.cancelFollowProvider(anchorId, new ScopeCallback<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                messageData.setData("");
            }

            @Override
            public void onFailed(int httpCode, String errorMsg) {
                messageData.setError(httpCode, TextUtils.isEmpty(errorMsg) ? "关注失败" : errorMsg);
            }
        });
    }

    public LiveDataWrap<String> getMessageData() {
        return messageData;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void loadSearchResults() {
        onScopeStart(api.searchLive(keyword, "1", newsHandler, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // A null response leaves all six streams unchanged.
                if (data != null){
                    List<LiveSearchAnchor> list = data.getAnchors();
                    LiveDataResult<List<LiveSearchAnchor>> anchorData= new LiveDataResult<>();
                    anchorData.setSuccessData(list);
                    anchorResult.setValue(anchorData);

                    List<LiveSearchLive> liveRooms = data.getLiveRooms();
                    LiveDataResult<List<LiveSearchLive>> liveData= new LiveDataResult<>();
                    liveData.setSuccessData(liveRooms);
                    liveResult.setValue(liveData);

                    List<MatchInfo> matchList = data.getMatchList();
                    // Each match gets a matchDate string formatted from its parsed matchTime as
                    // "yyyy-MM-dd" before the list is posted.
                    int size = matchList.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            MatchInfo matchInfo = matchList.get(i);
                            matchInfo.setMatchDate(TimeUtil.formatTime(StringParser.parseLong(matchInfo.getMatchTime()), "yyyy-MM-dd"));
                        }
                    }
                    LiveDataResult<List<MatchInfo>> matchData = new LiveDataResult<>();
                    matchData.setSuccessData(matchList);
                    matchResult.setValue(matchData);

                    List<InfoNews> newsList = data.getNewsList();
                    LiveDataResult<List<InfoNews>> newsData = new LiveDataResult<>();
                    newsData.setSuccessData(newsList);
                    newsResult.setValue(newsData);

                    List<CommunityPost> postList = data.getPostList();
                    LiveDataResult<List<CommunityPost>> postData = new LiveDataResult<>();
                    postData.setSuccessData(postList);
                    postResult.setValue(postData);

                    List<Teams> teamLis = data.getTeamList();
                    LiveDataResult<List<Teams>> teamData = new LiveDataResult<>();
                    teamData.setSuccessData(teamLis);
                    teamResult.setValue(teamData);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Anchors, live rooms, matches, news, posts and teams all receive the same error code
                // and message.
                LiveDataResult<List<LiveSearchAnchor>> anchorData= new LiveDataResult<>();
                anchorData.setError(code,msg);
                anchorResult.setValue(anchorData);

                LiveDataResult<List<LiveSearchLive>> liveData= new LiveDataResult<>();
                liveData.setError(code,msg);
                liveResult.setValue(liveData);

                LiveDataResult<List<MatchInfo>> matchData= new LiveDataResult<>();
                matchData.setError(code,msg);
                matchResult.setValue(matchData);

                LiveDataResult<List<InfoNews>> newsData= new LiveDataResult<>();
                newsData.setError(code,msg);
                newsResult.setValue(newsData);

                LiveDataResult<List<CommunityPost>> postData= new LiveDataResult<>();
                postData.setError(code,msg);
                postResult.setValue(postData);

                LiveDataResult<List<Teams>> teamData= new LiveDataResult<>();
                teamData.setError(code,msg);
                teamResult.setValue(teamData);

            }
        }));
        // saveHistory runs as soon as the request has been started, not when it completes, so the
        // keyword is saved whether or not the search succeeds.
        saveHistory();
    }
}
