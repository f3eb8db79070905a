package com.velvirex.android.ltty.ui.match.parser;

import com.velvirex.android.baselib.entity.MatchStaticInfoEntity;
import com.velvirex.android.ltty.ui.p.bean.MatchListStaticInfoResponse;

import java.util.List;

/**
 * 比分列表的赛事静态信息: one record per match (see MatchRecordsParser), collected by match id. No record makes an
 * empty-flagged response.
 */
public class StaticInfoStringStreamParser extends MatchRecordsParser<MatchStaticInfoEntity> {

    public StaticInfoStringStreamParser(List<String> texts) {
        super(texts);
    }

    public MatchListStaticInfoResponse parse() {
        MatchListStaticInfoResponse response = new MatchListStaticInfoResponse();
        response.dataList = parseRecords(MatchStaticInfoEntity.class);
        response.setEmpty(response.dataList.isEmpty());
        return response;
    }
}
