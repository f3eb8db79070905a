/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException thrown by the base
 * implementation, prints its stack trace and returns normally.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 详情页列表用的 LinearLayoutManager：数据在布局过程中被改动时 RecyclerView 会抛
 * IndexOutOfBoundsException（Inconsistency detected），这里吞掉这次布局，下一次布局会按新数据重排。
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
