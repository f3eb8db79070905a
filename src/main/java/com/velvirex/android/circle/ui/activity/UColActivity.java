/*
 * Shows one circle's detail screen. Started with a circle id, it sends two requests side by side:
 * one for the circle's info and one for a status flag. It fills the collapsing header from the
 * info and only then builds a single-page pager, whose detail fragment is seeded with the circle
 * id, tab and sort order. The tab and sort controls keep tabType and sortOrder as "0"/"1" strings
 * and broadcast every change on LiveEventBus rather than touching the fragment. App bar expand and
 * collapse toggle the toolbar and status bar mode and are also broadcast. bindEvent uses views
 * found in initView, so initView must have run before initData.
 */
package com.velvirex.android.circle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.circle.model.api.CircleApi;
import com.velvirex.android.circle.model.entity.CircleHotItemBean;
import com.velvirex.android.circle.model.entity.CircleSortBean;
import com.velvirex.android.circle.ui.widget.AppBarStateChangeListener;
import com.velvirex.android.common.base.BaseActivity;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;
import com.velvirex.android.ltty1.ui.community.view.WelcomeActivity;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class UColActivity extends BaseActivity {
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    private ImageView backgroundImage;
    private CommonTitleBar titleBar;
    private ImageView overlayImage;
    private TextView nameText;
    private ImageView badgeImage;
    private TextView titleText;
    private TextView introText;

    private Selector tabSelector;
    private LinearLayout sortButton;
    private TextView sortText;
    private LinearLayout headerLayout;
    private LinearLayout containerLayout;

    /**
     * Starts as an empty bean rather than null, so a tab or sort change made before the info
     * request returns reads its default id instead of throwing.
     */
    private CircleHotItemBean circleBean = new CircleHotItemBean();

    /**
     * Tab code sent to the fragment and in the sort event: "0" for the first tab, "1" for any
     * other.
     */
    private String tabType = "0";
    /**
     * "1" is the default order, shown with R.string.xk; it becomes "0" once the sort button is
     * toggled on.
     */
    private String sortOrder = "1";

    /**
     * Holds the pager's pages; setupPager appends one fragment each time it runs.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Set from the getFreezeStatus result. It stays false if that request fails or has not
     * returned yet, which sends join clicks to WelcomeActivity.
     */
    private boolean joined = false;

    /**
     * The id travels as a long extra under "circle_id", the key initData reads back.
     */
    public static void start(Context context, long circleId) {
        Intent intent = new Intent(context, UColActivity.class);
        intent.putExtra("circle_id", circleId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bw;
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // A missing extra yields -1, which is still passed to the info request; if that
            // request fails, the screen shows a toast and closes.
            long circleId = getIntent().getLongExtra("circle_id", -1);
            loadCircleInfo(circleId);
        }
        // Wires the listeners after the request is started; it needs titleBar, overlayImage and
        // appBarLayout already found by initView.
        bindEvent();
    }

    /**
     * Builds the pager only once circle info has arrived, because the fragment's CircleSortBean
     * needs circleBean.id; the single title is empty. The offscreen limit equals the fragment
     * count, one here, so the page stays alive.
     */
    private void setupPager() {
        ViewPager viewPager = findViewById(R.id.ry);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("");
        fragments.add(CircleDetailFragment.newInstance(new CircleSortBean(circleBean.id, tabType, sortOrder)));
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void loadCircleInfo(long circleId) {
        CircleApi api = new CircleApi();
        // The LifecycleCallback is bound to this activity; on success the header is filled first
        // and then the pager is created.
        api.getCircleInfo(circleId, new LifecycleCallback<CircleHotItemBean>(UColActivity.this) {
            @Override
            public void onSuccess(CircleHotItemBean bean) {
                circleBean = bean;
                bindCircleInfo();
                setupPager();
            }

            @Override
            public void onFailed(int code, String error) {
                showToastMsgShort(error);
                finish();
            }
        });

        CommunityHttpApi circleApi = new CommunityHttpApi();
        // Runs alongside the info request and only affects joined; onJoinClicked reads whatever
        // value is present at click time.
        circleApi.getFreezeStatus(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bean) {
                joined = bean;
            }

            @Override
            public void onFailed(int code, String error) {
            }
        });
    }

    @Override
    protected void initView() {
        tabSelector = findViewById(R.id.rrz);
        sortText = findViewById(R.id.rrr);
        sortButton = findViewById(R.id.rrn);
        List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.xo));
        tabs.add(getString(R.string.xt));
        tabSelector.setItems(tabs);
        // Marks the first tab as selected, matching tabType's initial "0".
        tabSelector.setSelectItemNoAction(0);

        sortText.setText(getString(R.string.xk));

        titleText = findViewById(R.id.ly);
        headerLayout = findViewById(R.id.r3);
        containerLayout = findViewById(R.id.rr1);

        bindViews();
        // The header comes from a separate layout, inflated with no parent and appended to
        // containerLayout. overlayImage is only reachable through it, so bindEvent and
        // bindCircleInfo depend on this having run.
        addHeaderView();

        appBarLayout = findViewById(R.id.ut);
        collapsingToolbar = findViewById(R.id.e1a);
        toolbar = findViewById(R.id.qh);
        VibratorManager.INSTANCE.bindVibrate(tabSelector);
    }

    private void addHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.az, null);
        overlayImage = headerView.findViewById(R.id.rvs);
        containerLayout.addView(headerView);
    }

    /**
     * Called from the info callback. It bolds the title text and hides overlayImage, the view
     * whose click goes to onJoinClicked.
     */
    private void bindCircleInfo() {
        ImgLoadUtil.loadImageWithPlaceholder(this, circleBean.backgroundMap, backgroundImage, R.drawable.eo7);
        badgeImage.setImageResource(R.drawable.eqo);
        nameText.setText(circleBean.circleName);
        titleText.setText(circleBean.circleName);
        titleText.getPaint().setFakeBoldText(true);
        introText.setText(circleBean.circleBriefIntroduction);
        overlayImage.setVisibility(View.GONE);
    }

    private void bindViews() {
        backgroundImage = findViewById(R.id.rnj);
        titleBar = findViewById(R.id.rm);
        badgeImage = findViewById(R.id.mz);
        nameText = findViewById(R.id.mn);
        introText = findViewById(R.id.rrc);
    }

    @Override
    protected void processClick(View v) {
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onTitleBarAction(View view, int position, String action) {
        finish();
    }

    /**
     * Toggles the button's selected state and derives the order from it. From the default "1", the
     * first click selects it and gives "0"; the second click gives "1" again.
     */
    private void onSortClicked(View view) {
        sortButton.setSelected(!sortButton.isSelected());
        sortOrder = sortButton.isSelected() ? "0" : "1";
        refreshSortText();
    }

    /**
     * Index 0 maps to "0" and every other index maps to "1"; sort order is kept and the change is
     * broadcast.
     */
    private void onTabSelected(int index) {
        tabType = (index == 0) ? "0" : "1";
        refreshSortText();
    }

    /**
     * Fires on a re-click of the already selected tab and posts its index under
     * KEY_CIRCLE_TAB_SELECT_EVENT.
     */
    private static void postTabSelectEvent(int index) {
        LiveEventBus.get("KEY_CIRCLE_TAB_SELECT_EVENT", Integer.class).post(index);
    }

    /**
     * With no user info the user is sent to login. Otherwise, joined false opens WelcomeActivity
     * with the circle's id, name and icon, and joined true shows R.string.xp.
     */
    private void onJoinClicked(View view) {
        if (LoginManager.getUserInfo() == null) {//未登录
            NavigateToDetailUtil.navigateToLogin(this);
            return;
        }

        if (!joined) {
            WelcomeActivity.start(this, circleBean.id, circleBean.circleName, circleBean.icon);
        } else {
            showToastMsgShort(getString(R.string.xp));
        }
    }

    /**
     * verticalOffset is 0 when expanded and grows negative as the bar scrolls up; with a 400 px
     * header the first branch is taken from -200 px on. Each call reapplies the toolbar params
     * captured once in bindEvent.
     */
    private void onAppBarOffsetChanged(CollapsingToolbarLayout.LayoutParams mLayoutParams, AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset <= -headerLayout.getHeight() / 2) {
            collapsingToolbar.setTitle(" ");
        } else {
            collapsingToolbar.setTitle(" ");
        }
        toolbar.setLayoutParams(mLayoutParams);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tc).setOnClickListener(this::onBackClicked);
        titleBar.setListener((view, action, extra) -> onTitleBarAction(view, action, extra));
        sortButton.setOnClickListener(this::onSortClicked);
        tabSelector.setOnItemClickListener(this::onTabSelected);
        tabSelector.setOnItemReClickListener(UColActivity::postTabSelectEvent);
        overlayImage.setOnClickListener(this::onJoinClicked);

        VibratorManager.INSTANCE.bindVibrate(overlayImage);

        // The cast requires the toolbar to be a direct child of the CollapsingToolbarLayout; the
        // params are captured once and reused by every offset callback.
        final CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(layoutParams, appBarLayout, verticalOffset));

        // Only the fully expanded and collapsed states are broadcast, under
        // KEY_CIRCLE_ACTIVITY_APP_BAR_STATE. Intermediate states just hide the toolbar and use
        // status bar mode 1, like the expanded case.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                //展开状态
                if (state == State.EXPANDED) {
                    toolbar.setVisibility(View.GONE);
                    titleBar.setStatusBarMode(1);
                    LiveEventBus.get("KEY_CIRCLE_ACTIVITY_APP_BAR_STATE", State.class).post(State.EXPANDED);
                } else if (state == State.COLLAPSED) {
                    toolbar.setVisibility(View.VISIBLE);
                    titleBar.setStatusBarMode(0);
                    LiveEventBus.get("KEY_CIRCLE_ACTIVITY_APP_BAR_STATE", State.class).post(State.COLLAPSED);
                } else {
                    toolbar.setVisibility(View.GONE);
                    titleBar.setStatusBarMode(1);
                }
            }
        });

        // Installed as the action bar after its listeners and params are set up.
        setSupportActionBar(toolbar);
    }

    /**
     * Picks the label from sortOrder ("1" gives R.string.xk, anything else R.string.xs). It then
     * broadcasts the circle id with the current tab and order for subscribers; tab changes also go
     * through here.
     */
    private void refreshSortText() {
        if ("1".equals(sortOrder)) {
            sortText.setText(getString(R.string.xk));
        } else {
            sortText.setText(getString(R.string.xs));
        }
        LiveEventBus.get("KEY_COMMUNITY_CIRCLE_SORT", CircleSortBean.class).post(new CircleSortBean(circleBean.id, tabType, sortOrder));
    }
}
