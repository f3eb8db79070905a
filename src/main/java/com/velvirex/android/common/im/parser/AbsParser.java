/*
 * Turns one pushed JSON text into typed events for every registered key it contains. parse first
 * records the message's sport id, match id, timestamp, update time, message id and server. Then,
 * for each registered key present in the JSON, it picks dispatchString or dispatchJson by the
 * configured target class, and finally checks for football statistics fields. Subclasses implement
 * the two dispatch methods and read the recorded values through the getters while they run.
 */
package com.velvirex.android.common.im.parser;

import android.text.TextUtils;
import android.util.Log;

import com.velvirex.android7.loglib.Logan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsParser implements IParser {
    /**
     * Maps each key to one config; parse does nothing until at least one entry is registered.
     */
    private Map<String, Config> configMap = new HashMap<>();
    private int matchId = 0;
    private String timestamp;
    private String messageId;
    /**
     * Stays 1 until a message carrying the sport id key arrives.
     */
    private int sportId = 1;
    private long updateTimestamp;
    private String serverId;

    @Override
    public int registerConfig(String key, Config config) {
        Logan.debug("PARSER1", "!parserConfigMap.containsKey(key):" + !configMap.containsKey(key) + " key:" + key);
        if (!TextUtils.isEmpty(key) && !configMap.containsKey(key)) {
            configMap.put(key, config);
            return 0;
        }
        return 1;
    }

    @Override
    public void parse(String server, String text) {
        if (!canParse(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);

            // Metadata updates only when the sport id key is present; otherwise the previous
            // message's values remain. Inside this block a missing matchId resets to 0, while ts,
            // updateTimestamp and messageId keep their old values when absent.
            if (json.has(getSportIdKey())) {
                sportId = json.optInt(getSportIdKey(), 1);
                matchId = json.optInt(getMatchIdKey(), 0);
                if (json.has("ts"))
                    timestamp = json.optString("ts", "");
                if (json.has("updateTimestamp")) updateTimestamp = json.optLong("updateTimestamp", 0);
                if (json.has("messageId")) {
                    messageId = json.optString("messageId");
                }
                this.serverId = server;
            }


            Set<String> keys = configMap.keySet();
            if (keys.size() > 0) {
                for (String key : keys) {
                    if (json.has(key)) {
                        // The cast needs each stored config to be a ParserConfig, which
                        // BallParser's registerConfig enforces; any other type raises
                        // ClassCastException, caught by the outer handler, which ends the loop for
                        // this message.
                        ParserConfig holder = (ParserConfig) getConfig(key);
                        Class<?> clas = holder.getTargetClass();
                        // True for String and its supertypes such as Object or CharSequence; these
                        // targets get the whole raw text, not the value under the key.
                        if (clas.isAssignableFrom(String.class)) {
                            dispatchString(key, text);
                        } else {
                            // Null when the value under the key is not a JSON object, and
                            // dispatchJson then receives null.
                            JSONObject object = json.optJSONObject(key);
                            try {
                                String tmpStr = clas.getSimpleName();
                                // List targets also get the whole raw text, SingleNodeBean targets
                                // get the whole message JSON, and other classes get only the
                                // nested object; e.g. a "score" object with a bean target yields
                                // dispatchJson("score", that object).
                                if (List.class.isAssignableFrom(clas)) {
                                    dispatchString(key, text);
                                } else if (tmpStr.contains("SingleNodeBean")) {
                                    // 单节点类型解析整条推送
                                    dispatchJson(key, json);
                                } else {
                                    dispatchJson(key, object);
                                }

                            } catch (Exception e) {
                                // If the chosen dispatch throws, the nested object is dispatched
                                // once more through dispatchJson.
                                dispatchJson(key, object);
                            }
                        }
                    }
                }
            }

            checkSoccerScoreStatic(json);

        } catch (JSONException e) {
            Logan.debug("PARSER", e.toString());
        } catch (Exception e) {
            Log.e("PARSER", "parser push: ", e);
        }
    }

    private void checkSoccerScoreStatic(JSONObject json) {
        // Runs after the key loop, for sport 1 only, when "soccerScoreStatic" is registered and
        // the message carries a red card, corner or yellow card field; the whole message goes out
        // under that key.
        if (getSportId() == 1 &&
                hasConfig("soccerScoreStatic") &&
                (json.has("redCards") || json.has("cornerKicks") || json.has("yellowCards"))) {
            dispatchJson("soccerScoreStatic", json);
        }
    }

    public boolean hasConfig(String key) {
        return !TextUtils.isEmpty(key) && configMap.containsKey(key);
    }

    public Config getConfig(String key) {
        if (!TextUtils.isEmpty(key)) {
            return configMap.get(key);
        }
        return null;
    }

    public boolean canParse(String text) {
        // Empty text or an empty config map makes parse return at once, leaving the stored
        // metadata untouched.
        return !TextUtils.isEmpty(text) && !configMap.isEmpty();
    }

    public int getSportId() {
        return sportId;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getSportIdKey() {
        return "sportId";
    }

    public String getMatchIdKey() {
        return "matchId";
    }
}
