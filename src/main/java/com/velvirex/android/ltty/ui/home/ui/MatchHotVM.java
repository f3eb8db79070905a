/*
 * Holds the match search screen's state: scored matches from a keyword search, hot tournament
 * names, a locally stored search history and a list of hot schedules. The history is a JSON list
 * kept in shared preferences under one key. It is read and rewritten on a background thread
 * through RxScheduler, then posted to historyResult on the main thread. Keyword search turns each
 * returned match into a HotMatchScoreBean and asks FollowedRepository which match ids are
 * followed, by user id when logged in and by device id otherwise. It then marks, sorts and posts
 * the list to hotScores. Hot tournament names are wrapped as HotSearch items and posted to
 * hotSearchResult.
 */
package com.velvirex.android.ltty.ui.home.ui;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.HotSearch;
import com.velvirex.android.baselib.api.entity.HotSchedule;
import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearch;
import com.velvirex.android.baselib.data.match.SearchScheduleListItemBean;
import com.velvirex.android.baselib.entity.FollowedEntity;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.baserx.OnRxSubListener;
import com.velvirex.android.common.baserx.RxScheduler;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty.data.HotMatchScoreBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MatchHotVM extends BaseViewModel {

    /**
     * Created in the constructor and used for both the hot tournament request and the keyword
     * search request.
     */
    private MatchHttpApi matchApi;
    //热门赛程
    public LiveDataWrap<List<HotSchedule>> hotSchedules;
    //推荐赛程
    public LiveDataWrap<List<HotMatchScoreBean>> hotScores;

    //搜索历史结果集
    public MutableLiveData<LiveDataResult<List<HotSearch>>> historyResult;
    //热门搜索结果集
    public MutableLiveData<LiveDataResult<List<HotSearch>>> hotSearchResult;

    /**
     * All four result holders are created here, before any method can post to them, so observers
     * may subscribe right after construction.
     */
    public MatchHotVM(@NonNull Application application) {
        super(application);
        matchApi = new MatchHttpApi();
        hotSchedules = new LiveDataWrap<>();
        hotScores = new LiveDataWrap<>();

        historyResult = new MutableLiveData<>();
        hotSearchResult = new MutableLiveData<>();
    }

    /**
     * 清空本地历史
     */
    public void clearHistory() {
        // Writing an empty string makes getLocalHistory return an empty list, because it only
        // parses non-empty JSON.
        SpUtil.putString("KEY_SEARCH_MATCH_HISTORY__", "");
        LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
        // Observers then receive an error result with code -1 and the fixed message, rather than
        // an empty success list. This is the same state getHistory posts for an empty history.
        result.setError(-1, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
        historyResult.setValue(result);
    }

    /**
     * 本地获取历史记录
     */
    public void getHistory() {
        // getLocalHistory runs off the main thread, and the non-null list it returns is handed to
        // onMainThread, where LiveData.setValue is allowed.
        RxScheduler.executeAsync(new OnRxSubListener<List<HotSearch>>() {
            @Override
            public List<HotSearch> onSubThread() {
                return getLocalHistory();
            }
        }, new OnRxMainListener<List<HotSearch>>() {
            @Override
            public void onMainThread(@NonNull List<HotSearch> hotSearches) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // An empty history is reported as error code -1 with the fixed message, not as
                // empty success data.
                if (hotSearches == null || hotSearches.isEmpty()) {
                    result.setError(-1, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                } else {
                    result.setSuccessData(hotSearches);
                }
                historyResult.setValue(result);
            }
        });
    }

    /**
     * 本地获取历史记录
     */
    private List<HotSearch> getLocalHistory() {
        // Always returns a non-null list: missing, empty or unparsable JSON each yield an empty
        // list, and a null parse result adds nothing.
        List<HotSearch> storys = new ArrayList<>();
        String historyJson = SpUtil.getString("KEY_SEARCH_MATCH_HISTORY__", "");
        if (!TextUtils.isEmpty(historyJson)) {
            try {
                // The TypeToken keeps the List<HotSearch> generic type, so Gson builds HotSearch
                // elements rather than maps.
                List<HotSearch> hot =
                        new Gson().fromJson(historyJson, new TypeToken<List<HotSearch>>() {
                        }.getType());
                if (hot != null) {
                    storys.addAll(hot);
                }
            } catch (Exception e) {
                // A parse failure is only printed, and the caller still gets the empty list.
                e.printStackTrace();
            }
        }
        return storys;
    }

    /**
     * 热门搜索赛事
     */
    public void getHot() {
        // The ScopeCallback is built with this view model, and its result reaches hotSearchResult
        // on both success and failure.
        matchApi.getHotTournaments(new ScopeCallback<List<String>>(this) {

            @Override
            public void onSuccess(List<String> data) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // A null list is treated as a failure: onFailed gets an empty message, which it
                // replaces with the fixed message.
                if (data == null) {
                    onFailed(-1, "");
                    return;
                } else if (data.isEmpty()) {
                    // An empty list still counts as success, unlike the history paths, so the view
                    // gets empty data rather than an error.
                    result.setSuccessData(new ArrayList<>());
                } else {
                    List<HotSearch> list = new ArrayList<>();
                    for (String str : data) {
                        // Null or empty names are dropped, so ["A", "", "B"] yields two HotSearch
                        // items.
                        if (!TextUtils.isEmpty(str)) {
                            list.add(new HotSearch(str));
                        }
                    }
                    result.setSuccessData(list);
                }
                hotSearchResult.setValue(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // The incoming code is replaced by -1. A non-empty msg is kept, and an empty one
                // falls back to the fixed message.
                result.setError(-1, TextUtils.isEmpty(msg) ? "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5" : msg);
                hotSearchResult.setValue(result);
            }
        });

    }

    /**
     * 搜索相关赛事
     *
     * @param keyWord 关键字
     */
    public void searchMatches(String keyWord) {
        // The request returned by searchLive is handed to onScopeStart from BaseViewModel.
        onScopeStart(matchApi.searchLive(keyWord, "4", null, new ScopeCallback<LiveSearch>(this) {

            @Override
            public void onSuccess(LiveSearch data) {
                // A null response posts nothing, so hotScores keeps its previous value.
                if (data != null) {
                    List<MatchInfo> matches = data.getMatchList();
                    int len = matches.size();
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            MatchInfo item = matches.get(i);
                            // Each match gets a yyyy-MM-dd date string built from its matchTime,
                            // which StringParser parses to a long and TimeUtil formats.
                            item.setMatchDate(TimeUtil.formatTime(StringParser.toLong(item.getMatchTime()), "yyyy-MM-dd"));
                        }
                    }
                    // Matches are wrapped twice, first into SearchScheduleListItemBean and then
                    // into HotMatchScoreBean. matchIds collects the ids in the same order for the
                    // follow lookup.
                    List<SearchScheduleListItemBean> sources = new ArrayList<>();
                    for (MatchInfo info : matches) {
                        sources.add(new SearchScheduleListItemBean(info));
                    }

                    List<HotMatchScoreBean> scoreBeans = new ArrayList<>();
                    ArrayList<Integer> matchIds = new ArrayList<>();
                    for (SearchScheduleListItemBean itemBean : sources) {
                        scoreBeans.add(new HotMatchScoreBean(itemBean));
                        matchIds.add(itemBean.matchId);
                    }

                    String phoneId = null;
                    String uid = null;
                    // Only one of uid and phoneId is filled: the uid when user info exists, the
                    // device id otherwise.
                    if (LoginManager.getUserInfo() != null) {
                        uid = BaseHttpApi.getUidStr();
                    } else {
                        phoneId = BaseHttpApi.getDeviceId();
                    }
                    // If the user is logged in but the uid string is empty, the device-id query
                    // runs with phoneId still null.
                    if (!TextUtils.isEmpty(uid)) {
                        FollowedRepository.queryFollowedByUid(matchIds, uid, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                            @Override
                            public void onSuccess(HashMap<Integer, FollowedEntity> entityHashMap) {
                                applyFocusAndSort(scoreBeans, entityHashMap);
                            }

                            @Override
                            public void onError(Exception e) {
                                // A failed lookup still posts the list, with every match marked as
                                // not followed.
                                applyFocusAndSort(scoreBeans, null);
                            }
                        });
                    } else {
                        FollowedRepository.queryFollowedByDeviceId(matchIds, phoneId, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                            @Override
                            public void onSuccess(HashMap<Integer, FollowedEntity> entityHashMap) {
                                applyFocusAndSort(scoreBeans, entityHashMap);
                            }

                            @Override
                            public void onError(Exception e) {
                                applyFocusAndSort(scoreBeans, null);
                            }
                        });
                    }

                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Unlike getHot, this passes the server code and message to hotScores unchanged.
                LiveDataResult<List<HotMatchScoreBean>> result = new LiveDataResult<>();
                result.setError(code, msg);
                hotScores.setValue(result);
            }
        }));
    }

    /**
     * 应用关注结果并给数据排序
     */
    private void applyFocusAndSort(List<HotMatchScoreBean> sources, HashMap<Integer,
            FollowedEntity> map) {
        // focus is set to 1 when the followed map has the match id and to 0 otherwise, so a null
        // map clears focus on every match. Beans with a null match are left untouched.
        if (sources != null) {
            for (HotMatchScoreBean source : sources) {
                if (source.match != null) {
                    if (map != null && map.containsKey(source.match.matchId)) {
                        source.match.focus = 1;
                    } else {
                        source.match.focus = 0;
                    }
                }
            }
        }

        if (sources != null) {
            Collections.sort(sources, new Comparator<HotMatchScoreBean>() {
                @Override
                public int compare(HotMatchScoreBean o1, HotMatchScoreBean o2) {
                    // A bean without a match compares equal to every other bean.
                    if (o1.getMatch() == null || o2.getMatch() == null) {
                        return 0;
                    } else {
                        long d1 = o1.getMatchDateLong();
                        long d2 = o2.getMatchDateLong();
                        if (d1 == d2) {
                            // On the same date, equal statuses are ordered by the matchTime
                            // difference narrowed to int. For example, times 500 and 300 give 200,
                            // so the 300 match comes first.
                            if (o1.getMatch().getStatus() == o2.getMatch().getStatus()) {
                                return (int) (o1.match.matchTime - o2.match.matchTime);
                            } else {
                                // Different statuses on one date rank status 2 first, then 1, then
                                // 3, then any other value. For example, statuses 1 and 2 put the
                                // status-2 match ahead.
                                if (o1.getMatch().getStatus() == 2) {
                                    return -1;
                                } else if (o2.getMatch().getStatus() == 2) {
                                    return 1;
                                } else if (o1.getMatch().getStatus() == 1) {
                                    return -1;
                                } else if (o2.getMatch().getStatus() == 1) {
                                    return 1;
                                } else if (o1.getMatch().getStatus() == 3) {
                                    return -1;
                                } else if (o2.getMatch().getStatus() == 3) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        } else {
                            // Different dates are compared by d1 - d2 narrowed to int. For
                            // example, d1=100 and d2=200 give -100, so o1 sorts first.
                            return (int) (d1 - d2);
                        }
                    }
                }
            });
        }
        // The list is posted as data even when sources is null.
        hotScores.setData(sources);
    }

    /**
     * 保存搜索记录到本地
     */
    public void saveSearchHistory(HotSearch search) {
        // Null searches and empty names are ignored, so nothing is read, written or posted.
        if (search == null || TextUtils.isEmpty(search.getName())) {
            return;
        }
        RxScheduler.executeAsync(new OnRxSubListener<List<HotSearch>>() {
            @Override
            public List<HotSearch> onSubThread() {
                // The stored list is read fresh on the background thread, edited, and written back
                // in the same task.
                List<HotSearch> story = getLocalHistory();
                try {
                    Iterator iterator = story.iterator();
                    // Every older entry with the same name is removed before the new one goes in
                    // at index 0. Repeating a search therefore moves it to the front instead of
                    // duplicating it.
                    while (iterator.hasNext()) {
                        HotSearch item = (HotSearch) iterator.next();
                        if (item != null && search.getName().equals(item.getName())) {
                            iterator.remove();
                        }
                    }

                    story.add(0, search);
                    //最大存储大小20条
                    int size = 20;
                    // The list is capped at the 20 newest entries. With 20 stored and a new name
                    // it reaches 21, and subList keeps indexes 0 to 19, dropping the oldest.
                    if (story.size() > size) {
                        story = story.subList(0, size);
                    }
                    SpUtil.putString("KEY_SEARCH_MATCH_HISTORY__", new Gson().toJson(story));
                } catch (Exception e) {
                    // If anything throws, the partly edited list is still returned and posted,
                    // though the stored JSON may not have been written.
                    e.printStackTrace();
                }
                return story;
            }
        }, new OnRxMainListener<List<HotSearch>>() {
            @Override
            public void onMainThread(@NonNull List<HotSearch> hotSearches) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // As in getHistory, an empty list posts error -1. Once the add has run, the list
                // holds at least the new entry.
                if (hotSearches == null || hotSearches.isEmpty()) {
                    result.setError(-1, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                } else {
                    result.setSuccessData(hotSearches);
                }
                historyResult.setValue(result);
            }
        });
    }
}
