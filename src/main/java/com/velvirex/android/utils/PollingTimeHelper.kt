/*
 * Runs one shared interval timer and passes each tick, on the main thread, to the registered
 * PollingCall callbacks. stop disposes the timer and also clears every registration.
 */
package com.velvirex.android.utils

import com.velvirex.android7.loglib.Logan

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * 轮询事件
 *
 * */
object PollingTimeHelper {

    private var timer: Disposable? = null

    private val callbacks = CopyOnWriteArrayList<PollingCall>()

    private fun getCallbacks():MutableList<PollingCall>{
        return callbacks
    }

    fun register(callBack: PollingCall){
        // Duplicates are ignored, so a callback runs at most once per tick.
        if (!getCallbacks().contains(callBack)){
            getCallbacks().add(callBack)
        }
    }

    fun unregister(callBack: PollingCall){
        if (getCallbacks().contains(callBack)){
            getCallbacks().remove(callBack)
        }
    }

    fun startTimer(interval: Int){
        Logan.info("PollingTimeHelper ===>>>  startTime " )
        timer?.dispose()
        // Ticks count 0, 1, 2 and so on, with the first tick one interval after the call; a
        // restart disposes the old timer and counts from 0 again.
        timer = Observable.interval(interval.toLong(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Logan.info("PollingTimeHelper ===>>>   ${it}"  )
                for (callB in callbacks){
                    // A callback whose getInterval() is 3 fires on ticks 0, 3, 6 and so on.
                    if (it % callB.getInterval() == 0L){
                        // An exception from one callback is logged, so the remaining callbacks
                        // still run.
                        try {
                            callB.onTick(it)
                        }catch (e:Exception){
                            Logan.error("PollingTimeHelper ===>>>   ${e}")
                        }
                    }
                }
        }
    }

    fun stop(){
        timer?.dispose()
        getCallbacks().clear()
        Logan.info("PollingTimeHelper ===>>>  结束 " )
    }

}
