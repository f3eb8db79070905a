package com.velvirex.android.launcher;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Reads the params object that a launcher or newInstance put under the "params" key. Every reader
 * returns null when there is no such key or the value is not of the asked class, so callers fall
 * back to an empty instance themselves.
 */
public class ParamsUtil {

    public static final String KEY_PARAMS = "params";

    public static <T> T fromIntent(Intent intent, Class<T> clazz) {
        if (intent == null) return null;
        return fromBundle(intent.getExtras(), clazz);
    }

    public static <T> T fromBundle(Bundle bundle, Class<T> clazz) {
        if (bundle == null || clazz == null) return null;
        Serializable value;
        try {
            value = bundle.getSerializable(KEY_PARAMS);
        } catch (RuntimeException e) {
            // A value that cannot be read back (e.g. an unknown class) counts as missing.
            e.printStackTrace();
            return null;
        }
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    public static <T> T getParams(Bundle bundle, Class<T> clazz) {
        return fromBundle(bundle, clazz);
    }
}
