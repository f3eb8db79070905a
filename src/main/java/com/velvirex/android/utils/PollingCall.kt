/*
 * Callback for PollingTimeHelper: onTick runs every getInterval() ticks, which is every tick by
 * default.
 */
package com.velvirex.android.utils

/**
 * 轮询事件
 *
 * */
interface PollingCall {

    fun getInterval():Int{
        return 1
    }

    fun onTick(tick:Long)

}
