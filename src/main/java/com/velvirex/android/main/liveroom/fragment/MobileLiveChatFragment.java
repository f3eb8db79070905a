/*
 * Sets up a mobile live chat page: initVM gets MobileLiveChatVM and reads back the LiveRoomParams
 * that newInstance stored, while the view, data and event hooks are left empty.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.os.Bundle;

import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.liveroom.vm.MobileLiveChatVM;

public class MobileLiveChatFragment extends BaseRefreshFragment {


    private MobileLiveChatVM viewModel;
    private LiveRoomParams params;

    @Override
    protected int getLayoutId() {
        return R.layout.co;
    }

    /**
     * Stores the params under the "params" key as a Serializable, and initVM reads them back
     * through ParamsUtil under the LiveRoomParams type.
     */
    public static MobileLiveChatFragment newInstance(LiveRoomParams params) {
        MobileLiveChatFragment fragment = new MobileLiveChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MobileLiveChatVM.class);
        params = ParamsUtil.getParams(getArguments(), LiveRoomParams.class);
        // When ParamsUtil returns null, an empty LiveRoomParams is used, so params is non-null
        // after initVM.
        if (params == null) {
            params = new LiveRoomParams();
        }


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

    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }
}
