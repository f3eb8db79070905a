/*
 * Shares one lazily created LiveData of league tab data across the process.
 */
package com.velvirex.android.ltty.utils

import androidx.lifecycle.MutableLiveData
import com.velvirex.android.common.api.bean.ScoreLeagueTabBean

object OtherTabUtil {
    val otherLiveData by lazy { MutableLiveData<ScoreLeagueTabBean>() }
}
