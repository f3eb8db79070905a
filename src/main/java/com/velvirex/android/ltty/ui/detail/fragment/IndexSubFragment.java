package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.widget.TableList;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.MatchIndexUtil;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.ui.detail.activity.SBaseBSetActivity;
import com.velvirex.android.ltty.ui.s.adapter.IndexSubAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * One odds tab of the index page (IndexFragment). The parent loads every kind at once and hands
 * each tab its list through setIndexData; the tab keeps the rows its strategy keeps and shows them
 * in the strategy's table. Index types 1, 2 and 3 are the first (让球), second (胜负/欧赔) and third
 * (大小/总分) tabs, 9 the corner tab, which is an over/under table too.
 */
public class IndexSubFragment extends BaseFragment {

    private IndexParams params;
    private IndexSubStrategy strategy;
    private IndexSubAdapter adapter;
    private TableList tableList;
    /** The last odds received; shown again when the view is (re)created. */
    private List<MatchIndex> lastData;
    private boolean half;

    /**
     * The params go under "params"; IndexPagerAdapter later adds the tab title under "title".
     */
    public static IndexSubFragment newInstance(IndexParams params) {
        IndexSubFragment fragment = new IndexSubFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVM() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("params");
            if (serializable instanceof IndexParams) {
                params = (IndexParams) serializable;
            }
        }
        if (params == null) {
            params = new IndexParams();
        }
        half = params.isHalf();
        strategy = createStrategy(params.getIndexType());
    }

    private static IndexSubStrategy createStrategy(int indexType) {
        switch (indexType) {
            case 1:
                return new RQIndexSubStrategy();
            case 2:
                return new OZIndexSubStrategy();
            default:
                return new DXIndexSubStrategy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_sub;
    }

    @Override
    protected void initView() {
        tableList = findView(R.id.index_sub_table);
    }

    /**
     * Binds the strategy's table adapter; the rows' radios handle their own selection clicks, a tap
     * on a row opens that company's odds changes.
     */
    @Override
    protected void bindEvent() {
        adapter = strategy.createAdapter(getContext(), params.getMatchType());
        tableList.setAdapter(adapter);
        tableList.setOnItemClickListener((parent, view, position, id) -> openHistory(adapter.getData().get(position)));
    }

    /**
     * The odds changes of INDEX's company (SBaseBSetActivity), with this tab's companies in its
     * selector; the companies of every kind the page holds are handed over through its indexCache,
     * each under its kind's key ("001"), for its kind tabs.
     */
    private void openHistory(MatchIndex index) {
        params.setBookId(index.getBookId());
        params.setBookName(index.getBookName());
        params.setTypeId_ori(index.getTypeId());
        params.setOdsType(MatchIndexUtil.getOdsType(params.getIndexType(), half, false));
        params.setHalf(half);
        for (Fragment tab : getParentFragmentManager().getFragments()) {
            if (tab instanceof IndexSubFragment && ((IndexSubFragment) tab).adapter != null) {
                IndexSubFragment kind = (IndexSubFragment) tab;
                SBaseBSetActivity.indexCache.put(String.format("%03d", kind.params.getIndexType()), kind.adapter.getData());
            }
        }
        SBaseBSetActivity.start(getActivity(), params, adapter.getData());
    }

    @Override
    protected void initData() {
        if (lastData != null) {
            showIndexes(lastData);
        }
    }

    /**
     * New odds from the parent. half says whether they are the half-time odds; a change of it
     * replaces the rows without marking values as changed.
     */
    public void setIndexData(List<MatchIndex> indexes, boolean half) {
        boolean halfChanged = this.half != half;
        this.half = half;
        lastData = indexes;
        if (adapter == null) {
            return;
        }
        if (halfChanged) {
            adapter.update(strategy.filterIndexes(indexes), false, true);
        } else {
            showIndexes(indexes);
        }
    }

    private void showIndexes(List<MatchIndex> indexes) {
        strategy.dispatchResult(strategy.filterIndexes(indexes), list -> adapter.update(list, true, true));
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.cancelAllTimers();
            adapter = null;
        }
        super.onDestroyView();
    }
}
