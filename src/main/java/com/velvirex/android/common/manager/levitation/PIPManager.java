/*
 * Process-wide singleton that moves a SuperPlayerView into a floating window and back. show()
 * pulls the player out of its page into the FloatView and records it under a key. Only one player
 * floats at a time, tracked by currentKey and showing. pause(), hide() and resume() act on that
 * player; dismiss(false) takes it out of the window but keeps it reachable by key, while close()
 * also releases it. An observer on VideoPlayObservable closes the window when any other video
 * starts, and destroy() releases every player still referenced.
 */
package com.velvirex.android.common.manager.levitation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.observable.VideoPlayObservable;
import com.tencent.superplayer.SuperPlayerView;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.window.FloatView;
import com.velvirex.android7.loglib.Logan;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 常驻悬浮窗
 */
public class PIPManager {
    /**
     * Players are held weakly, so a dismissed-but-kept player stays available only while something
     * else still holds it. After that, getPlayer returns null.
     */
    private final Map<String, WeakReference<SuperPlayerView>> playerMap = new HashMap<>();
    private String currentKey;
    private boolean showing;
    private final FloatView floatView;
    private final VideoObserver<View> observer;

    private PIPManager() {
        // Bounds for FloatView are the screen width minus one default window width, and the real
        // screen height minus two default heights. For example, if the defaults were 300 and 200
        // on a 1080 x 2340 screen, it gets 780 x 1940.
        int width = ScreenUtils.getScreenWidth() - FloatView.DEFAULT_WIDTH;
        int height = ScreenUtils.getRealScreenHeight(AppUtils.getApplication()) - FloatView.DEFAULT_HEIGHT * 2;
        floatView = new FloatView(AppUtils.getApplication(), width, height);
        observer = new VideoObserver<View>() {
            @Override
            public void onStart(View view) {
                // Runs on every video start. If the started view is the floating player, nothing
                // happens; otherwise the window is closed and its player released. When nothing
                // floats, close() returns at once, so unrelated starts do nothing.
                SuperPlayerView superPlayerView = getPlayer(currentKey);
                if (!(superPlayerView != null && superPlayerView == view)) {
                    close();
                }
            }
        };
        VideoPlayObservable.register(observer);
    }

    private static volatile PIPManager instance;

    /**
     * Double-checked locking. The volatile field lets other threads see a fully built instance,
     * and the observer is registered once because only one instance is built.
     */
    public static PIPManager getInstance() {
        if (instance == null) {
            synchronized (PIPManager.class) {
                if (instance == null) {
                    instance = new PIPManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null both for unknown keys and for players already garbage-collected.
     */
    public SuperPlayerView getPlayer(String key) {
        WeakReference<SuperPlayerView> weakReference = playerMap.get(key);
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Exceptions thrown by the player are printed and swallowed, so pause, resume and release do
     * not pass them to the caller.
     */
    private void pausePlayer(SuperPlayerView playerView) {
        try {
            if (playerView != null) {
                playerView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releasePlayer(SuperPlayerView playerView) {
        try {
            if (playerView != null) {
                playerView.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A view can have only one parent, so it must be removed from its page before
     * FloatView.addView will accept it.
     */
    private void detachFromParent(View view) {
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(view);
            }
        }
    }

    private void resumePlayer(SuperPlayerView playerView) {
        try {
            if (playerView != null) {
                playerView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The window is only made invisible. It stays attached and showing stays true, so resume() can
     * make it visible again and continue playback.
     */
    public void hide(){
        Logan.log("0xPIPManager", "pause");
        floatView.setVisibility(View.INVISIBLE);
        if (showing)
            pausePlayer(getPlayer(currentKey));
    }

    /**
     * Pauses the floating player without changing the window's visibility.
     */
    public void pause() {
        Logan.log("0xPIPManager", "pause");
        if (showing)
            pausePlayer(getPlayer(currentKey));
    }

    /**
     * The window is made visible even when nothing is showing, but playback resumes only when
     * something is.
     */
    public void resume() {
        Logan.log("0xPIPManager", "resume");
        floatView.setVisibility(View.VISIBLE);
        if (showing)
            resumePlayer(getPlayer(currentKey));
    }

    /**
     * Closes the current window first, which releases that player and drops its key. It then
     * detaches and releases every other player still alive, removing entries through the iterator
     * so the map can shrink during the loop. Finally it stops listening for video starts.
     */
    public void destroy() {
        if (isShowing())
            close();
        Iterator<Map.Entry<String, WeakReference<SuperPlayerView>>> iterator = playerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<SuperPlayerView>> entry = iterator.next();
            if (entry != null) {
                WeakReference<SuperPlayerView> weakReference = entry.getValue();
                if (weakReference != null && weakReference.get() != null) {
                    detachFromParent(weakReference.get());
                    releasePlayer(weakReference.get());
                }
                iterator.remove();
            }
        }
        VideoPlayObservable.unregister(observer);
    }

    /**
     * open
     */
    public void show(String key, SuperPlayerView view) {
        // A second show() while one player floats is ignored, so callers must dismiss or close
        // first. put() replaces any earlier player stored under the same key.
        if (showing)
            return;
        detachFromParent(view);
        floatView.addView(view);
        floatView.attachToWindow();
        playerMap.put(key, new WeakReference<>(view));
        currentKey = key;
        showing = true;
    }

    public void close() {
        dismiss(true);
    }

    /**
     * With clearSource true the player is released and its key forgotten. With false it only
     * leaves the window and stays in the map, so the page can take it back. Either way currentKey
     * becomes empty and showing false.
     */
    public void dismiss(boolean clearSource) {
        if (!showing)
            return;
        floatView.detachFromWindow();
        SuperPlayerView playerView = getPlayer(currentKey);
        if (playerView != null) {
            floatView.removeView(playerView);
            if (clearSource) {
                releasePlayer(playerView);
                playerMap.remove(currentKey);
            }
        }
        currentKey = "";
        showing = false;
    }

    /**
     * Starting a new player: any floating one is closed and released, as close().
     */
    public void reset() {
        close();
    }

    /**
     * setShowing(false) takes the floating player back out of the window without releasing it, so
     * getPlayer(key) still returns it for the page to attach. A window is only opened by show().
     */
    public void setShowing(boolean showing) {
        if (!showing) {
            dismiss(false);
        }
    }
}
