package com.velvirex.android.common.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image url for Glide whose cache key can differ from the url itself: a url carrying
 * per-request query parameters (signatures, expiry) is cached under its address without them,
 * so the same image is not downloaded again for every new signature.
 */
public class LoaderUrl extends GlideUrl {

    private final String cacheKey;

    public LoaderUrl(String url) {
        this(url, url);
    }

    public LoaderUrl(String url, String cacheKey) {
        super(url);
        this.cacheKey = cacheKey;
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }
}
