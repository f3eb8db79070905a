/*
 * Base screen for a page that loads one item through a view model and shows it inside a shared
 * frame made of a title bar, a refresh layout, a placeholder and a content area. initView finds
 * the frame's views and inflates the subclass's content layout into it. bindEvent subscribes to
 * the view model's live data, while initData and retryLoad put the placeholder into loading and
 * call loadData. Results reach the subclass only through onLoadError and onLoadSuccess. When
 * getViewModel2 returns null, no request is made and nothing is observed.
 */
package com.velvirex.android.common.base.template;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.livedata.DataResultExt;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.widget.CommonTitleBar;

public abstract class ItemTemplateActivity<Bean extends TemplateBean> extends TitleBarActivity {

    protected PlaceholderView placeholderView;
    protected SmartRefreshLayout refreshLayout;
    protected LinearLayout contentLayout;
    protected LinearLayout extraLayout;

    protected CommonTitleBar titleBar;

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Returned as a raw type, but the observer in bindEvent reads its live data as DataResultExt
     * of this page's Bean, so it must be a view model for the same Bean.
     */
    public abstract ItemTemplateVM getViewModel2();

    @Override
    protected void processClick(View v) {

    }

    /**
     * Wired to the placeholder's error-retry click. It repeats initData's steps, so a retry shows
     * the loading state before the new request starts.
     */
    protected void retryLoad() {
        placeholderView.showLoading();
        if (getViewModel2() != null) {
            getViewModel2().loadData();
        }
    }

    @Override
    protected void bindEvent() {
        if (getViewModel2() != null) {
            getViewModel2().getLiveData().observe(this,
                    new LiveDataObserver<DataResultExt<Bean>>() {
                        @Override
                        public void onError(int code, String msg) {
                            onLoadError(code, msg);
                        }

                        @Override
                        public void onSuccess(DataResultExt<Bean> data) {
                            onLoadSuccess(data);
                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.m;
    }

    public abstract int getContentLayoutId();

    @Override
    protected void initData() {
        placeholderView.showLoading();
        if (getViewModel2() != null) {
            getViewModel2().loadData();
        }
    }

    @Override
    protected void initView() {
        // setupTitleBar works through getCommonTitleBar(), not through this field, so the
        // subclass's getCommonTitleBar must return the bar itself.
        titleBar = (CommonTitleBar) findViewById(R.id.rm);
        setupTitleBar();
        extraLayout = findViewById(R.id.r3);
        refreshLayout = findViewById(R.id.r8);
        // Must be found before setupPlaceholder and the retry listener, because both of them use
        // it.
        placeholderView = findViewById(R.id.r5);
        setupPlaceholder();
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
        contentLayout = findViewById(R.id.rx);
        // Skipped when the frame has no content container or the subclass returns 0. An inflate
        // failure is printed and leaves the container empty.
        if (contentLayout != null && getContentLayoutId() != 0) {
            try {
                LayoutInflater.from(this).inflate(getContentLayoutId(), contentLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs once placeholderView is found, before the retry listener is set. Override it to style
     * the placeholder (empty image, text); by default the page starts in the loading state.
     */
    protected void setupPlaceholder() {
        placeholderView.showLoading();
    }

    public abstract void onLoadError(int code, String msg);

    public abstract void onLoadSuccess(DataResultExt<Bean> data);
}
