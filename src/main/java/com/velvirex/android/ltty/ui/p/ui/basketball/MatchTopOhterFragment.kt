/*
 * Shows a tab strip over a pager of per-sport index pages, with one page for each configured tab
 * whose page type is enabled by its feature flag. initView looks up both views and runs setupTabs.
 * setupTabs filters the tab list, fills the shared fragments list, attaches a new adapter, and
 * makes tab selection move the pager and publish the chosen tab on live data and event channels.
 * onResume rebuilds the pages when ScoreTabUtil flags the other-tab setup as changed, then reports
 * the current tab's tag and schedules the HOME_TAG report that onPause cancels. buildTabPath reads
 * the strip and pager to build a separator-joined path.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball

import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.velvirex.android.baselib.entity.BaseBehavior
import com.velvirex.android.baselib.utils.ListUtil
import com.velvirex.android.common.api.bean.ScoreLeagueTabBean
import com.velvirex.android.common.base.BaseFragment
import com.velvirex.android.common.base.CommonFragmentStateAdapter
import com.velvirex.android.common.utils.StringUtils
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager
import com.velvirex.android.config.match.MatchConfig
import com.velvirex.android.ltty.R
import com.velvirex.android.ltty.ui.p.ui.MatchOtherFragment
import com.velvirex.android.ltty.ui.p.ui.baseball.BaseballIndexFragment
import com.velvirex.android.ltty.ui.p.ui.tennis.TennisIndexFragment
import com.velvirex.android.ltty.util.ScoreTabUtil
import com.velvirex.android.ltty.utils.OtherTabUtil
import com.velvirex.android.manager.BehaviorReportManger
import com.velvirex.android.manager.VibratorManager
import com.velvirex.android.utils.TagIndexManager

/**
 * Hosts a tab strip and a pager of per-sport index pages built from
 * ScoreTabUtil.INSTANCE.otherTabs. The tabs are rebuilt on resume only when the tab configuration
 * has been flagged as changed.
 */
class MatchTopOhterFragment : BaseFragment() {
    private var tabLayout: SlidingTabLayout? = null
    var viewPager: NoScrollViewPager? = null
        private set
    private var pagerAdapter: CommonFragmentStateAdapter? = null
    /**
     * Index of the selected tab. onResume uses it to index tabBeans, so every rebuild resets it to
     * 0.
     */
    var currentIndex = 0
    /**
     * Pages given to the pager adapter, in the same order as tabBeans. setupTabs appends to this
     * same list, and the onResume rebuild clears and refills it.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Filtered tab list. It is null when ScoreTabUtil has no other tabs.
     */
    var tabBeans: List<ScoreLeagueTabBean>? = null
        private set
    /**
     * Joins the pieces in buildTabPath, so pieces A, B and C become A-B-C.
     */
    private var separator = "-"

    /**
     * Returns null when otherTabs is null. Otherwise it keeps only the tabs hasPage accepts, so an
     * empty result means no page would be built.
     */
    private fun loadTabBeans(): List<ScoreLeagueTabBean>? {
        return ScoreTabUtil.INSTANCE.otherTabs?.filter { hasPage(it) }
    }

    /**
     * Uses the same page choice as setupTabs and onResume. A tab passes only if its sportId is
     * non-empty and the flag for its page type is on. For example, sportId "3" with feature 2 off
     * is dropped even when feature 7 is on.
     */
    private fun hasPage(bean: ScoreLeagueTabBean): Boolean {
        if (TextUtils.isEmpty(bean.sportId)) return false
        return if (bean.sportId == "3") MatchConfig.isMatchFeature2Enabled() else MatchConfig.isMatchFeature7Enabled()
    }

    private fun setupTabs() {
        tabBeans = loadTabBeans()
        // A null or empty list hides the strip and leaves the pager with no adapter. onResume
        // treats that state as tabs never having been built.
        if (ListUtil.isEmpty(tabBeans)) {
            tabLayout?.visibility = View.GONE
        } else {
            tabLayout?.visibility = View.VISIBLE
            val tabNames = ArrayList<String?>()
            // map is used only for its side effects. Each bean adds its alias and at most one
            // page.
            tabBeans?.map {
                tabNames.add(it.cnAlias)
                if (!TextUtils.isEmpty(it.sportId)) {
                    // SportId "3" adds a BaseballIndexFragment only when feature 2 is enabled. Any
                    // other non-empty sportId adds a TennisIndexFragment only when feature 7 is
                    // enabled. Tabs with an empty sportId, or whose feature is off, are left out
                    // by loadTabBeans, so every tab has a page.
                    when {
                        it.sportId == "3" -> {
                            if (MatchConfig.isMatchFeature2Enabled()) {
                                val indexFragment = BaseballIndexFragment.newInstance(it)
                                fragments.add(indexFragment)
                            }
                        }
                        MatchConfig.isMatchFeature7Enabled() -> {
                            val tennisIndexFragment = TennisIndexFragment.newInstance(it)
                            fragments.add(tennisIndexFragment)
                        }
                    }
                }
            }
            // The adapter wraps the shared fragments list, so page position i matches tab position
            // i.
            pagerAdapter = CommonFragmentStateAdapter(childFragmentManager, fragments)
            viewPager?.adapter = pagerAdapter
            // Titles come from ScoreTabUtil for the same filtered beans, which keeps title i
            // matched to page i.
            tabLayout?.setTitles(ScoreTabUtil.INSTANCE.getTabTitles(tabBeans))
            tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Reports the tapped tab's tag with the flag false. onResume reports the
                    // current tag with true.
                    TagIndexManager.getInstance().updateTagIndex(2, tabBeans?.get(position)?.tag, false)
                    viewPager?.currentItem = position
                    currentIndex = position
                    val data = tabBeans?.get(position)
                    if (data != null) {
                        OtherTabUtil.otherLiveData.value = data
                        // Hides the filter button for a tab that has a sportId but no
                        // tournamentId, and shows it otherwise. For example, sportId set with an
                        // empty tournamentId posts true.
                        if (!TextUtils.isEmpty(data.sportId) && TextUtils.isEmpty(data.tournamentId)) {
                            LiveEventBus.get<Boolean>("key_hide_filter_button")
                                .post(true)
                        } else {
                            LiveEventBus.get<Boolean>("key_hide_filter_button")
                                .post(false)
                        }
                        // Posted last, after the selected bean and the filter-button state have
                        // been published.
                        LiveEventBus.get<Boolean>("KEY_CHANGE_TAB_EVENT").post(true)
                    }
                }

                override fun onTabReselect(position: Int) {}
            })
        }
    }

    /**
     * Starts the path with a fixed first label, and returns that label alone when the strip is not
     * yet found or no pages exist. When the strip is visible, it adds the current tab's title. In
     * both branches it adds the current page's tabText only if that page is a MatchOtherFragment.
     */
    fun buildTabPath(): String? {
        if (tabLayout == null) {
            return "\u5176\u4ed6"
        }
        if (fragments.size == 0) {
            return "\u5176\u4ed6"
        }
        val stringList: MutableList<String?> = ArrayList()
        stringList.add("\u5176\u4ed6")
        if (tabLayout != null && tabLayout!!.visibility == View.VISIBLE) {
            val currentTab = tabLayout?.currentTab
            // The title text is read from the strip's title view at its current tab, not from
            // tabBeans.
            stringList.add(tabLayout?.getTitleView(currentTab!!)?.text.toString())
            val position = viewPager?.currentItem
            if (fragments[position!!] is MatchOtherFragment) {
                stringList.add((fragments[position] as MatchOtherFragment).tabText)
            }
            // For example, the label, title T and a page that is not a MatchOtherFragment give
            // label-T.
            return StringUtils.join(separator, stringList)
        } else {
            val position = viewPager?.currentItem
            if (fragments[position!!] is MatchOtherFragment) {
                stringList.add((fragments[position] as MatchOtherFragment).tabText)
            }
            return StringUtils.join(separator, stringList)
        }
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
    /**
     * Undoes the HOME_TAG scheduling made in onResume.
     */
    override fun onPause() {
        BehaviorReportManger.getInstance().cancelScheduled(BaseBehavior.BehaviorType.HOME_TAG)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        VibratorManager.bindVibrate(tabLayout)
        // Rebuild the tabs when the tab configuration has changed
        if (ScoreTabUtil.INSTANCE.isOtherTabChanged) {
            // Clearing the flag before rebuilding means one change leads to one rebuild.
            ScoreTabUtil.INSTANCE.isOtherTabChanged = false
            // The rebuild runs only after setupTabs has created an adapter. If the first tab list
            // was empty, no adapter exists and setupTabs builds the tabs instead.
            if (pagerAdapter != null) {
                tabBeans = loadTabBeans()
                if (ListUtil.isEmpty(tabBeans)) {
                    tabLayout?.visibility = View.GONE
                    // A fresh adapter over the now-empty list empties the pager. currentIndex goes
                    // back to 0 so the lookup below is skipped rather than indexing stale data.
                    fragments.clear()
                    pagerAdapter = CommonFragmentStateAdapter(childFragmentManager, fragments)
                    viewPager?.adapter = pagerAdapter
                    currentIndex = 0
                } else {
                    // Unlike setupTabs, this path clears the old pages first. It leaves the select
                    // listener from setupTabs in place, and that listener reads the tabBeans
                    // property, so it sees the new list.
                    fragments.clear()
                    tabLayout?.visibility = View.VISIBLE
                    val tabNames = ArrayList<String?>()
                    tabBeans?.map {
                        tabNames.add(it.cnAlias)
                        if (!TextUtils.isEmpty(it.sportId)) {
                            when {
                                it.sportId == "3" -> {
                                    if (MatchConfig.isMatchFeature2Enabled()) {
                                        val indexFragment = BaseballIndexFragment.newInstance(it)
                                        fragments.add(indexFragment)
                                    }
                                }
                                MatchConfig.isMatchFeature7Enabled() -> {
                                    val tennisIndexFragment = TennisIndexFragment.newInstance(it)
                                    fragments.add(tennisIndexFragment)
                                }
                            }
                        }
                    }
                    pagerAdapter = CommonFragmentStateAdapter(childFragmentManager, fragments)
                    viewPager?.adapter = pagerAdapter
                    tabLayout?.setTitles(ScoreTabUtil.INSTANCE.getTabTitles(tabBeans))
                    // Selection returns to the first tab in both the pager and the strip, so
                    // currentIndex 0 matches what is shown.
                    viewPager?.currentItem = 0
                    tabLayout!!.currentTab = 0
                    currentIndex = 0
                }
            } else {
                setupTabs()
            }
        }
        // Runs on every resume. currentIndex comes from the last tab tap or from a reset to 0.
        if (!ListUtil.isEmpty(tabBeans)) {
            TagIndexManager.getInstance()
                .updateTagIndex(2, tabBeans?.get(currentIndex)?.tag, true)
        }
        BehaviorReportManger.getInstance().scheduleDelayedSend(BaseBehavior.BehaviorType.HOME_TAG)
    }

    companion object {
        fun newInstance(): MatchTopOhterFragment {
            return MatchTopOhterFragment()
        }
    }
}
