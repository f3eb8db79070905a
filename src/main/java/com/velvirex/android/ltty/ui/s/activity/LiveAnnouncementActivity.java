/*
 * Shows the user's followed tournaments as a reorderable five-column grid inside the header of a
 * sticky expandable list, and shows tournament groups for the chosen sport and type tabs in the
 * list below. MatchLibVM does the loading and saving. Its matchLibResult feeds the grid,
 * groupResult feeds the group list and stringResult reports save results, and each observer keeps
 * follow marks consistent between the two adapters through syncFollowState. Edit mode is shared
 * state spread across the edit button's selected flag and both adapters, so it must only change
 * through setEditMode. bindEvent and initData rely on the views, adapters and view model that
 * initView, initListView and initVM create.
 */
package com.velvirex.android.ltty.ui.s.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.base.utils.launcher.ActivityLauncher;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.velvirex.android.baselib.api.HotScheduleManager;
import com.velvirex.android.baselib.api.MatchLibVM;
import com.velvirex.android.baselib.api.data.LeagueAttentionEvent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.baselib.entity.MatchLibGroup;
import com.velvirex.android.baselib.widget.StickyExpandListview;
import com.velvirex.android.baselib.widget.drag.ItemDragHelperCallback;
import com.velvirex.android.baselib.widget.drag.MatchDragAdapter;
import com.velvirex.android.baselib.widget.drag.MatchLibExpandAdapter;
import com.velvirex.android.baselib.widget.drag.OnDragAdapterListener;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.TabSelector;
import com.velvirex.android.common.widget.dialog.ChoiceDialog;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path so other screens can open it by route; an optional
 * sportType extra picks the default tabs.
 */
@Route(path = "/SCORE/LiveAnnouncementActivity")
public class LiveAnnouncementActivity extends BaseRefreshActivity {

    private CommonTitleBar titleBar;
    /**
     * Its selected state doubles as the edit-mode flag: the click handler reads it to choose
     * between entering edit mode and asking whether to save.
     */
    private TextView editButton;
    // ExpandableListView的头部
    private View headerView;

    // 拖拽使用
    // 宫格列表
    private RecyclerView recyclerView;
    /**
     * Holds the followed tournaments in the user's order; its data is what gets compared, saved,
     * cached and copied into the hot list.
     */
    private MatchDragAdapter dragAdapter;
    // 拖拽处理工具
    private ItemTouchHelper itemTouchHelper;
    // 对话框-是否保存此次编辑效果
    private ChoiceDialog dialog;
    /**
     * Its selected position is passed to loadLeagueGroups as the type argument; the sport tab
     * forces it to 1 or 3.
     */
    private TabSelector<String> typeTab;
    /**
     * Position 0 or 1; its current selection is passed to loadLeagueGroups alongside the type
     * position.
     */
    private TabSelector<String> sportTab;
    // 赛事分组列表
    private StickyExpandListview expandListView;
    /**
     * Its children are MatchLib rows whose follow flag must agree with what the grid contains.
     */
    private MatchLibExpandAdapter expandAdapter;

    /**
     * Lives in the list header and covers only the group list's empty and error states, unlike
     * pagePlaceholder.
     */
    private PlaceholderView groupPlaceholder;
    /**
     * Page-wide placeholder handed to the base class through getPlaceholderView; its retry button
     * reruns initData.
     */
    private PlaceholderView pagePlaceholder;

    // 运动分类
    private int sportType = 1;

    /**
     * Obtained in initVM; every load, save and follow-state sync in this screen goes through it.
     */
    private MatchLibVM viewModel;

    /**
     * Each of these three header entries opens MAuActivity with a different RankType in the "type"
     * extra.
     */
    private ViewGroup fifaButton;
    private ViewGroup confederationButton;
    private ViewGroup fibaButton;


    /**
     * Looks up the header widgets, wires the drag grid and picks default tabs; headerView must
     * already be inflated, which initView does first.
     */
    private void initListView() {
        editButton = headerView.findViewById(R.id.tvh);
        groupPlaceholder = headerView.findViewById(R.id.i3);
        ViewGroup.LayoutParams layoutParams = groupPlaceholder.getLayoutParams();
        // Multiplication happens before the integer division, so a 2400 px screen gives 4800 / 3 =
        // 1600 px of placeholder height.
        layoutParams.height = ScreenUtils.getRealScreenHeight(this) * 2/3;
        groupPlaceholder.setLayoutParams(layoutParams);
        // Starting unselected means the grid adapter below also starts outside edit mode.
        editButton.setSelected(false);
        recyclerView = headerView.findViewById(R.id.ic);
        typeTab = headerView.findViewById(R.id.k);
        sportTab = headerView.findViewById(R.id.ig);

        fifaButton = headerView.findViewById(R.id.ip);
        confederationButton = headerView.findViewById(R.id.tvi);
        fibaButton = headerView.findViewById(R.id.tvf);

        // Five tournaments per grid row.
        RecyclerView.LayoutManager layout = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layout);
        // Attaching the touch helper lets the startDrag calls in the adapter listener below begin
        // drags on grid items.
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        dragAdapter = new MatchDragAdapter(getBaseContext());

        dragAdapter.setEditMode(editButton.isSelected());
        // A long press first switches the whole screen into edit mode and then starts the drag; a
        // plain press only starts a drag.
        dragAdapter.setDragAdapterListener(new OnDragAdapterListener() {
            @Override
            public void onLongPress(BaseViewHolder holder, int pos) {
                // 长按开启编辑模式
                setEditMode(true);
                // Both the helper and the holder are checked so a missing holder cannot reach
                // startDrag.
                if (itemTouchHelper != null && holder != null){
                    // 拖拽
                    itemTouchHelper.startDrag(holder);
                }
            }

            @Override
            public void onPress(BaseViewHolder holder, int pos) {
                if (itemTouchHelper != null && holder != null){
                    itemTouchHelper.startDrag(holder);
                }
            }
        });
        recyclerView.setAdapter(dragAdapter);
        // 根据运动类型设置默认选项
        if (sportType == 2) {
            sportTab.setSelectItem(1);
        } else {
            sportTab.setSelectItem(0);
        }
        if (sportType == 2){
            typeTab.setSelectItem(3);
        } else {
            typeTab.setSelectItem(1);
        }
    }

    /**
     * Leaves edit mode at once when the followed list is unchanged; otherwise asks first. The
     * dialog is created once and reused, and the isShowing check stops a second tap from showing
     * it again.
     */
    private void showSaveDialog() {
        // 判断列表是否有关注项变化
        boolean hasChanged = viewModel.isFollowedChanged(dragAdapter.getData());
        if (!hasChanged) {
            setEditMode(false);
            return;
        }
        if (dialog == null) {
            dialog = new ChoiceDialog(getContext(), "是否保存此次编辑效果？");
        }
        if (dialog.isShowing()) {
            return;
        }
        // The listener is set again on each call; both buttons dismiss first. Cancel leaves edit
        // mode and reloads the followed list to drop the unsaved order. Sure shows a loading
        // dialog and saves, and stringResult handles what follows.
        dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
                setEditMode(false);
                viewModel.refreshFollowed();
            }

            @Override
            public void sure() {
                dialog.dismiss();
                showDialogLoading();
                viewModel.saveSortedLibs(dragAdapter.getData());
            }
        });
        dialog.show();
    }

    // 编辑模式
    private void setEditMode(boolean isEdit) {
        editButton.setSelected(isEdit);
        dragAdapter.setEditMode(isEdit);
        expandAdapter.setEditMode(isEdit);
    }

    @Override
    protected void bindEvent() {
        pagePlaceholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int type, String text) {
                // Type 2 closes the screen and type 4 opens GroupChatActivity; other types are
                // ignored.
                if (type == 2) {
                    finish();
                }else if (type == 4){
                    startActivity(new Intent(LiveAnnouncementActivity.this,GroupChatActivity.class));
                }
            }
        });
        // 切换编辑模式
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means editing is on, so a tap tries to save and exit; otherwise it only
                // turns editing on.
                if (v.isSelected()) {
                    // 保存并退出编辑状态
                    showSaveDialog();
                } else {
                    setEditMode(true);
                }
            }
        });

        fifaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three rank buttons use the same route and differ only in the RankType passed
                // as "type".
                ARouter.getInstance().build("/SCORE/MAuActivity").withInt("type", MAuActivity.RankType.FIFA).navigation(mContext);
            }
        });
        confederationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MAuActivity").withInt("type", MAuActivity.RankType.CONFEDERATION).navigation(mContext);
            }
        });
        fibaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MAuActivity").withInt("type", MAuActivity.RankType.FIBA).navigation(mContext);
            }
        });

        // 默认库、自定义排序库列表，
        // 数据变化，自动标记选中状态
        viewModel.matchLibResult.observe(this, new Observer<LiveDataResult<List<MatchLib>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLib>> res) {
                hidePageLoading();
                // On failure the grid keeps its previous data and only the page error is shown.
                if (res.isSuccessed()) {
                    dragAdapter.setNewData(res.getData());
                } else {
                    showPageError(res.getErrorMsg());
                }
                // Runs on success and failure alike; the adapter is refreshed only when
                // syncFollowState reports that it changed something.
                boolean state = viewModel.syncFollowState(expandAdapter.getData(), dragAdapter.getData());
                if (state) {
                    expandAdapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.stringResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> res) {
                hideDialogLoading();
                // On success the saved order is cached locally and copied to the hot list; on
                // failure edit mode and the unsaved order remain, so the user can try again.
                if (res.isSuccessed()) {
                    setEditMode(false);
                    showToastMsgLong("操作成功");
                    viewModel.cacheFollowedLibs(dragAdapter.getData());
                    // 同步保存到热门赛事
                    HotScheduleManager.saveHotLibs(dragAdapter.getData());
                } else {
                    showToastMsgLong("操作失败");
                }
            }
        });

        sportTab.setOnItemClickListener(new TabSelector.OnItemClickListener<String>() {
            @Override
            public void onItem(String data, int position) {
                // Switching sport moves the type tab to its default: sport 0 to type 1, sport 1 to
                // type 3.
                if (position == 0){
                    typeTab.setSelectItem(1);
                } else if (position == 1){
                    typeTab.setSelectItem(3);
                }
            }
        });
        // 切换运动/类型，更新赛事分组列表
        typeTab.setOnItemClickListener(new TabSelector.OnItemClickListener<String>() {
            @Override
            public void onItem(String data, int position) {
                showDialogLoading();
                // Loops over the old group count and collapses every open group before reloading,
                // so expansion state from the old data is not carried onto the new groups.
                for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                    if (expandListView.isGroupExpanded(i)) {
                        expandListView.collapseGroup(i);
                    }
                }
                // Uses the sport tab's current selection with the type position just chosen; the
                // result arrives in groupResult, which hides the loading dialog.
                viewModel.loadLeagueGroups(sportTab.getCurrentSelected(),position);
            }

            @Override
            public void onSelectedItem(String data, int position) {
                // A selection reported by the tab goes through the same collapse-and-reload path
                // as a click.
                onItem(data,position);
            }
        });

        // 同步获取关注状态
        viewModel.groupResult.observe(this, new Observer<LiveDataResult<List<MatchLibGroup>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibGroup>> res) {
                hideDialogLoading();
                // Cleared first so an earlier empty or error state does not stay on screen after a
                // successful load.
                groupPlaceholder.reset();
                if (res.isSuccessed()) {
                    // A null or empty list clears the adapter and shows the empty image with a
                    // fixed "no data" text.
                    if (res.getData() == null || res.getData().isEmpty()) {
                        expandAdapter.setNewData(new ArrayList<>());
                        groupPlaceholder.setVisibility(View.VISIBLE);
                        groupPlaceholder.setEmptyImage(R.drawable.ebd);
                        groupPlaceholder.setEmptyText("暂无数据");
                    } else {
                        groupPlaceholder.setVisibility(View.GONE);
                        // Follow flags are set on the new groups before they reach the adapter, so
                        // rows appear already marked without an extra notify.
                        viewModel.syncFollowState(res.getData(),dragAdapter.getData());
                        expandAdapter.setNewData(res.getData());
                    }
                } else {
                    // On failure the old groups are cleared and the server's error message is
                    // shown in place of the list.
                    expandAdapter.setNewData(new ArrayList<>());
                    groupPlaceholder.setVisibility(View.VISIBLE);
                    groupPlaceholder.setEmptyImage(R.drawable.ebb);
                    groupPlaceholder.setEmptyText(res.getErrorMsg());
                }
            }
        });

        // 点击查看赛事详情
        dragAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem may return null for a position outside the data, so the detail screen
                // opens only for a real item; ids are passed as strings.
                MatchLib item = dragAdapter.getItem(position);
                if (item != null) {
                    ActivityLauncher.launchLiveSeActivity(LiveAnnouncementActivity.this,new MatchLibDetailParams(item.getSportType(),String.valueOf(item.getTournamentId()), String.valueOf(item.getSeasonId())));
                }
            }
        });

        // 直接删除关注项
        dragAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete control inside a grid cell reacts; other child views are
                // ignored.
                if (view.getId() == R.id.lz) {
                    MatchLib item = dragAdapter.getItem(position);
                    if (item != null) {
                        // The item is flagged unfollowed while it is still in the grid data, then
                        // the sync runs and the item is removed, so the group list drops its
                        // follow mark too.
                        item.setFollow(false);
                        // 同步关注状态
                        boolean state = viewModel.syncFollowState(expandAdapter.getData(), dragAdapter.getData());
                        if (state){
                            expandAdapter.notifyDataSetChanged();
                        }

                        dragAdapter.remove(position);
                    }
                }
            }
        });

        // 点击Head触发折叠显示或隐藏Child
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView mExpandableListView, View v, int groupPosition, long id) {
                View indicatorBox = null;
                if (v != null){
                    indicatorBox = v.findViewById(R.id.fi);
                }
                // Toggles the group and turns the row's indicator (0 when collapsed, 180 when
                // expanded); setSelectedGroup brings a newly opened group to the top. Returning
                // true stops the list from toggling the group a second time.
                if (mExpandableListView.isGroupExpanded(groupPosition)) {
                    mExpandableListView.collapseGroup(groupPosition);
                    if (indicatorBox != null)
                        indicatorBox.setRotation(0);
                } else {
                    mExpandableListView.expandGroup(groupPosition);
                    if (indicatorBox != null)
                        indicatorBox.setRotation(180);
                    mExpandableListView.setSelectedGroup(groupPosition);
                }
                return true;
            }
        });
        // 收藏关注
        expandAdapter.setOnChildSelectClickListener(new MatchLibExpandAdapter.OnChildSelectClickListener() {
            @Override
            public void onClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Follow button on a group child: follows when unfollowed and absent from the
                // grid, unfollows when followed and present.
                MatchLib child = (MatchLib) expandAdapter.getChild(groupPosition, childPosition);
                if (child != null) {
                    // 返回索引值，判断 child 是否已存在
                    int idx = viewModel.indexOfTournament(dragAdapter.getData(),child.getTournamentId());
                    // 未关注
                    if (!child.isFollow()) {
                        // 不存在
                        if (idx < 0) {
                            // Caps the grid at 30: with 30 items the count is above 29 and a toast
                            // is shown; with 29 the item is added, reaching 30.
                            if (dragAdapter.getItemCount() > 29) {
                                showToastMsgLong("已达可添加上限（30）");
                            } else {
                                // 设置关注 UI状态
                                child.setFollow(!child.isFollow());
                                if (v != null) {
                                    v.findViewById(R.id.f5).setSelected(child.isFollow());
                                }

                                // A new MatchLib is built from the child's fields, so the grid
                                // entry is a separate object from the list row.
                                MatchLib entity = new MatchLib();
                                entity.setTournamentId(child.getTournamentId());
                                entity.setCnAlias(child.getCnAlias());
                                entity.setCnName(child.getCnName());
                                entity.setLogo(child.getLogo());
                                entity.setFollow(child.isFollow());     // true
                                entity.setSeasonId(child.getSeasonId());
                                entity.setSportType(child.getSportType());
                                entity.setLogoUrl(child.getLogoUrl());
                                entity.setType(child.getType());
                                // For sportType 1, leagues that isKnownLeague recognizes get
                                // isEdit 0; other football leagues and every other sport get 1.
                                if (1 == child.getSportType()) {
                                    entity.setIsEdit(viewModel.isKnownLeague(child.getCnAlias()) ? 0 : 1);      // 0 不可编辑
                                } else {
                                    entity.setIsEdit(1);  // 其他运动默认可编辑
                                }

                                // 右侧列表中不存在此项时，添加
                                dragAdapter.addData(entity);
                            }
                        } else {
                            // The child shows as unfollowed although the grid already holds it;
                            // nothing is added and a toast tells the user.
                            showToastMsgLong("该赛事已关注");
                        }
                    } else {
                        // 已关注：从右侧列表中删除，取消关注
                        if (1 == child.getSportType() && viewModel.isKnownLeague(child.getCnAlias())) {
                            return;
                        }
                        // Only a tournament actually found in the grid is unflagged and removed;
                        // otherwise the tap changes nothing.
                        if (idx >= 0) {
                            // 设置关注 UI状态
                            child.setFollow(!child.isFollow());
                            if (v != null) {
                                v.findViewById(R.id.f5).setSelected(child.isFollow());
                            }

                            dragAdapter.remove(idx);
                        }
                    }
                }
            }
        });
        // 点击查看赛事详情
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                MatchLib child = (MatchLib) expandAdapter.getChild(groupPosition, childPosition);
                if (child != null) {
                    ActivityLauncher.launchLiveSeActivity(LiveAnnouncementActivity.this,new MatchLibDetailParams(child.getSportType(),String.valueOf(child.getTournamentId()), String.valueOf(child.getSeasonId())));
                }
                // Returns false, so the click is not consumed and the list's own child handling
                // still runs.
                return false;
            }
        });

        // Login, logout and outside follow changes all leave edit mode and reload both lists,
        // dropping any unsaved order.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                setEditMode(false);
                initData();
            }
        });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                setEditMode(false);
                initData();
            }
        });
        LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION",LeagueAttentionEvent.class).observe(this, new Observer<LeagueAttentionEvent>() {
            @Override
            public void onChanged(LeagueAttentionEvent leagueAttentionEvent) {
                // 外部更新了关注状态
                setEditMode(false);
                initData();
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // With no intent or no extra, sportType stays 1, which gives the football defaults in
        // initListView.
        Intent intent = getIntent();
        if (intent != null) {
            sportType = intent.getIntExtra("sportType", 1);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout holding the title bar, the sticky expandable list and the page placeholder.
        return R.layout.p;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return pagePlaceholder;
    }

    @Override
    protected void initData() {
        // The page loading view is hidden by the matchLibResult observer, while the group load
        // uses its own placeholder and never touches the page loading view.
        showPageLoading();
        viewModel.loadFollowedLibs();
        // Passes the current tab positions, so a retry or reload keeps the user's chosen sport and
        // type.
        viewModel.loadLeagueGroups(sportTab.getCurrentSelected(),typeTab.getCurrentSelected());
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibVM.class);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.rm);

        expandListView = findViewById(R.id.r9);
        // Inflated with the list as parent but not attached; addHeaderView attaches it after
        // initListView has wired its widgets.
        headerView = LayoutInflater.from(this).inflate(R.layout.er4, expandListView, false);
        pagePlaceholder = findViewById(R.id.r5);

        int pad = (int)getResources().getDimension(R.dimen.dp_14);
        // The right inset is 80% of the others: a 42 px dimension gives (int)(42 × 0.8) = 33 px.
        titleBar.getRightImageButton().setPadding(pad,pad, (int)(pad*0.8f),pad);

        initListView();
        expandListView.addHeaderView(headerView);
        // This separate inflated view is handed to the sticky list through setHeaderView, apart
        // from the header that holds the grid.
        View stickyHeader = LayoutInflater.from(this).inflate(R.layout.tj, expandListView, false);
        expandListView.setHeaderView(stickyHeader);

        // The expand adapter is created last; setEditMode and the event handlers in bindEvent
        // dereference it.
        expandAdapter = new MatchLibExpandAdapter(expandListView);
        expandListView.setAdapter(expandAdapter);

    }

    @Override
    protected void processClick(View v) {

    }
}
