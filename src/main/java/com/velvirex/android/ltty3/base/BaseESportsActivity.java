/*
 * Base activity that sets the system bar colours from the skin mode, hides the soft keyboard on
 * touches and on pause, and fixes the order of setup hooks. doBeforeSetcontentView is final and
 * runs the private init, then beforeSetContent. initViewData records startTime, then runs
 * initView, afterInitView, initData, registerListeners and observeEvent in that order. bindEvent
 * is also final and routes to registerListeners. onDestroy releases keyboard helpers and hides
 * loading indicators before the parent tears down.
 */
package com.velvirex.android.ltty3.base;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.utils.KeyboardUtil;
import com.velvirex.android.utils.SoftInputUtils;

/**
 * @Description: 框架基类Activity，子类需要继承
 */
public abstract class BaseESportsActivity extends SystemBarActivity {

    protected boolean loaded = false;

    // 启动时间
    protected long startTime;

    /**
     * 触摸时是否隐藏软键盘
     */
    @Override
    protected boolean isTouchHideSoftInput() {
        // Returning true enables the ACTION_DOWN check in dispatchTouchEvent; a subclass returns
        // false to skip that check.
        return true;
    }

    @Override
    protected void getIntentData() {
    }

    /**
     * 子类不能重写
     */
    @Override
    protected final void bindEvent() {
        registerListeners();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isTouchHideSoftInput()) {
            // Only the first down event of a gesture is checked, and the keyboard is hidden only
            // when SoftInputUtils judges the touch should close it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (SoftInputUtils.shouldHideSoftInput(event)) {
                    SoftInputUtils.hideSoftInput(this);
                }
            }
        }
        // Exceptions during dispatch are printed and the event is reported as unhandled (false),
        // so the activity does not crash.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void doAfterSetcontentView() {
        super.doAfterSetcontentView();
    }

    /**
     * 子类不能重写
     */
    @Override
    final protected void doBeforeSetcontentView() {
        // Being final, this step cannot be skipped by subclasses; they customise it through
        // beforeSetContent, which runs after init.
        super.doBeforeSetcontentView();
        init();
        beforeSetContent();
    }

    @Override
    protected void initImmersionBar() {
        // Night mode puts light status-bar text and navigation icons on the dark colour; day mode
        // puts dark text and icons on white, so bar content stays readable.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar
                    .with(this)
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.color_181920)
                    .navigationBarColor(R.color.color_181920)
                    .navigationBarDarkIcon(false)
                    .init();
        } else {
            ImmersionBar
                    .with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // startTime is taken before the subclass hooks run, so any measurement from it includes
        // initView and initData.
        startTime = System.currentTimeMillis();
        initView();
        afterInitView();
        initData();
        registerListeners();
        observeEvent();
    }

    @Override
    protected void onDestroy() {
        // Failures in KeyboardUtil.release are printed and ignored, so the loading indicators are
        // still hidden and super.onDestroy is always reached.
        try {
            KeyboardUtil.release(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hidePageLoading();
        hideDialogLoading();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden every time the activity leaves the foreground.
        KeyboardUtil.hideKeyboard(this);
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only receives touches that no child view consumed, so taps on empty areas
        // close the keyboard whatever isTouchHideSoftInput returns.
        KeyboardUtil.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showPageError(String errorMsg) {
        // Without a placeholder view, the error message is dropped.
        if (getPlaceholderView() != null) {
            getPlaceholderView().showError(errorMsg);
        }
    }

    private void init() {

    }

    /**
     * 在 setContentView 之前调用，子类可重写
     */
    protected void beforeSetContent() {

    }

    /**
     * 所有监听器在这里注册
     */
    protected abstract void registerListeners();

    /**
     * 初始化布局后调用，子类可重写
     */
    protected void afterInitView() {
    }

    /**
     * 返回当前 Activity
     */
    protected BaseESportsActivity getSelf() {
        return this;
    }

    /**
     * 订阅事件
     */
    protected abstract void observeEvent();
}
