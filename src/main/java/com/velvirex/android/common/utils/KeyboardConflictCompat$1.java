package com.velvirex.android.common.utils;

import android.view.ViewTreeObserver;

class KeyboardConflictCompat$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    KeyboardConflictCompat owner;

    KeyboardConflictCompat$1(KeyboardConflictCompat keyboardConflictCompat) {
        this.owner = keyboardConflictCompat;
    }

    @Override
    public void onGlobalLayout() {
        // Only the first layout records the height, before any resizing, so it can be restored
        // later.
        if (this.owner.heightPending) {
            this.owner.originalHeight = this.owner.contentView.getHeight();
            this.owner.heightPending = false;
        }
        this.owner.adjustLayout();
    }
}
