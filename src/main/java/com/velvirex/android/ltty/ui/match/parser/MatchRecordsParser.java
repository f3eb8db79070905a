package com.velvirex.android.ltty.ui.match.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;

/**
 * Shared part of the list parsers whose answer is a list of texts, one per match: each text is
 * one match's record as a JSON object carrying its "matchId", read into the record class and kept
 * by match id. Texts that are not such a record are skipped, so one bad record loses only its
 * match.
 *
 * @param <T> the record class
 */
abstract class MatchRecordsParser<T> {
    private static final Gson GSON = new Gson();

    private final List<String> texts;

    MatchRecordsParser(List<String> texts) {
        this.texts = texts;
    }

    /**
     * The records by match id; empty when there are no texts or none is a record.
     */
    HashMap<Integer, T> parseRecords(Class<T> recordClass) {
        HashMap<Integer, T> records = new HashMap<>();
        if (texts == null) {
            return records;
        }
        for (String text : texts) {
            try {
                JsonElement element = JsonParser.parseString(text);
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject object = element.getAsJsonObject();
                if (!object.has("matchId")) {
                    continue;
                }
                int matchId = object.get("matchId").getAsInt();
                records.put(matchId, GSON.fromJson(object, recordClass));
            } catch (RuntimeException e) {
                // a malformed text: skipped
            }
        }
        return records;
    }
}
