/*
 * Builds tab views for MainTab items and switches their icons when the selection changes, choosing
 * one of two layouts by whether the European Cup skin is active. getView inflates a fresh view per
 * position with the normal icon and name. setSelected swaps in the selected icon with a scale
 * animation and, from the second selection on, a one-shot GIF. GIFs are decoded through a static
 * cache of weak references keyed by resource id and shared by every instance of the adapter.
 */
package com.velvirex.android1.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.widget.TabAdapter;
import com.velvirex.android.manager.EcupSkinManager;
import com.velvirex.android.ltty3.util.DpUtil;
import com.velvirex.android1.R;
import com.velvirex.android1.app.entity.MainTab;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MainTabAdapter extends TabAdapter<MainTab> {

    /**
     * Static, so decoded GIFs are shared across adapter instances; weak references let unused
     * drawables be collected, after which the next lookup decodes again and replaces the entry.
     */
    private static Map<Integer, WeakReference<GifDrawable>> drawableCache = new HashMap<>();
    private boolean showAnim = false;

    /**
     * Returns the cached drawable if its referent is still alive, otherwise decodes the resource;
     * if decoding throws, null is returned and nothing is cached, so the next call retries.
     */
    private GifDrawable getDrawable(Context context, int drawableId) {
        GifDrawable drawable;
        WeakReference<GifDrawable> drawableRef = drawableCache.get(drawableId);
        if (drawableRef != null && drawableRef.get() != null) {
            drawable = drawableRef.get();
        } else {
            drawable = null;
            try {
                drawable = new GifDrawable(context.getResources(), drawableId);
                drawableCache.put(drawableId, new WeakReference<>(drawable));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return drawable;
    }

    /**
     * Loads the scale animation from the application context on each call and plays it on the
     * icon.
     */
    private void showAnimationImageView(GifImageView imageView) {
        Animation smallAnimation = AnimationUtils.loadAnimation(AppUtils.getAppContext(), R.anim.anim_tab_scale);
        imageView.startAnimation(smallAnimation);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(AppUtils.getAppContext());
        View rootView = inflater.inflate(EcupSkinManager.getInstance().isEuropeanCupSkinActive() ? R.layout.d : R.layout.x,
                parent, false);

        if (rootView != null) {
            ImageView imageView = rootView.findViewById(R.id.ex);
            TextView textView = rootView.findViewById(R.id.e5);

            MainTab mainTab = getItem(position);
            if (mainTab != null) {
                try {
                    imageView.setBackgroundResource(mainTab.getNormalImageRes());
                    textView.setText(mainTab.getName());
                    // Only the European Cup layout resizes icons: the tab named 直播 gets 60dp and
                    // every other tab 30dp, written straight into the view's own LayoutParams
                    // object.
                    if (EcupSkinManager.getInstance().isEuropeanCupSkinActive()) {
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        if ("直播".equals(mainTab.getName())) {
                            layoutParams.height = DpUtil.dp2px(60.0F);
                            layoutParams.width = DpUtil.dp2px(60.0F);
                        } else {
                            layoutParams.height = DpUtil.dp2px(30.0F);
                            layoutParams.width = DpUtil.dp2px(30.0F);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return rootView;
    }

    @Override
    public void setSelected(View view, boolean selected, int position) {
        if (view != null) {
            GifImageView imageView = view.findViewById(R.id.ex);
            TextView textView = view.findViewById(R.id.e5);
            textView.setSelected(selected);
            MainTab mainTab = getItem(position);
            if (mainTab != null) {
                if (selected) {
                    showAnimationImageView(imageView);
                    imageView.setBackgroundResource(mainTab.getSelectImageRes());
                    // The gif is only played on selections after the first one
                    if (showAnim && mainTab.getSelectGifRes() != -1) {
                        // Reached only when the tab's GIF id is not -1. The cached drawable may be
                        // shared with other views, so reset rewinds it, and a loop count of 1
                        // plays it once per selection.
                        GifDrawable drawable = getDrawable(view.getContext(), mainTab.getSelectGifRes());
                        if (drawable != null) {
                            drawable.reset();
                            drawable.setLoopCount(1);
                            imageView.setBackground(drawable);
                        }
                    }
                    // Set after the check and never cleared, so the first selection this adapter
                    // instance handles, whichever tab it is, shows only the static image.
                    showAnim = true;

                } else {
                    imageView.setBackgroundResource(mainTab.getNormalImageRes());
                }
            }
        }
    }

    /**
     * Reselecting goes through setSelected, so the animation and GIF play again on a repeated tap.
     */
    @Override
    public void setReselected(View view, boolean selected, int position) {
        setSelected(view, selected, position);
    }
}
