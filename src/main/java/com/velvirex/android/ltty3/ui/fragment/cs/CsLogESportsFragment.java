/*
 * Shows a CS match's event log as a list. loadData asks the shared CsMatchDetailVM for the log of
 * this match id. initExtra hands the view model's logList and the adapter to the inherited
 * observeRows with an identity mapper, so the received list becomes the rows unchanged.
 */
package com.velvirex.android.ltty3.ui.fragment.cs;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseMatchDetailListFragment;
import com.velvirex.android.ltty3.model.cs.CsLogData;
import com.velvirex.android.ltty3.vm.cs.CsMatchDetailVM;

/**
 * CS比赛日志: the match's events, one row each with the round, the text and the time. Pull to
 * refresh reloads them.
 */
public class CsLogESportsFragment extends BaseMatchDetailListFragment {
    private CsMatchDetailVM viewModel;
    private LogAdapter logAdapter;

    public static CsLogESportsFragment newInstance(MatchInfo info) {
        return withMatch(new CsLogESportsFragment(), info);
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
    protected void loadData() {
        viewModel.loadLogList(matchInfo.getMatchId());
    }

    @Override
    protected void initExtra() {
        observeRows(viewModel.logList, logAdapter, data -> data);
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
            // A round number of zero or below leaves the round cell blank; for example 12 gives
            // 第12回合 while 0 gives an empty string. All three cells are set on each bind, so a
            // recycled row never keeps an older row's text.
            holder.setText(R.id.ltty3_cs_log_round, item.getRoundNum() > 0 ? "第" + item.getRoundNum() + "回合" : "")
                    .setText(R.id.ltty3_cs_log_content, item.getContent())
                    .setText(R.id.ltty3_cs_log_time, item.getEventTime());
        }
    }
}
