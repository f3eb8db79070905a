package com.velvirex.android.ltty.ui.p.ui.basketball

import android.view.View

import androidx.fragment.app.Fragment

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.velvirex.android.baselib.data.MatchEnum
import com.velvirex.android.baselib.utils.ListUtil
import com.velvirex.android.common.api.bean.ScoreLeagueTabBean
import com.velvirex.android.common.base.BaseFragment
import com.velvirex.android.common.base.CommonFragmentStateAdapter
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager
import com.velvirex.android.ltty.R
import com.velvirex.android.ltty.util.ScoreTabUtil
import com.velvirex.android.ltty.utils.EsportsTabUtil
import com.velvirex.android.ltty3.ui.fragment.MatchListESportsFragment
import com.velvirex.android.manager.VibratorManager
import com.velvirex.android.utils.TagIndexManager

/**
 * 电竞 page of the match home: a tab strip of the e-sport tabs of ScoreTabUtil (one per game or
 * tournament) over a pager of their match lists. The selected tab is published on
 * EsportsTabUtil.eSportsLiveData. The tabs are rebuilt on resume when the tab configuration has
 * been flagged as changed.
 */
class MatchTopEsportsFragment : BaseFragment() {
    private var tabLayout: SlidingTabLayout? = null
    private var viewPager: NoScrollViewPager? = null
    private var pagerAdapter: CommonFragmentStateAdapter? = null
    private val fragments: MutableList<Fragment> = ArrayList()
    private var tabBeans: List<ScoreLeagueTabBean>? = null
    private var currentIndex = 0

    private fun setupTabs() {
        fragments.clear()
        tabBeans = ScoreTabUtil.INSTANCE.esportTabs
        val tabs = tabBeans
        if (tabs == null || ListUtil.isEmpty(tabs)) {
            tabLayout?.visibility = View.GONE
            return
        }
        tabLayout?.visibility = View.VISIBLE
        for (tab in tabs) {
            fragments.add(MatchListESportsFragment.newInstance(gameOf(tab), 0, tournamentOf(tab)))
        }
        pagerAdapter = CommonFragmentStateAdapter(childFragmentManager, fragments)
        viewPager?.adapter = pagerAdapter
        tabLayout?.setTitles(ScoreTabUtil.INSTANCE.getTabTitles(tabs))
        tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectTab(position, false)
            }

            override fun onTabReselect(position: Int) {}
        })
        currentIndex = 0
        viewPager?.currentItem = 0
        tabLayout?.currentTab = 0
    }

    private fun selectTab(position: Int, refresh: Boolean) {
        val tab = tabBeans?.getOrNull(position) ?: return
        currentIndex = position
        viewPager?.currentItem = position
        EsportsTabUtil.eSportsLiveData.value = tab
        TagIndexManager.getInstance().updateTagIndex(2, tab.tag, refresh)
    }

    /** The game of a tab (MatchEnum CS, LOL, KOG or DOTA code); any other id counts as CS. */
    private fun gameOf(tab: ScoreLeagueTabBean): Int {
        val id = tab.sportId?.toIntOrNull() ?: MatchEnum.CS.code
        return when (id) {
            MatchEnum.LOL.code, MatchEnum.KOG.code, MatchEnum.DOTA.code -> id
            else -> MatchEnum.CS.code
        }
    }

    /** The tournament a tab filters on; 0 (all) when it names none. */
    private fun tournamentOf(tab: ScoreLeagueTabBean): Int {
        return tab.tournamentId?.toIntOrNull() ?: 0
    }

    /**
     * "电竞" and the title of the tab shown, joined with "-"; "电竞" alone while there are no tabs.
     */
    fun getTipMessage(): String {
        val tab = tabBeans?.getOrNull(currentIndex) ?: return MatchEnum.E_SPORT.desc
        return MatchEnum.E_SPORT.desc + "-" + tab.cnAlias
    }

    override fun getLayoutId(): Int {
        return R.layout.erc
    }

    override fun initView() {
        tabLayout = findView(R.id.t1g)
        viewPager = findView(R.id.t14)
        setupTabs()
    }

    override fun bindEvent() {}
    override fun initData() {}

    override fun onResume() {
        super.onResume()
        VibratorManager.bindVibrate(tabLayout)
        if (ScoreTabUtil.INSTANCE.isEsportTabChanged) {
            ScoreTabUtil.INSTANCE.setEsportTabChanged(false)
            setupTabs()
        }
        if (!ListUtil.isEmpty(tabBeans)) {
            TagIndexManager.getInstance().updateTagIndex(2, tabBeans?.getOrNull(currentIndex)?.tag, true)
        }
    }

    companion object {
        fun newInstance(): MatchTopEsportsFragment {
            return MatchTopEsportsFragment()
        }
    }
}
