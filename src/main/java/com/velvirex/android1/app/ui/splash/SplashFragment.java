/*
 * Fragment that supplies only its layout resource; its view, data and event hooks are left empty.
 */
package com.velvirex.android1.app.ui.splash;

import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android1.R;

public class SplashFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.k;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }
}
