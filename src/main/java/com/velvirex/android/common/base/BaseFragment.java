package com.velvirex.android.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.dialog.LoadingDialog;
import com.velvirex.android.common.receiver.NetWorkStateReceiver;
import com.velvirex.android.common.receiver.ScreenStatusController;
import com.velvirex.android.common.receiver.ScreenStatusListener;

import java.lang.ref.WeakReference;

/**
 * Base of the app's fragments. The view is viewBindRootView, else getLayoutId inflated; once it
 * exists getIntentData, initVM, initView, bindEvent and observeEvent run, then initData. With
 * enableLazyData, initData waits until the fragment is resumed and shown (its user-visible hint,
 * which the ViewPager adapters set on the current page).
 * Clicks bound with bindClick reach processClick; network changes reach onNetworkChanger (unless
 * disableDispatchEvent); screen on/off/unlock reach onScreenOn, onScreenOff and userPresent while the
 * view exists.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, NetWorkStateReceiver.NetworkLisener, ScreenStatusListener {

    protected Context mContext;
    protected View rootView;

    private boolean lazyLoadFinish;
    /** True once initViewData has set the page up. */
    protected boolean active;
    private boolean resumedOnce;
    private ScreenStatusController screenStatusController;
    private WeakReference<LoadingDialog> loadingDialog;
    private NetWorkStateReceiver netWorkStateReceiver;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = viewBindRootView();
        if (root == null) {
            root = inflater.inflate(getLayoutId(), container, false);
        }
        rootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoadFinish = false;
        resumedOnce = false;
        initViewData();
        addScreenStatusReceiver();
        if (disableDispatchEvent()) {
            return;
        }
        netWorkStateReceiver = new NetWorkStateReceiver();
        netWorkStateReceiver.addListener(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A system broadcast: from Android 13 the receiver is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(netWorkStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(netWorkStateReceiver, filter);
        }
    }

    /**
     * The setup steps in order: getIntentData, initVM, initView, bindEvent, observeEvent, then
     * initData unless the data loads lazily. Subclasses may reorder them.
     */
    public void initViewData() {
        getIntentData();
        initVM();
        initView();
        bindEvent();
        observeEvent();
        if (!enableLazyData()) {
            initData();
        }
        active = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only once the first load has run before this resume (for a lazy page, its lazy
        // load), so the resume that performs the first load does not load twice.
        boolean loadedBefore = enableLazyData() ? lazyLoadFinish : resumedOnce;
        tryLazyLoad();
        if (loadedBefore) {
            loadOnResume();
        }
        resumedOnce = true;
    }

    /** Every resume once the (lazy) first load has run. */
    protected void loadOnResume() {
        // hook: nothing to reload by default
    }

    /** True to keep network changes from reaching onNetworkChanger (no receiver is registered). */
    protected boolean disableDispatchEvent() {
        return false;
    }

    /** Listens to screen on/off/unlock while the view exists; a second call does nothing. */
    protected void addScreenStatusReceiver() {
        if (screenStatusController != null || getContext() == null) {
            return;
        }
        screenStatusController = new ScreenStatusController(requireContext());
        screenStatusController.setListener(this);
        screenStatusController.register();
    }

    @Override
    public void onScreenOn() {
        // hook: nothing to do by default
    }

    @Override
    public void onScreenOff() {
        // hook: nothing to do by default
    }

    @Override
    public void userPresent() {
        // hook: nothing to do by default
    }

    /** A ViewPager page learns here that it became the shown page. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    /** The lazy first load runs once the view exists and the fragment is resumed and shown. */
    private void tryLazyLoad() {
        if (enableLazyData() && !lazyLoadFinish && rootView != null && isResumed() && getUserVisibleHint()) {
            lazyLoadFinish = true;
            onLazyLoadBefore();
            onLazyLoad();
            onLazyLoadAfter();
        }
    }

    /** Just before the lazy first load. */
    protected void onLazyLoadBefore() {
        // hook: nothing to do by default
    }

    /** Right after the lazy first load started. */
    protected void onLazyLoadAfter() {
        // hook: nothing to do by default
    }

    /** The lazy first load; loads the data by default, pages add what else their first show needs. */
    protected void onLazyLoad() {
        initData();
    }

    /** Height of the status bar in px, 0 when the system defines none. */
    public int getStatusHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    @Override
    public void onDestroyView() {
        if (screenStatusController != null) {
            screenStatusController.unregister();
            screenStatusController = null;
        }
        active = false;
        if (netWorkStateReceiver != null) {
            netWorkStateReceiver.removeListener(this);
            try {
                requireContext().unregisterReceiver(netWorkStateReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            netWorkStateReceiver = null;
        }
        hideDialogLoading();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    /** A view-binding root to use instead of getLayoutId; null when the layout id is used. */
    public View viewBindRootView() {
        return null;
    }

    protected void getIntentData() {
        // hook: nothing to read by default
    }

    protected void initVM() {
        // hook: no view model by default
    }

    protected abstract void initView();

    protected abstract void bindEvent();

    protected abstract void initData();

    protected void observeEvent() {
        // hook: nothing to observe by default
    }

    /** True to load data the first time the fragment is shown instead of when the view is made. */
    public boolean enableLazyData() {
        return false;
    }

    /** Whether the lazy first load has run. */
    public boolean isLazyLoadFinish() {
        return lazyLoadFinish;
    }

    /** The host's back key reaches this first; true means the fragment consumed it. */
    public boolean onBackPressed() {
        return false;
    }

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

    /** Added to an activity that is not finishing. */
    public boolean isActive() {
        return isAdded() && !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return findView(id);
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

    /** The view model shared with the given activity and its other fragments. */
    public <T extends ViewModel> T getViewModelWithActivity(Class<T> clazz, FragmentActivity activity) {
        return new ViewModelProvider(activity).get(clazz);
    }

    public WeakReference<LoadingDialog> getLoadingDialog() {
        return loadingDialog;
    }

    protected void showDialogLoading() {
        showDialogLoading(null);
    }

    /** One loading dialog at a time: a call while one is shown does nothing. */
    public void showDialogLoading(String msg) {
        if (!isAdded() || getChildFragmentManager().isStateSaved()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.get() != null && loadingDialog.get().isAdded()) {
            return;
        }
        LoadingDialog dialog = new LoadingDialog().setMessage(msg);
        loadingDialog = new WeakReference<>(dialog);
        dialog.show(getChildFragmentManager(), "loading");
    }

    public void hideDialogLoading() {
        if (loadingDialog != null) {
            LoadingDialog dialog = loadingDialog.get();
            // A dialog shown in this same turn is not added yet: its removal is queued after it.
            if (dialog != null && isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
            loadingDialog = null;
        }
    }

    public void showToast(String msg) {
        showToastMsgShort(msg);
    }

    public void showToastMsgShort(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastMsgLong(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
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

    /** Hides the page state view altogether, so the content shows. */
    public void hidePage() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().hide();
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

    /**
     * The empty page with a button (e.g. "返回首页"); the page's retry listener receives the button.
     */
    public void showPageEmptyAndGoBackHomePage(String text, String buttonText) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showEmptyWithButton(text, buttonText);
        }
    }

    public void showPageError(String errorMsg) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showPageError(errorMsg);
        }
    }
}
