package com.velvirex.android.ltty.ui.match.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;

/**
 * 赛程列表 answer: the schedule grouped by status (finished, going, uncoming, unknown, each with
 * its count and matches) and the ids of all its matches, as a JSON object. A blank or malformed
 * answer gives null, which the callers treat as no data.
 */
public class StringStreamParser {
    private static final Gson GSON = new Gson();

    private final String text;

    public StringStreamParser(String text) {
        this.text = text;
    }

    public MatchScheduleTodayResponse parse() {
        try {
            return GSON.fromJson(text, MatchScheduleTodayResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
