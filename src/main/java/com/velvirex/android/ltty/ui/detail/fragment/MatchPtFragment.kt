/*
 * Builds a two-tab screen: a SlidingTabLayout bound to a NoScrollViewPager. The first page is
 * MatchPtResultFragment, given the match item and sport type. The second is MatchPtRecordFragment,
 * given only the sport type. newInstance stores both values in a Bundle, and initView reads them
 * back under the same keys. bindEvent and initData do nothing.
 */
package com.velvirex.android.ltty.ui.detail.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.flyco.tablayout.SlidingTabLayout
import com.velvirex.android.common.api.StringChartConstant
import com.velvirex.android.common.base.BaseFragment
import com.velvirex.android.common.base.CommonFragmentStateAdapter
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager
import com.velvirex.android.ltty.R
import com.velvirex.android.ltty.data.MatchItemBean

class MatchPtFragment : BaseFragment(){

    private var tabLayout :SlidingTabLayout? =null
    private var viewPager :NoScrollViewPager? = null

    override fun getLayoutId(): Int {
        return R.layout.en7
    }

    override fun initView() {
        tabLayout = findView(R.id.rpv) as SlidingTabLayout?
        viewPager = findView(R.id.tn5) as NoScrollViewPager?
        val titles = arrayListOf<String>()
        titles.add(StringChartConstant.PT_RESULT_TITLE)
        titles.add(StringChartConstant.PT_NAME+"记录")
        val fragments = arrayListOf<Fragment>()
        // These keys must match the ones written in newInstance.
        val matchItem = arguments?.get("matchItem") as MatchItemBean?
        val sportType = arguments?.get("sportType") as Int
        fragments.add(MatchPtResultFragment.newInstance(matchItem,sportType)!!)
        fragments.add(MatchPtRecordFragment.newInstance(sportType)!!)
        // childFragmentManager nests both pages in this fragment's lifecycle.
        val adapter = CommonFragmentStateAdapter(this.childFragmentManager, fragments)
        // With only two pages, a limit of 2 keeps both pages alive when switching tabs.
        viewPager!!.offscreenPageLimit = 2
        viewPager!!.adapter = adapter
        // Tab titles are paired with pages by list position, so titles and fragments must stay in
        // the same order.
        tabLayout?.setViewPager(viewPager, titles)
    }

    companion object {
        fun newInstance(item: MatchItemBean?,sportType : Int): MatchPtFragment? {
            val matchPtFragment = MatchPtFragment()
            val bundle = Bundle()
            bundle.putParcelable("matchItem", item)
            bundle.putInt("sportType",sportType)
            matchPtFragment.arguments = bundle
            return matchPtFragment
        }
    }

    override fun bindEvent() {

    }

    override fun initData() {

    }
}
