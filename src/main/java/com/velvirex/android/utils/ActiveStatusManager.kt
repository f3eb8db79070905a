/*
 * Tracks how long a logged-in new user has watched live rooms, keeps the running total in
 * preferences and signals when it reaches the threshold. On each onWatchTick, while living is set
 * and GreenAnchorFillerUtil reports filtering off, it adds 10 seconds, and it restarts from 0 if
 * the previous tick is older than REFRESH_INTERVAL_MS. activeSeconds starts at 0, so
 * loadActiveSeconds must run first to restore a saved total.
 */
package com.velvirex.android.utils

import com.jeremyliao.liveeventbus.LiveEventBus
import com.velvirex.android.common.manager.LoginManager
import com.velvirex.android.common.utils.SpUtil
import com.velvirex.android7.loglib.Logan

/**
 * 直播间用户活跃
 *
 * */
object ActiveStatusManager {

    private var living = false

    private var activeNotified = false

    private var activeSeconds = 0

    private const val lastTimeTagKey = "live_last_time_tag"

    /**
     * 激活绿播间阈值
     * */
    private const val ACTIVE_TIME_THRESHOLD = 2400

    /**
     * 距上次观看超过该时长（毫秒）则重置累计时长
     * */
    private const val REFRESH_INTERVAL_MS = 300000

    private fun accumulateActiveTime() {
        // Each counted tick adds 10, so the 2400 threshold is reached after 240 counted ticks.
        activeSeconds += 10
    }

    private fun getActiveSeconds(): Int {
        return this.activeSeconds
    }

    private fun isLastTimeExpired():Boolean{
        return  System.currentTimeMillis() - SpUtil.getLong(lastTimeTagKey) > REFRESH_INTERVAL_MS
    }

    private fun canCountActive(): Boolean {
        return LoginManager.isLogin()
                && LoginManager.isNewUser()
                && isActiveReached()
    }

    private fun notifyActiveStatusChanged() {
        // Posts only when the reached state changes, so ticks past the threshold do not repeat the
        // event.
        if (canCountActive() != activeNotified) {
            activeNotified = canCountActive()
            LiveEventBus.get("KEY_ACTIVE_ANCHOR_NOTICE", Boolean::class.java).post(true)
        }
    }

    fun onWatchTick() {
        if (living && LoginManager.isLogin() && LoginManager.isNewUser() && GreenAnchorFillerUtil.isFilterDisabled()) {
            if (isLastTimeExpired()){
                activeSeconds = 0
                SpUtil.putInt("SP_Look_Time_Live_Active_Status",0)
            }
            // The timestamp is written after the expiry check, so that check measures the gap
            // since the previous tick.
            SpUtil.putLong(lastTimeTagKey,System.currentTimeMillis())
            accumulateActiveTime()
            SpUtil.putInt("SP_Look_Time_Live_Active_Status", getActiveSeconds())
            Logan.info("time观看了 ====>>>> ${getActiveSeconds()}")
            notifyActiveStatusChanged()
        }
    }

    fun loadActiveSeconds() {
        activeSeconds = SpUtil.getInt("SP_Look_Time_Live_Active_Status")
    }

    fun isLiving(): Boolean {
        return living
    }

    fun isActiveReached(): Boolean {
        return getActiveSeconds() >= ACTIVE_TIME_THRESHOLD
    }

    fun setLiving(value: Boolean) {
        living = value
        Logan.info("time观看了 ====>>>> setLiving  $living")
    }

}
