package com.velvirex.android.ltty.ui.match.parser;

import com.velvirex.android.ltty.ui.p.bean.MatchPeriodAndStatsBean;
import com.velvirex.android.ltty.ui.p.bean.MatchListPeriodAndStatsResponse;

import java.util.List;

/**
 * 比分列表的阶段比分和技术统计: one record per match (see MatchRecordsParser), collected by match id. No record makes an
 * empty-flagged response.
 */
public class PeriodAndStatsStringStreamParser extends MatchRecordsParser<MatchPeriodAndStatsBean> {

    public PeriodAndStatsStringStreamParser(List<String> texts) {
        super(texts);
    }

    public MatchListPeriodAndStatsResponse parse() {
        MatchListPeriodAndStatsResponse response = new MatchListPeriodAndStatsResponse();
        response.dataList = parseRecords(MatchPeriodAndStatsBean.class);
        response.setEmpty(response.dataList.isEmpty());
        return response;
    }
}
