/*
 * Four static methods each apply one kind of partial match-list response to a
 * BaseScoreListFragment through RxJavaUtils.executeTask. Each builds the same two-step
 * RxAsyncTask. In the first step, doInThread only reads the fragment adapter's data list and
 * returns it. In the second, doInUIThread passes that list and the captured response to the
 * matching MergeDataUtil method, then calls notifyAdapterChanged on the fragment. The class holds
 * no state, and every call works on whatever list the adapter holds when doInThread runs.
 */
package com.velvirex.android.ltty.ui.p.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.ltty.ui.p.bean.MatchListExtendsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListPeriodAndStatsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListStaticInfoResponse;
import com.velvirex.android.ltty.ui.p.vm.MergeDataUtil;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.List;

/**
 * Applies partial match-list responses to a fragment's current list. Each method merges on the
 * main thread into the adapter's own data list, so the UI step only needs to signal a change,
 * not swap in new data.
 */
public class HandlerNetResultHelper {
    /**
     * Applies extended match data. The response goes to the task constructor and is also captured
     * directly by doInUIThread, which passes it to mergeExtendsIntoList.
     */
    public static void mergeExtendsResponse(BaseScoreListFragment fragment, MatchListExtendsResponse dataBean) {
        RxJavaUtils.executeTask(new RxAsyncTask<MatchListExtendsResponse, List<MultiItemEntity>>(dataBean) {
            @Override
            public List<MultiItemEntity> doInThread(MatchListExtendsResponse extendsResponse) {
                // Nothing is merged here. This step only fetches the list so that the merge can
                // run in doInUIThread.
                List<MultiItemEntity> adapterData = fragment.getAdapter().getData();
                return adapterData;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> adapterData) {
                MergeDataUtil.mergeExtendsIntoList(adapterData, dataBean);
                // The fragment is notified only when its adapter is non-null and the merged list
                // has at least one row, so an empty list sends no change signal.
                if (fragment.getAdapter() != null && adapterData.size() > 0) {
                    fragment.notifyAdapterChanged();
                }
            }
        });
    }


    /**
     * Same flow as mergeExtendsResponse, but the MatchListOdsResponse is merged by
     * mergeOdsIntoScoreList.
     */
    public static void mergeOdsResponse(BaseScoreListFragment fragment, MatchListOdsResponse odsResponse) {
        RxJavaUtils.executeTask(new RxAsyncTask<MatchListOdsResponse, List<MultiItemEntity>>(odsResponse) {
            @Override
            public List<MultiItemEntity> doInThread(MatchListOdsResponse extendsResponse) {
                List<MultiItemEntity> adapterData = fragment.getAdapter().getData();
                return adapterData;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> adapterData) {
                MergeDataUtil.mergeOdsIntoScoreList(adapterData, odsResponse);
                if (fragment.getAdapter() != null && adapterData.size() > 0) {
                    fragment.notifyAdapterChanged();
                }
            }
        });
    }

    /**
     * Same flow, but period and stats data are merged by mergePeriodAndStatsIntoScoreList.
     */
    public static void mergePeriodAndStatsResponse(BaseScoreListFragment fragment, MatchListPeriodAndStatsResponse element) {
        RxJavaUtils.executeTask(new RxAsyncTask<MatchListPeriodAndStatsResponse, List<MultiItemEntity>>(element) {
            @Override
            public List<MultiItemEntity> doInThread(MatchListPeriodAndStatsResponse periodAndStatsResponse) {
                List<MultiItemEntity> adapterData = fragment.getAdapter().getData();
                return adapterData;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> adapterData) {
                MergeDataUtil.mergePeriodAndStatsIntoScoreList(adapterData, element);
                if (fragment.getAdapter() != null && adapterData.size() > 0) {
                    fragment.notifyAdapterChanged();
                }
            }
        });
    }

    /**
     * Same flow, but static match info is merged by mergeStaticInfoIntoScoreList.
     */
    public static void mergeStaticInfoResponse(BaseScoreListFragment fragment, MatchListStaticInfoResponse staticInfoResponse) {
        RxJavaUtils.executeTask(new RxAsyncTask<MatchListStaticInfoResponse, List<MultiItemEntity>>(staticInfoResponse) {
            @Override
            public List<MultiItemEntity> doInThread(MatchListStaticInfoResponse element) {
                List<MultiItemEntity> adapterData = fragment.getAdapter().getData();
                return adapterData;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> adapterData) {
                MergeDataUtil.mergeStaticInfoIntoScoreList(adapterData, staticInfoResponse);
                if (fragment.getAdapter() != null && adapterData.size() > 0) {
                    fragment.notifyAdapterChanged();
                }
            }
        });
    }
}
