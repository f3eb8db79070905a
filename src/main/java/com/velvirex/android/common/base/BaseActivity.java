package com.velvirex.android.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.velvirex.android.baselib.base.basic.IView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.dialog.LoadingDialog;
import com.velvirex.android.common.receiver.NetWorkStateReceiver;

/**
 * Base of the app's activities. onCreate runs the steps in a fixed order:
 * onBeforeCreate (true ends here, e.g. a finishing splash), doBeforeSetcontentView, the content
 * (viewBindRootView, else getLayoutId), doAfterSetcontentView, getIntentData, initVM, initView,
 * initViewData, bindEvent, observeEvent, initData, then onAfterCreate. With openAsyncLoadLayout
 * the content and the steps after it are posted to the main thread after doBeforeAsyncLoad.
 * Clicks bound with bindClick reach processClick; network changes reach onNetworkChanger.
 */
public abstract class BaseActivity extends AppCompatActivity implements IView, NetWorkStateReceiver.NetworkLisener {

    /**
     * True while the app itself restarts its screens (so a restored screen is kept); false after a
     * process recreated by the system, where live rooms relaunch themselves.
     */
    public static boolean isReStart;

    protected Context mContext;

    private LoadingDialog loadingDialog;
    private NetWorkStateReceiver netWorkStateReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (onBeforeCreate(savedInstanceState)) {
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        doBeforeSetcontentView();
        if (openAsyncLoadLayout()) {
            doBeforeAsyncLoad();
            getWindow().getDecorView().post(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    setupContent();
                }
            });
        } else {
            setupContent();
        }
        registerNetworkReceiver();
        onAfterCreate(savedInstanceState);
    }

    private void setupContent() {
        View root = viewBindRootView();
        if (root != null) {
            setContentView(root);
        } else if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        doAfterSetcontentView();
        getIntentData();
        initVM();
        initView();
        initViewData();
        bindEvent();
        observeEvent();
        initData();
    }

    private void registerNetworkReceiver() {
        netWorkStateReceiver = new NetWorkStateReceiver();
        netWorkStateReceiver.addListener(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A system broadcast: from Android 13 the receiver is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(netWorkStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(netWorkStateReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        if (netWorkStateReceiver != null) {
            netWorkStateReceiver.removeListener(this);
            try {
                unregisterReceiver(netWorkStateReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            netWorkStateReceiver = null;
        }
        hideDialogLoading();
        super.onDestroy();
    }

    /**
     * Runs before super.onCreate's content steps; returning true skips all of them (the activity
     * is expected to finish itself).
     */
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        return false;
    }

    /** Runs last in onCreate. */
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        // hook: nothing to do by default
    }

    protected void doBeforeSetcontentView() {
        // hook: nothing to do by default
    }

    protected void doAfterSetcontentView() {
        // hook: nothing to do by default
    }

    /** Whether the app's goal hints may show over this page; pages without them return false. */
    protected boolean initScore() {
        return true;
    }

    /** Runs before the content is posted, when openAsyncLoadLayout is on. */
    protected void doBeforeAsyncLoad() {
        // hook: nothing to do by default
    }

    /** True to set the content after onCreate returns, in a post to the main thread. */
    protected boolean openAsyncLoadLayout() {
        return false;
    }

    /**
     * A view-binding root to use as content instead of getLayoutId; null when the activity uses
     * a layout id.
     */
    public View viewBindRootView() {
        return null;
    }

    public abstract int getLayoutId();

    protected void getIntentData() {
        // hook: nothing to read by default
    }

    protected void initVM() {
        // hook: no view model by default
    }

    protected abstract void initView();

    /** Runs after initView, for data the views show at once. */
    public void initViewData() {
        // hook: nothing to do by default
    }

    protected abstract void initData();

    protected abstract void bindEvent();

    protected void observeEvent() {
        // hook: nothing to observe by default
    }

    /** Clicks of the views bound with bindClick. */
    protected void processClick(View v) {
        // hook: no clicks by default
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @Override
    public void onNetworkChanger(boolean isNetWorkEnable) {
        // hook: nothing to do by default
    }

    /** The page state view used by showPageLoading/Empty/Error; null when the page has none. */
    public PlaceholderView getPlaceholderView() {
        return null;
    }

    public Context getContext() {
        return this;
    }

    public LayoutInflater getLayouInflater() {
        return getLayoutInflater();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    public <T extends View> T getView(@IdRes int id) {
        return findView(id);
    }

    public <T extends View> T getViewById(@IdRes int id) {
        return findView(id);
    }

    public void bindClick(@IdRes int id) {
        bindClick(findViewById(id));
    }

    public void bindClick(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public <T extends ViewModel> T getViewModel(Class<T> clazz) {
        return new ViewModelProvider(this).get(clazz);
    }

    /** Height of the status bar in px, 0 when the system defines none. */
    public int getStatusHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    public boolean isFullScreen() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    protected Activity getSelf() {
        return this;
    }

    public void showToastMsgShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastMsgLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showDialogLoading() {
        showDialogLoading(null);
    }

    /** One loading dialog at a time: a call while one is shown does nothing. */
    public void showDialogLoading(String msg) {
        if (isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isAdded()) {
            return;
        }
        loadingDialog = new LoadingDialog().setMessage(msg);
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    public void hideDialogLoading() {
        if (loadingDialog != null) {
            // A dialog shown in this same turn is not added yet: its removal is queued after it.
            if (!getSupportFragmentManager().isDestroyed()) {
                loadingDialog.dismissAllowingStateLoss();
            }
            loadingDialog = null;
        }
    }

    public void showPageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showLoading();
        }
    }

    public void hidePageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().hideLoading();
        }
    }

    public void showPageEmpty() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showEmpty();
        }
    }

    public void showPageEmpty(String text) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showEmpty(text);
        }
    }

    public void showPageError(String errorMsg) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showPageError(errorMsg);
        }
    }

    public void setPageErrorRetryListener(View.OnClickListener listener) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().setPageErrorRetryListener(listener);
        }
    }

    /**
     * When isTouchHideSoftInput is on, a touch outside the focused EditText closes the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isTouchHideSoftInput()) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    focus.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected boolean isTouchHideSoftInput() {
        return false;
    }
}
