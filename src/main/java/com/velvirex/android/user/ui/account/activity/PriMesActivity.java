/*
 * Hosts a fragment that lists the current user's subscriptions. The views come from a view binding
 * created in viewBindRootView. initView registers with RouteManager and puts a
 * MyAnchorAttentionListFragment, built with 2 and the user's uid as a string, into the container.
 * Title-bar action 2 closes the screen, and the status bar is made transparent in both skin modes.
 */
package com.velvirex.android.user.ui.account.activity;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.manager.RouteManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.databinding.SecondTitledFrameBinding;
import com.velvirex.android.user.ui.account.fragment.MyAnchorAttentionListFragment;
import com.velvirex.android.user.ui.presenter.MyAnchorVM;

/**
 * 我订阅的主播列表
 *
 */
@Route(path = "/USER/PriMesActivity")
public class PriMesActivity extends BaseRefreshActivity {


    private MyAnchorVM viewModel;

    /**
     * Created in viewBindRootView; bindEvent reads its titleBar.
     */
    private SecondTitledFrameBinding binding;

    private void handleTitleClick(View view, int action, String extra) {
        if (action == 2){
            finish();
        }
    }

    @Override
    protected void bindEvent() {
        binding.titleBar.setListener((view, action, extra) -> {
            handleTitleClick(view, action, extra);
        });
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        RouteManager.INSTANCE.register(this);
        UserInfo userInfo = LoginManager.getUserInfo();
        // commitAllowingStateLoss commits even after the activity state has been saved, and in
        // that case the transaction can be lost when the state is restored.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.e1f,
                MyAnchorAttentionListFragment.newInstance(2, userInfo.getUid() + "")
        ).commitAllowingStateLoss();
    }

    @Override
    protected boolean openAsyncLoadLayout() {
        return false;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MyAnchorVM.class);
    }

    @Override
    protected void initImmersionBar() {
        // Night mode turns off dark status-bar text. In both branches the status bar ends up
        // transparent, because the later statusBarColor call overrides the earlier one.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.5f).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor()).init();
        } else {
            ImmersionBar.with(this).statusBarColor(getStatusBarColor()).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor()).init();
        }
    }

    @Override
    public View viewBindRootView() {
        binding = SecondTitledFrameBinding.inflate(getLayouInflater());
        return binding.getRoot();
    }
}
