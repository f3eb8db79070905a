/*
 * Holds the state shared by a group of competing ping tasks: the task count, how many have
 * finished, how many succeeded, whether the single result callback is still unclaimed, and every
 * collected result. The class does no locking of its own. MutxThreadTask synchronizes on the
 * instance for the counters and the flag, while the result list is a copy-on-write list, so
 * concurrent adds need no lock.
 */
package com.velvirex.android.ltty4.threadtask;

import com.velvirex.android.ltty4.bean.PingResultBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MutxCtlObj {
    /**
     * Starts true so that the first successful task can claim the callback; the claiming task sets
     * it to false.
     */
    private boolean callbackFlag = true;

    private Integer mutxTaskSize = 0;

    private Integer completedCount = 0;

    private Integer validCount = 0;

    private List<PingResultBean> resultList = new CopyOnWriteArrayList<>();

    public MutxCtlObj(Integer mutxTaskSize) {
        this.mutxTaskSize = mutxTaskSize;
    }

    /**
     * Null results are dropped, so the list can be shorter than the number of finished tasks.
     */
    public void addResult(PingResultBean bean) {
        if (null != bean) {
            resultList.add(bean);
        }
    }

    public Integer getCompletedCount() {
        return completedCount;
    }

    public Integer getTaskSize() {
        return mutxTaskSize;
    }

    public List<PingResultBean> getResultList() {
        return resultList;
    }

    public Integer getValidCount() {
        return validCount;
    }

    public boolean isCallbackFlag() {
        return callbackFlag;
    }

    public void setCallbackFlag(boolean callbackFlag) {
        this.callbackFlag = callbackFlag;
    }

    public void setCompletedCount(Integer completedCount) {
        this.completedCount = completedCount;
    }

    public void setValidCount(Integer validCount) {
        this.validCount = validCount;
    }

    @Override
    public String toString() {
        return "MutxCtlObj{" +
                "callbackFlag=" + callbackFlag +
                ", mutxTaskSize=" + mutxTaskSize +
                ", completedCount=" + completedCount +
                ", validCount=" + validCount +
                ", resultList=" + resultList +
                '}';
    }
}
