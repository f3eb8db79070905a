/*
 * Lists selectable skins from SkinUpdateManager's shared skin list and applies the tapped one.
 * initData and pull-to-refresh both request the list through the view model. The observer in
 * bindEvent receives every result, ends the loading and refresh indicators, and fills the adapter
 * with non-night skins only. It also marks as selected whichever skin shares the current skin's
 * base name. A tap resolves the day or night variant of the chosen base name from the current
 * mode, then switches to it.
 */
package com.velvirex.android.user.ui.account.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView
import com.velvirex.android.common.base.SystemBarActivity
import com.velvirex.android.common.widget.CommonTitleBar
import com.velvirex.android.skin.SkinInfo
import com.velvirex.android.skin.SkinModeType
import com.velvirex.android.skin.SkinUpdateManager
import com.velvirex.android.user.R
import com.velvirex.android.user.ui.account.activity.vm.SkinManagerVm
import com.velvirex.android.user.ui.account.adapter.SkinListAdapter

class DailyRankActivity : SystemBarActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, DailyRankActivity::class.java))
        }

    }

    private var titleBar: CommonTitleBar? = null

    /**
     * One adapter instance is shared by the RecyclerView, the click listener and the observer
     * through getSkinListAdapter.
     */
    private val adapter: SkinListAdapter by lazy {
        SkinListAdapter()
    }

    private val skinManagerVm by lazy {
        getViewModel(SkinManagerVm::class.java)
    }

    // Night variant: a skin whose name contains the base name and "黑夜"
    private fun findNightSkin(info: SkinInfo): SkinInfo? {
        val skins = SkinUpdateManager.getInstance().skinListData.currentData
        // Removing the night marker gives the base name, so both "A" and "A黑夜" map to key "A".
        val key = info.showName.replace("黑夜".toRegex(), "")
        skins?.forEach {
            // Skips skins with a null name and skins whose name lacks the key.
            if (it.showName?.contains(key) != true) {
                return@forEach
            }
            if (it.showName.contains("黑夜").not()) {
                return@forEach
            }
            return@findNightSkin it
        }
        // An empty or null list, or no matching night entry, falls back to a dark skin created by
        // the manager.
        return SkinUpdateManager.getInstance().createDarkSkin()
    }
    private fun findDaySkin(info: SkinInfo): SkinInfo? {
        val skins = SkinUpdateManager.getInstance().skinListData.currentData
        val key = info.showName.replace("黑夜".toRegex(), "")
        skins?.forEach {
            if (it.showName?.contains(key) != true) {
                return@forEach
            }
            // The first key match in list order without the night marker is taken as the day
            // variant.
            if (it.showName.contains("黑夜").not()) {
                return@findDaySkin it
            }
        }
        // With no day match, falls back to a day skin created by the manager.
        return SkinUpdateManager.getInstance().createDaySkin()
    }

    private val skinManager: SkinManagerVm
        get() = skinManagerVm

    private fun applySkin(info: SkinInfo) {
        SkinUpdateManager.getInstance().rejectEuroCup()
        // In SYSTEM mode the device's night setting decides, so the same tapped entry can resolve
        // to either variant.
        val skin = when (SkinUpdateManager.getInstance().skinModeType) {
            SkinModeType.DAY -> findDaySkin(info)
            SkinModeType.NIGHT -> findNightSkin(info)
            SkinModeType.SYSTEM -> if (SkinUpdateManager.getInstance().isSystemNightMode(context)) findNightSkin(info) else findDaySkin(info)
        }

        SkinUpdateManager.getInstance().switchSkin(
            skin,
            true
        )
    }

    fun getSkinListAdapter(): SkinListAdapter {
        return adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        titleBar = findView(R.id.rm)
        titleBar?.setListener { _, action, _ ->
            if (action == 2) {
                finish()
            }
        }
        // Refreshing only re-requests the list; the observer in bindEvent ends the refresh.
        findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.evq)
            .setOnRefreshListener {
                skinManager.updateSkins()
            }
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tin).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = getSkinListAdapter()
        }
        // Tapping the already-selected skin does nothing. Otherwise every entry is deselected, the
        // tapped one is marked and applied, and the whole list is redrawn.
        getSkinListAdapter().setOnItemClickListener { adapter, _, position ->
            val info = adapter.data[position] as? SkinInfo
            if (info != null && info.selected) {
                return@setOnItemClickListener
            }
            // Entries that are not SkinInfo are left untouched.
            adapter.data.forEach {
                if (it !is SkinInfo) {
                    return@forEach
                }
                it.selected = false
            }
            info?.selected = true
            if (info != null) {
                applySkin(info)
            }

            // The selection flags may have changed on every row, so the whole list is redrawn.
            adapter.notifyDataSetChanged()
        }
    }

    override fun bindEvent() {
        // Every emission, whether from initData or pull-to-refresh, stops both the refresh spinner
        // and the page loading state.
        SkinUpdateManager.getInstance().skinListData.observe(this) {
            findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.evq).finishRefresh()
            hidePageLoading()
            if (it != null && it.isSuccessed) {
                val enableSkins = mutableListOf<SkinInfo>()
                // The key is the current skin's base name, or a fixed default name when there is
                // no current skin name.
                val key = if (SkinUpdateManager.getInstance().currentSkin?.showName == null) {
                    "高贵-典雅蓝"
                } else {
                    SkinUpdateManager.getInstance().currentSkin.showName.replace("黑夜".toRegex(), "")
                }
                it.data.forEach { skin ->
                    if (skin.showName == null) {
                        return@forEach
                    }
                    // Night skins get their flag set too, before being filtered out. For example,
                    // current skin "A黑夜" gives key "A", so the day entry "A" shows as selected.
                    skin.selected = skin.showName.contains(key)
                    if (skin.showName.contains("黑夜")) {
                        return@forEach
                    }
                    enableSkins.add(skin)
                }
                getSkinListAdapter().setNewData(enableSkins)
            } else {
                // An unsuccessful result shows its error message instead of the list.
                showPageError(it!!.errorMsg)
            }
        }
    }

    override fun getCommonTitleBar(): CommonTitleBar {
        return titleBar!!
    }

    override fun getLayoutId(): Int {
        return R.layout.eps
    }

    override fun getPlaceholderView(): PlaceholderView {
        return findViewById(R.id.r5)
    }

    override fun initData() {
        // The loading state shown here is hidden by the observer once a result arrives.
        showPageLoading()
        skinManager.updateSkins()
    }

}
