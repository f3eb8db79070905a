/*
 * Drives a match-library screen: a four-column grid of the user's followed leagues that can be
 * reordered by dragging, a near-match grid inside a panel that slides over the page, and a sport
 * and region browser that lists league groups. Results come from MatchLibVM through the LiveData
 * streams observed in bindEvent, and each stream feeds one handler that fills one adapter.
 * followedMatchMap is rebuilt from the followed list and is what marks browsed groups as followed.
 * Edit mode starts from the edit button or a long press and ends through confirmSaveEdit, which
 * asks before saving and, on success, copies the grid into HotScheduleManager. initView and
 * bindEvent use matchViewModel and the found views with !!, so initVM must run first and initView
 * before bindEvent.
 */
package com.velvirex.android.ltty1

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.skin.support.content.res.SkinCompatResources
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.velvirex.android.base.ScreenUtils
import com.velvirex.android.base.utils.launcher.ActivityLauncher
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams
import com.velvirex.android.baselib.api.HotScheduleManager
import com.velvirex.android.baselib.api.MatchLibChildTabAdapter
import com.velvirex.android.baselib.api.MatchLibParentTabAdapter
import com.velvirex.android.baselib.api.MatchLibSubTabAdapter
import com.velvirex.android.baselib.api.MatchLibTabAdapter
import com.velvirex.android.baselib.api.MatchLibVM
import com.velvirex.android.baselib.api.data.LeagueAttentionEvent
import com.velvirex.android.baselib.constant.RouterIntent
import com.velvirex.android.baselib.data.MatchEnum
import com.velvirex.android.baselib.data.UserInfo
import com.velvirex.android.baselib.entity.LogoutEvent
import com.velvirex.android.baselib.entity.MatchLib
import com.velvirex.android.baselib.entity.MatchLibGroup
import com.velvirex.android.baselib.widget.drag.ItemDragHelperCallback
import com.velvirex.android.baselib.widget.drag.MatchDragAdapter
import com.velvirex.android.baselib.widget.drag.NearMatchAdapter
import com.velvirex.android.baselib.widget.drag.OnDragAdapterListener
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView
import com.velvirex.android.common.base.BaseRefreshFragment
import com.velvirex.android.common.livedata.LiveDataResult
import com.velvirex.android.common.manager.LoginManager
import com.velvirex.android.common.utils.RecyclerViewLayoutManagerUtil
import com.velvirex.android.common.widget.CommonTitleBar
import com.velvirex.android.common.widget.TabSelector
import com.velvirex.android.common.widget.dialog.ChoiceDialog
import com.velvirex.android.config.match.MatchESportConfig
import com.velvirex.android.ltty2.view.widget.BaseFilterView
import com.velvirex.android.manager.RouteManager
import com.velvirex.android.manager.VibratorManager
import com.velvirex.android.rxjava.RxJavaUtils
import com.velvirex.android.rxjava.task.RxAsyncTask

import kotlin.math.abs

class MatchLibFragment : BaseRefreshFragment() {
    private var groupPlaceholderView: PlaceholderView? = null
    private var placeholderView: PlaceholderView? = null
    private var mauEntryView: ViewGroup? = null
    private var footballEntryView: ViewGroup? = null
    private var basketballEntryView: ViewGroup? = null
    private var titleBar: CommonTitleBar? = null
    private var rootView: View? = null
    private var editButton: ImageView? = null
    private var doneButton: TextView? = null
    private var matchViewModel: MatchLibVM? = null
    private var gridRecycler: RecyclerView? = null
    private var tabSelector: TabSelector<MatchLibSubTabAdapter.SelectorBean>? = null
    private var tabAdapter: MatchLibTabAdapter? = null
    private var dragAdapter: MatchDragAdapter? = null
    private var touchHelper: ItemTouchHelper? = null
    private var loggedOutLayout: RelativeLayout? = null
    private var loggedInLayout: RelativeLayout? = null
    /**
     * The fragment's own edit flag, used for the edit/done buttons; the adapter keeps a separate
     * flag set through setDragEditMode, and callers keep the two in step.
     */
    private var editMode = false
    private var firstTab: TextView? = null
    private var secondTab: TextView? = null
    private var leagueTabBackground: View? = null
    private var subTabAdapter: MatchLibSubTabAdapter? = null
    /**
     * Created with the fragment and attached to groupRecycler in setGroupData; it holds the group
     * list shown beside the region tabs.
     */
    private val childTabAdapter: MatchLibChildTabAdapter = MatchLibChildTabAdapter()
    private var slidingPanel: LinearLayout? = null
    private var nearMatchRecycler: RecyclerView? = null
    private var dragHandle: View? = null
    private var expandIcon: ImageView? = null
    private var nearMatchAdapter: NearMatchAdapter? = null
    private var normalModeLayout: RelativeLayout? = null
    private var editModeLayout: RelativeLayout? = null
    private var parentTabRecycler: RecyclerView? = null
    private var groupRecycler: RecyclerView? = null
    private var parentTabAdapter: MatchLibParentTabAdapter? = null
    private var bottomContainer: LinearLayout? = null
    private var ballTab: TextView? = null
    private var esportTab: TextView? = null
    private var tabBarLayout: LinearLayout? = null
    private var frameContainer: FrameLayout? = null
    /**
     * tournamentId to followed entry, rebuilt on each successful followed-list result; while it is
     * still null every browsed group is shown as unfollowed.
     */
    private var followedMatchMap: Map<Long, MatchLib>? = null
    /**
     * The same argument that a tap on the yx tab sends to searchLibs.
     */
    private val defaultTabType = "1"
    private var saveDialog: ChoiceDialog? = null
    /**
     * The last near-match list after padding; onClick slices it when the panel is expanded or
     * collapsed.
     */
    private var nearMatchList: MutableList<MatchLib>? = null
    private var allMatchList: MutableList<MatchLib>? = null
    private var expanded = false
    /**
     * Reset to 0 on every sport tab change and passed to loadLeagueGroups by the tab listener and
     * by initData.
     */
    private var sortType = 0
    /**
     * True while the esport sport tab is selected; decides which loader a sub-tab tap uses.
     */
    private var subTabMode = false
    private var esportSelected = false

    /**
     * Handles the followed-league list: on success it stores the list, rebuilds followedMatchMap
     * and fills the drag grid; on failure it shows the page error with the result's message. The
     * page loader shown by initData is hidden here in both cases.
     */
    private fun onMatchListResult(matchLibResult: LiveDataResult<MutableList<MatchLib>>) {
        hidePageLoading()
        if (matchLibResult.isSuccessed) {
            this.allMatchList = matchLibResult.data
            // Keys are the tournamentIds of entries with isEdit set; if two entries share an id,
            // associateBy keeps the later one.
            followedMatchMap = this.allMatchList?.filter { it.isEdit }?.associateBy { it.tournamentId }
            // While firstLoad is true the whole list goes to the grid; otherwise it is cut to the
            // first four, e.g. 6 followed leagues show 4 and 3 show all 3.
            if (firstLoad) {
                dragAdapter?.setNewData(this.allMatchList)
            } else {
                if ((allMatchList?.size ?: 0) >= 4) {
                    dragAdapter?.setNewData(this.allMatchList?.subList(0, 4))
                } else {
                    dragAdapter?.setNewData(this.allMatchList)
                }
            }
        } else {
            showPageError(matchLibResult.errorMsg)
        }
    }

    /**
     * Receives the near-match list from searchResult, pads short lists, keeps the result in
     * nearMatchList and shows 4 or up to 8 entries depending on expanded. A null list or a missing
     * adapter leaves the grid untouched, though the dialog loader is still hidden.
     */
    private fun onNearMatchesChanged(matchLibs: MutableList<MatchLib>?) {
        hideDialogLoading()
        if (nearMatchAdapter != null && matchLibs != null) {
            if (matchLibs.size < 4) {
                // The gap is measured to 8, not 4: a list of 2 gets 6 placeholders and ends with 8
                // entries. After this step any list has at least 4 entries, which the subList(0,
                // 4) calls below rely on. The received list itself is modified.
                val emptyMatchLibs = 8 - matchLibs.size
                // 不够4个时，添加空白视图
                for (i in 1..emptyMatchLibs) {
                    val matchLib = MatchLib()
                    matchLib.isEmpty = true
                    matchLibs.add(matchLib)
                }
            }

            this.nearMatchList = matchLibs
            // Expanded shows up to 8 entries, collapsed the first 4. Example: 12 real matches give
            // 8 or 4; 2 real matches, padded to 8, give 8 or 4, with placeholders filling the
            // rest.
            if (expanded) {
                nearMatchAdapter?.setNewData(this.nearMatchList!!.subList(0, minOf(8, matchLibs.size)))
            } else {
                if (matchLibs.size >= 3) {
                    nearMatchAdapter?.setNewData(this.nearMatchList!!.subList(0, 4))
                } else {
                    nearMatchAdapter?.setNewData(this.nearMatchList!!.subList(0, 8))
                }
            }
            nearMatchAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Result of saveSortedLibs, started from the save dialog. On success it leaves drag edit mode
     * and writes the grid's current order to both the view model's followed cache and
     * HotScheduleManager; on failure only a toast is shown.
     */
    private fun onSaveResult(result: LiveDataResult<String?>) {
        hideDialogLoading()
        if (result.isSuccessed) {
            setDragEditMode(false)
            showToastMsgLong(
                "操作成功"
            )
            // 更新热门赛事
            matchViewModel!!.cacheFollowedLibs(dragAdapter!!.data)
            HotScheduleManager.saveHotLibs(dragAdapter!!.data)
        } else {
            showToastMsgLong("操作失败")
        }
    }

    /**
     * Fills the group list from groupResult. The placeholder is reset first so an earlier empty or
     * error state does not remain. A null or empty list and a failed result both show the
     * placeholder, with different images; otherwise each group's follow state is set from
     * followedMatchMap before setGroupData gets the list.
     */
    private fun onGroupResult(groupsResult: LiveDataResult<MutableList<MatchLibGroup?>>) {
        hideDialogLoading()
        groupPlaceholderView!!.reset()
        if (groupsResult.isSuccessed) {
            val groupList: MutableList<MatchLibGroup?>? = groupsResult.data
            if (groupList == null || groupList.isEmpty()) {
                groupPlaceholderView!!.setVisibility(View.VISIBLE)
                groupPlaceholderView!!.setEmptyImage(R.drawable.ebd)
                groupPlaceholderView!!.showEmpty(
                    "暂无数据"
                )
            } else {
                groupPlaceholderView!!.setVisibility(View.GONE)
                for (group in groupList) {
                    // Esport groups are marked as a whole, with 1 or 0, using the group id as the
                    // key into followedMatchMap; other groups mark each contained lib by its
                    // tournamentId. Null groups are skipped.
                    if (group != null && group.isESport) {
                        group.isFollow = if (followedMatchMap?.containsKey(group.id) == true) 1 else 0
                    } else if (group != null) {
                        val list = group.list
                        if (list != null) {
                            for (lib in list) {
                                lib.setFollow(followedMatchMap?.containsKey(lib.tournamentId) == true)
                            }
                        }
                    }
                }
                setGroupData(groupList)
            }
        } else {
            groupPlaceholderView!!.setVisibility(View.VISIBLE)
            groupPlaceholderView!!.setEmptyImage(R.drawable.ebb)
            groupPlaceholderView!!.showEmpty(groupsResult.errorMsg)
        }
    }

    /**
     * Opens a tapped near-match entry. The four esport codes open the game detail route with a
     * copy of the whole near list; every other sport type opens the league detail screen. Entries
     * here are addressed by id, sportId and currentSeasonId, unlike the followed grid, which uses
     * tournamentId, sportType and seasonId.
     */
    private fun onNearItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val matchLib = nearMatchAdapter!!.getItem(position)
        if (matchLib == null) return
        if (matchLib.sportType == MatchEnum.DOTA.code
            || matchLib.sportType == MatchEnum.CS.code
            || matchLib.sportType == MatchEnum.LOL.code
            || matchLib.sportType == MatchEnum.KOG.code
        ) {
            // 1. 跳转打开游戏详情页
            RouterIntent.openGameDetail(
                activity, matchLib.id, matchLib.sportId, true,
                ArrayList<MatchLib?>(nearMatchAdapter!!.data)
            )
        } else {
            ActivityLauncher.launchLiveSeActivity(
                activity, MatchLibDetailParams(
                    matchLib.sportId,
                    matchLib.id.toString(), matchLib.currentSeasonId.toString()
                )
            )
        }
    }

    /**
     * Opens a tapped grid entry: esport codes go to game detail with the grid's list, other sport
     * types to league detail built from sportType, tournamentId and seasonId.
     */
    private fun onDragItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val matchLib = dragAdapter!!.getItem(position)
        if (matchLib == null) return
        if (matchLib.sportType == MatchEnum.DOTA.code
            || matchLib.sportType == MatchEnum.CS.code
            || matchLib.sportType == MatchEnum.LOL.code
            || matchLib.sportType == MatchEnum.KOG.code
        ) {
            // 1. 跳转打开游戏详情页
            RouterIntent.openGameDetail(
                activity,
                matchLib.tournamentId,
                matchLib.sportType, true,
                dragAdapter!!.data as ArrayList<MatchLib?>
            )
        } else {
            ActivityLauncher.launchLiveSeActivity(
                activity, MatchLibDetailParams(
                    matchLib.sportType,
                    matchLib.tournamentId.toString(), matchLib.seasonId.toString()
                )
            )
        }
    }

    /**
     * Routes a grid tap exactly as onDragItemClick does, with the same ids and the same two
     * destinations.
     */
    private fun onDragItemClickRouter(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val matchLib = dragAdapter!!.getItem(position)
        if (matchLib == null) return
        if (matchLib.sportType == MatchEnum.DOTA.code
            || matchLib.sportType == MatchEnum.CS.code
            || matchLib.sportType == MatchEnum.LOL.code
            || matchLib.sportType == MatchEnum.KOG.code
        ) {
            // 1. 跳转打开游戏详情页
            RouterIntent.openGameDetail(
                activity,
                matchLib.tournamentId,
                matchLib.sportType, true,
                dragAdapter!!.data as ArrayList<MatchLib?>
            )
        } else {
            ActivityLauncher.launchLiveSeActivity(
                activity, MatchLibDetailParams(
                    matchLib.sportType,
                    matchLib.tournamentId.toString(), matchLib.seasonId.toString()
                )
            )
        }
    }

    /**
     * Retrying after a page error reruns initData, which reloads both the followed list and the
     * league groups.
     */
    private fun onRetryClick(view: View?) {
        this.initData()
    }

    /**
     * Child-view taps in grid cells; only the view with id lz acts. It clears the follow flag and
     * removes the cell from the grid. Nothing is sent to the view model here: confirmSaveEdit
     * later checks the grid's list with isFollowedChanged to decide whether a save is offered.
     */
    private fun onFollowButtonClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        if (view.id == R.id.lz) {
            val matchLib = dragAdapter!!.getItem(position)
            if (matchLib != null) {
                // 取消关注
                matchLib.setFollow(false)
                dragAdapter!!.remove(position)
            }
        }
    }

    /**
     * Rebinds the sub-tab list so its items are drawn again under the new skin; other lists are
     * not touched.
     */
    private fun onSkinChanged(key: String?) {
        subTabAdapter?.notifyDataSetChanged()
    }

    /**
     * After login, drag edit mode is left and the page reloads so the grid, the group marks and
     * the edit button match the signed-in user.
     */
    private fun onUserLoggedIn(userInfo: UserInfo?) {
        setDragEditMode(false)
        this.initData()
        updateLoginState()
    }

    /**
     * Logout leaves drag edit mode and reloads; initData then hides the edit button because nobody
     * is logged in.
     */
    private fun onUserLoggedOut(ev: LogoutEvent?) {
        setDragEditMode(false)
        this.initData()
    }

    /**
     * An attention event leaves edit mode and reloads, so the grid and the group follow marks are
     * rebuilt.
     */
    private fun onLeagueAttentionChanged(ev: LeagueAttentionEvent?) {
        setDragEditMode(false)
        this.initData()
    }

    /**
     * Refreshes the grid from HotScheduleManager when the hot-schedule event fires. The read
     * happens in doInThread, and the cache and adapter are only touched in doInUIThread; the cache
     * is updated before the grid so both hold the same list.
     */
    private fun onHotScheduleChanged(ts: Long?) {
        RxJavaUtils.executeTask(object : RxAsyncTask<String, List<MatchLib>>("") {
            override fun doInThread(param: String?): List<MatchLib> {
                return HotScheduleManager.getHotLibs()
            }

            override fun doInUIThread(hotLibs: List<MatchLib>) {
                // 刷新关注
                matchViewModel!!.cacheFollowedLibs(hotLibs)
                dragAdapter!!.setNewData(hotLibs)
            }
        })
    }

    /**
     * Toggles edit mode for both the buttons and the adapter. Turning it off goes through
     * confirmSaveEdit, which either just leaves edit mode when nothing changed or asks whether to
     * save.
     */
    private fun onEditButtonClick(view: View) {
        this.editMode = !editMode
        updateEditButtons(editMode)
        setDragEditMode(editMode)
        if (!editMode) confirmSaveEdit()
    }

    /**
     * Runs the same toggle as the edit button; since done is only visible while editing, a tap
     * normally ends edit mode and leads into confirmSaveEdit.
     */
    private fun onDoneButtonClick(view: View) {
        this.editMode = !editMode
        updateEditButtons(editMode)
        setDragEditMode(editMode)
        if (!editMode) confirmSaveEdit()
    }

    private fun onMauClick(view: View) {
        ARouter.getInstance()
            .build("/SCORE/MAuActivity")
            .withInt("type", 2)
            .navigation(mContext)
    }

    /**
     * The football and basketball entries open the same route and differ only in the sport_type
     * string placed in the bundle.
     */
    private fun onFootballClick(view: View) {
        val arg = Bundle()
        arg.putString("sport_type", "football")
        RouteManager.navigate(
            activity,
            arg,
            "/SCORE/MSpeSeActivity"
        )
    }

    private fun onBasketballClick(view: View) {
        val arg = Bundle()
        arg.putString("sport_type", "basekball")
        RouteManager.navigate(
            activity,
            arg,
            "/SCORE/MSpeSeActivity"
        )
    }

    /**
     * The base refresh fragment gets its page placeholder from here; it is only non-null after
     * initView has found R.id.r5.
     */
    override fun getPlaceholderView(): PlaceholderView {
        return placeholderView!!
    }

    override fun processClick(view: View) {
    }

    override fun getLayoutId(): Int {
        return R.layout.t2
    }

    /**
     * rootView must be found before the section builders run, and ballTab and esportTab are only
     * assigned in initNearSection, so the vibrate bindings have to come after it.
     */
    override fun initView() {
        this.titleBar =
            findViewById(R.id.rm) as CommonTitleBar?
        this.rootView = findViewById(R.id.ca)
        this.placeholderView =
            findViewById(R.id.r5) as PlaceholderView?
        this.dragHandle = findViewById(R.id.iq)
        // The right title button gets 14dp of padding on three sides and 80% of that on the right,
        // e.g. 42px becomes 33px at 3x density.
        val iconPadding = resources.getDimension(R.dimen.dp_14).toInt()
        if (titleBar != null) {
            val ibRight = titleBar!!.rightImageButton
            if (ibRight != null) {
                ibRight.setPadding(
                    iconPadding,
                    iconPadding,
                    (iconPadding * 0.8f).toInt(),
                    iconPadding
                )
            }
        }

        // 初始化网格区域
        initGridSection()

        // 初始化滑动面板区域
        initNearSection()

        // The answer arrives through searchResult, observed in bindEvent, and lands in
        // onNearMatchesChanged.
        matchViewModel!!.searchLibs(defaultTabType)

        VibratorManager.bindVibrate(*arrayOf<View>(ballTab!!))
        VibratorManager.bindVibrate(*arrayOf<View>(esportTab!!))
    }

    private fun initGridSection() {
        editButton = rootView?.findViewById(R.id.yh)
        doneButton = rootView?.findViewById(R.id.y7)
        groupPlaceholderView = rootView?.findViewById(R.id.i3)
        val layoutParams = groupPlaceholderView?.layoutParams
        if (layoutParams != null) {
            // The group placeholder is fixed at two thirds of the real screen height, e.g. 1600px
            // on a 2400px screen.
            layoutParams.height = ScreenUtils.getRealScreenHeight(context) * 2 / 3
        }
        groupPlaceholderView?.layoutParams = layoutParams
        updateEditButtons(false)
        gridRecycler = rootView!!.findViewById(R.id.ic)
        // Spacing for a four-column grid with 8dp gaps, matching the GridLayoutManager span of 4
        // set below.
        gridRecycler?.addItemDecoration(
            BaseFilterView.GridSpaceItemDecoration(
                4,
                SmartUtil.dp2px(8f),
                SmartUtil.dp2px(8f)
            )
        )
        loggedInLayout = rootView!!.findViewById(R.id.yj)
        loggedOutLayout = rootView?.findViewById<RelativeLayout>(R.id.yf)
        rootView?.findViewById<View>(R.id.yd)?.setOnClickListener(this)
        tabSelector =
            rootView!!.findViewById(R.id.ig)
        mauEntryView =
            rootView!!.findViewById(R.id.ip)
        footballEntryView =
            rootView!!.findViewById(R.id.io)
        basketballEntryView =
            rootView!!.findViewById(R.id.ik)
        gridRecycler?.layoutManager = GridLayoutManager(context, 4)
        // 拖拽回调
        val callback = ItemDragHelperCallback()
        touchHelper = ItemTouchHelper(callback)
        // The adapter listener below calls startDrag on this helper, so it must be attached to the
        // grid before any press reaches the adapter.
        touchHelper!!.attachToRecyclerView(gridRecycler)
        dragAdapter =
            MatchDragAdapter(context)
        dragAdapter!!.setEditMode(editMode)
        dragAdapter!!.setDragAdapterListener(object : OnDragAdapterListener {
            // A long press puts the adapter in edit mode, starts the drag at once and switches the
            // buttons to done, so leaving through done later runs confirmSaveEdit.
            override fun onLongPress(viewHolder: BaseViewHolder, position: Int) {
                setDragEditMode(true)
                if (touchHelper != null) touchHelper!!.startDrag(viewHolder)
                editMode = true
                updateEditButtons(editMode)
            }

            // A plain press only starts a drag; it does not change edit mode or the buttons.
            override fun onPress(viewHolder: BaseViewHolder, position: Int) {
                if (touchHelper != null) touchHelper!!.startDrag(viewHolder)
            }
        })
        gridRecycler?.adapter = dragAdapter
        // 体育标签
        tabAdapter = MatchLibTabAdapter()
        tabAdapter!!.setData(createSportTabs())
        tabSelector?.setAdapter(tabAdapter)
        // Position 2 is the esport tab from createSportTabs, so that list's order and this index
        // must stay in step.
        tabSelector!!.setOnItemClickListener(object :
            TabSelector.OnItemClickListener<MatchLibSubTabAdapter.SelectorBean> {
            override fun onItem(
                item: MatchLibSubTabAdapter.SelectorBean,
                pos: Int
            ) {
                VibratorManager.vibrate()
                showDialogLoading()
                tabAdapter!!.selectIndex(pos)
                // Esports: the parent list becomes the enabled games, sortType is reset and groups
                // load for the first game together with the grid's list. If there is no first
                // item, the empty-name fallback makes sportTypeOf return the KOG code.
                if (pos == 2) {
                    subTabMode = true
                    parentTab?.setNewData(createEsportTabs())
                    this@MatchLibFragment.sortType = 0
                    matchViewModel!!.loadGroupsAndSync(
                        sportTypeOf(
                            (parentTab?.getItem(0) as MatchLibSubTabAdapter.SelectorBean?)?.text ?: ""
                        ),
                        dragAdapter!!.data
                    )
                } else {
                    // Ball sports: the region tabs return, subTabMode turns off and groups load by
                    // sport tab position with sortType 0.
                    parentTab?.setNewData(createRegionTabs())
                    subTabMode = false
                    this@MatchLibFragment.sortType = 0
                    matchViewModel?.loadLeagueGroups(pos, sortType)
                }
            }
        })
        // initialTab is 1, which falls to the else branch and selects the first tab, football; 2
        // would select basketball and -2 esports.
        when (initialTab) {
            2 -> tabSelector?.setSelectItem(1)
            -2 -> tabSelector?.setSelectItem(2)
            else -> tabSelector?.setSelectItem(0)
        }
    }

    /**
     * Sets up the near-match grid, the sliding panel, the ball/esport switch, the expand control
     * and the region list beside the group list.
     */
    private fun initNearSection() {
        tabBarLayout = rootView?.findViewById(R.id.y9)
        nearMatchRecycler = rootView?.findViewById(R.id.yi)
        nearMatchRecycler?.addItemDecoration(
            BaseFilterView.GridSpaceItemDecoration(
                4,
                SmartUtil.dp2px(8f),
                SmartUtil.dp2px(8f)
            )
        )
        nearMatchAdapter = NearMatchAdapter(ArrayList())
        nearMatchRecycler?.layoutManager =
            RecyclerViewLayoutManagerUtil.createGridLayoutManager(context, 4)
        bottomContainer = rootView?.findViewById(R.id.y3)
        ballTab = rootView?.findViewById(R.id.y0)
        esportTab = rootView?.findViewById(R.id.ya)
        normalModeLayout = rootView?.findViewById(R.id.iz)
        editModeLayout = rootView?.findViewById(R.id.i2)
        // Taps on these two go to onClick, which switches between the two layouts through
        // setTabMode.
        ballTab?.setOnClickListener(this)
        esportTab?.setOnClickListener(this)
        leagueTabBackground = rootView?.findViewById(R.id.y8)
        expandIcon = rootView?.findViewById(R.id.i1)
        nearMatchRecycler?.adapter = nearMatchAdapter
        slidingPanel = rootView?.findViewById(R.id.iw)
        // 设置下滑面板的滑动监听
        setupSlideTouch()
        firstTab = rootView?.findViewById(R.id.yx)
        firstTab?.setOnClickListener(this)
        secondTab = rootView?.findViewById(R.id.y5)
        secondTab?.setOnClickListener(this)
        // R.id.ir is the expand/collapse control handled in onClick.
        rootView?.findViewById<View>(R.id.ir)?.setOnClickListener(this)
        frameContainer?.setOnClickListener(this)
        parentTabRecycler = rootView?.findViewById(R.id.i4)
        groupRecycler = rootView?.findViewById(R.id.im)
        parentTabRecycler?.layoutManager = LinearLayoutManager(context)
        this.parentTabAdapter = MatchLibParentTabAdapter()
        parentTabRecycler?.adapter = parentTabAdapter
        // The region list starts with its first entry selected, matching the selected flag
        // createRegionTabs sets on that entry.
        parentTabAdapter?.setNewData(createRegionTabs())
        parentTabAdapter?.selectPosition(0)
        parentTabAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                this@MatchLibFragment.onParentTabClick(
                    adapter,
                    view,
                    position
                )
            }
        })
        groupRecycler?.layoutManager = LinearLayoutManager(context)
    }

    /**
     * The sport tab listener reads and replaces the parent tab items through this getter.
     */
    val parentTab: MatchLibParentTabAdapter?
        get() = parentTabAdapter

    /**
     * Selecting a parent tab either loads esport groups for that game or, for a region, scrolls
     * the existing group list. The region branch uses the tab position directly as the group
     * position, so regions and groups must be in the same order, e.g. the third region tab scrolls
     * to the third group.
     */
    private fun onParentTabClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        parentTabAdapter?.selectPosition(position)
        val parent =
            parentTabAdapter?.getItem(position) as MatchLibSubTabAdapter.SelectorBean?
        if (parent != null && parent.isESport) {
            matchViewModel!!.loadGroupsAndSync(
                this.sportTypeOf(
                    (parentTabAdapter?.getItem(position) as MatchLibSubTabAdapter.SelectorBean?)?.text ?: ""
                ),
                dragAdapter!!.data
            )
        } else {
            smoothScrollTo(groupRecycler!!, position)
        }
    }

    /**
     * Attaches childTabAdapter on every call before replacing its data, then re-parks the sliding
     * panel at the bottom of bottomContainer.
     */
    private fun setGroupData(groups: MutableList<MatchLibGroup?>?) {
        // 子标签数据
        groupRecycler?.adapter = childTabAdapter
        childTabAdapter.setNewData(groups)
        updateSlidePosition()
    }

    /**
     * Only one of edit and done is visible at a time; this changes the buttons only, not the
     * adapter's edit mode.
     */
    private fun updateEditButtons(editMode: Boolean) {
        if (editMode) {
            editButton?.visibility = View.GONE
            doneButton?.visibility = View.VISIBLE
        } else {
            editButton?.visibility = View.VISIBLE
            doneButton?.visibility = View.GONE
        }
    }

    /**
     * A null user from LoginManager counts as logged out and shows the logged-out layout.
     */
    private fun updateLoginState() {
        if (LoginManager.getUserInfo() != null) {
            loggedInLayout?.visibility = View.VISIBLE
            loggedOutLayout?.visibility = View.GONE
        } else {
            loggedInLayout?.visibility = View.GONE
            loggedOutLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Parks the panel by moving it down by bottomContainer's bottom coordinate, e.g. a bottom of
     * 900px sets translationY to 900.
     */
    private fun updatePanelTranslation() {
        if (slidingPanel != null) {
            val targetTranslation = bottomContainer!!.bottom.toFloat()
            slidingPanel!!.translationY = targetTranslation
        }
    }

    /**
     * Seven region tabs with the first selected; their order also sets the scroll targets in
     * onParentTabClick.
     */
    private fun createRegionTabs(): ArrayList<MatchLibSubTabAdapter.SelectorBean> {
        val selectorBeans =
            ArrayList<MatchLibSubTabAdapter.SelectorBean>()
        selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                "洲际",
                true
            )
        )
        selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                "欧洲",
                false
            )
        )
        selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                "亚洲",
                false
            )
        )
        selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                "南美",
                false
            )
        )
        selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                "北美",
                false
            )
        )
        selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                "非洲",
                false
            )
        )
        selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                "大洋",
                false
            )
        )
        return selectorBeans
    }

    /**
     * Holds only the games enabled in MatchESportConfig, in the order DOTA, CS, LOL, KOG; the
     * texts are MatchEnum descs, which sportTypeOf compares against.
     */
    private fun createEsportTabs(): MutableList<MatchLibSubTabAdapter.SelectorBean> {
        val selectorBeans =
            ArrayList<MatchLibSubTabAdapter.SelectorBean>()
        if (MatchESportConfig.isDotaEnabled()) {
            selectorBeans.add(
                MatchLibSubTabAdapter.SelectorBean(
                    true,
                    MatchEnum.DOTA.desc,
                    true
                )
            )
        }
        if (MatchESportConfig.isCsEnabled()) selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                true,
                MatchEnum.CS.desc,
                false
            )
        )
        if (MatchESportConfig.isLolEnabled()) selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                true,
                MatchEnum.LOL.desc,
                false
            )
        )
        if (MatchESportConfig.isKogEnabled()) {
            selectorBeans.add(
                MatchLibSubTabAdapter.SelectorBean(
                    true,
                    MatchEnum.KOG.desc,
                    false
                )
            )
        }
        return selectorBeans
    }

    /**
     * Three sport tabs; their positions are what the tab listener and initialTab use, with 2
     * meaning esports.
     */
    private fun createSportTabs(): MutableList<MatchLibSubTabAdapter.SelectorBean> {
        val selectorBeans =
            ArrayList<MatchLibSubTabAdapter.SelectorBean>()
        selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                "足球",
                true
            )
        )
        selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                "篮球",
                false
            )
        )
        selectorBeans.add(
            MatchLibSubTabAdapter.SelectorBean(
                "电竞",
                false
            )
        )
        return selectorBeans
    }

    // 设置滑动面板的触摸监听
    private fun setupSlideTouch() {
        // The panel follows vertical drags and, on release, snaps open, snaps closed or springs
        // back. translationY 0 is the open position and bottomContainer's bottom the closed one.
        // Offsets are raw screen pixels, so THRESHOLD is 150px rather than a dp value.
        slidingPanel?.setOnTouchListener(object : View.OnTouchListener {
            private var startY = 0f
            private var startTy = 0f
            private val THRESHOLD = 150f

            private val DURATION: Long = 300

            private val DRAG_RATIO = 1.5f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    // Records the finger and panel offsets for this gesture, lifts the panel and
                    // stops the parent from taking over; returning true is what makes the panel
                    // receive the following MOVE and UP events.
                    MotionEvent.ACTION_DOWN -> {
                        startY = event.rawY
                        startTy = v.translationY
                        ViewCompat.setElevation(v, 16.0f)
                        ViewCompat.setTranslationZ(v, 16.0f)
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        return true
                    }

                    // The panel moves one pixel per pixel of finger travel from its start offset
                    // and cannot go above 0, e.g. from 900 a 1000px upward drag stops at 0. The
                    // handle is shown while dragging and the lift from ACTION_DOWN is removed.
                    MotionEvent.ACTION_MOVE -> {
                        if (dragHandle == null || dragHandle!!.visibility != View.VISIBLE) {
                            dragHandle?.visibility = View.VISIBLE
                        }
                        val dy = event.rawY - startY
                        val newTy = startTy + dy
                        if (newTy <= 0) {
                            v.translationY = 0F
                        } else {
                            v.translationY = newTy
                        }
                        ViewCompat.setElevation(v, 0.0f)
                        ViewCompat.setTranslationZ(v, 0.0f)
                        val deltaY = abs(v.translationY - startTy)
                        return false
                    }

                    // More than 150px of travel decides by direction: up animates to 0, down
                    // animates to bottomContainer's bottom and hides the handle once the 300ms
                    // animation has run. Less travel springs back to the start offset. Example:
                    // start 900, release at 700, so 200px upward and the panel opens.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (abs(v.translationY - startTy) > THRESHOLD) {
                            if (v.translationY - startTy < 0) {
                                ObjectAnimator.ofFloat(
                                    v,
                                    "translationY",
                                    v.translationY,
                                    0f
                                )
                                    .setDuration(
                                        DURATION
                                    )
                                    .start()
                            } else {
                                ObjectAnimator.ofFloat(
                                    v,
                                    "translationY",
                                    v.translationY,
                                    bottomContainer!!.bottom.toFloat()
                                )
                                    .setDuration(
                                        DURATION
                                    )
                                    .start()
                                dragHandle?.postDelayed(
                                    Runnable { dragHandle?.setVisibility(View.GONE) },
                                    300
                                )
                            }
                        } else {
                            // 未超过阈值，回弹
                            ObjectAnimator.ofFloat(v, "translationY", v.translationY, startTy)
                                .setDuration(DURATION)
                                .start()
                            // A spring back to a non-zero start leaves the panel closed, so the
                            // handle is hidden; a spring back to 0 keeps it.
                            if (startTy != 0f) {
                                dragHandle?.postDelayed(
                                    Runnable { dragHandle?.setVisibility(View.GONE) },
                                    300
                                )
                            }
                        }
                        // Hands interception back to the parent, undoing the request made on
                        // ACTION_DOWN.
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return true
                    }

                    else -> {}
                }
                return false
            }
        })
    }

    /**
     * Changes only the adapter's flag; editMode and the buttons are updated by the callers.
     */
    private fun setDragEditMode(editMode: Boolean) {
        dragAdapter!!.setEditMode(editMode)
    }

    /**
     * Ends an edit session. With no follow change the grid just leaves edit mode; otherwise one
     * ChoiceDialog is created on first need, reused afterwards, and not shown twice.
     */
    private fun confirmSaveEdit() {
        if (!matchViewModel!!.isFollowedChanged(dragAdapter!!.data)) {
            setDragEditMode(false)
            return
        }
        if (saveDialog == null) {
            saveDialog =
                ChoiceDialog(requireContext(), "是否保存此次编辑内容？")
        }
        if (saveDialog!!.isShowing) return
        // The listener is set again on each call, and both branches read the grid's list at the
        // moment of the tap.
        saveDialog!!.setSureOrCancelListener(object : ChoiceDialog.SureOrCancelListener {
            // Cancel leaves edit mode and asks the view model to refresh the followed list instead
            // of saving.
            override fun cancel() {
                saveDialog!!.dismiss()
                setDragEditMode(false)
                if (matchViewModel != null) matchViewModel!!.refreshFollowed()
            }

            // Confirm shows the loader and saves the grid order; the outcome returns through
            // stringResult to onSaveResult, which hides the loader and leaves edit mode on
            // success.
            override fun sure() {
                saveDialog!!.dismiss()
                showDialogLoading()
                if (matchViewModel != null) matchViewModel!!.saveSortedLibs(dragAdapter!!.data)
            }
        })
        saveDialog?.show()
    }

    /**
     * Compares the tab name with each MatchEnum desc; any name that is not DOTA, CS or LOL,
     * including an empty one, gives the KOG code.
     */
    private fun sportTypeOf(name: String): Int {
        if (MatchEnum.DOTA.desc == name) return MatchEnum.DOTA.code
        if (MatchEnum.CS.desc == name) return MatchEnum.CS.code
        if (MatchEnum.LOL.desc == name) return MatchEnum.LOL.code
        return MatchEnum.KOG.code
    }

    /**
     * Parks the panel now and again 20ms later, so a bottomContainer bottom that changes in a
     * layout after this call is still picked up.
     */
    fun updateSlidePosition() {
        if (slidingPanel != null) {
            val targetTranslation = bottomContainer!!.bottom.toFloat()
            slidingPanel!!.translationY = targetTranslation
        }
        slidingPanel?.postDelayed(Runnable { this.updatePanelTranslation() }, 20)
    }

    /**
     * Attaches click listeners, view-model observers and event-bus observers. The LiveData
     * observers use this fragment as lifecycle owner, so deliveries follow its lifecycle.
     */
    override fun bindEvent() {
        placeholderView!!.setPageErrorRetryListener { view -> this.onRetryClick(view) }
        titleBar!!.setListener { view, action, actionText ->
            this.onTitleBarAction(view, action, actionText)
        }
        editButton!!.setOnClickListener { view -> this.onEditButtonClick(view) }
        doneButton?.setOnClickListener { view -> this.onDoneButtonClick(view) }
        mauEntryView!!.setOnClickListener { view -> this.onMauClick(view) }
        footballEntryView!!.setOnClickListener { view -> this.onFootballClick(view) }
        basketballEntryView!!.setOnClickListener { view -> this.onBasketballClick(view) }
        // Followed list goes to onMatchListResult, near matches to onNearMatchesChanged, save
        // results to onSaveResult; groups are observed further down.
        matchViewModel!!.matchLibResult.observe(
            this
        ) { result -> this.onMatchListResult(result) }
        matchViewModel!!.searchResult.observe(this) {
            matchLibs -> this.onNearMatchesChanged(matchLibs)
        }
        matchViewModel!!.stringResult.observe(
            this
        ) { result -> this.onSaveResult(result) }
        subTabAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                VibratorManager.vibrate()
                showDialogLoading()
                subTabAdapter?.selectPosition(position)
                // subTabMode picks the loader: esports load by game name with the grid's list,
                // ball sports pass the sport tab index and the tapped position, in the slot where
                // other calls pass sortType.
                if (subTabMode) {
                    // 电竞
                    val item: MatchLibSubTabAdapter.SelectorBean =
                        adapter?.getItem(
                            position
                        ) as MatchLibSubTabAdapter.SelectorBean
                    matchViewModel!!.loadGroupsAndSync(
                        sportTypeOf(item.text ?: ""),
                        dragAdapter!!.data
                    )
                } else {
                    matchViewModel!!.loadLeagueGroups(
                        tabAdapter!!.selectedIndex,
                        position
                    )
                }
            }
        })
        matchViewModel!!.groupResult.observe(this) { groupsResult ->
            this.onGroupResult(
                groupsResult
            )
        }
        nearMatchAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                this@MatchLibFragment.onNearItemClick(
                    adapter,
                    view,
                    position
                )
            }
        })
        dragAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                this@MatchLibFragment.onDragItemClick(
                    adapter,
                    view,
                    position
                )
            }
        })
        dragAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                this@MatchLibFragment.onDragItemClickRouter(
                    adapter,
                    view,
                    position
                )
            }
        })
        dragAdapter!!.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                this@MatchLibFragment.onFollowButtonClick(
                    adapter,
                    view,
                    position
                )
            }
        })
        // Event-bus keys are plain strings, so they must match the posting side exactly.
        LiveEventBus.get("KEY_SKIN_CHANGE", String::class.java)
            .observe(
                this
            ) { key -> this.onSkinChanged(key) }
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo::class.java)
            .observe(
                this,
                { userInfo -> this.onUserLoggedIn(userInfo) })
        LiveEventBus.get(
            "KEY_LogoutEvent",
            LogoutEvent::class.java
        )
            .observe(this, { ev -> this.onUserLoggedOut(ev) })
        LiveEventBus.get(
            "KEY_MATCH_LIB_LEAGUE_ATTENTION",
            LeagueAttentionEvent::class.java
        )
            .observe(this, { ev -> this.onLeagueAttentionChanged(ev) })

        // 热门赛程变化时，从本地缓存刷新关注列表
        LiveEventBus.get(
            "SCORE_HOT_SCHEDULE_CHANGE",
            Long::class.java
        )
            .observe(this, { ts -> this.onHotScheduleChanged(ts) })
    }

    private fun onTitleBarAction(
        title: View?,
        action: Int,
        payload: String?
    ) {
    }

    /**
     * Reloads the followed list and the league groups for the selected sport tab, or tab 0 before
     * tabAdapter exists, with the current sortType. The page loader shown here is hidden in
     * onMatchListResult.
     */
    override fun initData() {
        showPageLoading()
        matchViewModel!!.loadFollowedLibs()
        matchViewModel!!.loadLeagueGroups(
            if (tabAdapter != null) tabAdapter!!.selectedIndex else 0,
            this.sortType
        )
        // Only the flag is cleared here; callers that need the adapter out of edit mode call
        // setDragEditMode themselves.
        editMode = false
        if (!LoginManager.isLogin()) {
            editButton?.visibility = View.GONE
            doneButton?.visibility = View.GONE
        } else {
            editButton?.visibility = View.VISIBLE
            doneButton?.visibility = View.GONE
        }
        updateLoginState()
    }

    /**
     * Must run before initView and bindEvent, which use matchViewModel with !!.
     */
    override fun initVM() {
        matchViewModel =
            getViewModel(
                MatchLibVM::class.java
            )
    }

    /**
     * true shows ye and the normal layout and hides yu and yy; false shows yu, yy and the edit
     * layout, hides ye and refreshes the login layouts. Each branch sets its own tab bar
     * background.
     */
    private fun setTabMode(ball: Boolean) {
        if (ball) {
            tabBarLayout?.setBackgroundResource(R.drawable.etb)
            rootView?.findViewById<View>(R.id.ye)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.yy)?.visibility = View.GONE
            rootView?.findViewById<View>(R.id.yu)?.visibility = View.GONE
            normalModeLayout?.visibility = View.VISIBLE
            editModeLayout?.visibility = View.GONE
        } else {
            tabBarLayout?.setBackgroundResource(R.drawable.ek2)
            rootView?.findViewById<View>(R.id.yu)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.ye)?.visibility = View.GONE
            rootView?.findViewById<View>(R.id.yy)?.visibility = View.VISIBLE
            normalModeLayout?.visibility = View.GONE
            editModeLayout?.visibility = View.VISIBLE
            updateLoginState()
        }
    }

    /**
     * Handles the ids registered with setOnClickListener(this) in the two init methods, after the
     * base class's own handling.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        // The two near-match tabs request types 1 and 2 and swap the highlight colours and tab
        // background; the dialog loader is hidden when searchResult arrives.
        if (view.id == R.id.yx) {
            showDialogLoading()
            VibratorManager.vibrate()
            matchViewModel?.searchLibs("1")
            leagueTabBackground?.background = SkinCompatResources.getDrawable(context, R.drawable.edg)
            firstTab?.setTextColor(SkinCompatResources.getColor(context, R.color.skin_67B6FF_0238E0))
            secondTab?.setTextColor(SkinCompatResources.getColor(context, R.color.skin_74829B_99FFFFFF))
        } else if (view.id == R.id.y5) {
            showDialogLoading()
            VibratorManager.vibrate()
            matchViewModel?.searchLibs("2")
            secondTab?.setTextColor(SkinCompatResources.getColor(context, R.color.skin_67B6FF_0238E0))
            firstTab?.setTextColor(SkinCompatResources.getColor(context, R.color.skin_74829B_99FFFFFF))
            leagueTabBackground?.background = SkinCompatResources.getDrawable(context, R.drawable.edl)
        } else if (view.id == R.id.yd) {
            // The login prompt only routes to login when nobody is logged in.
            if (!LoginManager.isLogin())
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(context)
        } else if (view.id == R.id.ir) {
            // Expanding shows the first 8 near matches, or the whole list if shorter; collapsing
            // shows the first 4 or the whole list. Example: 10 entries show 8 expanded and 4
            // collapsed. The panel is re-parked because the grid now holds a different number of
            // rows.
            this.expanded = !this.expanded
            if (expanded) {
                if ((nearMatchList?.size ?: 0) >= 8) {
                    nearMatchAdapter?.setNewData(nearMatchList?.subList(0, 8))
                } else {
                    nearMatchAdapter?.setNewData(nearMatchList)
                }
                expandIcon?.setImageResource(R.drawable.euo)
            } else {
                if ((nearMatchList?.size ?: 0) >= 4) {
                    nearMatchAdapter?.setNewData(nearMatchList?.subList(0, 4))
                } else {
                    nearMatchAdapter?.setNewData(nearMatchList)
                }
                expandIcon?.setImageResource(R.drawable.eu6)
            }
            updateSlidePosition()
        } else if (view.id == R.id.y0) {
            // Switching between ball and esport mode changes which layout is visible, so the panel
            // is re-parked after the switch.
            setTabMode(true)
            esportSelected = false
            updateSlidePosition()
        } else if (view.id == R.id.ya) {
            esportSelected = true
            setTabMode(false)
            updateSlidePosition()
        }
    }


    override fun onResume() {
        super.onResume()
    }

    companion object {
        @JvmStatic
        fun newInstance(): MatchLibFragment {
            return MatchLibFragment()
        }
    }

    private val initialTab = 1

    /**
     * Scrolls until the item at position lines up with the top of the list, at 0.4 times the
     * default scroll time, e.g. 250ms becomes 100ms. The RecyclerView must already have a layout
     * manager.
     */
    fun smoothScrollTo(recyclerView: RecyclerView, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateTimeForScrolling(dx: Int): Int {
                    // 滚动耗时缩短为默认的 0.4 倍
                    return (super.calculateTimeForScrolling(dx) * 0.4f).toInt()
                }

                override fun getVerticalSnapPreference(): Int {
                    return LinearSmoothScroller.SNAP_TO_START
                }
            }
        linearSmoothScroller.setTargetPosition(position)
        recyclerView.getLayoutManager()!!.startSmoothScroll(linearSmoothScroller)
    }

    /**
     * Read by onMatchListResult to choose between showing the whole followed list and only its
     * first four entries.
     */
    private var firstLoad: Boolean = true
}
