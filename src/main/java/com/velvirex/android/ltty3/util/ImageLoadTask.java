/*
 * Background step that loads each listed image through Glide at its requested width and height.
 * Each load blocks until it finishes, and each result is stored as a weak reference in the
 * loader's URL-keyed cache; itemInfo is then handed back. images, itemInfo and loader must all be
 * set before onSubThread runs.
 */
package com.velvirex.android.ltty3.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.velvirex.android.common.baserx.OnRxSubListener;

import java.lang.ref.WeakReference;
import java.util.List;

class ImageLoadTask implements OnRxSubListener<ChatImageLoader.ItemInfo> {
  List images;
  ChatImageLoader.ItemInfo itemInfo;
  ChatImageLoader loader;

  @Override public ChatImageLoader.ItemInfo onSubThread() throws Exception {
    for (ChatImageLoader.Image image : (List<ChatImageLoader.Image>)images) {
      if (image != null && !TextUtils.isEmpty(image.getUrl())) {
        try {
          Drawable drawable = Glide.with(loader.context)
              .asDrawable()
              .load(image.getUrl())
              .submit(image.getWidth(), image.getHeight())
              .get();
          if (drawable != null) {
            loader.imageCache.put(image.getUrl(), new WeakReference<Drawable>(drawable));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return itemInfo;
  }
}
