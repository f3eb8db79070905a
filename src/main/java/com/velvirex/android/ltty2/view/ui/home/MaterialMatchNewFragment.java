/*
 * Shows the materials published for one match and controls a publish button that sits over that
 * list. initVM builds a MatchMaterialVM from the shared params. initData then asks the VM for the
 * match odds, looks up whether the logged-in user is a prophecy author, and triggers the first
 * list refresh. A true odds result carries a match time, and the publish button is shown only
 * while that time is more than five minutes ahead. A click leads to publishing, to another screen
 * or to login, depending on the login state and the author flag, which login and logout events
 * keep current. After each refresh the fragment posts whether the first item's author is the
 * anchor.
 */
package com.velvirex.android.ltty2.view.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.utils.ListUtil;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.common.utils.NavigationUtils;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty2.model.entity.MaterialData;
import com.velvirex.android.ltty2.model.entity.MaterialPublishMatch;
import com.velvirex.android.ltty2.model.entity.MaterialPublishParams;
import com.velvirex.android.ltty2.model.entity.MaterialPublishSuccessEvent;
import com.velvirex.android.ltty2.model.vm.MatchMaterialVM;
import com.velvirex.android.ltty2.view.ui.activity.LiveSeResActivity;
import com.velvirex.android.ltty2.view.ui.activity.UFindPasActivity;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialMatchAdapter;

import java.util.List;

@Route(path = "/MATERIAL/MaterialMatchFragment")
public class MaterialMatchNewFragment extends BaseMaterialListFragment {

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView publishView;
    private ImageView mainTabView;
    private MatchMaterialVM matchVM;
    /**
     * Starts false and becomes true only when the author lookup answers with 1. A failed lookup
     * leaves the last value in place, so the publish click may act on an older answer.
     */
    private boolean isProphecyAuthor = false;

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zv;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The author lookup answers through a callback, so isProphecyAuthor can still hold its old
        // value when this method returns.
        showPageLoading();
        matchVM.getMatchOds(params.getMatchId());
        loadProphecyAuthorState();
        matchVM.refresh();
    }

    @Override
    public void initVM() {
        super.initVM();
        // matchVM must exist before initData and bindEvent use it. Handing over params here makes
        // the VM work with the same match as this fragment.
        matchVM = getViewModel(MatchMaterialVM.class);
        matchVM.setMaterialParams(params);
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.r8);
        mainTabView = (ImageView) findView(R.id.rpg);
        publishView = (ImageView) findView(R.id.rpl);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        recyclerView = (RecyclerView) findView(R.id.xc);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialMatchAdapter();
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        // Pull-to-refresh is on and paging is off, so new data reaches this list only through
        // refresh calls.
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
        setNoMoreDataText(getString(R.string.sc));
    }

    @Override
    public boolean enableLazyData() {
        return false;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.sn);
    }

    @Override
    public LoadMoreVM<MaterialData> getLoadMoreVM() {
        return matchVM;
    }

    @Override
    protected void onRefreshResult(final LiveDataResult<List<MaterialData>> listLiveDataResult) {
        // Base handling runs first, and the anchor check below then reads whatever the adapter now
        // holds.
        super.onRefreshResult(listLiveDataResult);
        // Nothing is posted when no anchor id resolves or the list is empty. Otherwise only the
        // first item decides: with anchor id 42 and a first author id of 42, true is posted, and a
        // different or missing author posts false.
        if (!StringUtils.isEmpty(resolveAnchorUserId())) {
            boolean authorIsAnchor = false;
            List<MaterialData> data = adapter.getData();
            if (ListUtil.get(data, 0) != null) {
                MaterialData materialData =
                        ListUtil.get(data, 0);
                if (materialData != null && materialData.getAuthorVo() != null && !StringUtils.isEmpty(materialData.getAuthorVo().getUserId()) && materialData.getAuthorVo().getUserId().equals(resolveAnchorUserId())) {
                    authorIsAnchor = true;
                }
                // The adapter receives the anchor id whether or not the first author matched.
                adapter.setCurrentUserId(resolveAnchorUserId());
                LiveEventBus.get("KEY_LIVE_MATERIAL_ANCHOR_STATUS", Boolean.class).post(authorIsAnchor);
            }
        }
    }

    /**
     * The fragment's own anchorUserId field takes priority over the one in params. Null means
     * neither is set, including when params itself is null.
     */
    private String resolveAnchorUserId() {
        if (!StringUtils.isEmpty(anchorUserId)) {
            return anchorUserId;
        }
        if (params != null && !StringUtils.isEmpty(params.getAnchorUserId())) {
            return params.getAnchorUserId();
        }
        return null;
    }

    @Override
    protected void onDataChanged(final String s, final int n) {
        // Every data-change notification re-runs the refresh, whatever its arguments are.
        this.matchVM.refresh();
    }

    /**
     * Returns without a request when no user is logged in, leaving the flag unchanged. The uid is
     * sent as a string, and an exception thrown while starting the request is printed rather than
     * passed on.
     */
    private void loadProphecyAuthorState() {
        try {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo == null) return;
            new PersonalHttpApi().getAuthorInfo("" + userInfo.getUid(), new LifecycleCallback<PersonalInfo>(this) {

                // Failures are ignored on purpose of the flow: the previous flag value stays.
                @Override
                public void onFailed(int i, String str) {
                }

                @Override
                public void onSuccess(PersonalInfo personalInfo) {
                    if (personalInfo != null) {
                        // Only the value 1 counts as an author, and a null response keeps the old
                        // flag.
                        isProphecyAuthor = personalInfo.getIsProphecyAuthor() == 1;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // A retry from the error page re-runs all of initData, including the odds request and the
        // author lookup.
        this.placeholderView.setPageErrorRetryListener(this::retryInit);
        this.publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() returns null while the fragment is detached, so a click in that
                // state is dropped.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    onPublishClick(activity);
                }
            }
        });
        this.mainTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.switchMainTab(NavigationUtils.MainTab.tabFourth);
            }
        });

        this.matchVM.hasOds.observe(this, new Observer<LiveDataResult<Boolean>>() {

            @Override
            public void onChanged(LiveDataResult<Boolean> booleanLiveDataResult) {
                // Acts only on a successful true result. The tag is used as the match time only
                // when it is a String; otherwise an empty string is passed on.
                if (booleanLiveDataResult.isSuccessed() && booleanLiveDataResult.getData()) {
                    Object t = booleanLiveDataResult.getTag();
                    String time = "";
                    if(t != null && t instanceof String) {
                        time = (String) t;
                    }
                    observeScoreRefresh(time);
                }
            }
        });

        // Any post on this key reloads the list, so a newly published material shows up.
        LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class).observe(this, new Observer<MaterialPublishSuccessEvent>() {
            @Override
            public void onChanged(MaterialPublishSuccessEvent materialPublishSuccessEvent) {
                matchVM.refresh();
            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                loadProphecyAuthorState();
            }
        });

        // Clearing the flag first means the publish click stops treating the user as an author,
        // even when the lookup that follows returns early for lack of user info.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                isProphecyAuthor = false;
                loadProphecyAuthorState();
            }
        });
    }

    private void retryInit(final View view) {
        initData();
    }

    /**
     * The time is read as epoch milliseconds, and whole minutes are counted with truncation. For
     * example, 7 min 30 s left gives 7, so the button is visible; 5 min 59 s gives 5, so it is
     * hidden. Past times give negative values and are hidden.
     */
    private void observeScoreRefresh(String time) {
        long t = StringParser.parseLong(time);
        long minus = t - System.currentTimeMillis();
        long l = minus / 60000L;
        if (l <= 5L) {
            publishView.setVisibility(View.GONE);
        } else {
            publishView.setVisibility(View.VISIBLE);
            // On every score event this observer recomputes the minutes from the same t, and it
            // can only hide the button. Showing the button again needs another hasOds result.
            LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(this, (event) -> {
                long mi = (t - System.currentTimeMillis()) / 60000L;
                if (mi <= 5L) {
                    publishView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Logged-out users go to login. Logged-in prophecy authors open publishing with this match's
     * id and sport type already filled in, and other logged-in users open LiveSeResActivity.
     */
    private void onPublishClick(Activity activity) {
        //判断是否登录
        if (NavigateToDetailUtil.isLogin()) {
            if (isProphecyAuthor) {
                MaterialPublishParams materialPublishParams = new MaterialPublishParams();
                materialPublishParams.setMatch(new MaterialPublishMatch(params.getMatchId(), params.getSportType()));
                UFindPasActivity.start(MaterialMatchNewFragment.this, materialPublishParams);
            } else {
                LiveSeResActivity.start(activity);
            }
        } else {
            NavigateToDetailUtil.toLogin(activity);
        }
    }
}
