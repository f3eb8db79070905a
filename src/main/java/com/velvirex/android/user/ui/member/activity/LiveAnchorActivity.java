/*
 * Shows the redemption history page by placing PrizeRedemtionHistoryFragment inside the frame of
 * FirstTitledFrameBinding. The title is built from StringChartConstant.REDEMPTION_NAME with "历史"
 * ("history") appended. A title bar action of 2 finishes the activity. onCreate adds the fragment
 * once super.onCreate has returned, and relies on binding already being inflated by
 * viewBindRootView.
 */
package com.velvirex.android.user.ui.member.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.user.R;
import com.velvirex.android.user.databinding.FirstTitledFrameBinding;
import com.velvirex.android.user.ui.member.fragment.PrizeRedemtionHistoryFragment;

/**
 * 功能描述: 兑换历史
 */
@Route(path = "/USER/LiveAnchorActivity")
public class LiveAnchorActivity extends SystemBarActivity {
    private FirstTitledFrameBinding binding;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        binding.titleBar.setListener((view, action, content) -> {
            onButtonClick( view,  action,  content);
        });
    }

    @Override
    protected void initImmersionBar() {
        // There is no night-mode branch here: the status bar is transparent with light icons, and
        // the navigation bar uses getNavigationBarColor.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initView() {
        // The title text is built in code rather than taken from a resource, for example
        // REDEMPTION_NAME followed by "历史".
        binding.titleBar.setCenterTitle(StringChartConstant.REDEMPTION_NAME + "历史");
    }

    @Override
    public View viewBindRootView() {
        binding = FirstTitledFrameBinding.inflate(getLayouInflater());
        return binding.getRoot();
    }
    private void onButtonClick(View view, int action, String content) {
        if (action == 2) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is created with an empty string argument and swaps out any fragment already
        // in frameLayout.
        PrizeRedemtionHistoryFragment fragment = PrizeRedemtionHistoryFragment.newInstance("");
        getSupportFragmentManager().beginTransaction().replace(binding.frameLayout.getId(), fragment).commit();
    }
}
