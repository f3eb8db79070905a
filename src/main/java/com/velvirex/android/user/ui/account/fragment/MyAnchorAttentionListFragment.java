/*
 * Shows a refreshable, paged list of the users the viewer follows, plus a horizontal strip of
 * followed anchors who are live, and lets the viewer follow or unfollow from each row. AttentionVM
 * feeds the main list: refreshData replaces the rows and loadMoreData appends to them. MyAnchorVM
 * feeds the live strip through attentionLiving, and all three streams are observed in bindEvent.
 * followCount is shared state: it is set from each refresh result, moved by one on each successful
 * toggle, and rendered into followCountText. Follow changes are broadcast through FollowState,
 * tagged with this instance's hashCode, so other pages can sync while this page ignores its own
 * events.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.live.data.entity.AttentionLivingEntity;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.adapter.MyAnchorAttentionListAdapter;
import com.velvirex.android.user.adapter.MyAnchorsHorAdapter;
import com.velvirex.android.user.data.AttentionItemData;
import com.velvirex.android.user.ui.login.AboutAppActivity;
import com.velvirex.android.user.ui.presenter.AttentionVM;
import com.velvirex.android.user.ui.presenter.MyAnchorVM;

import java.util.ArrayList;
import java.util.List;

public class MyAnchorAttentionListFragment extends BaseRefreshFragment {

    private RecyclerView recyclerView;
    /**
     * Filter type read from the arguments, defaulting to 1 when the key is missing; it is passed
     * with userId to setFilterParams before each first load or retry.
     */
    private int listType;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created with the fragment so bindEvent can attach listeners before any data arrives. Its
     * backing list is changed in place by clearList, the observers and toggleFollow.
     */
    private MyAnchorAttentionListAdapter adapter = new MyAnchorAttentionListAdapter(new ArrayList<AttentionItemData>());
    /**
     * Number shown as "我的关注(n)". It is replaced by the server total on refresh, set to 0 on
     * refresh failure or an empty result, and moved by one on each successful toggle without going
     * below 0.
     */
    private int followCount = 0;

    private RecyclerView anchorsRecyclerView;
    private TextView followCountText;
    private MyAnchorsHorAdapter anchorsAdapter;
    private AttentionVM attentionVM;
    private MyAnchorVM anchorVM;
    private String userId;
    private TextView anchorsTitle;

    /**
     * The two values are stored under "listType" and "userId" and read back in getIntentData.
     */
    public static MyAnchorAttentionListFragment newInstance(int type, String userId) {
        MyAnchorAttentionListFragment fragment = new MyAnchorAttentionListFragment();
        Bundle args = new Bundle();
        args.putInt("listType", type);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 关注或取消关注
     *
     * @param follow 是否关注
     */
    private void toggleFollow(final boolean follow, final AttentionItemData data, final int position) {
        // The follow flag is the row's current state, so true sends an unfollow and success flips
        // the row to !follow. Example: a followed row with fansCount "10" and follow true ends
        // with isAttention false, fansCount "9", and followCount one lower.
        showDialogLoading();
        attentionVM.toggleFocus(data.getUserId(), follow, new LifecycleCallback(this) {
            @Override
            public void onSuccess(Object response) {
                hideDialogLoading();
                List<AttentionItemData> list = adapter.getData();
                // The list may have been refreshed or cleared while the request ran. Checking
                // identity at that position means a stale result is dropped with no count change
                // and no broadcast.
                if (list.isEmpty() || position >= list.size() || list.get(position) != data) {
                    return;
                }
                AttentionItemData item = list.get(position);
                item.setIsAttention(!follow);
                // On unfollow the count is clamped at zero: a fansCount of "0" gives 0 - 1 < 0,
                // which is stored as "0".
                int fansCount = StringParser.toInt(item.getFansCount());
                if (follow) {
                    item.setFansCount(fansCount - 1 < 0 ? "0":(fansCount - 1)+"");
                    ToastUtils.show(AppUtils.getString(R.string.nu));
                    if (followCount > 0) {
                        followCount--;
                    } else {
                        followCount = 0;
                    }
                } else {
                    item.setFansCount(++fansCount+"");
                    ToastUtils.show(AppUtils.getString(R.string.nh));
                    followCount++;
                }
                followCountText.setText("我的关注(" + followCount + ")");
                // Reloads the live strip because the set of followed anchors has just changed.
                anchorVM.loadAttentionLiving();
                adapter.notifyItemChanged(position);
                //更新状态
                FollowState.postFollowChangeEvent(!follow, data.getUserId()+"", MyAnchorAttentionListFragment.this.hashCode());
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // On failure the row and the counters stay as they were; only the toast depends on
                // which direction was attempted.
                hideDialogLoading();
                if (follow) {
                    ToastUtils.show(AppUtils.getString(R.string.n7));
                } else {
                    ToastUtils.show(AppUtils.getString(R.string.ni));
                }
            }
        });
    }

    /**
     * Clears in place and notifies only when rows exist, so an already empty list triggers no
     * redraw.
     */
    private void clearList(){
        if (adapter != null) {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The strip scrolls horizontally, and its background is fetched through SkinCompatResources so
     * it follows the active skin. It starts empty and is filled by the attentionLiving observer.
     */
    private void setupAnchorsList() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        anchorsRecyclerView.setLayoutManager(manager);
        anchorsRecyclerView.setBackground(SkinCompatResources.getDrawable(anchorsRecyclerView.getContext(), R.drawable.yc));

        anchorsAdapter = new MyAnchorsHorAdapter(new ArrayList<>(), anchorsRecyclerView.getContext());
        anchorsRecyclerView.setAdapter(anchorsAdapter);
    }

    /**
     * Any failure to fetch the row, such as a bad position or a wrong type, is swallowed and
     * leaves data null, so the click is ignored. A logged-out viewer is sent to AboutAppActivity
     * instead. Only the view with id zy vibrates and toggles following.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AttentionItemData data = null;
        try {
            data = (AttentionItemData) adapter.getData().get(position);
        }catch (Exception e){

        }
        if (data == null) {
            return;
        }

        if(!LoginManager.isLogin()){
            startActivity(new Intent(getContext(), AboutAppActivity.class));
            return;
        }
        if (view.getId() == R.id.zy) {
            VibratorManager.INSTANCE.vibrate();
            onFollowClicked(data, position);
        }
    }

    private void onFollowClicked(AttentionItemData data, int position) {
        boolean isFollow = data.isIsAttention();
        // Blocks following oneself: this applies only when the row is not yet followed and its
        // userId equals the logged-in uid as a string. Unfollowing always goes through.
        if (!isFollow && data.getUserId().equals(String.valueOf(LoginManager.getUid2()))) {
            ToastUtils.show(AppUtils.getString(R.string.nb));
            return;
        }
        toggleFollow(isFollow, data, position);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        // The next page arrives through the loadMoreData observer.
        attentionVM.loadMore();
    }

    @Override
    protected void onRefresh() {
        // Empties the data list in place and notifies the adapter; the refreshData observer
        // replaces the data when the result arrives.
        clearList();
        attentionVM.refresh();
        anchorVM.loadAttentionLiving();
        // Load more is turned back on here because a failed or empty refresh and a no-more-data
        // result switch it off.
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void bindEvent() {

        // The title and the strip are shown only when the live list has at least one entry. A null
        // result, or any exception such as a null data object or list, empties the adapter and
        // hides both.
        anchorVM.attentionLiving.observe(this, new Observer<LiveDataResult<AttentionLivingEntity>>() {
            @Override
            public void onChanged(LiveDataResult<AttentionLivingEntity> result) {
                try {
                    if (result != null) {
                        if(result.getData().getList().size() > 0){
                            anchorsTitle.setVisibility(View.VISIBLE);
                            anchorsRecyclerView.setVisibility(View.VISIBLE);
                        }else {
                            anchorsTitle.setVisibility(View.GONE);
                            anchorsRecyclerView.setVisibility(View.GONE);
                        }
                        anchorsAdapter.setNewData(result.getData().getList());
                    } else {
                        anchorsAdapter.setNewData(null);
                        anchorsTitle.setVisibility(View.GONE);
                        anchorsRecyclerView.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    anchorsAdapter.setNewData(null);
                    anchorsTitle.setVisibility(View.GONE);
                    anchorsRecyclerView.setVisibility(View.GONE);
                }

            }
        });

        attentionVM.refreshData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> result) {
                // Returns before touching views when the activity is finishing, which also leaves
                // the loading and refresh indicators as they are.
                if(getActivity().isFinishing()) return;
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if(adapter.getData() != null){
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setNewData(result.getData());
                    // The page size is overwritten at once by attentionVM.getTotalCount(), so the
                    // header shows the server total rather than the rows loaded so far.
                    followCount = result.getData().size();
                    followCount = attentionVM.getTotalCount();
                    followCountText.setText("我的关注(" + followCount + ")");
                    boolean enable = adapter.getData()!=null && adapter.getData().size()>0;
                    getRefreshLayout().setEnableLoadMore(enable);
                    if(!enable){
                        showPageEmpty(getString(R.string.e5));
                        followCount = 0;
                    }
                } else {
                    followCount = 0;
                    adapter.setNewData(new ArrayList<AttentionItemData>());
                    getRefreshLayout().setEnableLoadMore(false);
                    // An error message equal to string wn is shown as an empty page; any other
                    // message is shown as an error page, whose retry listener is set below.
                    if(result.getErrorMsg().equals(AppUtils.getString(R.string.wn))) {
                        showPageEmpty(result.getErrorMsg());
                    }else {
                        showPageError(result.getErrorMsg());
                    }
                }
            }
        });

        // Appends each successful page in place. An errorCode of Integer.MAX_VALUE marks the end
        // and stops further loading; other failures only end the spinner and keep the rows.
        attentionVM.loadMoreData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> result) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if (adapter.getData() == null) {
                        adapter.setNewData(result.getData());
                    } else {
                        adapter.getData().addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (result.getErrorCode() == Integer.MAX_VALUE) {//没有更多数据
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AttentionItemData data = null;
                try {
                    data = (AttentionItemData) adapter.getData().get(position);
                }catch (Exception e){

                }
                if (data == null) {
                    return;
                }
                // Rows with an anchorId open the live room. The second LiveParams argument is "聊天"
                // when liveStatus is "1" and "主播" otherwise; for example, liveStatus "0" gives
                // "主播". Rows without an anchorId only show a toast.
                if (!TextUtils.isEmpty(data.getAnchorId())) {
                    String liveStatus = "1".equals(data.getLiveStatus())?"聊天":"主播";
                    LiveLauncher.launch(getActivity(), new LiveParams(data.getAnchorId(),liveStatus));
                } else {
                    showToastMsgShort(AppUtils.getString(R.string.h3));
                }
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter,view,position));

        // Retry sets the filter again and reloads only the main list; the live strip is not
        // reloaded.
        placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showPageLoading();
                attentionVM.setFilterParams(listType, userId);
                attentionVM.refresh();
            }
        });

        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                // Events posted by this same instance are skipped, since toggleFollow has already
                // updated that row.
                if(followState==null || followState.getPageHashCode()==MyAnchorAttentionListFragment.this.hashCode()) return;
                List<AttentionItemData> list = adapter.getData();
                String anchorId = followState.getUserId();
                if (TextUtils.isEmpty(anchorId) || list == null || list.isEmpty()) {
                    return;
                }
                // Updates only the first row whose userId matches and whose state differs, moving
                // its fansCount by one. An unfollow at "0" gives --fansCount = -1, which is stored
                // as "0".
                for (int i = 0; i < list.size(); i++) {
                    AttentionItemData data = list.get(i);
                    if (data != null
                        && anchorId.equals(data.getUserId()+"")
                        && data.isIsAttention() != followState.isFollow()) {
                        int fansCount = StringParser.toInt(data.getFansCount());
                        if (!followState.isFollow()) {
                            data.setFansCount(--fansCount >= 0? fansCount +"" : "0");
                        } else {
                            data.setFansCount(++fansCount+"");
                        }
                        data.setIsAttention(followState.isFollow());
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without arguments, listType stays 0 and userId stays null. With arguments but no
        // "userId" key, userId is null.
        if (getArguments() != null) {
            listType = getArguments().getInt("listType", 1);
            userId = getArguments().getString("userId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.esy;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        // Same filter-then-refresh order as the retry listener, plus the first load of the live
        // strip.
        attentionVM.setFilterParams(listType, userId);
        attentionVM.refresh();
        anchorVM.loadAttentionLiving();
    }

    @Override
    public void initVM() {
        attentionVM = getViewModel(AttentionVM.class);
        anchorVM = getViewModel(MyAnchorVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findViewById(R.id.r5);
        // The placeholder background is transparent, and nested scrolling on the main list is
        // turned off.
        placeholderView.setBgColor(Color.TRANSPARENT);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.tdu);
        recyclerView = (RecyclerView) findViewById(R.id.tde);
        recyclerView.setNestedScrollingEnabled(false);
        anchorsRecyclerView = (RecyclerView) findViewById(R.id.tdh);
        followCountText = (TextView) findViewById(R.id.eog);
        anchorsTitle = (TextView) findViewById(R.id.td7);
        initRefreshLayout();
        setupAnchorsList();
        setEnableRefresh(true);
        setEnableAutoLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
