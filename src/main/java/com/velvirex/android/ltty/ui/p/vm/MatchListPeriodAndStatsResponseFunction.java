/*
 * Parses raw period/stats strings into a MatchListPeriodAndStatsResponse and stores each match's
 * penalty and period data as JSON in MatchPeriodAndStatsEntity rows, through one saveAll call.
 * Errors are printed and logged, never rethrown. A failing entry is skipped, and a failure
 * elsewhere still returns the parsed response when there is one. Null or empty input, or a null
 * parse result, gives an empty-flagged response.
 */
package com.velvirex.android.ltty.ui.p.vm;

import com.velvirex.android.baselib.entity.MatchPeriodAndStatsEntity;
import com.velvirex.android.baselib.repository.MatchPeriodAndStatsRepository;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.ltty.ui.match.parser.PeriodAndStatsStringStreamParser;
import com.velvirex.android.ltty.ui.p.bean.MatchListPeriodAndStatsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchPeriodAndStatsBean;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchListPeriodAndStatsResponseFunction implements Function<List<String>, MatchListPeriodAndStatsResponse> {
    /**
     * Also used by HotMatchVM as the fallback value when the period/stats request fails.
     */
    public static MatchListPeriodAndStatsResponse createEmptyResponse() {
        MatchListPeriodAndStatsResponse response = new MatchListPeriodAndStatsResponse();
        response.setEmpty(true);
        return response;
    }

    @Override
    public MatchListPeriodAndStatsResponse apply(List<String> responseBString) throws Exception {
        MatchListPeriodAndStatsResponse response = null;
        try {
            if (responseBString == null || responseBString.isEmpty()) {
                return createEmptyResponse();
            }
            PeriodAndStatsStringStreamParser streamParser = new PeriodAndStatsStringStreamParser(responseBString);
            response = streamParser.parse();
            // With a null dataList nothing is saved, but the parsed response is still returned.
            if (response != null && response.dataList != null) {
                List<MatchPeriodAndStatsEntity> periodAndStatsEntities = new ArrayList<>();
                for (Map.Entry<Integer, MatchPeriodAndStatsBean> entry : response.dataList.entrySet()) {
                    // The per-entry try keeps one bad entry from dropping the rest. Example: a
                    // null bean for one match throws here, and the other matches are still saved.
                    try {
                        MatchPeriodAndStatsBean bean = entry.getValue();
                        MatchPeriodAndStatsEntity entity = new MatchPeriodAndStatsEntity();
                        // Only the match id and the two JSON strings are stored, and other bean
                        // fields are not persisted.
                        entity.matchId = bean.matchId;
                        entity.penaltyJson = JsonUtil.toJson(bean.penalty);
                        entity.periodJson = JsonUtil.toJson(bean.period);
                        periodAndStatsEntities.add(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs even with an empty list when every entry failed. A failure here is caught
                // by the outer catch, and the parsed response is still returned.
                MatchPeriodAndStatsRepository.saveAll(periodAndStatsEntities);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logan.debug("scorelist--> MatchListPeriodAndStatsResponse, e=" + e);
        }

        // A null response at this point means parsing failed or returned null, so the empty flag
        // marks it.
        return response == null ? createEmptyResponse() : response;
    }
}
