package com.velvirex.android.ltty.ui.detail.fragment;

import android.content.Context;

import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.ui.s.adapter.IndexSubAdapter;

import java.util.List;

/**
 * 指数子页策略: one kind of odds on the index page (its tab name, the rows it keeps, their adapter,
 * and how a result reaches the page).
 */
public interface IndexSubStrategy {

    String getName();

    List<MatchIndex> filterIndexes(List<MatchIndex> indexes);

    IndexSubAdapter createAdapter(Context context, int showIndex);

    void dispatchResult(List<MatchIndex> cacheOptions, OnRxMainListener<List<MatchIndex>> mainListener);
}
