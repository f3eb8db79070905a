/*
 * Fetches the server's green-live filter state, saves it to shared preferences and posts events so
 * that screens refresh. queryNotGreenLive sends the request only when
 * AppUtils.isNotNeedActiveUser() is false. handleQueryResult then saves the flags and list type
 * and posts the banner and score refresh events. reportActiveStatus calls the report endpoint and
 * re-queries on success. isFilterDisabled reads the saved list type and gates
 * ActiveStatusManager's counting.
 */
package com.velvirex.android.utils

import android.annotation.SuppressLint

import com.jeremyliao.liveeventbus.LiveEventBus
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailRecommendEntity
import com.velvirex.android.baselib.utils.AppUtils
import com.velvirex.android.common.api.BaseHttpApi
import com.velvirex.android.common.api.ErrorInfo
import com.velvirex.android.common.api.OnError
import com.velvirex.android.common.api.StringChartConstant
import com.velvirex.android.common.utils.SpUtil
import com.velvirex.android.ltty.data.GreenLiveQueryBean
import com.velvirex.android7.loglib.Logan

import io.reactivex.functions.Consumer

import rxhttp.RxHttp

/**
 * 过滤绿播间
 *
 * */
object GreenAnchorFillerUtil {

    private const val NOT_GREEN_VALUE = 0

    private const val SHIELDED_VALUE = 1

    private const val REPLACE_TYPE = 1

    private const val NORMAL_TYPE = 0

    private val notGreenLiveQueryUrl =
        "${StringChartConstant.SERVICE_PREFIX}-support/active/user/notGreenLiveQuery/v2"

    private val reportUrl =
        "${StringChartConstant.SERVICE_PREFIX}-support/active/user/report"

    private val queryPathKey = "KEY_URL_Green_Live_Query_Path"

    private val shieldedKey = "KEY_IS_SHIELDED"

    private val listTypeKey = "KEY_LIST_TYPE"

    private val httpApiLazy = lazy { BaseHttpApi() }

    val httpApi: BaseHttpApi
        get() = httpApiLazy.value


    fun getListType():Int{
        // Until a query result is saved, the default is REPLACE_TYPE when isNotNeedActiveUser() is
        // true and NORMAL_TYPE otherwise, so for those users isFilterDisabled returns false.
        return if (AppUtils.isNotNeedActiveUser()) {
            SpUtil.getInt(listTypeKey, REPLACE_TYPE)
        } else {
            SpUtil.getInt(listTypeKey, NORMAL_TYPE)
        }
    }

    /**
     * 屏蔽逻辑关闭
     *
     * */
    fun isFilterDisabled(): Boolean {
        // Any saved value other than REPLACE_TYPE counts as disabled.
        return getListType() != REPLACE_TYPE
    }

    @SuppressLint("CheckResult")
    fun queryNotGreenLive() {
        if (!AppUtils.isNotNeedActiveUser()) {

            httpApi.getApi(RxHttp.get("${BaseHttpApi.getBaseUrl()}${notGreenLiveQueryUrl}"))
                .asResponse(GreenLiveQueryBean::class.java)
                .subscribe(Consumer { handleQueryResult(it) }, OnError { handleQueryError(it) })
        }
    }

    private fun handleQueryResult(bean: GreenLiveQueryBean?) {
        // A null body is ignored, and the values saved earlier stay as they are.
        bean ?: return
        // greenLive is true when notGreenLive is 0; it is saved under the same key that
        // setNeedFilterStatus writes.
        val greenLive = bean.notGreenLive == NOT_GREEN_VALUE
        val shielded = bean.isShielded == SHIELDED_VALUE
        SpUtil.putBoolean(queryPathKey, greenLive)
        SpUtil.putBoolean(shieldedKey, shielded)
        SpUtil.putInt(listTypeKey,bean.getListType())
        // The events are posted only after all three values are saved, so listeners read the new
        // state.
        LiveEventBus.get("KEY_HOME_BANNER", String::class.java).post("")
        LiveEventBus.get("KEY_REFRESH_RATE_180S", TimeToRefreshScoreDataEvent::class.java).post(TimeToRefreshScoreDataEvent())
    }

    fun limitRecommendEntities(list: List<LiveDetailRecommendEntity>?): List<LiveDetailRecommendEntity>? {
        // Keeps at most the first 4 items, so 6 items give indices 0 to 3; null and shorter lists
        // pass through unchanged.
        return if ((list?.size ?: 0) > 4) list?.subList(0, 4) else list
    }

    @SuppressLint("CheckResult")
    fun reportActiveStatus() {
        httpApi.getApi(RxHttp.get("${BaseHttpApi.getBaseUrl()}${reportUrl}"))
            .asResponse(String::class.java)
            .subscribe(Consumer { onReportSuccess(it) }, OnError { handleReportError(it) })
    }

    private fun onReportSuccess(message: String?) {
        Logan.info("time观看了 ====>>>> setGreenLiveActiveStatus")
        // This follow-up query is skipped when isNotNeedActiveUser() is true.
        queryNotGreenLive()
    }
    fun setNeedFilterStatus(needFilter: Boolean) {
        Logan.info("time观看了 ====>>>> setNeedFilterStatus ")
        SpUtil.putBoolean(queryPathKey, needFilter)
    }
    fun handleQueryError(info: ErrorInfo) = onQueryError(info)
    fun handleReportError(info: ErrorInfo) = onReportError(info)
    private fun onQueryError(error: ErrorInfo) {
    }

    private fun onReportError(error: ErrorInfo) {
    }

}
