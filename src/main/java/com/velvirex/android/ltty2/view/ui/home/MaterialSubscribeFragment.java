/*
 * Lists the materials a user has subscribed to, loaded by a SubscribeMaterialVM bound to the user
 * id from params. Pull-to-refresh is on and load-more is off. A reload is triggered by the
 * error-page retry, data-change callbacks, follow changes on this user, or the value 111 on the
 * start-refresh bus key. When the list belongs to the logged-in user, the empty placeholder also
 * offers an entry button to the material screen and shows a different empty text.
 */
package com.velvirex.android.ltty2.view.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty2.model.entity.MaterialData;
import com.velvirex.android.ltty2.model.vm.SubscribeMaterialVM;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialAdapter;

@Route(path = "/INFORMATION/MaterialSubscribeFragment")
public class MaterialSubscribeFragment extends BaseMaterialListFragment {

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SubscribeMaterialVM subscribeVM;
    private Button entryButton;

    /**
     * Returns false for a null or empty uid. The logged-in uid is turned into a string before the
     * comparison, and with nobody logged in it becomes the empty string, which a non-empty uid
     * never equals.
     */
    private boolean isCurrentUser(String uid) {
        if (TextUtils.isEmpty(uid)) return false;
        UserInfo user = LoginManager.getUserInfo();
        String currentUid = user == null || user.getUid() == null ? "" : "" + user.getUid();
        return uid.equals(currentUid);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zk;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    public static MaterialSubscribeFragment newInstance(MaterialParams materialParams) {
        MaterialSubscribeFragment f = new MaterialSubscribeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", materialParams);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initData() {
        showPageLoading();
        subscribeVM.refresh();
    }

    @Override
    public void initVM() {
        super.initVM();
        subscribeVM = getViewModel(SubscribeMaterialVM.class);
        subscribeVM.setUserId(params.getUserId());
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.r8);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        // The button layout is inflated into the placeholder's own container, and the entry button
        // is then looked up from that container.
        LinearLayout layout = placeholderView.findViewById(R.id.t3);
        LayoutInflater.from(getActivity()).inflate(R.layout.wk, layout, true);
        recyclerView = (RecyclerView) findView(R.id.xc);
        entryButton = layout.findViewById(R.id.r48);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialAdapter();
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
        setNoMoreDataText(getString(R.string.sz));

        // Visibility is decided once, from the login state when the view is created. This class
        // has no login observer, so a later login or logout leaves it unchanged.
        if (isCurrentUser(params.getUserId())) {
            entryButton.setVisibility(View.VISIBLE);
        } else {
            entryButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getEmptyText() {
        // Picks the empty text with the same own-list check that the entry button uses.
        if (isCurrentUser(params.getUserId())) {
            return getString(R.string.s1);
        } else {
            return getString(R.string.k6);
        }
    }

    @Override
    public LoadMoreVM<MaterialData> getLoadMoreVM() {
        return subscribeVM;
    }

    @Override
    protected void onDataChanged(final String s, final int n) {
        subscribeVM.refresh();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        this.placeholderView.setPageErrorRetryListener(this::retryInit);

        LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 111 triggers a reload; every other value on this key is ignored.
                if (integer == 111) {
                    initData();
                }
            }
        });

        FollowState.registerFollowChangeEvent(this, this::onFollowChanged);

        entryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateToDetailUtil.navigateToMaterial(MaterialSubscribeFragment.this.getActivity(), 0);
            }
        });
    }

    private void onFollowChanged(FollowState followState) {
        // Reloads only when the follow change concerns this list's user. params.getUserId() is
        // dereferenced, so it must be set.
        if (followState != null && this.params.getUserId().equals(followState.getUserId())) {
            this.initData();
        }
    }

    private void retryInit(final View view) {
        initData();
    }

}
