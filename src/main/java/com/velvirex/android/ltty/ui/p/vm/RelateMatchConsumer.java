/*
 * Collects three separately delivered responses for a match's related matches (period and stats,
 * the relate list itself, and odds). Once all three have arrived, it merges them on a background
 * thread into one list of score rows, then hands that list as JSON to the detail view model on the
 * UI thread. The three fields keep the latest value of each type across calls, so after the first
 * full set, every later emission reruns the whole build with the newest copy of its type.
 */
package com.velvirex.android.ltty.ui.p.vm;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchRelateResponse;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.detail.vm.MatchDetailVM;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListPeriodAndStatsResponse;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RelateMatchConsumer implements Consumer<Object> {
    /**
     * These stay null until their type arrives and are never reset, so a later call reuses
     * whichever copies were stored last.
     */
    private MatchListPeriodAndStatsResponse periodAndStatsResponse = null;
    private MatchRelateResponse relateResponse = null;
    private MatchListOdsResponse oddsResponse = null;
    private MatchDetailVM detailVM;
    private int currentMatchId;
    private int followType;

    public RelateMatchConsumer(MatchDetailVM detailVM, int currentMatchId, int followType) {
        this.detailVM = detailVM;
        this.currentMatchId = currentMatchId;
        this.followType = followType;
    }

    @Override
    public void accept(Object o) throws Exception {
        Logan.log("scorelist--> accept, object=" + o);
        // Null or any other type leaves the stored state as it is but still falls through to the
        // readiness check below.
        if (o != null && o instanceof MatchListPeriodAndStatsResponse) {
            periodAndStatsResponse = (MatchListPeriodAndStatsResponse) o;
        } else if (o != null && o instanceof MatchRelateResponse) {
            relateResponse = (MatchRelateResponse) o;
        } else if (o != null && o instanceof MatchListOdsResponse) {
            oddsResponse = (MatchListOdsResponse) o;
        }
        // Nothing is built until all three responses are present, whatever order they arrived in.
        if (periodAndStatsResponse == null || oddsResponse == null || relateResponse == null) {
            return;
        }
        RxJavaUtils.executeTask(new RxAsyncTask<MatchRelateResponse, String>(relateResponse) {
            @Override
            public String doInThread(MatchRelateResponse response) {
                List<MultiItemEntity> datas = new ArrayList<>();
                if (oddsResponse != null) {
                    //合并赔率数据
                    MergeDataUtil.mergeOdsIntoRelateResponse(response, oddsResponse);
                }
                if (periodAndStatsResponse != null) {
                    //合并比分数据
                    MergeDataUtil.mergePeriodAndStatsIntoRelateResponse(response, periodAndStatsResponse);
                    List<MatchScheduleListItemBean> going = response.getGoing();
                    List<MatchScheduleListItemBean> uncoming = response.getUncoming();
                    for (MatchScheduleListItemBean bean : going) {
                        // The match being viewed is left out of its own related list; going rows
                        // are built with (1, 2) and uncoming rows with (2, 1).
                        if (bean.getMatchId() != currentMatchId) {
                            MatchScheduleScoreBean scoreBean = new MatchScheduleScoreBean(bean, 1, 2);
                            // Focus is 1 when the repository reports this match followed for the
                            // given followType, user id and device id, otherwise 0.
                            int find = FollowedRepository.isFollowed(scoreBean.match.getMatchId(), followType, String.valueOf(LoginManager.getUid2()), AppUtils.getDeviceId32()) ? 1 : 0;
                            scoreBean.match.setFocus(find);
                            datas.add(scoreBean);
                        }
                    }
                    for (MatchScheduleListItemBean bean : uncoming) {
                        if (bean.getMatchId() != currentMatchId) {
                            MatchScheduleScoreBean scoreBean = new MatchScheduleScoreBean(bean, 2, 1);
                            int find = FollowedRepository.isFollowed(scoreBean.match.getMatchId(), followType, String.valueOf(LoginManager.getUid2()), AppUtils.getDeviceId32()) ? 1 : 0;
                            scoreBean.match.setFocus(find);
                            datas.add(scoreBean);
                        }
                    }
                }
                // The rows travel to the UI thread as this one string, which doInUIThread
                // receives.
                return JsonUtil.toJson(datas);
            }

            @Override
            public void doInUIThread(String s) {
                // The data is set before the overRefresh event is posted, so the event goes out
                // only after the new list is in place.
                detailVM.relateData.setData(s);
                LiveEventBus.get("overRefresh", String.class).post("overRefresh");
            }
        });
    }
}
