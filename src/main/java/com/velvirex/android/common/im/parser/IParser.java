/*
 * Contract for pushed-message parsers: register keyed configs, then parse text, which routes
 * values to the two dispatch methods.
 */
package com.velvirex.android.common.im.parser;

import org.json.JSONObject;

public interface IParser {
    int registerConfig(String key, Config config);

    void dispatchJson(String key, JSONObject json);

    void dispatchString(String key, String text);

    void parse(String server, String text);
}
