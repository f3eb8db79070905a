package com.velvirex.android.common.utils.dpt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velvirex.android.common.baseapp.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The words the app looks up by key (StringChartConstant, UserHttpApi paths, ...). They come
 * from the server: the menu answer's "str", a JSON object of key to word, which MenuConfigHelper
 * hands to setWords. The last set is kept in preferences, so the next start has the words before
 * the menu is loaded again. A key not yet known reads "".
 */
public class WordsRepository {

    private static final String SP_NAME = "sp_words";
    private static final String KEY_WORDS = "words";

    private static final Map<String, String> words = new HashMap<>();
    private static boolean loaded;

    public static synchronized String getWord(String key) {
        if (!loaded) {
            load();
        }
        String word = words.get(key);
        return word == null ? "" : word;
    }

    /** Replaces all words with those of the given JSON object; text that is not one is ignored. */
    public static synchronized void setWords(String str) {
        Map<String, String> parsed = parse(str);
        if (parsed == null) {
            return;
        }
        words.clear();
        words.putAll(parsed);
        loaded = true;
        Context context = AppContext.getContext();
        if (context != null) {
            prefs(context).edit().putString(KEY_WORDS, str).apply();
        }
    }

    /** Reads the stored words once the application is there; before that the map stays empty. */
    private static void load() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        loaded = true;
        Map<String, String> parsed = parse(prefs(context).getString(KEY_WORDS, null));
        if (parsed != null) {
            words.putAll(parsed);
        }
    }

    private static Map<String, String> parse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(str);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key, ""));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
