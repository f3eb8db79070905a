/*
 * Parses raw odds strings into a MatchListOdsResponse and rewrites the slash-form values of the _1
 * and _121 entries of each match with YPanTransformation. Exceptions from parsing or
 * transformation are logged and not rethrown. apply then returns whatever was parsed, or an
 * empty-flagged response. createEmptyResponse also serves as HotMatchVM's fallback value when the
 * odds request fails.
 */
package com.velvirex.android.ltty.ui.p.vm;

import android.util.Log;

import com.velvirex.android.baselib.data.match.MatchOdsItemBean;
import com.velvirex.android.ltty.ui.match.parser.OdsStringStreamParser;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;
import com.velvirex.android.ltty.utils.YPanTransformation;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.functions.Function;

import java.util.List;

public class MatchListOdsResponseFunction implements Function<List<String>, MatchListOdsResponse> {
    public static MatchListOdsResponse createEmptyResponse() {
        MatchListOdsResponse response = new MatchListOdsResponse();
        response.setEmpty(true);
        return response;
    }

    @Override
    public MatchListOdsResponse apply(List<String> responseBString) throws Exception {
        MatchListOdsResponse response = null;
        try {
            if (responseBString == null || responseBString.isEmpty()) {
                return createEmptyResponse();
            }
            OdsStringStreamParser streamParser = new OdsStringStreamParser(responseBString);
            response = streamParser.parse();

            // A null parse result or null dataList throws here and is caught, giving an empty
            // response. A failure partway through the loop returns the parsed response with only
            // the earlier matches transformed.
            for (Integer key : response.dataList.keySet()) {
                MatchOdsItemBean odd = response.dataList.get(key)._1;
                MatchOdsItemBean oddUE = response.dataList.get(key)._121;
                // Each of the two entries may be missing and is skipped on its own. Both the
                // current and the 0-suffixed slash values are transformed.
                if (odd != null) {
                    odd.ovalueSlash = YPanTransformation.transform(odd.ovalueSlash);
                    odd.ovalue0Slash = YPanTransformation.transform(odd.ovalue0Slash);
                }
                if (oddUE != null) {
                    oddUE.ovalueSlash = YPanTransformation.transform(oddUE.ovalueSlash);
                    oddUE.ovalue0Slash = YPanTransformation.transform(oddUE.ovalue0Slash);
                }
            }
        } catch (Exception ex) {
            Logan.debug("scorelist--> MatchListOdsResponse, e=" + Log.getStackTraceString(ex));
        }

        // Null only when parsing failed or returned null, so callers always get a non-null
        // response.
        return response == null ? createEmptyResponse() : response;
    }
}
