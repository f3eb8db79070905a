/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 */
package com.github.skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.github.skin.support.load.SkinLoaderStrategy;

/**
 * Resolves app resources through the current skin: a colour or drawable the skin holds under the
 * same name (or the name its loader strategy gives) replaces the app's own; otherwise, and for the
 * default skin, the app's resource is used.
 */
public class SkinCompatResources {

    private static volatile SkinCompatResources sInstance;

    private Context mAppContext;
    private Resources mResources;
    private String mSkinPkgName = "";
    private String mSkinName = "";
    private SkinLoaderStrategy mStrategy;
    private boolean isDefaultSkin = true;

    private SkinCompatResources() {
    }

    public static SkinCompatResources getInstance() {
        if (sInstance == null) {
            synchronized (SkinCompatResources.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatResources();
                }
            }
        }
        return sInstance;
    }

    /** The application context that the instance methods without a context resolve with. */
    public void init(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /** Back to the app's own resources. */
    public void reset() {
        mResources = null;
        mSkinPkgName = "";
        mSkinName = "";
        mStrategy = null;
        isDefaultSkin = true;
    }

    /** Makes {@code resources} of package {@code pkgName} the skin {@code skinName}. */
    public void setupSkin(Resources resources, String pkgName, String skinName, SkinLoaderStrategy strategy) {
        if (resources == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(skinName)) {
            reset();
            return;
        }
        mResources = resources;
        mSkinPkgName = pkgName;
        mSkinName = skinName;
        mStrategy = strategy;
        isDefaultSkin = false;
    }

    public boolean isDefaultSkin() {
        return isDefaultSkin;
    }

    public String getSkinName() {
        return mSkinName;
    }

    /** The id of {@code resId}'s counterpart in the skin, or 0 when the skin has none. */
    private int getTargetResId(Context context, int resId) {
        if (isDefaultSkin || mResources == null || resId == 0) {
            return 0;
        }
        try {
            Resources appResources = context.getResources();
            String entryName = mStrategy == null ? null : mStrategy.getTargetResourceEntryName(context, mSkinName, resId);
            if (TextUtils.isEmpty(entryName)) {
                entryName = appResources.getResourceEntryName(resId);
            }
            String typeName = appResources.getResourceTypeName(resId);
            return mResources.getIdentifier(entryName, typeName, mSkinPkgName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    private int getSkinColor(Context context, int resId) {
        int targetResId = getTargetResId(context, resId);
        if (targetResId != 0) {
            return mResources.getColor(targetResId, null);
        }
        return ContextCompat.getColor(context, resId);
    }

    private ColorStateList getSkinColorStateList(Context context, int resId) {
        int targetResId = getTargetResId(context, resId);
        if (targetResId != 0) {
            return mResources.getColorStateList(targetResId, null);
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    private Drawable getSkinDrawable(Context context, int resId) {
        int targetResId = getTargetResId(context, resId);
        if (targetResId != 0) {
            return mResources.getDrawable(targetResId, null);
        }
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return getInstance().getSkinColor(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return getInstance().getSkinColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return getInstance().getSkinDrawable(context, resId);
    }

    /** The skinned colour of {@code resId}, resolved with the application context. */
    public int getColor(int resId) {
        return getSkinColor(mAppContext, resId);
    }

    /** The skinned drawable of {@code resId}, resolved with the application context. */
    public Drawable getDrawable(int resId) {
        return getSkinDrawable(mAppContext, resId);
    }

    /** The skinned drawable of {@code resId}, vector drawables included (as for app:srcCompat). */
    public Drawable getSrcCompatDrawable(Context context, int resId) {
        int targetResId = getTargetResId(context, resId);
        if (targetResId != 0) {
            return mResources.getDrawable(targetResId, null);
        }
        return AppCompatResources.getDrawable(context, resId);
    }

    /**
     * Applies text appearance {@code styleRes} to {@code view}, then its skinned text colour
     * {@code colorRes}, which wins over the style's colour.
     */
    public static void setTextAppearance(TextView view, int styleRes, int colorRes) {
        if (view == null) {
            return;
        }
        TextViewCompat.setTextAppearance(view, styleRes);
        view.setTextColor(getColorStateList(view.getContext(), colorRes));
    }
}
