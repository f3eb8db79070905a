package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialFilter;
import com.velvirex.android.ltty2.model.entity.MaterialFilterGroup;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialFilterAdapter;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球筛选: the play-type grid of BaseFilterView plus, once setSubFilter has delivered the league
 * group, a multi-choice grid of leagues below it. Every league starts selected. Picking a play type
 * or toggling a league reports onDismiss(true), so the caller reloads with the new filter.
 */
public class MaterialAllView extends BaseFilterView {

    protected RecyclerView subRecyclerView;
    protected MaterialFilterAdapter subAdapter;
    /**
     * Null until setSubFilter is called; hasSubFilter tells callers whether to fetch it.
     */
    protected MaterialFilterGroup subFilter;

    public MaterialAllView(@NonNull Context context) {
        super(context);
    }

    public MaterialAllView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAllView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // The league grid sits under the play grid, in the same column.
        subRecyclerView = new RecyclerView(context);
        subRecyclerView.setLayoutManager(new GridLayoutManager(context, getColumnCount()));
        subAdapter = new MaterialFilterAdapter(R.layout.item_base_filter);
        subRecyclerView.setAdapter(subAdapter);
        subRecyclerView.setVisibility(GONE);
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        parent.addView(subRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        subAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                List<MaterialFilter> dataList = subAdapter.getData();
                if (position < 0 || position >= dataList.size()) {
                    return;
                }
                MaterialFilter filter = dataList.get(position);
                // The last selected league cannot be cleared, so the list is never left empty.
                if (filter.isSelected() && getSelectedCount(dataList) <= 1) {
                    return;
                }
                VibratorManager.INSTANCE.vibrate();
                filter.setSelected(!filter.isSelected());
                subAdapter.notifyItemChanged(position);
                notifyListener();
            }
        });
    }

    @Override
    protected List<MaterialFilter> getDefaultData() {
        return CommonFilterView.buildPlayFilters(false, isBasketball());
    }

    /**
     * Play-type labels for basketball differ from football; subclasses answer true. Called from
     * the constructor, so it must not read fields.
     */
    protected boolean isBasketball() {
        return false;
    }

    /**
     * Shows the leagues of the group's full list. A null group clears the grid.
     */
    public void setSubFilter(MaterialFilterGroup group) {
        subFilter = group;
        List<MaterialFilter> leagues = group == null ? new ArrayList<>() : group.getAll();
        subAdapter.setNewData(leagues);
        subRecyclerView.setVisibility(leagues.isEmpty() ? GONE : VISIBLE);
    }

    public boolean hasSubFilter() {
        return subFilter != null;
    }

    /**
     * Comma-separated ids of the selected leagues, for example "36,31"; empty when no league group
     * has arrived.
     */
    public String getCurrentSelects() {
        StringBuilder ids = new StringBuilder();
        for (MaterialFilter filter : subAdapter.getData()) {
            if (filter != null && filter.isSelected()) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(filter.getLeagueId());
            }
        }
        return ids.toString();
    }

    /**
     * Back to the first play type and every league selected.
     */
    public void resetSelection() {
        List<MaterialFilter> plays = adapter.getData();
        for (int i = 0; i < plays.size(); i++) {
            plays.get(i).setSelected(i == 0);
        }
        selectedPosition = 0;
        adapter.notifyDataSetChanged();
        for (MaterialFilter filter : subAdapter.getData()) {
            filter.setSelected(true);
        }
        subAdapter.notifyDataSetChanged();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    private static int getSelectedCount(List<MaterialFilter> dataList) {
        int count = 0;
        for (MaterialFilter filter : dataList) {
            if (filter != null && filter.isSelected()) {
                count++;
            }
        }
        return count;
    }
}
