/*
 * Serves as the common base for the live list fragments. It collects request subscriptions so they
 * are disposed when the view is destroyed, binds the placeholder view and routes its error-retry
 * click to the overridable retryLoad, and opens match details through the router.
 */
package com.velvirex.android.main.home.fragment;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.smartrefresh.CustomClassicsFooter;
import com.velvirex.android.main.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseLiveFragment extends BaseRefreshFragment {

    /**
     * clear() in onDestroyView disposes every added request, so callbacks do not run against the
     * views of a destroyed layout. The container stays usable for the next view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    protected PlaceholderView pageView;

    @Override
    protected RefreshFooter createRefreshFooter() {
        return new CustomClassicsFooter(getActivity());
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
    public void clearDisposables() {
        disposables.clear();
    }

    public void openMatchDetail(long matchId, int sportId) {
        // The router takes an int match id, so the long id is narrowed with a cast.
        RouterIntent.startMatchActivity(getContext(), (int) matchId, sportId);
    }

    public void retryLoad(){

    }

    @Override
    protected void bindEvent() {
        setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        pageView = (PlaceholderView) findView(R.id.r5);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearDisposables();
    }
    @Override
    protected void processClick(View v) {

    }
    public void setPageErrorRetryListener(View.OnClickListener listener) {
        pageView.setPageErrorRetryListener(listener);
    }

}
