/*
 * Hosts MemberLevelDetailFragment in a frame under a title bar, with nothing loaded by the
 * activity itself. viewBindRootView inflates the binding. onCreate then reads binding.frameLayout
 * as the fragment container, after super.onCreate has returned. The title bar listener closes the
 * page on action 2, and the bar colors are set first in initImmersionBar and again in onCreate.
 */
package com.velvirex.android.user.ui.member.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.databinding.TitledContainerBinding;
import com.velvirex.android.user.ui.member.fragment.MemberLevelDetailFragment;

/**
 * 功能描述: 承载会员等级详情页
 */
@Route(path = "/USER/HotKeywordActivity")
public class HotKeywordActivity extends SystemBarActivity {
    private TitledContainerBinding binding;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
        // Every title bar action is forwarded, but onButtonClick reacts only to action 2.
        binding.titleBar.setListener((view, action, content) -> {
            onButtonClick(view, action, content);
        });
    }

    @Override
    protected void initImmersionBar() {
        // Both branches end with transparent status and navigation bars. Night mode additionally
        // requests light status-bar icons with a 0.5f fallback alpha.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false,0.5f)
                    .statusBarColor(com.velvirex.android.user.R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(com.velvirex.android.user.R.color.transparent)
                    .navigationBarColor(R.color.transparent)
                    .init();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    public View viewBindRootView() {
        // binding must exist before onCreate uses binding.frameLayout, so this inflation has to
        // happen during super.onCreate.
        binding = TitledContainerBinding.inflate(getLayouInflater());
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
        // Runs after super.onCreate and sets the navigation bar to black_00 on top of any bar
        // settings already applied by then.
        ImmersionBar.with(HotKeywordActivity.this)
                .navigationBarColor(com.velvirex.android.user.R.color.black_00)
                .init();
        MemberLevelDetailFragment fragment = MemberLevelDetailFragment.newInstance();
        // replace clears whatever fragment sits in the container. When the activity is recreated,
        // onCreate runs again and a new detail fragment takes the place of any restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.frameLayout.getId(), fragment)
                .commit();
    }
}
