/*
 * Configures an index sub-list backed by a YPanAdapter. It keeps the same filtering rule as the
 * European strategy: filterIndexes copies the input and drops nulls and entries flagged as max,
 * min or average book ids. The adapter's column count comes from getColumnCount, which is 1 here.
 * dispatchResult hands the cached list to the listener synchronously, without further work.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.content.Context;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.ui.s.adapter.IndexSubAdapter;
import com.velvirex.android.ltty.ui.s.adapter.YPanAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RQIndexSubStrategy implements IndexSubStrategy {
    @Override
    public List<MatchIndex> filterIndexes(List<MatchIndex> indexes) {
        // A new list is returned even for null input, so callers never receive null.
        List<MatchIndex> options = new ArrayList<>();
        if (indexes != null) {
            options.addAll(indexes);
            if (options.size() > 0) {
                Iterator<MatchIndex> iterator = options.iterator();
                while (iterator.hasNext()) {
                    MatchIndex index = iterator.next();
                    if (index == null || index.isMaxBookId() || index.isMinBookId() || index.isAvgBookId()) {
                        iterator.remove();
                    }
                }
            }
        }
        return options;
    }

    @Override
    public String getName() {
        return StringChartConstant.RQ_INDEX_NAME;
    }

    /**
     * createAdapter reads this through a method call, so a subclass overriding it changes the
     * YPanAdapter's column count.
     */
    public int getColumnCount() {
        return 1;
    }

    @Override
    public IndexSubAdapter createAdapter(Context context, int showIndex) {
        return new YPanAdapter(context, showIndex, getColumnCount());
    }

    @Override
    public void dispatchResult(List<MatchIndex> cacheOptions, OnRxMainListener<List<MatchIndex>> mainListener) {
        // Without a listener the cached options are not delivered anywhere.
        if (mainListener == null) {
            return;
        }
        mainListener.onMainThread(cacheOptions);
    }
}
