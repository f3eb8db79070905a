/*
 * Hosts the four lucky package panels (home, edit, list and pay) as wrap-content children stacked
 * in one FrameLayout, and hands each one out through a getter. The panels are created in the
 * constructor, and no code here changes which one is visible.
 */
package com.velvirex.android.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LuckyPkgView extends FrameLayout {
    private LuckyPkgHomeView homeView;

    private LuckyPkgEditView editView;
    private LuckyPkgListView listView;
    private LuckyPkgPayView payView;

    public LuckyPkgView(@NonNull Context context) {
        this(context, null);
    }

    public LuckyPkgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPkgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initChildViews(context);
    }

    private void initChildViews(Context context) {
        // Children are added in this order, so later ones draw over earlier ones: pay on top, home
        // at the bottom.
        homeView = new LuckyPkgHomeView(context);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(homeView, params2);

        editView = new LuckyPkgEditView(context);
        ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(editView, params3);

        listView = new LuckyPkgListView(context);
        ViewGroup.LayoutParams params4 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(listView, params4);

        payView = new LuckyPkgPayView(context);
        ViewGroup.LayoutParams params5 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(payView, params5);
    }

    /**
     * Each getter returns the instance built in the constructor, so none is null once construction
     * finishes.
     */
    public LuckyPkgEditView getLuckyPkgEditView() {
        return editView;
    }

    public LuckyPkgHomeView getLuckyPkgHomeView() {
        return homeView;
    }

    public LuckyPkgListView getLuckyPkgListView() {
        return listView;
    }

    public LuckyPkgPayView getLuckyPkgPayView() {
        return payView;
    }
}
