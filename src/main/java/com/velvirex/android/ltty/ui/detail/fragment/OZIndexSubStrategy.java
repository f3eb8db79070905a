/*
 * Configures an index sub-list for European-style index data. filterIndexes returns a filtered
 * copy without null entries and without entries flagged as the max, average or min book id.
 * createAdapter builds a EuropeanIndexAdpater for the chosen index. dispatchResult passes the
 * cached list straight to the listener on the caller's thread, and getName returns a fixed label.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.content.Context;

import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.ui.s.adapter.EuropeanIndexAdpater;
import com.velvirex.android.ltty.ui.s.adapter.IndexSubAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OZIndexSubStrategy implements IndexSubStrategy {
    @Override
    public List<MatchIndex> filterIndexes(List<MatchIndex> indexes) {
        // The input is copied so the caller's list is never changed; a null or empty input gives
        // an empty list.
        List<MatchIndex> options = new ArrayList<>();
        if (indexes != null) {
            options.addAll(indexes);
            if (options.size() > 0) {
                Iterator<MatchIndex> iterator = options.iterator();
                while (iterator.hasNext()) {
                    MatchIndex index = iterator.next();
                    // Aggregate rows (max, average, min) are dropped so only individual book ids
                    // remain.
                    if (index == null || index.isMaxBookId() || index.isAvgBookId() || index.isMinBookId()) {
                        iterator.remove();
                    }
                }
            }
        }
        return options;
    }

    @Override
    public IndexSubAdapter createAdapter(Context context, int showIndex) {
        return new EuropeanIndexAdpater(context, showIndex);
    }

    @Override
    public void dispatchResult(List<MatchIndex> cacheOptions, OnRxMainListener<List<MatchIndex>> mainListener) {
        // With no listener the result is dropped silently.
        if (mainListener == null) {
            return;
        }
        mainListener.onMainThread(cacheOptions);
    }

    @Override
    public String getName() {
        return "历史同赔";
    }
}
