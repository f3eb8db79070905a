/*
 * Hosts the basketball score screen: a tab strip of league tabs over a two-page pager, with the
 * main index page at position 0 and the not-hot index page at position 1. Tab 0 shows the main
 * page, and any other tab publishes its league bean through ScoreTabUtil, switches to the not-hot
 * page and asks its current list to reload. Tab data comes from ScoreTabUtil.basketballTabs; a
 * strip with no tabs is hidden. onResume reloads the tabs when ScoreTabUtil flags a change, resets
 * to the first tab and page, and starts a delayed behaviour report, which onPause cancels.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball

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
import com.velvirex.android.ltty.R
import com.velvirex.android.ltty.ui.p.ui.BaseIndexFragment
import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragment
import com.velvirex.android.ltty.ui.p.vm.RefreshType
import com.velvirex.android.ltty.util.ScoreTabUtil
import com.velvirex.android.manager.BehaviorReportManger
import com.velvirex.android.manager.VibratorManager
import com.velvirex.android.utils.TagIndexManager

class MatchTopBasketLeagueFragment : BaseFragment() {

    companion object {
        fun newInstance(): MatchTopBasketLeagueFragment {
            return MatchTopBasketLeagueFragment()
        }
    }

    private var tabLayout: SlidingTabLayout? = null
    private var viewPager: NoScrollViewPager? = null
    /**
     * The order matters: selectFirstPage, selectNotHotPage and isNotHotSelected index this list as
     * 0 for the main page and 1 for the not-hot page.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Only recorded by selectTab; onResume uses it to pick the tab whose tag is passed to
     * TagIndexManager.
     */
    private var selectedTab = 0
    private var separator: String = "-"
    private var leagueTabs: List<ScoreLeagueTabBean>? = null

    private var notHotFragment: BasketballNotHotIndexFragment? = null
    private var pagerAdapter: CommonFragmentStateAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.erc
    }

    fun getNotHotFragment(): BasketballNotHotIndexFragment? {
        return notHotFragment
    }

    fun getFragments(): List<Fragment> {
        return fragments
    }

    /**
     * Builds a page label from the sport, the visible tab title and the current index page's
     * title, joined by separator; it expects viewPager to be set up.
     */
    fun buildPageTag(): String? {
        // 如果 tabLayout 是空的，直接返回空字符串
        if (tabLayout == null) return ""
        
        // With the strip visible, tab title "A" and page title "B", the result is "篮球-A-B"; with
        // the strip hidden, only the page title is added.
        val tagList = ArrayList<String>()
        tagList.add("篮球")

        // 如果显示了 tabLayout，添加当前 tab 的标题
        if (tabLayout?.visibility == View.VISIBLE) {
            val currentTab = tabLayout?.currentTab
            val tabTitle = tabLayout?.getTitleView(currentTab!!)?.text
            tagList.add(tabTitle.toString())
        }

        // 根据当前页面的 fragment 添加相应的 tag
        val currentFragment = fragments[viewPager?.currentItem!!]
        if (currentFragment is BaseIndexFragment) {
            currentFragment.currentTitle?.let { tagList.add(it) }
        }

        // 使用 StringUtils.join 方法将 tagList 中的所有 tag 连接起来
        return StringUtils.join(separator, tagList)
    }

    /**
     * The adapter is attached only if initView has already found viewPager; otherwise the ?.apply
     * skips it.
     */
    override fun initData() {
        fragments.add(BasketballIndexFragment.newInstance())
        notHotFragment = BasketballNotHotIndexFragment.newInstance()
        fragments.add(notHotFragment!!)
        // The child fragment manager keeps both pages owned by this fragment.
        pagerAdapter = CommonFragmentStateAdapter(childFragmentManager, fragments)
        viewPager?.apply {
            adapter = pagerAdapter
        }
        selectFirstPage()
    }

    override fun initView() {
        tabLayout = findView(R.id.t1g)
        viewPager = findView(R.id.t14)

        setupTabs()
    }

    /**
     * Titles come from the same list that the selection listener indexes, so tab positions match
     * leagueTabs positions.
     */
    private fun setupTabs() {
        leagueTabs = loadLeagueTabs()
        if (ListUtil.isEmpty(leagueTabs)) {
            tabLayout?.visibility = View.GONE
        } else {
            tabLayout?.visibility = View.VISIBLE
            tabLayout?.setTitles(ScoreTabUtil.INSTANCE.getTabTitles(leagueTabs))
        }
        run {
            tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Passes false here, while onResume passes true for the same tag update.
                    TagIndexManager.getInstance().updateTagIndex(
                        2,
                        getLeagueTabs()?.get(position)?.tag,
                        false
                    )
                    selectTab(position)
                    // 第0个 tab 显示首页，其余 tab 按联赛显示非热门页
                    if (position == 0) {
                        // Returning to the main page also restores its filter button, which the
                        // other tabs hide through "key_hide_filter_button".
                        selectFirstPage()
                        (ListUtil.getOrNull(getFragments(), 0) as? BaseIndexFragment)?.updateFilterButtonVisibility()
                    } else {
                        LiveEventBus.get<Boolean>("key_hide_filter_button").post(false)
                        // If no league bean exists at this position, the handler returns early and
                        // the toast event below is not posted.
                        val bean = getLeagueTabs()?.get(position) ?: return
                        ScoreTabUtil.INSTANCE.basketballSelectedTab.setValue(bean)
                        selectNotHotPage()
                        val fragment = getNotHotFragment()?.getCurrentFragment()
                        if (fragment is BaseScoreListFragment) {

                            // The tab-change event is posted before refreshData, so listeners
                            // learn of the switch before the reload starts.
                            LiveEventBus.get<Boolean>("KEY_CHANGE_TAB_EVENT").post(true)
                            fragment.refreshData(RefreshType.FILTER_LOADING)
                        }
                        getNotHotFragment()?.updateFilterButtonVisibility()
                    }
                    // Posted after either branch for every handled selection.
                    LiveEventBus.get<Boolean>("KEY_SCORE_FOOT_BASKET_TOAST").post(true)
                }

                override fun onTabReselect(position: Int) {
                }

            })
        }
    }

    override fun onResume() {
        super.onResume()
        VibratorManager.bindVibrate(tabLayout)

        // The flag is cleared first, so a change is applied once; without an adapter, when
        // initData has not run, only the flag is consumed.
        if (ScoreTabUtil.INSTANCE.isBasketballTabChanged) {
            ScoreTabUtil.INSTANCE.isBasketballTabChanged = false
            if (pagerAdapter != null) {
                leagueTabs = loadLeagueTabs()
                if (ListUtil.isEmpty(leagueTabs)) {
                    tabLayout?.visibility = View.GONE
                } else {
                    tabLayout?.visibility = View.VISIBLE
                    tabLayout?.setTitles(ScoreTabUtil.INSTANCE.getTabTitles(leagueTabs))
                    // A reloaded list may differ in length, so both the strip and selectedTab go
                    // back to position 0.
                    tabLayout!!.currentTab = 0
                    selectTab(0)
                }
                // The pager also returns to the main page, even when the new tab list is empty and
                // the strip is hidden.
                viewPager?.currentItem = 0
            }
        }

        // Uses the tab remembered from the last selection, or 0 after a reload.
        if (!ListUtil.isEmpty(leagueTabs)) {
            TagIndexManager.getInstance().updateTagIndex(
                2,
                leagueTabs?.get(selectedTab)?.tag,
                true
            )
        }

        // The report scheduled on each resume is cancelled in onPause, so it fires only if the
        // page stays visible long enough.
        BehaviorReportManger.getInstance().scheduleDelayedSend(BaseBehavior.BehaviorType.HOME_TAG)
    }

    override fun onPause() {
        BehaviorReportManger.getInstance().cancelScheduled(BaseBehavior.BehaviorType.HOME_TAG)
        super.onPause()
    }

    private fun loadLeagueTabs(): List<ScoreLeagueTabBean>? {
        return ScoreTabUtil.INSTANCE.basketballTabs
    }

    override fun bindEvent() {
    }

    /**
     * The switch happens only once the pager has child views; before that the selection stays on
     * the main page.
     */
    private fun selectNotHotPage() {
        if (viewPager!!.childCount > 0) {
            viewPager?.currentItem = 1
        }
    }

    private fun selectFirstPage() {
        viewPager?.setCurrentItem(0)
    }

    fun getLeagueTabs(): List<ScoreLeagueTabBean>? = leagueTabs

    fun selectTab(index: Int) {
        selectedTab = index
    }

    /**
     * False whenever the strip is missing or hidden; otherwise it reports whether the pager is
     * showing the not-hot page.
     */
    fun isNotHotSelected(): Boolean {
        return if (tabLayout == null || tabLayout?.visibility != View.VISIBLE) {
            false
        } else {
            fragments[viewPager?.currentItem!!] is BasketballNotHotIndexFragment
        }
    }

}
