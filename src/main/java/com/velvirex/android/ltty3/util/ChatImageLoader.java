/*
 * Holds what ImageLoadTask works with: a Context for Glide and a cache of loaded drawables keyed
 * by URL. Image gives one URL and the pixel size to load it at.
 */
package com.velvirex.android.ltty3.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velvirex.android.common.utils.DefaultV;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ChatImageLoader {
  Map<String, WeakReference<Drawable>> imageCache;
  Context context;

  public static class Image {
    private String url;
    private int    width;
    private int    height;

    public Image() {
    }

    public int getHeight() {
      return height;
    }

    public String getUrl() {
      return DefaultV.orEmpty(url);
    }

    public int getWidth() {
      return width;
    }
  }

  public static class ItemInfo {

  }
}
