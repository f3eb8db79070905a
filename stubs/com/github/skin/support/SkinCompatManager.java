/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 */
package com.github.skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.LayoutInflaterCompat;

import com.github.skin.support.app.SkinLayoutInflater;
import com.github.skin.support.content.res.SkinCompatResources;
import com.github.skin.support.load.SkinBuildInLoader;
import com.github.skin.support.load.SkinLoaderStrategy;
import com.github.skin.support.utils.SkinPreference;
import com.github.skin.support.utils.Slog;
import com.github.skin.support.widget.SkinCompatSupportable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Switches skins: keeps the loader strategies and the view inflaters, loads a skin through its
 * strategy, stores the choice, and asks every live activity and skinnable view to apply it.
 */
public class SkinCompatManager {

    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    private static volatile SkinCompatManager sInstance;

    private final Context mAppContext;
    private final SparseArray<SkinLoaderStrategy> mStrategyMap = new SparseArray<>();
    private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    private SkinCompatManager(Context context) {
        mAppContext = context.getApplicationContext();
        SkinPreference.init(mAppContext);
        SkinCompatResources.getInstance().init(mAppContext);
        addStrategy(new SkinBuildInLoader());
    }

    public static SkinCompatManager init(Context context) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(context);
                }
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    /**
     * Sets up skinning for an app whose activities need no skin base class: every activity is
     * tracked, gets the registered inflaters where its inflater has no factory yet, and is skinned
     * on every skin change.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        SkinCompatManager manager = init(application);
        application.registerActivityLifecycleCallbacks(manager.new LifecycleCallbacks());
        return manager;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        mStrategyMap.put(strategy.getType(), strategy);
        return this;
    }

    public SparseArray<SkinLoaderStrategy> getStrategies() {
        return mStrategyMap;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        mInflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return mInflaters;
    }

    /** Loads the stored skin, if any. */
    public void loadSkin() {
        String skin = SkinPreference.getInstance().getSkinName();
        int strategy = SkinPreference.getInstance().getSkinStrategy();
        if (TextUtils.isEmpty(skin) || strategy == SKIN_LOADER_STRATEGY_NONE) {
            return;
        }
        loadSkin(skin, strategy);
    }

    /**
     * Loads skin {@code skinName} with the strategy of type {@code strategy}, stores it and applies
     * it. Returns false (and keeps the current skin) when it cannot be loaded.
     */
    public boolean loadSkin(String skinName, int strategy) {
        SkinLoaderStrategy loader = mStrategyMap.get(strategy);
        if (loader == null || TextUtils.isEmpty(skinName)) {
            return false;
        }
        String loaded = loader.loadSkinInBackground(mAppContext, skinName);
        if (TextUtils.isEmpty(loaded)) {
            Slog.i("skin " + skinName + " failed to load");
            return false;
        }
        SkinPreference.getInstance().setSkin(loaded, strategy);
        notifyUpdateSkin();
        return true;
    }

    /** Back to the app's own resources. */
    public void restoreDefaultTheme() {
        SkinCompatResources.getInstance().reset();
        SkinPreference.getInstance().setSkin("", SKIN_LOADER_STRATEGY_NONE);
        notifyUpdateSkin();
    }

    public String getCurSkinName() {
        return SkinPreference.getInstance().getSkinName();
    }

    /** Asks every live activity and each skinnable view in it to apply the current skin. */
    public void notifyUpdateSkin() {
        for (Iterator<WeakReference<Activity>> it = mActivities.iterator(); it.hasNext(); ) {
            Activity activity = it.next().get();
            if (activity == null) {
                it.remove();
                continue;
            }
            applySkin(activity);
        }
    }

    private static void applySkin(Activity activity) {
        if (activity instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) activity).applySkin();
        }
        if (activity.getWindow() != null) {
            applySkin(activity.getWindow().getDecorView());
        }
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }

    /** Creates a tag's view with the first inflater that knows it. */
    private final class SkinFactory implements LayoutInflater.Factory2 {
        @Nullable
        @Override
        public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
            return onCreateView(name, context, attrs);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
            for (SkinLayoutInflater inflater : mInflaters) {
                View view = inflater.createView(context, name, attrs);
                if (view != null) {
                    return view;
                }
            }
            return null;
        }
    }

    private final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            mActivities.add(new WeakReference<>(activity));
            LayoutInflater inflater = activity.getLayoutInflater();
            if (inflater.getFactory() == null) {
                LayoutInflaterCompat.setFactory2(inflater, new SkinFactory());
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            for (Iterator<WeakReference<Activity>> it = mActivities.iterator(); it.hasNext(); ) {
                Activity tracked = it.next().get();
                if (tracked == null || tracked == activity) {
                    it.remove();
                }
            }
        }
    }
}
