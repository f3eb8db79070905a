package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.ListUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * 亚盘 (handicap and over/under) table: per bookmaker its opening (初盘) and current (即盘) cells,
 * drawn like EuropeanIndexAdpater. Each group holds host odds, line and guest odds; with a column
 * count of 3 all three cells show, with 1 only the line (the count is the only difference between
 * the handicap and the over/under strategy, and the code fixes no other meaning of it).
 */
public class YPanAdapter extends IndexSubAdapter {

    private final Context context;
    private final int columnCount;
    private List<MatchIndex> list;
    private int mainIndex = 0;
    private int allIndex = 0;
    private boolean isMainSelected = true;

    /**
     * type is the match type (as for EuropeanIndexAdpater); the table reads the same fields for
     * every sport, so only the column count shapes it.
     */
    public YPanAdapter(Context context, int type, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
    }

    /**
     * This adapter starts no timers (changed values are not flashed), so there is none to stop.
     */
    @Override
    public void cancelAllTimers() {
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public List<MatchIndex> getData() {
        return list;
    }

    @Override
    public Object getItem(int position) {
        return ListUtil.getOrNull(list, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.erg, parent, false);
        }
        MultTextView<StyleString> multTV = convertView.findViewById(R.id.tv7);
        List<StyleString> titles = new ArrayList<>();
        titles.add(new StyleString("公司"));
        titles.addAll(group("主", "盘口", "客"));
        titles.addAll(group("主", "盘口", "客"));
        multTV.setTexts(titles);
        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.e2q, parent, false);
        }
        // alternate row backgrounds, as in EuropeanIndexAdpater
        convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(),
                position % 2 != 0 ? R.color.skin_fbfbfb_OAFFFFFF : R.color.skin_ffffff_05ffffff));
        TextView nameView = convertView.findViewById(R.id.lq);
        MultTextView<StyleString> firstView = convertView.findViewById(R.id.tvo);
        MultTextView<StyleString> currentView = convertView.findViewById(R.id.tvq);
        ImageView radio = convertView.findViewById(R.id.tpm);
        MatchIndex item = list.get(position);
        nameView.setText(item.getBookName());
        firstView.setTexts(group(item.getValue0ForType1(), item.getOvalue0(), item.getValue0ForType2()));
        currentView.setTexts(group(item.getValueForType1(), item.getOvalue(), item.getValueForType2()));
        radio.setSelected(item.isSelected);
        radio.setOnClickListener(v -> {
            if (isMainSelected) {
                mainIndex = position;
            } else {
                allIndex = position;
            }
            markSelected();
            notifyDataSetChanged();
        });
        return convertView;
    }

    /** The cells of one group, as many as the column count asks for. */
    private List<StyleString> group(String host, String line, String guest) {
        List<StyleString> cells = new ArrayList<>();
        if (columnCount >= 3) {
            cells.add(new StyleString(orDash(host)));
            cells.add(new StyleString(orDash(line)));
            cells.add(new StyleString(orDash(guest)));
        } else {
            cells.add(new StyleString(orDash(line)));
        }
        return cells;
    }

    private static String orDash(String value) {
        return value == null || value.isEmpty() ? "-" : value;
    }

    private void markSelected() {
        if (list == null) {
            return;
        }
        for (MatchIndex index : list) {
            index.isSelected = false;
        }
        MatchIndex selected = ListUtil.getOrNull(list, isMainSelected ? mainIndex : allIndex);
        if (selected != null) {
            selected.isSelected = true;
        }
    }

    /**
     * A null list keeps the shown rows; the selection is re-applied by the stored indices.
     */
    @Override
    public void update(List<MatchIndex> data, boolean showChange, boolean isMainSelected) {
        this.isMainSelected = isMainSelected;
        if (data != null) {
            list = data;
        }
        markSelected();
        notifyDataSetChanged();
    }
}
