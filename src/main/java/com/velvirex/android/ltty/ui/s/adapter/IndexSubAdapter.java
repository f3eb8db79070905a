/*
 * Table adapter contract for index lists: update replaces the MatchIndex rows, getData exposes
 * them, and cancelAllTimers stops any timers an implementation runs.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.List;

public abstract class IndexSubAdapter extends BaseTableAdapter {
    public abstract void update(List<MatchIndex> list, boolean first, boolean b);

    public abstract List<MatchIndex> getData();

    public abstract void cancelAllTimers();
}
