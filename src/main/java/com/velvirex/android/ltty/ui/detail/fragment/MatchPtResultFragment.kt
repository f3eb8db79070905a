/*
 * Shows a match result screen whose rows are filled from a PtMatchBean loaded by PtMatchVM.
 * newInstance stores the match item and sport type as arguments. initView reads them back and
 * derives matchId. initData, pull-to-refresh, the retry button and a login event all call
 * loadPtMatch with that id. Results arrive through the matchDetail and matchBean LiveData and go
 * to bindResult, which fills the PtTextView rows and keeps the last non-null bean. Whether that
 * kept bean is null decides if the empty page appears. On the first resume the match text is
 * loaded, and when it succeeds a false value is posted on KEY_MATCH_AI_STATUS.
 */
package com.velvirex.android.ltty.ui.detail.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velvirex.android.baselib.api.data.PtMatchBean
import com.velvirex.android.baselib.data.UserInfo
import com.velvirex.android.baselib.utils.AppUtils
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView
import com.velvirex.android.common.api.StringChartConstant
import com.velvirex.android.common.base.BaseRefreshFragment
import com.velvirex.android.common.livedata.LiveDataObserver
import com.velvirex.android.ltty.R
import com.velvirex.android.ltty.data.MatchItemBean
import com.velvirex.android.ltty.ui.detail.vm.PtMatchVM
import com.velvirex.android.ltty.ui.detail.widget.PtTextView
import com.velvirex.android.manager.RouteManager

class MatchPtResultFragment() : BaseRefreshFragment() {
    companion object {
        /**
         * The bean may be null. In that case matchId stays null in initView, and every loadPtMatch
         * call site skips loading.
         */
        fun newInstance(bean: MatchItemBean?, sportType : Int): MatchPtResultFragment? {
            val args = Bundle()
            args.putParcelable("matchItem", bean)
            args.putInt("sportType", sportType)

            val fragment = MatchPtResultFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These view fields are set in initView. getRefreshLayout and getPlaceholderView dereference
     * them with !!, so they must not be called before initView runs.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    private var memberButton: TextView? = null
    private var analysisText: TextView? = null

    private var titleText: TextView? = null
    private var placeholderLayout: PlaceholderView? = null

    private var cornerText: PtTextView? = null
    private var handicapText: PtTextView? = null
    private var statusText: PtTextView? = null
    private var scoreText: PtTextView? = null
    private var totalText: PtTextView? = null

    private var matchItem: MatchItemBean? = null
    private var matchId: Int? = null
    /**
     * Defaults to 1 until arguments are read. Value 1 selects the first set of labels and shows
     * the corner row; any other value picks the alternate labels and hides that row.
     */
    private var sportType = 1

    override fun getRefreshLayout(): SmartRefreshLayout {
        return refreshLayout!!
    }

    override fun refreshData() {
        initData()
    }

    override fun bindEvent() {
        // Handles the main load result. On success it clears the loading state and hides the tn0
        // layout before binding. On error, code 133000 shows tn0 instead of the error page; any
        // other code hides tn0 and shows the error message.
        getPtMatchVM().matchDetail.observe(
                this,
                object : LiveDataObserver<PtMatchBean?>() {
                    override fun onSuccess(bean: PtMatchBean?) {
                        hidePageLoading()
                        findViewById<RelativeLayout>(R.id.tn0).visibility = View.GONE
                        refreshLayout?.finishRefresh()
                        bindResult(bean)
                        // This checks the stored matchBean, not the incoming bean. A null response
                        // after an earlier success leaves the old data visible with no empty page,
                        // because bindResult returns before overwriting matchBean.
                        if (this@MatchPtResultFragment.isBeanNull()) {
                            showPageEmpty()
                        }
                    }

                    override fun onError(msgResId: Int, errorMsg: String?) {
                        hidePageLoading()
                        refreshLayout?.finishRefresh()
                        if(msgResId == 133000) {
                            findViewById<RelativeLayout>(R.id.tn0).visibility = View.VISIBLE
                        } else {
                            findViewById<RelativeLayout>(R.id.tn0).visibility = View.GONE
                            showPageError(errorMsg)
                        }
                    }
                })

        // Unlike matchDetail, this path neither hides page loading nor touches tn0. On error it
        // defers to the base observer and shows the empty page only if nothing has been bound yet.
        getPtMatchVM().matchBean.observe(
                this,
                object : LiveDataObserver<PtMatchBean?>() {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(bean: PtMatchBean?) {
                        refreshLayout?.finishRefresh()
                        bindResult(bean)

                        if (this@MatchPtResultFragment.isBeanNull()) {
                            showPageEmpty()
                        }
                    }

                    override fun onError(msgResId: Int, errorMsg: String?) {
                        super.onError(msgResId, errorMsg)
                        refreshLayout?.finishRefresh()
                        if (this@MatchPtResultFragment.isBeanNull()) {
                            showPageEmpty()
                        }
                    }
                })

        // Any successful text load posts false, whatever the returned string is.
        getPtMatchVM().matchText.observe(this, object : LiveDataObserver<String?>() {
            override fun onSuccess(bean: String?) {
                LiveEventBus.get("KEY_MATCH_AI_STATUS", Boolean::class.java)
                        .post(false)
            }
        })
        memberButton?.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("ischangeDailyTask", true)
            RouteManager.startActivity(activity, bundle, "/USER/MyMemberActivity")
        }

        // After a login the result is reloaded with a loading page, but only once matchId is
        // known.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo::class.java).observe(this, Observer {
            if(this@MatchPtResultFragment.matchId != null) {
                this@MatchPtResultFragment.showPageLoading()
                getPtMatchVM().loadPtMatch(matchId.toString())
            }
        })
    }

    /**
     * The view model is created on first access, not at construction. The !! means getViewModel is
     * expected to return a non-null instance by then.
     */
    private val viewModelLazy: Lazy<PtMatchVM> = lazy {
        getViewModel(PtMatchVM::class.java)!!
    }

    fun getPtMatchVM(): PtMatchVM {
        return viewModelLazy.value
    }

    override fun getLayoutId(): Int {
        return R.layout.ene
    }

    override fun getPlaceholderView(): PlaceholderView {
        return placeholderLayout!!
    }

    override fun initData() {
        if (matchId != null) {
            showPageLoading()
            getPtMatchVM().loadPtMatch(matchId.toString())
        }
    }

    override fun initVM() {
        super.initVM()

        getPtMatchVM().setOwner(this)
    }

    override fun initView() {
        refreshLayout = findView(R.id.tn9)

        memberButton = findView(R.id.tnu)
        analysisText = findView(R.id.rh2)

        titleText = findView(R.id.exe)

        placeholderLayout = findView(R.id.r5)

        cornerText = findView(R.id.rhn)
        handicapText = findView(R.id.rhz)
        statusText = findView(R.id.r7b)
        scoreText = findView(R.id.rhc)
        totalText = findView(R.id.rhr)

        initRefreshLayout()

        // Arguments are read after the views are found. Only matchItem.matchId becomes matchId,
        // and sportType falls back to 0 from getInt if the key is missing.
        val bundle = arguments
        if (bundle != null) {
            sportType = bundle.getInt("sportType")
            matchItem = bundle.getParcelable<MatchItemBean>("matchItem")
            matchId = matchItem?.matchId
        }
        refreshLayout?.setEnableLoadMore(false)

        titleText?.text = StringChartConstant.RESULT_TITLE
        findView<TextView>(R.id.rhv).text = StringChartConstant.RESULT_SUBTITLE
        findView<TextView>(R.id.tna).text = StringChartConstant.RESULT_TIP
        findViewById<View>(R.id.tn0)
        // Retry repeats the same guarded load that initData performs.
        placeholderLayout?.setPageErrorRetryListener {
            if (matchId != null) {
                showPageLoading()
                getPtMatchVM().loadPtMatch(matchId.toString())
            }
        }
    }

    /**
     * This is an instance field, so a newly created fragment instance loads the match text again
     * on its own first resume.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        // the match text is loaded only on the first resume
        if (isFirstResume) {
            isFirstResume = false
            getPtMatchVM().loadMatchText("$matchId")
        }
    }

    override fun enableLazyData(): Boolean {
        return true
    }

    /**
     * The format resource depends on sportType. For example, a total of 3 is passed in as "3" and
     * inserted into the zi string when sportType is 1, and into ze otherwise.
     */
    fun formatScore(score: String): String {
        return if (sportType == 1) {
            String.format(AppUtils.getString(R.string.zi), score)
        } else {
            String.format(AppUtils.getString(R.string.ze), score)
        }
    }

    fun getRefreshLayoutOrNull(): SmartRefreshLayout? {
        return refreshLayout
    }

    fun getMatchId(): Int? {
        return matchId
    }

    private var matchBean:PtMatchBean? = null
    private fun isBeanNull(): Boolean {
        return matchBean == null
    }

    /**
     * A null bean is ignored, so the previously bound data and matchBean stay as they were.
     */
    private fun bindResult(bean: PtMatchBean?) {
        if (bean == null) {
            return
        }

        val times = bean.times
        // The toast appears only when times is non-empty and not "-1". For example, "5" shows the
        // remaining-count message, while "-1" or an empty value shows nothing.
        if (!TextUtils.isEmpty(times) && !TextUtils.equals("-1", times)) {
            val msg = String.format("本月可查看AI${StringChartConstant.AI_PREDICTION}次数还剩 %s 次", times)
            showToastMsgLong(msg)
        }
        matchBean = bean

        // The last setData argument is a row index from 0 to 4. Status passes an empty value
        // string, and handicap uses adHText.
        statusText?.setData(bean, getString(if(sportType == 1) R.string.z9 else R.string.z0), "", 0)
        scoreText?.setData(bean, getString(R.string.za), "${bean.homeTeamScore} - ${bean.awayTeamScore}", 1)
        handicapText?.setData(bean, if (sportType == 1) StringChartConstant.HANDICAP_TITLE else StringChartConstant.HANDICAP_TITLE_OTHER, "${bean.adHText}", 2)
        cornerText?.setData(bean, getString(R.string.zu), "${bean.homeTeamCorner} - ${bean.awayTeamCorner}", 3)

        cornerText?.visibility = if(sportType == 1) View.VISIBLE else View.GONE;

        val homeScore = bean.homeTeamScore
        val awayScore = bean.awayTeamScore
        // The total is the sum of the two scores, converted to text and passed through
        // formatScore. For example, scores 2 and 1 become "3", which is then formatted.
        totalText?.setData(bean, getString(if (sportType == 1) R.string.z7 else R.string.zh), formatScore((homeScore + awayScore).toString()), 4)
        // The analysis text is set straight from the bean without a null check.
        analysisText?.text = bean.analysis
    }
}
