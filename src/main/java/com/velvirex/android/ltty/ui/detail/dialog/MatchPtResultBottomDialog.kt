/*
 * Shows a match result in a bottom popup: five PtTextView rows plus an analysis text, all filled
 * from a PtMatchBean. createContentView inflates layout eci. onContentCreated then finds the views
 * and sets the fixed titles. setViewByData fills the rows, so it only has visible effect once
 * those fields are set. Before that, its safe calls do nothing. The bean's sportId, kept in
 * sportType, chooses labels and the score template, and decides whether the fourth row is shown.
 */
package com.velvirex.android.ltty.ui.detail.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvirex.android.baselib.api.data.PtMatchBean
import com.velvirex.android.baselib.utils.AppUtils
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView
import com.velvirex.android.common.api.StringChartConstant
import com.velvirex.android.common.widget.xpopup.BottomPopupView
import com.velvirex.android.ltty.R
import com.velvirex.android.ltty.data.MatchItemBean
import com.velvirex.android.ltty.ui.detail.widget.PtTextView

class MatchPtResultBottomDialog(context: Context) : BottomPopupView(context) {

    override fun createContentView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        return inflater!!.inflate(R.layout.eci, parent, false)
    }

    var tvPtResult: TextView? = null
    var tv_title_name: TextView? = null
    var to_member_level: TextView? = null
    var placeholder: PlaceholderView? = null

    var ptvOne : PtTextView? = null
    var ptvTwo : PtTextView? = null
    var ptvThree : PtTextView? = null
    var ptvFour : PtTextView? = null
    var ptvFive: PtTextView? = null

    var matchItem: MatchItemBean? = null
    var matchId: Int? = null
    /**
     * Holds the default 1 until setViewByData copies the bean's sportId here. A value of 1 selects
     * the first label of each pair, and any other value selects the second.
     */
    var sportType = 1

    /**
     * Picks template zi when sportType is 1, otherwise ze, and inserts score through
     * String.format. For example, with sportType 2 and score "195", the ze template receives
     * "195".
     */
    fun formatScoreText(score: String):String {
        return if (sportType==1) String.format(AppUtils.getString(R.string.zi),score) else String.format(
            AppUtils.getString(R.string.ze),score)
    }

    /**
     * A null bean returns at once and leaves whatever the rows showed before. Each row's setData
     * gets its own index, from 0 for the first row to 4 for the fifth.
     */
    fun setViewByData(bean: PtMatchBean?) {
        if( bean==null) return
        sportType = bean!!.sportId
        // The first row is given only a label and an empty value string.
        ptvOne?.setData(
            bean,
            context.getString(if (sportType==1) R.string.z9 else R.string.z0),
            "",
            0
        )
        ptvTwo?.setData(
            bean,
            context.getString(R.string.za),
            "${bean.homeTeamScore} - ${bean.awayTeamScore}",
            1
        )
        ptvThree?.setData(
            bean,
            if(sportType==1) StringChartConstant.FOOTBALL_AD_TITLE else StringChartConstant.BASKETBALL_AD_TITLE,
            "${bean.adHText}",
            2
        )
        ptvFour?.setData(
            bean,
            context.getString(R.string.zu),
            "${bean.homeTeamCorner} - ${bean.awayTeamCorner}",
            3
        )
        // This runs after setData, so the row keeps its data while it is hidden.
        ptvFour?.visibility=if (sportType==1)View.VISIBLE else View.GONE
        val homeTeamScore = bean.homeTeamScore
        val awayTeamScore = bean.awayTeamScore
        // The value is the result of homeTeamScore + awayTeamScore, converted with toString and
        // passed through formatScoreText. That makes its template depend on the sportType set
        // above.
        ptvFive?.setData(
            bean,
            context.getString(if (sportType==1) R.string.z7 else R.string.zh),
            formatScoreText((homeTeamScore+awayTeamScore).toString()),
            4
        )

        tvPtResult?.text = bean.analysis
    }

    /**
     * Every view field is assigned here, so setViewByData must be called after this has run.
     */
    override fun onContentCreated(view: View) {
        super.onContentCreated(view)
        to_member_level = view.findViewById(R.id.tnu)
        tvPtResult = view.findViewById(R.id.rh2)
        tv_title_name = view.findViewById(R.id.exe)
        placeholder = view.findViewById(R.id.r5)

        ptvFour = view.findViewById(R.id.rhn)
        ptvThree = view.findViewById(R.id.rhz)
        ptvOne = view.findViewById(R.id.r7b)
        ptvTwo = view.findViewById(R.id.rhc)
        ptvFive = view.findViewById(R.id.rhr)

        // Subtitle and title come from StringChartConstant rather than from the bean.
        view.findViewById<TextView>(R.id.rhv)?.text = StringChartConstant.PT_RESULT_SUBTITLE
        tv_title_name?.text = StringChartConstant.PT_RESULT_TITLE
    }

}
