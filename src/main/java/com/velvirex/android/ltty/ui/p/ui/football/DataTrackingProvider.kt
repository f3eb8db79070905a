/*
 * Reads the saved data-tracking filter settings and uses them to pick teams out of a
 * TeamDataTracking result. getSaveData parses the JSON list stored under dataTrcking. When nothing
 * is stored, it builds six default categories, each open with three selected ranges, and saves and
 * returns them. collectTrackedTeams goes through the six categories by position (win, loss, big,
 * small, adWinB, adLoseB), and for each open category with data it calls addSelectedTeams.
 * addSelectedTeams appends the team lists whose range filter is selected. saveData writes a list
 * back as JSON.
 */
package com.velvirex.android.ltty.ui.p.ui.football

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvirex.android.baselib.api.data.DataTrackingBean
import com.velvirex.android.baselib.api.data.DataTrackingFilterBean
import com.velvirex.android.baselib.api.data.TeamDataTracking
import com.velvirex.android.baselib.api.data.TeamDataTracking.TeamDataTrackingV2
import com.velvirex.android.baselib.api.data.TeamDataTracking.TeamDataTrackingV3
import com.velvirex.android.common.api.StringChartConstant
import com.velvirex.android.common.utils.SpUtil

object DataTrackingProvider {
    /**
     * Output order follows category order, then range order. For example, win with ranges 1 and 3
     * selected, then loss with range 2, gives win.teams1, win.teams3, loss.teams2. It indexes
     * positions 0 to 5, so the saved list needs at least six categories. A null from getSaveData
     * gives an empty list.
     */
    fun collectTrackedTeams(data: TeamDataTracking): ArrayList<TeamDataTrackingV3> {
        val list = ArrayList<TeamDataTrackingV3>()
        val dataTrackingBeans = getSaveData()
        if (dataTrackingBeans != null) {
            if (dataTrackingBeans[0].isOpen) {
                val win = data.win
                if (win != null) {
                    addSelectedTeams(list, win, dataTrackingBeans[0])
                }
            }

            if (dataTrackingBeans[1].isOpen) {
                val loss = data.loss
                if (loss != null) {
                    addSelectedTeams(list, loss, dataTrackingBeans[1])
                }
            }

            if (dataTrackingBeans[2].isOpen) {
                val big = data.big
                if (big != null) {
                    addSelectedTeams(list, big, dataTrackingBeans[2])
                }
            }

            if (dataTrackingBeans[3].isOpen) {
                val small = data.small
                if (small != null) {
                    addSelectedTeams(list, small, dataTrackingBeans[3])
                }
            }

            if (dataTrackingBeans[4].isOpen) {
                val adWinB = data.adWinB
                if (adWinB != null) {
                    addSelectedTeams(list, adWinB, dataTrackingBeans[4])
                }
            }

            if (dataTrackingBeans[5].isOpen) {
                val adLoseB = data.adLoseB
                if (adLoseB != null) {
                    addSelectedTeams(list, adLoseB, dataTrackingBeans[5])
                }
            }
        }
        return list
    }

    /**
     * Filter positions 0, 1 and 2 select teams1, teams2 and teams3. A null filter list or a null
     * entry counts as not selected. A non-null filter list is indexed up to position 2, so it
     * needs three entries.
     */
    fun addSelectedTeams(
        list: ArrayList<TeamDataTrackingV3>,
        team: TeamDataTrackingV2,
        dataTrackingBean: DataTrackingBean
    ) {
        // Comparing with true also rejects a null flag.
        val isSelected1 =
            dataTrackingBean.getFilterList() != null && dataTrackingBean.getFilterList()!![0] != null && dataTrackingBean.getFilterList()!![0]!!.isSelect == true
        if (isSelected1) {
            list.addAll(team.teams1)
        }
        val isSelected2 =
            dataTrackingBean.getFilterList() != null && dataTrackingBean.getFilterList()!![1] != null && dataTrackingBean.getFilterList()!![1]!!.isSelect == true
        if (isSelected2) {
            list.addAll(team.teams2)
        }
        val isSelected3 =
            dataTrackingBean.getFilterList() != null && dataTrackingBean.getFilterList()!![2] != null && dataTrackingBean.getFilterList()!![2]!!.isSelect == true
        if (isSelected3) {
            list.addAll(team.teams3)
        }
    }

    /**
     * Stored JSON is used before the defaults. A missing or empty string falls through to the
     * defaults, which are saved so later calls read them back.
     */
    fun getSaveData(): List<DataTrackingBean>? {
        val localData = SpUtil.getString("dataTrcking", null)
        if (!TextUtils.isEmpty(localData)) {
            return Gson().fromJson(localData, object : TypeToken<List<DataTrackingBean>>() {}.type)
        }
        val list: MutableList<DataTrackingBean> = ArrayList()
        // Builds six categories with filterType 1 to 6, each titled by getFilterTitle for the same
        // number. The three ranges 3-4, 5-6 and 7+ are added in the order addSelectedTeams maps to
        // teams1 to teams3.
        for (i in 0..5) {
            val dataTrackingBean = DataTrackingBean()
            dataTrackingBean.setFilterTitle(getFilterTitle(i + 1))
            dataTrackingBean.setFilterType(i + 1)
            dataTrackingBean.isOpen = true
            dataTrackingBean.addItem(DataTrackingFilterBean(true, "3-4"))
            dataTrackingBean.addItem(DataTrackingFilterBean(true, "5-6"))
            dataTrackingBean.addItem(DataTrackingFilterBean(true, "7+"))
            list.add(dataTrackingBean)
        }
        saveData(list)
        return list
    }

    /**
     * Numbers outside 1 to 6, such as 0 or 7, fall back to the win title.
     */
    fun getFilterTitle(i: Int): String? {
        var title = StringChartConstant.DATA_TRACKING_WIN
        when (i) {
            1 -> title = StringChartConstant.DATA_TRACKING_WIN
            2 -> title = StringChartConstant.DATA_TRACKING_LOSS
            3 -> title = StringChartConstant.DATA_TRACKING_BIG
            4 -> title = StringChartConstant.DATA_TRACKING_SMALL
            5 -> title = StringChartConstant.DATA_TRACKING_AD_WIN
            6 -> title = StringChartConstant.DATA_TRACKING_AD_LOSE
        }
        return title
    }

    /**
     * Replaces the whole stored list under the same key that getSaveData reads.
     */
    fun saveData(list: List<DataTrackingBean>) {
        SpUtil.putString("dataTrcking", Gson().toJson(list))
    }
}
