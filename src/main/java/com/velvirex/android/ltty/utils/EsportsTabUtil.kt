/*
 * Shares one lazily created LiveData of league tab data and a mutable tab-name map across the app.
 */
package com.velvirex.android.ltty.utils

import androidx.lifecycle.MutableLiveData
import com.velvirex.android.common.api.bean.ScoreLeagueTabBean

object EsportsTabUtil {
    val eSportsLiveData by lazy { MutableLiveData<ScoreLeagueTabBean>() }

    val tabNameMap = HashMap<String, String>()
}
