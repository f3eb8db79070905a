package com.velvirex.android.ltty.ui.match.parser;

import com.velvirex.android.baselib.data.match.MatchOdsBean;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;

import java.util.List;

/**
 * 比分列表的指数: one record per match (see MatchRecordsParser), collected by match id. No record makes an
 * empty-flagged response.
 */
public class OdsStringStreamParser extends MatchRecordsParser<MatchOdsBean> {

    public OdsStringStreamParser(List<String> texts) {
        super(texts);
    }

    public MatchListOdsResponse parse() {
        MatchListOdsResponse response = new MatchListOdsResponse();
        response.dataList = parseRecords(MatchOdsBean.class);
        response.setEmpty(response.dataList.isEmpty());
        return response;
    }
}
