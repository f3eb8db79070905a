/*
 * Shows a league's player statistics as a table for one sport, and lets the user sort by a column
 * or filter by player position. The league and sport ids come from the arguments; initData
 * requests the ranking, and the observer passes a non-empty result to setRankings, which picks the
 * sport's column titles and sorts by column 0 descending. The adapter's title listener drives
 * onSortChanged, which shares sortColumn, sortOrder and filterMode so a chosen sort survives a
 * filter change and the reverse. Every sort ends in refreshTable, which rebuilds the left column
 * and rows in sorted order and redraws the panel.
 */
package com.velvirex.android.ltty3.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.widget.excelpanel.ExcelPanel;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseESportsFragment;
import com.velvirex.android.ltty3.model.CompetitionPlayerRankingBean;
import com.velvirex.android.ltty3.ui.adapter.CompetitionPlayerRankingAdapter;
import com.velvirex.android.ltty3.vm.RankingVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerRankingFragment extends BaseESportsFragment{
    private long leagueId;
    /**
     * Selects the title set, the row list and the left item of each player; DOTA, CS and LOL each
     * have their own, and any other id uses the Kog set.
     */
    private int sportId;
    private ExcelPanel excelPanel;
    private RankingVM viewModel;
    private PlaceholderView placeholderView;

    public static PlayerRankingFragment newInstance(long leagueId,int showSportType) {
        Bundle args = new Bundle();
        args.putLong("leagueId",leagueId);
        args.putInt("sportId",showSportType);
        PlayerRankingFragment fragment = new PlayerRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private CompetitionPlayerRankingAdapter rankingAdapter;
    /**
     * The full result; a sort of all players reorders it in place.
     */
    private List<CompetitionPlayerRankingBean> rankingList;
    /**
     * Players of the chosen position, created on the first filter and rebuilt on each one.
     */
    private List<CompetitionPlayerRankingBean> filteredList;
    /**
     * Header, left column and rows handed to the adapter; leftItems and rowList share one index
     * per player.
     */
    private List<CompetitionPlayerRankingBean.DataItem> titleList;
    private List<CompetitionPlayerRankingBean.DataItem> leftItems;
    private List<List<CompetitionPlayerRankingBean.DataItem>> rowList;
    /**
     * 0 shows all positions; any other value is the id of the position being shown.
     */
    private int filterMode = 0;
    /**
     * The last column and direction chosen, applied again when the position filter changes; both
     * start at 0, the same values setRankings uses.
     */
    private int sortColumn;
    private int sortOrder;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if(bundle == null){
            return;
        }
        leagueId = bundle.getLong("leagueId");
        sportId = bundle.getInt("sportId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v6;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        rankingList = new ArrayList<>();
        titleList = new ArrayList<>();
        leftItems = new ArrayList<>();
        rowList = new ArrayList<>();
        // The lists are created before the request so that setRankings and refreshTable can fill
        // them when the result arrives.
        viewModel.loadPlayerRanking(leagueId,sportId);
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(RankingVM.class);
    }

    @Override
    protected void initView() {
        excelPanel = (ExcelPanel) findView(R.id.e8d);
        placeholderView = (PlaceholderView) findView(R.id.e8p);
        initAdapter();

    }

    @Override
    protected void initExtra() {
        viewModel.playerRankingLiveData.observe(this, new LiveDataObserver<List<CompetitionPlayerRankingBean>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                super.onError(code, message);
                // A failure shows the empty page with its own text instead of an error page.
                showPageEmpty("暂无数据");
            }

            @Override
            public void onSuccess(List<CompetitionPlayerRankingBean> data) {
                if(data == null || data.size() == 0){
                    showPageEmpty();
                    return;
                }
                setRankings(data);
            }
        });
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void bindEvents() {
        // The adapter reports both header taps and position picks through this one listener, with
        // columnPos -1 marking a position pick.
        rankingAdapter.setTitleSelectListener((columnPos, order) -> onSortChanged(columnPos, order));
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        //适配DOTA ，LOL。。
        rankingAdapter = new CompetitionPlayerRankingAdapter(getContext(),sportId);
        excelPanel.setAdapter(rankingAdapter);
    }

    /**
     * 筛选表格列
     * -1为筛选位置
     * @param columnPos   -1位置筛选，其他为列排序
     * @param order 排序的方向,位置筛选时为位置ID
     */
    private void onSortChanged(int columnPos, int order) {
        if (columnPos == -1){
            filterMode = order;
            if (order == 0){
                // Choosing all positions sorts the whole list again with the remembered column and
                // direction; it does not restore the order the data arrived in.
                sortAndShow(sortColumn, sortOrder,rankingList);
            }else {
                filterByPosition(order);
            }
        }else {
            // For example, picking position 2 and then tapping column 3 with order 1 sorts
            // filteredList by kpr ascending; picking position 0 afterwards sorts all players by
            // that same kpr order.
            if (filterMode == 0){
                sortColumn = columnPos;
                sortOrder = order;
                sortAndShow(columnPos, order,rankingList);
            }else {
                sortColumn = columnPos;
                sortOrder = order;
                sortAndShow(columnPos, order,filteredList);
            }
        }

    }
    /**
     * 设置排行榜
     *
     * @param list 排行榜集合
     */
    private void setRankings(List<CompetitionPlayerRankingBean> list) {
        this.rankingList.clear();
        this.rankingList.addAll(list);
        if (sportId == MatchEnum.DOTA.code){
            // Titles are appended to titleList according to the sport; any sport id other than
            // DOTA, CS or LOL gets the Kog titles.
            titleList.addAll(CompetitionPlayerRankingBean.getDotaTitleList());
        }else if (sportId == MatchEnum.CS.code){
            titleList.addAll(CompetitionPlayerRankingBean.getCsgoTitleList());
        }else if (sportId == MatchEnum.LOL.code) {
            titleList.addAll(CompetitionPlayerRankingBean.getLolTitleList());
        }else {
            titleList.addAll(CompetitionPlayerRankingBean.getKogTitleList());
        }
        // This first sort always uses column 0 with order 0 on the full list, whatever sortColumn,
        // sortOrder and filterMode hold.
        sortAndShow(0, 0,rankingList);
    }

    /**
     * 按列排序
     *
     * @param column 列索引
     * @param order 0 为降序,1 位升序
     */
    private void sortAndShow(int column, int order,List<CompetitionPlayerRankingBean> list) {
        // The list is sorted in place, so sorting rankingList also reorders the full result that
        // later filters copy from.
        Collections.sort(list, (bean1, bean2) -> compareBeans(column, order, bean1, bean2));
        refreshTable(list);
    }

    /**
     * 排序规则
     *
     * @param column 列索引
     * @param order 0 为降序 1 为升序
     * @param bean1 选手数据1
     * @param bean2 选手数据2
     *
     */
    private static int compareBeans(int column, int order, CompetitionPlayerRankingBean bean1, CompetitionPlayerRankingBean bean2) {
        // Each float is compared by its exact value, so even gaps under 0.01 keep their order.
        // For example, a kda of 3.456 sorts after 3.451 when ascending.
        // Order 1 sorts ascending and anything else descending. An unknown
        // column returns 0, and the stable sort then keeps the current order.
        if (column == 0) {
            if (order == 1) {
                return Double.compare(bean1.kda, bean2.kda);
            } else {
                return Double.compare(bean2.kda, bean1.kda);
            }
        }
        if (column == 1) {
            if (order == 1) {
                // matchCount is compared through the difference of the counts times 100: sorting
                // ascending, 12 against 9 gives 1200 - 900 = 300, so 12 sorts after 9.
                return bean1.matchCount * 100 - bean2.matchCount * 100;
            } else {
                return bean2.matchCount * 100 - bean1.matchCount * 100;
            }
        }
        if (column == 2) {
            if (order == 1) {
                return Double.compare(bean1.warRate, bean2.warRate);
            } else {
                return Double.compare(bean2.warRate, bean1.warRate);
            }
        }
        if (column == 3) {
            if (order == 1) {
                return Double.compare(bean1.kpr, bean2.kpr);
            } else {
                return Double.compare(bean2.kpr, bean1.kpr);
            }
        }
        if (column == 4) {
            if (order == 1) {
                return Double.compare(bean1.apr, bean2.apr);
            } else {
                return Double.compare(bean2.apr, bean1.apr);
            }
        }
        if (column == 5) {
            if (order == 1) {
                return Double.compare(bean1.dpr, bean2.dpr);
            } else {
                return Double.compare(bean2.dpr, bean1.dpr);
            }
        }

        if (column == 6) {
            if (order == 1) {
                return Double.compare(bean1.gpm, bean2.gpm);
            } else {
                return Double.compare(bean2.gpm, bean1.gpm);
            }
        }
        if (column == 7) {
            if (order == 1) {
                return Double.compare(bean1.pminHarm, bean2.pminHarm);
            } else {
                return Double.compare(bean2.pminHarm, bean1.pminHarm);
            }
        }
        if (column == 8) {
            if (order == 1) {
                return Double.compare(bean1.xpm, bean2.xpm);
            } else {
                return Double.compare(bean2.xpm, bean1.xpm);
            }
        }
        if (column == 9) {
            if (order == 1) {
                return Double.compare(bean1.killSoldier, bean2.killSoldier);
            } else {
                return Double.compare(bean2.killSoldier, bean1.killSoldier);
            }
        }
        if (column == 10) {
            if (order == 1) {
                return Double.compare(bean1.pfrontKillSoldier, bean2.pfrontKillSoldier);
            } else {
                return Double.compare(bean2.pfrontKillSoldier, bean1.pfrontKillSoldier);
            }
        }
        if (column == 11) {
            if (order == 1) {
                return Double.compare(bean1.poppoSiteKillSoldier, bean2.poppoSiteKillSoldier);
            } else {
                return Double.compare(bean2.poppoSiteKillSoldier, bean1.poppoSiteKillSoldier);
            }
        }
        if (column == 12) {
            if (order == 1) {
                return Double.compare(bean1.kast, bean2.kast);
            } else {
                return Double.compare(bean2.kast, bean1.kast);
            }
        }
        return 0;
    }

    /**
     * 筛选对应位置
     *
     * @param position 位置类型
     */
    private void filterByPosition(int position) {
        // filteredList takes players in rankingList's current order and is then sorted with the
        // remembered column and direction; for example, if two of five players have position 3,
        // picking 3 shows only those two, ordered by sortColumn.
        if (filteredList == null){
            filteredList = new ArrayList<>();
        }
        filteredList.clear();
        for (int i = 0; i < rankingList.size(); i++) {
            if (rankingList.get(i).getPosition() == position) {
                filteredList.add(rankingList.get(i));
            }
        }
        sortAndShow(sortColumn,sortOrder,filteredList);
    }

    /**
     * 刷新数据
     *
     * @param list 排行榜集合
     */
    private void refreshTable(List<CompetitionPlayerRankingBean> list) {
        // Both lists are cleared first, so each call rebuilds the table from the given list alone;
        // row i and left item i come from the same player.
        leftItems.clear();
        rowList.clear();
        for (int i = 0; i < list.size(); i++) {
            CompetitionPlayerRankingBean bean = list.get(i);
            if (sportId == MatchEnum.DOTA.code){
                rowList.add(bean.getOotaRowList());
            }
            else if (sportId == MatchEnum.CS.code){
                rowList.add(bean.getCsgoRowList());
            }else if (sportId == MatchEnum.LOL.code){
                rowList.add(bean.getLolRowList());
            }else {
                rowList.add(bean.getKogRowList());
            }
            // The left item is only told whether the sport is LOL.
            leftItems.add(bean.getLeftItem(sportId == MatchEnum.LOL.code));
        }
        // An empty list, such as a position with no players, hands nulls to the adapter instead of
        // the empty lists.
        if (rowList.size() == 0) {
            rankingAdapter.setAllData(null,null, null);
        } else {
            rankingAdapter.setAllData(leftItems,titleList, rowList);
        }
        // The header, the left column and the body are each refreshed after the data is set.
        rankingAdapter.refreshTopData();
        rankingAdapter.refreshLeftData();
        rankingAdapter.refreshMajorData();
    }



}
