/*
 * Rebuilds the inherited resolutionsByFormat table from a JSON object whose keys join a resolution
 * and a stream format with an underscore and whose values are URLs, then lets the base class pick
 * a format. Each resolution name becomes its stored key through reflection on
 * LiveVideo.Definition.
 */
package com.velvirex.android.common.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.data.bean.LiveVideo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoManager extends BaseLiveVideoManager {
    @Override
    public void switchSource(String value) {
        if (TextUtils.isEmpty(value))
            return;
        Map<String, String> map = new Gson().fromJson(value, new TypeToken<Map<String, String>>() {
        }.getType());
        if (map == null)
            return;
        // The old table is cleared even when every new entry turns out to be unusable, which
        // leaves it empty and skips selectFormat.
        resolutionsByFormat.clear();
        for (Map.Entry<String, String> e : map.entrySet()) {
            try {
                String key = DefaultV.get(e.getKey());
                String url = DefaultV.get(e.getValue());
                // A key such as a_b gives resolution a and format b, and parts after the second
                // are ignored. A key without an underscore throws and is skipped by the catch
                // below.
                String[] keyArr = key.split("_");
                String resolution = DefaultV.get(keyArr[0]);
                String flv = DefaultV.get(keyArr[1]);
                if (TextUtils.isEmpty(resolution) || TextUtils.isEmpty(flv) || TextUtils.isEmpty(url))
                    continue;
                Map<String, String> rMap = resolutionsByFormat.get(flv);
                if (rMap == null)
                    rMap = new HashMap<>();
                addDefinitionEntry(rMap, resolution, url);
                resolutionsByFormat.put(flv, rMap);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        if(!resolutionsByFormat.isEmpty()) {
            selectFormat();
        }
    }

    private void addDefinitionEntry(Map<String, String> map, String definitionKey, String url) throws NoSuchFieldException, IllegalAccessException {
        if (TextUtils.isEmpty(definitionKey) || map == null)
            return;
        // The resolution must exactly match the name of a declared field, or NoSuchFieldException
        // skips the entry. For a static field, the object passed to get is ignored.
        Field field = LiveVideo.Definition.class.getDeclaredField(definitionKey);
        field.setAccessible(true);
        String key = (String) field.get(LiveVideo.Definition.class);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url))
            return;
        map.put(key, url);
    }
}
