/*
 * Collects the odds, period/stats and schedule objects emitted by a merged match-list stream, in
 * whatever order they arrive. Once both schedule and period/stats are present, it merges odds into
 * the schedule once, using fresh odds or a snapshot of a static weak cache. It then merges
 * period/stats, posts the schedule and broadcasts "overRefresh". Odds arriving after that merge
 * are posted on their own to odsLiveData. The static oddsCache is shared by every instance and
 * keeps weak references to odds keyed by match id.
 */
package com.velvirex.android.ltty.ui.p.vm;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.match.MatchOdsBean;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListPeriodAndStatsResponse;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MatchConsumer implements Consumer<Object> {

    /**
     * Set to true before merging, so the schedule is posted at most once per consumer.
     */
    boolean merged;
    /**
     * Values are weak references, so beans can be garbage-collected and leave keys whose referent
     * is null. The two static methods below synchronize on the class while reading or writing it.
     */
    public static HashMap<Integer, WeakReference<MatchOdsBean>> oddsCache = new HashMap<>();

    private LiveDataWrap<MatchScheduleTodayResponse> scheduleLiveData;
    private LiveDataWrap<MatchListOdsResponse> odsLiveData;
    private RefreshType refreshType;
    private String requestParams;
    private MatchListOdsResponse odsResponse = null;
    private MatchListPeriodAndStatsResponse periodAndStatsResponse = null;
    private MatchScheduleTodayResponse scheduleResponse = null;

    public MatchConsumer(String requestParams, LiveDataWrap<MatchScheduleTodayResponse> scheduleLiveData, LiveDataWrap<MatchListOdsResponse> odsLiveData, RefreshType refreshType) {
        this.scheduleLiveData = scheduleLiveData;
        this.odsLiveData = odsLiveData;
        this.refreshType = refreshType;
        this.merged = false;
        this.requestParams = requestParams;
    }

    /**
     * Builds a new map containing only beans still reachable. Example: three cached entries with
     * one cleared referent give a dataList of two.
     */
    public static synchronized MatchListOdsResponse collectOdsFromCache() {
        MatchListOdsResponse res = new MatchListOdsResponse();
        HashMap<Integer, MatchOdsBean> dataList = new HashMap();
        if (MatchConsumer.oddsCache != null) {
            for (HashMap.Entry<Integer, WeakReference<MatchOdsBean>> node : MatchConsumer.oddsCache.entrySet()) {
                try {
                    WeakReference<MatchOdsBean> ref = node.getValue();
                    if (ref == null) {
                        continue;
                    }
                    MatchOdsBean bean = ref.get();
                    if (bean != null) {
                        dataList.put(node.getKey(), bean);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        res.dataList = dataList;
        return res;
    }
    /**
     * A null response or dataList is ignored. An existing key is overwritten with a reference to
     * the new bean.
     */
    public static synchronized void cacheOdsResponse(MatchListOdsResponse res) {
        if (res == null || res.dataList == null) {
            return;
        }
        for (HashMap.Entry<Integer, MatchOdsBean> node : res.dataList.entrySet()) {
            MatchConsumer.oddsCache.put(node.getKey(), new WeakReference(node.getValue()));
        }
    }
    @Override
    public void accept(Object o) throws Exception {
        Logan.debug("scorelist--> accept, object=" + o);
        if (o instanceof MatchListOdsResponse) {
            odsResponse = (MatchListOdsResponse) o;
            cacheOdsResponse((MatchListOdsResponse) o);
        } else if (o instanceof MatchListPeriodAndStatsResponse) {
            periodAndStatsResponse = (MatchListPeriodAndStatsResponse) o;
        } else if (o instanceof MatchScheduleTodayResponse) {
            scheduleResponse = (MatchScheduleTodayResponse) o;
        }
        // Period/stats is required for the merge but odds are optional. An object of any other
        // type still re-runs this check.
        if (scheduleResponse != null && periodAndStatsResponse != null && !merged) {
            merged = true;
            if (odsResponse != null) {
                MergeDataUtil.mergeOdsIntoTodayResponse(scheduleResponse, odsResponse);
            } else {
                MatchListOdsResponse res = collectOdsFromCache();
                MergeDataUtil.mergeOdsIntoTodayResponse(scheduleResponse, res);
            }
            if (periodAndStatsResponse != null) {
                MergeDataUtil.mergePeriodAndStatsIntoTodayResponse(scheduleResponse, periodAndStatsResponse);
            }
            scheduleLiveData.postDataWithTag(scheduleResponse, refreshType);
            LiveEventBus.get("overRefresh", String.class).post("overRefresh");
        } else if (merged && o instanceof MatchListOdsResponse) {
            odsLiveData.postDataWithTag(odsResponse, refreshType);
        }
    }
}
