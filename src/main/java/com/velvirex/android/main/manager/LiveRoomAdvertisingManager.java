/*
 * Runs the operations-activity banner carousel in a live room and routes banner taps to
 * per-activity managers. Banner data comes from AdvertisingVM. Each successful load replaces the
 * list, appends a lucky-box banner when a group is known, redraws the view and rebuilds the
 * manager map, keyed by relate type and transit. Tapping a transit "2" banner selects its cached
 * manager and shows it. show, onPause and onDestroy go to the current manager, or to a default one
 * when none is selected, while onResume reloads banners and reaches every cached manager.
 */
package com.velvirex.android.main.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveActivitiesParam;
import com.velvirex.android.baselib.data.live.data.entity.LuckyBoxGroup;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.BannerClickManager;
import com.velvirex.android.ltty2.widget.CommonBannerView;
import com.velvirex.android.main.R;
import com.velvirex.android.main.vm.AdvertisingVM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description 直播间运营活动管理
 */
public class LiveRoomAdvertisingManager implements ILiveActivitiesManager {
    private CommonBannerView<CommonBannerInfo> bannerView;
    //关闭直播间运营活动
    private ImageView closeView;
    //直播间运营活动
    private RelativeLayout container;
    private LiveActivitiesParam params;
    /**
     * Set by onCloseClick for whichever tab is current at the time; nothing in this class resets
     * them.
     */
    private boolean anchorClicked, chatClicked;
    /**
     * Mirrors the carousel: the server banners, followed by at most one lucky-box entry appended
     * by addLuckyBoxBanner.
     */
    private List<CommonBannerInfo> banners = new ArrayList<>();
    //当前TAB项
    private String currentTab;
    //当前Manager
    private ILiveActivitiesManager currentManager;
    //默认Manager
    private ILiveActivitiesManager defaultManager;
    //所有的Manager
    private Map<String, ILiveActivitiesManager> managers;
    private LuckyBoxManager luckyBoxManager;
    private AdvertisingVM viewModel;
    private FragmentActivity activity;
    private LuckyBoxGroup luckyBoxGroup;
    /**
     * True until the first successful banner load; register managers created during that load
     * receive true.
     */
    private boolean firstLoad;

    public LiveRoomAdvertisingManager(FragmentActivity activity, AdvertisingVM viewModel, RelativeLayout container, LiveActivitiesParam params, LuckyBoxManager luckyBoxManager) {
        // Starting on the "聊天" tab means setupBanner below always loads banners during
        // construction.
        currentTab = "聊天";
        defaultManager = new LiveActivitiesManagerImp();
        managers = new HashMap<>();
        this.activity = activity;
        this.luckyBoxManager = luckyBoxManager;
        // The container must hold both views, because later code uses them without null checks.
        bannerView = container.findViewById(R.id.live_room_banner);
        closeView = container.findViewById(R.id.live_room_banner_close);
        bannerView.setDelayTime(3000);
        this.params = params;
        this.container = container;
        this.viewModel = viewModel;
        firstLoad = true;
        // Binding comes first so that the observer already exists when setupBanner starts the
        // first load.
        bindListeners();
        setupBanner();
    }

    private void bindListeners() {
        //轮播图
        viewModel.banners.observe(activity, new Observer<LiveDataResult<List<CommonBannerInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommonBannerInfo>> result) {
                if (result == null) {
                    return;
                }
                // Results that arrive after the activity starts finishing are dropped.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (bannerView == null) {
                    return;
                }
                // A failed result leaves the previous banners, managers and firstLoad untouched.
                if (result.isSuccessed()) {
                    banners.clear();
                    banners.addAll(result.getData());
                    // The close button is only ever shown here, never hidden, so an empty result
                    // keeps its previous visibility.
                    if (banners.size() > 0) {
                        closeView.setVisibility(View.VISIBLE);
                    }
                    // The lucky-box entry goes after the server banners, so three server banners
                    // plus a known group give four items.
                    addLuckyBoxBanner();
                    bannerView.setData(banners);
                    updateManagers();
                    firstLoad = false;
                }
            }
        });
        bannerView.setListener((bannerInfo, position) -> onBannerClick(bannerInfo, position));
        closeView.setOnClickListener((v) -> onCloseClick(v));
    }

    /**
     * 获取当前有效的Manager
     */
    private ILiveActivitiesManager getCurrentManager() {
        return null == currentManager ? defaultManager : currentManager;
    }

    /**
     * Joins relate type and transit with "_", so relateType "x" with transit "2" gives "x_2"; a
     * null banner gives "_", and null getters give "null_null".
     */
    private String buildKey(CommonBannerInfo bannerInfo) {
        String relateType = "";
        String transit = "";
        if (bannerInfo != null) {
            relateType = bannerInfo.getRelateType();
            transit = bannerInfo.getTransit();
        }
        return relateType + "_" + transit;
    }

    /**
     * 更新所有的Manager
     */
    private void updateManagers() {
        // An empty list destroys and clears every cached manager and falls back to the default
        // one; if the map is already empty, currentManager is left as it is.
        if (banners == null || banners.isEmpty()) {
            if (managers != null && !managers.isEmpty()) {
                Collection<ILiveActivitiesManager> collection = managers.values();
                if (collection != null && !collection.isEmpty()) {
                    for (ILiveActivitiesManager manager : collection) {
                        manager.onDestroy();
                    }
                }
                managers.clear();
                currentManager = defaultManager;
            }
            return;
        }
    /* 筛选当前需要使用的Manager */
        Map<String, ILiveActivitiesManager> newManagers = new HashMap<>();
        int size = banners.size();
        for (int i = 0; i < size; i++) {
            CommonBannerInfo commonBannerInfo = banners.get(i);
            // Null banners and transit "0" get no manager, and values other than "1" and "2" fall
            // through the checks below unmatched.
            if (commonBannerInfo == null || "0".equals(commonBannerInfo.getTransit())) {
                continue;
            }
            String transit = commonBannerInfo.getTransit();
            String key = buildKey(commonBannerInfo);
            if ("2".equals(transit)) {
                ILiveActivitiesManager manager = newManagers.get(key);
                if (manager != null) {
                    continue;
                }
                manager = managers.get(key);
                if (manager == null) {
                    manager = new LiveActivitiesRegisterManager(activity, params.getAnchorId(), commonBannerInfo, firstLoad);
                } else {
                    managers.remove(key);
                }
                newManagers.put(key, manager);
                continue;
            }
            if ("1".equals(transit)) {
                ILiveActivitiesManager manager = newManagers.get(key);
                if (manager != null) {
                    continue;
                }
                manager = managers.get(key);
                if (manager == null) {
                    manager = new LiveActivitiesInviteManager(activity, commonBannerInfo);
                } else {
                    managers.remove(key);
                }
                newManagers.put(key, manager);
            }
        }
    /* 移除不需要使用的 */
        if (managers != null && !managers.isEmpty()) {
            Collection<ILiveActivitiesManager> collection = managers.values();
            if (collection != null && !collection.isEmpty()) {
                for (ILiveActivitiesManager manager : collection) {
                    if (manager == null) {
                        continue;
                    }
                    if (newManagers.containsValue(manager)) {
                        continue;
                    }
                    if (currentManager != null && currentManager == manager) {
                        currentManager = defaultManager;
                    }
                    manager.onDestroy();
                }
            }
        }
        // The rebuilt map replaces the old one, so selectManager only sees keys from the latest
        // banner list.
        managers = newManagers;
    }

    private void setupBanner() {
        bannerView.setPageTransformer(null);
        //取消未选中样式的设置
        bannerView.setUnSelectRes(-1);
        //取消已选中样式的设置
        bannerView.setSelectRes(-1);
        //滚动间隔
        bannerView.setDelayTime(3000);
        bannerView.setCurrentType(2);

    /* 轮播图无左右间距 */
        bannerView.setLeftRightMargin(0);
        // setupBanner is only called from the constructor, where currentTab is "聊天", so this load
        // always runs.
        if ("聊天".equals(currentTab)) {
            viewModel.loadBanners();
        }
        if (luckyBoxManager == null) {
            return;
        }
        // Group changes come back through onLuckyBoxGroupChanged; without a luckyBoxManager no
        // lucky-box banner is ever added.
        luckyBoxManager.setOnLuckyBoxGroupListener(group -> onLuckyBoxGroupChanged(group));
        luckyBoxManager.loadLuckyBoxGroup();
    }

    private void onBannerClick(CommonBannerInfo bannerInfo, int position) {
        // A lucky-box banner takes precedence over its transit. luckyBoxGroup is set only through
        // the listener wired above, so luckyBoxManager is non-null whenever such a banner exists.
        if (bannerInfo.getLuckyBoxGroup() != null) {
            luckyBoxManager.showLuckyBox();
            return;
        }
        String transit = bannerInfo.getTransit();
        // Empty or "0" transit goes to the shared click handler; a "1" banner gets no action on
        // click.
        if (TextUtils.isEmpty(transit) || transit.equals("0")) {
            BannerClickManager.handleBannerClick(activity, bannerInfo);
            return;
        }
        if (transit.equals("2")) {
            //获取对应的Manager
            String key = buildKey(bannerInfo);
            //获取缓存的业务活动Manager
            selectManager(key);
            show();

            return;
        }
    }

    private void onCloseClick(View view) {
        if ("聊天".equals(currentTab)) {
            chatClicked = true;
        } else if ("主播".equals(currentTab)) {
            anchorClicked = true;
        }
        // Looping stops and the whole container is hidden; nothing in this class makes it visible
        // again.
        bannerView.setBannerCanLoop(false);
        container.setVisibility(View.GONE);
    }

    private void onLuckyBoxGroupChanged(LuckyBoxGroup lbg
    ) {
        // With a group already shown, the old entry is swapped for the new one without a reload,
        // and a null lbg simply removes it. The first group instead triggers a reload, and the
        // observer then appends it.
        if (luckyBoxGroup != null) {
            removeLuckyBoxBanner();
            this.luckyBoxGroup = lbg;
            addLuckyBoxBanner();
            refreshBanners();
        } else {
            this.luckyBoxGroup = lbg;
            viewModel.loadBanners();
        }
    }

    private void selectManager(String key) {
        // An unknown key falls back to the default manager.
        ILiveActivitiesManager manager = managers.get(key);
        if (manager != null) {
            currentManager = manager;
        } else {
            currentManager = defaultManager;
        }
    }

    /**
     * 设置当前TAB项
     */
    public void setTab(String tab) {
        // Only stored; it decides which flag onCloseClick sets, and does not reload anything.
        this.currentTab = tab;
    }

    public void refreshBanners() {
        // Redraws the current list without rebuilding the managers.
        bannerView.setData(banners);
    }

    @Override
    public void show() {
        getCurrentManager().show();
    }

    @Override
    public void onPause(boolean isStart) {
        // Only the current manager is paused, while onResume reaches every cached manager.
        getCurrentManager().onPause(isStart);
    }

    @Override
    public void onResume(boolean isStart) {
        if (viewModel != null) {
            // Every resume reloads banners, and the result rebuilds the managers through the
            // observer.
            viewModel.loadBanners();
        }
        //通知所有的Manager
        if (managers != null && !managers.isEmpty()) {
            for (Map.Entry<String, ILiveActivitiesManager> entry : managers.entrySet()) {
                if (entry == null) {
                    continue;
                }
                ILiveActivitiesManager manager = entry.getValue();
                if (manager == null) {
                    continue;
                }
                manager.onResume(isStart);
            }
        }
    }

    /**
     * Adds without looking for an existing lucky-box entry; the callers either removed it first or
     * cleared the list just before.
     */
    public void addLuckyBoxBanner() {
        if (luckyBoxGroup != null) {
            CommonBannerInfo banner = new CommonBannerInfo();
            banner.setLuckyBoxGroup(luckyBoxGroup);
            banners.add(banner);
        }
    }

    /**
     * Removes only the first entry that carries a group, which is enough because at most one is
     * appended per rebuild.
     */
    public void removeLuckyBoxBanner() {
        Iterator<CommonBannerInfo> iterator = banners.iterator();
        while (iterator.hasNext()) {
            CommonBannerInfo banner = iterator.next();
            LuckyBoxGroup lbg = banner.getLuckyBoxGroup();
            if (lbg != null) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the current or default manager is destroyed here; cached managers are released by
        // destroyManagers.
        getCurrentManager().onDestroy();
    }

    public void destroyManagers() {
        if (managers != null && !managers.isEmpty()) {
            Collection<ILiveActivitiesManager> collection = managers.values();
            if (collection != null && !collection.isEmpty()) {
                // Every cached manager is destroyed and the map is cleared; currentManager is left
                // as it is.
                for (ILiveActivitiesManager manoper : collection) {
                    manoper.onDestroy();
                }
            }
            managers.clear();
        }
    }

    /**
     * 当前是否处于已关闭状态
     */
    public boolean isAnchorClicked() {
        // Once set it stays true, since no method in this class clears it.
        return anchorClicked;
    }

    /**
     * 当前是否处于已关闭状态
     */
    public boolean isChatClicked() {
        return chatClicked;
    }
}
