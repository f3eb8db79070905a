/*
 * Feeds a list of bookmaker odds rows under a header, using a strategy chosen by match type to
 * format the header and each row's two groups of values. Two selected positions are kept, one for
 * each mode, and isMainSelected decides which one setindex writes into the items' isSelected
 * flags. Tapping a row's radio stores that row's position for the current mode. update replaces
 * the data and, when asked, compares the new rows against the old ones by book id to set per-value
 * flashing flags and a startTime 3000 ms ahead.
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
import com.velvirex.android.baselib.utils.ListUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.MatchIndexUtil;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.List;

/**
 * 欧赔
 */
public class EuropeanIndexAdpater extends IndexSubAdapter {

    private List<MatchIndex> list;
    /**
     * Selected position used while isMainSelected is true, while allIndex serves the other mode.
     * Both start at 0, so the first row is marked after the first update.
     */
    private int mainIndex = 0;
    private int allIndex = 0;
    private boolean isMainSelected = true;
    private Context context;
    private IndexStrategy strategy;

    public EuropeanIndexAdpater(Context context, int type) {
        this.context = context;
        strategy = createStrategy(context, type);
    }

    /**
     * Type 2 maps to BBIndexStrategy, types 3 and 5 map to TBIndexStrategy, and every other type
     * maps to FBIndexStrategy.
     */
    private IndexStrategy createStrategy(Context context,int type){
        IndexStrategy ret;
        if(type == 2){
            ret = new BBIndexStrategy(context);
        }else if(type == 5 || type == 3){
            ret = new TBIndexStrategy(context);
        }else{
            ret = new FBIndexStrategy(context);
        }
        return ret;
    }

    @Override
    public void cancelAllTimers() {

    }

    /**
     * Clears isSelected on every row, then sets it on the row at the index for the current mode,
     * so at most one row ends up marked.
     */
    private void setindex() {
        MatchIndex item;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                item = list.get(i);
                item.isSelected = false;
            }
        }

        if (isMainSelected) {
            item = ListUtil.getOrNull(list, mainIndex);
            if (item != null)
                item.isSelected = true;
        } else {
            item = ListUtil.getOrNull(list, allIndex);
            if (item != null)
                item.isSelected = true;
        }


    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public List<MatchIndex> getData() {
        return list;
    }

    /**
     * Reuses convertView when one is passed, inflating only if none exists, and refreshes just the
     * header texts from the strategy.
     */
    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.erg, parent, false);
        }
        MultTextView multTV = convertView.findViewById(R.id.tv7);
        multTV.setTexts(strategy.getHeadTitle());
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws inside the try, and that exception is caught, so the
        // method returns null instead.
        try {
            if (list != null)
                return list.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stored on each inflated row through setTag, so rebinding skips findViewById for these four
     * views.
     */
    static class ViewHolder {
        TextView textView;
        MultTextView multTv1;
        MultTextView multTv2;
        ImageView iv_radio;
    }

    @Override
    public View getView(final int position, View paramView,
                        ViewGroup paramViewGroup) {
        View localView = paramView;

        ViewHolder localViewHolder;

        if (localView == null) {
            localView = LayoutInflater.from(context).inflate(R.layout.e2q, paramViewGroup, false);
            localViewHolder = new ViewHolder();
            localViewHolder.textView = localView.findViewById(R.id.lq);
            localViewHolder.multTv1 = localView.findViewById(R.id.tvo);
            localViewHolder.multTv2 = localView.findViewById(R.id.tvq);
            localViewHolder.iv_radio = localView.findViewById(R.id.tpm);

            localView.setTag(localViewHolder);
        } else {
            localViewHolder = (ViewHolder) localView.getTag();
        }
        int postion1 = position % 2;
        // alternate row backgrounds
        if (postion1 != 0) {
            localView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_fbfbfb_OAFFFFFF));
        } else {
            localView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_05ffffff));
        }

        // This radio (e3p) is looked up on every bind and is a different view from iv_radio (tpm),
        // which receives the click listener.
        ImageView radio = localView.findViewById(R.id.e3p);
        // list is read without a null check, so this relies on getCount returning 0 while list is
        // null.
        MatchIndex item = list.get(position);
        // Rows whose book id is not the min, max or average one keep the striped background, show
        // the radio and use the lighter text style.
        if (!item.isMinBookId() && !item.isMaxBookId() && !item.isAvgBookId()) {
            radio.setVisibility(View.VISIBLE);
            SkinCompatResources.setTextAppearance(localViewHolder.textView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_9BA7BD_66ffffff);
            localViewHolder.multTv1.setDefTextColorResId(R.color.skin_9BA7BD_66ffffff);

        } else {

            // Min, max and average rows replace the stripe color with their own background. They
            // use the darker text style and set the radio to INVISIBLE, so its space is kept.
            localView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_E1EFFE_20242D));

            radio.setVisibility(View.INVISIBLE);

            SkinCompatResources.setTextAppearance(localViewHolder.textView, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
            localViewHolder.multTv1.setDefTextColorResId(R.color.skin_505B71_ccffffff);
        }

        localViewHolder.textView.setText(item.getBookName());
        localViewHolder.multTv1.setTexts(strategy.getChPValue(item));
        localViewHolder.multTv2.setTexts(strategy.getJiPanValue(item));


        // A new listener is set on every bind and captures this row's position. The click stores
        // that position for whichever mode is active at click time, then re-marks the rows and
        // redraws.
        localViewHolder.iv_radio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isMainSelected) {
                    mainIndex = position;
                } else {
                    allIndex = position;
                }
                setindex();
                EuropeanIndexAdpater.this.notifyDataSetChanged();


            }
        });
        return localView;
    }


    @Override
    public void update(List<MatchIndex> data,
                       boolean showChange, boolean isMainSelected) {
        // The mode is stored before the null check. A null data argument still changes the mode,
        // but it neither recomputes isSelected nor redraws.
        this.isMainSelected = isMainSelected;
        if (data == null) {
            return;
        }
        if (showChange) {
            // Changes are detected only when both the old and the new lists are non-empty. On the
            // first load no flags are touched, and items keep whatever flashing values they
            // arrived with.
            if (list != null && list.size() > 0 && data.size() > 0) {
                for (MatchIndex newItem : data) {
                    // Each new item is normalized before its values are compared.
                    MatchIndexUtil.normalize(newItem);
                    MatchIndex oldItem = null;
                    for (MatchIndex i : list) {
                        // Matching calls equals on the new item's book id, so that id must be
                        // non-null. The inner scan is linear for every new item.
                        if (newItem.getBookId().equals(i.getBookId())) {
                            oldItem = i;
                            break;
                        }
                    }
                    if (oldItem != null) {
                        // Each of the three values is compared on its own, and a difference sets
                        // only its own flag while moving startTime to now plus 3000 ms. For
                        // example, if only the type-1 value changed, flashing2 is set true and
                        // flashing1 and flashing3 are set false.
                        if (!newItem.getValueForTypeX()
                                .equals(oldItem.getValueForTypeX())) {
                            newItem.flashing1 = true;
                            newItem.startTime = System.currentTimeMillis() + 3000L;
                        } else {
                            newItem.flashing1 = false;
                        }
                        if (!newItem.getValueForType1()
                                .equals(oldItem.getValueForType1())) {
                            newItem.flashing2 = true;
                            newItem.startTime = System.currentTimeMillis() + 3000L;
                        } else {
                            newItem.flashing2 = false;
                        }
                        if (!newItem.getValueForType2()
                                .equals(oldItem.getValueForType2())) {
                            newItem.flashing3 = true;
                            newItem.startTime = System.currentTimeMillis() + 3000L;
                        } else {
                            newItem.flashing3 = false;
                        }
                    } else {
                        // A book missing from the old list gets a flag for every value that is not
                        // the placeholder "-".
                        if (!"-".equals(newItem.getValueForTypeX())) {
                            newItem.flashing1 = true;
                            newItem.startTime = System.currentTimeMillis() + 3000L;
                        } else {
                            newItem.flashing1 = false;
                        }
                        if (!"-".equals(newItem.getValueForType1())) {
                            newItem.flashing2 = true;
                            newItem.startTime = System.currentTimeMillis() + 3000L;
                        } else {
                            newItem.flashing2 = false;
                        }
                        if (!"-".equals(newItem.getValueForType2())) {
                            newItem.flashing3 = true;
                            newItem.startTime = System.currentTimeMillis() + 3000L;
                        } else {
                            newItem.flashing3 = false;
                        }

                    }
                }
            }
        }
        // The new list replaces the old one by reference. The selection is then reapplied with the
        // stored indexes, which are not remapped to the new rows.
        list = data;
        setindex();
        EuropeanIndexAdpater.this.notifyDataSetChanged();

    }

}
