package com.velvirex.android.common.glide.progress;

import android.graphics.Bitmap;

/**
 * Result of an image load: the loaded bitmap (a gif's first frame) or the failure message.
 */
public interface OnImageListener {

    void onSuccess(Bitmap bitmap);

    void onFail(String msg);
}
