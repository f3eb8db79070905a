/*
 * Shows a team's per-map statistics as a two-level expandable list, with a MapData node as each
 * header row and MapDataChild nodes as detail rows. setDataList collapses every map before handing
 * the list to CompetetionTeamMapAdapter, so all maps start closed. The adapter maps node classes
 * to view types 1 and 2, and a matching provider draws each type. TittleProvider fills the logo,
 * name, win rate, use count and a strip of recent-result icons, while ContentProvider fills the
 * detail figures and a two-colour rate bar. A click on either kind of row asks the adapter to
 * expand or collapse the node at that position.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseNodeAdapter;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.chad.library.adapternew.base.provider.BaseNodeProvider;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.data.CompetetionDataBean;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.RateProgress;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.util.DpUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CompetetionTeamDataMapHeadLayout extends LinearLayout {


    private RecyclerView mapList;
    private TextView titleView;
    private CompetetionTeamMapAdapter adapter;

    public CompetetionTeamDataMapHeadLayout(Context context) {
        super(context);
        initViews();
    }

    public CompetetionTeamDataMapHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CompetetionTeamDataMapHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initRecycler() {
        // A single adapter instance is kept in the adapter field, so each setDataList call reuses
        // it instead of rebuilding the list.
        mapList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CompetetionTeamMapAdapter();
        mapList.setAdapter(adapter);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.s0, this, true);
        mapList = findViewById(R.id.sm);
        titleView = findViewById(R.id.g);
        titleView.setText("地图数据");

        initRecycler();

    }

    /**
     * Every element must be a CompetetionDataBean.MapData, or the cast throws ClassCastException.
     * Expanded flags are reset to false on each call, so a refresh closes any map the user had
     * opened. A null or empty list skips the loop and is passed to setList as it is.
     */
    public void setDataList(List<BaseNode> dataList) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                CompetetionDataBean.MapData mapData = (CompetetionDataBean.MapData) dataList.get(i);
                mapData.setExpanded(false);
            }
        }
        adapter.setList(dataList);

    }

    /**
     * Registers one provider per row type. The types getItemType returns must equal the values from the
     * providers' getItemViewType().
     */
    public static class CompetetionTeamMapAdapter extends BaseNodeAdapter {

        public CompetetionTeamMapAdapter() {
            addNodeProvider(new TittleProvider());
            addNodeProvider(new ContentProvider());

        }

        @Override
        protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
            BaseNode node = data.get(position);
            if (node instanceof CompetetionDataBean.MapData) {
                return 1;
            } else if (node instanceof CompetetionDataBean.MapDataChild) {
                return 2;
            }
            // Any other node class gets -1, which neither registered provider returns.
            return -1;
        }

        static class TittleProvider extends BaseNodeProvider {


            /**
             * Builds one result icon with a 5dp left gap: drawable efz when isWin is true, efc
             * otherwise.
             */
            private ImageView createArrowIcon(boolean isWin) {
                ImageView imageView = new ImageView(getContext());
                LayoutParams ivLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                ivLayoutParams.leftMargin = DpUtil.dpToPx(5);
                imageView.setImageResource(isWin ? R.drawable.efz : R.drawable.efc);
                imageView.setLayoutParams(ivLayoutParams);
                return imageView;
            }

            /**
             * Small 10sp grey label that goes first in the recent-results strip, ahead of the
             * icons.
             */
            private TextView createRecentTitle() {
                TextView textView = new TextView(getContext());
                LayoutParams ivLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setTextColor(Color.parseColor("#bbbbbb"));
                textView.setText("近期战绩");
                textView.setLayoutParams(ivLayoutParams);
                return textView;
            }

            /**
             * Clears the strip first, because a recycled row still holds the icons of the map it
             * showed before. An empty string leaves the strip with no children. Otherwise entries
             * are comma-separated, and an entry that parses to 0 passes isWin true. For example,
             * "0,1,0" gives the label, then efz, efc, efz.
             */
            private void fillRecentRecords(ViewGroup recentRecordsView, String recentRecords) {
                recentRecordsView.removeAllViews();
                if (TextUtils.isEmpty(recentRecords) || recentRecords.length() <= 0) {
                    return;
                }
                recentRecordsView.setBackgroundResource(R.drawable.g9);
                recentRecordsView.addView(createRecentTitle());
                if (recentRecords.contains(",")) {
                    String[] wins = recentRecords.split(",");
                    for(int i=0;i<wins.length;i++){
                        recentRecordsView.addView(createArrowIcon(StringParser.parseInt(wins[i])==0));
                    }

                } else {
                    // A value with no comma gives exactly one icon, chosen the same way.
                    recentRecordsView.addView(createArrowIcon(StringParser.parseInt(recentRecords) == 0));
                }
            }

            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.vj;
            }

            @Override
            public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
                CompetetionDataBean.MapData mapData = (CompetetionDataBean.MapData) data;
                ImgLoadUtil.loadCornerImage(getContext(), mapData.mapLogo, (ImageView) helper.getView(R.id.e5g), 0, 12, false);
                // adMapWR is joined to the text as it is, with "%" added, so a value of 55 ends in
                // "55%".
                helper.setText(R.id.e53, "地图" + StringChartConstant.WIN_RATE + "：" + mapData.adMapWR + "%");
                helper.setText(R.id.e54, mapData.mapName);
                helper.setText(R.id.e58, String.format("使用次数：%s", mapData.mapUseCount));
                // Runs on every bind, rebuilding the icon strip from this row's recentRecords
                // string.
                fillRecentRecords(helper.getView(R.id.e5m), mapData.recentRecords);
            }

            @Override
            public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
                // Toggles the clicked map's child rows through BaseNodeAdapter's expandOrCollapse
                // at this row's position.
                getAdapter().expandOrCollapse(position);
            }
        }

        static class ContentProvider extends BaseNodeProvider {


            @Override
            public int getItemViewType() {
                return 2;
            }

            @Override
            public int getLayoutId() {
                return R.layout.vb;
            }

            /**
             * Joins a label and a value, each tinted by TextTinter, so one TextView can show two
             * colours.
             */
            private SpannableStringBuilder buildColoredText(String name, int nameColor, String data, int dataColor) {
                SpannableStringBuilder text = new SpannableStringBuilder();
                text.append(TextTinter.tint(name, nameColor)).append(TextTinter.tint(data, dataColor));
                return text;
            }

            @Override
            public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
                CompetetionDataBean.MapDataChild mapDataChild = (CompetetionDataBean.MapDataChild) data;
                helper.setText(R.id.e5x, buildColoredText("场均回合:", Color.parseColor("#a9a7bc"), mapDataChild.pround, Color.parseColor("#222222")));
                helper.setText(R.id.e55, buildColoredText("手枪局" + StringChartConstant.WIN_RATE + ":", Color.parseColor("#a9a7bc"), mapDataChild.pistolWR + "%", Color.parseColor("#222222")));
                helper.setText(R.id.e59, buildColoredText("先胜五轮:", Color.parseColor("#a9a7bc"), mapDataChild.win5Rate + "%", Color.parseColor("#222222")));
                RateProgress rateProgress = helper.getView(R.id.e50);
                // When both rates are 0, both sides of the bar get the same pale grey. Otherwise
                // the two sides get the yellow and blue colours.
                if (mapDataChild.ctRate == 0 && mapDataChild.trate == 0) {
                    rateProgress.setColors(0xFFF6F7F9, 0xFFF6F7F9);

                } else {
                    rateProgress.setColors(0xFFFAC865, 0xFF4185FF);
                }
                // The bar fill is ctRate's share of ctRate plus trate, multiplied by 100.
                rateProgress.setRatePress(mapDataChild.ctRate / (mapDataChild.ctRate + mapDataChild.trate) * 100);
                // The append on the returned builder adds a third tinted part, so the label reads
                // ctRate% in blue, "/" in grey, then trate% in yellow.
                helper.setText(R.id.e5a, buildColoredText(mapDataChild.ctRate + "%", Color.parseColor("#4185ff"), "/", Color.parseColor("#a9a7bc")).
                        append(TextTinter.tint(mapDataChild.trate+"%", Color.parseColor("#fac865"))));

            }

            @Override
            public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
                // Detail rows also forward clicks to expandOrCollapse, using the detail row's own
                // position.
                getAdapter().expandOrCollapse(position);
            }

        }

    }

}
