package com.velvirex.android.ltty3.ui.fragment.cs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseRecyclerViewFragment;
import com.velvirex.android.ltty3.model.cs.CsLogData;
import com.velvirex.android.ltty3.vm.cs.CsMatchDetailVM;

import java.util.List;

/**
 * CS比赛日志: the match's events, one row each with the round, the text and the time. Pull to
 * refresh reloads them.
 */
public class CsLogESportsFragment extends BaseRecyclerViewFragment {
    private CsMatchDetailVM viewModel;
    private MatchInfo matchInfo;
    private LogAdapter logAdapter;

    public static CsLogESportsFragment newInstance(MatchInfo info) {
        CsLogESportsFragment fragment = new CsLogESportsFragment();
        Bundle args = new Bundle();
        args.putParcelable("MATCH_INFO", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchInfo = bundle.getParcelable("MATCH_INFO");
        }
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CsMatchDetailVM.class);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        logAdapter = new LogAdapter();
        return logAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setRefreshEnabled(true);
    }

    @Override
    protected void loadData() {
        viewModel.loadLogList(matchInfo.getMatchId());
    }

    @Override
    protected void onRetry() {
        showPageLoading();
        loadData();
    }

    @Override
    protected void initExtra() {
        viewModel.logList.observe(this, new LiveDataObserver<List<CsLogData>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                finishRefresh();
                showPageError(message);
            }

            @Override
            public void onSuccess(List<CsLogData> data) {
                finishRefresh();
                hidePageLoading();
                logAdapter.setNewData(data);
                if (data == null || data.isEmpty()) {
                    showPageEmpty("暂无数据");
                }
            }
        });
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void observeEvent() {
    }

    /**
     * 日志行: "第N回合", the event text and its time.
     */
    private static class LogAdapter extends BaseQuickAdapter<CsLogData, BaseViewHolder> {
        LogAdapter() {
            super(R.layout.ltty3_item_cs_log);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CsLogData item) {
            holder.setText(R.id.ltty3_cs_log_round, item.getRoundNum() > 0 ? "第" + item.getRoundNum() + "回合" : "")
                    .setText(R.id.ltty3_cs_log_content, item.getContent())
                    .setText(R.id.ltty3_cs_log_time, item.getEventTime());
        }
    }
}
