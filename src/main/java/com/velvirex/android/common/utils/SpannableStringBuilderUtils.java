/*
 * Builds display text that appends a suffix to a value and colours only the suffix with a
 * foreground span.
 */
package com.velvirex.android.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.velvirex.android.baselib.utils.AppUtils;

/**
 * <p>带后缀文字</p>
 */
public class SpannableStringBuilderUtils {

    /**
     * value followed by suffix, the suffix in the colour resource.
     */
    public static SpannableStringBuilder buildWithSuffix(String value, String suffix, int suffixColorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(value == null ? "" : value);
        if (!TextUtils.isEmpty(suffix)) {
            // start is read before appending so the span covers only the suffix: value "12" with
            // suffix "kg" colours indices 2 to 4.
            int start = builder.length();
            builder.append(suffix);
            // Without an application context the suffix is still appended, only left uncoloured.
            if (AppUtils.getAppContext() != null) {
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppUtils.getAppContext(), suffixColorRes)),
                        start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
