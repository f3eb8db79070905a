/*
 * Detects the soft keyboard by watching global layouts of one view and measuring the gap between
 * the root view height and that view's height. When the gap grows or shrinks by more than a fifth
 * of the screen height between passes, the shown flag flips and every registered listener is
 * notified. The view is held weakly, and the layout hook and listeners are dropped on ON_DESTROY.
 */
package com.velvirex.android.base;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velvirex.android.common.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoftKeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private WeakReference<View> viewRef;
    private List<OnKeyBoardChangeListener> listeners = new ArrayList<>();

    private boolean keyboardShowing = false;
    /**
     * -1 means no pass has been measured yet, so the first portrait pass only records a baseline
     * and never dispatches.
     */
    private int lastHeightDiff = -1;

    /**
     * A fifth of the screen height reported by DisplayUtil for the view's context, so a height of
     * 2000 gives 400.
     */
    private int threshold;

    private SoftKeyBoardListener(Lifecycle lifecycle, View view) {
        viewRef = new WeakReference<>(view);
        threshold = DisplayUtil.getScreenHeight(view.getContext()) / 5;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // The lambda keeps the original view so that ON_DESTROY can remove the layout listener
        // even after viewRef is cleared.
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> onLifecycleEvent(view, source, event));
    }

    public static SoftKeyBoardListener attach(Lifecycle lifecycle, View view) {
        return new SoftKeyBoardListener(lifecycle, view);
    }

    private void onLifecycleEvent(View view, LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listeners.clear();
            // With the reference gone, any later layout callback clears the listeners and returns
            // early.
            viewRef = null;
        }
    }

    private void dispatchKeyBoardChange(boolean isShow, int height) {
        for (OnKeyBoardChangeListener listener : listeners) {
            listener.onKeyBoardChange(isShow, height);
        }
    }

    public void addKeyBoardChangeListener(OnKeyBoardChangeListener l) {
        this.listeners.add(l);
    }

    @Override
    public void onGlobalLayout() {
        try {
            if (viewRef == null || viewRef.get() == null) {
                listeners.clear();
                return;
            }
            int rootHeight = viewRef.get().getRootView().getHeight();
            // Passes where the root is wider than it is tall are ignored and leave lastHeightDiff
            // unchanged.
            if (rootHeight < viewRef.get().getRootView().getWidth()) {
                return;
            }
            // Despite its name, this is root height minus the watched view's height, which grows
            // when the watched view gets shorter.
            int screenHeight = rootHeight - viewRef.get().getHeight();
            if (screenHeight != lastHeightDiff && lastHeightDiff != -1) {
                // With threshold 400, a gap that goes from 100 to 900 gives +800 and reports shown
                // with height 800. Going back to 100 gives -800 and reports hidden.
                int heightDiff = screenHeight - lastHeightDiff;
                // A growth equal to the threshold changes nothing. While shown, only a shrink
                // beyond the threshold reports hidden with height 0.
                if (heightDiff > threshold && !keyboardShowing) {
                    keyboardShowing = true;
                    dispatchKeyBoardChange(true, heightDiff);
                } else if (heightDiff < -threshold && keyboardShowing) {
                    keyboardShowing = false;
                    dispatchKeyBoardChange(false, 0);
                }
            }

            lastHeightDiff = screenHeight;
        } catch (Exception e) {
            // Exceptions are logged and swallowed, and a throw before the assignment leaves the
            // previous baseline in place.
            Log.e("KeyBoard", "onGlobalLayout: ", e);
        }
    }

    public interface OnKeyBoardChangeListener {
        void onKeyBoardChange(boolean isShow, int keyboardHeight);
    }

}
