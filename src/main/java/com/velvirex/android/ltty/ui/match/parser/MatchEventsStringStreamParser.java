package com.velvirex.android.ltty.ui.match.parser;

import com.velvirex.android.baselib.data.match.MatchEventBean;
import com.velvirex.android.ltty.ui.p.bean.MatchEventListResponse;

import java.util.List;

/**
 * 关注赛事的事件: one record per match (see MatchRecordsParser), collected by match id. No record makes an
 * empty-flagged response.
 */
public class MatchEventsStringStreamParser extends MatchRecordsParser<MatchEventBean> {

    public MatchEventsStringStreamParser(List<String> texts) {
        super(texts);
    }

    public MatchEventListResponse parse() {
        MatchEventListResponse response = new MatchEventListResponse();
        response.dataList = parseRecords(MatchEventBean.class);
        response.setEmpty(response.dataList.isEmpty());
        return response;
    }
}
