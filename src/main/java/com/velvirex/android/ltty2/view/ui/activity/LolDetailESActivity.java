/*
 * Shows two selection pages, built with sport types "1" and "2", in a tabbed ViewPager, plus a
 * publish button whose effect depends on a cached material status fetched through
 * MaterialMatchSelectVM. initVM reads publishFlag from the launch params and gets the view model.
 * bindEvent then wires the clicks, the login-success, status and select events, and page changes.
 * Each status result updates materialStatus. If the status is 1 while publishFlag is set, the
 * status observer replays the publish click. The action area submits whichever fragment the tab
 * layout marks as current. The screen closes on title-bar position 2 or on a finish-match event.
 */
package com.velvirex.android.ltty2.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.ScoreInfoTabLayout;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty2.model.entity.FinishMatchEvent;
import com.velvirex.android.ltty2.model.entity.MaterialMatchSelectParams;
import com.velvirex.android.ltty2.model.vm.MaterialMatchSelectVM;
import com.velvirex.android.ltty2.util.EventUtil;
import com.velvirex.android.ltty2.view.ui.fragemnt.MaterialBaseSelectFragment;
import com.velvirex.android.ltty2.view.ui.fragemnt.MaterialFootBallSelectFragment;
import com.velvirex.android.ltty2.view.widget.MaterialPublishTipDialog;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;
import java.util.List;

public class LolDetailESActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;
    private ImageView publishImage;

    private LinearLayout actionLayout;
    private ScoreInfoTabLayout tabLayout;
    private ViewPager viewPager;

    private MaterialFootBallSelectFragment sportOneFragment;
    private MaterialFootBallSelectFragment sportTwoFragment;

    private MaterialMatchSelectVM viewModel;

    /**
     * -2 means no status has arrived yet. On a publish click, -1 and -2 start a fetch, 1 hides the
     * button and marks the material published, and any other value opens LiveSeResActivity.
     * onResume skips its refetch while the value is still -2.
     */
    private int materialStatus = -2;
    private boolean materialPublished;

    /**
     * Set from the launch params or by a completed publish click; while true, a later status of 1
     * makes the status observer call performClick on the publish image.
     */
    private boolean publishFlag = false;

    private MaterialBaseSelectFragment getCurrentFragment() {
        // Tab 1 maps to the second fragment, and every other index falls back to the first, in
        // line with the page order built in initView.
        return tabLayout.getCurrentTab() == 1 ? sportTwoFragment : sportOneFragment;
    }

    /**
     * Returns an empty string when nobody is logged in or the uid is null. The result is both the
     * status request argument and the suffix of the tip preference key.
     */
    private String getLoginUserId() {
        UserInfo userInfo = LoginManager.getUserInfo();
        String useId = "";
        if (userInfo != null && userInfo.getUid() != null) {
            useId = userInfo.getUid() + "";
        }
        return useId;
    }

    private void onTitleBarAction(View v, int position, String action) {
        // Only title-bar position 2 is handled (it closes the screen); other positions are
        // ignored.
        switch (position) {
            case 2:
                finish();
                break;
            default:
                break;
        }
    }

    private void onFinishMatch(FinishMatchEvent event) {
        if (event != null && event.isFinishMatch()) {
            finish();
        }
    }

    private void showPublishTip() {
        new MaterialPublishTipDialog(this)
                .show();
    }

    /**
     * Receives the y value of select events for the current page; it has no body, so those events
     * have no effect.
     */
    private void onPointSelected(int opType) {
    }

    /**
     * A null context does nothing. REORDER_TO_FRONT brings an existing instance of this screen
     * forward instead of stacking a new one, so that instance keeps its current fields.
     */
    public static void launch(final Activity context, final MaterialMatchSelectParams params) {
        if (context != null) {
            Intent i = new Intent(context, LolDetailESActivity.class);
            i.putExtra("params", params);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(i);
        }
    }

    public boolean isMaterialPublished() {
        return materialPublished;
    }

    @Override
    public void initVM() {
        Intent intent = getIntent();
        if (intent != null) {
            Object obj = intent.getSerializableExtra("params");
            // The instanceof test is also false when the extra is absent, which leaves publishFlag
            // false.
            if (obj instanceof MaterialMatchSelectParams) {
                MaterialMatchSelectParams params = (MaterialMatchSelectParams) obj;
                publishFlag = params.isPublish();
            }
        }
        viewModel = getViewModel(MaterialMatchSelectVM.class);
    }

    /**
     * Re-runs initData so a status fetch can be triggered from outside; any exception is printed
     * and swallowed.
     */
    public void reloadData() {
        try {
            this.initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(this::onTitleBarAction);
        actionLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getCurrentFragment()
                        .submit();
            }
        });
        publishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigateToDetailUtil.isLogin()) {
                    Logan.log("0xMaterial/publish", "materialStatus=" + materialStatus);
                    // This early return skips the publishFlag assignment at the end, so an
                    // automatic replay after this fetch happens only if publishFlag was already
                    // set by the params or an earlier click.
                    if (materialStatus == -1 || materialStatus == -2) {
                        viewModel
                                .getMaterialState(getLoginUserId());
                        return;
                    } else if (materialStatus == 1) {
                        publishImage.setVisibility(View.GONE);
                        materialPublished = true;
                        sportOneFragment.adjustBottomMargin();
                        sportTwoFragment.adjustBottomMargin();
                        // The tip is remembered per user id; for example, uid 42 gives key
                        // "KEY_MATERIAL_PUBLISH_TIP42", so the dialog appears once per account on
                        // this device.
                        String showTipKey = "KEY_MATERIAL_PUBLISH_TIP" + getLoginUserId();
                        if (!SpUtil.getBoolean(showTipKey, false)) {
                            showPublishTip();
                            SpUtil.putBoolean(showTipKey, true);
                        }
                    } else {
                        LiveSeResActivity.launch(LolDetailESActivity.this);
                    }
                } else {
                    NavigateToDetailUtil.toLogin(LolDetailESActivity.this);
                }
                // Reached for status 1, for other known statuses and for the logged-out path.
                // After login, the login-success observer fetches the status, and a result of 1
                // replays this click.
                publishFlag = true;
            }
        });
        VibratorManager.INSTANCE.bindVibrate(publishImage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the visible page gets a true hint, so each fragment can tell whether it is
                // on screen.
                if (position == 0) {
                    sportOneFragment.setUserVisibleHint(true);
                    sportTwoFragment.setUserVisibleHint(false);
                } else if (position == 1) {
                    sportOneFragment.setUserVisibleHint(false);
                    sportTwoFragment.setUserVisibleHint(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, new Observer<UserInfo>() {
                    @Override
                    public void onChanged(UserInfo userInfo) {
                        viewModel.getMaterialState(getLoginUserId());
                    }
                });
        // Each result overwrites materialStatus. When it is 1 and publishFlag is set, performClick
        // runs the status-1 branch, which hides the button and marks the material published.
        viewModel.materialUserData.observe(this, new Observer<LiveDataResult<Integer>>() {
            @Override
            public void onChanged(LiveDataResult<Integer> result) {
                materialStatus = result.getData();
                if (materialStatus == 1 && publishFlag) {
                    publishImage.performClick();
                }
            }
        });
        EventUtil.observeFinishMatch(this, this::onFinishMatch);
        // The key includes this instance's hashCode, so only events posted for this activity
        // arrive. Point.x carries a page index and Point.y an op type, and an event counts only
        // when x equals the current page.
        LiveEventBus.get("KEY_MATERIAL_MATCH_ON_SELECT__" + hashCode(), Point.class)
                .observe(this, new Observer<Point>() {
                    @Override
                    public void onChanged(Point point) {
                        if (point != null && point.x == viewPager.getCurrentItem()) {
                            onPointSelected(point.y);
                        }
                    }
                });
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bi;
    }

    @Override
    protected void initData() {
        // Fetches only for a logged-in user whose status is not already 1, because 1 is the state
        // the screen needs and it never changes back here.
        if (LoginManager.isLogin() && materialStatus != 1) {
            viewModel
                    .getMaterialState(getLoginUserId());
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar
                .with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initView() {
        titleBar = getView(R.id.rvo);
        publishImage = findViewById(R.id.rvs);
        tabLayout = findView(R.id.egq);
        viewPager = findView(R.id.egw);
        actionLayout = findView(R.id.rvt);
        // The fragment order must match the titles order and the tab indexes: index 0 is sport "1"
        // and index 1 is sport "2", which is what getCurrentFragment relies on.
        List<Fragment> fragments = new ArrayList<>();
        MaterialParams params0 = new MaterialParams();
        params0.setIndex(0);
        params0.setSportType("1");
        MaterialParams params1 = new MaterialParams();
        params1.setIndex(1);
        params1.setSportType("2");
        sportOneFragment = MaterialFootBallSelectFragment.newInstance(params0);
        sportTwoFragment = MaterialFootBallSelectFragment.newInstance(params1);
        fragments.add(sportOneFragment);
        fragments.add(sportTwoFragment);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.vg));
        titles.add(getString(R.string.v4));
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager);
        // Sets the tab layout to page 0 directly, so its selection matches the pager from the
        // start.
        tabLayout.onPageSelected(0);
        tabLayout.setGradientIndicatorDrawable(SkinCompatResources.getDrawable(this, R.drawable.enl));
        tabLayout.setUnSelectIndicatorDrawable(SkinCompatResources.getDrawable(this, R.drawable.ee2));
        VibratorManager.INSTANCE.bindVibrate(tabLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on each resume once a first status has arrived (not -2) and it is not yet 1;
        // for example, -1 or 0 triggers a new request.
        if (materialStatus != 1 && materialStatus != -2) {
            viewModel.getMaterialState(getLoginUserId());
        }
    }
}
