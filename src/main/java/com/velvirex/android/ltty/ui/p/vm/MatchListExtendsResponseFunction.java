/*
 * Parses a list of raw extended-info strings with ExtendsStringStreamParser, saves every parsed
 * entry through MatchExtendsRepository.saveAll, and returns the response. Null or empty input, or
 * a null parse result, yields a response flagged empty. Exceptions from the parser or the save
 * propagate out of apply, unlike the odds and period/stats functions, which catch them.
 */
package com.velvirex.android.ltty.ui.p.vm;

import com.velvirex.android.baselib.repository.MatchExtendsRepository;
import com.velvirex.android.ltty.ui.match.parser.ExtendsStringStreamParser;
import com.velvirex.android.ltty.ui.p.bean.MatchListExtendsResponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MatchListExtendsResponseFunction implements Function<List<String>, MatchListExtendsResponse> {
    @Override
    public MatchListExtendsResponse apply(List<String> responseBString) throws Exception {
        if (responseBString == null || responseBString.isEmpty()) {
            MatchListExtendsResponse response = new MatchListExtendsResponse();
            response.setEmpty(true);
            return response;
        }

        ExtendsStringStreamParser streamParser = new ExtendsStringStreamParser(responseBString);
        MatchListExtendsResponse response = streamParser.parse();
        if (response != null && response.dataList != null) {
            // The values are copied into a new list for saving, and the map keys are not passed
            // on.
            MatchExtendsRepository.saveAll(new ArrayList<>(response.dataList.values()));
        }
        if (response == null) {
            response = new MatchListExtendsResponse();
            response.setEmpty(true);
        }
        return response;
    }
}
