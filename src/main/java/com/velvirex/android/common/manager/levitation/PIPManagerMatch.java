/*
 * Singleton floating-window manager for match content. It holds either a DKVideoView through
 * show() or a MatchWebView through showWeb(), never both at once. Both kinds are kept weakly in
 * separate maps under the caller's key, while currentKey and showing record what floats now;
 * dismiss() looks that key up in both maps. The overlays' close buttons call close(), which
 * releases a video but only forgets a web view. An observer on VideoPlayObservable closes the
 * window whenever a video other than the floating one starts.
 */
package com.velvirex.android.common.manager.levitation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.observable.VideoPlayObservable;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.velvirex.android.base.ScreenUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.webview.MatchWebView;
import com.velvirex.android.window.FloatView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 常驻悬浮窗
 */
public class PIPManagerMatch {
    /**
     * Videos and web pages share one key space. When dismiss() clears with clearSource true, it
     * drops the current key from both maps.
     */
    private final Map<String, WeakReference<DKVideoView>> videoMap = new HashMap<>();
    private final Map<String, WeakReference<MatchWebView>> webMap = new HashMap<>();
    private String currentKey;
    private boolean showing;
    private final FloatView floatView;
    private final VideoObserver<View> observer;

    private PIPManagerMatch() {
        int width = ScreenUtils.getScreenWidth() - FloatView.DEFAULT_WIDTH;
        int height = ScreenUtils.getRealScreenHeight(AppUtils.getApplication()) - FloatView.DEFAULT_HEIGHT * 2;
        floatView = new FloatView(AppUtils.getApplication(), width, height);
        observer = new VideoObserver<View>() {
            @Override
            public void onStart(View view) {
                // While a web view floats, getVideoView(currentKey) finds no video, so any video
                // start closes the web window as well.
                DKVideoView videoView = getVideoView(currentKey);
                if (!(videoView != null && videoView == view)) {
                    close();
                }
            }
        };
        VideoPlayObservable.register(observer);
    }

    private static volatile PIPManagerMatch instance;

    /**
     * Double-checked locking on a volatile field, so only one instance is built and its observer
     * is registered once.
     */
    public static PIPManagerMatch getInstance() {
        if (instance == null) {
            synchronized (PIPManagerMatch.class) {
                if (instance == null) {
                    instance = new PIPManagerMatch();
                }
            }
        }
        return instance;
    }

    public DKVideoView getVideoView(String key) {
        WeakReference<DKVideoView> weakReference = videoMap.get(key);
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public MatchWebView getWebView(String key) {
        WeakReference<MatchWebView> weakReference = webMap.get(key);
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public boolean isShowing() {
        return showing;
    }

    private void releaseVideo(DKVideoView videoView) {
        try {
            if (videoView != null) {
                videoView.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A view with an existing parent cannot be added to FloatView, so it is removed from its page
     * first.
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

    /**
     * open
     */
    public void show(String key, DKVideoView view) {
        // Ignored while anything floats, whether video or web, so callers must close or dismiss
        // first.
        if (showing)
            return;
        detachFromParent(view);
        floatView.addView(view);
        // After addView, the view carries params supplied by the window. Only when they are
        // FrameLayout params are they stretched to fill the window, and setLayoutParams applies
        // the change.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            if (params == null) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
        floatView.attachToWindow();
        videoMap.put(key, new WeakReference<>(view));
        // Playback is resumed only after the view is in the attached window and recorded under its
        // key.
        view.resume();
        currentKey = key;
        showing = true;
    }

    public void showWeb(String key, MatchWebView view) {
        if (showing)
            return;
        // These calls run while the web view still sits in its page, before it is detached and
        // moved.
        view.setFullScreen(false, null);
        detachFromParent(view);
        view.resetView();
        view.setShowControls(false);
        floatView.addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            if (params == null) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
        floatView.attachToWindow();
        // Unlike show(), nothing is resumed after the web view is attached.
        webMap.put(key, new WeakReference<>(view));
        currentKey = key;
        showing = true;
    }

    public void close() {
        dismiss(true);
    }

    /**
     * With clearSource false, whatever floated stays in its map for the page to reclaim. Either
     * way the window is detached first, then the view is removed from it.
     */
    public void dismiss(boolean clearSource) {
        if (!showing)
            return;
        floatView.detachFromWindow();
        DKVideoView view = getVideoView(currentKey);
        if (view != null) {
            floatView.removeView(view);
            if (clearSource) {
                releaseVideo(view);
                videoMap.remove(currentKey);
            }
        }
        MatchWebView webView = getWebView(currentKey);
        if (webView != null) {
            floatView.removeView(webView);
            // Web views are never released here. With clearSource true only the key is dropped,
            // and the manager then keeps no reference to the view.
            if (clearSource) {
                webMap.remove(currentKey);
            }
        }
        currentKey = "";
        showing = false;
    }
}
