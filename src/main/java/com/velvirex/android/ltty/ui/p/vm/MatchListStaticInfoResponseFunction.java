/*
 * Parses a list of static-info strings into a MatchListStaticInfoResponse and saves each parsed
 * entity through StaticInfoRepository, where MatchListResponseFunction later reads it for merging.
 * Null or empty input, and a null parse result, both yield a response flagged empty, so apply does
 * not return null.
 */
package com.velvirex.android.ltty.ui.p.vm;

import com.velvirex.android.baselib.entity.MatchStaticInfoEntity;
import com.velvirex.android.baselib.repository.StaticInfoRepository;
import com.velvirex.android.ltty.ui.match.parser.StaticInfoStringStreamParser;
import com.velvirex.android.ltty.ui.p.bean.MatchListStaticInfoResponse;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchListStaticInfoResponseFunction implements Function<List<String>, MatchListStaticInfoResponse> {
    @Override
    public MatchListStaticInfoResponse apply(List<String> list) throws Exception {
        if (list == null || list.isEmpty()) {
            MatchListStaticInfoResponse matchListStaticInfoResponse = new MatchListStaticInfoResponse();
            matchListStaticInfoResponse.setEmpty(true);
            return matchListStaticInfoResponse;
        }
        MatchListStaticInfoResponse matchListStaticInfoResponse = new StaticInfoStringStreamParser(list).parse();
        if (matchListStaticInfoResponse != null) {
            HashMap<Integer, MatchStaticInfoEntity> dataList = matchListStaticInfoResponse.dataList;
            if (dataList != null) {
                // Entities are saved one call per entry; the map keys are not used here.
                for (Map.Entry<Integer, MatchStaticInfoEntity> entry : dataList.entrySet()) {
                    StaticInfoRepository.saveStaticInfo(entry.getValue());
                }
            }
        }
        if (matchListStaticInfoResponse == null) {
            matchListStaticInfoResponse = new MatchListStaticInfoResponse();
            matchListStaticInfoResponse.setEmpty(true);
        }
        return matchListStaticInfoResponse;
    }
}
