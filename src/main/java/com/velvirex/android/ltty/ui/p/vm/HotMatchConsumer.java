/*
 * Collects the hot-match list, period/stats and odds responses, which arrive as separate objects,
 * and merges them into one list for HotMatchVM. Each accept stores the object in the field for its
 * type, and odds responses are also cached in a static map of weak references. Once both hot-match
 * and period/stats responses are held, a background task merges in the odds and the period data,
 * sorts by match time and posts the result to matchesLiveData with the refresh type. The merge
 * uses the current odds, or else a snapshot of the cache. After that first merge starts, later
 * odds responses go to oddsData instead.
 */
package com.velvirex.android.ltty.ui.p.vm;

import com.velvirex.android.baselib.data.match.MatchOdsBean;
import com.velvirex.android.baselib.data.response.HotMatchResponse;
import com.velvirex.android.ltty.data.HotMatchScoreBean;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListPeriodAndStatsResponse;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotMatchConsumer implements Consumer<Object> {
    /**
     * Keyed by match id and shared by every consumer; weak references let the beans be collected.
     * The two static methods below are synchronized on the class.
     */
    public static HashMap<Integer, WeakReference<MatchOdsBean>>matchCache= new HashMap<>();
    private HotMatchVM viewModel;
    private RefreshType refreshType;
    private String key;
    MatchListOdsResponse listOdsResponse = null;
    MatchListPeriodAndStatsResponse periodAndStatsResponse = null;
    HotMatchResponse hotMatchResponse = null;

    public HotMatchConsumer(String key, HotMatchVM viewModel, RefreshType refreshType) {
        this.viewModel = viewModel;
        this.refreshType = refreshType;
        this.key = key;
    }

    /**
     * Copies only entries whose referent is still alive, so collected odds are skipped.
     */
    public static synchronized MatchListOdsResponse snapshotOdsCache() {
        MatchListOdsResponse response = new MatchListOdsResponse();
        HashMap<Integer, MatchOdsBean> map = new HashMap<>();
        if (matchCache != null) {
            for (Map.Entry<Integer, WeakReference<MatchOdsBean>> ref : matchCache.entrySet()) {
                try {
                    MatchOdsBean mathcOdds = ref.getValue().get();
                    if (mathcOdds != null) {
                        map.put(ref.getKey(), mathcOdds);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        response.dataList = map;
        return response;
    }

    /**
     * Overwrites any earlier entry for the same match id.
     */
    public static synchronized void cacheOdsResponse(MatchListOdsResponse response) {
        if (response != null && response.dataList != null) {
            for (Map.Entry<Integer, MatchOdsBean> d : response.dataList.entrySet()) {
                matchCache.put(d.getKey(), new WeakReference<>(d.getValue()));
            }
        }
    }

    /**
     * Set once the merge task is started, so later calls never start a second one.
     */
    boolean matching = false;

    @Override
    public void accept(Object responseObj) throws Exception {
        Logan.log("hot--> response object=" + responseObj);
        if (responseObj instanceof MatchListOdsResponse) {
            if (responseObj == null) {
                listOdsResponse = new MatchListOdsResponse();
            } else {
                listOdsResponse = (MatchListOdsResponse) responseObj;
                cacheOdsResponse(listOdsResponse);
            }
        }
        if (responseObj instanceof MatchListPeriodAndStatsResponse) {
            if (responseObj == null) {
                periodAndStatsResponse = new MatchListPeriodAndStatsResponse();
            } else {
                periodAndStatsResponse = (MatchListPeriodAndStatsResponse) responseObj;
            }
        }
        if (responseObj instanceof HotMatchResponse) {
            if (responseObj == null) {
                hotMatchResponse = new HotMatchResponse();
            } else {
                hotMatchResponse = (HotMatchResponse) responseObj;
            }
        }
        // Odds are optional here: the merge starts as soon as the hot list and the period/stats
        // are both present.
        if (hotMatchResponse != null && periodAndStatsResponse != null && !matching) {
            matching = true;
            RxJavaUtils.executeTask(new RxAsyncTask<HotMatchResponse, List<HotMatchScoreBean>>(hotMatchResponse) {

                @Override
                public List<HotMatchScoreBean> doInThread(HotMatchResponse response) {
                    Logan.log("hot--> matching start");
                    // The field is read when the task runs, so odds that arrived after the merge
                    // was started are still used; otherwise the cached snapshot supplies them.
                    MatchListOdsResponse odsResponse = listOdsResponse;
                    if (odsResponse != null) {
                        MergeDataUtil.mergeOdsIntoHotList(response.matches, odsResponse);//赔率赋值
                    } else if (odsResponse == null) {
                        MatchListOdsResponse response2 = snapshotOdsCache();
                        if (response2 instanceof MatchListOdsResponse) {
                            MergeDataUtil.mergeOdsIntoHotList(response.matches, response2);//赔率赋值
                        }
                    }
                    MatchListPeriodAndStatsResponse periodResponse = periodAndStatsResponse;
                    if (periodResponse != null)
                        MergeDataUtil.mergePeriodAndStatsIntoHotList(response.matches, periodResponse);//赛事阶段比分赋值
                    List<HotMatchScoreBean> matches = response.matches;
                    if (matches != null) {
                        // Ascending by match time, e.g. a match at 1000 sorts before one at 2000.
                        Collections.sort(matches, new Comparator<HotMatchScoreBean>() {
                            @Override
                            public int compare(HotMatchScoreBean o1, HotMatchScoreBean o2) {
                                return Long.compare(o1.getMatchTime(), o2.getMatchTime());
                            }
                        });
                    }
                    Logan.log("hot--> matching end");
                    return response.matches;
                }

                @Override
                public void doInUIThread(List<HotMatchScoreBean> htmatches) {
                    viewModel.matchesLiveData.setDataWithTag(htmatches, refreshType);
                }
            });
        } else if (matching && responseObj != null) {
            if (responseObj instanceof MatchListOdsResponse) {
                viewModel.oddsData.setDataWithTag(listOdsResponse, refreshType);
            }
        }
    }
}
