package com.velvirex.android.ltty.ui.match.parser;

import com.velvirex.android.baselib.entity.MatchExtendsEntity;
import com.velvirex.android.ltty.ui.p.bean.MatchListExtendsResponse;

import java.util.List;

/**
 * 比分列表的赛事扩展信息: one record per match (see MatchRecordsParser), collected by match id. No record makes an
 * empty-flagged response.
 */
public class ExtendsStringStreamParser extends MatchRecordsParser<MatchExtendsEntity> {

    public ExtendsStringStreamParser(List<String> texts) {
        super(texts);
    }

    public MatchListExtendsResponse parse() {
        MatchListExtendsResponse response = new MatchListExtendsResponse();
        response.dataList = parseRecords(MatchExtendsEntity.class);
        response.setEmpty(response.dataList.isEmpty());
        return response;
    }
}
