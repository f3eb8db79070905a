package com.velvirex.android.resources;

public final class BuildConfig {
}
