/*
 * Turns a list of raw event strings into a MatchEventListResponse via
 * MatchEventsStringStreamParser. Each parsed event is registered with the MatchEventDataManager
 * singleton as a side effect. Null or empty input, or a null parse result, yields a new response
 * flagged empty, so apply never returns null.
 */
package com.velvirex.android.ltty.ui.p.vm;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.match.MatchEventBean;
import com.velvirex.android.ltty.ui.match.manager.MatchEventDataManager;
import com.velvirex.android.ltty.ui.match.parser.MatchEventsStringStreamParser;
import com.velvirex.android.ltty.ui.p.bean.MatchEventListResponse;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class MatchEventListResponseFunction implements Function<List<String>, MatchEventListResponse> {
    @Override
    public MatchEventListResponse apply(@NonNull List<String> responseBString) throws Exception {
        if (responseBString == null || responseBString.isEmpty()) {
            MatchEventListResponse res = new MatchEventListResponse();
            res.setEmpty(true);
            return res;
        }
        MatchEventsStringStreamParser streamParser = new MatchEventsStringStreamParser(responseBString);
        MatchEventListResponse response = streamParser.parse();
        // Only the map values are registered, not their keys. Registration happens before the null
        // fallback, so an empty-flagged response registers nothing.
        if (response != null && response.dataList != null) {
            for (Map.Entry<Integer, MatchEventBean> entry : response.dataList.entrySet()) {
                MatchEventDataManager.getInstance().putEvent(entry.getValue());
            }
        }
        if (response == null) {
            response = new MatchEventListResponse();
            response.setEmpty(true);
        }
        return response;
    }
}
