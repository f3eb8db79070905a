package com.velvirex.android.common.widget.xpopup.interfaces;

/**
 * <p>弹窗回调</p>
 * A popup's moments: shown, dismissed, and the back key while it shows (true keeps the popup
 * from handling it). Each does nothing unless overridden.
 */
public abstract class SimpleCallback {

    public void onShow() {
        // hook: nothing to do when the popup shows
    }

    public void onDismiss() {
        // hook: nothing to do when the popup goes
    }

    public boolean onBackPressed() {
        return false;
    }
}
