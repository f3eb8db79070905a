package com.velvirex.android.baselib.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose callers override only the step they listen to; the others do nothing.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // not listened to by default
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // not listened to by default
    }

    @Override
    public void afterTextChanged(Editable s) {
        // not listened to by default
    }
}
