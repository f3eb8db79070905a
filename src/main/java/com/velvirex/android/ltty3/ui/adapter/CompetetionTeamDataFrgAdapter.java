/*
 * Each section's type selects one of three registered layouts. convert hands graph and map
 * sections to their custom header views, while statistics sections are inflated line by line into
 * a container. The adapter starts with an empty list, and sections reach it through the base
 * adapter's data methods.
 */
package com.velvirex.android.ltty3.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapternew.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.velvirex.android.baselib.data.CompetetionDataBean;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.widget.CompetetionTeamDataGraphHeadLayout;
import com.velvirex.android.ltty3.widget.CompetetionTeamDataMapHeadLayout;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队数据列表: the sections of CompetetionDataBean.getRcvDataType, each in its own row kind: the
 * ability graph, the CS maps, and statistics sections (a title and one line per item: name, the
 * team's value, the average).
 */
public class CompetetionTeamDataFrgAdapter extends BaseMultiItemQuickAdapter<CompetetionDataBean.DataType, BaseViewHolder> {
    private final int sportId;

    public CompetetionTeamDataFrgAdapter(int sportId) {
        // The base adapter gets a fresh mutable list, so data can later be set or appended.
        super(new ArrayList<>());
        this.sportId = sportId;
        // convert branches on these same constants, and any type that is neither graph nor map is
        // bound as statistics, so each registered layout must carry the view ids its branch looks
        // up.
        addItemType(CompetetionDataBean.DataType.TYPE_STATS, R.layout.ltty3_item_team_data_stats);
        addItemType(CompetetionDataBean.DataType.TYPE_GRAPH, R.layout.ltty3_item_team_data_graph);
        addItemType(CompetetionDataBean.DataType.TYPE_MAP, R.layout.ltty3_item_team_data_map);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CompetetionDataBean.DataType item) {
        // A null section binds nothing, so the recycled row keeps whatever content it showed
        // before.
        if (item == null) return;
        if (item.type == CompetetionDataBean.DataType.TYPE_GRAPH) {
            CompetetionTeamDataGraphHeadLayout graph = helper.getView(R.id.ltty3_team_data_graph);
            graph.setGraphData(item.name, item.items);
        } else if (item.type == CompetetionDataBean.DataType.TYPE_MAP) {
            CompetetionTeamDataMapHeadLayout maps = helper.getView(R.id.ltty3_team_data_map);
            // The maps are copied into a new list typed as BaseNode, which is the type the map
            // header takes; item.maps itself is not passed on.
            maps.setDataList(new ArrayList<BaseNode>(item.maps));
        } else {
            // The title comes from item.name, and the item list becomes the lines below it.
            helper.setText(R.id.ltty3_team_data_title, item.name);
            bindStats(helper.getView(R.id.ltty3_team_data_rows), item.items);
        }
    }

    /**
     * Rebuilds the lines on every bind, since a recycled row may have held another section.
     */
    private void bindStats(LinearLayout container, List<CompetetionDataBean.DataItem> items) {
        container.removeAllViews();
        // With null items the container ends up empty, because the old lines were already removed
        // above.
        if (items == null) return;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (CompetetionDataBean.DataItem dataItem : items) {
            // Inflating with attachToRoot false gives the line the container's layout params
            // without attaching it, so the addView below adds each line exactly once.
            View line = inflater.inflate(R.layout.ltty3_item_team_data_line, container, false);
            ((TextView) line.findViewById(R.id.ltty3_team_data_name)).setText(dataItem.firstValue);
            ((TextView) line.findViewById(R.id.ltty3_team_data_value)).setText(dataItem.secondValue);
            ((TextView) line.findViewById(R.id.ltty3_team_data_average)).setText(dataItem.thirdValue);
            // Lines are added in the order of the items, so the first item is shown at the top.
            container.addView(line);
        }
    }
}
