/*
 * Fragment with no view setup or event bindings of its own. It reads room parameters from its
 * arguments, falling back to an empty LiveRoomParams, and on initData asks LiveInputVM to load
 * registered activities.
 */
package com.velvirex.android.main.liveroom.fragment;

import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.vm.LiveInputVM;

public class LiveInputFragment extends BaseRefreshFragment {
    private LiveInputVM viewModel;
    private LiveRoomParams roomParams;

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveInputVM.class);
        roomParams = ParamsUtil.fromBundle(getArguments(), LiveRoomParams.class);
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.db;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The result stays in LiveInputVM, since no observer is registered in this class.
        viewModel.loadRegisterActivities();
    }

    @Override
    protected void bindEvent() {

    }


    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
