/*
 * Gson model holding one text value under the JSON key text.
 */
package com.velvirex.android.common.im;

import com.google.gson.annotations.SerializedName;

public class JMessageContent {
    @SerializedName("text")
    public String text;
}
