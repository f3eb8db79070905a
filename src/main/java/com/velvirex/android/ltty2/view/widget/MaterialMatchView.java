/*
 * Shows a list of match rows, each with league, teams, kickoff time and either a score or "vs",
 * plus an optional result icon. setData feeds the list, the source type and the icon settings all
 * at once. Tapping a row opens the match screen, using the match id of that row and the source
 * type from the latest setData call.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.utils.DateUtil;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialConfigUtil;
import com.velvirex.android.ltty2.model.entity.MaterialData;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 赛程信息以及有料标签
 * </pre>
 */
public class MaterialMatchView extends FrameLayout {


    /**
     * Parsed to int and passed to the match screen when a row is tapped; setData overwrites it.
     */
    private String sourceType = "1";
    private MaterialMatchViewAdapter adapter;
    private ImageView prophecyIcon;
    private boolean showProphecy;
    private String prophecyResult;

    public MaterialMatchView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MaterialMatchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MaterialMatchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ob, this, true);

        RecyclerView recyclerView = findViewById(R.id.rvv);
        prophecyIcon = findViewById(R.id.rgx);
        // Turns off nested scrolling so the list moves with its scrolling parent instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MaterialMatchViewAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialData.MaterialMatchData matchData = null;
                try {
                    // The lookup and cast sit in a try, so a bad position or element type only
                    // logs and leaves matchData null, which skips navigation.
                    matchData = (MaterialData.MaterialMatchData) adapter.getData().get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (matchData != null) {
                    // Reads the sourceType field at tap time, so the value from the most recent
                    // setData is used.
                    RouterIntent.startMatchActivityWithTab(getContext(),
                            StringParser.toInt(matchData.getMatchId()),
                            StringParser.toInt(sourceType),
                            "有料");
                }
            }
        });
    }

    /**
     * Replaces the rows, turning a null list into an empty one, and stores the settings. The icon
     * shows only when prophecyResult is not "0", MaterialConfigUtil returns a resource id above 0,
     * and showProphecy is true. For example, a result of "0" hides the icon even when showProphecy
     * is true.
     */
    public void setData(List<MaterialData.MaterialMatchData> list, String sourceType, String prophecyResult, boolean showProphecy) {
        if (adapter != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            this.showProphecy = showProphecy;
            this.prophecyResult = prophecyResult;
            this.sourceType = sourceType;
            adapter.setNewData(list);


            boolean validResult = !"0".equals(prophecyResult);
            if (null != prophecyIcon) {
                if (validResult) {
                    prophecyIcon.setVisibility(VISIBLE);
                    int resId = MaterialConfigUtil.getProphecyResultIcon(prophecyResult);
                    if (resId > 0) {
                        prophecyIcon.setBackgroundResource(resId);
                    } else {
                        prophecyIcon.setVisibility(GONE);
                    }
                } else {
                    prophecyIcon.setVisibility(GONE);
                }

                // Runs last so it overrides whatever visibility the checks above chose.
                if (!showProphecy) {
                    prophecyIcon.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Binds one layout per match; a null item leaves its row as it was bound before.
     */
    private class MaterialMatchViewAdapter extends BaseQuickAdapter<MaterialData.MaterialMatchData, BaseViewHolder> {
        public MaterialMatchViewAdapter() {
            super(R.layout.p7);
        }

        @Override
        protected void convert(BaseViewHolder helper, MaterialData.MaterialMatchData item, int position) {
            if (item == null) {
                return;
            }
            // Shortens the names through SubStringUtil: league to 4, each team to 5.
            helper.setText(R.id.fs, SubStringUtil.truncate(item.getLeagueName(), 4));
            helper.setText(R.id.rgm, SubStringUtil.truncate(item.getHostTeamName(), 5));
            helper.setText(R.id.rg8, SubStringUtil.truncate(item.getGuestTeamName(), 5));
            // Parses the match time string to a long and formats it as month-day hour:minute.
            helper.setText(R.id.e9w, DateUtil.formatDate(StringParser.toLong(item.getMatchTime()), "MM-dd HH:mm"));
            // 状态 3、2 时显示比分，否则显示 vs
            if (3 == item.getMatchStatus() || 2 == item.getMatchStatus()) {
                // Parses both scores to int and joins them with a hyphen, so host "2" and guest
                // "1" show as "2-1"; only the score or the "vs" label stays visible.
                helper.setText(R.id.etk, StringParser.toInt(item.getHostTeamScore()) + "-" + StringParser.toInt(item.getGuestTeamScore()));
                helper.setVisibleGone(R.id.etk, true);
                helper.setVisibleGone(R.id.rg3, false);
            } else {
                helper.setText(R.id.rg3, "vs");
                helper.setVisibleGone(R.id.etk, false);
                helper.setVisibleGone(R.id.rg3, true);
            }
        }
    }
}
