/*
 * Builds a tabbed pager with one AnchorLiveFragment per anchor group passed in the "children"
 * argument. bindEvent first subscribes to skin changes. It then fills the titles and fragments
 * lists in the same order, so tab i and page i refer to the same group, and only then calls
 * setupTabs. setupTabs hands both lists to a CommonFragmentStateAdapter and links the pager to the
 * tab layout.
 */
package com.velvirex.android.main.home.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.github.skin.support.content.res.SkinCompatResources
import com.jeremyliao.liveeventbus.LiveEventBus
import com.velvirex.android.baselib.data.live.data.entity.AnchorGroup
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView
import com.velvirex.android.common.base.BaseRefreshFragment
import com.velvirex.android.common.base.CommonFragmentStateAdapter
import com.velvirex.android.common.widget.ScoreInfoTabLayout
import com.velvirex.android.main.R
import com.velvirex.android.manager.VibratorManager
import kotlin.jvm.JvmStatic

/**
 * 人气分类,由大分类标签加载
 *
 */
class PopularFragment : BaseRefreshFragment() {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    private val liveGroupId by lazy { arguments?.getString("liveGroupId") }
    /**
     * newInstance is the only place that stores this argument, so creating the fragment another
     * way leaves nothing to cast.
     */
    private val children: ArrayList<AnchorGroup> by lazy { arguments?.getSerializable("children") as ArrayList<AnchorGroup> }
    private val tabLayout by lazy { findView<ScoreInfoTabLayout>(R.id.e6j) }
    private val viewPager by lazy { findView<ViewPager>(R.id.e6b) }
    private fun setupTabs() {
        // With no groups the empty placeholder is shown, but the pager and tabs are still set up
        // with zero pages.
        if (titles.isEmpty()) {
            showPageEmpty()
        }
        val adapter = CommonFragmentStateAdapter(childFragmentManager, fragments, titles)
        viewPager.adapter = adapter
        viewPager.currentItem = 0;
        // Using the page count as the offscreen limit keeps every group's page alive instead of
        // recreating it on swipe.
        viewPager.offscreenPageLimit = titles.size;
        tabLayout.setViewPager(viewPager)
        tabLayout.onPageSelected(0)
        // The indicator drawables are resolved through SkinCompatResources so the current skin's
        // versions are used.
        tabLayout.setGradientIndicatorDrawable(SkinCompatResources.getDrawable(context, R.drawable.enl))
        tabLayout.setUnSelectIndicatorDrawable(SkinCompatResources.getDrawable(context, R.drawable.ee2))
        VibratorManager.bindVibrate(tabLayout)
    }

    override fun bindEvent() {
        // The observer is bound to this fragment's lifecycle and re-applies both indicator
        // drawables whenever the skin changes.
        LiveEventBus.get("KEY_SKIN_CHANGE", String::class.java).observe(this, Observer {
            tabLayout.setGradientIndicatorDrawable(SkinCompatResources.getDrawable(context, R.drawable.enl))
            tabLayout.setUnSelectIndicatorDrawable(SkinCompatResources.getDrawable(context, R.drawable.ee2))
        })
        children.forEach {
            titles.add(it.liveGroupName)
            // Each page is built from the group's tournamentId and a false flag with empty text.
            fragments.add(AnchorLiveFragment.newInstance(it.tournamentId, false, ""))
        }
        setupTabs()
    }

    override fun getLayoutId(): Int {
        return R.layout.cs;
    }

    override fun getPlaceholderView(): PlaceholderView {
        return findView(R.id.r5)
    }

    override fun initVM() {
        super.initVM()
    }

    override fun enableLazyData(): Boolean {
        return true;
    }

    override fun initView() {
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun newInstance(children: ArrayList<AnchorGroup>):PopularFragment {
            return PopularFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("children", children)
                }
            }
        }
    }
}
