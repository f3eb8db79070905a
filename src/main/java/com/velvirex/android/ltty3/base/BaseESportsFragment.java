/*
 * Base fragment over BaseRefreshFragment that fixes the setup order and keeps a reference to the
 * host BaseActivity. initViewData marks the fragment active and calls the hooks from getIntentData
 * through bindEvent, then onLazyLoadAfter, and registers a screen-status receiver. enableLazyData
 * is final and delegates to isLazyDataEnabled, which subclasses override instead.
 */
package com.velvirex.android.ltty3.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.base.BaseActivity;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android7.loglib.Logan;

/**
 * baseFragment
 */
public abstract class BaseESportsFragment extends BaseRefreshFragment {

    // BaseActivity
    private BaseActivity baseActivity;


    /**
     * 是否开启懒加载数据，默认开启
     */
    protected boolean isLazyDataEnabled() {
        return true;
    }

    // 获取 activity
    protected BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * 所有监听器绑定放置此方法
     */
    protected abstract void bindEvents();

    /**
     * 显示无比赛数据的空页面
     */
    protected void showEmpty() {
        showPageEmpty("暂无比赛数据");
    }

    @Override
    protected void bindEvent() {
        bindEvents();
    }

    @Override
    public final boolean enableLazyData() {
        return isLazyDataEnabled();
    }

    @Override
    public final void initViewData() {
        // Any exception is logged. In non-release builds it is rethrown so it surfaces; in release
        // builds it is swallowed and the remaining steps are skipped.
        try {
            active = true;
            getIntentData();//获取Activity传递的参数
            initVM();//绑定ViewModel
            initView();//初始化控件
            initData();//加载数据
            observeEvent();//订阅事件
            initExtra();
            bindEvent();//绑定事件
            onLazyLoadAfter();
            addScreenStatusReceiver();
        } catch (Exception e) {
            Logan.error(e.toString());
            if (!DebugUtils.isRelease()) {
                throw e;
            }
        }
    }

    /**
     * initViewData has already loaded the data (initData), so the base class's lazy first load
     * adds nothing here.
     */
    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // baseActivity stays null when the host is not a BaseActivity, so getBaseActivity can
        // return null.
        if (context instanceof BaseActivity) {
            this.baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroyView() {
        // Loading indicators are hidden before the view is torn down, so none outlive it.
        hidePageLoading();
        hideDialogLoading();
        super.onDestroyView();
    }

    protected void initExtra() {
    }


}
