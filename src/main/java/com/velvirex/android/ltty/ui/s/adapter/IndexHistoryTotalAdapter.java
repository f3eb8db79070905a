/*
 * Table adapter for the summary rows of index history. Each IndexHistoryTotal becomes a row with a
 * league-scope label, win/draw/lose counts and their three rates. The rows sit under a
 * seven-column header whose labels depend on indexType. Until update supplies a list, getCount
 * reports no rows. update replaces the list and notifies the table that its data changed, so it
 * rebuilds from the new rows.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.widget.BaseTableAdapter;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.IndexHistoryTotal;

import java.util.List;

/**
 * 历史战绩之总_历史的Adapter
 */
public class IndexHistoryTotalAdapter extends BaseTableAdapter {
    private Context context;
    /**
     * Null until the first update; getCount and getItem treat null as no rows.
     */
    private List<IndexHistoryTotal> list;// 原数据

    private int matchType;
    /**
     * Selects the header labels in getHeadView; only 1, 2, 3 and 9 are handled.
     */
    private int indexType;

    public IndexHistoryTotalAdapter(Context context, int matchType, int indexType) {
        this.context = context;
        this.matchType = matchType;
        this.indexType = indexType;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public List<IndexHistoryTotal> getData() {
        return list;
    }

    @Override
    public Object getItem(int position) {
        // Once a list is present, a position outside it throws IndexOutOfBoundsException from
        // List.get.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.erm, parent, false);
        }

        MultTextView multTextView = v.findViewById(R.id.tv7);

        // Types 3 and 9 get identical labels. Any other indexType sets no texts, so a fresh header
        // shows the layout's defaults and a reused one keeps its previous labels.
        if (indexType == 1) {
            multTextView.setTexts(new StyleString("公司").width(IndexStrategy.dp_90).textColor(SkinCompatResources.getColor(context, R.color.skin_2c2a29_e6ffffff)).textSize(IndexStrategy.dp_11), new StyleString(StringChartConstant.HANDICAP_WIN), new StyleString(StringChartConstant.PUSH), new StyleString(StringChartConstant.HANDICAP_LOSE), new StyleString(StringChartConstant.HANDICAP_WIN + "%"), new StyleString(StringChartConstant.PUSH + "%"), new StyleString(StringChartConstant.HANDICAP_LOSE + "%"));
        } else if (indexType == 2) {
            multTextView.setTexts(new StyleString("公司").width(IndexStrategy.dp_90).textColor(SkinCompatResources.getColor(context, R.color.skin_2c2a29_e6ffffff)).textSize(IndexStrategy.dp_11), new StyleString("胜"), new StyleString("平"), new StyleString("负"), new StyleString("胜%"), new StyleString("平%"), new StyleString("负%"));
        } else if (indexType == 3) {
            multTextView.setTexts(new StyleString("公司").width(IndexStrategy.dp_90).textColor(SkinCompatResources.getColor(context, R.color.skin_2c2a29_e6ffffff)).textSize(IndexStrategy.dp_11), new StyleString("大"), new StyleString(StringChartConstant.PUSH), new StyleString("小"), new StyleString("大%"), new StyleString(StringChartConstant.PUSH + "%"), new StyleString("小%"));
        } else if (indexType == 9) {
            multTextView.setTexts(new StyleString("公司").width(IndexStrategy.dp_90).textColor(SkinCompatResources.getColor(context, R.color.skin_2c2a29_e6ffffff)).textSize(IndexStrategy.dp_11), new StyleString("大"), new StyleString(StringChartConstant.PUSH), new StyleString("小"), new StyleString("大%"), new StyleString(StringChartConstant.PUSH + "%"), new StyleString("小%"));
        }
        return v;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ev7, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.lq);
            viewHolder.multTextView1 = convertView.findViewById(R.id.tvo);
            viewHolder.multTextView2 = convertView.findViewById(R.id.tvq);
            viewHolder.multTextView2.setDefTextColorResId(R.color.skin_afafaf_66ffffff);
            viewHolder.ivBack = convertView.findViewById(R.id.e3p);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every bind, not only at inflation, because a reused view can
        // move between odd and even positions. Position 3 gets the F6F7F9 skin color and position
        // 4 the white one.
        if (position % 2 != 0) {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_0AFFFFFF));
        } else {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_05ffffff));
        }
        IndexHistoryTotal item = (IndexHistoryTotal) getItem(position);
        if (item != null) {
            // An isSameLeague of exactly "1" labels the row as same-league; anything else, null
            // included, labels it as all matches.
            viewHolder.textView.setText("1".equals(item.getIsSameLeague()) ? "同联赛" : "全部");
            viewHolder.multTextView1.setTexts(item.getWin(), item.getDraw(), item.getLose());

            viewHolder.multTextView2.setTexts(item.getWRate(), item.getDrawRate(), item.getLoseRate());
        }

        return convertView;
    }

    /**
     * Stores the result of DefaultV.orEmpty, then notifies the table that its data changed.
     */
    public void update(List<IndexHistoryTotal> list) {
        this.list = DefaultV.orEmpty(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView textView;
        MultTextView multTextView1;
        MultTextView multTextView2;
        ImageView ivBack;
    }
}
