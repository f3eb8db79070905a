/*
 * Shows a two-tab record screen, football first and basketball second. Each tab is a
 * MatchPtHistoryFragment created with sport type 1 or 2. The tab selected at start comes from the
 * sportType argument that newInstance puts in the Bundle. The title view is set to the PT_NAME
 * text followed by the record suffix.
 */
package com.velvirex.android.ltty.ui.detail.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.flyco.tablayout.SlidingTabLayout
import com.velvirex.android.common.api.StringChartConstant
import com.velvirex.android.common.base.BaseFragment
import com.velvirex.android.common.base.CommonFragmentStateAdapter
import com.velvirex.android.common.widget.viewpager.NoScrollViewPager
import com.velvirex.android.ltty.R

class MatchPtRecordFragment : BaseFragment(){

    private var tabLayout :SlidingTabLayout? =null
    private var viewPager :NoScrollViewPager? = null

    override fun getLayoutId(): Int {
        return R.layout.enh
    }

    override fun initView() {
        tabLayout = findView(R.id.rpv) as SlidingTabLayout?
        viewPager = findView(R.id.tn5) as NoScrollViewPager?

        val titles = arrayListOf<String>()
        titles.add("足球")
        titles.add("篮球")
        val fragments = arrayListOf<Fragment>()
        // The arguments 1 and 2 match sportType values, which is why tab index equals sportType
        // minus 1.
        fragments.add(MatchPtHistoryFragment.newInstance(1))
        fragments.add(MatchPtHistoryFragment.newInstance(2))
        val adapter = CommonFragmentStateAdapter(this.childFragmentManager, fragments)
        viewPager!!.offscreenPageLimit = 2
        viewPager!!.adapter = adapter
        tabLayout?.setViewPager(viewPager, titles)
        // sportType 1 selects tab 0 and 2 selects tab 1. If arguments is null, the Elvis fallback
        // selects tab 0.
        tabLayout?.setCurrentTab(arguments?.getInt("sportType")?.minus(1) ?: 0)
        (findView(R.id.exe) as TextView).text=StringChartConstant.PT_NAME+"记录"
    }

    companion object {
        /**
         * Stores sportType under the key that initView reads to choose the starting tab.
         */
        fun newInstance(sportType : Int): MatchPtRecordFragment? {
            val matchPtFragment = MatchPtRecordFragment()
            val bundle = Bundle()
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
