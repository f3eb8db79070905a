package com.velvirex.android.skin;

import android.content.Context;

import com.github.skin.support.load.SkinSDCardLoader;

import java.io.File;

/**
 * Loads the skin packages SkinUpdateManager downloads: each one is a file named after the skin
 * in the app's own "skins" folder.
 */
public class CustomSDCardLoader extends SkinSDCardLoader {

    public static final int SKIN_LOADER_STRATEGY_SDCARD = 3;

    /**
     * The file a downloaded skin {@code skinName} is kept in.
     */
    public static File getSkinFile(Context context, String skinName) {
        return new File(new File(context.getFilesDir(), "skins"), skinName);
    }

    @Override
    protected String getSkinPath(Context context, String skinName) {
        return getSkinFile(context, skinName).getAbsolutePath();
    }

    @Override
    public int getType() {
        return SKIN_LOADER_STRATEGY_SDCARD;
    }
}
