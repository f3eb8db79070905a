/*
 * Shows a live-streaming page for one tournament: a featured anchor plays in a card at the top,
 * the other anchors fill a two-column grid, and an optional sliding bottom panel lists hot or
 * followed teams with a flipping banner. Data arrives through AnchorLiveVM LiveData observers
 * registered in bindEvent. Those observers fill the shared anchors, hotItems and followedItems
 * lists, and tabMode decides which team list feeds the panel adapter and the banner. One player
 * view is created once and moved between containers: playVideo and onResume re-attach and restart
 * it, onPause pauses it and onDestroyView releases it. Event-bus keys drive refreshes, skin
 * changes, the guide and panel collapsing. Every call on viewModel is null-safe, so nothing
 * happens on it until initVM has assigned it.
 */
package com.velvirex.android.main.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.RelativeGuide
import com.dueeeke.videocontroller.HotAnchorVideoController
import com.dueeeke.videocontroller.component.match.MatchErrorView
import com.dueeeke.videocontroller.component.match.MatchPrepareView
import com.dueeeke.videoplayer.videoview.DanmukuVideoView
import com.github.skin.support.content.res.SkinCompatResources
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.superplayer.SuperPlayerGlobalConfig
import com.velvirex.android.anchor.AnchorHotInfoItem
import com.velvirex.android.anchor.AnchorInfo
import com.velvirex.android.anchor.ChildAnchor
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent
import com.velvirex.android.baselib.data.UserInfo
import com.velvirex.android.baselib.repository.UserResourceRepository
import com.velvirex.android.baselib.utils.AppUtils
import com.velvirex.android.baselib.utils.StringParser
import com.velvirex.android.baselib.utils.ViewUtils
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView
import com.velvirex.android.common.api.DomainCacheManager
import com.velvirex.android.common.base.BaseRefreshFragment
import com.velvirex.android.common.manager.BaseLiveVideoManager
import com.velvirex.android.common.manager.LiveVideoManager
import com.velvirex.android.common.manager.LoginManager
import com.velvirex.android.common.manager.VirtualLiveVideoManager
import com.velvirex.android.common.utils.CommondUtil
import com.velvirex.android.common.utils.ImgLoadUtil
import com.velvirex.android.common.utils.NumberFormat
import com.velvirex.android.common.webview.LiveWebview
import com.velvirex.android.launcher.LiveLauncher
import com.velvirex.android.launcher.entity.LiveParams
import com.velvirex.android.main.R
import com.velvirex.android.main.anchor.adapter.AnchorsAdapter
import com.velvirex.android.main.home.adapter.AnchorLiveFlipperAdapter
import com.velvirex.android.main.home.adapter.FlipperBanner
import com.velvirex.android.main.home.adapter.HotTeamAdapter
import com.velvirex.android.main.home.vm.AnchorLiveVM
import com.velvirex.android.main.widget.expand.ExpandableRecyclerView
import com.velvirex.android.main.widget.viewdrag.SlidingUpPanelLayout
import com.velvirex.android.main.widget.viewdrag.SlidingUpPanelLayout.PanelSlideListener
import com.velvirex.android.main.widget.viewdrag.SlidingUpPanelLayout.PanelState
import com.velvirex.android.manager.EcupSkinManager
import com.velvirex.android.manager.VibratorManager
import com.velvirex.android.skin.SkinUpdateManager
import com.youth.banner.listener.OnPageChangeListener

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic

/**
 * Built through newInstance, which stores the tournament id, the tab name and the bottom-panel
 * flag as arguments that the lazy properties below read back.
 */
class AnchorLiveFragment : BaseRefreshFragment() {

    /**
     * Created once in initVideoViews and moved between containers by attachView. In animation mode
     * it carries animWebView as a mask instead of a stream.
     */
    private var playerView: DanmukuVideoView? = null
    private var animWebView: LiveWebview? = null
    /**
     * Kept in a field so it can be put back on the player after animation mode has set the
     * player's controller to null.
     */
    private var videoController: HotAnchorVideoController? = null
    private var viewModel: AnchorLiveVM? = null
    /**
     * The anchor shown in the card. It is taken out of anchors on refresh, and playVideo puts it
     * back at the front of the grid when it cannot be played.
     */
    private var currentAnchor: AnchorInfo? = null
    /**
     * Replaced on every bindAnchorInfo call with a virtual or a live manager, depending on the
     * anchor's isRobot value.
     */
    private var videoManager: BaseLiveVideoManager? = null
    /**
     * Set in bindAnchorInfo from whether the anchor's leagueId is followed. When true, the card
     * shows the muted animation web view instead of the stream.
     */
    private var useAnimMode: Boolean = false
    /**
     * Tracks which side of the half-way point the panel was last dragged to. It is re-posted as
     * the main tab shadow flag on resume and when the fragment is unhidden.
     */
    private var panelExpanded: Boolean = false
    private val anchors = mutableListOf<AnchorInfo>()
    /**
     * Set to false when playVideo gives up on the card. onResume then leaves the player detached.
     */
    private var videoShown: Boolean = true

    /**
     * Views are looked up lazily on first use, so they must not be touched before the layout is
     * inflated.
     */
    private val anchorCard: CardView by lazy { findView(R.id.e1y) }
    private val slidingView: LinearLayout by lazy { findView(R.id.ev1) }
    private val slidingLayout: SlidingUpPanelLayout by lazy { findView(R.id.e17) }
    private val contentLayout: FrameLayout by lazy { findView(R.id.e1h) }
    private val placeholder: HomePlaceholderView by lazy { findView(R.id.r5) }
    private val anchorLiveRv: RecyclerView by lazy { findView(R.id.evr) }
    private val bannerBg: View by lazy { findView(R.id.esy) }
    private val bottomContent1: ConstraintLayout by lazy { findView(R.id.es9) }
    private val bottomContent2: ConstraintLayout by lazy { findView(R.id.esf) }
    private val bgView: View by lazy { findView(R.id.evn) }
    private val llLiveVideoContainer: LinearLayout by lazy { findView(R.id.enw) }
    private val tvBanner: FlipperBanner by lazy { findView(R.id.esi) }
    private val anchorRv: ExpandableRecyclerView by lazy { findView(R.id.ev2) }
    private val flEmpty: FrameLayout by lazy { findView(R.id.ev6) }
    private val tvTeamName: TextView by lazy { findView(R.id.e1d) }
    private val tvNick: TextView by lazy { findView(R.id.evz) }
    private val tvFollowNum: TextView by lazy { findView(R.id.e1b) }
    private val ivPhoto: ImageView by lazy { findView(R.id.e1j) }
    private val flLiveVideoContainer: FrameLayout by lazy { findView(R.id.enl) }

    private val tournamentId by lazy { arguments?.getString("tournamentId") }
    private val tabName by lazy { arguments?.getString("tabName") }
    /**
     * A nullable Boolean. Later code applies !! to it, so it relies on the argument set by
     * newInstance.
     */
    private val isShowBottom by lazy { arguments?.getBoolean("isShowBottom") }

    /**
     * Wraps the same anchors list instance, so clearing or filling anchors and then calling
     * notifyDataSetChanged updates the grid.
     */
    private val anchorAdapter by lazy { AnchorsAdapter(anchors) }
    private val teamAdapter by lazy { HotTeamAdapter() }
    /**
     * hotItems holds every item from the last hot-info result. followedItems below holds only
     * those whose userIsAppointment is true.
     */
    private val hotItems: MutableList<AnchorHotInfoItem> = mutableListOf()
    private val followedItems: MutableList<AnchorHotInfoItem> = mutableListOf()

    /**
     * Stays true until the first refreshData result arrives. Until then tab_select refreshes and
     * the autostart in onResume are skipped.
     */
    private var firstLoad: Boolean = true
    /**
     * 1 shows hotItems and 2 shows followedItems. The value is read only when hot-info data
     * arrives, not when a tab is clicked.
     */
    private var tabMode: Int = 1
    private var guideShown: Boolean = true

    override fun getLayoutId(): Int = R.layout.d9

    override fun getPlaceholderView(): PlaceholderView = findView(R.id.r5)

    override fun getRefreshLayout(): SmartRefreshLayout = findView(R.id.e1e)

    /**
     * Sizes the bottom panel from isShowBottom. When it is true, the panel is 58dp with the
     * European Cup skin and 36dp otherwise, while the content padding stays 36dp either way. When
     * it is false, the panel, shadow, padding and card margin all drop to zero.
     */
    override fun initView() {
        val marginParams = anchorCard.layoutParams as ViewGroup.MarginLayoutParams
        if (isShowBottom == true) {
            slidingView.visibility = View.VISIBLE
            slidingLayout.setShadowHeight(CommondUtil.dpToPxInt(4))
            if (EcupSkinManager.getInstance().isEuropeanCupSkinActive) {
                slidingLayout.setPanelHeight(CommondUtil.dpToPxInt(58))
            } else {
                slidingLayout.setPanelHeight(CommondUtil.dpToPxInt(36))
            }
            contentLayout.setPadding(0, 0, 0, CommondUtil.dpToPxInt(36))
            marginParams.topMargin = CommondUtil.dpToPxInt(16)
        } else {
            slidingView.visibility = View.GONE
            slidingLayout.setShadowHeight(CommondUtil.dpToPxInt(0))
            slidingLayout.setPanelHeight(CommondUtil.dpToPxInt(0))
            contentLayout.setPadding(0, 0, 0, 0)
            marginParams.topMargin = 0
        }
        anchorCard.layoutParams = marginParams

        // Posted to the view's queue, so the skin-dependent shadow and placeholder background are
        // applied after initView has returned.
        slidingLayout.post { applySkinShadow() }

        initRefreshLayout()
        setRefreshEnabled(true)
        setLoadMoreEnabled(false)

        initVideoViews()
        setupTabs()

        // Stable ids let the grid keep item identity across the notifyDataSetChanged calls used
        // throughout.
        anchorAdapter.setHasStableIds(true)
        anchorLiveRv.run {
            layoutManager = GridLayoutManager(mContext, 2)
            adapter = anchorAdapter
            isFocusable = false
        }
    }

    /**
     * Configures the controller with no lock, no orientation switching, no seeking and no
     * gestures, and adds prepare and error components. The player is then attached to R.id.enl,
     * the same container that flLiveVideoContainer resolves to.
     */
    private fun initVideoViews() {
        playerView = DanmukuVideoView(mContext)
        animWebView = LiveWebview(mContext)

        val controller = HotAnchorVideoController(mContext)
        videoController = controller
        val prepareView = MatchPrepareView(mContext)
        val errorView = MatchErrorView(mContext)

        controller.showLock(false)
        controller.setEnableOrientation(false)
        controller.setAdaptCutout(true)
        controller.setCanChangePosition(false)
        controller.setGestureEnabled(false)
        controller.addControlComponent(prepareView, errorView)

        playerView!!.setVideoController(controller)
        attachView(findView<ViewGroup>(R.id.enl), playerView)
    }

    /**
     * The two text tabs switch to mode 1. The two image tabs switch to mode 2, but only when the
     * user is logged in; otherwise they start login. Mode 1 selects both text views and deselects
     * both images, and mode 2 does the reverse. Each switch calls refreshUserData, and the panel
     * list changes only when getHotInfoData next emits.
     */
    private fun setupTabs() {
        val tvMine = findView<TextView>(R.id.kr)
        val tvTeam = findView<TextView>(R.id.esj)
        val tvTitle = findView<TextView>(R.id.es0)
        val tvSubtitle = findView<TextView>(R.id.eqc)
        val tvEmpty = findView<TextView>(R.id.evo)
        val ivMine = findView<ImageView>(R.id.esh)
        val ivTeam = findView<ImageView>(R.id.esb)

        // This starting state matches mode 1, the default tabMode.
        tvMine.isSelected = true
        tvTeam.isSelected = true

        tvMine.setOnClickListener {
            viewModel?.refreshUserData()
            tabMode = 1
            tvTitle.text = "热门球队"
            tvTitle.visibility = View.GONE
            tvSubtitle.text = "热门球队"
            tvEmpty.text = "暂无数据"
            tvMine.isSelected = true
            ivMine.isSelected = false
            tvTeam.isSelected = true
            ivTeam.isSelected = false
        }

        tvTeam.setOnClickListener {
            viewModel?.refreshUserData()
            tabMode = 1
            tvTitle.text = "热门球队"
            tvTitle.run {
                visibility = View.GONE
            }
            tvSubtitle.text = "热门球队"
            tvEmpty.text = "暂无数据"
            tvMine.isSelected = true
            ivMine.isSelected = false
            tvTeam.isSelected = true
            ivTeam.isSelected = false
        }

        // The followed-teams tab needs a logged-in user
        ivTeam.setOnClickListener {
            if (viewModel?.isLogin == true) {
                viewModel?.refreshUserData()
                tabMode = 2
                tvTitle.text = "我关注的球队"
                tvSubtitle.text = "我关注的球队"
                tvEmpty.text = "您还未预约或收藏赛事"
                tvMine.isSelected = false
                ivMine.isSelected = true
                tvTeam.isSelected = false
                ivTeam.isSelected = true
            } else {
                viewModel?.login(mContext)
            }
        }

        ivMine.setOnClickListener {
            if (viewModel?.isLogin == true) {
                viewModel?.refreshUserData()
                tabMode = 2
                tvTitle.text = "我关注的球队"
                tvSubtitle.text = "我关注的球队"
                tvEmpty.text = "您还未预约或收藏赛事"
                tvMine.isSelected = false
                ivMine.isSelected = true
                tvTeam.isSelected = false
                ivTeam.isSelected = true
            } else {
                viewModel?.login(mContext)
            }
        }

        // User input on the banner is disabled, so pages change only through its own start/stop
        // cycling.
        val bannerView = findView<FlipperBanner>(R.id.esi)
        val rv = findView<ExpandableRecyclerView>(R.id.ev2)
        bannerView.setUserInputEnabled(false)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = teamAdapter

        VibratorManager.bindVibrate(tvMine)
        VibratorManager.bindVibrate(tvTeam)
        VibratorManager.bindVibrate(ivMine)
        VibratorManager.bindVibrate(ivTeam)
    }

    /**
     * Shows the loading page and requests the anchor list. User and team data are requested only
     * when the bottom panel is shown; isShowBottom!! requires the argument to be present.
     */
    override fun initData() {
        showPageLoading()
        viewModel?.refresh()
        if (isShowBottom!!) {
            viewModel?.refreshUserData()
        }
    }

    override fun bindEvent() {
        val homeBg = findView<FrameLayout>(R.id.ese)
        val placeholderView = findView<HomePlaceholderView>(R.id.r5)

        // Taken through the skin resources so it follows the active skin. The same drawable is
        // fetched again on every KEY_SKIN_CHANGE event.
        homeBg.background =
            SkinCompatResources.getDrawable(context, R.drawable.q0)

        LiveEventBus.get("KEY_SKIN_CHANGE", String::class.java)
            .observe(this) {
                homeBg.background =
                    SkinCompatResources.getDrawable(context, R.drawable.q0)
                if (SkinUpdateManager.getInstance().isNightMode) {
                    placeholderView.setBgDraw(null)
                } else {
                    placeholderView.setBgDraw(resources.getDrawable(R.drawable.ok))
                }
                // Panel height is adjusted only when the panel is visible, using the same
                // 58dp/36dp rule as initView.
                if (slidingLayout.visibility == View.VISIBLE) {
                    if (EcupSkinManager.getInstance().isEuropeanCupSkinActive) {
                        slidingLayout.setPanelHeight(CommondUtil.dpToPxInt(58))
                    } else {
                        slidingLayout.setPanelHeight(CommondUtil.dpToPxInt(36))
                    }
                }
            }

        LiveEventBus.get("tab_select", String::class.java)
            .observe(this) {
                // Acts only when the selected tab's name equals this fragment's tabName and the
                // first refresh has already completed.
                if (it == tabName && !firstLoad) {
                    if (isShowBottom!!) {
                        viewModel?.refreshUserData()
                    }
                }
            }

        LiveEventBus.get("guide1_remove", String::class.java)
            .observe(this) {
                // The guide is shown only while this fragment is resumed. alwaysShow(true) makes
                // it appear each time the event arrives, highlighting R.id.esu.
                if (isResumed) {
                    guideShown = true
                    NewbieGuide.with(this@AnchorLiveFragment)
                        .setLabel("anchor_guide2")
                        .alwaysShow(true)
                        .addGuidePage(
                            GuidePage.newInstance().addHighLight(
                                findView(R.id.esu),
                                RelativeGuide(R.layout.dt, 48)
                            )
                        )
                        .show()
                }
            }

        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo::class.java)
            .observe(this) {
                if (isShowBottom!!) {
                    viewModel?.refreshUserData()
                }
            }

        // Lets other components collapse this panel through the event bus.
        LiveEventBus.get("key_slide_view_close", Int::class.java)
            .observe(this) {
                slidingLayout.panelState = PanelState.COLLAPSED
            }

        slidingLayout.setFadeOnClickListener {
            slidingLayout.panelState = PanelState.COLLAPSED
        }

        bannerBg.setOnClickListener {
            // Any state other than COLLAPSED, not only EXPANDED, collapses the panel on click.
            if (slidingLayout.panelState == PanelState.COLLAPSED) {
                slidingLayout.panelState = PanelState.EXPANDED
            } else {
                slidingLayout.panelState = PanelState.COLLAPSED
            }
        }

        slidingLayout.addPanelSlideListener(object : PanelSlideListener {
            override fun onPanelStateChanged(
                panel: View?,
                previousState: PanelState?,
                newState: PanelState?
            ) {
                // The expanded background is swapped in and the team list is redrawn. Collapsing
                // restores the other drawable.
                if (newState === PanelState.EXPANDED && slidingView != null) {
                    slidingView.background =
                        SkinCompatResources.getDrawable(context, R.drawable.qt)
                    teamAdapter.notifyDataSetChanged()
                }
                if (newState === PanelState.COLLAPSED && slidingView != null) {
                    slidingView.background =
                        SkinCompatResources.getDrawable(context, R.drawable.w)
                }
            }

            override fun onPanelSlide(panel: View?, slideOffset: Float) {
                // Every slide offset is broadcast, and 0.5 is the switch point. For example, 0.3
                // shows bottomContent1, hides bottomContent2 and posts shadow false; 0.7 removes
                // bottomContent1, shows bottomContent2 and posts shadow true.
                LiveEventBus.get("key_slide_up", Float::class.java).post(slideOffset)
                if (slideOffset < 0.5) {
                    if (bottomContent1 != null) {
                        bottomContent1.visibility = View.VISIBLE
                    }
                    if (bottomContent2 != null) {
                        bottomContent2.visibility = View.INVISIBLE
                    }
                    LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean::class.java).post(false)
                    panelExpanded = false
                } else {
                    if (bottomContent1 != null) {
                        bottomContent1.visibility = View.GONE
                    }
                    if (bottomContent2 != null) {
                        bottomContent2.visibility = View.VISIBLE
                    }
                    LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean::class.java).post(true)
                    panelExpanded = true
                }
            }
        })

        // Ends loading, refresh and load-more states whatever the outcome, and clears firstLoad. A
        // non-empty result goes to the card and grid; an empty one shows the empty page; a failure
        // shows the error page. In both non-card cases the card and grid are hidden.
        viewModel?.refreshData?.observe(this) {
            hidePageLoading()
            firstLoad = false
            getRefreshLayout().finishLoadMore()
            getRefreshLayout().finishRefresh()
            if (it.isSuccessed) {
                val data = it.data as ArrayList<AnchorInfo>
                if (data.isNotEmpty()) {
                    anchorLiveRv.visibility = View.VISIBLE
                    // Inside the bindAnchors callback, the first anchor becomes currentAnchor and
                    // is removed from the result list itself. For example, [A, B, C] gives card A
                    // and grid [B, C].
                    viewModel?.bindAnchors(data) {
                        // The first anchor plays in the card, the rest go into the grid
                        currentAnchor = data[0]
                        for (anchor in data) {
                            if (anchor == currentAnchor) {
                                data.remove(anchor)
                                // Leaving the loop right after the removal stops iteration over
                                // the list that was just changed.
                                break
                            }
                        }
                        anchors.clear()
                        anchors.addAll(data)
                        anchorAdapter.notifyDataSetChanged()
                        bindAnchorInfo()
                    }
                } else {
                    anchorCard.visibility = View.GONE
                    anchorLiveRv.visibility = View.GONE
                    // The button label passed here is the same text the retry listener at the end
                    // of bindEvent compares against to switch tabs.
                    showPageEmptyAndGoBackHomePage("暂无数据，其他内容也精彩！", "返回首页")
                    getPlaceholderView().setEmptyImage(placeholderView.getEmptyImageByTab(tabName))
                }
            } else {
                anchorCard.visibility = View.GONE
                anchorLiveRv.visibility = View.GONE
                showPageError(it.errorMsg)
            }
        }

        // anchors is cleared before the result is checked. On success it is replaced by the page
        // data, not appended to. An errorCode of Int.MAX_VALUE is treated as the end of the data.
        viewModel?.loadMoreData?.observe(this) {
            hidePageLoading()
            getRefreshLayout().finishLoadMore()
            getRefreshLayout().finishRefresh()
            anchors.clear()
            if (it.isSuccessed) {
                anchors.addAll(it.data)
                viewModel?.bindAnchors(anchors) {
                    anchorAdapter.notifyDataSetChanged()
                }
            } else if (it.errorCode == Int.MAX_VALUE) {
                getRefreshLayout().finishLoadMoreWithNoMoreData()
            }
        }

        // Only AnchorInfo items open a live room. Tapping the card background or the video
        // container below opens currentAnchor.
        anchorAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is AnchorInfo) {
                launchLive(item)
            }
        }

        bgView.setOnClickListener {
            currentAnchor?.let { launchLive(it) }
        }

        llLiveVideoContainer.setOnClickListener {
            currentAnchor?.let { launchLive(it) }
        }

        LiveEventBus.get("KEY_REFRESH_RATE_300S", TimeToRefreshScoreDataEvent::class.java)
            .observe(this) {
                if (isShowBottom!! && isResumed) {
                    viewModel?.refreshUserData()
                }
            }

        // Each item gets two ChildAnchor entries appended to its childAnchors, flag true then
        // false, both built from anchorList. Items with userIsAppointment true also go to
        // followedItems. For example, with 3 items of which 1 is appointed, mode 1 shows 3 rows
        // and mode 2 shows 1. The banner is stopped and restarted on the new adapter.
        viewModel?.getHotInfoData()?.observe(this) {
            if (it.isSuccessed) {
                val data = it.data as List<AnchorHotInfoItem>
                followedItems.clear()
                for (item in data) {
                    (item.childAnchors as ArrayList<ChildAnchor>).apply {
                        add(ChildAnchor(true, item.anchorList))
                        add(ChildAnchor(false, item.anchorList))
                    }
                    if (item.userIsAppointment == true) {
                        followedItems.add(item)
                    }
                }
                hotItems.clear()
                hotItems.addAll(data)
                if (tabMode == 1) {
                    // updateListVisibility swaps in the empty view when the selected list has no
                    // items.
                    teamAdapter.setDatas(hotItems)
                    updateListVisibility(hotItems)
                    tvBanner.setAdapter(AnchorLiveFlipperAdapter(hotItems))
                } else {
                    teamAdapter.setDatas(followedItems)
                    updateListVisibility(followedItems)
                    tvBanner.setAdapter(AnchorLiveFlipperAdapter(followedItems))
                }
                tvBanner.stop()
                tvBanner.start()
            }
        }

        tvBanner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Increments countIndex of the selected item and redraws the banner, but only for
            // positions 0 to realCount - 1. Any exception from the cast or lookup is ignored.
            override fun onPageSelected(position: Int) {
                try {
                    val adapter = tvBanner.adapter as AnchorLiveFlipperAdapter
                    if (position <= adapter.realCount - 1 && position >= 0) {
                        val item =
                            adapter.getData(position) as AnchorHotInfoItem
                        item.countIndex = item.countIndex + 1
                        tvBanner.adapter?.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The score refresh runs only while this fragment is resumed.
        LiveEventBus.get("KEY_REFRESH_RATE_180S", TimeToRefreshScoreDataEvent::class.java)
            .observe(this) {
                if (isResumed) {
                    viewModel?.refreshScoreData()
                }
            }

        // If the clicked text equals the go-home label, the app is switched to another tab; any
        // other text reruns initData.
        placeholderView.setPageErrorRetryListener { v ->
            if (((v as TextView).text.toString() == "返回首页")) {
                LiveEventBus.get("switch_tab_event", String::class.java).post("全部")
            } else {
                initData()
            }
        }
    }

    /**
     * Fills the card's title, nickname, 32dp avatar and formatted hot count, then picks the
     * stream. A virtual anchor plays the manager's default resolution with a Referer header taken
     * from the domain cache. A real anchor plays the "原画质" resolution when logged in; when logged
     * out it tries "高清" and falls back to "原画质" if that is empty.
     */
    private fun bindAnchorInfo() {
        val anchor = currentAnchor ?: return
        tvTeamName?.text = anchor.title
        tvNick?.text = anchor.nickName

        val imgUrl = anchor.headImageUrl
        ImgLoadUtil.loadResizedImageWithDefault(
            mContext,
            imgUrl,
            ivPhoto,
            AppUtils.getDimension(R.dimen.dp_32).toInt(),
            AppUtils.getDimension(R.dimen.dp_32).toInt()
        )

        // anchorHot is parsed to a long and then formatted for display.
        tvFollowNum?.text = NumberFormat.formatLongCount(
            StringParser.parseLong(anchor.anchorHot)
        )

        val streamUrl = anchor.playAddr
        val isVirtual = 1 == anchor.isRobot

        // Must be set before playVideo, which reads it to choose between the animation mask and
        // the stream.
        useAnimMode = UserResourceRepository.isFollowed("" + anchor.leagueId)

        if (isVirtual) {
            val manager = VirtualLiveVideoManager()
            videoManager = manager
            manager.switchSource(streamUrl)
            val headers = HashMap<String, String>()
            headers["Referer"] = DomainCacheManager.getInstance().videoPlayUrl
            playVideo(videoManager?.defaultResolution, headers)
        } else {
            val manager = LiveVideoManager()
            videoManager = manager
            manager.switchSource(streamUrl)
            val url = if (!LoginManager.isLogin()) {
                var fallback = videoManager?.getResolutionUrl("高清")
                if (TextUtils.isEmpty(fallback)) {
                    fallback = videoManager?.getResolutionUrl("原画质")
                }
                fallback
            } else {
                videoManager?.getResolutionUrl("原画质")
            }
            playVideo(url, null)
        }
    }

    private fun updateListVisibility(items: List<AnchorHotInfoItem>) {
        if (items.isEmpty()) {
            anchorRv?.visibility = View.GONE
            flEmpty?.visibility = View.VISIBLE
        } else {
            anchorRv?.visibility = View.VISIBLE
            flEmpty?.visibility = View.GONE
        }
    }

    /**
     * When the fragment is not resumed or the url is empty, the card is hidden, the player is
     * released and currentAnchor goes back to the front of the grid. For example, grid [B, C] with
     * an unplayable A becomes [A, B, C]. Otherwise the card is shown, the player is re-attached,
     * and either the animation mask or the stream is started.
     */
    private fun playVideo(
        url: String?,
        headers: Map<String, String>?
    ) {
        if (!isResumed || TextUtils.isEmpty(url)) {
            // Without a playable stream the current anchor moves back into the grid
            val anchor = currentAnchor
            if (anchor != null) {
                videoShown = false
                anchorCard?.visibility = View.GONE
                playerView?.release()
                playerView?.removeMask()
                anchors.add(0, anchor)
                anchorAdapter.notifyDataSetChanged()
            }
        } else {
            anchorCard?.visibility = View.VISIBLE
            videoShown = true
            // Releasing first stops any previous stream before the player is reused for the new
            // source.
            playerView?.release()
            if (playerView != null) {
                playerView?.removeMask()
                attachView(flLiveVideoContainer, playerView)
                if (useAnimMode) {
                    // In animation mode the controller is removed and no url is set or started.
                    // The web view is shown as a mask instead, loading animUrl only when it is not
                    // empty.
                    playerView?.setVideoController(null)
                    animWebView?.setBackgroundColor(Color.BLACK)
                    if (!TextUtils.isEmpty(currentAnchor?.animUrl)) {
                        animWebView?.loadUrl(currentAnchor?.animUrl)
                    }
                    playerView?.addMask(animWebView)
                } else {
                    playerView?.setVideoController(videoController)
                    playerView?.setUrl(url, headers)
                    playerView?.start()
                }
            }
            if (useAnimMode) {
                playerView?.setMute(true)
            }
        }
    }

    /**
     * Only the anchor id and a fixed flag value are passed to the live room.
     */
    private fun launchLive(anchor: AnchorInfo) {
        val params = LiveParams()
        params.anchorId = anchor.anchorId
        params.flag = 131072
        LiveLauncher.launch(this, params)
    }

    /**
     * Does nothing if either view is null. A View can have only one parent and addView throws
     * otherwise, so the child is first detached from any previous ViewGroup.
     */
    private fun attachView(parent: ViewGroup?, child: View?) {
        if (parent == null || child == null) return
        val oldParent = child.parent
        if (oldParent != null && oldParent is ViewGroup) {
            oldParent.removeView(child)
        }
        parent.addView(child)
    }

    /**
     * In night mode there is no shadow and no placeholder background. Otherwise the placeholder
     * gets its drawable and the shadow is 4dp when the bottom panel is shown, else 0.
     */
    private fun applySkinShadow() {
        if (SkinUpdateManager.getInstance().isNightMode) {
            slidingLayout.setShadowHeight(0)
            placeholder.setBgDraw(null)
        } else {
            placeholder.setBgDraw(resources.getDrawable(R.drawable.ok))
            slidingLayout.setShadowHeight(CommondUtil.dpToPxInt(if (isShowBottom == true) 4 else 0))
        }
    }

    /**
     * Same requests as initData, without showing the loading page.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel?.refresh()
        if (isShowBottom!!) {
            viewModel?.refreshUserData()
        }
    }

    /**
     * The results arrive through the loadMoreData observer in bindEvent.
     */
    override fun onLoadMore() {
        super.onLoadMore()
        viewModel?.loadMore()
    }

    /**
     * Re-posts the shadow flag while visible, then releases and re-attaches the player when the
     * card is still shown. The stream restarts only outside animation mode, when the player is
     * visible and after the first load, because the first start comes from playVideo. The shadow
     * height is corrected only when it disagrees with the current skin.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean::class.java).post(panelExpanded)
        }
        // The global render mode is 0 while this fragment is resumed and is set back to 1 in
        // onPause.
        SuperPlayerGlobalConfig.getInstance().renderMode = 0
        playerView?.release()
        if (playerView != null && videoShown) {
            attachView(flLiveVideoContainer, playerView)
            if (useAnimMode) {
                playerView?.setVideoController(null)
            } else {
                playerView?.setVideoController(videoController)
                if (ViewUtils.isViewVisible(playerView)) {
                    if (!firstLoad) {
                        playerView?.start()
                    }
                }
            }
        }
        if (useAnimMode) {
            playerView?.setMute(true)
        }
        if (SkinUpdateManager.getInstance().isNightMode) {
            if (slidingLayout.shadowHeight != 0) {
                slidingLayout.setShadowHeight(0)
            }
        } else {
            if (slidingLayout.shadowHeight == 0) {
                slidingLayout.setShadowHeight(CommondUtil.dpToPxInt(if (isShowBottom == true) 4 else 0))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        SuperPlayerGlobalConfig.getInstance().renderMode = 1
        playerView?.pause()
    }

    override fun enableLazyData(): Boolean = true

    /**
     * tournamentId is a nullable String, so a missing argument reaches the view model as the text
     * "null".
     */
    override fun initVM() {
        super.initVM()
        viewModel = getViewModel(AnchorLiveVM::class.java)
        viewModel?.setTournamentId(tournamentId.toString())
    }

    /**
     * Restores the main tab shadow to match this panel when the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean::class.java).post(panelExpanded)
        }
    }

    /**
     * Stops and destroys the banner, releases the player and destroys the web view before the base
     * class tears down the view.
     */
    override fun onDestroyView() {
        tvBanner.stop()
        tvBanner.destroy()
        playerView?.release()
        playerView?.removeMask()
        animWebView?.destroy()
        super.onDestroyView()
    }

    companion object {

        /**
         * Always stores all three arguments, so isShowBottom is never null for fragments built
         * here.
         */
        @JvmStatic
        fun newInstance(
            tournamentId: String,
            showBottom: Boolean,
            tabName: String?
        ): AnchorLiveFragment {
            val fragment = AnchorLiveFragment()
            val bundle = Bundle()
            bundle.putString("tournamentId", tournamentId)
            bundle.putString("tabName", tabName)
            bundle.putBoolean("isShowBottom", showBottom)
            fragment.arguments = bundle
            return fragment
        }
    }
}
