package com.velvirex.android.common.glide.progress;

/**
 * Progress of saving an image to the album: started, saved (directory and file name) or failed
 * with a message.
 */
public interface OnImageSaveListener {

    void onSaveStart();

    void onSaveSuccess(String pathName, String fileName);

    void onSaveFail(String msg);
}
