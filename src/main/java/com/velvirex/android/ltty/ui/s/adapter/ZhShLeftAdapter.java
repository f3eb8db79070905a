/*
 * Fills a list of book rows, one per MatchIndex, each with its book name, a striped background and
 * an optional radio icon that pins one book. update() swaps in a new list. When asked, it first
 * marks which values changed against the previous list so they can flash. setindex() then
 * re-derives the selected row from the "bookId" preference. A radio click writes that preference,
 * reruns setindex(), redraws and posts "book" on the KEY_DELETE_INDEX bus channel. The static
 * getColor and getRateColor helpers turn an old/new pair of value strings into a rise, fall or
 * default text color.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.MatchIndexUtil;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.List;

public class ZhShLeftAdapter extends IndexSubAdapter {
    /**
     * A value of 1 or 3 shows the pin radio on ordinary rows. A value of 1 also makes update()
     * compare getOvalueSlash instead of getOvalueNum for flashing1.
     */
    private int indexType;
    private Context context;
    private int matchType;
    /**
     * Set on every update() call, even one with null data. When true, the pin radio is hidden on
     * every row.
     */
    private boolean isHalf = false;
    /**
     * Current rows, replaced by reference on each non-null update(). It is null until then, which
     * is why getCount and getItem guard it.
     */
    private List<MatchIndex> list;
    public ZhShLeftAdapter(Context context, int matchType, int indexType) {
        this.context = context;
        this.matchType = matchType;
        this.indexType = indexType;
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null before any data arrives. An index outside the list still throws from
        // List.get.
        return null == list ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewHolder {
        TextView textView;
        ImageView ivBack;
        ImageView iv_radio;
    }

    /**
     * Picks a color for the change from tempStr1 to tempStr2. A larger second value gives
     * color_ff6060, a smaller one gives color_fff16a854, and equal values give the skin default.
     * Example: "1.5" then "1.75" gives color_ff6060.
     */
    public static int getColor(String tempStr1, String tempStr2) {
        try {
            // Blank and "-" both become "", which Float.valueOf rejects. That exception, like one
            // from a null or non-numeric input, lands in the catch and yields the default color.
            if ("".equals(tempStr1) || "-".equals(tempStr1))
                tempStr1 = "";
            if ("".equals(tempStr2) || "-".equals(tempStr2))
                tempStr2 = "";
            float num1 = Float.valueOf(tempStr1);
            float num2 = Float.valueOf(tempStr2);
            if (num2 > num1) {
                return AppUtils.getApplication().getResources().getColor(R.color.color_ff6060);
            } else if (num2 < num1) {
                return AppUtils.getApplication().getResources().getColor(R.color.color_fff16a854);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getDefaultColor();
    }

    /**
     * Makes the same three-way choice as getColor, but both values are negated before comparing,
     * so a numeric drop is colored like a rise. Example: "0.5" then "0.75" become -0.5 and -0.75;
     * num2 < num1, so color_fff16a854 is returned and logged as green.
     */
    public static int getRateColor(String tempStr1, String tempStr2) {
        try {
            if ("".equals(tempStr1) || "-".equals(tempStr1)) {
                tempStr1 = "";
            }
            if ("".equals(tempStr2) || "-".equals(tempStr2)) {
                tempStr2 = "";
            }
            float num1;
            // Split value: the leading "-" is taken as the sign of the whole pair, every "-" is
            // then stripped, the two halves are averaged, and the result is negated like a plain
            // value. Example: "-0.5/1" becomes 0.5 + 1 = 1.5, then 0.75.
            if (tempStr1.contains("/")) {
                boolean isNegative = tempStr1.startsWith("-");
                tempStr1 = tempStr1.replace("-", "");
                // A string such as "0.5/" splits into a single part, so index 1 throws and the
                // method falls back to the default color.
                num1 = Float.parseFloat(tempStr1.split("/")[0]) + Float.parseFloat(tempStr1.split("/")[1]);
                if (!isNegative) {
                    num1 = 0 - num1;
                }
                num1 = num1 / 2;
            } else {
                num1 = Float.valueOf(tempStr1);
                num1 = -num1;
            }
            float num2;
            if (tempStr2.contains("/")) {
                boolean isNegative = tempStr2.startsWith("-");
                tempStr2 = tempStr2.replace("-", "");
                num2 = Float.parseFloat(tempStr2.split("/")[0]) + Float.parseFloat(tempStr2.split("/")[1]);
                if (!isNegative) {
                    num2 = 0 - num2;
                }
                num2 = num2 / 2;
            } else {
                num2 = Float.valueOf(tempStr2);
                num2 = -num2;
            }

            // Equal values, including two identical strings, skip both branches and reach the
            // default color below.
            if (num2 > num1) {
                Log.d("tempStr1tempStr2", tempStr1 + "," + tempStr2 + ",red");
                return AppUtils.getApplication().getResources().getColor(R.color.color_ff6060);
            } else if (num2 < num1) {
                Log.d("tempStr1tempStr2", tempStr1 + "," + tempStr2 + ",green");
                return AppUtils.getApplication().getResources().getColor(R.color.color_fff16a854);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getDefaultColor();
    }

    /**
     * Skin-aware neutral color returned for unchanged, blank or unparsable values.
     */
    private static int getDefaultColor() {
        return SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_4a4a4a_e6ffffff);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.eva, viewGroup, false);
            holder.textView = convertView.findViewById(R.id.lq);
            holder.ivBack = convertView.findViewById(R.id.e3p);
            holder.iv_radio= convertView.findViewById(R.id.tpm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Odd and even positions get different skin backgrounds to form stripes; summary rows
        // below override this.
        if (i%2!=0) {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_0AFFFFFF));
        } else {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_05ffffff));
        }

        MatchIndex matchIndex = list.get(i);
        final MatchIndex data = matchIndex;
        ImageView ivBack = convertView.findViewById(R.id.e3p);
        // Rows flagged as max, min or average book get their own background. Their back icon is
        // hidden but still takes up space, because it is INVISIBLE rather than GONE.
        if (matchIndex.isMaxBookId() || matchIndex.isMinBookId() || matchIndex.isAvgBookId()) {
            ivBack.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_E1EFFE_20242D));
        } else {
            ivBack.setVisibility(View.VISIBLE);
        }

        holder.textView.setText(matchIndex.getBookName());
        // Names containing any of these three substrings are styled as summary labels and never
        // show the pin radio. Other rows show it only when indexType is 1 or 3 and isHalf is
        // false.
        if (matchIndex.getBookName().contains("最高") || matchIndex.getBookName().contains("最低") || matchIndex.getBookName().contains("平局")) {
            holder.iv_radio.setVisibility(View.GONE);
            SkinCompatResources.setTextAppearance(holder.textView, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        } else {
            SkinCompatResources.setTextAppearance(holder.textView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_9BA7BD_66ffffff);

            if ((indexType == 1 || indexType == 3) && !isHalf) {
                holder.iv_radio.setVisibility(View.VISIBLE);
            } else {
                holder.iv_radio.setVisibility(View.GONE);
            }
        }

        // The icon follows isSelected, which setindex() derives from the single stored bookId, so
        // at most one row shows the selected image.
        if (matchIndex.isSelected) {
            holder.iv_radio.setImageResource(R.mipmap.hv);
        } else {
            holder.iv_radio.setImageResource(R.mipmap.h2);
        }

        // Each bind replaces this listener, so a recycled view always acts on the row it currently
        // shows.
        holder.iv_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a selected row clears the stored bookId; clicking any other row stores
                // its id in place of any earlier pin. setindex() then reapplies selection from
                // storage before the redraw, and the post notifies observers of KEY_DELETE_INDEX.
                if (data.isSelected) {
                    ToastUtils.show("已取消置顶聊天室");
                    SpUtil.putString("bookId", "");
                } else {
                    ToastUtils.show("已置顶聊天室");
                    SpUtil.putString("bookId", data.getBookId());
                }
                setindex();
                notifyDataSetChanged();
                LiveEventBus.get("KEY_DELETE_INDEX", String.class).post("book");
            }
        });

        return convertView;
    }

    @Override
    public View getHeadView(View view, ViewGroup viewGroup) {
        View convertView = view;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.erm, viewGroup, false);
        }

        MultTextView textView = convertView.findViewById(R.id.tv7);
        textView.setTexts(new StyleString("公司").width(IndexStrategy.dp_90).color(SkinCompatResources.getColor(context, R.color.skin_2c2a29_e6ffffff)).textSize(IndexStrategy.dp_11));
        return convertView;
    }


    @Override
    public void cancelAllTimers() {
    }

    /**
     * Clears isSelected on every row, then marks the row whose bookId equals the stored "bookId"
     * preference. If several rows share that id, the last one wins because the loop keeps
     * overwriting p. An empty stored id or an empty list leaves nothing selected.
     */
    public void setindex() {
        String bookId = SpUtil.getString("bookId");
        int p = -1;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isSelected = false;
                if (!TextUtils.isEmpty(bookId)) {
                    if (list.get(i).getBookId().equals(bookId)) {
                        p = i;
                    }
                }
            }
        }

        if (p != -1) {
            list.get(p).isSelected = true;
        }
    }

    @Override
    public void update(List<MatchIndex> datas, boolean computeDistance, boolean isHalf) {
        this.isHalf = isHalf;
        // A null datas keeps the previous list, but isHalf has already been updated above.
        if(null == datas) {
            return;
        }
        if(computeDistance && null != list && list.size() > 0 && datas.size() > 0) {
            for(MatchIndex item : datas) {
                MatchIndexUtil.normalize(item);
                MatchIndex findMatchIndex = null;
                for(MatchIndex matchIndex : list) {
                    if(item.getBookId().equals(matchIndex.getBookId())) {
                        findMatchIndex = matchIndex;
                        break;
                    }
                }
                if(null != findMatchIndex) {
                    // flashing1 tracks the slash form when indexType is 1 and the numeric form
                    // otherwise. flashing2 and flashing3 always track getValueForType1 and
                    // getValueForType2.
                    if(indexType == 1){
                        if(!item.getOvalueSlash().equals(findMatchIndex.getOvalueSlash())) {
                            // startTime is set only when a value changed, to now plus 3000 ms. An
                            // unchanged item keeps whatever startTime it already held.
                            item.flashing1 = true;
                            item.startTime = System.currentTimeMillis() + 3000L;
                        } else {
                            item.flashing1 = false;
                        }
                    }else {
                        if(!item.getOvalueNum().equals(findMatchIndex.getOvalueNum())) {
                            item.flashing1 = true;
                            item.startTime = System.currentTimeMillis() + 3000L;
                        } else {
                            item.flashing1 = false;
                        }
                    }
                    if(!item.getValueForType1().equals(findMatchIndex.getValueForType1())) {
                        item.flashing2 = true;
                        item.startTime = System.currentTimeMillis() + 3000L;
                    } else {
                        item.flashing2 = false;
                    }
                    if(!item.getValueForType2().equals(findMatchIndex.getValueForType2())) {
                        item.flashing3 = true;
                        item.startTime = System.currentTimeMillis() + 3000L;
                    } else {
                        item.flashing3 = false;
                    }

                } else {
                    // A book missing from the old list counts as changed for every value that is
                    // not the "-" placeholder.
                    if(indexType == 1){
                        if(!"-".equals(item.getOvalueSlash())) {
                            item.flashing1 = true;
                            item.startTime = System.currentTimeMillis() + 3000L;
                        } else {
                            item.flashing1 = false;
                        }
                    }else {
                        if(!"-".equals(item.getOvalueNum())) {
                            item.flashing1 = true;
                            item.startTime = System.currentTimeMillis() + 3000L;
                        } else {
                            item.flashing1 = false;
                        }
                    }
                    if(!"-".equals(item.getValueForType1())) {
                        item.flashing2 = true;
                        item.startTime = System.currentTimeMillis() + 3000L;
                    } else {
                        item.flashing2 = false;
                    }
                    if(!"-".equals(item.getValueForType2())) {
                        item.flashing3 = true;
                        item.startTime = System.currentTimeMillis() + 3000L;
                    } else {
                        item.flashing3 = false;
                    }
                }
            }
        }
        // The new list object is adopted as it is; the old items are dropped once the comparison
        // is done.
        this.list = datas;
        setindex();
        notifyDataSetChanged();

    }

    @Override
    public List<MatchIndex> getData() {
        // Returns the live list reference, or null before the first non-null update().
        return list;
    }
    public interface OnCompanyClick {
        void onClick(View view);
    }
}
