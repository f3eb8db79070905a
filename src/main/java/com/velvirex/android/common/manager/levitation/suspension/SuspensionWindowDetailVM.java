/*
 * Polls match information for the suspension entries on a background thread and publishes each
 * result or error through matchLiveData. setSuspensionList stores the list and runs the first
 * query. Each success or error schedules QueryMatchTask, which calls queryMatches again 1000 ms
 * later on the HandlerThread. The task reaches the view model only through a weak reference;
 * onCleared clears that reference, drops pending callbacks and quits the thread, ending the cycle.
 */
package com.velvirex.android.common.manager.levitation.suspension;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.data.live.data.entity.MatchInfo;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class SuspensionWindowDetailVM extends BaseViewModel {

    private final MatchHttpApi matchApi = new MatchHttpApi();
    public LiveDataWrap<Map<String, MatchInfo>> matchLiveData = new LiveDataWrap<>();

    /**
     * Started in the constructor; its looper backs queryHandler, so delayed queries run off the
     * main thread.
     */
    private final HandlerThread queryThread = new HandlerThread("QueryMatchTaskThread");
    private final Handler queryHandler;
    private final QueryMatchTask queryTask;


    /**
     * 所有列表数据
     */
    private List<SuspensionData> suspensionList;



    public SuspensionWindowDetailVM(@NonNull Application application) {
        super(application);
        queryThread.start();
        queryHandler = new Handler(queryThread.getLooper());
        queryTask = new QueryMatchTask(this);
    }

    /**
     * 据接口获取结果
     */
    private void onMatchSuccess(Map<String, MatchInfo> infoMap) throws Exception {
        // Scheduling comes before posting, so each response queues a follow-up query 1000 ms
        // later.
        scheduleQuery();
        matchLiveData.postData(infoMap);
    }

    private void scheduleQuery() {
        queryHandler.postDelayed(queryTask, 1000);
    }

    private void onMatchError(@NonNull ErrorInfo errorInfo) throws Exception {
        scheduleQuery();
        matchLiveData.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private void cancelTasks() {
        if (queryTask != null) {
            queryTask.release();
        }
        if (queryHandler != null) {
            queryHandler.removeCallbacksAndMessages(null);
        }
        if (queryThread != null) {
            queryThread.quit();
        }
    }

    /**
     * setSuspensionList must have run first, since the list is iterated without a null check.
     * Pending polls are dropped first, so this call replaces any queued one. Unfinished entries of
     * type 3 or lower go into allStr and those above 5 into indexStr, each comma-separated; types
     * 4 and 5 are skipped. Example: type 1 id a, type 2 id b and type 6 id c give allStr "a,b" and
     * indexStr "c".
     */
    public void queryMatches() {
        if (queryHandler != null) {
            queryHandler.removeCallbacksAndMessages(null);
        }
        StringBuilder indexStr = new StringBuilder();
        StringBuilder allStr = new StringBuilder();
        for (SuspensionData data: suspensionList) {
            if (data.isFinished()) continue;
            if (data.getType() <= 3) {
                if (!TextUtils.isEmpty(allStr)) allStr.append(",");
                allStr.append(data.matchId);
            } else if (data.getType() > 5) {
                if (!TextUtils.isEmpty(indexStr)) indexStr.append(",");
                indexStr.append(data.matchId);
            }
        }
        // Nothing unfinished is left: polling stops; the thread stays for a later list.
        if (TextUtils.isEmpty(allStr) && TextUtils.isEmpty(indexStr)) {
            queryHandler.removeCallbacksAndMessages(null);
            return;
        }
        SuspensionWindowDetailVM vm = this;
        // The subscription goes to onScopeStart; both success and error reschedule the next poll.
        onScopeStart(matchApi.getMatchInfoMap(indexStr.toString(), allStr.toString())
                .subscribe(
                        map -> vm.onMatchSuccess(map)
                        , new SuspensionDetailErrorHandler(this)
                )
        );
    }

    public void setSuspensionList(List<SuspensionData> suspensionList) {
        this.suspensionList = suspensionList;
        queryMatches();
    }

    /**
     * Holds the view model weakly, so a message still queued on the handler does not keep a
     * cleared view model reachable; run does nothing once the reference is empty.
     */
    private static class QueryMatchTask implements Runnable {

        private final WeakReference<SuspensionWindowDetailVM> viewModelRef;

        public QueryMatchTask(SuspensionWindowDetailVM detailVM) {
            this.viewModelRef = new WeakReference<SuspensionWindowDetailVM>(detailVM);
        }

        /**
         * After clearing, any run still queued does nothing.
         */
        public void release() {
            try {
                if (viewModelRef.get() != null) {
                    viewModelRef.clear();
                }
            } catch (Exception e) {
                Log.e("QueryMatchTask", "onCleared: ", e);
            }
        }

        @Override
        public void run() {
            try {
                if (viewModelRef.get() != null) {
                    viewModelRef.get().queryMatches();
                }
            } catch (Exception e) {
                Log.e("QueryMatchTask", "run: ", e);
            }
        }
    }

    @Override
    protected void onCleared() {
        // The reference is cleared first, then queued callbacks are removed and the looper is
        // quit, so nothing left can restart polling.
        super.onCleared();
        cancelTasks();
    }

    /**
     * Entry point for SuspensionDetailErrorHandler: onMatchError declares Exception but
     * handleErrorInfo does not, so anything thrown is rethrown unchecked through sneakyThrow.
     */
    public static void handleError(SuspensionWindowDetailVM vm, ErrorInfo info) {
        try {
            vm.onMatchError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 不声明受检异常地原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
        // caller infers T as an unchecked type, so no throws clause is needed.
        throw (T) thrown;
    }
}
