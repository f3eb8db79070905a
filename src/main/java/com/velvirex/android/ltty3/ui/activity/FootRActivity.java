/*
 * Lets the user pick which match filters to keep for one match type and date. Filters are loaded
 * through MatchListVM, shown in a two-column grid, toggled one at a time or in bulk, and saved.
 * getIntentData must set matchType and selectDate before initData runs; initData falls back to
 * today's date and starts the load. The observer set in afterInitView copies the result into the
 * filters list that the adapter also holds. Every selection change goes through refreshList and
 * then refreshSelectionState, and saving stores the chosen filters in MatchFilterManager, posts a
 * change event keyed by match type and closes the screen.
 */
package com.velvirex.android.ltty3.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ErrorUtil;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.StrUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseESportsActivity;
import com.velvirex.android.ltty3.manager.MatchFilterManager;
import com.velvirex.android.ltty3.model.MatchFilter;
import com.velvirex.android.ltty3.ui.adapter.MatchFilterRcvAdapter;
import com.velvirex.android.ltty3.vm.MatchListVM;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

public class FootRActivity extends BaseESportsActivity {
    private CommonTitleBar titleBar;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;

    private TextView confirmButton;
    private TextView invertButton;
    private TextView selectedCountText;
    private TextView saveButton;

    private MatchListVM matchListVM;

    /**
     * Used when the intent has no "matchType" extra.
     */
    private int matchType = MatchEnum.DOTA.code;
    /**
     * Null until read from the intent; initData replaces a null or empty value with today's date,
     * so saveSelection always stores a concrete date.
     */
    private String selectDate;

    private MatchFilterRcvAdapter filterAdapter;
    /**
     * The adapter keeps this same list instance, so the code only clears and refills it and never
     * reassigns it. Assigning a new list would stop the grid from seeing the data.
     */
    private List<MatchFilter> filters = new ArrayList<>();

    private void initRecyclerView() {
        filterAdapter = new MatchFilterRcvAdapter(filters);
        recyclerView.setAdapter(filterAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 2));
        // A tap flips only the tapped filter, then redraws the grid and recounts the selection.
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops positions outside the current list, for example a click that arrives while the
        // list is being refilled.
        if (position < 0 || position >= filters.size()) {
            return;
        }
        MatchFilter matchFilter = filters.get(position);
        matchFilter.setSelected(!matchFilter.isSelected());
        refreshList();
        refreshSelectionState();
    }

    @Override
    protected void registerListeners() {
        titleBar.setListener((v, action, extra) -> {
            onTitleBarAction(v, action, extra);
        });
        // confirmButton works as "select all". refreshSelectionState disables it once every filter
        // is selected.
        confirmButton.setOnClickListener(v -> selectAll(v));
        invertButton.setOnClickListener(v -> invertSelection(v));
        saveButton.setOnClickListener(v -> saveSelection(v));
        // Retrying calls initData again, which shows the loading page and reloads with the same
        // type and date.
        placeholderView.setPageErrorRetryListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                initData();
            }
        });
    }

    private void onTitleBarAction(View v, int action, String extra) {
        // Only action code 2 closes the screen. Every other title bar action is ignored.
        if (action == 2) {
            finish();
        }
    }

    private void selectAll(View view) {
        for (MatchFilter filter : filters) {
            filter.setSelected(true);
        }
        refreshList();
        refreshSelectionState();
    }

    private void invertSelection(View view) {
        for (MatchFilter filter : filters) {
            filter.setSelected(!filter.isSelected());
        }
        refreshList();
        refreshSelectionState();
    }

    private void saveSelection(View view) {
        List<MatchFilter> selectedFilters = new ArrayList<>();
        for (MatchFilter filter : filters) {
            if (filter.isSelected()) {
                selectedFilters.add(filter);
            }
        }
        // Only selected filters are passed on, so saving with nothing selected would store an
        // empty list. refreshSelectionState disables the save button in that case.
        MatchFilterManager.getInstance().saveSelectedFilters(matchType, selectDate, selectedFilters);
        // The event key includes the match type, so a type code of 3 posts on
        // "MATCH_FILTER_CHANGE3" and reaches only observers of that type.
        LiveEventBus.get("MATCH_FILTER_CHANGE" + matchType).post(true);
        finish();
    }

    /**
     * Worked example: filters of 5 matches (selected) and 3 matches (not selected) give
     * selectedLabels 1, matchNum 5 and totalMatchNum 8. The text is "已选5/8场", and the colour range
     * runs from index 2 to 3, which covers the digits of matchNum after the two-character prefix.
     */
    private void refreshSelectionState() {
        int matchNum = 0;
        int totalMatchNum = 0;
        int selectedLabels = 0;
        for (MatchFilter filter : filters) {
            if (filter.isSelected()) {
                selectedLabels++;
                matchNum += filter.getNumber();
            }
            totalMatchNum += filter.getNumber();
        }
        String text = "已选" + matchNum + "/" + totalMatchNum + "场";
        selectedCountText.setText(StrUtil.getColoredText(this, text, R.color.color_skin_main_secondary, 2, String.valueOf(matchNum).length() + 2));

        // An empty list also matches here (0 == 0), so select-all starts disabled when there are
        // no filters.
        if (selectedLabels == filters.size()) {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_9BA7BD_66FFFFFF));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_67B6FF_A4D3FF));
        }

        // Saving needs at least one selection. Invert stays enabled in both branches.
        if (selectedLabels == 0) {
            invertButton.setEnabled(true);
            saveButton.setEnabled(false);
        } else {
            invertButton.setEnabled(true);
            saveButton.setEnabled(true);
        }
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Passes the current value as the default, so a missing extra keeps the DOTA default.
        matchType = intent.getIntExtra("matchType", matchType);
        selectDate = intent.getStringExtra("selectDate");
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        // Fills in the date here rather than in getIntentData, so a retry after an error reuses
        // the date chosen the first time.
        if (TextUtils.isEmpty(selectDate)) {
            selectDate = TimeUtil.formatCurrentTime("yyyy-MM-dd");
        }
        matchListVM.loadMatchFilters(matchType, selectDate);
    }

    @Override
    protected void initVM() {
        matchListVM = getViewModel(MatchListVM.class);
    }

    @Override
    protected void initView() {
        titleBar = findView(R.id.eu9);
        recyclerView = findView(R.id.eu0);
        placeholderView = findView(R.id.eua);
        confirmButton = findView(R.id.euu);
        invertButton = findView(R.id.eu7);
        selectedCountText = findView(R.id.eue);
        saveButton = findView(R.id.euh);

        if (SkinUpdateManager.getInstance().isNightMode()) {
            titleBar.setStatusBarMode(1);
        } else {
            titleBar.setStatusBarMode(0);
        }

        // 手动设置保存按钮背景
        saveButton.setBackground(SkinCompatResources.getDrawable(this, R.drawable.y5));
        initRecyclerView();
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void afterInitView() {
        matchListVM.matchFilters.observe(this, new LiveDataObserver<List<MatchFilter>>() {
            @Override
            public void onError(int errCode, String errMsg) {
                showPageError(ErrorUtil.getDisplayMessage(errMsg));
            }

            @Override
            public void onSuccess(List<MatchFilter> matchListApi) {
                hidePageLoading();
                // A null result shows the empty page. A non-null empty list also ends there,
                // because refreshList shows the empty page when filters is empty.
                if (matchListApi == null) {
                    showPageEmpty("暂无比赛数据");
                } else {
                    // Clears and refills in place so the adapter's list reference stays valid.
                    filters.clear();
                    filters.addAll(matchListApi);
                    refreshList();
                    refreshSelectionState();
                }
            }
        });
    }

    private void refreshList() {
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
        // The empty placeholder is shown whenever the list has no items, whether after loading or
        // after a refresh.
        if (filters.isEmpty()) {
            showPageEmpty("暂无比赛数据");
        }
    }

    /**
     * Does nothing for a null activity. A null selectDate is allowed, and initData later replaces
     * it with today.
     */
    public static void start(Activity activity, int matchType, String selectDate) {
        if (activity == null) return;
        Intent i = new Intent(activity, FootRActivity.class);
        i.putExtra("matchType", matchType);
        i.putExtra("selectDate", selectDate);
        activity.startActivity(i);
    }
}
