/*
 * Hosts a RightsFragment under a titled frame and passes it the rule list that ARouter injects
 * from the intent. The list and the binding must both be ready when onCreate runs past
 * super.onCreate, which then builds the fragment and swaps it into the frame. The title bar's
 * position 2 action closes the screen.
 */
package com.velvirex.android.user.ui.member.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.user.R;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.manager.RouteManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.databinding.SecondTitledFrameBinding;
import com.velvirex.android.user.ui.member.bean.MemberQuanRuleAndShuomingBean;
import com.velvirex.android.user.ui.member.fragment.RightsFragment;

import java.util.ArrayList;

@Route(path = "/USER/TermsPolicyActivity")
public class TermsPolicyActivity extends SystemBarActivity {

    @Autowired
    public ArrayList<MemberQuanRuleAndShuomingBean> rightsList;
    private SecondTitledFrameBinding binding;

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersionBar() {
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.transparent)
                    .init();
        }
    }


    /**
     * Only position 2 is handled, closing the screen; it is the last case, so falling through has
     * no effect.
     */
    private void onActionClick(View view, int position, String tag) {
        switch (position) {
            case 2:
                finish();
        }
    }
    @Override
    protected void bindEvent() {
        binding.titleBar.setListener(this::onActionClick);
    }

    @Override
    protected void initView() {
        //把当前界面依赖注入Arouter框架
        RouteManager.Companion.inject(this);
        
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base setup, so this navigation bar colour is applied on top of whatever
        // initImmersionBar set.
        ImmersionBar.with(this).navigationBarColor(R.color.black_00).init();
        RightsFragment rightsFragment = new RightsFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "quanyi_lsit", which RightsFragment must read with the same
        // spelling; a null list is stored as null.
        bundle.putParcelableArrayList("quanyi_lsit", rightsList);
        rightsFragment.setArguments(bundle);
        // replace() drops any fragment already in the frame, so one RightsFragment is shown there.
        getSupportFragmentManager().beginTransaction().replace(binding.frameLayout.getId(), rightsFragment).commit();
    }

    @Override
    public View viewBindRootView() {
        binding = SecondTitledFrameBinding.inflate(getLayouInflater());
        return binding.getRoot();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
