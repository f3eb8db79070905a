/*
 * Shows one of three world rankings, chosen by the integer "type" intent extra and matched against
 * RankType, and lets the user filter it by region and by a page range or gender group.
 * getIntentData stores the type, and initView relies on it to set the title and the default group
 * label. initData shows a loading dialog and asks MatchLibDetailRankVM for ranks using the current
 * regionCode, pageStart, pageSize, genderType and rankType. Each rankList update rebuilds the
 * adapter rows. Tapping either label or icon opens RankSelectDialog, whose selection callback
 * rewrites those filter fields and calls initData again.
 */
package com.velvirex.android.ltty.ui.s.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvirex.android.baselib.api.data.FifaRankData;
import com.velvirex.android.baselib.api.data.MatchLibRankDataModel;
import com.velvirex.android.baselib.api.data.SelectItem;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.picker.OptionPickerView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.match.dialog.RankSelectDialog;
import com.velvirex.android.ltty.ui.s.adapter.MatchLibRankAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibDetailRankVM;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Route(path = "/SCORE/MAuActivity")
public class MAuActivity extends BaseRefreshActivity {
    TextView groupText, regionText;
    ImageView regionIcon,groupIcon;
    RecyclerView recyclerView;
    MatchLibRankAdapter adapter;
    MatchLibDetailRankVM viewModel;
    CommonTitleBar titleBar;
    private String selectedLabel = "";
    /**
     * Stays 0 when the extra is missing, and 0 matches no RankType value, so initView then sets no
     * title or group label.
     */
    private int rankType = 0;
    private PlaceholderView placeholderView;
    /**
     * Sent to fetchRank and replaced in onFilterSelected with the key whose confederationNames
     * value equals the chosen region name.
     */
    String regionCode = "";
    /**
     * Only set for FIFA (0 or 1) and FIBA (0 to 3) rankings; club rankings always fetch with the
     * default 0.
     */
    int genderType = 0;
    /**
     * One-based page number. With pageSize 100, the range label "201~300" is turned into page 3 by
     * onFilterSelected.
     */
    int pageStart = 1;
    int pageSize = 100;
    /**
     * Holds the last choices made in the dialog. They are passed back to it as the preselected
     * items, and regionName also decides how many page ranges are offered.
     */
    String regionName = "";
    String groupName = "";

    @Override
    public void initVM() {
        viewModel = new MatchLibDetailRankVM(getApplication());
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void getIntentData() {
        if (null != getIntent()) {
            rankType = getIntent().getIntExtra("type", 0);
        }
    }


    @Override
    protected void initData() {
        this.showDialogLoading();
        // Every refetch goes through here, so the request always carries the filter fields as they
        // are at the time of the call.
        viewModel.fetchRank(regionCode,pageStart,pageSize,genderType,rankType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ecn;
    }

    @Override
    protected void initView() {
        placeholderView = this.findView(R.id.ee);
        groupText = this.findView(R.id.ruk);
        regionIcon = this.findView(R.id.rup);
        regionText = this.findView(R.id.e8q);
        groupIcon = this.findView(R.id.rut);
        titleBar = this.findView(R.id.rm);
        // Each default group label is the first entry of the matching list that showFilterDialog
        // offers for that rank type.
        if (rankType == RankType.CONFEDERATION) {
            titleBar.setCenterTitle("世界足球俱乐部排名");
            groupText.setText("001~100");
        }
        if (rankType == RankType.FIFA) {
            titleBar.setCenterTitle("FIFA世界排名");
            groupText.setText("男足");
        }
        if (rankType == RankType.FIBA) {
            titleBar.setCenterTitle("FIBA世界排名");
            groupText.setText("男篮");
        }
        titleBar.setListener(this::onTitleBarAction);
        recyclerView = this.findView(R.id.rus);
        adapter = new MatchLibRankAdapter(null, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The empty placeholder stays visible until the first rankList result arrives and
        // showRankData hides it.
        this.showPageEmpty("暂无数据");
    }

    @Override
    protected void bindEvent() {
        // The handler ignores the emitted value and reads the rows back from viewModel.rankList.
        viewModel.rankList.observe(this, this::onResultChanged);
        regionText.setOnClickListener(this::onRegionClick);
        groupText.setOnClickListener(this::onGroupClick);
        regionIcon.setOnClickListener(v->showFilterDialog());
        groupIcon.setOnClickListener(this::onFilterClick);
    }

    private void onResultChanged(LiveDataResult liveDataResult) {
        this.hideDialogLoading();
        showRankData();
    }

    /**
     * Rebuilds all adapter rows from the view model's rank list: a single item of type 2 first,
     * then one item of type 3 per rank entry. With no entries it shows the empty placeholder,
     * hides the list and returns before any rank rows are added.
     */
    void showRankData() {
        List<FifaRankData> arrayData = viewModel.rankList.getData();
        List<SelectItem> selectItems = viewModel.selectItems.getData();
        List<MatchLibRankDataModel> dataList = new LinkedList<>();
        adapter.setNewData(dataList);
        MatchLibRankDataModel model = new MatchLibRankDataModel();
        model.setItemType(2);
        dataList.add(model);
        if (arrayData == null || arrayData.size() == 0) {
            this.showPageEmpty("暂无数据");
            recyclerView.setVisibility(View.GONE);
            return;
        }
        this.placeholderView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        for (int i = 0; i < arrayData.size(); i++) {
            MatchLibRankDataModel model1 = new MatchLibRankDataModel();
            model1.setIndex(arrayData.get(i).rank.intValue());
            // Club and FIFA rankings get sport id 1, and FIBA rankings get 2.
            model1.setSportId(rankType == 1 || rankType == 2 ? 1 : 2);
            model1.setLogo(arrayData.get(i).teamLogo);
            model1.setName(arrayData.get(i).teamName);
            // Points, previous points and rank change are turned into text through intValue, so
            // any fractional part is dropped.
            model1.setValue1("" + arrayData.get(i).point.intValue());
            model1.setValue2("" + arrayData.get(i).prePoint.intValue());
            model1.setValue3("" + arrayData.get(i).rankChange.intValue());
            model1.setTeamId(arrayData.get(i).teamId.intValue());
            // The sign of rankChange picks the colour resource: positive, negative and zero each
            // get their own.
            if (arrayData.get(i).rankChange > 0) {
                model1.setValue3Color(R.color.color_ff6060);
            } else if (arrayData.get(i).rankChange < 0) {
                model1.setValue3Color(R.color.color_16a854);
            } else if (arrayData.get(i).rankChange == 0) {
                model1.setValue3Color(R.color.color_666666);
            }
            model1.setItemType(3);
            dataList.add(model1);
        }
        adapter.setNewData(dataList);
    }

    @Override
    protected void processClick(View view) {
    }

    private void onTitleBarAction(View view, int i, String s) {
        this.finish();
    }

    private void onFilterClick(View view) {
        showFilterDialog();
    }

    private void onGroupClick(View view) {
        showFilterDialog();
    }

    private void onRegionClick(View view) {
        showFilterDialog();
    }

    /**
     * Builds the two option lists for RankSelectDialog and shows it at once. The first list holds
     * one display name per SelectItem. The second holds page ranges for club rankings or fixed
     * gender groups for FIFA and FIBA.
     */
    void showFilterDialog() {
        List<String> items1 = new ArrayList<>();
        List<String> items2 = new ArrayList<>();
        List<SelectItem> selectItems = viewModel.selectItems.getData();
        if (selectItems != null && viewModel.selectItems.getData().size() > 0) {
            for (int i = 0; i < viewModel.selectItems.getData().size(); i++) {
                // Writing the display name back into each SelectItem is what lets the cnName
                // comparisons below and in loadPageOptions find a match.
                String confederation = viewModel.confederationNames.get(viewModel.selectItems.getData().get(i).getConfederation());
                viewModel.selectItems.getData().get(i).setCnName(confederation);
                items1.add(confederation);
            }
        }
        if (rankType == RankType.CONFEDERATION) {
            if (viewModel.selectItems.getData() != null) {
                List<SelectItem> leagues = viewModel.selectItems.getData();
                for (int i = 0; i < leagues.size(); i++) {
                    // The first league whose name equals regionName is used. If no region has been
                    // chosen yet (empty or the placeholder name), the first league is used
                    // instead.
                    if (leagues.get(i).getCnName().equals(regionName) || regionName.equals("国家/地区") || regionName.equals("")) {
                        int size = leagues.get(i).getSize();
                        // Rounds up to whole pages of 100. A size of 250 gives 2 plus 1, so 3
                        // pages, labelled "001~100", "101~200" and "201~300".
                        int pageCount = size / 100;
                        pageCount += (size % 100 == 0) ? 0 : 1;
                        for (int j = 0; j < pageCount; j++) {
                            items2.add(j + "01~" + (j + 1) + "00");
                        }
                        break;
                    }
                }
            }
            // Used when no league matched or the item list was empty, so the second list always
            // offers five ranges.
            if (items2.size() == 0) {
                items2.add("001~100");
                items2.add("101~200");
                items2.add("201~300");
                items2.add("301~400");
                items2.add("401~500");
            }
        }
        if (rankType == RankType.FIFA) {
            items2.add("男足");
            items2.add("女足");
        }

        if (rankType == RankType.FIBA) {
            items2.add("男篮");
            items2.add("女篮");
            items2.add("青年男篮");
            items2.add("青年女篮");
        }
        // onFilterSelected receives the final pair of choices. loadPageOptions refreshes the
        // second list whenever the first choice changes.
        RankSelectDialog dialog = new RankSelectDialog(items1, items2,
                regionName,
                groupName, this::onFilterSelected, this::loadPageOptions);
        dialog.showNow(getSupportFragmentManager(), "FirstDialogFragment");
    }

    /**
     * Stores both choices, turns the second one into a page or gender filter for the current rank
     * type, maps the region name back to its code, updates both labels and refetches. It always
     * returns 0.
     */
    private Integer onFilterSelected(String leaguename, String pagename) {
        regionName = leaguename;
        groupName = pagename;
        if (rankType == RankType.CONFEDERATION) {
            // "101~200" 取 "1" 再加一，即第 2 页
            String pages[] = pagename.split("~");
            String pageStart1 = pages[0].substring(0, pages[0].length() - 2);
            pageStart = Integer.parseInt(pageStart1) + 1;
        }
        if (rankType == RankType.FIFA) {
            // Any label containing "男" counts as men (0), and everything else counts as women (1).
            genderType = pagename.contains("男") ? 0 : 1;
        }
        if (rankType == RankType.FIBA) {
            if(pagename.equals("男篮"))genderType=0;
            if(pagename.equals("女篮"))genderType=1;
            if(pagename.equals("青年男篮"))genderType=2;
            if(pagename.equals("青年女篮"))genderType=3;
        }
        regionText.setText(leaguename);
        // Reverse lookup over confederationNames. If no value equals the chosen name, the name
        // itself is used as the region code.
        String code=leaguename;
        for(String item:viewModel.confederationNames.keySet()){
            if(viewModel.confederationNames.get(item).equals(leaguename)){
                code=item;
                break;
            }
        }
        regionCode = code;
        groupText.setText(pagename);
        initData();
        return 0;
    }

    /**
     * 分组一的选中项改变时，调用此方法刷新分组二的数据
     *
     * @param leaguename 分组一选中的某一项内容
     * @param optionPickerView 分组二数据的filterView
     * @return 固定返回 0
     */
    private Integer loadPageOptions(String leaguename, OptionPickerView optionPickerView) {
        // Only club rankings have page ranges that depend on the league, so for other types the
        // second picker keeps its current items.
        if (rankType==RankType.CONFEDERATION) {
            List<SelectItem> leagues= viewModel.selectItems.getData();
            List<String> keys = new LinkedList<>();
            for (int i = 0; i < leagues.size(); i++) {
                if (leagues.get(i).getCnName().equals(leaguename)) {
                    int size = leagues.get(i).getSize();
                    int pageCount = size / 100;
                    pageCount += (size % 100 == 0) ? 0 : 1;
                    for (int j = 0; j < pageCount; j++) {
                        keys.add(j + "01~" + (j + 1) + "00");
                    }
                    break;
                }
            }
            // If no league's name matches, the picker gets an empty list.
            optionPickerView.setData(keys);
        }
        return 0;
    }

    /**
     * The values 1 to 3 are the ones expected in the "type" extra; they are compared with ==
     * against rankType.
     */
    public static class RankType {
        public static int CONFEDERATION = 1;
        public static int FIFA = 2;
        public static int FIBA = 3;
    }



}
