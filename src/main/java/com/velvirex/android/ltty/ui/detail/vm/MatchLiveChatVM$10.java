package com.velvirex.android.ltty.ui.detail.vm;

/**
 * Captures List<String> as a generic type for Gson, because erasure removes it at runtime.
 */
class MatchLiveChatVM$10 extends com.google.gson.reflect.TypeToken<java.util.List<java.lang.String>> {}
