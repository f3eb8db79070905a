/*
 * Keeps a per-match clock for live basketball games: pushed statuses arrive on the
 * "status_basketball" bus, are cached in statusMap, and every polling tick counts down their
 * timePlayed and posts changed entries to the UI. start() must run first, because it registers the
 * tick and the push observer, and pushes are the only path that adds entries. List data from
 * onScheduleUpdate or updateStatus can then only overwrite or remove entries that are already
 * cached. Changed entries go to every list through one bus key, and the entry for the match passed
 * to selectCountdown also goes to that match's own key.
 */
package com.velvirex.android.ltty.ui.match.manager

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.velvirex.android.baselib.data.match.ConstantStatusCode
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean
import com.velvirex.android.common.im.entity.PsStatus
import com.velvirex.android.utils.PollingCall
import com.velvirex.android.utils.PollingTimeHelper
import com.velvirex.android7.loglib.Logan

/**
 * Cache keys come from buildKey, so matchId 123 is stored under "Countdown_123"; countdownId
 * starts at -1, which optData reads as no selected match.
 */
object BasketballTimeManager {
    /*打印日志的 matchId*/
    private var logMatchId: Int = 0

    /*    篮球 选中的 matchId*/
    private var countdownId: Int? = -1

    /*篮球 比赛状态跟踪*/
    private val statusMap: MutableMap<String, PsStatus> = LinkedHashMap()

    /*篮球 时间轮询*/
    private val pollingCall: PollingCall = object : PollingCall {
        override fun onTick(currTime: Long) {
            // Each polling tick re-evaluates the whole cache, so the posting rate follows the
            // interval set in PollingTimeHelper.
            optData()
        }
    }

    /*选择的 matchId*/
    fun selectCountdown(matchId: Int?): String {
        // The returned key is the bus channel on which optData posts this match's updates, so a
        // caller subscribes with it.
        countdownId = matchId
        return buildKey(matchId)
    }

    /*缓存的 key*/
    fun buildKey(matchId: Int?) = "Countdown_$matchId"

    /*缓存 状态*/
    fun getStatus(key: String) = statusMap[key]

    /**
     * A removed match stops ticking and posting; a later push that passes shouldReplace can add it
     * again.
     */
    private fun removeStatus(matchId: Int?) {
        statusMap.remove(buildKey(matchId))
    }

    /**
     * Mutates the cached objects in place, then posts each entry whose time or status code differs
     * from the values it last posted.
     */
    private fun optData() {
        Logan.debug("BasketballTimeManager time ===>>>   optData ")
        for ((key, value) in statusMap) {

            /*1计算时间*/
            if (value != null && 1 == value.timeRunning) {
                // Only running clocks count down and are clamped at zero: with an interval of 1,
                // 600 becomes 599, while 0 stays 0.
                var temp = value.timePlayed - pollingCall.getInterval()
                if (temp < 0L) temp = 0L
                value.timePlayed = temp
            }

            /*2判断要不要发送给UI*/
            if (value.oldTimePlayed == value.timePlayed && value.oldStatusCode == value.statusCode) {
                // Paused or unchanged entries are skipped here, so idle matches cause no bus
                // traffic.
                Logan.debug(
                    "BasketballTimeManager time ===>>>   发送数据 节省 ==>>  " +
                            value.matchId + " " + value.timePlayed + " " + value.oldTimePlayed + "  " + value.timeRunning
                )
                continue
            }

            /*3发送 列表 更新*/
            Logan.debug(
                "BasketballTimeManager time ===>>>   发送数据 " +
                        value.matchId + " " + value.timePlayed + " " + value.oldTimePlayed + " " + value.timeRunning
            )
            // Recording the posted values before posting makes the next tick skip this entry
            // unless it changes again.
            value.oldTimePlayed = value.timePlayed
            value.oldStatusCode = value.statusCode

            /* 发送UI*/
            LiveEventBus.get(
                "KEY_REFRESH_BASKETBALL_LIST_TIME", PsStatus::class.java
            ).post(value)

            /* 发送给 选中的 比赛*/
            if (null == countdownId || countdownId != -1) {
                // A null countdownId passes the outer check but builds "Countdown_null", so only a
                // real selected id can match an entry's key.
                if (key == buildKey(countdownId)) {
                    LiveEventBus.get(
                        buildKey(countdownId), PsStatus::class.java
                    ).post(value)
                }
            }
        }
    }


    /*    开启     */
    fun start() {
        // Also subscribes with observeForever, which is tied to no lifecycle, so the observer
        // stays attached until removed.
        PollingTimeHelper.register(pollingCall)
        //监听 推送 状态
        LiveEventBus.get("status_basketball", PsStatus::class.java).observeForever(statusObserver)
    }

    private val statusObserver =
        Observer<PsStatus> { status ->
            dispatchPush(status)
        }

    private fun dispatchPush(bean: PsStatus?) {
        onPushedStatus(bean)
    }

    /**
     * 处理来自全站推送的状态更新。
     */
    private fun onPushedStatus(bean: PsStatus?) {

        // Logs only for the match whose id equals logMatchId, with the cached clock formatted next
        // to the pushed values.
        if (bean != null && logMatchId == bean.matchId) {
            Logan.debug("BasketballTimeManager time ===>>>   推送来的数据 matchId: " + bean.matchId + "  " + bean.updateTimestamp + "  " + bean.timeRemaining + "   messageId: " + bean.messageId + "  " + bean.timeRunning + "\n 旧数据 剩余秒数 " + getStatus(
                    buildKey(bean.matchId)
                )?.timePlayed + "-->" + formatTime(
                    getStatus(
                        buildKey(bean.matchId)
                    )?.timePlayed ?: 0L
                ) + "  " + getStatus(
                    buildKey(bean.matchId)
                )?.updateTimestamp
            )
        }

        // A push replaces the cached object only while the match is in progress and its timestamp
        // is not older; equal timestamps also replace.
        if (bean != null && shouldReplace(getStatus(buildKey(bean.matchId)), bean)) {
            // timePlayed holds the value that ticks count down, so it starts from the pushed
            // timeRemaining.
            bean.timePlayed = bean.timeRemaining
            // 替换之前的数据
            cacheStatus(bean)
        }
    }

    /**
     * True only when a cached status exists and its timestamp is no newer than the list item's, so
     * list data never overrides a fresher push.
     */
    private fun shouldUpdate(
        bean: MatchScheduleListItemBean,
        status: PsStatus?,
    ): Boolean {
        // 替换之前的数据
        return status != null && status.updateTimestamp <= bean.updateTimestamp
    }

    /**
     * With old at timestamp 100, a new status at 100 or 120 replaces it and one at 90 does not;
     * without an old entry, any in-progress status is accepted.
     */
    private fun shouldReplace(
        old: PsStatus?,
        new: PsStatus,
    ): Boolean {
        if (!ConstantStatusCode.isGoing(new.statusCode)) return false
        if (old == null) {
            return true
        }
        return old.updateTimestamp <= new.updateTimestamp && ConstantStatusCode.isGoing(new.statusCode)
    }

    /**
     * 处理来自 列表推送的状态更新。
     */
    private fun updateFromList(bean: MatchScheduleListItemBean) {
        // List data never creates entries; matches without a prior push are ignored.
        val cached = statusMap[buildKey(bean.matchId)]
        if (cached == null) return
        if (shouldUpdate(bean, cached)) {
            // 替换之前的数据
            if (logMatchId == bean.matchId) {
                Logan.debug(
                    "BasketballTimeManager time ===>>>  " +
                            "从列表拉数据 matchId: " + bean.matchId + "   " + bean.updateTimestamp + "   " + bean.timePlayed + "\n 旧数据 剩余秒数 " + getStatus(
                        buildKey(bean.matchId)
                    )?.timePlayed + "  " + getStatus(
                        buildKey(bean.matchId)
                    )?.updateTimestamp
                )
            }

            // 以列表为基准
            cached.timePlayed = bean.timePlayed
            // Only the current values change, so the stored old values no longer match and the
            // next tick posts this entry.
            cached.status = bean.status
            cached.statusCode = bean.statusCode
            cached.updateTimestamp = bean.updateTimestamp
        }
    }


    private fun cacheStatus(bean: PsStatus?) {
        if (bean != null) statusMap[buildKey(bean.matchId)] = bean
    }

    /**
     * 列表数据更新后触发。
     */
    fun onScheduleUpdate(bean: MatchScheduleListItemBean) {

        // Status codes that count as neither in progress nor finished leave the cache unchanged.
        if (ConstantStatusCode.isGoing(bean.statusCode)) {
            // 列表刚拉取的数据
            updateFromList(bean)
        } else if (ConstantStatusCode.isFinished(bean.statusCode)) {
            removeStatus(bean.matchId)
        }
    }

    fun updateStatus(matchId: Int,
        timePlayed: Long,
        status: Int,
        statusCode: Int,
        updateTimestamp: Long) {
        // Unlike list updates, this overwrites an existing entry with no timestamp comparison, and
        // it does nothing when the match is not cached.
        if (!ConstantStatusCode.isGoing(statusCode)) {
            removeStatus(matchId)
            return
        }
        val current = getStatus(buildKey(matchId))
        current?.apply {
            this.status = status
            this.timePlayed = timePlayed
            this.statusCode = statusCode
            this.updateTimestamp = updateTimestamp
        }
    }

    /**
     * Splits by 60 without zero padding, so 125 becomes "2:5"; it is used only in logs.
     */
    private fun formatTime(time: Long): String {
        val hour = time / 60
        val minute = time % 60
        return "$hour:$minute"
    }
}
