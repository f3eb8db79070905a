/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 */
package com.github.skin.support.load;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.github.skin.support.content.res.SkinCompatResources;

import java.io.File;

/**
 * Skins shipped as a resource package (an apk file) on storage: the subclass says where the file
 * of a skin is. The skin's resources carry the app's resource names.
 */
public abstract class SkinSDCardLoader implements SkinLoaderStrategy {

    /** The path of the skin package file for {@code skinName}. */
    protected abstract String getSkinPath(Context context, String skinName);

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        String path = getSkinPath(context, skinName);
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info == null) {
                return null;
            }
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            Resources resources = pm.getResourcesForApplication(appInfo);
            SkinCompatResources.getInstance().setupSkin(resources, info.packageName, skinName, this);
            return skinName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getTargetResourceEntryName(Context context, String skinName, int resId) {
        return null;
    }
}
