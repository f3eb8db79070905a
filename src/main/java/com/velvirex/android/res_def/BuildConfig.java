package com.velvirex.android.res_def;

public final class BuildConfig {
}
